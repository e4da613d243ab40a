/*
 * Declares race listing, reading, creation and update as Retrofit methods returning Flow. The list
 * can be filtered by owner or organizer.
 */
package com.example.chys.api

import com.example.chys.api.model.RaceApiModel
import kotlinx.coroutines.flow.Flow
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface RaceApi {
    /**
     * A null query parameter is left out of the request; an empty string still goes out as
     * "ownerId=".
     */
    @Headers("Accept: application/json")
    @GET("/v1/api/race")
    fun getRaces(
        @Header("Authorization") token : String,
        @Query("ownerId") ownerId: String?,
        @Query("organizerId") organizerId: String?,
    ): Flow<Map<String, RaceApiModel>>

    /**
     * A null raceId makes Retrofit throw IllegalArgumentException before sending, since path
     * values cannot be null.
     */
    @Headers("Accept: application/json")
    @GET("/v1/api/race/{id}")
    fun getRace(
        @Header("Authorization") token : String,
        @Path("id") raceId: String?
    ): Flow<RaceApiModel>

    /**
     * The reply is a map keyed by string, the same shape as getRaces.
     */
    @Headers("Accept: application/json")
    @POST("/v1/api/race")
    fun createRace(
        @Header("Authorization") token : String,
        @Body raceApiModel: RaceApiModel
    ): Flow<Map<String, RaceApiModel>>

    /**
     * The race is identified by the path id; the body holds the new values, and the reply body is
     * discarded.
     */
    @Headers("Accept: application/json")
    @PUT("/v1/api/race/{id}")
    fun updateRace(
        @Header("Authorization") token: String,
        @Path("id") raceId: String,
        @Body raceApiModel: RaceApiModel
    ): Flow<Unit>
}
