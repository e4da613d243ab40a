/*
 * Maps a race to its id, for use as the lazy-list item key.
 */
package com.example.chys

import com.example.chys.view_model.RaceModel

internal object RaceListItemIdSelector : (RaceModel) -> Any {
    override fun invoke(it: RaceModel): Any = it.id
}
