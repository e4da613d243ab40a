package com.example.chys.view_model

import java.util.Locale

/**
 * Locale.ROOT keeps a dot as the decimal separator, so 1.23456.format(2) gives "1.23".
 */
fun Double.format(digits: Int) = "%.${digits}f".format(Locale.ROOT, this)
