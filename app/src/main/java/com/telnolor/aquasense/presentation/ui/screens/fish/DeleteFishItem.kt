/*
 * Shows the fish at the given index as a delete card whose tap stores that fish's name in the
 * shared selected-name state. The card is marked selected when that state equals the fish's name,
 * so fish that share a name are all marked.
 */
package com.telnolor.aquasense.presentation.ui.screens.fish

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.telnolor.aquasense.data.model.Fish

@Composable
internal fun LazyItemScope.DeleteFishItem(
    items: List<Fish>,
    index: Int,
    selectedFishName: MutableState<String>
) {
    val fish = items[index]
    // Remembered per fish, so recomposition keeps the same action object.
    val onSelect = remember(fish) {
        SelectFishNameAction(
            fish = fish,
            selectedFishName = selectedFishName
        )
    }
    FishDeleteCard(
        name = fish.name,
        species = fish.species,
        isSelected = selectedFishName.value.isFishSelected(fish.name),
        onSelect = onSelect
    )
}

internal fun MutableState<String>.setSelectedFishName(name: String) {
    value = name
}

private fun String.isFishSelected(name: String): Boolean = this == name
