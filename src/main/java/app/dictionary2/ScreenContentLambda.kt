/*
 * Picks one of several contents by an integer screen index and renders it, handing every branch
 * the same isAnimating flag and onSkip callback. The branches read the flag differently. Some show
 * their action only while it is true, while the two account-reactivation branches disable their
 * button while it is true. Several branches delegate to composables defined elsewhere, and any
 * index outside zero to six falls through to an error state.
 */
package app.dictionary2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.account.AccountComposables
import app.backup.StringIds
import app.editor.compose.StringResources
import app.floatingbutton.drawSettingsItem
import app.notes.screen.NoteExporter
import app.notes.screen.NoteListComposables
import app.theme.AppColors
import app.theme.bodyStyle
import app.theme.titleStyle
import app.theme.warningStyle
import app.theme2.ThemeEditorUi
import app.state.StateUtils
import app.util.ContextUtils

private class ScreenContentLambda(
    private val screen: Int,
    private val isAnimating: Boolean,
    private val onSkip: () -> Unit,
) {
    @Composable
    fun Content() {
        // Each index selects a different piece of content sharing the same flag and callback
        when (screen) {
            0 -> ImportIntro(isAnimating, onSkip)
            // The done item exists only while isAnimating is true; otherwise this branch draws
            // nothing.
            1 -> if (isAnimating) drawSettingsItem(StringResources.get(StringIds.fb_done), onClick = onSkip)
            2 -> ThemeEditorUi.AdvancedSection(isAnimating, onSkip)
            3 -> {
                Column(Modifier.padding(16.dp)) {
                    // This branch uses the material Text and Surface rather than the material3
                    // ones used further down, and it sets the title style and colour explicitly.
                    androidx.compose.material.Text(
                        text = StringResources.get(StringIds.notes_sunset__title),
                        style = titleStyle,
                        color = AppColors.black,
                        fontWeight = FontWeight.Bold
                    )

                    Spacer(Modifier.height(4.dp))

                    // The body string takes a date from NoteExporter as its format argument and is
                    // drawn in black at 70 percent opacity.
                    androidx.compose.material.Text(
                        text = StringResources.get(StringIds.notes_sunset__body, NoteExporter.formatFallbackDate()),
                        style = bodyStyle,
                        color = AppColors.black.copy(alpha = 0.7f)
                    )

                    // The tappable action surface and the gap above it appear only while
                    // isAnimating is true, and the whole surface, not just its content, calls
                    // onSkip.
                    if (isAnimating) {
                        Spacer(Modifier.height(12.dp))
                        androidx.compose.material.Surface(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(onClick = onSkip),
                            shape = RoundedCornerShape(12.dp),
                            color = AppColors.gradient2,
                            content = NoteListComposables.sunsetActionContent
                        )
                    }
                }
            }
            4 -> ContextUtils.promptRow(isAnimating, onSkip)
            5 -> {
                // A transparent Surface with a 16 dp rounded shape wraps the same content that
                // index 6 draws bare; apart from that wrapper, the two branches match.
                Surface(
                    shape = RoundedCornerShape(16.dp),
                    color = Color.Transparent
                ) {
                    Box(contentAlignment = Alignment.Center) {
                        Column(Modifier.padding(20.dp)) {
                            androidx.compose.material3.Text(
                                text = StringResources.get(StringIds.this_account_has_been_deleted_would_you_like_to_reactivate_it),
                                style = warningStyle.copy(
                                    textAlign = TextAlign.Center
                                )
                            )

                            // Unlike the earlier branches, this button is disabled while
                            // isAnimating is true, so onSkip cannot fire during that time.
                            Button(
                                onClick = onSkip,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 16.dp)
                                    .height(56.dp),
                                enabled = !isAnimating,
                                shape = RoundedCornerShape(16),
                                content = AccountComposables.reactivateButtonContent
                            )
                        }
                    }
                }
            }
            6 -> {
                Box(contentAlignment = Alignment.Center) {
                    Column(Modifier.padding(20.dp)) {
                        androidx.compose.material3.Text(
                            text = StringResources.get(StringIds.this_account_has_been_deleted_would_you_like_to_reactivate_it),
                            style = warningStyle.copy(
                                textAlign = TextAlign.Center
                            )
                        )

                        // Same button as index 5: full width, 56 dp tall, and disabled while
                        // isAnimating is true.
                        Button(
                            onClick = onSkip,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 16.dp)
                                .height(56.dp),
                            enabled = !isAnimating,
                            shape = RoundedCornerShape(16),
                            content = AccountComposables.reactivateButtonContent
                        )
                    }
                }
            }
            else -> StateUtils.errorState(isAnimating, onSkip)
        }
    }
}
