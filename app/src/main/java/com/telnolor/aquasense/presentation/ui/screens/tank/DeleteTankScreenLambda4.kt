/*
 * Defines a stored composable that draws the Material default Warning icon at 32 dp, tinted with
 * one fixed ARGB color.
 */
package com.telnolor.aquasense.presentation.ui.screens.tank

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The content description is a literal, not a stringResource lookup, so accessibility services
 * read the same text whatever the device language.
 */
internal val DeleteTankScreenLambda4: @Composable () -> Unit = {
                    Icon(
                        imageVector = Icons.Default.Warning,
                        contentDescription = "Aviso",
                        modifier = Modifier.size(32.dp),
                        tint = Color(0xFFDC3545)
                    )
                }
