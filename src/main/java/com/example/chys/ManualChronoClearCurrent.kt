/*
 * Wraps the view model's clearCurrent call as a click handler.
 */
package com.example.chys

import com.example.chys.view_model.ManualChronoViewModel

fun manualChronoClearCurrent(viewModel: ManualChronoViewModel): () -> Unit = {
    viewModel.clearCurrent()
}
