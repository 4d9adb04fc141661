/*
 * Content-type function that ignores its item and always returns null.
 */
package com.telnolor.aquasense.presentation.ui.screens.tank

internal object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
