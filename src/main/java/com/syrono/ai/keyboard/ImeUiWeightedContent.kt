/*
 * Fills a weighted slot of the keyboard column with the layout for the current UI mode, read from
 * the flags state. Most modes map to a single layout, while emoji search stacks a search panel
 * above the text layout. COMMON mode checks the keyboard manager's sub-state in a fixed order:
 * translate, then voice, then clever reply. The voice and clever reply branches first check a
 * runtime condition, either microphone permission or an enabled accessibility service. When that
 * check fails, they launch a one-time side effect instead of drawing a layout.
 */
package com.syrono.ai.keyboard

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import app.currency.KeyboardFlags
import app.rennebex.AccessibilityServiceChecker
import app.search.MediaSearchPanel
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.PermissionActivity
import com.syrono.ai.keyboard.ime.ImeUiMode
import com.syrono.ai.keyboard.ime.ImeUiSubType
import com.syrono.ai.keyboard.ime.chat_gpt.ChatGptInputLayout
import com.syrono.ai.keyboard.ime.clever_reply.LanviLiaLayout
import com.syrono.ai.keyboard.ime.clipboard.ClipboardInputLayout
import com.syrono.ai.keyboard.ime.grammar.GrammarInputLayout
import com.syrono.ai.keyboard.ime.media.MediaInputLayout
import com.syrono.ai.keyboard.ime.text.TextInputLayout
import com.syrono.ai.keyboard.ime.translate.TranslateLayout
import com.syrono.ai.keyboard.ime.word_tune.LanlaTecInputLayout

/**
 * Reading state.value makes this recompose when the flags change, so a new imeUiMode swaps the
 * layout. The box takes its weight share of the column's leftover height, and wrapContentHeight
 * keeps shorter content at the top. For example, a single child with weight 1f gets all the
 * remaining height.
 */
@Composable
internal fun ColumnScope.ImeUiWeightedContent(
    service: FlorisImeService,
    state: State<KeyboardFlags>,
    weight: Float,
) {
    // weight() rejects non-positive values with "invalid weight; must be greater than zero"
    Box(
        modifier = Modifier
            .weight(weight, fill = true)
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Each mode draws exactly one layout. COMMON branches on the active sub-state,
        // and any other sub-state draws nothing.
        when (state.value.imeUiMode) {
            ImeUiMode.TEXT -> TextInputLayout()
            ImeUiMode.MEDIA -> MediaInputLayout()
            ImeUiMode.CLIPBOARD -> ClipboardInputLayout()
            ImeUiMode.WORD_TUNE -> LanlaTecInputLayout()
            ImeUiMode.GRAMMAR -> GrammarInputLayout()
            ImeUiMode.CHAT_GPT -> ChatGptInputLayout()
            // The Column places the search panel above the text layout so both show at once.
            ImeUiMode.EMOJI_SEARCH -> Column {
                MediaSearchPanel(Modifier)
                TextInputLayout()
            }
            ImeUiMode.COMMON -> {
                // activeSubState is read straight from the keyboard manager, not from the flags
                // state passed in.
                if (service.keyboardManager.activeSubState == ImeUiSubType.TRANSLATE) {
                    TranslateLayout()
                } else if (service.keyboardManager.activeSubState == ImeUiSubType.VOICE) {
                    // Checked on every composition. Without the permission nothing is drawn, and
                    // the hide-and-launch step runs once when this branch enters composition.
                    if (ContextCompat.checkSelfPermission(service.resourcesContext, Manifest.permission.RECORD_AUDIO) !=
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        // Hide the keyboard and ask for the microphone permission in a separate activity
                        LaunchedEffect(Unit) {
                        // If no service instance is returned, the whole block is skipped and
                        // nothing is hidden or launched. Inside apply, this is that service, and
                        // it serves as the Context for the intent and the toast.
                        FlorisImeService.currentInputMethodService()?.apply {
                            requestHideSelf(0)
                            try {
                                startActivity(
                                    Intent(this, PermissionActivity::class.java).apply {
                                        putExtra("extra_permission", Manifest.permission.RECORD_AUDIO)
                                        // NEW_TASK is required to start an activity from a service
                                        // context, and CLEAR_TASK clears any existing task before
                                        // the permission activity starts.
                                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    },
                                )
                            } catch (e: ActivityNotFoundException) {
                                // If the permission activity cannot be found, a long toast shows
                                // the error instead of letting the exception escape the effect.
                                Toast.makeText(this, e.localizedMessage, Toast.LENGTH_LONG).show()
                            }
                        }
                        }
                    } else {
                        // Once the permission is granted, the normal text layout is drawn with
                        // voice input switched on.
                        TextInputLayout(isVoiceInputActivated = true)
                    }
                } else if (service.keyboardManager.activeSubState == ImeUiSubType.CLEVER_REPLY) {
                    // When the check fails, an analytics event is tracked and the video player is
                    // launched once when this branch enters composition instead of drawing a layout.
                    if (!AccessibilityServiceChecker.isAccessibilityServiceEnabled(service.resourcesContext)) {
                        LaunchedEffect(Unit) {
                        // The event is tracked before the player launches, with the clever reply
                        // icon recorded as its source.
                        Analytics.track(
                            "viewed_accessibility_video_player",
                            mapOf("source" to "clever_reply_icon"),
                        )
                        FlorisImeService.launchVideoPlayer()
                        }
                    } else {
                        LanviLiaLayout(Modifier)
                    }
                }
            }
        }
    }
}
