/*
 * Typed launcher contract for GpsLinePointsActivity: a Line goes out as two string extras, and a
 * Line comes back only when the activity finishes with RESULT_OK carrying both extras.
 */
package com.example.chys

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class GpsLinePointsContract : ActivityResultContract<Line, Line?>() {

    override fun createIntent(context: Context, input: Line): Intent =
        Intent(context, GpsLinePointsActivity::class.java)
            .putExtra(GpsLinePointsActivity.LEFT_POINT, input.left)
            .putExtra(GpsLinePointsActivity.RIGHT_POINT, input.right)

    override fun parseResult(resultCode: Int, intent: Intent?): Line? = when(resultCode) {
        // Each return null exits parseResult itself, so RESULT_OK with no intent or with either
        // extra missing also gives null.
        Activity.RESULT_OK -> intent?.run {
            val left = getStringExtra(GpsLinePointsActivity.LEFT_POINT) ?: return null
            val right = getStringExtra(GpsLinePointsActivity.RIGHT_POINT) ?: return null
            Line(left, right)
        }
        else -> null
    }
}
