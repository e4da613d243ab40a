/*
 * Shows a form for editing a race's registration settings and connects it to a Hilt-provided view
 * model. The activity reads a race id from its launching intent, asks the view model to refresh
 * for that id each time the activity reaches STARTED, and passes the view model to the
 * EditRegistration composable. That composable binds every control directly to MutableState fields
 * owned by the view model, so each edit changes view-model state at once. The closing date and
 * time are chosen in two dialogs that keep a pending value until Ok is pressed. The top bar's back
 * button runs the handler that saveRegistrationAction returns.
 */
package com.example.chys

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.example.chys.ui.theme.CHYSTheme
import com.example.chys.view_model.RegistrationViewModelImpl
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import com.example.chys.view_model.RegistrationViewModel
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import com.vanpra.composematerialdialogs.datetime.date.datepicker
import com.vanpra.composematerialdialogs.datetime.time.timepicker
import java.time.LocalDate
import java.time.LocalTime

@AndroidEntryPoint
class EditRegistrationActivity : Hilt_EditRegistrationActivity() {

    /**
     * Scoped by viewModels(), so the same instance and its form state survive configuration
     * changes such as rotation.
     */
    private val editRegistrationViewModel: RegistrationViewModelImpl by viewModels()

    companion object {
        // Intent extra key under which the caller passes the race id as a String.
        const val RACE_ID_EXTRAS = "race_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null when the extra is missing, in which case refresh is never called and the form shows
        // whatever the view model starts with.
        val raceID = intent.getStringExtra(RACE_ID_EXTRAS)

        lifecycleScope.launch {
            // The block restarts every time the lifecycle comes back to STARTED, for example on
            // return from the background, so refresh runs again each time, not only once per
            // onCreate.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                raceID?.let { editRegistrationViewModel.refresh(it) }
            }
        }

        setContent {
            CHYSTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    EditRegistration(editRegistrationViewModel)
                }
            }
        }
    }
}

