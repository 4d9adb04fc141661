package com.telnolor.aquasense.presentation.ui.components.common

/**
 * Style of an AquaButton: Primary is the filled blue button, Secondary the outlined one.
 */
enum class ButtonVariant {
    Primary,
    Secondary
}
