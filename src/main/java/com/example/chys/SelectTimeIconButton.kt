/*
 * Shows an icon button drawn by selectTimeIcon. Its click calls show on selectTimeDialogState
 * through openSelectTimeDialog.
 */
package com.example.chys

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import com.vanpra.composematerialdialogs.MaterialDialogState

@Composable
private fun SelectTimeIconButton(selectTimeDialogState: MaterialDialogState) {
    IconButton(
        onClick = openSelectTimeDialog(selectTimeDialogState),
        content = selectTimeIcon
    )
}
