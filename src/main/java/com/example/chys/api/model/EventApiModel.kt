/*
 * Sealed hierarchy of three event variants that share an abstract timeStamp. Only these nested
 * classes can extend it, so a when over an EventApiModel can cover every case without an else
 * branch.
 */
package com.example.chys.api.model

sealed class EventApiModel {

    abstract val timeStamp: Long

    data class CrossEventApiModel(
        val lineId: String,
        val tagId: String?,
        val competitorId: String?,
        override val timeStamp: Long
    ) : EventApiModel()

    /**
     * Unlike the cross and fail variants, a binding event requires a non-null tagId.
     */
    data class BindingEventApiModel(
        val tagId: String,
        val competitorId: String?,
        override val timeStamp: Long
    ) : EventApiModel()

    /**
     * Carries addTime as a separate Long alongside the shared timeStamp.
     */
    data class FailEventApiModel(
        val tagId: String?,
        val competitorId: String?,
        val addTime: Long,
        override val timeStamp: Long
    ) : EventApiModel()
}
