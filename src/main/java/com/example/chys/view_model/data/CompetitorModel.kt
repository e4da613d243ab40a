/*
 * Holds a flat copy of one competitor for the UI. fromCompetitorApiModel copies each API field
 * unchanged and adds the race id and the map key the caller passes in as id.
 */
package com.example.chys.view_model.data

import com.example.chys.api.model.CompetitorApiModel

data class CompetitorModel(
    val raceId: String,
    val id: String,
    val userId: String?,
    val name: String,
    val carModel: String?,
    val carNumber: String?,
    val category: String,
    val comment: String?
)

fun fromCompetitorApiModel(raceId: String, id: String, model: CompetitorApiModel) = CompetitorModel(
    raceId,
    id,
    model.userId,
    model.name,
    model.carModel,
    model.carNumber,
    model.category,
    model.comment
)
