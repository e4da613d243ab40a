/*
 * Builds a no-argument callback that calls show on the given date dialog state.
 */
package com.example.chys

import com.vanpra.composematerialdialogs.MaterialDialogState

internal fun openSelectDateDialog(selectDateDialogState: MaterialDialogState) =
    {
        selectDateDialogState.show()
    }
