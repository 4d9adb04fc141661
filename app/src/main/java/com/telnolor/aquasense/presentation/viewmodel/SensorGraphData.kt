/*
 * Holds chart series for four readings, each pairing a String key with its Float values.
 */
package com.telnolor.aquasense.presentation.viewmodel

data class SensorGraphData(
    val temperature: List<Pair<String, List<Float>>>,
    val ph: List<Pair<String, List<Float>>>,
    val tds: List<Pair<String, List<Float>>>,
    val volume: List<Pair<String, List<Float>>>
)
