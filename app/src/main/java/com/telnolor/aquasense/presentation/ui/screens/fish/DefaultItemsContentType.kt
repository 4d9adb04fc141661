package com.telnolor.aquasense.presentation.ui.screens.fish

// Default contentType for items: no content type
internal object DefaultItemsContentType : (Any?) -> Any? {
    /**
     * Returning null gives every item the same, untyped content type.
     */
    override fun invoke(item: Any?): Any? = null
}
