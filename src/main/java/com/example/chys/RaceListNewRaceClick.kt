/*
 * Click callback that starts EditRaceActivity without a race_id extra; let turns the result into
 * Unit.
 */
package com.example.chys

import android.app.Activity
import android.content.Intent

internal class RaceListNewRaceClick(private val activity: Activity?): () -> Unit {
    override fun invoke() = activity?.startActivity(Intent(activity, EditRaceActivity::class.java)).let { Unit }
}
