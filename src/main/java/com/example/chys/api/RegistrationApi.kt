/*
 * Reads and writes a race's registration settings at one path. Both calls use RegistrationModel,
 * so a fetched object can be edited and posted back as it is. The update uses POST, not PUT.
 */
package com.example.chys.api

import com.example.chys.api.model.RegistrationModel
import kotlinx.coroutines.flow.Flow
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface RegistrationApi {

    @Headers("Accept: application/json")
    @GET("/v1/api/race/{id}/register-settings")
    fun getRegistration(
        @Header("Authorization") token: String,
        @Path("id") raceId: String
    ): Flow<RegistrationModel>

    @Headers("Accept: application/json")
    @POST("/v1/api/race/{id}/register-settings")
    fun updateRegistration(
        @Header("Authorization") token: String,
        @Path("id") raceId: String,
        @Body registrationApiModel: RegistrationModel
    ): Flow<Unit>
}
