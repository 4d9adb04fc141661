/*
 * Turns an item-to-key function into an index-to-key lookup over items.
 */
package com.telnolor.aquasense.presentation.ui.screens.tank

internal class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
