/*
 * Builds the content of a dropdown menu with four entries, each of which opens a different
 * activity for the same race. Every entry's onClick builds an explicit Intent to its target
 * activity, puts model.id under the "race_id" extra, and starts it from the held activity. Labels
 * and leading icons come from small singleton objects whose getLambda returns a composable lambda.
 * The entries share no state beyond the activity and model passed to the constructor.
 */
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
 * activity is both the context for each Intent and the component that starts it, while model only
 * supplies the id passed along.
 */
internal class RaceItemMenuContent(
    private val activity: Activity?,
    private val model: RaceModel
) : @Composable (ColumnScope) -> Unit {
    /**
     * Items are emitted in source order, so the menu lists the edit race, edit registration,
     * competitor list and organizer list entries from top to bottom.
     */
    @Composable
    override fun invoke(dropdownMenu: ColumnScope) {
        // All four entries use the same "race_id" key, so a receiving activity has to read that
        // key to know which race was chosen.
        DropdownMenuItem(
            text = RaceItemMenuRaceText.getLambda(),
            onClick = {
                val intent = Intent(activity, EditRaceActivity::class.java)
                intent.putExtra("race_id", model.id)
                activity?.startActivity(intent)
            },
            leadingIcon = RaceItemMenuRaceIcon.getLambda(),
        )
        // Same Intent pattern as above; only the target activity and the label/icon pair differ.
        DropdownMenuItem(
            text = RaceItemMenuRegistrationText.getLambda(),
            onClick = {
                val intent = Intent(activity, EditRegistrationActivity::class.java)
                intent.putExtra("race_id", model.id)
                activity?.startActivity(intent)
            },
            leadingIcon = RaceItemMenuRegistrationIcon.getLambda(),
        )
        // Opens the competitor list scoped to this race through the same extra.
        DropdownMenuItem(
            text = RaceItemMenuCompetitorsText.getLambda(),
            onClick = {
                val intent = Intent(activity, CompetitorListActivity::class.java)
                intent.putExtra("race_id", model.id)
                activity?.startActivity(intent)
            },
            leadingIcon = RaceItemMenuCompetitorsIcon.getLambda(),
        )
        // Opens the organizer list scoped to this race through the same extra.
        DropdownMenuItem(
            text = RaceItemMenuOrganizersText.getLambda(),
            onClick = {
                val intent = Intent(activity, OrganizerListActivity::class.java)
                intent.putExtra("race_id", model.id)
                activity?.startActivity(intent)
            },
            leadingIcon = RaceItemMenuOrganizersIcon.getLambda(),
        )
    }
}

/**
 * Each getLambda call returns a new composable lambda; the icon lambdas pass a null
 * contentDescription, marking the icon as decorative so the Text label carries the meaning.
 */
internal object RaceItemMenuRaceText { fun getLambda(): @Composable () -> Unit = { Text("Гонка") } }
internal object RaceItemMenuRaceIcon { fun getLambda(): @Composable () -> Unit = { Icon(Icons.Filled.Edit, contentDescription = null) } }
internal object RaceItemMenuRegistrationText { fun getLambda(): @Composable () -> Unit = { Text("Регистрация") } }
internal object RaceItemMenuRegistrationIcon { fun getLambda(): @Composable () -> Unit = { Icon(Icons.Filled.DateRange, contentDescription = null) } }
internal object RaceItemMenuCompetitorsText { fun getLambda(): @Composable () -> Unit = { Text("Участники") } }
internal object RaceItemMenuCompetitorsIcon { fun getLambda(): @Composable () -> Unit = { Icon(Icons.Filled.Person, contentDescription = null) } }
internal object RaceItemMenuOrganizersText { fun getLambda(): @Composable () -> Unit = { Text("Организаторы") } }
internal object RaceItemMenuOrganizersIcon { fun getLambda(): @Composable () -> Unit = { Icon(Icons.Filled.AccountCircle, contentDescription = null) } }
