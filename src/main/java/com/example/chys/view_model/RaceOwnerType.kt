/*
 * Chooses whether refresh lists races the user owns or organizes.
 */
package com.example.chys.view_model

enum class RaceOwnerType() {
    OWNER,
    ORGANIZER
}
