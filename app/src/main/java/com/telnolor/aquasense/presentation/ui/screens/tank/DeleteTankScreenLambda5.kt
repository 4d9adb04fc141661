/*
 * Defines a stored composable for a title line that shows the localized confirm_deletion string in
 * bold, 20 sp, centered, in one fixed ARGB color.
 */
package com.telnolor.aquasense.presentation.ui.screens.tank

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.telnolor.aquasense.R

/**
 * TextAlign.Center only centers lines within this Text's own width, and the caller's layout
 * decides where the whole Text sits.
 */
internal val DeleteTankScreenLambda5: @Composable () -> Unit = {
                    Text(
                        text = stringResource(R.string.confirm_deletion),
                        color = Color(0xFF1A1A1A),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
