/*
 * Enumerates the two result calculation types that ResultSettingsModel can select.
 */
package com.example.chys.api.model

enum class ResultType {
    BEST_LAP,
    SUMM_BEST_BY_SESSION
}
