/*
 * Shows an icon button drawn by selectDateIcon. Its click calls show on selectDateDialogState
 * through openSelectDateDialog.
 */
package com.example.chys

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import com.vanpra.composematerialdialogs.MaterialDialogState

@Composable
private fun SelectDateIconButton(selectDateDialogState: MaterialDialogState) {
    IconButton(
        onClick = openSelectDateDialog(selectDateDialogState),
        content = selectDateIcon
    )
}
