/*
 * Holds one competitor's record, where only name and category are non-null.
 */
package com.example.chys.api.model

data class CompetitorApiModel(
    val userId: String?,
    val name: String,
    val carModel: String?,
    val carNumber: String?,
    val category: String,
    val comment: String?
)