/**
 * Takes the RegistrationViewModel interface rather than the Impl, so any implementation exposing
 * these MutableState fields can drive the screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditRegistration(viewModel: RegistrationViewModel) {
    // These locals are the view model's own state objects, not copies: writing .value here updates
    // the view model, and reading .value during composition makes the screen recompose when the
    // view model changes them.
    val opened: MutableState<Boolean> = viewModel.opened
    val categoryes: MutableState<String> = viewModel.categoryes
    val autoCloseOnCompetitorsCount: MutableState<Boolean> = viewModel.autoCloseOnCompetitorsCount
    val autoCloseOnCompetitorsCountValue: MutableState<Int> = viewModel.autoCloseOnCompetitorsCountValue
    val autoCloseAfterTime: MutableState<Boolean> = viewModel.autoCloseAfterTime
    val autoCloseAfterDateValue: MutableState<LocalDate> = viewModel.autoCloseAfterDateValue
    val autoCloseAfterTimeValue: MutableState<LocalTime> = viewModel.autoCloseAfterTimeValue

    val selectDateDialogState = rememberMaterialDialogState()
    // Holds the date most recently picked inside the dialog; it reaches the view model only
    // through the Ok button, so Cancel leaves the stored date unchanged.
    var selectDateDialogDate = remember { mutableStateOf(LocalDate.now()) }

    val selectTimeDialogState = rememberMaterialDialogState()
    // Pending time for the time dialog, committed to the view model only on Ok, the same way as
    // the date.
    var selectTimeDialogTime = remember { mutableStateOf(LocalTime.NOON) }

    val coroutineScope = rememberCoroutineScope()

    // Null when the context is not an Activity, as in tooling previews; the nullable value is
    // passed on to saveRegistrationAction.
    val activity = LocalContext.current as? Activity

    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text(stringResource(R.string.app_name)) },
                navigationIcon = {
                    IconButton(onClick = saveRegistrationAction(coroutineScope, viewModel, activity)) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        }
    ) { innerPadding ->
        Column(modifier = Modifier
            .padding(innerPadding)
            .verticalScroll(rememberScrollState())) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(
                        checked = opened.value,
                        onCheckedChange = { opened.value = it }
                    )
                    Text(stringResource(R.string.registration_opened_caption))
                    // The weighted Spacer takes up the remaining width, which keeps the checkbox
                    // and caption at the start of the row.
                    Spacer(modifier = Modifier.weight(1f))
                }

                OutlinedTextField(
                    value = categoryes.value,
                    onValueChange = { categoryes.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Возрастные группы") }
                )

                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(
                        checked = autoCloseOnCompetitorsCount.value,
                        onCheckedChange = { autoCloseOnCompetitorsCount.value = it }
                    )
                    OutlinedTextField(
                        value = autoCloseOnCompetitorsCountValue.value.toString(),
                        onValueChange = { autoCloseOnCompetitorsCountValue.value = it.toIntOrNull() ?: 0 },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("По количеству участников") },
                        placeholder = { Text("Количество участников для закрытия регистрации") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                    )
                }

                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(
                        checked = autoCloseAfterTime.value,
                        onCheckedChange = { autoCloseAfterTime.value = it }
                    )

                    // Read-only fields: values are picked through the dialogs below
                    OutlinedTextField(
                        value = autoCloseAfterDateValue.value.toString(),
                        readOnly = true,
                        label = { Text("По дате") },
                        onValueChange = {},
                        modifier = Modifier.weight(0.5f),
                        placeholder = { Text("Дата") },
                        trailingIcon = {
                            IconButton(onClick = { selectDateDialogState.show() }) {
                                Icon(Icons.Filled.DateRange, contentDescription = null)
                            }
                        },
                        singleLine = true,
                    )
                    OutlinedTextField(
                        value = autoCloseAfterTimeValue.value.toString(),
                        readOnly = true,
                        label = { Text("По времени") },
                        onValueChange = {},
                        modifier = Modifier.weight(0.5f),
                        placeholder = { Text("Время") },
                        trailingIcon = {
                            IconButton(onClick = { selectTimeDialogState.show() }) {
                                Icon(Icons.Filled.Edit, contentDescription = null)
                            }
                        },
                        singleLine = true,
                    )
                }
            }
    }

    // Declared outside the Scaffold, the dialogs stay hidden until their state's show() is called
    // by the trailing icon buttons.
    MaterialDialog(
        dialogState = selectDateDialogState,
        buttons = {
            positiveButton("Ok", onClick = { autoCloseAfterDateValue.value = selectDateDialogDate.value })
            negativeButton("Cancel")
        }
    ) {
        datepicker(
            title = "Дата",
            initialDate = LocalDate.now().plusDays(7),
            onDateChange = { selectDateDialogDate.value = it }
        )
    }

    MaterialDialog(
        dialogState = selectTimeDialogState,
        buttons = {
            positiveButton("Ok", onClick = { autoCloseAfterTimeValue.value = selectTimeDialogTime.value })
            negativeButton("Cancel")
        }
    ) {
        timepicker(
            title = "Время",
            initialTime = LocalTime.of(0, 0),
            is24HourClock = true,
            onTimeChange = { selectTimeDialogTime.value = it }
        )
    }
}

@Preview(showSystemUi = true)
@Composable
fun EditRegistrationPreview() {
    CHYSTheme{

    }
}

/**
 * Declared with a RowScope receiver, so it fits content slots that expect a RowScope lambda, such
 * as a button's content, and shows the update caption string.
 */
internal val updateCaptionText: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.update_caption)) }
/**
 * Icon slot lambdas with no content description, matching the icons used in the date and time
 * trailing buttons above.
 */
internal val selectDateIcon: @Composable () -> Unit = { Icon(Icons.Filled.DateRange, contentDescription = null) }
internal val selectTimeIcon: @Composable () -> Unit = { Icon(Icons.Filled.Edit, contentDescription = null) }
