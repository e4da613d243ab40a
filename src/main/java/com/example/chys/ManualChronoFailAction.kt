/*
 * Places the FailController for the given view model inside a row, as a row-scoped composable for
 * the chrono screen.
 */
package com.example.chys

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.example.chys.fragment.FailController
import com.example.chys.fragment.view_model.FailControllerViewModel

@Composable
fun RowScope.ManualChronoFailAction(failModel: FailControllerViewModel) {
    FailController(failModel)
}
