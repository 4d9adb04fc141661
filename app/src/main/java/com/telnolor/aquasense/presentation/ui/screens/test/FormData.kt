package com.telnolor.aquasense.presentation.ui.screens.test

// 폼 데이터
data class FormData(
    val email: String = "",
    val password: String = "",
    val name: String = "",
    val tankName: String = "",
    val tankVolume: String = "",
    val fishName: String = "",
    val fishSpecies: String = "",
    val temperature: String = "",
    val ph: String = "",
    val tds: String = ""
)
