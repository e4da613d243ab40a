/*
 * Builds a callback that accepts a String, ignores it and changes no state.
 */
package com.example.chys

private fun noOpStringInput1() =
    { _: String -> }
