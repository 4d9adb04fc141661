/*
 * Draws a bold, title-sized heading with fixed space below it. The text is centered and dark grey
 * unless the caller passes another alignment or color.
 */
package com.telnolor.aquasense.presentation.ui.components.common

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.telnolor.aquasense.presentation.ui.theme.Dimens

/**
 * アプリケーション共通のタイトルコンポーネント
 *
 * @param text 表示するタイトルテキスト
 * @param modifier Modifier
 * @param color テキストの色
 * @param textAlign テキスト配置
 */
@Composable
fun AquaTitle(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color(0xFF333333),
    textAlign: TextAlign = TextAlign.Center
) {
    // The bottom padding is chained after the caller's modifier, so it always applies and adds to
    // any padding the caller already set.
    Text(
        modifier = modifier
            .padding(bottom = Dimens.spaceExtraLarge),
        text = text,
        color = color,
        fontSize = Dimens.fontSizeTitle,
        fontWeight = FontWeight.Bold,
        textAlign = textAlign
    )
}
