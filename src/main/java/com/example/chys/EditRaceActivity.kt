/*
 * Hosts a Compose screen for creating or editing a race, with every field bound through property
 * delegation to MutableState objects held by a RaceViewModel, so each edit lands in the view model
 * at once. The activity reads the race id from its intent and hands it to the view model each time
 * it starts. It also owns two result launchers for picking GPS start and finish line points.
 * GpsSettings launches them with the current points, and their callbacks write the picked points
 * back into the view model, which recomposes the text fields. Links builds a race's online results
 * URL and offers it as a clickable link, a clipboard copy and a QR code.
 */
package com.example.chys

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.example.chys.ui.theme.CHYSTheme
import com.example.chys.view_model.RaceViewModelImpl
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import com.example.chys.api.model.DeviceType
import com.example.chys.api.model.GpsType
import com.example.chys.api.model.ResultType
import com.example.chys.fragment.QrCodeViewer
import com.example.chys.view_model.RaceViewModel

/**
 * An activity for editing a race with the given id. The race id is provided from intent extras.
 */
@AndroidEntryPoint
class EditRaceActivity : Hilt_EditRaceActivity() {

    /**
     * Callers starting this activity put the race id under this key; when the extra is absent,
     * setId is never called.
     */
    companion object {
        const val RACE_ID_EXTRAS = "race_id"
    }

    /**
     * The view model is scoped to this activity, so it survives configuration changes; the
     * launcher callbacks and the composables write to the same instance.
     */
    private val editRaceViewModel: RaceViewModelImpl by viewModels()

    /**
     * Stores the picked start line points in the view model
     */
    val startLineGpsActivity: ActivityResultLauncher<Line> = registerForActivityResult(GpsLinePointsContract()) {
        // The launchers are registered in field initializers, before the activity is started, as
        // the activity result API requires. A null result leaves the stored start points
        // unchanged.
        if (it != null) {
            with(editRaceViewModel) {
                startLeftPoint.value = it.left
                startRightPoint.value = it.right
            }
        }
    }

