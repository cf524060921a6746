/*
 * Renders the body of a meme and caption screen as an object that can be passed wherever a
 * `@Composable () -> Unit` is expected. A horizontal feature selector sits on top, and the value
 * in selectedItem then chooses between a meme flow and a caption flow with the same layout. Each
 * flow has an idle view, which shows either a quota message with a contact button or a photo
 * upload prompt, and a result view with the captured image, generated text and follow-up actions.
 * All state lives in MutableState holders owned by the caller; the class reads them while
 * composing and hands them to click handlers, whose writes drive recomposition.
 */
package com.syrono.ai.keyboard.app.clever_meme

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.caption2
import com.syrono.ai.keyboard.app.apptheme.headline6
import com.syrono.ai.keyboard.app.components.DotsTyping
import com.selletra.screenshot.ScreenshotBox
import com.selletra.screenshot.ScreenshotState
import kotlinx.coroutines.CoroutineScope

/**
 * Holds no state of its own: every field is either a caller-owned MutableState, a lazily resolved
 * service, or a launcher and controller created by the caller. The same holders are shared with
 * the top-level helper functions called below, so those helpers and this view always see one
 * common copy of the screen state. Because the class implements the function type, callers invoke
 * it as content, and each recomposition re-reads the current `.value` of these holders.
 */
