/*
 * Shows a race's organizers in a Compose list, lets the user add one by scanning a code and remove
 * one with a button. The activity reads the race id from its intent, asks the view model to
 * refresh whenever it reaches STARTED, and hands the view model to OrganizersList. That composable
 * draws rows from the view model's organizers and sends scan results and delete clicks back to it.
 * The preview feeds the same composable a mock view model with one entry, so the list UI depends
 * only on the OrganizerListViewModel type.
 */
package com.example.chys

import android.os.Bundle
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
import com.example.chys.ui.theme.CHYSTheme
import com.example.chys.view_model.OrganizerViewModelImpl
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.example.chys.view_model.MockOrganizerListViewModel
import com.example.chys.view_model.OrganizerListViewModel
import com.example.chys.view_model.OrganizerModel
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import java.util.regex.Pattern

/**
 * Marked for Hilt, so viewModels() below can supply the Hilt-built view model.
 */
@AndroidEntryPoint
class OrganizerListActivity : Hilt_OrganizerListActivity() {
    companion object {
        /**
         * Callers must put the race id under this key; onCreate cannot proceed without it.
         */
        public const val RACE_ID_EXTRAS = "race_id"
    }
    private val organizerListModel: OrganizerViewModelImpl by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws NullPointerException when the extra is missing, so starting this activity
        // without a race id crashes it.
        val race_id = intent.getStringExtra(OrganizerListActivity.RACE_ID_EXTRAS)!!

        lifecycleScope.launch {
            // The block is cancelled on STOP and runs again on each return to STARTED, so the list
            // is reloaded every time the activity comes back to the foreground.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                organizerListModel.refresh(race_id)
            }
        }

        setContent {
            CHYSTheme {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    OrganizersList(organizerListModel)
                }
            }
        }
    }
}

@Composable
@Preview(showSystemUi = true, showBackground = true)
fun OrganizerListPreview() {
    CHYSTheme(darkTheme = false, dynamicColor = false) {
        val vm = MockOrganizerListViewModel()
        // Adds a sample entry straight to the mock's list so the preview has one row to draw.
        vm.organizers.add(OrganizerModel("abc", "aqs", "aqs"))
        OrganizersList(organizerListViewModel = vm)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrganizersList(organizerListViewModel: OrganizerListViewModel) {
    // Coroutines launched from the scanner listeners use this scope, so they are cancelled if the
    // list leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text("Organizers:") }
            )
        }, floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    val scanner = GmsBarcodeScanning.getClient(context)
                    val task = scanner.startScan()
                    task.addOnSuccessListener { b ->
                        coroutineScope.launch {
                            // A scan with no raw text is ignored without any toast.
                            val organizer = b.rawValue
                            if (organizer != null) {
                                // Extract a UUID-formatted user id from the scanned code
                                val matcher = Pattern.compile("[a-f0-9]{8}(?:-[a-f0-9]{4}){4}[a-f0-9]{8}")
                                    .matcher(organizer)
                                // find() takes the first match anywhere in the text, so
                                // "id:0a1b2c3d-0000-1111-2222-333344445555" still yields just the
                                // id. Only lowercase hex matches, so an uppercase id shows "Wrong
                                // user id".
                                if (matcher.find()) {
                                    organizerListViewModel.addOrganizer(matcher.group())
                                } else Toast.makeText(context, "Wrong user id", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    }.addOnFailureListener {
                        // Scanner failures, including a cancelled scan, surface as a toast with
                        // the exception message.
                        Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
                    }
                }
            ) {
                Icon(Icons.Filled.Add, null)
            }
        }
    ) { paddingValues ->
        LazyColumn(Modifier.padding(paddingValues)) {
            // Keying rows by userId keeps row identity stable when entries are removed; two
            // organizers with the same userId would make the lazy list throw on duplicate keys.
            items(
                organizerListViewModel.organizers,
                key = { it.userId }) { model ->
                OrganizerItem(model, organizerListViewModel)
            }
        }
    }
}

/**
 * One organizer row: its name on the left, a delete button on the right.
 */
@Composable
fun OrganizerItem(model: OrganizerModel, organizerListViewModel: OrganizerListViewModel) {
    val coroutineScope = rememberCoroutineScope()
    Card(
        Modifier
            .padding(horizontal = 8.dp, vertical = 2.dp)
            .fillMaxWidth(), shape = RoundedCornerShape(CornerSize(16.dp))
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column {
                Text(model.name)
            }
            // The weighted spacer takes the leftover width, pushing the delete button to the row's
            // right edge.
            Spacer(Modifier.weight(1f))
            Button(onClick = {
                coroutineScope.launch {
                    // Runs in this row's own scope, so the call is cancelled if the row leaves
                    // composition before it finishes.
                    organizerListViewModel.deleteOrganizer(model.userId)
                }
            }) {
                Icon(Icons.Filled.Clear, null)
            }
        }
    }
}
