/*
 * Wraps the personal-information form in a white, full-width card with 16 dp corners. Each value,
 * flag and change callback is passed on to ProfileInformationContent unchanged. Only the names
 * change on the way: name becomes userName, memberSince becomes createdAt, and each onXChange
 * becomes onXChanged. All state stays with the caller.
 */
package com.telnolor.aquasense.presentation.ui.screens.profile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The personal-information card around ProfileInformationContent. */
@Composable
fun ProfileInformation(
    name: String,
    email: String,
    age: String,
    country: String,
    memberSince: String,
    isLoading: Boolean,
    hasEmailError: Boolean,
    onNameChange: (String) -> Unit,
    onEmailChange: (String) -> Unit,
    onAgeChange: (String) -> Unit,
    onCountryChange: (String) -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        // isLoading and hasEmailError are forwarded untouched; this card adds no loading or error
        // display of its own.
        ProfileInformationContent(
            isLoading = isLoading,
            userName = name,
            onNameChanged = onNameChange,
            userEmail = email,
            onEmailChanged = onEmailChange,
            hasEmailError = hasEmailError,
            userAge = age,
            onAgeChanged = onAgeChange,
            userCountry = country,
            onCountryChanged = onCountryChange,
            createdAt = memberSince
        )
    }
}
