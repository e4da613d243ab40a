/*
 * Declares the device-side endpoints for a race: full and recent competitor lists, GPS settings
 * and event upload. Like the other APIs, each call takes the raw Authorization header value and
 * returns a Flow.
 */
package com.example.chys.api

import com.example.chys.api.model.CompetitorApiModel
import com.example.chys.api.model.EventsApiModel
import com.example.chys.api.model.GpsSettingsModel
import kotlinx.coroutines.flow.Flow
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface DeviceApi {

    @Headers("Accept: application/json")
    @GET("/v1/api/device/{raceId}/competitors")
    fun getCompetitors(
        @Header("Authorization") token: String,
        @Path("raceId") raceId: String
    ): Flow<Map<String, CompetitorApiModel>>

    @Headers("Accept: application/json")
    @GET("/v1/api/device/{raceId}/settings/gps")
    fun getDeviceSettings(
        @Header("Authorization") token: String,
        @Path("raceId") raceId: String
    ): Flow<GpsSettingsModel>

    /**
     * The reply has the same map shape as getCompetitors, so code that handles the full list can
     * also handle this one.
     */
    @Headers("Accept: application/json")
    @GET("/v1/api/device/{raceId}/lastCompetitors")
    fun getLastCompetitors(
        @Header("Authorization") token: String,
        @Path("raceId") raceId: String
    ): Flow<Map<String, CompetitorApiModel>>

    /**
     * All events go in one EventsApiModel body, serialized by the shared Gson; the reply body is
     * discarded.
     */
    @Headers("Accept: application/json")
    @POST("/v1/api/device/{raceId}/event")
    fun sendEvents(
        @Header("Authorization") token: String,
        @Path("raceId") raceId: String,
        @Body events: EventsApiModel
    ): Flow<Unit>

}
