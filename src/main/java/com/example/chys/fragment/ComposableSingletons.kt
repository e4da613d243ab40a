/*
 * Keeps composable lambdas as properties of nested objects so call sites can pass one stored
 * instance as slot content. Most of them take a RowScope receiver, so they fit slots that lay out
 * their content in a row. The icon entries set a contentDescription for accessibility, and the
 * text entries show fixed Russian labels.
 */
package com.example.chys.fragment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Error
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.material.icons.rounded.Restore
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object FragmentComposableSingletons {
    internal object CompetitorCardKt {
        // Empty content slot
        val emptyContent: @Composable () -> Unit = {
        }
    }

    internal object FailControllerKt {
        /**
         * Each icon here comes from the rounded Material set, with a short English description.
         */
        val failIcon: @Composable RowScope.() -> Unit = {
            Icon(imageVector = Icons.Rounded.Error, contentDescription="Fail")
        }

        val showRidingText: @Composable RowScope.() -> Unit = {
            Text(text="Показать кто едет")
        }

        val showAllText: @Composable RowScope.() -> Unit = {
            Text(text="Показать всех")
        }

        val decreaseIcon: @Composable RowScope.() -> Unit = {
            Icon(imageVector = Icons.Rounded.Remove, contentDescription="Decrease")
        }

        val restoreIcon: @Composable RowScope.() -> Unit = {
            Icon(imageVector = Icons.Rounded.Restore, contentDescription="Restore")
        }

        val addText: @Composable RowScope.() -> Unit = {
            Text(text="Добавить")
        }

        val writeOffText: @Composable RowScope.() -> Unit = {
            Text(text="Списать")
        }
    }
}
