package com.telnolor.aquasense.presentation.ui.screens.graph

// Maps a lazy item index to the key of the item at that index
internal class ItemKeyLambda(
    private val key: (String) -> Any,
    private val items: List<String>,
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException when index is outside items; keys come from the name, not
     * the position.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
