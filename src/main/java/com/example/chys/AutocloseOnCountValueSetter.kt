/*
 * Builds a callback that parses its String with toInt and stores the number; text such as "abc"
 * throws NumberFormatException and leaves the state unchanged.
 */
package com.example.chys

import androidx.compose.runtime.MutableState

private fun autocloseOnCountValueSetter(autocloseOnCountValue: MutableState<Int>) =
    { value: String ->
        autocloseOnCountValue.value = value.toInt()
    }
