/*
 * Lists, adds and removes the organizers of a race. Adding and removing name the user entirely in
 * the path and send no body.
 */
package com.example.chys.api

import com.example.chys.api.model.OrganizerApiModel
import kotlinx.coroutines.flow.Flow
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface OrganizerApi {
    /**
     * Unlike the other collection endpoints, this one returns a plain list, not a map keyed by id.
     */
    @Headers("Accept: application/json")
    @GET("/v1/api/race/{raceId}/organizers")
    fun getOrganizers(
        @Header("Authorization") token: String,
        @Path("raceId") raceID: String,
    ): Flow<List<OrganizerApiModel>>

    @Headers("Accept: application/json")
    @POST("/v1/api/race/{raceId}/organizers/{userId}")
    fun addOrganizer(
        @Header("Authorization") token: String,
        @Path("raceId") raceID: String,
        @Path("userId") userID: String,
    ): Flow<Unit>

    @Headers("Accept: application/json")
    @DELETE("/v1/api/race/{raceId}/organizers/{userId}")
    fun deleteOrganizer(
        @Header("Authorization") token: String,
        @Path("raceId") raceID: String,
        @Path("userId") userID: String,
    ): Flow<Unit>
}
