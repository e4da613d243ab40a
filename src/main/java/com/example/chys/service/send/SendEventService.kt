/*
 * Contract for handing a race's list of events off to be sent.
 */
package com.example.chys.service.send

import com.example.chys.api.model.EventApiModel

interface SendEventService {
    fun sendEvent(raceId: String, events: List<EventApiModel>)
}
