/*
 * Lets the user mark a fault for a competitor: the main button records the current time in the
 * view model and opens a dropdown of recent competitors, and picking one stores it as selected and
 * opens a second dropdown with the penalty actions. Both dropdowns are driven by booleans held in
 * FailController and passed down, so each penalty action can close both menus at once. The penalty
 * panel shows the recorded time and lets the user shift it by an offset in seconds. It then either
 * adds seconds to the lap or invalidates it. The two text-field values are remembered at the top
 * level, so they survive each closing and reopening of the menus.
 */
package com.example.chys.fragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.example.chys.fragment.view_model.FailControllerViewModel
import com.example.chys.fragment.view_model.FailViewModelMock
import com.example.chys.fragment.view_model.ViewedList
import com.example.chys.view_model.data.CompetitorModel

import java.time.Duration
import java.time.format.DateTimeFormatter

import kotlinx.coroutines.launch

@Composable
fun FailController(viewModel: FailControllerViewModel) {
    val competitorsOpen = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    val showFail = remember { mutableStateOf(false) }
    // Starts empty, so the "add seconds" button stays disabled until a whole number is typed.
    val addSeconds = remember { mutableStateOf("") }
    // The default offset of 15 seconds is only applied to the view model when Ok is pressed, not
    // on open.
    val failOffset = remember { mutableStateOf("15") }
    Box(contentAlignment = Alignment.TopStart) {
        Button(onClick = {
            coroutineScope.launch {
                // The time is captured before the menu opens, so it reflects the moment of the
                // press rather than the moment a competitor is picked.
                viewModel.rememberCurrentTime()
                competitorsOpen.value = true
            }
        }) { Text("Отметить") }
        DropdownMenu(
            expanded = competitorsOpen.value,
            onDismissRequest = { competitorsOpen.value = false },
            modifier = Modifier.fillMaxWidth()
        ) {
            LastCompetitorsList(viewModel, competitorsOpen, showFail)
        }
        // Opened from LastCompetitorsList while the first menu stays expanded; only dismissal or a
        // penalty action closes them.
        DropdownMenu(
            expanded = showFail.value,
            onDismissRequest = { showFail.value = false },
            modifier = Modifier.fillMaxWidth()
        ) {
            FailSelect(viewModel, competitorsOpen, showFail, addSeconds, failOffset)
        }
    }
}

@Composable
fun LastCompetitorsList(
    viewModel: FailControllerViewModel,
    competitorsExpanded: MutableState<Boolean>,
    failSelectionExpanded: MutableState<Boolean>
) {
    // The list, the selection and the current list mode all come from LiveData on the view model,
    // so loading a different list recomposes this column.
    val competitors = viewModel.lastCompetitors.observeAsState()
    val selectCompetitor = viewModel.selectedCompetitor.observeAsState()
    val showItem = viewModel.viewedList.observeAsState()
    val coroutineScope = rememberCoroutineScope()
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // On a null or empty list the message shows and the loop below draws no cards.
        if (competitors.value.isNullOrEmpty()) Text("Никто не едет(")
        // The list mode decides where the toggle sits: with All shown, a button above the list
        // switches to the current crews, and with CURRENT shown, a button below switches back to
        // all. If the mode is null, neither button appears.
        if (showItem.value == ViewedList.All) {
            Button(onClick = {
                coroutineScope.launch {
                    viewModel.loadCurrentCompetitors()
                }
            }) { Text("Текущие экипажи") }
        }
        competitors.value?.forEach {
            Box(contentAlignment = Alignment.TopStart) {
                CompetitorCard(
                    it, {
                        // Stores the pick first, then opens the penalty menu. The card is
                        // highlighted by matching ids against the stored selection.
                        viewModel.setSelectedCompetitor(it)
                        failSelectionExpanded.value = true
                    },
                    selectCompetitor.value?.id == it.id
                )
            }
        }
        if (showItem.value == ViewedList.CURRENT) {
            Button(onClick = {
                coroutineScope.launch {
                    viewModel.loadAllCompetitors()
                }
            }) { Text("Ретроспектива") }
        }
    }
}

@Composable
fun FailSelect(
    viewModel: FailControllerViewModel,
    competitorsExpanded: MutableState<Boolean>,
    failSelectionExpanded: MutableState<Boolean>,
    addSecondsText: MutableState<String>,
    failTimeOffsetText: MutableState<String>
) {
    val selectCompetitor = viewModel.selectedCompetitor.observeAsState()
    val startTime = viewModel.failTime.observeAsState()
    val realTime = viewModel.offsetFailTime.observeAsState()
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("Время")
            Spacer(Modifier.width(10.dp))
            // Shown as, for example, 14:05:09; stays blank while no fail time is set.
            Text(startTime.value?.toLocalTime()?.format(DateTimeFormatter.ofPattern("HH:mm:ss")) ?: "")
            Spacer(Modifier.weight(1f))
            OutlinedTextField(
                failTimeOffsetText.value, {failTimeOffsetText.value = it},
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                modifier = Modifier.width(70.dp))
            Button({
                // The text is parsed as a Long count of seconds, so "15" becomes
                // Duration.ofSeconds(15) and a leading minus gives a negative offset. Text that
                // does not parse is ignored without feedback.
                failTimeOffsetText.value.toLongOrNull()?.let { viewModel.setOffsetFailTime(Duration.ofSeconds(it)) }
            }) {Text("Ok")}
            // A zero offset sets the fail time back to the recorded moment.
            Button({viewModel.setOffsetFailTime(Duration.ZERO)}) {Text("Now")}
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            if (selectCompetitor.value != null) {
                CompetitorCard(selectCompetitor.value!!, {}, true)
            } else {
                // With no selection, a placeholder card with dashes is drawn unhighlighted,
                // keeping the panel's layout steady.
                CompetitorCard(CompetitorModel("", "", null, "-", null, null, "-", null), {}, false)
            }
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // toInt cannot throw here, because the button is enabled only while the text parses as
            // an Int. After applying, both menus close and the user is back at the main button.
            Button(
                onClick = {
                    viewModel.addTimeToLap(addSecondsText.value.toInt())
                    competitorsExpanded.value = false
                    failSelectionExpanded.value = false
                },
                enabled = addSecondsText.value.toIntOrNull() != null,
                colors = ButtonDefaults.buttonColors(containerColor = Color.Yellow, contentColor = Color.Black)
            ) { Text("Поставить на") }
            Spacer(Modifier.width(10.dp))
            OutlinedTextField(
                addSecondsText.value, {addSecondsText.value = it},
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                modifier = Modifier.width(70.dp))
            Spacer(Modifier.width(5.dp))
            Text("сек.")
            Spacer(Modifier.weight(1f))
            // Invalidation runs immediately with no confirmation step, then closes both menus just
            // like the add action.
            Button(
                onClick = {
                    viewModel.invalidateLap()
                    competitorsExpanded.value = false
                    failSelectionExpanded.value = false
                },
                colors = ButtonDefaults.buttonColors(containerColor = Color.Red)
            ) { Text("Аннулировать") }
        }
    }
}

@Preview
@Composable
fun FailControllerPreview() {
    // Renders the screen against the mock view model, so the preview needs no live data source.
    FailController(viewModel = FailViewModelMock())
}
