/*
 * Hex-encodes bytes as two lowercase digits each, so 0x0A, 0xFF gives "0aff".
 */
@file:JvmName("GpsChronoViewModelKt")

package com.example.chys.view_model

import java.io.IOException

@Throws(IOException::class)
fun ByteArray.toHex(): String = joinToString(separator = "") { "%02x".format(it) }
