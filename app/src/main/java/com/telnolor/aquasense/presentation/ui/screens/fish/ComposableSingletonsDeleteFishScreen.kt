/*
 * Holds five reusable composable lambdas: a non-loading header, two RowScope text labels for
 * delete and cancel, a warning icon and a centred bold title. Each is created once as an object
 * property.
 */
package com.telnolor.aquasense.presentation.ui.screens.fish

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telnolor.aquasense.R
import com.telnolor.aquasense.presentation.ui.components.common.AquaHeader

object ComposableSingletonsDeleteFishScreen {
  internal val `lambda-1`: @Composable () -> Unit = {
    AquaHeader(isLoading = false)
  }
  /**
   * The RowScope receiver means this label can only be invoked inside a row content slot; lambda-3
   * follows the same rule.
   */
  internal val `lambda-2`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.delete_button), color = Color.White)
  }
  internal val `lambda-3`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.cancel), color = Color(0xFF666666))
  }
  /**
   * The 0xFF prefix on each Color literal sets full alpha, so these colours are opaque.
   */
  internal val `lambda-4`: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Warning, contentDescription = "Aviso", modifier = Modifier.size(32.dp), tint = Color(0xFFDC3545))
  }
  /**
   * TextAlign.Center only centres the title within the width its container gives it.
   */
  internal val `lambda-5`: @Composable () -> Unit = {
    Text(stringResource(R.string.confirm_deletion), color = Color(0xFF1A1A1A), fontSize = 20.sp, fontWeight = FontWeight.W700, textAlign = TextAlign.Center)
  }
}
