/*
 * Registers with Hilt which implementation answers each service interface in the app-wide
 * singleton component. LoginService is served by JwtLoginService and SendEventService by
 * SendEventServiceImpl, each created once and shared by every injection point.
 */
package com.example.chys.service

import com.example.chys.service.login.JwtLoginService
import com.example.chys.service.login.LoginService
import com.example.chys.service.send.SendEventService
import com.example.chys.service.send.SendEventServiceImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class ServiceModule {
    @Singleton
    @Binds
    abstract fun loginService(login: JwtLoginService): LoginService

    @Singleton
    @Binds
    abstract fun sendEventService(sendService: SendEventServiceImpl): SendEventService
}
