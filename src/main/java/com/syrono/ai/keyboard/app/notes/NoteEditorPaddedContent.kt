/*
 * Renders the padded body of the note editor screen as a callable composable object. When invoked
 * with scaffold padding, it shows a centered spinner while loading. Otherwise it shows a column
 * with an optional enable-keyboard banner above a bordered editing area. All mutable state lives
 * in MutableState holders passed into the constructor: this code reads them to choose what to
 * compose and passes the same holders on to NoteEditorContent and loadSampleText. Because the
 * holders are read during composition, any write to them recomposes the branches that depend on
 * them. The class keeps no state of its own beyond these constructor references.
 */
package com.syrono.ai.keyboard.app.notes

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.IRIS100
import com.syrono.ai.keyboard.app.apptheme.grey_border
import com.syrono.ai.keyboard.ime.theme.red_primary
import com.syrono.ai.keyboard.lib.util.TextHistoryManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Only plain references are stored here. tokensUsed is a plain Long rather than a state holder, so
 * the banner threshold is judged against the value given at construction and does not change
 * unless a new instance is built.
 */
class NoteEditorPaddedContent(
    private val isLoading: MutableState<Boolean>,
    private val tokensUsed: Long,
    private val context: Context,
    private val isKeyboardEnabled: MutableState<Boolean>,
    private val isKeyboardPromptDismissed: MutableState<Boolean>,
    private val undoRedoManager: UndoRedoManager,
    private val scope: CoroutineScope,
    private val notesManager: Lazy<NotesManager>,
    private val textHistoryManager: TextHistoryManager,
    private val showContent: MutableState<Boolean>,
    private val contentFocusRequester: FocusRequester,
    private val contentText: MutableState<TextFieldValue>,
    private val contentHasFocus: MutableState<Boolean>,
    private val canUndo: MutableState<Boolean>,
    private val canRedo: MutableState<Boolean>,
    private val delimiters: Set<Char>,
    private val hasShownLimitToast: MutableState<Boolean>,
    private val hasStartedTyping: MutableState<Boolean>,
    private val showAIHighlight: MutableState<Boolean>,
    private val lastContentText: MutableState<String>,
    private val autoSaveJob: MutableState<Job?>,
    private val isSaving: MutableState<Boolean>,
    private val note: MutableState<Note?>,
) {
    /**
     * Declaring invoke as an operator lets a caller treat an instance like a composable lambda,
     * for example calling it with the PaddingValues a Scaffold hands to its content.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Padding is applied before any child is placed, so the spinner, banner and editor all lay
        // out inside the insets the caller supplies.
        Box(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentAlignment = Alignment.TopStart
        ) {
            // While isLoading is true, the banner and editor are not composed at all. Any
            // remembered state inside NoteEditorContent leaves the composition and starts fresh
            // when loading ends.
            if (isLoading.value) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) { CircularProgressIndicator(color = red_primary) }
            } else {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Prompt to enable the keyboard once enough tokens were used and it is still disabled
                    if (tokensUsed > 150 && !isKeyboardEnabled.value && !isKeyboardPromptDismissed.value) {
                        // The comparison is strict: 151 tokens with the keyboard disabled and the
                        // banner not dismissed shows it, but exactly 150 does not. The whole
                        // banner surface is clickable, not just its text.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 8.dp)
                                .background(
                                    IRIS100.copy(alpha = 0.1f),
                                    RoundedCornerShape(12.dp)
                                )
                                .clickable {
                                    // Opens the system screen listing input methods, where the
                                    // keyboard can be switched on. The banner only hides once
                                    // isKeyboardEnabled is updated by whoever owns that holder.
                                    context.startActivity(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS))
                                }
                        ) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp, vertical = 8.dp),
                                horizontalArrangement = Arrangement.spacedBy(6.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_keyboard),
                                    contentDescription = "Keyboard",
                                    modifier = Modifier.size(24.dp),
                                    tint = IRIS100
                                )
                                // Row's spacedBy(6.dp) also puts 6dp on each side of this spacer,
                                // so the gap between the icon and the text column is 6 + 8 + 6 =
                                // 20dp.
                                Spacer(modifier = Modifier.width(8.dp))
                                // The weight of 1 gives the text column all width left after the
                                // icon, spacer and close button, keeping the close button pinned
                                // to the end of the row.
                                Column(
                                    modifier = Modifier.weight(1f),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    Text(
                                        text = stringResource(R.string.type_with_syrono_in_any_app),
                                        color = IRIS100,
                                        style = MaterialTheme.typography.bodyMedium
                                    )
                                    Text(
                                        text = stringResource(R.string.enable_keyboard),
                                        color = IRIS100,
                                        textAlign = TextAlign.Start,
                                        style = MaterialTheme.typography.titleLarge
                                    )
                                }
                                // The button handles its own tap, so tapping the close icon only
                                // sets the dismissed flag and does not also launch settings. On
                                // the next recomposition the banner condition becomes false and
                                // the banner disappears. How long that lasts depends on the
                                // lifetime of the holder the caller passed in.
                                IconButton(
                                    onClick = { isKeyboardPromptDismissed.value = true },
                                    modifier = Modifier.size(24.dp)
                                ) {
                                    Icon(
                                        imageVector = Icons.Outlined.Close,
                                        contentDescription = "Close",
                                        tint = IRIS100
                                    )
                                }
                            }
                        }
                    }
                    // Column measures this box after the banner, so fillMaxSize takes only the
                    // height left below the banner, or the whole height when the banner is hidden.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp, vertical = 8.dp)
                            .border(
                                width = 1.dp,
                                color = grey_border,
                                shape = RoundedCornerShape(8.dp)
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Each tween runs 600ms after a 200ms delay, so the editor finishes
                        // appearing about 800ms after showContent turns true. The fade and slide
                        // are joined with plus, so they run together. The slide starts half the
                        // content's height lower, so a 1000px tall editor begins 500px down.
                        AnimatedVisibility(
                            visible = showContent.value,
                            enter = fadeIn(
                                animationSpec = tween(
                                    600, 200,
                                    FastOutSlowInEasing
                                )
                            ) + slideInVertically(
                                animationSpec = tween(600, 200, FastOutSlowInEasing),
                                initialOffsetY = { it / 2 }
                            )
                        ) {
                            // contentText here is the same holder the emptiness check below reads.
                            // Whatever value ends up stored in it decides whether the sample-text
                            // pill is shown over the editor.
                            NoteEditorContent(
                                context = context,
                                contentText = contentText,
                                contentHasFocus = contentHasFocus,
                                canUndo = canUndo,
                                canRedo = canRedo,
                                hasShownLimitToast = hasShownLimitToast,
                                hasStartedTyping = hasStartedTyping,
                                showAIHighlight = showAIHighlight,
                                lastContentText = lastContentText,
                                autoSaveJob = autoSaveJob,
                                isSaving = isSaving,
                                note = note,
                                contentFocusRequester = contentFocusRequester,
                                undoRedoManager = undoRedoManager,
                                textHistoryManager = textHistoryManager,
                                delimiters = delimiters,
                                notesManager = notesManager,
                                scope = scope
                            )
                        }
                        // Only the plain text is tested, so selection or composition ranges do not
                        // matter, and whitespace-only text counts as non-empty. The check sits
                        // outside AnimatedVisibility, so the pill can show while the editor is
                        // still hidden. It is drawn later in the Box, so it appears on top of the
                        // editor.
                        if (contentText.value.annotatedString.text.isEmpty()) {
                            // Modifier order sets the hit area. The bottom 16dp padding comes
                            // before the background and acts as an outer margin. The 16dp by 8dp
                            // padding comes after clickable, so the tinted, tappable pill includes
                            // that inner space around the label.
                            Box(
                                modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .padding(bottom = 16.dp)
                                    .background(
                                        IRIS100.copy(alpha = 0.1f),
                                        RoundedCornerShape(20.dp)
                                    )
                                    .clickable {
                                        // This runs in the click handler, not during composition,
                                        // so it executes once per tap. It receives the same
                                        // holders as NoteEditorContent except the focus requester
                                        // and the focus flag.
                                        loadSampleText(
                                            context = context,
                                            delimiters = delimiters,
                                            hasShownLimitToast = hasShownLimitToast,
                                            contentText = contentText,
                                            undoRedoManager = undoRedoManager,
                                            canUndo = canUndo,
                                            canRedo = canRedo,
                                            hasStartedTyping = hasStartedTyping,
                                            showAIHighlight = showAIHighlight,
                                            lastContentText = lastContentText,
                                            scope = scope,
                                            autoSaveJob = autoSaveJob,
                                            textHistoryManager = textHistoryManager,
                                            isSaving = isSaving,
                                            note = note,
                                            notesManager = notesManager
                                        )
                                    }
                                    .padding(horizontal = 16.dp, vertical = 8.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // The label is the pill's only child. Its size plus the inner
                                // padding sets the pill's width, since the pill has no width
                                // modifier.
                                Text(
                                    text = stringResource(R.string.try_our_sample_text),
                                    color = IRIS100,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
