/*
 * Hosts a Compose form for creating or editing one race competitor. The activity reads the race
 * id, optional competitor id and category list from its intent and hands them to a Hilt-provided
 * view model. The form reads and writes the view model's state properties directly. Its top bar
 * calls save or delete on that view model and then closes the activity. CategorySelector combines
 * a free-text field with a dropdown of the supplied category names.
 */
package com.example.chys

import android.os.Bundle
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
import com.example.chys.view_model.CompetitorViewModelImpl
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.example.chys.view_model.CompetitorViewModel

@AndroidEntryPoint
class EditCompetitorActivity : Hilt_EditCompetitorActivity() {
    /**
     * Created lazily by the viewModels delegate on first access. It is kept across configuration
     * changes, so the state the form edits outlives activity recreation.
     */
    private val competitorViewModel: CompetitorViewModelImpl by viewModels()

    /**
     * Intent extra keys that callers must use when starting this activity.
     */
    companion object {
        const val RACE_ID_EXTRAS = "race_id"
        const val COMPETITOR_ID_EXTRAS = "competitor_id"
        // Expected to hold an ArrayList of strings, read with getStringArrayListExtra.
        const val EXISTS_CATEGORIES = "exists_categories"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The race id is required: the !! throws a NullPointerException if the caller omitted it.
        val raceId = intent.getStringExtra(RACE_ID_EXTRAS)!!
        // Unlike the race id, this may be null and is passed on to setId as is.
        val competitorId = intent.getStringExtra(COMPETITOR_ID_EXTRAS)
        val existsCategories = intent.getStringArrayListExtra(EXISTS_CATEGORIES)

        // The category list is only pushed when the extra is present; otherwise the view model
        // keeps whatever list it already had.
        existsCategories?.let { competitorViewModel.setExistsCategories(it) }

        // repeatOnLifecycle reruns the block each time the activity reaches STARTED, so setId is
        // called again after every return from the background, not just once.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                competitorViewModel.setId(raceId, competitorId)
            }
        }

        setContent {
            CHYSTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    EditCompetitor(competitorViewModel)
                }
            }
        }
    }
}

/**
 * The opt-in is needed because CenterAlignedTopAppBar and the exposed dropdown APIs are marked
 * experimental in Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditCompetitor(viewModel: CompetitorViewModel) {
    // The by delegates read the view model's state holders. Assigning name, carModel, carNumber or
    // category writes straight into the view model and triggers recomposition.
    val isNew by viewModel.isNew
    var name by viewModel.name
    var carModel by viewModel.carModel
    var carNumber by viewModel.carNumber
    var category by viewModel.category
    // Tied to this composition, so a pending save or delete is cancelled if the screen leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()
    // The safe cast gives null when the context is not an Activity, as in previews. The later
    // activity?.finish() calls then do nothing.
    val activity = LocalContext.current as? Activity

    Scaffold (
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text("Регистрация") },
                navigationIcon = {
                    if (viewModel.isNew.value) {
                        // A new competitor gets only an add button, which saves and closes.
                        IconButton (
                            onClick = {
                                coroutineScope.launch {
                                    // finish is called only after save returns inside the same
                                    // coroutine.
                                    viewModel.save()
                                    activity?.finish()
                                }
                            },
                            modifier = Modifier.padding(horizontal = 8.dp)
                        ) { Icon(Icons.Filled.Add, "Добавить участника") }
                    } else Row {
                        // An existing competitor gets two buttons: delete and save. Each runs its
                        // action first and then closes the screen.
                        IconButton (
                            onClick = {
                                coroutineScope.launch {
                                    viewModel.delete()
                                    activity?.finish()
                                }
                            },
                            modifier = Modifier.padding(horizontal = 8.dp)
                        ) { Icon(Icons.Filled.Delete, "Удалить участника") }
                        IconButton (
                            onClick = {
                                coroutineScope.launch {
                                    viewModel.save()
                                    activity?.finish()
                                }
                            },
                            modifier = Modifier.padding(horizontal = 8.dp)
                        ) { Icon(Icons.Filled.Done, "Сохранить участника") }
                    }
                }
            )
        },
        content = { innerPaddings ->
            Column (
                modifier = Modifier.padding(innerPaddings),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each text field shows the current view model value and writes every keystroke
                // back through its delegated property.
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Пилот") },
                    singleLine = true
                )

                // Both typed text and a picked dropdown entry reach the view model through this
                // one lambda.
                CategorySelector(category, viewModel.existsCategories) { category = it }

                OutlinedTextField(
                    value = carNumber,
                    onValueChange = { carNumber = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Номер авто") },
                    singleLine = true
                )

                OutlinedTextField(
                    value = carModel,
                    onValueChange = { carModel = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Модель авто") },
                    singleLine = true
                )
            }
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CategorySelector(value: String, variants: List<String>, onValueChange: (String) -> Unit) {
    // Menu open state is local to this composable, and remember does not keep it across
    // configuration changes.
    var expanded by remember { mutableStateOf(false) }

    // onExpandedChange toggles the menu on each tap of the anchor. onDismissRequest only closes
    // it.
    ExposedDropdownMenuBox (
        expanded = expanded,
        onExpandedChange = { expanded = !expanded },
        content = {
            OutlinedTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .menuAnchor()
                    .fillMaxWidth(),
                label = { Text("Подготавка") },
                trailingIcon = {
                    ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
                },
                singleLine = true
            )
            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                content = {
                    variants.forEach { variant ->
                        DropdownMenuItem(
                            text = { Text(variant) },
                            onClick = {
                                onValueChange(variant)
                                expanded = false
                            }
                        )
                    }
                }
            )
        }
    )
}

/**
 * Wraps an empty body in the app theme, so the preview renders only the themed system UI frame.
 */
@Composable
@Preview(showBackground = true, showSystemUi = true, name = "Edit Competitor preview")
fun EditCompetitorPreview() {
    CHYSTheme {

    }
}
