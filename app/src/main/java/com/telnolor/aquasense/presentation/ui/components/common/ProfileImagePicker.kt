/*
 * Shows the current profile photo and, when editing is allowed, lets the user replace or remove it
 * through a small dialog. The composable never stores the photo itself. It decodes whatever URI
 * the caller passes in and reports a new URI, or null, through onImageChange, so the caller must
 * pass the new value back in before the picture changes. The camera path creates a temporary URI
 * with ProfileImageManager, remembers it, and reports it only after the camera says the picture
 * was saved. The gallery path reports the content URI it gets back.
 */
package com.telnolor.aquasense.presentation.ui.components.common

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.telnolor.aquasense.R
import com.telnolor.aquasense.utils.ProfileImageManager

/**
 * Round profile photo. When editable, a tap offers camera, gallery and (with a photo) remove;
 * the chosen image's URI, or null for remove, goes to onImageChange. The photo is decoded from
 * its file:// or content:// URI.
 */
@Composable
fun ProfileImagePicker(
    currentProfileImageUri: String?,
    onImageChange: (String?) -> Unit,
    size: Dp,
    isEditable: Boolean
) {
    val context = LocalContext.current
    // Created once per composition and reused for every camera capture.
    val profileImageManager = remember { ProfileImageManager() }
    var showOptions by remember { mutableStateOf(false) }
    // TakePicture's result is only a Boolean, so the URI given to launch is kept here until the
    // result arrives.
    var cameraImageUri by remember { mutableStateOf<Uri?>(null) }

    // A cancelled pick returns null and leaves the current photo unchanged.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { onImageChange(it.toString()) }
    }
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        if (saved) cameraImageUri?.let { onImageChange(it.toString()) }
    }

    // Decoded on the main thread during composition, and decoded again only when the URI string
    // changes. A failed open, a null stream or an undecodable file all end as null, which shows
    // the placeholder icon.
    val imageBitmap = remember(currentProfileImageUri) {
        currentProfileImageUri?.let { uri ->
            try {
                context.contentResolver.openInputStream(Uri.parse(uri))?.use { BitmapFactory.decodeStream(it) }
                    ?.asImageBitmap()
            } catch (e: Exception) {
                null
            }
        }
    }

    // Read here because the semantics block below is not composable and cannot call
    // stringResource.
    val chooseText = stringResource(R.string.choose_profile_photo)
    // clip comes before background so the fill is circular, and the border is drawn on top with
    // the same CircleShape.
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(Color(0xFFE3F2FD))
            .border(4.dp, Color(0xFF2196F3), CircleShape)
            .then(
                if (isEditable) {
                    // The click handler and the description are added only when the picker is
                    // editable; otherwise the circle does not respond to taps.
                    Modifier
                        .clickable { showOptions = true }
                        .semantics { contentDescription = chooseText }
                } else Modifier
            ),
        contentAlignment = Alignment.Center
    ) {
        if (imageBitmap != null) {
            Image(
                bitmap = imageBitmap,
                contentDescription = stringResource(R.string.profile_title),
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            // The placeholder is half the circle's size, e.g. 60 dp inside a 120 dp picker.
            Icon(
                Icons.Filled.Person,
                contentDescription = null,
                tint = Color(0xFF2196F3),
                modifier = Modifier.size(size / 2)
            )
        }
    }

    // The dialog has no confirm button; every action is either an option row or Cancel.
    if (showOptions) {
        AlertDialog(
            onDismissRequest = { showOptions = false },
            title = { Text(chooseText) },
            text = {
                Column {
                    // Each option closes the dialog first. If createTempImageUri yields null, the
                    // camera is not launched and nothing is reported.
                    TextButton(onClick = {
                        showOptions = false
                        cameraImageUri = profileImageManager.createTempImageUri(context)
                        cameraImageUri?.let { cameraLauncher.launch(it) }
                    }) {
                        Text(stringResource(R.string.camera_option), color = Color(0xFF007BFF))
                    }
                    TextButton(onClick = {
                        showOptions = false
                        galleryLauncher.launch("image/*")
                    }) {
                        Text(stringResource(R.string.gallery_option), color = Color(0xFF007BFF))
                    }
                    // Remove is offered whenever a URI is set, even if that URI failed to decode
                    // and the placeholder is showing.
                    if (currentProfileImageUri != null) {
                        TextButton(onClick = {
                            showOptions = false
                            onImageChange(null)
                        }) {
                            Text(stringResource(R.string.remove_photo_option), color = Color(0xFFFF5733))
                        }
                    }
                }
            },
            confirmButton = {},
            dismissButton = {
                TextButton(onClick = { showOptions = false }) {
                    Text(stringResource(R.string.cancel), color = Color(0xFF666666))
                }
            }
        )
    }
}
