/*
 * Renders the body of a modal bottom sheet for the meme and caption feature. It shows one of three
 * things: a feedback form, a generation-in-progress indicator, or a scrollable list of meme or
 * caption results. All inputs arrive through the constructor as shared Compose state holders, so
 * the sheet redraws whenever the caller changes the sheet type, the loader flags, the selected tab
 * or the result lists. Picking a result writes the chosen text back into shared state, logs an
 * analytics event, hides the sheet and then marks the feature as tried. Submitting feedback sends
 * a server request and navigates only when that request reports success.
 */
package com.syrono.ai.keyboard.app.clever_meme

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.apptheme.caption2
import com.syrono.ai.keyboard.app.components.DotsTyping
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds every dependency as a constructor field, so the composable invoke needs no state
 * arguments; the MutableState fields belong to the caller, and this class both reads and writes
 * them.
 */
@OptIn(ExperimentalMaterialApi::class)
class CleverMemeHomeModalSheetContent(
    private val modelSheetType: MutableState<ModalSheetType>,
    private val scope: CoroutineScope,
    private val syroNoServerDelegate: Lazy<SyroNoServer>,
    private val selectedPlan: String,
    private val totalImagesUsed: MutableState<Int>,
    private val totalImagesUsedInDay: MutableState<Int>,
    private val prefsDelegate: CachedPreferenceModel<Prefs>,
    private val navController: NavHostController,
    private val context: Context,
    private val modalSheetState: ModalBottomSheetState,
    private val moreMemeLoaderDelegate: MutableState<Boolean>,
    private val moreCaptionLoaderDelegate: MutableState<Boolean>,
    private val selectedItemDelegate: MutableState<String>,
    private val memesListDelegate: MutableState<List<ImageItem>>,
    private val captionsListDelegate: MutableState<List<ImageItem>>,
    private val isTriedFeatureDelegate: MutableState<Boolean>,
    private val memeTextDelegate: MutableState<String>,
    private val captionTextDelegate: MutableState<String>
) {
    /**
     * Calling an instance like a function emits the sheet content; the when below picks which
     * branch appears on each recomposition.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Reads the preference model through property delegation; prefs is used only inside the
        // feedback callback, where it supplies the two model names at submit time.
        val prefs by prefsDelegate
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Branch order matters: a Feedback sheet type wins even while a loader flag is set,
            // and the result list appears only when the type is not Feedback and both loader flags
            // are false.
            when {
                modelSheetType.value == ModalSheetType.Feedback -> {
                    FeedbackBottomSheet(
                        onSubmit = { message ->
                            scope.launch {
                                // upsertFeedback runs in the supplied coroutine scope, outside
                                // composition, and its Boolean result gates navigation, so a false
                                // result leaves the user on the sheet. Email and number are sent
                                // empty. The message body puts usage counters, plan and the two
                                // model settings before the user's own text.
                                if (syroNoServerDelegate.value.upsertFeedback(
                                        email = "",
                                        type = selectedPlan,
                                        number = "",
                                        category = "clever_type_vision",
                                        message = "\n ------------------"
                                                + "\n Total Images Used " + totalImagesUsed.value
                                                + "\n Total Images Used In Day " + totalImagesUsedInDay.value
                                                + "\n User Plan " + selectedPlan
                                                + "\n Vision Model "
                                                + prefs.cleverVision.naturalLanguageModel.get()
                                                + "\n Hand Write Model "
                                                + prefs.cleverVision.handWriteModel.get()
                                                + "---------------------------------------------"
                                                + "\n${message}",
                                    )
                                ) {
                                    navController.navigate(
                                        Screen.WelcomeDonePage.route
                                    )
                                }
                            }
                        }
                    )
                }
                // Either flag is enough to show the waiting state; for example, a false meme
                // loader and a true caption loader still show it.
                moreMemeLoaderDelegate.value || moreCaptionLoaderDelegate.value -> {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(200.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,

                        ) {
                        // The label follows the selected tab, not the flag that is set: any
                        // selection other than the localized meme string reads as captions, even
                        // when only the meme loader is on.
                        Text(
                            text = if (selectedItemDelegate.value == stringResource(R.string.meme)) "Generating memes..."
                            else "Generating captions...",
                            color = Color.Black,
                            style = caption2,
                            modifier = Modifier.padding(
                                start = 16.dp,
                                end = 16.dp,
                                top = 32.dp,
                                bottom = 12.dp
                            )
                        )
                        // The animated dots sit under the label inside a column of fixed 200dp
                        // height, which gives the sheet a stable size while loading.
                        DotsTyping(modifier = Modifier.padding(top = 8.dp))
                    }
                }
                else -> {
                    // Shows the list that matches the selected tab; this check uses
                    // context.getString, while the label above uses stringResource, and both
                    // resolve the same R.string.meme.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // LazyColumn requires keys to be unique within the list. Both response
                        // types key by imageUrl, and any other item type keys by an empty string
                        // and renders no card.
                        items(
                            items = if (selectedItemDelegate.value == context.getString(R.string.meme)) memesListDelegate.value else captionsListDelegate.value,
                            key = {

                                when (it) {
                                    is MemeItemResponse -> {
                                        it.imageUrl
                                    }
                                    is CaptionItemResponse -> {
                                        it.imageUrl
                                    }
                                    else -> {
                                        ""
                                    }
                                }
                            }
                        ) { item ->
                            when (item) {
                                is MemeItemResponse -> {
                                    // Both meme card callbacks do the same work and differ only in
                                    // the analytics event name: each stores the meme name, tracks
                                    // the event, then hides the sheet.
                                    MemeCard(
                                        item = item,
                                        onCardClick = {
                                            memeTextDelegate.value = item.name
                                            Analytics.track(
                                                "CleverVision Meme Get With Text",
                                                mapOf(
                                                    "meme" to item.name,
                                                    "clever_type_plan" to selectedPlan,
                                                )
                                            )
                                            scope.launch {
                                                // hide suspends until the sheet animation ends, so
                                                // isTriedFeature is set only after the sheet is
                                                // gone; if the coroutine is cancelled during hide,
                                                // the flag stays unchanged.
                                                modalSheetState.hide()
                                                isTriedFeatureDelegate.value = true
                                            }
                                        },
                                        onGenerateText = {
                                            memeTextDelegate.value = item.name
                                            Analytics.track(
                                                "CleverVision Meme Get Text",
                                                mapOf(
                                                    "meme" to item.name,
                                                    "clever_type_plan" to selectedPlan,
                                                )
                                            )
                                            scope.launch {
                                                modalSheetState.hide()
                                                isTriedFeatureDelegate.value = true
                                            }

                                        }
                                    )
                                }
                                is CaptionItemResponse -> {
                                    // Only the top text is stored in captionText and tracked,
                                    // while both texts go to captionListToInput once the sheet has
                                    // hidden.
                                    CaptionCard(
                                        item = item,
                                        onCardClick = {
                                            captionTextDelegate.value = item.topText
                                            Analytics.track(
                                                "CleverVision Caption Set",
                                                mapOf(
                                                    "caption_type" to "top",
                                                    "caption" to item.topText,
                                                    "clever_type_plan" to selectedPlan,
                                                )
                                            )
                                            scope.launch {
                                                modalSheetState.hide()
                                                // Runs in the same coroutine after hide returns and
                                                // before isTriedFeature is set, so the caption is
                                                // handed over only once the sheet is closed.
                                                captionListToInput(
                                                    item.topText,
                                                    item.bottomText
                                                )
                                                isTriedFeatureDelegate.value = true
                                            }
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            } // When End
        } // Column End
    }
}
