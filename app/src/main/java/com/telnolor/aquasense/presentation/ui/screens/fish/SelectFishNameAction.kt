/*
 * A click handler that, when invoked, writes its fish's name into the shared selected-name state
 * and replaces any earlier selection.
 */
package com.telnolor.aquasense.presentation.ui.screens.fish

import androidx.compose.runtime.MutableState
import com.telnolor.aquasense.data.model.Fish

internal class SelectFishNameAction(
    private val fish: Fish,
    private val selectedFishName: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        selectedFishName.setSelectedFishName(fish.name)
    }
}
