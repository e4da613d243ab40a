/*
 * Shows the race name as plain text.
 */
package com.example.chys

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun ManualChronoRaceNameText(raceName: String) {
    Text(raceName)
}
