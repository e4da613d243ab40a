/*
 * Shows a race's competitors as a Jetpack Compose screen: a Scaffold with a title bar, an add
 * button, and a lazy column whose items come from competitorListItems. Adding opens
 * EditCompetitorActivity with the view model's race id and categories. CompetitorItem gives each
 * card a menu that opens the same editor for that competitor or asks for delete confirmation. Menu
 * expansion and dialog visibility are per-item Compose state, passed into the small builder
 * functions below as setter lambdas or a shared MutableState so they all change the same flag.
 */
@file:JvmName("CompetitorListActivityKt")

package com.example.chys

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.example.chys.fragment.CompetitorCard
import com.example.chys.ui.theme.CHYSTheme
import com.example.chys.view_model.CompetitorListViewModel
import com.example.chys.view_model.data.CompetitorModel

@Composable
fun CompetitorList(competitorListViewModel: CompetitorListViewModel) {
    // The safe cast gives null when the context is not an Activity; the click handlers then call
    // startActivity through ?. and nothing opens.
    val activity = LocalContext.current as? Activity
    // The categories are copied into a new ArrayList on each recomposition, so the items receive a
    // list separate from the view model's collection.
    val savedCategories = ArrayList(competitorListViewModel.existsCategories)
    // This scope is remembered across recompositions and handed on to the list items.
    val coroutineScope = rememberCoroutineScope()

    Scaffold(
        topBar = { competitorsListTopBar() },
        floatingActionButton = {
            FloatingActionButton(
                onClick = { addCompetitorClick(activity, competitorListViewModel) },
                content = { addCompetitorIcon() }
            )
        },
        content = { innerPadding ->
            LazyColumn(
                modifier = Modifier.padding(innerPadding),
                content = competitorListItems(competitorListViewModel, savedCategories, coroutineScope, activity)
            )
        }
    )
}

@Composable
fun CompetitorItem(
    model: CompetitorModel,
    categories: ArrayList<String>,
    onDelete: (String) -> Unit
) {
    val activity = LocalContext.current as? Activity
    // This stays a MutableState object instead of a delegated var, so it can be passed to the
    // dropdown and dialog builders, which set .value directly.
    val showDeleteDialog = remember { mutableStateOf(false) }
    // Delegated state; the helpers only get a setter lambda, for example menuOpenAction calls it
    // with true and the menu opens on the next recomposition.
    var expanded by remember { mutableStateOf(false) }

    CompetitorCard(
        model,
        competitorItemClick(),
        false
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Button(
                onClick = { menuOpenAction(expanded = { expanded = it }) },
                content = { openMenuIcon() }
            )

            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { menuDismissAction(expanded = { expanded = it }) },
                content = dropdownMenuContent(showDeleteDialog, activity, model, categories)
            )
        }

        // The dialog exists only while the flag is true, and each exit (outside dismiss, Cancel,
        // confirm) sets it back to false.
        if (showDeleteDialog.value) {
            AlertDialog(
                onDismissRequest = { dismissDialogAction(showDeleteDialog) },
                confirmButton = deleteConfirmContent(
                    showDeleteDialog,
                    onDelete,
                    model
                ),
                dismissButton = deleteDismissContent(showDeleteDialog),
                icon = { warningIcon() },
                title = { deleteDialogTitle() },
                text = deleteDialogText(model)
            )
        }
    }
}

@Preview
@Composable
fun CompetitorListPreview() {
    // The preview renders only the theme with empty content; no view model is built.
    CHYSTheme {
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun competitorsListTopBar() {
    CenterAlignedTopAppBar(title = { Text("Участники") })
}

/**
 * A new competitor gets no COMPETITOR_ID_EXTRAS, only the race id read from id.value and a fresh
 * copy of existsCategories.
 */
fun addCompetitorClick(activity: Activity?, competitorListViewModel: CompetitorListViewModel) {
    activity?.startActivity(
        Intent(activity, EditCompetitorActivity::class.java)
            .putExtra(EditCompetitorActivity.RACE_ID_EXTRAS, competitorListViewModel.id.value)
            .putStringArrayListExtra(EditCompetitorActivity.EXISTS_CATEGORIES, ArrayList(competitorListViewModel.existsCategories))
    )
}

@Composable
fun addCompetitorIcon() {
    Icon(Icons.Filled.Add, "Добавить участника")
}

/**
 * The next two one-line adapters let the Button and onDismissRequest lambdas flip the delegated
 * expanded var.
 */
fun menuOpenAction(expanded: (Boolean) -> Unit) = expanded(true)

fun menuDismissAction(expanded: (Boolean) -> Unit) = expanded(false)

@Composable
fun openMenuIcon() {
    Icon(Icons.Filled.MoreVert, null)
}

/**
 * Edit takes the race id from model.raceId instead of the view model and adds the competitor id;
 * the categories list is passed on uncopied.
 */
fun dropdownMenuContent(
    showDeleteDialog: MutableState<Boolean>,
    activity: Activity?,
    model: CompetitorModel,
    categories: ArrayList<String>
): @Composable ColumnScope.() -> Unit = {
    DropdownMenuItem(text = { Text("Изменить") }, onClick = {
        activity?.startActivity(
            Intent(activity, EditCompetitorActivity::class.java)
                .putExtra(EditCompetitorActivity.RACE_ID_EXTRAS, model.raceId)
                .putExtra(EditCompetitorActivity.COMPETITOR_ID_EXTRAS, model.id)
                .putStringArrayListExtra(EditCompetitorActivity.EXISTS_CATEGORIES, categories)
        )
    })
    DropdownMenuItem(text = { Text("Удалить") }, onClick = { showDeleteDialog.value = true })
}

/**
 * This runs when the dialog is dismissed outside its buttons, and it closes the dialog without
 * deleting.
 */
fun dismissDialogAction(showDeleteDialog: MutableState<Boolean>) {
    showDeleteDialog.value = false
}

/**
 * The flag is cleared first, then onDelete receives model.id, so the dialog closes in the same
 * click that requests the deletion.
 */
fun deleteConfirmContent(
    showDeleteDialog: MutableState<Boolean>,
    onDelete: (String) -> Unit,
    model: CompetitorModel
): @Composable () -> Unit = {
    Button(onClick = {
        showDeleteDialog.value = false
        onDelete(model.id)
    }) { Text("Удалить") }
}

/**
 * Cancel only clears the flag; onDelete is never called from here.
 */
fun deleteDismissContent(showDeleteDialog: MutableState<Boolean>): @Composable () -> Unit = {
    Button(onClick = { showDeleteDialog.value = false }) { Text("Отмена") }
}

@Composable
fun warningIcon() {
    Icon(Icons.Filled.Warning, null)
}

@Composable
fun deleteDialogTitle() {
    Text("Удалить участника?")
}

/**
 * The dialog body names the competitor being deleted, so the user can check it is the right one.
 */
fun deleteDialogText(model: CompetitorModel): @Composable () -> Unit = {
    Text(model.name)
}
