/*
 * Groups events by variant into three nullable lists, so an absent list stays distinct from an
 * empty one.
 */
package com.example.chys.api.model

data class EventsApiModel(
    val crossEvent: List<EventApiModel.CrossEventApiModel>?,
    val bindingEvent: List<EventApiModel.BindingEventApiModel>?,
    val failEvent: List<EventApiModel.FailEventApiModel>?
)
