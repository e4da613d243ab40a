/*
 * Shows a race's competitors and reads timing data from NFC tags into them. The activity takes the
 * race id and name from its launch intent and refreshes the view model each time the screen
 * reaches STARTED. While the screen is resumed, NFC tags come to onNewIntent, which splits the
 * tag's records by id and hands them to the view model. If a competitor is selected, it then
 * writes the bound data back to the tag, and the outcome sets lastReadState. GpsChrono draws the
 * selected competitor, an NFC icon colored by that state, a category filter menu, and a bottom
 * sheet of competitors to pick from.
 */
package com.example.chys

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.example.chys.fragment.view_model.FailViewModel
import com.example.chys.view_model.GpsChronoViewModelImpl
import com.example.chys.view_model.MessageIds
import dagger.hilt.android.AndroidEntryPoint
import java.nio.ByteBuffer
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Nfc
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.example.chys.fragment.CategoryFilterSelector
import com.example.chys.fragment.CompetitorCard
import com.example.chys.fragment.FailController
import com.example.chys.fragment.view_model.FailControllerViewModel
import com.example.chys.ui.theme.CHYSTheme
import com.example.chys.view_model.GpsChronoViewModel
import com.example.chys.view_model.ReadState
import com.example.chys.view_model.data.CompetitorModel

@AndroidEntryPoint
class GpsChronoActivity : Hilt_GpsChronoActivity() {

    /**
     * Keys the caller must put as string extras in the launch intent; onCreate throws a
     * NullPointerException if either is absent.
     */
    companion object {
        const val RACE_ID_EXTRAS = "race_id"
        const val RACE_NAME_EXTRAS = "race_name"
    }

    /**
     * Typed as the implementation here because onNewIntent calls its NFC methods; the composable
     * receives the same instance as a GpsChronoViewModel.
     */
    private val gpsChronoViewModel: GpsChronoViewModelImpl by viewModels()
    /**
     * Gets the race id in onCreate before setContent runs, then is passed to GpsChrono as its
     * FailControllerViewModel.
     */
    private val failViewModel: FailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val raceId = intent.getStringExtra(RACE_ID_EXTRAS)!!
        val raceName = intent.getStringExtra(RACE_NAME_EXTRAS)!!
        failViewModel.raceId = raceId
        // repeatOnLifecycle cancels the block on STOPPED and starts it again on STARTED, so the
        // competitor list reloads each time the screen comes back to the foreground.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                gpsChronoViewModel.refresh(raceId)
            }
        }

        setContent {
            CHYSTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    GpsChrono(gpsChronoViewModel, failViewModel, raceName)
                }
            }
        }
    }

    override fun onResume() {
        // SINGLE_TOP sends the tag to this same instance through onNewIntent, and the intent is
        // mutable so the system can add the tag extra. getDefaultAdapter returns null on devices
        // without NFC, which skips dispatch entirely.
        super.onResume()
        // Tags are dispatched to this screen only while it is in front, filtered to NDEF.
        NfcAdapter.getDefaultAdapter(this)?.enableForegroundDispatch(
            this,
            PendingIntent.getActivity(
                this, 0,
                Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_MUTABLE
            ),
            arrayOf(IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)),
            arrayOf(arrayOf(Ndef::class.java.name))
        )
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the enable call in onResume; Android requires foreground dispatch to be
        // disabled before the activity leaves the foreground.
        NfcAdapter.getDefaultAdapter(this)?.disableForegroundDispatch(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Returns without changing lastReadState when the intent carries no tag or the tag does
        // not support NDEF.
        @Suppress("DEPRECATION")
        val ndef = Ndef.get(intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG) ?: return) ?: return
        try {
            ndef.connect()
            // Records are told apart by their 2-byte id, read as a big-endian MessageIds value.
            val records = ndef.ndefMessage.records.associateBy { ByteBuffer.wrap(it.id).short.toUShort() }
            // The status record must be handled first because its result becomes the tag id for
            // the next calls. A missing record fails the !! check, and the catch below turns that
            // into FAIL.
            val tagId = gpsChronoViewModel.statusReceived(records[MessageIds.STATUS.id]!!).toString()
            gpsChronoViewModel.eventsReceived(
                tagId,
                records[MessageIds.START_CROSSES.id]!!,
                records[MessageIds.FINISH_CROSSES.id]!!
            )
            // With no competitor selected, the tag is only read and never written.
            if (gpsChronoViewModel.currentCompetitor.value != null) {
                ndef.writeNdefMessage(NdefMessage(gpsChronoViewModel.bind(tagId)))
            }
            // Reached only when every step, including the write, succeeded. If the write throws,
            // eventsReceived has already run but the state becomes FAIL.
            gpsChronoViewModel.lastReadState.value = ReadState.SUCCESS
        } catch (e: Exception) {
            Log.e("NFC", "Tag read failed", e)
            gpsChronoViewModel.lastReadState.value = ReadState.FAIL
        } finally {
            // Runs on both success and failure, including when connect itself threw.
            ndef.close()
        }
    }
}

