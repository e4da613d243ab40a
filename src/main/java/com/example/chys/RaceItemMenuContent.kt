package com.example.chys

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import com.example.chys.view_model.RaceModel

/**
 * Menu entries for one race. Each entry opens its own screen, and all four pass model.id under the
 * same "race_id" extra.
 */
internal class RaceItemMenuContent(
    private val activity: Activity?,
    private val model: RaceModel
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(dropdownMenu: ColumnScope) {
        // Opens EditRaceActivity for this race.
        DropdownMenuItem(
            text = RaceItem_raceItemMenu_item_text_race.getLambda(),
            onClick = {
                val intent = Intent(activity, EditRaceActivity::class.java)
                intent.putExtra("race_id", model.id)
                activity?.startActivity(intent)
            },
            leadingIcon = RaceItem_raceItemMenu_item_leadingIcon.getLambda(),
        )
        // Opens EditRegistrationActivity with the same race id extra.
        DropdownMenuItem(
            text = RaceItem_raceItemMenu_item_text_registration.getLambda(),
            onClick = {
                val intent = Intent(activity, EditRegistrationActivity::class.java)
                intent.putExtra("race_id", model.id)
                activity?.startActivity(intent)
            },
            leadingIcon = RaceItem_raceItemMenu_item_2_leadingIcon.getLambda(),
        )
        // Opens CompetitorListActivity for this race.
        DropdownMenuItem(
            text = RaceItem_raceItemMenu_item_3_text.getLambda(),
            onClick = {
                val intent = Intent(activity, CompetitorListActivity::class.java)
                intent.putExtra("race_id", model.id)
                activity?.startActivity(intent)
            },
            leadingIcon = RaceItem_raceItemMenu_item_3_leadingIcon.getLambda(),
        )
        // Opens OrganizerListActivity for this race.
        DropdownMenuItem(
            text = RaceItem_raceItemMenu_item_4_text.getLambda(),
            onClick = {
                val intent = Intent(activity, OrganizerListActivity::class.java)
                intent.putExtra("race_id", model.id)
                activity?.startActivity(intent)
            },
            leadingIcon = RaceItem_raceItemMenu_item_4_leadingIcon.getLambda(),
        )
    }
}

internal object RaceItem_raceItemMenu_item_text_race { fun getLambda(): @Composable () -> Unit = { Text("Гонка") } }
internal object RaceItem_raceItemMenu_item_leadingIcon { fun getLambda(): @Composable () -> Unit = { Icon(Icons.Filled.Edit, contentDescription = null) } }
internal object RaceItem_raceItemMenu_item_text_registration { fun getLambda(): @Composable () -> Unit = { Text("Регистрация") } }
internal object RaceItem_raceItemMenu_item_2_leadingIcon { fun getLambda(): @Composable () -> Unit = { Icon(Icons.Filled.DateRange, contentDescription = null) } }
internal object RaceItem_raceItemMenu_item_3_text { fun getLambda(): @Composable () -> Unit = { Text("Участники") } }
internal object RaceItem_raceItemMenu_item_3_leadingIcon { fun getLambda(): @Composable () -> Unit = { Icon(Icons.Filled.Person, contentDescription = null) } }
internal object RaceItem_raceItemMenu_item_4_text { fun getLambda(): @Composable () -> Unit = { Text("Организаторы") } }
internal object RaceItem_raceItemMenu_item_4_leadingIcon { fun getLambda(): @Composable () -> Unit = { Icon(Icons.Filled.AccountCircle, contentDescription = null) } }
