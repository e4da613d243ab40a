/*
 * Builds the single Retrofit instance and the six API interfaces generated from it, all as Dagger
 * singletons. Every API provider takes that Retrofit, so all of them share its base URL, Gson
 * converter and Flow call adapter. The call adapter is what lets the interface methods return Flow
 * rather than Call.
 */
package com.example.chys.api

import android.app.Application
import com.example.chys.R
import com.example.chys.util.LocalDateTypeAdapter
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import java.time.LocalDate
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tech.thdev.network.flowcalladapterfactory.FlowCallAdapterFactory

@Module
object ApiModule {

    @Provides
    @Singleton
    fun retrofit(
        application: Application
    ): Retrofit {
        // nullSafe wraps the adapter so that JSON null maps to a null LocalDate, and a null field
        // is written as null, without the adapter ever seeing a null.
        val gson = GsonBuilder()
            .registerTypeAdapter(LocalDate::class.java, LocalDateTypeAdapter().nullSafe())
            .create()

        return Retrofit
            .Builder()
            .baseUrl(application.getString(R.string.server_url))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(FlowCallAdapterFactory())
            .build()
    }

    @Provides
    @Singleton
    fun loginApi(
        retrofit: Retrofit
    ): LoginApi {
        return retrofit.create(LoginApi::class.java)
    }

    @Provides
    @Singleton
    fun raceApi(
        retrofit: Retrofit
    ): RaceApi {
        return retrofit.create(RaceApi::class.java)
    }

    @Provides
    @Singleton
    fun competitorApi(
        retrofit: Retrofit
    ): CompetitorApi {
        return retrofit.create(CompetitorApi::class.java)
    }

    @Provides
    @Singleton
    fun deviceApi(
        retrofit: Retrofit
    ): DeviceApi {
        return retrofit.create(DeviceApi::class.java)
    }

    @Provides
    @Singleton
    fun organizersApi(
        retrofit: Retrofit
    ): OrganizerApi {
        return retrofit.create(OrganizerApi::class.java)
    }

    @Provides
    @Singleton
    fun registrationApi(
        retrofit: Retrofit
    ): RegistrationApi {
        return retrofit.create(RegistrationApi::class.java)
    }
}
