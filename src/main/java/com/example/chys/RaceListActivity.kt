/*
 * Shows a Compose list of races and keeps the user logged in. While the activity is started it
 * asks the view model whether a login is needed and otherwise refreshes; if either check shows the
 * user is logged out, it opens LoginActivity. RaceList sets out the screen: a Toolbar with two
 * dropdown menus, a floating button and a LazyColumn whose items come from the view model. Each
 * RaceItem card opens a chrono screen chosen by the race's device type. Several menu builders
 * return composable lambdas rather than being composables, so callers pass them straight to
 * DropdownMenu content.
 */
package com.example.chys

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.example.chys.service.login.NotLoggedInException
import com.example.chys.fragment.QrCodeViewer
import com.example.chys.view_model.MockRaceListViewModel
import com.example.chys.view_model.RaceListViewModelImpl
import com.example.chys.view_model.RaceOwnerType
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.example.chys.api.model.DeviceType
import com.example.chys.ui.theme.CHYSTheme
import com.example.chys.view_model.RaceListViewModel
import com.example.chys.view_model.RaceModel

@AndroidEntryPoint
class RaceListActivity : Hilt_RaceListActivity() {

    /**
     * The viewModels() delegate scopes this view model to the activity, so the same instance
     * outlives configuration changes and is shared with RaceList.
     */
    private val raceListViewModel: RaceListViewModelImpl by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // The block runs each time the activity reaches STARTED and is cancelled on STOPPED,
            // so coming back from LoginActivity runs the login check and refresh again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Logged out, or a refresh the server rejected (which logs out): open the login screen.
                val loggedOut = raceListViewModel.needLogin() ||
                    try { raceListViewModel.refresh(); false } catch (e: NotLoggedInException) { true }
                // Because || short-circuits, a true needLogin() skips refresh() entirely.
                if (loggedOut) startActivity(Intent(this@RaceListActivity, LoginActivity::class.java))
            }
        }
        setContent {
            CHYSTheme {
                RaceList(raceListViewModel)
            }
        }
    }
}

@androidx.compose.runtime.Composable
fun RaceList(raceListViewModel: RaceListViewModel){
    // The cast gives null when the context is not an Activity, and the click handlers then do
    // nothing.
    val activity = LocalContext.current as? Activity
    Scaffold(
        topBar = { Toolbar(raceListViewModel) },
        floatingActionButton = {
            FloatingActionButton(
                onClick = RaceListNewRaceClick(activity)
            ) { FabContent() }}) { it ->
        LazyColumn(modifier = Modifier.padding(it), content = RaceListLazyColumnContent(raceListViewModel))
        }
    }

@OptIn(ExperimentalMaterial3Api::class)
@androidx.compose.runtime.Composable
fun Toolbar(raceListViewModel: RaceListViewModel) {
    // The two menus use separate flags, so each opens and closes on its own; remember keeps them
    // across recompositions only.
    val expandedUser = remember { mutableStateOf(false) }
    val expandedRaceTypes = remember { mutableStateOf(false) }
    // This MutableState goes to the race-type menu items, which can write the selected owner type
    // through it.
    val raceOwnerType = raceListViewModel.raceOwnerType
    // Coroutines launched from the menu clicks use this scope, so they are cancelled when Toolbar
    // leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    CenterAlignedTopAppBar(
        title = { ToolbarTitle() },
        navigationIcon = {
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                Button(onClick = { expandedRaceTypes.value = true }) { RaceTypeButtonLabel() }
                // Only onDismissRequest resets the flag here, and the menu items get no handle to
                // it.
                DropdownMenu(
                    expanded = expandedRaceTypes.value,
                    onDismissRequest = { expandedRaceTypes.value = false },
                    content = RaceTypeMenuContent(raceOwnerType,coroutineScope,raceListViewModel)
                )
            }
        },
        actions = {
            Box(
                contentAlignment = Alignment.TopStart
            ){
                Button(onClick = { expandedUser.value = true }) { UserButtonLabel() }
                DropdownMenu(
                    expanded = expandedUser.value,
                    onDismissRequest = { expandedUser.value = false },
                    content = UserMenuContent(raceListViewModel)
                )
            }
        }
    )
    }
