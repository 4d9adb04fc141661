/*
 * Holds one alert as three plain strings: type, message, severity.
 */
package com.telnolor.aquasense.data.model

data class Alert(
    val type: String,
    val message: String,
    val severity: String
)
