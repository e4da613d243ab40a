/*
 * Declares the competitor endpoints of one race as Retrofit methods, each returning a Flow. Every
 * call sends the token as the raw Authorization header value and names the race in the path.
 * Listing and creating both return a map keyed by string, while reading one competitor returns a
 * bare model.
 */
package com.example.chys.api

import com.example.chys.api.model.CompetitorApiModel
import kotlinx.coroutines.flow.Flow
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface CompetitorApi {
    @Headers("Accept: application/json")
    @GET("/v1/api/race/{raceId}/competitor")
    fun getCompetitors(
        @Header("Authorization") token: String,
        @Path("raceId") raceId: String,
    ): Flow<Map<String, CompetitorApiModel>>

    /**
     * raceId is nullable here, but Retrofit throws IllegalArgumentException for a null path value
     * before any request is sent.
     */
    @Headers("Accept: application/json")
    @GET("/v1/api/race/{raceId}/competitor/{competitorId}")
    fun getCompetitor(
        @Header("Authorization") token: String,
        @Path("raceId") raceId: String?,
        @Path("competitorId") competitorId: String
    ): Flow<CompetitorApiModel>

    /**
     * The reply has the same map shape as getCompetitors, so one handler can merge either result.
     */
    @Headers("Accept: application/json")
    @POST("/v1/api/race/{raceId}/competitor")
    fun createCompetitor(
        @Header("Authorization") token: String,
        @Path("raceId") raceId: String,
        @Body competitorApiModel: CompetitorApiModel
    ): Flow<Map<String, CompetitorApiModel>>

    /**
     * A Unit result means the response body is discarded; only whether the call succeeded matters.
     */
    @Headers("Accept: application/json")
    @PUT("/v1/api/race/{raceId}/competitor/{competitorId}")
    fun updateCompetitor(
        @Header("Authorization") token: String,
        @Path("raceId") raceId: String,
        @Path("competitorId") competitorId: String,
        @Body competitorApiModel: CompetitorApiModel
    ): Flow<Unit>

    @Headers("Accept: application/json")
    @DELETE("/v1/api/race/{raceId}/competitor/{competitorId}")
    fun deleteCompetitor(
        @Header("Authorization") token: String,
        @Path("raceId") raceId: String,
        @Path("competitorId") competitorId: String,
    ): Flow<Unit>
}
