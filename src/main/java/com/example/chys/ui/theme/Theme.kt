/*
 * Wraps Compose content in a MaterialTheme. On Android 12 and later with dynamicColor on, the
 * colors come from the system's dynamic schemes. Otherwise one of two fixed schemes is chosen by
 * darkTheme, which by default follows the system's dark setting.
 */
package com.example.chys.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

/**
 * The fixed fallback schemes set only primary and secondary, so every other color role keeps
 * Material 3's default dark or light value.
 */
private val DarkColorScheme = darkColorScheme(primary = Color(0xFFBB86FC), secondary = Color(0xFF03DAC5))

private val LightColorScheme = lightColorScheme(primary = Color(0xFF6200EE), secondary = Color(0xFF018786))

@Composable
fun CHYSTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        // Dynamic schemes need API level S. On older devices dynamicColor is ignored and the fixed
        // scheme for darkTheme is used, so the two schemes below must stay complete enough to
        // stand alone.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}
