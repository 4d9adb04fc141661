package com.telnolor.aquasense.presentation.ui.screens.fish

// Maps an item index to the key of the item at that index
internal class ItemsKeyLambda(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    /**
     * Throws if the index is outside the list; the key lambda must give unique keys.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
