/*
 * Turns a race's events into database rows and then triggers sending, away from the caller's
 * thread. sendEvent starts an IO coroutine that first stores every event through EventsDao,
 * picking the insert method by event subtype. Only after all inserts finish does it call
 * enqueueSendEvent with the application context.
 */
package com.example.chys.service.send

import android.content.Context
import com.example.chys.api.model.EventApiModel
import com.example.chys.service.send.dao.BindEventEntity
import com.example.chys.service.send.dao.CrossEventEntity
import com.example.chys.service.send.dao.EventsDao
import com.example.chys.service.send.dao.FailEventEntity
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SendEventServiceImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val eventsDao: EventsDao
) : SendEventService {

    override fun sendEvent(raceId: String, events: List<EventApiModel>) {
        // A new scope is made on each call, so sendEvent returns before anything is stored, and
        // the caller sees no result or exception from this work.
        CoroutineScope(Dispatchers.IO).launch {
            saveEvents(raceId, events)
            enqueueSendEvent(context)
        }
    }

    private suspend fun saveEvents(raceId: String, events: List<EventApiModel>) {
        for (model in events) {
            // Each event becomes one row tagged with raceId. An event of a type not matched here
            // is skipped, and an empty list inserts nothing.
            when (model) {
                is EventApiModel.CrossEventApiModel -> {
                    eventsDao.insertCross(CrossEventEntity(
                        0,
                        raceId,
                        model
                    ))
                }
                is EventApiModel.BindingEventApiModel -> {
                    eventsDao.insertBinding(BindEventEntity(
                        0,
                        raceId,
                        model
                    ))
                }
                is EventApiModel.FailEventApiModel -> {
                    eventsDao.insertFail(FailEventEntity(
                        0,
                        raceId,
                        model
                    ))
                }
            }
        }
    }
}