class CleverMemeHomeScreenContent(
    private val selectedPlan: String,
    private val totalImagesUsed: MutableState<Int>,
    private val totalImagesUsedInDay: MutableState<Int>,
    private val context: Context,
    private val imagePickerLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val tutorialManager: Lazy<TutorialManager>,
    private val items: List<String>,
    private val scope: CoroutineScope,
    private val smartActionRepository: Lazy<SmartActionRepository>,
    private val selectedItem: MutableState<String?>,
    private val memeText: MutableState<String?>,
    private val image: MutableState<Bitmap?>,
    private val jobState: MutableState<MemeOutputJobState>,
    private val memeLoader: MutableState<Boolean>,
    private val imageDescription: MutableState<String?>,
    private val isTriedFeature: MutableState<Boolean>,
    private val captionText: MutableState<String?>,
    private val captionLoader: MutableState<Boolean>,
    private val screenshotState: ScreenshotState,
    private val modalSheetState: ModalBottomSheetState,
    private val moreMemeLoader: MutableState<Boolean>,
    private val memesList: MutableState<List<MemeDto>?>,
    private val modelSheetType: MutableState<ModelSheetType?>,
    private val captionsList: MutableState<List<CaptionDto>?>,
    private val moreCaptionLoader: MutableState<Boolean>,
    private val navController: NavHostController
) : @Composable () -> Unit {

    // The opt-in is required by the clickable `Surface(onClick = ...)` overload used for the
    // try-again links, which Material marks as experimental. Reading any holder's `.value` inside
    // this function subscribes the composition to it, so a handler that changes memeText,
    // captionLoader or a quota counter makes this content redraw with the matching branch.
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun invoke() {
        // The outer column stacks the selector row above whichever flow is active and centres that
        // flow horizontally.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Feature selector row
            Box(
                modifier = Modifier
                    .zIndex(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // The row's content lambda runs in the lazy list scope rather than in composition,
                // so memeContentItems is called there to add the selector entries. It receives the
                // selection, quota counters, loaders and result holders so that picking an entry
                // can update them directly. The surrounding Box raises the row with zIndex(1f) so
                // it draws above later siblings in the column.
                LazyRow(
                    modifier = Modifier.padding(
                        start = 8.dp,
                        top = 0.dp,
                        end = 8.dp,
                        bottom = 4.dp
                    ),
                    content = {
                            memeContentItems(
                                items = items,
                                selectedPlan = selectedPlan,
                                scope = scope,
                                totalImagesUsed = totalImagesUsed,
                                totalImagesUsedInDay = totalImagesUsedInDay,
                                context = context,
                                smartActionRepository = smartActionRepository,
                                selectedItem = selectedItem,
                                memeText = memeText,
                                image = image,
                                jobState = jobState,
                                memeLoader = memeLoader,
                                imageDescription = imageDescription,
                                isTriedFeature = isTriedFeature,
                                captionText = captionText,
                                captionLoader = captionLoader
                            )
                    }
                )
            }

            // The selection is compared with the localised meme label, so the check follows the
            // device language. Any other value, including null before anything is chosen, falls
            // through to the caption flow in the else branch.
            if (selectedItem.value == stringResource(id = R.string.meme)) {
                // The idle view shows only while no meme is loading and no meme text exists. If
                // memeLoader is true while memeText is still null, the result column is shown
                // instead so that its loading indicator can appear. Likewise, a non-empty memeText
                // keeps the result view visible once loading has finished.
                if (!memeLoader.value && memeText.value.isNullOrEmpty()) {
                    // The quota helper is given the counter holders themselves rather than their
                    // values, and it runs on every recomposition of this branch. The message
                    // therefore appears or disappears as soon as either usage count changes.
                    val quotaMessage = getImageQuotaMessage(
                        totalImagesUsed,
                        totalImagesUsedInDay
                    )
                    // A non-empty message replaces the upload prompt with the message and a
                    // contact button. A null or empty result falls through to the normal upload
                    // path. For example, if the helper returns a limit notice, the user sees no
                    // upload button at all in this branch.
                    if (!quotaMessage.isNullOrEmpty()) {
                        Text(
                            text = quotaMessage,
                            modifier = Modifier
                                .padding(
                                    start = 16.dp,
                                    top = 100.dp,
                                    end = 16.dp,
                                    bottom = 16.dp
                                ),
                            style = headline6.copy(textAlign = TextAlign.Center)
                        )
                        // Add contact customer button for image generation quota exceeded
                        ContactCustomerButton(
                            selectedPlan = selectedPlan,
                            totalImagesUsed = totalImagesUsed,
                            totalImagesUsedInDay = totalImagesUsedInDay,
                            context = context,
                            navController = navController
                        )
                    } else {
                        // With no quota message, the user is asked for a photo. The large top
                        // padding places this prompt well below the selector row.
                        Text(
                            text = stringResource(id = R.string.please_upload_a_photo_to_receive_a_meme_based_on_the_photo),
                            modifier = Modifier
                                .padding(
                                    start = 16.dp,
                                    top = 100.dp,
                                    end = 16.dp,
                                    bottom = 16.dp
                                ),
                            style = headline6.copy(textAlign = TextAlign.Center)
                        )
                        // The upload action receives both launchers and the tutorial manager along
                        // with the plan and quota counters. The meme and caption flows use the
                        // same call, so the photo step does not depend on which feature is
                        // selected.
                        Button(
                            onClick = {
                                uploadPhotoClick(
                                    selectedPlan = selectedPlan,
                                    totalImagesUsed = totalImagesUsed,
                                    totalImagesUsedInDay = totalImagesUsedInDay,
                                    context = context,
                                    imagePickerLauncher = imagePickerLauncher,
                                    permissionLauncher = permissionLauncher,
                                    tutorialManager = tutorialManager
                                )
                            },
                            modifier = Modifier.padding(top = 4.dp)
                        ) {
                            Text(text = stringResource(id = R.string.upload_photo))
                        }
                    }
                } else {
                    // The result view is shown while a meme is being generated or once its text
                    // exists.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The screenshot state wrapped here is the same object later passed to
                        // memeRegenerateClick. That handler therefore has access to the composed
                        // image and text, and isCaption = false selects the meme rendering of the
                        // shared content.
                        ScreenshotBox(screenshotState = screenshotState) {
                            ScreenshotContent(image, memeText, selectedPlan, isCaption = false)
                        }

                        // The follow-up actions appear only once meme text exists. While
                        // generation is still running, the view shows just the image area and the
                        // loader.
                        if (!memeText.value.isNullOrEmpty()) {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Asks for further memes using the stored image description.
                                // memeClick receives the loader, memesList, the sheet type holder
                                // and the modal sheet state, so the extra results and the bottom
                                // sheet are handled there rather than in this view.
                                OutlinedButton(
                                    onClick = {
                                        memeClick(
                                            selectedPlan,
                                            scope,
                                            moreMemeLoader,
                                            imageDescription,
                                            context,
                                            smartActionRepository,
                                            memesList,
                                            modelSheetType,
                                            modalSheetState
                                        )
                                    },
                                    modifier = Modifier.padding(8.dp).weight(1f),
                                    colors = ButtonDefaults.outlinedButtonColors(
                                        backgroundColor = Color.White,
                                        contentColor = MaterialTheme.colors.primary
                                    ),
                                ) {
                                    Text(
                                        text = stringResource(R.string.more_meme),
                                        style = MaterialTheme.typography.caption
                                    )
                                }
                                // Regeneration is given the screenshot state and the memeText
                                // holder but not the quota counters, unlike the caption variant
                                // below. Both buttons use weight(1f), so they split the row's
                                // width equally.
                                Button(
                                    onClick = {
                                        memeRegenerateClick(
                                            scope,
                                            selectedPlan,
                                            screenshotState,
                                            context,
                                            memeText
                                        )
                                    },
                                    modifier = Modifier.padding(8.dp).weight(1f)
                                ) {
                                    Text(
                                        text = stringResource(R.string.regenerate_meme),
                                        style = MaterialTheme.typography.caption
                                    )
                                }
                            }
                        }

                        // The try-again link uses the same condition as the action row above, so
                        // the two always appear together.
                        if (!memeText.value.isNullOrEmpty()) {
                            // Both flows pass the full set of meme and caption holders, including
                            // jobState, and differ only in the isCaption flag. The Surface uses
                            // Color.Unspecified as its colour, which keeps the link visually plain
                            // while still making it clickable.
                            Surface(
                                onClick = {
                                    resetClick(
                                        selectedPlan,
                                        memeText,
                                        scope,
                                        imageDescription,
                                        image,
                                        memesList,
                                        memeLoader,
                                        moreMemeLoader,
                                        captionText,
                                        captionsList,
                                        captionLoader,
                                        moreCaptionLoader,
                                        jobState,
                                        isCaption = false
                                    )
                                },
                                modifier = Modifier.padding(8.dp),
                                color = Color.Unspecified
                            ) {
                                Text(
                                    text = stringResource(R.string.try_again),
                                    style = MaterialTheme.typography.caption
                                )
                            }
                        }

                        // The loading text and the animated dots appear only while memeLoader is
                        // true. They show beneath the screenshot box, or beneath the action rows
                        // if text is already present.
                        if (memeLoader.value) {
                            Text(
                                text = "Generating meme...",
                                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp),
                                color = Color.Black,
                                style = caption2
                            )
                            DotsTyping(modifier = Modifier.padding(top = 8.dp))
                        }
                    }
                }
            } else {
                // The caption flow has the same structure as the meme flow, but it is keyed on
                // captionLoader and captionText. A leftover memeText does not affect this branch.
                if (!captionLoader.value && captionText.value.isNullOrEmpty()) {
                    // The same image quota check as in the meme flow guards the caption upload, so
                    // both features draw on one pair of usage counters.
                    val quotaMessage = getImageQuotaMessage(
                        totalImagesUsed,
                        totalImagesUsedInDay
                    )
                    // A non-empty quota message again replaces the caption upload prompt with the
                    // message and the contact button.
                    if (!quotaMessage.isNullOrEmpty()) {
                        Text(
                            text = quotaMessage,
                            modifier = Modifier
                                .padding(
                                    start = 16.dp,
                                    top = 100.dp,
                                    end = 16.dp,
                                    bottom = 16.dp
                                ),
                            style = headline6.copy(textAlign = TextAlign.Center)
                        )
                        // Add contact customer button for image generation quota exceeded
                        ContactCustomerButton(
                            selectedPlan = selectedPlan,
                            totalImagesUsed = totalImagesUsed,
                            totalImagesUsedInDay = totalImagesUsedInDay,
                            context = context,
                            navController = navController
                        )
                    } else {
                        // This prompt asks for a photo to caption, using the same padding and
                        // style as the meme prompt.
                        Text(
                            text = stringResource(id = R.string.please_upload_a_photo_to_receive_a_caption_based_on_the_photo),
                            modifier = Modifier
                                .padding(
                                    start = 16.dp,
                                    top = 100.dp,
                                    end = 16.dp,
                                    bottom = 16.dp
                                ),
                            style = headline6.copy(textAlign = TextAlign.Center)
                        )
                        // The upload call here is identical to the meme flow. Which feature
                        // processes the photo depends on the selection state, not on this button.
                        Button(
                            onClick = {
                                uploadPhotoClick(
                                    selectedPlan = selectedPlan,
                                    totalImagesUsed = totalImagesUsed,
                                    totalImagesUsedInDay = totalImagesUsedInDay,
                                    context = context,
                                    imagePickerLauncher = imagePickerLauncher,
                                    permissionLauncher = permissionLauncher,
                                    tutorialManager = tutorialManager
                                )
                            },
                            modifier = Modifier.padding(top = 4.dp)
                        ) {
                            Text(text = stringResource(id = R.string.upload_photo))
                        }
                    }
                } else {
                    // The caption result view is shown while a caption is being generated or once
                    // its text exists.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The same screenshotState instance is shared with the meme branch. Only
                        // one branch is composed at a time, so the box always wraps the active
                        // flow's content, here rendered with isCaption = true.
                        ScreenshotBox(screenshotState = screenshotState) {
                            ScreenshotContent(image, captionText, selectedPlan, isCaption = true)
                        }

                        // The more and regenerate caption actions need existing caption text, and
                        // are hidden while the first caption is still loading.
                        if (!captionText.value.isNullOrEmpty()) {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // captionClick receives memesList as well as captionsList, plus
                                // the modal sheet state and the sheet type holder, so this one
                                // handler has access to both result lists.
                                OutlinedButton(
                                    onClick = {
                                        captionClick(
                                            selectedPlan,
                                            scope,
                                            moreCaptionLoader,
                                            imageDescription,
                                            context,
                                            smartActionRepository,
                                            captionsList,
                                            memesList,
                                            modelSheetType,
                                            modalSheetState
                                        )
                                    },
                                    modifier = Modifier.padding(8.dp).weight(1f),
                                    colors = ButtonDefaults.outlinedButtonColors(
                                        backgroundColor = Color.White,
                                        contentColor = MaterialTheme.colors.primary
                                    ),
                                ) {
                                    Text(
                                        text = stringResource(R.string.more_caption),
                                        style = MaterialTheme.typography.caption
                                    )
                                }
                                // Unlike the meme regenerate call, this one also receives both
                                // quota counters along with the screenshot state and the
                                // captionText holder.
                                Button(
                                    onClick = {
                                        captionRegenerateClick(
                                            scope,
                                            selectedPlan,
                                            totalImagesUsed,
                                            totalImagesUsedInDay,
                                            screenshotState,
                                            context,
                                            captionText
                                        )
                                    },
                                    modifier = Modifier.padding(8.dp).weight(1f)
                                ) {
                                    Text(
                                        text = stringResource(R.string.regenerate_caption),
                                        style = MaterialTheme.typography.caption
                                    )
                                }
                            }
                        }

                        // The try-again link appears together with the caption action row, because
                        // both use the same non-empty captionText condition.
                        if (!captionText.value.isNullOrEmpty()) {
                            // The argument list matches the meme reset call, and only isCaption =
                            // true differs, so any difference in what gets cleared is decided
                            // inside resetClick.
                            Surface(
                                onClick = {
                                    resetClick(
                                        selectedPlan,
                                        memeText,
                                        scope,
                                        imageDescription,
                                        image,
                                        memesList,
                                        memeLoader,
                                        moreMemeLoader,
                                        captionText,
                                        captionsList,
                                        captionLoader,
                                        moreCaptionLoader,
                                        jobState,
                                        isCaption = true
                                    )
                                },
                                modifier = Modifier.padding(8.dp),
                                color = Color.Unspecified
                            ) {
                                Text(
                                    text = stringResource(R.string.try_again),
                                    style = MaterialTheme.typography.caption
                                )
                            }
                        }

                        // The caption loader mirrors the meme one, showing a hard-coded status
                        // line and the typing dots while captionLoader is true.
                        if (captionLoader.value) {
                            Text(
                                text = "Generating Caption...",
                                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp),
                                color = Color.Black,
                                style = caption2
                            )
                            DotsTyping(modifier = Modifier.padding(top = 8.dp))
                        }
                    }
                }
            }
        }
    }
}
