/*
 * Builds a touch listener that calls cross with the current time on each press and reports every
 * event as consumed.
 */
package com.example.chys

import android.view.MotionEvent
import com.example.chys.view_model.ManualChronoViewModel
import java.time.ZonedDateTime

fun manualChronoCrossListener(viewModel: ManualChronoViewModel): (MotionEvent) -> Boolean = {
    if (it.action == MotionEvent.ACTION_DOWN) {
        viewModel.cross(ZonedDateTime.now())
    }
    true
}
