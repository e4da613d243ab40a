package com.example.chys.fragment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Error
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.material.icons.rounded.Restore
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Holds each composable lambda as one shared instance, so every caller reuses the same object
 * instead of creating a new lambda.
 */
object FragmentComposableSingletons {
    @Suppress("ObjectPropertyName")
    internal object CompetitorCardKt {
        // Empty content slot
        val `lambda-1`: @Composable () -> Unit = {
        }
    }

    @Suppress("ObjectPropertyName")
    internal object FailControllerKt {
        /**
         * The RowScope receiver lets these be passed as row-shaped slot content, such as a
         * button's icon or label.
         */
        val `lambda-1`: @Composable RowScope.() -> Unit = {
            Icon(imageVector = Icons.Rounded.Error, contentDescription="Fail")
        }

        val `lambda-2`: @Composable RowScope.() -> Unit = {
            Text(text="Показать кто едет")
        }

        val `lambda-3`: @Composable RowScope.() -> Unit = {
            Text(text="Показать всех")
        }

        val `lambda-4`: @Composable RowScope.() -> Unit = {
            Icon(imageVector = Icons.Rounded.Remove, contentDescription="Decrease")
        }

        val `lambda-5`: @Composable RowScope.() -> Unit = {
            Icon(imageVector = Icons.Rounded.Restore, contentDescription="Restore")
        }

        val `lambda-6`: @Composable RowScope.() -> Unit = {
            Text(text="Добавить")
        }

        val `lambda-7`: @Composable RowScope.() -> Unit = {
            Text(text="Списать")
        }
    }
}
