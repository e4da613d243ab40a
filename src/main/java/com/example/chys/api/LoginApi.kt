/*
 * Declares the account endpoints. register, login and refresh take only a JSON body and send no
 * Authorization header. loginToRace needs a user token and returns a TokenApiModel for the race
 * named in the path.
 */
package com.example.chys.api

import com.example.chys.api.model.LoginApiModel
import com.example.chys.api.model.RefreshTokenModel
import com.example.chys.api.model.TokenApiModel
import com.example.chys.api.model.UserApiModel
import com.example.chys.api.model.UserCreateApiModel
import com.example.chys.api.model.UserTokenApiModel
import kotlinx.coroutines.flow.Flow
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface LoginApi {

    @Headers("Accept: application/json")
    @POST("/v1/api/user/register")
    fun register(@Body login: UserCreateApiModel): Flow<UserApiModel>

    @Headers("Accept: application/json")
    @POST("/v1/api/user/login")
    fun login(@Body login: LoginApiModel): Flow<UserTokenApiModel>

    /**
     * Returns the same UserTokenApiModel as login, so a refreshed result can be stored the same
     * way as a fresh login.
     */
    @Headers("Accept: application/json")
    @POST("/v1/api/user/refresh")
    fun refresh(@Body refreshTokenModel: RefreshTokenModel): Flow<UserTokenApiModel>

    @Headers("Accept: application/json")
    @GET("/v1/api/device/{raceId}/token")
    fun loginToRace(
        @Header("Authorization") token: String,
        @Path("raceId") raceID: String,
    ): Flow<TokenApiModel>
}
