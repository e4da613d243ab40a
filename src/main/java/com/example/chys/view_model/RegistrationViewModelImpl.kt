/*
 * Holds one race's editable registration settings as Compose state, loads them from the
 * registration API and sends them back. refresh must run before update, because it stores the race
 * id that update reads with a non-null assertion. Categories are held as one newline-joined string
 * and split into a list when sent. Each optional auto-close rule is an enable flag plus a value,
 * and it is sent as null while its flag is off.
 */
package com.example.chys.view_model

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.example.chys.api.RegistrationApi
import com.example.chys.api.model.RegistrationModel
import com.example.chys.service.login.LoginService

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime

import javax.inject.Inject

import kotlinx.coroutines.flow.collect

class RegistrationViewModelImpl @Inject constructor(
    private val registrationApi: RegistrationApi,
    private val loginService: LoginService
) : ViewModel(), RegistrationViewModel {

    /**
     * Set only by refresh; update throws while it is still null.
     */
    private var raceId: String? = null

    override val opened = mutableStateOf(false)

    override val categoryes = mutableStateOf("")

    override val autoCloseOnCompetitorsCount = mutableStateOf(true)

    override val autoCloseOnCompetitorsCountValue = mutableStateOf(30)

    override val autoCloseAfterTime = mutableStateOf(false)

    /**
     * Defaults such as this date one week ahead remain until a loaded registration supplies a
     * value.
     */
    override val autoCloseAfterDateValue = mutableStateOf(LocalDate.now().plusDays(7))

    override val autoCloseAfterTimeValue = mutableStateOf(LocalTime.of(0, 0))

    override suspend fun update() {
        // collect() with no action runs the request flow to completion and discards whatever it
        // emits.
        registrationApi.updateRegistration(
            token = loginService.token(),
            raceId = raceId!!,
            registrationApiModel = RegistrationModel(
                opened = opened.value,
                categoryes = categoryes.value.lines(),
                autoCloseOnCompetitorsCount = if (autoCloseOnCompetitorsCount.value) autoCloseOnCompetitorsCountValue.value else null,
                autoCloseAfterTime = if (autoCloseAfterTime.value) ZonedDateTime.of(
                    autoCloseAfterDateValue.value,
                    autoCloseAfterTimeValue.value,
                    ZoneId.systemDefault()
                ).toInstant().toString() else null
            )
        ).collect()
    }

    override suspend fun refresh(raceId: String) {
        this.raceId = raceId
        registrationApi.getRegistration(
            token = loginService.token(),
            raceId = raceId
        ).collect(::updateByResult)
    }

    /**
     * A null field only clears its flag and leaves the stored value as it was, so switching the
     * rule back on shows the previous or default value.
     */
    private fun updateByResult(registration: RegistrationModel) {
        opened.value = registration.opened
        categoryes.value = registration.categoryes.joinToString("\n")
        when (registration.autoCloseOnCompetitorsCount) {
            null -> {
                autoCloseOnCompetitorsCount.value = false
            }
            else -> {
                autoCloseOnCompetitorsCountValue.value = registration.autoCloseOnCompetitorsCount
                autoCloseOnCompetitorsCount.value = true
            }
        }
        when (registration.autoCloseAfterTime) {
            null -> {
                autoCloseAfterTime.value = false
            }
            else -> {
                val time =
                    ZonedDateTime.parse(registration.autoCloseAfterTime)
                        .withZoneSameInstant(ZoneId.systemDefault())
                autoCloseAfterDateValue.value = time.toLocalDate()
                autoCloseAfterTimeValue.value = time.toLocalTime()
                autoCloseAfterTime.value = true
            }
        }
    }
}
