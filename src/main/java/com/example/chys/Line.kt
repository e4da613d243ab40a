/*
 * Holds two strings, which are compared and copied by value as a data class.
 */
package com.example.chys

data class Line(val left: String, val right: String)
