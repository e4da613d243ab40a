/*
 * Renders a button with a cancel icon labelled "Clear". Its click handler is the lambda from
 * manualChronoClearCurrent, which clears the view model's current selection.
 */
package com.example.chys

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.example.chys.view_model.ManualChronoViewModel

@Composable
fun ManualChronoButton(viewModel: ManualChronoViewModel) {
    Button(onClick = manualChronoClearCurrent(viewModel)) {
        ManualChronoButtonLabel()
    }
}

@Composable
fun ManualChronoButtonLabel() {
    Icon(Icons.Filled.Cancel, "Clear")
}
