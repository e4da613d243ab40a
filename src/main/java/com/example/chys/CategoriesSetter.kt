/*
 * Builds a callback that writes each String it receives into categories.
 */
package com.example.chys

import androidx.compose.runtime.MutableState

private fun categoriesSetter(categories: MutableState<String>) =
    { value: String ->
        categories.value = value
    }
