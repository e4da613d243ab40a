/*
 * Supplies bearer tokens for API calls, keeping the user id, access token, its expiry in epoch
 * seconds and a refresh token in the app's preferences DataStore. login stores all four from the
 * login response. token reads them and, when the access token is within five minutes of expiry,
 * gets a new one through refresh first. Race tokens are fetched with the account token and cached
 * in memory by race id. A missing value or a 401 on refresh clears the login state and surfaces as
 * NotLoggedInException.
 */
package com.example.chys.service.login

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.example.chys.api.LoginApi
import com.example.chys.api.model.LoginApiModel
import com.example.chys.api.model.RefreshTokenModel
import com.example.chys.api.model.TokenApiModel
import com.example.chys.dataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import retrofit2.HttpException

class JwtLoginService @Inject constructor(
    @ApplicationContext private val context: Context,
    private val loginApi: LoginApi,
) : LoginService {
    /**
     * Held only in memory, so it is empty again after the process restarts.
     */
    private val raceTokens = mutableMapOf<String, TokenApiModel>()

    /**
     * first() takes a single preferences snapshot and stops collecting, so refresh runs at most
     * once per call. A NotLoggedInException thrown here or by refresh triggers logOut before it is
     * rethrown.
     */
    override suspend fun token(): String =
        try {
            context.dataStore.data
                .flatMapConcat { prefs ->
                    if (!loggedIn()) throw NotLoggedInException(null)
                    val expires = prefs[TOKEN_EXPIRES] ?: throw NotLoggedInException(null)
                    val time = ZonedDateTime.ofInstant(
                        Instant.ofEpochSecond(expires),
                        ZoneId.of("UTC")
                    )
                    // isBefore compares instants, so comparing a UTC expiry with a local-zone now
                    // is still correct. Example: an expiry of 12:04 UTC checked at 12:00 UTC falls
                    // before 12:05, so the refresh branch runs.
                    val now = ZonedDateTime.now()
                    // Tokens expiring within five minutes are refreshed first
                    if (!time.isBefore(now.plusMinutes(5))) flow {
                        emit(prefs[TOKEN_KEY] ?: throw NotLoggedInException(null))
                    }
                    else refresh(prefs[REFRESH_TOKEN] ?: throw NotLoggedInException(null))
                }
                .map { "Bearer $it" }
                .first()
        } catch (e: NotLoggedInException) {
            logOut()
            throw e
        }

    /**
     * Reuses the cached race token unless it expires within five minutes. Otherwise it fetches one
     * with the account token, which may itself refresh or throw NotLoggedInException.
     */
    override suspend fun raceToken(raceId: String): String {
        val storedToken = raceTokens[raceId]
        if (storedToken != null) {
            val time = ZonedDateTime.ofInstant(
                Instant.ofEpochSecond(storedToken.expires),
                ZoneId.of("UTC")
            )
            val now = ZonedDateTime.now()
            if (!time.isBefore(now.plusMinutes(5))) return "Bearer ${storedToken.token}"
        }

        // onEach caches the whole model, expiry included, so the next call can run the five-minute
        // check.
        return loginApi.loginToRace(token(), raceId)
            .onEach { raceTokens[raceId] = it }
            .map { "Bearer ${it.token}" }
            .first()
    }

    /**
     * Only USER_ID decides this; a stored token or refresh token on its own does not count.
     */
    override suspend fun loggedIn(): Boolean = context.dataStore.data
        .map { preferences ->
            preferences.contains(USER_ID)
        }
        .first()

    override suspend fun userId(): String = try {
        context.dataStore.data
            .map { preferences ->
                preferences[USER_ID] ?: throw NotLoggedInException(null)
            }
            .first()
    } catch (e: NotLoggedInException) {
        logOut()
        throw e
    }

    /**
     * Sends any stored refresh token with the credentials; it is null on first login. collect() is
     * needed to run the flow, because map alone does nothing.
     */
    override suspend fun login(username: String, password: String) {
        val refreshToken = context.dataStore.data
            .map { preferences -> preferences[REFRESH_TOKEN] }
            .first()

        loginApi
            .login(LoginApiModel(username, password, refreshToken))
            .map {
                context.dataStore.edit { settings ->
                    settings[USER_ID] = it.userId
                    settings[TOKEN_KEY] = it.token
                    settings[TOKEN_EXPIRES] = it.expires
                    settings[REFRESH_TOKEN] = it.refresh
                }
            }
            .collect()
    }

    private suspend fun refresh(refreshToken: String): Flow<String> =
            loginApi
                .refresh(RefreshTokenModel(refreshToken))
                .map {
                    // edit returns the updated preferences, so the next map reads the token just
                    // written.
                    context.dataStore.edit { settings ->
                        settings[TOKEN_KEY] = it.token
                        settings[TOKEN_EXPIRES] = it.expires
                        settings[REFRESH_TOKEN] = it.refresh
                    }
                }
                .map { it[TOKEN_KEY]!! }
                .catch { e ->
                    // The HttpException comes when the flow is collected. A 401 means the refresh
                    // token was rejected. Any other error propagates without logging out.
                    if (e is HttpException && e.code() == 401) {
                        logOut()
                        throw NotLoggedInException(e)
                    } else {
                        throw e
                    }
                }

    /**
     * Removes only the user id and access token. The expiry and refresh token stay, so a later
     * login still sends the old refresh token, and cached race tokens are kept.
     */
    suspend fun logOut() {
        context.dataStore.edit { settings ->
            settings.remove(USER_ID)
            settings.remove(TOKEN_KEY)
        }
    }

    private companion object {
        val TOKEN_KEY = stringPreferencesKey("jwt_token")
        val TOKEN_EXPIRES = longPreferencesKey("token_expires")
        val REFRESH_TOKEN = stringPreferencesKey("refresh_token")
        val USER_ID = stringPreferencesKey("user_id")
    }
}
