package com.telnolor.aquasense.presentation.viewmodel

/**
 * Defaults describe a signed-out, idle screen with no error; error stays null until a failure
 * is reported.
 */
data class AuthUiState(
    val isLoading: Boolean = false,
    val isLoggedIn: Boolean = false,
    val userName: String = "",
    val error: String? = null
)
