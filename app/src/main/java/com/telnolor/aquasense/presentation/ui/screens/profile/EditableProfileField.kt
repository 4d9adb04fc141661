/*
 * Draws one single-line outlined text field for the profile form with fixed styling. The caller
 * owns the text: value comes in and each keystroke goes out through onValueChange. Nothing is
 * stored here, so the field only changes when the caller writes the new value back. isError drives
 * the icon tint, the error outline and the supporting note together.
 */
package com.telnolor.aquasense.presentation.ui.screens.profile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.telnolor.aquasense.R

/** One labelled profile field; an error shows red with the invalid-format note. */
@Composable
fun EditableProfileField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    icon: ImageVector,
    isError: Boolean = false,
    isNumeric: Boolean = false
) {
    // isNumeric only picks the number keyboard and filters nothing, so pasted letters still reach
    // onValueChange. Only focus, cursor and the idle border get custom colours; error colours stay
    // the Material defaults.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        leadingIcon = {
            Icon(icon, contentDescription = null, tint = if (isError) Color.Red else Color(0xFF007BFF))
        },
        isError = isError,
        supportingText = if (isError) {
            { Text(stringResource(R.string.invalid_format)) }
        } else null,
        keyboardOptions = KeyboardOptions(
            keyboardType = if (isNumeric) KeyboardType.Number else KeyboardType.Text
        ),
        singleLine = true,
        shape = RoundedCornerShape(12.dp),
        colors = OutlinedTextFieldDefaults.colors(
            cursorColor = Color(0xFF007BFF),
            focusedBorderColor = Color(0xFF007BFF),
            unfocusedBorderColor = Color(0xFFE0E0E0),
            focusedLabelColor = Color(0xFF007BFF)
        )
    )
}