    /**
     * Stores the picked finish line points in the view model
     */
    val finishLineGpsActivity: ActivityResultLauncher<Line> = registerForActivityResult(GpsLinePointsContract()) {
        // As with the start line, a null result leaves the stored finish points unchanged.
        if (it != null) {
            with(editRaceViewModel) {
                finishLeftPoint.value = it.left
                finishRightPoint.value = it.right
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = intent.getStringExtra(RACE_ID_EXTRAS)
        // repeatOnLifecycle runs this block again every time the activity reaches STARTED,
        // including on return from the GPS picker, so setId can be called more than once for the
        // same id.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                if(id != null)
                    editRaceViewModel.setId(id)
            }
        }
        setContent {
            CHYSTheme {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // EditRace takes the RaceViewModel interface rather than the implementation,
                    // so any RaceViewModel can drive the screen.
                    EditRace(
                        editRaceViewModel
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditRace(viewModel: RaceViewModel) {
    // Delegating with `by` to the view model's MutableState makes reads subscribe to recomposition
    // and assignments write straight into view model state.
    var name by viewModel.name
    val isNew by viewModel.isNew
    var eventDate by viewModel.eventDate
    val coroutineScope = rememberCoroutineScope()
    // The safe cast yields null when the context is not an Activity, for example in a preview; the
    // back button then does nothing.
    val activity = LocalContext.current as? Activity
    // This menu-open flag is handed to EditRaceTopBarActions, so the top bar actions read and
    // change it from there.
    val expanded = remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text(stringResource(id = R.string.race_management)) },
                navigationIcon = {
                    IconButton(onClick = { coroutineScope.launch { activity?.finish() } }) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    EditRaceTopBarActions(expanded, viewModel)
                }
            )
        },
        content = { p ->
            Column(
                modifier = Modifier
                    .padding(p)
                    .verticalScroll(rememberScrollState())
            ) {
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Название") },
                    singleLine = true
                )
                OutlinedTextField(
                    value = eventDate,
                    onValueChange = { eventDate = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Дата") },
                    placeholder = { Text("дд.мм.гггг") },
                    singleLine = true
                )
                // ManualSettings, GpsSettings and the disabled row below sit in one selectable
                // group. ManualSettings and GpsSettings both compare against the same deviceType,
                // so choosing one deselects the other.
                Column(modifier = Modifier.selectableGroup()) {
                    ManualSettings(viewModel)
                    GpsSettings(viewModel)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // This option is never selected and cannot be clicked; it only shows the
                        // label.
                        RadioButton(
                            selected = false,
                            onClick = { },
                            enabled = false
                        )
                        Text("Врата")
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
                ResultSettings(viewModel)
                // The save button gets the coroutine scope, the view model and the possibly null
                // activity it needs.
                EditRaceButton(coroutineScope, viewModel, activity)
            }
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ResultSettings(viewModel: RaceViewModel) {
    var resultType by viewModel.resultType
    var minimumQualifyingLaps by viewModel.minimumQualifyingLaps

    Column {
        Text("Расчет результатов")
        Column(modifier = Modifier.selectableGroup()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Exactly one of the two radio buttons is shown selected, based on the current
                // resultType; clicking one overwrites it.
                RadioButton(
                    selected = resultType == ResultType.BEST_LAP,
                    onClick = { resultType = ResultType.BEST_LAP }
                )
                Text("Лучший круг")
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                RadioButton(
                    selected = resultType == ResultType.SUMM_BEST_BY_SESSION,
                    onClick = { resultType = ResultType.SUMM_BEST_BY_SESSION }
                )
                Text("Сумма лучших в сессии")
            }
        }
        // The lap count is kept as text. KeyboardType.Number only selects the keyboard layout, so
        // any string can still be typed or pasted into the view model.
        OutlinedTextField(
            value = minimumQualifyingLaps,
            onValueChange = { minimumQualifyingLaps = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Минимальное количество кругов") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
    }
}

@Composable
fun ManualSettings(viewModel: RaceViewModel) {
    // deviceType is the same state that GpsSettings reads, so selecting APP here hides the GPS
    // fields there.
    var deviceType by viewModel.deviceType
    Row(verticalAlignment = Alignment.CenterVertically) {
        RadioButton(
            selected = deviceType == DeviceType.APP,
            onClick = { deviceType = DeviceType.APP }
        )
        Text("Вручную")
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GpsSettings(viewModel: RaceViewModel) {
    var deviceType by viewModel.deviceType
    var startLeftPoint by viewModel.startLeftPoint
    var startRightPoint by viewModel.startRightPoint
    var finishLeftPoint by viewModel.finishLeftPoint
    var finishRightPoint by viewModel.finishRightPoint
    var gpsType by viewModel.gpsType

    // Only an EditRaceActivity host provides the launchers. Under any other context, activity is
    // null and the Start and Finish buttons do nothing when clicked.
    val activity = LocalContext.current as? EditRaceActivity
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            RadioButton(
                selected = deviceType == DeviceType.GPS,
                onClick = { deviceType = DeviceType.GPS }
            )
            Text("CHYS GPS")
            Spacer(modifier = Modifier.weight(1f))
            // The picker is launched with the current start points so it can begin from them. Its
            // result returns to startLineGpsActivity, which writes the new points into the view
            // model.
            Button(
                onClick = {
                    activity?.startLineGpsActivity?.launch(Line(startLeftPoint, startRightPoint))
                },
                enabled = deviceType == DeviceType.GPS
            ) {
                Text("Старт")
            }
        }
        // The point fields are composed only in GPS mode. Switching to manual removes them from
        // the screen but keeps their values in the view model.
        if (deviceType == DeviceType.GPS) {
            Column {
                OutlinedTextField(
                    value = startLeftPoint,
                    onValueChange = { startLeftPoint = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Старт, левая точка") }
                )
                OutlinedTextField(
                    value = startRightPoint,
                    onValueChange = { startRightPoint = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Старт, правая точка") }
                )
            }
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A checked box means a separate finish line (SPRINT); unchecking switches
                    // back to CIRCUIT.
                    Checkbox(
                        checked = gpsType == GpsType.SPRINT,
                        onCheckedChange = { gpsType = if (it) GpsType.SPRINT else GpsType.CIRCUIT },
                        enabled = deviceType == DeviceType.GPS
                    )
                    Text("Отдельный финиш")
                    Spacer(modifier = Modifier.weight(1f))
                    // The finish picker and the finish fields are enabled only for SPRINT. In
                    // CIRCUIT mode the fields stay visible but disabled, and they keep their
                    // previous values.
                    Button(
                        onClick = {
                            activity?.finishLineGpsActivity?.launch(Line(finishLeftPoint, finishRightPoint))
                        },
                        enabled = gpsType == GpsType.SPRINT
                    ) {
                        Text("Финиш")
                    }
                }
                OutlinedTextField(
                    value = finishLeftPoint,
                    onValueChange = { finishLeftPoint = it },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = gpsType == GpsType.SPRINT,
                    label = { Text("Финиш, левая точка") }
                )
                OutlinedTextField(
                    value = finishRightPoint,
                    onValueChange = { finishRightPoint = it },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = gpsType == GpsType.SPRINT,
                    label = { Text("Финиш, правая точка") }
                )
            }
        }
    }
}

@Composable
fun Links(raceId: String) {
    // The link is the server_url string resource followed by /online/ and the race id; for id "42"
    // it ends in "/online/42".
    val url = "${stringResource(id = R.string.server_url)}/online/${raceId}"
    val mContext = LocalContext.current
    val toast = stringResource(id = R.string.copy_to_clipboard_toast)
    val annotatedText = buildAnnotatedString {
        val linkText = "Онлайн результаты link"
        // only the word "link" is styled and clickable
        val fromIndex = linkText.indexOf("link")
        // The 4 is the length of "link". In this text "link" starts at index 18, so the styled and
        // annotated range is 18 until 22, the end of the string. If the word were removed from
        // linkText, indexOf would return -1 and the range would become invalid.
        val toIndex = fromIndex + 4
        append(linkText)
        addStyle(
            style = SpanStyle(
                color = Color.Blue,
                textDecoration = TextDecoration.Underline
            ),
            start = fromIndex,
            end = toIndex
        )
        // The URL is stored as a string annotation over the same range, so the click handler can
        // recover it from the tapped character offset.
        addStringAnnotation(
            tag = "URL",
            annotation = url,
            start = fromIndex,
            end = toIndex
        )
    }

    val uriHandler = LocalUriHandler.current
    Row(verticalAlignment = Alignment.CenterVertically) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Querying annotations with start equal to end returns those covering the tapped
            // offset. Taps outside "link" find none and do nothing.
            ClickableText(text = annotatedText, onClick = { offset ->
                annotatedText.getStringAnnotations(
                    tag = "URL",
                    start = offset,
                    end = offset
                )
                    .firstOrNull()?.let { stringAnnotation ->
                        uriHandler.openUri(stringAnnotation.item)
                    }
            })
        }

        // Copies the same URL to the clipboard as plain text and confirms with a short toast built
        // from the copy_to_clipboard_toast resource.
        IconButton(onClick = {
            val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", url)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show()
        }) {
            Icon(Icons.Filled.Share, contentDescription = null)
        }
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The QR code is built from the same URL as the link and the clipboard copy.
            QrCodeViewer(url)
        }
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun EditRacePreview() {
    // The preview applies only the theme, with no content inside it.
    CHYSTheme {}
}
