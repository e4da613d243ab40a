// Stand-in for io.github.vanpra.compose-material-dialogs (the served 0.5.1 lacks this API).
package com.vanpra.composematerialdialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Shows a dialog only while showing is true, which show and hide set. The content sits above a
 * right-aligned row of buttons, and either button or a dismiss request hides the dialog.
 */
class MaterialDialogState {
    var showing by mutableStateOf(false)
        private set

    fun show() {
        showing = true
    }

    fun hide() {
        showing = false
    }
}

@Composable
fun rememberMaterialDialogState(): MaterialDialogState = remember { MaterialDialogState() }

class MaterialDialogScope(val dialogState: MaterialDialogState)

class MaterialDialogButtons(private val dialogState: MaterialDialogState, rowScope: RowScope) : RowScope by rowScope {
    @Composable
    fun positiveButton(text: String, onClick: () -> Unit) {
        TextButton(onClick = { onClick(); dialogState.hide() }) { Text(text) }
    }

    @Composable
    fun negativeButton(text: String) {
        TextButton(onClick = { dialogState.hide() }) { Text(text) }
    }
}

@Composable
fun MaterialDialog(
    dialogState: MaterialDialogState,
    buttons: @Composable MaterialDialogButtons.() -> Unit,
    content: @Composable MaterialDialogScope.() -> Unit
) {
    if (!dialogState.showing) return
    Dialog(onDismissRequest = { dialogState.hide() }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(modifier = Modifier.wrapContentSize(), shape = MaterialTheme.shapes.extraLarge) {
            Column {
                Box(Modifier.weight(1f, fill = false)) { MaterialDialogScope(dialogState).content() }
                Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.End) {
                    MaterialDialogButtons(dialogState, this).buttons()
                }
            }
        }
    }
}
