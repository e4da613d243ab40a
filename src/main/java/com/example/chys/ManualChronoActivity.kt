/*
 * Shows a manual race timing screen for one race and finishes itself when the phone clock is not
 * set automatically. The activity reads the race id and name from its intent and passes the id to
 * the fail view model. It also reloads the chrono view model each time it returns to the started
 * state. ManualChrono then builds the screen from both models: a bottom sheet, a top bar with the
 * race name and fail action, the current competitor card, completed laps, a live lap clock and a
 * red button. Lap durations come from pairs of ZonedDateTime values and are printed through
 * Duration.format.
 */
package com.example.chys

import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.example.chys.fragment.view_model.FailViewModel
import com.example.chys.ui.theme.CHYSTheme
import com.example.chys.view_model.ManualChronoViewModelImpl
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.chys.fragment.CompetitorCard
import com.example.chys.fragment.view_model.FailControllerViewModel
import com.example.chys.view_model.ManualChronoViewModel
import com.example.chys.view_model.data.CompetitorModel
import java.time.ZonedDateTime
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.Duration.Companion.seconds
import kotlin.time.toDuration
import kotlin.time.toKotlinDuration
import kotlinx.coroutines.delay

/**
 * Both view models are obtained through viewModels(), so they belong to the activity's ViewModel
 * store and survive configuration changes.
 */
@AndroidEntryPoint
class ManualChronoActivity : Hilt_ManualChronoActivity() {

    /**
     * Intent extra keys that the launching code must set; onCreate reads both with !!, so a launch
     * missing either one throws a NullPointerException.
     */
    companion object {
        const val RACE_ID_EXTRAS = "race_id"
        const val RACE_NAME_EXTRAS = "race_name"
    }

    private val manualChronoViewModel: ManualChronoViewModelImpl by viewModels()
    private val failViewModel: FailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lap times below are measured with ZonedDateTime.now(), the device clock, so the screen
        // is only offered when the automatic time setting is on.
        if (Settings.Global.getInt(
                contentResolver,
                Settings.Global.AUTO_TIME
            ) == 0  // 0 - время и дата вручную, 1 - время и дата автоматически
        ) {
            Toast.makeText(this, "Не настроена синхронизация вермени на телефоне", Toast.LENGTH_LONG).show()
            // finish() only schedules the close, so the rest of onCreate still runs after the
            // toast.
            finish()
        }

        val raceId = intent.getStringExtra(RACE_ID_EXTRAS)!!
        val raceName = intent.getStringExtra(RACE_NAME_EXTRAS)!!
        // Set before setContent so the fail model already holds the race id when the UI first
        // composes.
        failViewModel.raceId = raceId
        // repeatOnLifecycle runs the block on every entry to STARTED and cancels it on STOPPED, so
        // refresh(raceId) runs again after each return from the background.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                manualChronoViewModel.refresh(raceId)
            }
        }

        setContent {
            CHYSTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    ManualChrono(manualChronoViewModel, failViewModel, raceName)
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun ManualChrono(
    viewModel: ManualChronoViewModel,
    failModel: FailControllerViewModel,
    raceName: String
) {
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldState()

    BottomSheetScaffold(
        sheetContent = {
            LazyColumn {
                ManualChronoLazyColumn(viewModel)
            }
        },
        scaffoldState = bottomSheetScaffoldState,
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    ManualChronoRaceNameText(raceName)
                },
                actions = {
                    ManualChronoFailAction(failModel)
                }
            )
        }
    ) {
        Column(
            modifier = Modifier
                .padding(paddingValues = it)
                .fillMaxHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // With no current competitor, a placeholder model with empty and "-" fields is
                // drawn as not current, and no timing button slot is given.
                if (viewModel.currentCompetitor.value == null) {
                    CompetitorCard(
                        model = CompetitorModel("", "", null, "-", null, null, "-", null),
                        isCurrent = false
                    )
                } else {
                    CompetitorCard(
                        model = viewModel.currentCompetitor.value!!,
                        isCurrent = true
                    ) { ManualChronoButton(viewModel) }
                }

                LapTimes(viewModel)
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            )
            {
                LapTime(viewModel)

                // The click handler is ManualChronoEmptyAction, while raw touches go through
                // pointerInteropFilter to manualChronoCrossListener; the button is enabled only
                // while a competitor is selected.
                Button(onClick = ManualChronoEmptyAction,
                    modifier = Modifier.pointerInteropFilter(onTouchEvent = manualChronoCrossListener(viewModel)),
                    enabled = viewModel.currentCompetitor.value != null,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Red
                    )
                ) {}
            }
        }
    }
}

