/*
 * Draws the profile header for a lazy list: a 40dp gap, then either a circular loading placeholder
 * or an editable image picker, then a 24dp gap and a bold name line. All data comes from the
 * shared ProfileUiState held in State, so reading it here recomposes the header when the view
 * model publishes a new state. Image edits are not applied locally; the picker's callback forwards
 * them to ProfileViewModel, which is expected to update the staged fields that this item then
 * reads back.
 */
package com.telnolor.aquasense.presentation.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telnolor.aquasense.R
import com.telnolor.aquasense.presentation.ui.components.common.ProfileImagePicker
import com.telnolor.aquasense.presentation.viewmodel.ProfileImageAction
import com.telnolor.aquasense.presentation.viewmodel.ProfileViewModel

internal class ProfileImageItem(
    private val profileViewModel: ProfileViewModel,
    private val profileUiState: State<ProfileViewModel.ProfileUiState>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(modifier = Modifier.height(40.dp))

        // The placeholder is 120dp, the same size as the picker, so switching between loading and
        // loaded keeps the header the same height.
        if (profileUiState.value.isLoading) {
            Box(
                modifier = Modifier
                    .size(120.dp)
                    .clip(CircleShape)
                    .background(Color(0xFFE3F2FD))
                    .border(4.dp, Color(0xFF2196F3), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(32.dp),
                    color = Color(0xFF2196F3)
                )
            }
        } else {
            // A staged action takes precedence over the saved user: SET shows the staged URI,
            // REMOVE shows no image even when the user has one, and only NONE falls back to the
            // stored profileImageUri. The when is used as a value, so it must list every action.
            val currentProfileImageUri = when (profileUiState.value.stagedProfileImageAction) {
                ProfileImageAction.SET -> profileUiState.value.stagedProfileImageUri
                ProfileImageAction.REMOVE -> null
                ProfileImageAction.NONE -> profileUiState.value.user?.profileImageUri
            }

            // The picker reports removal as a null URI, which becomes a remove request; any
            // non-null URI is passed on as the new image.
            ProfileImagePicker(
                currentProfileImageUri = currentProfileImageUri,
                onImageChange = { newImageUri ->
                    if (newImageUri == null) {
                        profileViewModel.requestRemoveProfileImage()
                    } else {
                        profileViewModel.updateProfileImage(newImageUri)
                    }
                },
                size = 120.dp,
                isEditable = true
            )
        }

        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = if (profileUiState.value.isLoading) {
                stringResource(R.string.loading)
            } else {
                // The elvis operator binds looser than the call chain, so substringAfter and
                // substringBefore trim only the default greeting, never the user's name. For a
                // greeting shaped like "Hi, Friend!" the result would be "Friend"; if either
                // delimiter is missing, that step returns the string unchanged.
                profileUiState.value.user?.name ?: stringResource(R.string.greeting_default)
                    .substringAfter(", ")
                    .substringBefore("!")
            },
            color = Color(0xFF1A1A1A),
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
