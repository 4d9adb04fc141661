/*
 * Renders the personal information card: a heading, then either four grey placeholder bars while
 * loading or four editable fields for name, e-mail, age and country. Values arrive as plain
 * strings, and each edit is passed back through the matching callback, so the caller holds the
 * state. The e-mail field gets its error flag from hasEmailError, and the age field is marked
 * numeric. A read-only member-since row is added only when createdAt has non-blank text.
 */
package com.telnolor.aquasense.presentation.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cake
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telnolor.aquasense.R

/**
 * Declared on ColumnScope, so it can only be called from inside a column, though its own content
 * is laid out in a new inner Column.
 */
@Composable
fun ColumnScope.ProfileInformationContent(
    isLoading: Boolean,
    userName: String,
    onNameChanged: (String) -> Unit,
    userEmail: String,
    onEmailChanged: (String) -> Unit,
    hasEmailError: Boolean,
    userAge: String,
    onAgeChanged: (String) -> Unit,
    userCountry: String,
    onCountryChanged: (String) -> Unit,
    createdAt: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.personal_information),
            color = Color(0xFF1A1A1A),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(20.dp))

        // One 60dp bar stands in for each of the four editable fields shown once loading ends.
        if (isLoading) {
            // Placeholder rows shown while the profile is loading
            repeat(4) { index ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                        .background(
                            color = Color(0xFFF5F5F5),
                            shape = RoundedCornerShape(8.dp)
                        )
                )
                // Gaps go only between bars: indices 0, 1 and 2 get a spacer and index 3 does not,
                // giving three 12dp gaps across four bars.
                if (index < 3) {
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        } else {
            // The text shown comes from the caller's value, and edits reach the caller only
            // through the callback passed here.
            EditableProfileField(
                label = stringResource(id = R.string.username_label),
                value = userName,
                onValueChange = onNameChanged,
                icon = Icons.Filled.Person
            )

            Spacer(modifier = Modifier.height(16.dp))

            EditableProfileField(
                label = stringResource(id = R.string.email_label),
                value = userEmail,
                onValueChange = onEmailChanged,
                icon = Icons.Filled.Email,
                isError = hasEmailError
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Only the age field sets isNumeric. Its value is still a String, which
            // EditProfileActionsItem turns into an Int with toIntOrNull when saving.
            EditableProfileField(
                label = stringResource(id = R.string.age_label),
                value = userAge,
                onValueChange = onAgeChanged,
                icon = Icons.Filled.Cake,
                isNumeric = true
            )

            Spacer(modifier = Modifier.height(16.dp))

            EditableProfileField(
                label = stringResource(id = R.string.country_label),
                value = userCountry,
                onValueChange = onCountryChanged,
                icon = Icons.Filled.LocationOn
            )

            // A blank or whitespace-only createdAt, such as "" or "  ", skips both the spacer and
            // the row. The spacer sits inside the check, so no gap is left after the country
            // field.
            if (createdAt.isNotBlank()) {
                Spacer(modifier = Modifier.height(16.dp))
                ProfileInfoItem(
                    label = stringResource(id = R.string.member_since),
                    value = createdAt,
                    icon = Icons.Filled.DateRange
                )
            }
        }
    }
}
