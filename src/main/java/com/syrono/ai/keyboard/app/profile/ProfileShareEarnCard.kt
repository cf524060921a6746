/*
 * Renders, as a composable lambda object, a profile card: a bordered column with a title row, a
 * description that embeds refererFreeWords, and a share button. When recomposition may be skipped,
 * the whole group is skipped. Otherwise the content lambda is built and run with the same composer
 * and changed flags. The button's click handler is a NotesScreenNavAction built from navController
 * and kept in the composer's remembered slot, so it is rebuilt only when the controller instance
 * changes.
 */
package com.syrono.ai.keyboard.app.profile

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.Text as MaterialText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.components.CtButton
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.app.apptheme.caption4
import com.syrono.ai.keyboard.app.apptheme.grey300
import com.syrono.ai.keyboard.app.apptheme.subtitle1
import com.syrono.ai.keyboard.app.notes.NotesScreenNavAction

// classId 0 draws the share-and-earn card, 1 an italic caption and 2 the content of an
// outlined dropdown button. For 1 and 2, navController holds the text and
// refererFreeWords the packed text color.
class ProfileShareEarnCard(
    val refererFreeWords: Long,
    val navController: Any?,
    val classId: Int
) : Function3<Any?, Composer, Int, Unit> {

    public override fun invoke(receiver: Any?, composer: Composer, changed: Int) {
        when (classId) {
            0 -> {
                // Bits 0x11 of changed tell whether any input changed. For example, changed = 16
                // gives 16 and 0x11 = 16, so with skipping allowed the previous output is reused.
                // With changed = 17 the result is 17, and the card is recomposed.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Built as a lambda and invoked at the end with the incoming composer and
                    // changed, so its content composes into the same composer.
                    val body: @Composable () -> Unit = {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = 20.dp
                            )
                            .border(
                                width = 1.dp,
                                color = grey300.copy(
                                    alpha = 0.2f
                                ),
                                shape = RoundedCornerShape(16.dp)
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier.padding(bottom = 8.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.share_earn),
                                color = black,
                                style = subtitle1
                            )
                        }
                        // refererFreeWords fills the string resource's format argument, so a value
                        // of 50 puts 50 into the sentence shown. The 0.7 alpha dims the text
                        // against the title.
                        Text(
                            text = stringResource(
                                R.string.get_free_words_for_every_friend_who_installs_and_sign_up_with_syrono_using_your_referral_link,
                                refererFreeWords
                            ),
                            modifier = Modifier.padding(bottom = 12.dp),
                            color = black.copy(
                                alpha = 0.7f
                            ),
                            style = body2
                        )
                        CtButton(
                            text = "Share with Friends",
                            onClick = run {
                                // The replace group keyed 5004770 brackets the remember logic, so
                                // its slot reads and writes stay at a stable position in the
                                // composition.
                                composer.startReplaceGroup(5004770)
                                // For this card, navController must hold a NavHostController; a
                                // null or any other type throws ClassCastException here.
                                val controller = navController as NavHostController
                                var onShareClick: Any? = composer.rememberedValue()
                                // Composer.Empty means nothing was stored yet, as on first
                                // composition. A different controller instance also forces a new
                                // action, so the handler is never left holding an older
                                // controller.
                                if (composer.changedInstance(controller) || onShareClick === Composer.Empty) {
                                    onShareClick = NotesScreenNavAction(controller, 12)
                                    composer.updateRememberedValue(onShareClick)
                                }
                                // Must pair with startReplaceGroup before the value leaves the run
                                // block, or the group nesting breaks.
                                composer.endReplaceGroup()
                                // The remembered slot is untyped, so the stored action is cast
                                // back to a no-argument click callback for CtButton.
                                @Suppress("UNCHECKED_CAST")
                                onShareClick as () -> Unit
                            },
                            modifier = Modifier.height(44.dp),
                            cornerRadius = 16.dp
                        )
                    }
                    }
                    (body as (Composer, Int) -> Unit).invoke(composer, changed)
                }
            }
        }
    }
}
