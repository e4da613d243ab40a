/*
 * Each constant carries a fixed 16-bit unsigned message id value.
 */
package com.example.chys.view_model

enum class MessageIds(val id: UShort) {
    STATUS(21332u),
    START_CROSSES(17235u),
    FINISH_CROSSES(17222u)
}
