package com.example.chys

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.ColumnScope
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
) : @Composable ColumnScope.() -> Unit {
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
