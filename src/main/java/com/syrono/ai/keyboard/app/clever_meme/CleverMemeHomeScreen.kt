package com.syrono.ai.keyboard.app.clever_meme

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.selletra.screenshot.ScreenshotBox
import com.selletra.screenshot.ScreenshotState
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.apptheme.headline6
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.blockingPref
import com.syrono.ai.keyboard.lib.compose.FlorisScreen
import com.syrono.ai.keyboard.smartActionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Route cleverMemeHome: the user uploads a photo, which is shown as a meme (MemeScreenContent: the
 * photo, the plan's logo and the meme text, which LoadMemeAction has the backend make from the photo), shared as an image (shareMeme) or
 * replaced by another photo. The screen view and the usage counters are logged on entry.
 */
@Composable
fun CleverMemeHomeScreen() = FlorisScreen {
    title = stringResource(R.string.clever_vision)
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val prefs by florisPreferenceModel()
    val selectedPlan = remember { context.blockingPref().value.getSelectedPlan() }
    val totalImagesUsed = remember { mutableStateOf(prefs.user.totalImagesUsed.get()) }
    val totalImagesUsedInDay = remember { mutableStateOf(prefs.user.totalImagesUsedInDay.get()) }
    val image = remember { mutableStateOf<Uri?>(null) }
    val memeText = remember { mutableStateOf<String?>(null) }
    val jobState = remember { mutableStateOf<Job?>(null) }
    val memeLoader = remember { mutableStateOf(false) }
    val imageDescription = remember { mutableStateOf<String?>(null) }
    val isTriedFeature = remember { mutableStateOf(false) }
    val screenshotState = remember { ScreenshotState() }
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            image.value = uri
            memeText.value = null
            imageDescription.value = null
            jobState.value = scope.launch(Dispatchers.IO) {
                LoadMemeAction(selectedPlan, totalImagesUsed, totalImagesUsedInDay, context, memeLoader, image, imageDescription, context.smartActionRepository(), isTriedFeature, memeText).load()
            }
        }
    }
    LaunchedEffect(Unit) {
        CleverMemeScreenViewTracker(selectedPlan, totalImagesUsed, totalImagesUsedInDay).track()
        CleverMemeUsageLogger(totalImagesUsed, totalImagesUsedInDay).log()
    }

    content {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            if (image.value == null) {
                Text(
                    text = stringResource(R.string.please_upload_a_photo_to_receive_a_meme_based_on_the_photo),
                    modifier = Modifier.padding(start = 16.dp, top = 100.dp, end = 16.dp, bottom = 16.dp),
                    style = headline6.copy(textAlign = TextAlign.Center),
                )
                Button(
                    onClick = {
                        Analytics.track(
                            "CleverVision Pick Image",
                            mapOf(
                                "type" to "meme",
                                "clever_type_plan" to selectedPlan,
                                "total_images_used" to totalImagesUsed.value,
                                "total_images_used_in_day" to totalImagesUsedInDay.value,
                            ),
                        )
                        imagePicker.launch("image/*")
                    },
                    modifier = Modifier.padding(top = 4.dp),
                ) {
                    Text(text = stringResource(R.string.upload_photo))
                }
            } else {
                ScreenshotBox(screenshotState = screenshotState) {
                    MemeScreenContent(image, memeText, selectedPlan) { uriState -> MemeImage(uriState.value) }
                }
                if (memeLoader.value) CircularProgressIndicator(modifier = Modifier.padding(8.dp))
                Row(horizontalArrangement = Arrangement.Center) {
                    Button(
                        onClick = { scope.launch { shareMeme(selectedPlan, screenshotState, context, memeText) } },
                        modifier = Modifier.padding(8.dp),
                    ) {
                        Text(text = stringResource(R.string.share), style = MaterialTheme.typography.caption)
                    }
                    TextButton(
                        onClick = {
                            scope.launch {
                                clearImage(jobState)
                                image.value = null
                                memeText.value = null
                            }
                        },
                        modifier = Modifier.padding(8.dp),
                    ) {
                        Text(text = stringResource(R.string.try_again), style = MaterialTheme.typography.caption)
                    }
                }
            }
        }
    }
}

/** The picked photo, decoded from its uri; nothing while it can't be read. */
@Composable
private fun MemeImage(uri: Uri?) {
    val context = LocalContext.current
    val bitmap = remember(uri) {
        uri?.let { runCatching { context.contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) }.getOrNull() }
    }
    if (bitmap != null) {
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
    }
}
