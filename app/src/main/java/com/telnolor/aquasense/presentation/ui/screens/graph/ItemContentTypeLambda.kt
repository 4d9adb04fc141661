package com.telnolor.aquasense.presentation.ui.screens.graph

// Maps a lazy item index to the content type of the item at that index
internal class ItemContentTypeLambda(
    private val contentType: (String) -> Any?,
    private val items: List<String>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when index is outside items; the type depends only on the
     * name.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
