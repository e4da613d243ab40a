package com.example.chys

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.example.chys.ui.theme.CHYSTheme
import com.example.chys.view_model.OrganizerListViewModel
import com.example.chys.view_model.OrganizerModel
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import java.util.regex.Pattern
import kotlinx.coroutines.launch

@Composable
@Preview(showSystemUi = true, showBackground = true)
fun OrganizerListPreview() {
    CHYSTheme(darkTheme = false, dynamicColor = false) {
        val vm = OrganizerListViewModel()
        vm["aqs"] = OrganizerModel("abc", "aqs")
        OrganizersList(organizerListViewModel = vm)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrganizersList(organizerListViewModel: OrganizerListViewModel) {
    // The scan callback runs later, so its work goes into this scope, which is cancelled when
    // OrganizersList leaves composition.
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
                            val organizer = b.rawValue
                            // A code with no text value is dropped silently, with no toast.
                            if (organizer != null) {
                                // Extract a UUID-formatted user id from the scanned code
                                val matcher = Pattern.compile("[a-f0-9]{8}(?:-[a-f0-9]{4}){4}[a-f0-9]{8}")
                                    .matcher(organizer)
                                // find() matches anywhere in the scanned text, so surrounding
                                // characters are ignored and only the first match is used. Only
                                // lowercase hex matches, so an uppercase id shows the toast. The
                                // last {4} group joins the trailing {8} to give the 8-4-4-4-12
                                // layout, e.g. "0123abcd-0000-1111-2222-333344445555".
                                if (matcher.find()) {
                                    organizerListViewModel.addOrganizer(matcher.group())
                                } else Toast.makeText(context, "Wrong user id", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    }.addOnFailureListener {
                        Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
                    }
                }
            ) {
                Icon(Icons.Filled.Add, null)
            }
        }
    ) { paddingValues ->
        LazyColumn(Modifier.padding(paddingValues)) {
            // Compose requires keys in one list to be unique, so two entries with the same userId
            // would throw.
            items(
                organizerListViewModel.organizers,
                key = { it.userId }) { model ->
                OrganizerItem(model, organizerListViewModel)
            }
        }
    }
}

@Composable
fun OrganizerItem(model: OrganizerModel, organizerListViewMode: OrganizerListViewModel) {
    // This scope belongs to the item, so a delete still running is cancelled if the item leaves
    // composition.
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
            // The weighted spacer takes the free width and pushes the button to the end of the
            // row.
            Spacer(Modifier.weight(1f))
            Button(onClick = {
                coroutineScope.launch {
                    organizerListViewMode.deleteOrganizer(model.userId)
                }
            }) {
                Icon(Icons.Filled.Clear, null)
            }
        }
    }
}
