/*
 * Holds one label and value row, with an optional unit and a divider flag.
 */
package com.telnolor.aquasense.presentation.ui.components.cards

data class InfoItem(
    val label: String,
    val value: String,
    val unit: String = "",
    val showDivider: Boolean = false // ✅ 구분선 표시 여부
)
