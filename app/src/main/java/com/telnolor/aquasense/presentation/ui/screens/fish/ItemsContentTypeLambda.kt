package com.telnolor.aquasense.presentation.ui.screens.fish

// Maps an item index to the content type of the item at that index
internal class ItemsContentTypeLambda(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    /**
     * The index must be inside the list; a null result means no specific content type.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
