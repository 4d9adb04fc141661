package com.telnolor.aquasense.presentation.ui.screens.graph

// Default content type for lazy items: none
internal object NullItemContentType : (Any?) -> Void? {
    /**
     * Returning null gives every item the same content type.
     */
    override fun invoke(item: Any?): Void? = null
}