@Composable
fun RaceItem(model : RaceModel){
    val activity = LocalContext.current as? Activity
    val expanded = remember { mutableStateOf(false) }
    Card(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 2.dp)
            .fillMaxWidth()
            .clickable {
                // APP opens ManualChronoActivity and GPS opens GpsChronoActivity, both with the
                // same race_id and race_name extras; any other device type, or a null activity,
                // makes the tap do nothing.
                when (model.deviceType) {
                    DeviceType.APP -> {
                        if (activity != null){
                            val intent = Intent(activity, ManualChronoActivity::class.java)
                            intent.putExtra("race_id", model.id)
                            intent.putExtra("race_name", model.name)
                            activity.startActivity(intent)
                        }
                    }
                    DeviceType.GPS -> {
                        if (activity != null){
                            val intent = Intent(activity, GpsChronoActivity::class.java)
                            intent.putExtra("race_id", model.id)
                            intent.putExtra("race_name", model.name)
                            activity.startActivity(intent)
                        }
                    }
                    else -> {}
                }
            },
        shape = RoundedCornerShape(16.dp)
    ) {
        androidx.compose.foundation.layout.Row(verticalAlignment = Alignment.CenterVertically) {
            Column(

            ) {
                Text(
                    text = model.name
                )
            }
            // The weighted spacer fills the free width, which pushes the menu button to the card's
            // end.
            Spacer(modifier = Modifier.weight(1f))
            Box(
                contentAlignment = Alignment.TopStart
            ){
                // When canEdit is false the button is disabled, so this card's menu can never
                // open.
                Button(enabled = model.canEdit, onClick = { expanded.value = true }) { RaceItemButtonLabel() }
                DropdownMenu(
                    expanded = expanded.value,
                    onDismissRequest = { expanded.value = false },
                    content = { RaceItemMenuContent(activity,model).invoke(this) }
                )


            }
        }
    }
}
@Preview(showBackground = true)
@Composable
fun RaceListPreview() {
    CHYSTheme {
        // The preview draws the same content as the app, with a mock view model.
        PreviewContent()
    }
}

@Composable
fun ToolbarTitle() {
    Text(stringResource(R.string.app_name))
}

@Composable
fun RaceTypeButtonLabel() {
    Icon(Icons.Filled.List, contentDescription = "Race type")
}

/**
 * The two items differ only in their click handler, the owner one or the organizer one; both get
 * the same scope, state and view model.
 */
fun RaceTypeMenuContent(
    raceOwnerType: MutableState<RaceOwnerType>,
    coroutineScope: CoroutineScope,
    raceListViewModel: RaceListViewModel
): @Composable ColumnScope.() -> Unit = {
    DropdownMenuItem(
        text = { Text("Мои гонки") },
        onClick = ToolbarOwnerRaceTypeClick(coroutineScope, raceOwnerType, raceListViewModel)
    )
    DropdownMenuItem(
        text = { Text("Организую") },
        onClick = ToolbarOrganizerRaceTypeClick(coroutineScope, raceOwnerType, raceListViewModel)
    )
}

@Composable
fun UserButtonLabel() {
    Icon(Icons.Filled.AccountCircle, contentDescription = "User")
}

/**
 * userId.value is read each time the menu content is composed, so the QR viewer gets the id that
 * is current when the menu opens.
 */
fun UserMenuContent(raceListViewModel: RaceListViewModel): @Composable ColumnScope.() -> Unit = {
    QrCodeViewer(raceListViewModel.userId.value)
}

@Composable
fun FabContent() {
    Icon(Icons.Filled.Add, contentDescription = "New race")
}

@Composable
fun RaceItemButtonLabel() {
    Icon(Icons.Filled.MoreVert, contentDescription = "Race menu")
}

@Composable
fun PreviewContent() {
    // MockRaceListViewModel stands in for the activity's RaceListViewModelImpl, so RaceList can
    // render here without the activity.
    RaceList(MockRaceListViewModel())
}