/**
 * Reads view model state values directly, so each change, such as onNewIntent setting
 * lastReadState, recomposes the parts that read it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GpsChrono(
    viewModel: GpsChronoViewModel,
    failViewModel: FailControllerViewModel,
    raceName: String,
) {
    val scaffoldState = rememberBottomSheetScaffoldState()

    // Open flag for the category dropdown; remember keeps it across recompositions but not across
    // activity recreation.
    var expandedFilters by remember { mutableStateOf(false) }

    val readState by viewModel.lastReadState

    BottomSheetScaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text(raceName)
                },
                navigationIcon = {
                    Box {
                        Button(onClick = { expandedFilters = true }) {
                            Icon(Icons.Filled.Category, "Category Filters")
                        }
                        DropdownMenu(
                            expanded = expandedFilters,
                            onDismissRequest = { expandedFilters = false }) {
                            // Gets the current filter value and a setter, so a selection in the
                            // menu goes back to the view model rather than to local state.
                            CategoryFilterSelector(
                                viewModel.categories,
                                viewModel.filterByCategory.value,
                                viewModel::setFilterByCategory
                            )
                        }
                    }
                },
                actions = { FailController(failViewModel) }
            )
        },
        scaffoldState = scaffoldState,
        sheetContent = {
            LazyColumn {
                // Keying by id keeps each row's state tied to its competitor as the list changes,
                // so ids must be unique; LazyColumn rejects duplicate keys. A row counts as
                // current when its id matches the selected competitor's id.
                items(viewModel.competitors, key = { it.id }) { competitor ->
                    CompetitorCard(
                        competitor,
                        isCurrent = viewModel.currentCompetitor.value?.let { competitor.id == it.id }
                            ?: false,
                    ) {
                        Button(onClick = { viewModel.setCurrent(competitor) }) {
                            Icon(
                                Icons.Filled.CheckCircle,
                                "Set Current"
                            )
                        }
                    }
                }
            }
        }
    ) {
        // With only one child, SpaceBetween places the inner column at the top.
        Column(
            modifier = Modifier
                .padding(it)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Without a selection, a placeholder card with "-" fields keeps the layout the
                // same size.
                viewModel.currentCompetitor.value?.also { competitor ->
                    CompetitorCard(
                        competitor, isCurrent = true,
                        endContent = {
                            Button(onClick = { viewModel.clearCurrent() }) {
                                Icon(
                                    Icons.Filled.Cancel,
                                    "Clear"
                                )
                            }
                        })
                } ?: CompetitorCard(
                    CompetitorModel("", "", null, "-", null, null, "-", null),
                    isCurrent = false
                )

                // The when must cover every ReadState to give a tint, so a new state needs a
                // branch here.
                Icon(
                    Icons.Filled.Nfc, "Nfc",
                    modifier = Modifier.size(170.dp),
                    tint = when (readState) {
                        ReadState.READING -> MaterialTheme.colorScheme.secondary
                        ReadState.SUCCESS -> Color.Green
                        ReadState.FAIL -> Color.Red
                    }
                )
            }

        }
    }
}

/**
 * Renders only the empty theme, because GpsChrono needs real view models.
 */
@Preview(showBackground = true)
@Composable
fun GpsChronoPreview() {
    CHYSTheme {

    }
}
