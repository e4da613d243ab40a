/*
 * Two values naming which competitor list is shown: current or all.
 */
package com.example.chys.fragment.view_model

enum class ViewedList {
    CURRENT, All
}
