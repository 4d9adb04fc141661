/*
 * Draws a text input as a column with an optional label on top, an outlined field and an optional
 * error line below. The error state depends only on whether errorMessage is null. It turns the
 * label, both border colors and the focused label color red together. The field shows `value`
 * exactly as passed and hands every edit to onValueChange. The caller therefore owns the text and
 * must pass the updated value back, or typing will have no visible effect.
 */
package com.telnolor.aquasense.presentation.ui.components.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign

import com.telnolor.aquasense.presentation.ui.theme.Dimens

/**
 * 共通テキストフィールドコンポーネント
 * アプリ全体で使用するテキストフィールドの統一スタイル
 *
 * @param value 入力値
 * @param onValueChange 値変更時のコールバック
 * @param placeholder プレースホルダーテキスト
 * @param modifier Modifier
 * @param keyboardType キーボードタイプ
 * @param isPassword パスワード入力の場合はtrue
 * @param enabled 有効/無効状態
 * @param editable 編集可能の場合はtrue（enabledと両方trueの場合のみ有効）
 * @param errorMessage エラーメッセージ（nullでない場合はエラー状態と判定）
 * @param label フィールドのラベル（表示しない場合は空文字）
 * @param singleLine 単一行入力の場合はtrue
 */
@Composable
fun AquaTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String = "",
    placeholder: String,
    modifier: Modifier = Modifier,
    keyboardType: KeyboardType = KeyboardType.Text,
    isPassword: Boolean = false,
    enabled: Boolean = true,
    editable: Boolean = true,
    errorMessage: String? = null,
    singleLine: Boolean = true
) {
    // This is a null check, not an emptiness check: errorMessage = "" still switches on the red
    // styling and draws an error Text with nothing in it.
    val isError = errorMessage != null
    // Folds both flags into the single `enabled` that OutlinedTextField accepts. For example,
    // enabled = true with editable = false gives false, so the field is drawn disabled and takes
    // no input.
    val isEnabled = enabled && editable

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ラベル
        if (label.isNotEmpty()) {
            // Shown only for a non-empty label, so the default "" drops both the text and its
            // bottom padding. It is a separate Text rather than the field's label slot, so
            // focusedLabelColor below has no effect on it.
            Text(
                text = label,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = Dimens.spaceExtraSmall),
                color = if (isError) Color.Red else Color(0xFF343434),
                fontSize = Dimens.fontSizeLarge,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start
            )
        }

        // onValueChange is passed straight through with no filtering, so keyboardType only picks
        // the keyboard and does not restrict the characters the caller receives.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = isEnabled,
            placeholder = {
                Text(text = placeholder)
            },
            isError = isError,
            visualTransformation = if (isPassword) {
                // Masks characters on screen only; the string in `value` and in each onValueChange
                // call stays unmasked.
                PasswordVisualTransformation()
            } else {
                VisualTransformation.None
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType
            ),
            singleLine = singleLine,
            shape = RoundedCornerShape(Dimens.borderRadiusMedium),
            colors = OutlinedTextFieldDefaults.colors(
                cursorColor = Color(0xFF0078FF),
                focusedBorderColor = if (isError) Color.Red else Color(0xFF0078FF),
                unfocusedBorderColor = if (isError) Color.Red else Color(0xFF343434),
                focusedLabelColor = if (isError) Color.Red else Color(0xFF0078FF)
            )
        )

        // エラーメッセージ
        if (errorMessage != null) {
            // Indented at the start by Dimens.spaceLarge, unlike the label, which has no start
            // padding.
            Text(
                text = errorMessage,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = Dimens.spaceLarge,
                        top = Dimens.spaceExtraSmall
                    ),
                color = Color.Red,
                fontSize = Dimens.fontSizeSmall
            )
        }
    }
}
