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
   * The RowScope receiver lets this run as row content, such as a button body.
   */
  internal val `lambda-2`: @Composable RowScope.() -> Unit = {
    var text: String = stringResource(R.string.delete_button)
    Text(text, color = Color.White)
  }
  /**
   * The Long literal is a packed ARGB value. Keep its top alpha byte, or the text turns
   * transparent.
   */
  internal val `lambda-3`: @Composable RowScope.() -> Unit = {
    var text: String = stringResource(R.string.cancel)
    var color: Color = Color(4284900966L)
    Text(text, color = color)
  }
  /**
   * Fixed 32.dp size; the tint overrides the vector's own color.
   */
  internal val `lambda-4`: @Composable () -> Unit = {
    var tint: Color = Color(4292621637L)
    Icon(imageVector = Icons.Default.Warning, contentDescription = "Aviso", modifier = Modifier.size(32.dp), tint = tint)
  }
  /**
   * Read through stringResource so the text follows the active locale; the color uses the same
   * ARGB Long form.
   */
  internal val `lambda-5`: @Composable () -> Unit = {
    var text: String = stringResource(R.string.confirm_deletion)
    var color: Color = Color(4279900698L)
    var textAlign: TextAlign = TextAlign.Center
    Text(text, color = color, fontSize = 20.sp, fontWeight = FontWeight.W700, textAlign = textAlign)
  }
}
