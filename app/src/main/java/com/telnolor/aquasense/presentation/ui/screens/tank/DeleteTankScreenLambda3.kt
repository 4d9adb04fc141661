/*
 * Provides a RowScope content slot that shows the localized cancel label as Text tinted with one
 * fixed ARGB color value, looked up through stringResource.
 */
package com.telnolor.aquasense.presentation.ui.screens.tank

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.telnolor.aquasense.R

internal val DeleteTankScreenLambda3: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cancel), color = Color(0xFF666666)) }
