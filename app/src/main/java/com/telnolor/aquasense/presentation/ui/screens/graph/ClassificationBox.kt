/*
 * Shows the AI classification in a full-width box with 16dp padding and its content centred. While
 * the state's isAiLoading flag is true it shows a white progress spinner. Otherwise it shows the
 * classification text in white, medium weight and centred.
 */
package com.telnolor.aquasense.presentation.ui.screens.graph

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telnolor.aquasense.presentation.viewmodel.GraphAIUiState

/**
 * Declared on ColumnScope, so it can only be called from inside a Column's content, though the
 * body does not use the scope.
 */
@Composable
internal fun ColumnScope.ClassificationBox(uiState: State<GraphAIUiState>) {
    Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Loading takes precedence, so while the flag is true the classification
                    // string is not drawn at all, even if it holds a value.
                    if (graphAIScreenUiState(uiState).isAiLoading) {
                        CircularProgressIndicator(color = Color.White)
                    } else {
                        // The 18sp line height on 14sp text spaces wrapped lines. TextAlign
                        // centres each line within the text, and the Box alignment centres the
                        // whole block.
                        Text(
                            text = graphAIScreenUiState(uiState).classification,
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                            lineHeight = 18.sp
                        )
                    }
                }
}
