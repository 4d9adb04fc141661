/*
 * Provides content for a RowScope slot: the localized delete label in white text, looked up with
 * stringResource each time it composes, so it follows the current configuration.
 */
package com.telnolor.aquasense.presentation.ui.screens.tank

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.telnolor.aquasense.R

internal val DeleteTankScreenLambda2: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.delete_button), color = Color.White) }