@Composable
fun LapTime(viewModel: ManualChronoViewModel) {
    // Remembered so the value survives recomposition; the effect below writes it and the Text
    // reads it.
    var lapTime by remember {
        mutableStateOf(Duration.ZERO)
    }
    val startLapTime = viewModel.startLapTime
    val scope = rememberCoroutineScope()

    // Refreshes the running lap time until the lap is stopped
    LaunchedEffect("LapTime") {
        // The constant key starts the effect once when LapTime enters composition, and the effect
        // is cancelled when it leaves; the loop ends only through that cancellation, which takes
        // effect at delay.
        while (true) {
            if (startLapTime.value != null) {
                // For example, a start of 12:00:00.000 and a now of 12:01:05.250 give 65 seconds
                // plus 250_000_000 nanos, which displays as "01:05.250".
                val jlapTime = java.time.Duration.between(startLapTime.value, ZonedDateTime.now())

                // The whole seconds plus the nano part (0 to 999_999_999) rebuild the java
                // Duration as a kotlin Duration.
                lapTime =
                    jlapTime.seconds.seconds + jlapTime.nano.toDuration(DurationUnit.NANOSECONDS)
                // Refreshes about every 53 ms while a lap runs; when idle it only checks
                // startLapTime every 500 ms and shows zero.
                delay(53)
            } else {
                lapTime = 0.seconds
                delay(500)
            }
        }
    }

    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = lapTime.format(),
            fontSize = 50.sp
        )
    }
}

@Composable
fun LapTimes(viewModel: ManualChronoViewModel) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        item {
            Row { TableCell("Круг", 1f); TableCell("Время", 3f) }
        }

        // Rows are keyed by index and numbered from 1; each time is the span from lap.start to
        // lap.end.
        itemsIndexed(viewModel.laps, key = { index, _ -> index }) { index, lap ->
            Row { TableCell("${index + 1}", 1f); TableCell(java.time.Duration.between(lap.start, lap.end).toKotlinDuration().format(), 3f) }
        }

    }
}

@Composable
fun RowScope.TableCell(text: String, weight: Float) {
    // softWrap false keeps each cell on one line, and the weights split a row 1:3 between lap
    // number and time.
    Text(
        text = text,
        modifier = Modifier
            .border(1.dp, Color.Black)
            .weight(weight)
            .padding(8.dp),
        softWrap = false
    )
}

/**
 * Builds [days.][hh:]mm:ss.mmm from each unit's remainder within its larger unit.
 */
fun Duration.format(): String {
    val builder = StringBuilder()

    // For 3725.042 s this gives days 0, hours 1, minutes 2, seconds 5 and nanoseconds 42_000_000,
    // so the output is "01:02:05.042".
    val days = inWholeDays
    val hours = (inWholeHours % 24).toInt()
    val minutes = (inWholeMinutes % 60).toInt()
    val seconds = (inWholeSeconds % 60).toInt()
    // Divided by 1_000_000 below to print three millisecond digits.
    val nanoseconds = (inWholeNanoseconds % 1_000_000_000).toInt()

    // Days are printed without padding, so 25 hours becomes "1.01:00:00.000".
    if (days != 0L) builder.append(days).append(".")
    // Hours are left out when zero, so durations under an hour show as mm:ss.mmm.
    if (hours != 0) builder.append(String.format("%02d", hours)).append(":")
    builder.append(String.format("%02d", minutes)).append(":")
    // Integer division truncates to milliseconds, so 42_999_999 ns prints as "042".
    builder.append(String.format("%02d", seconds)).append(".")
        .append(String.format("%03d", nanoseconds / 1_000_000))

    return builder.toString()
}

/**
 * The preview renders only the theme with empty content.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun ManualChronoPreview() {
    CHYSTheme {
    }
}
