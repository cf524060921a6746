package com.syrono.ai.keyboard.app.profile

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.PURPLE_600
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.app.apptheme.white
import com.syrono.ai.keyboard.ime.theme.red_primary
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * classIds 1 and 2 of [ProfileAccountActionsItem] (the token limit banner card) as the first commit had them, moved here
 * unchanged: nothing in the tree builds them, and NextSentenceTokenLimitBannerOnClick0/1 stand nowhere. This file stays
 * out of the build.
 */
class ProfileScreenLambda5Leftovers private constructor(
    private val classId: Int,
    private val logoutEnabled: Boolean,
    private val isAnonymous: Boolean,
    private val deleteDataEnabled: Boolean,
    private val coroutineScope: Any?,
    private val isDeleteOrLogoutClicked: Any?,
    private val showSheet: Any?,
    private val sheetState: Any?,
    private val activeBottomSheetType: MutableState<Any?>?
) : Function3<Any?, Any?, Any?, Unit> {

    // Token limit banner: classId 1 draws the card content, any other value the card around it.
    constructor(
        logoutEnabled: Boolean,
        isAnonymous: Boolean,
        deleteDataEnabled: Boolean,
        coroutineScope: Lazy<*>,
        isDeleteOrLogoutClicked: CachedPreferenceModel<*>,
        showSheet: () -> Unit,
        sheetState: () -> Unit,
        activeBottomSheetType: MutableState<Any?>?,
        classId: Int
    ) : this(
        classId,
        logoutEnabled,
        isAnonymous,
        deleteDataEnabled,
        coroutineScope,
        isDeleteOrLogoutClicked,
        showSheet,
        sheetState,
        activeBottomSheetType
    )

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as Composer
        // Throws ClassCastException if p3 is not a Number.
        val changed = (p3 as Number).toInt()
        when (classId) {
            1 -> {
                p1 as ColumnScope
                composer.runComposable(changed) { LimitBanner() }
            }
            else -> {
                p1 as AnimatedVisibilityScope
                // The caller's changed flags are dropped here, and the constant 1 is passed
                // instead, so the card content always runs.
                composer.runComposable(1) { LimitBannerCard() }
            }
        }
    }

    // Runs composable content on the composer passed in by the caller; bit 0 of changed forces it to run.
    @Suppress("UNCHECKED_CAST")
    private fun Composer.runComposable(changed: Int, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(this, changed)
    }

    @Composable
    private fun LimitBannerCard() {
        // Wraps the same LimitBanner used for classId 1, so any change to the banner shows in both
        // forms.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(2.dp),
            shape = RoundedCornerShape(0.dp),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
        ) {
            LimitBanner()
        }
    }

    @Composable
    private fun LimitBanner() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Brush.linearGradient(listOf(Color(0xFF000000), Color(0xFF000000))))
                .padding(0.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // logoutEnabled takes priority, then deleteDataEnabled, then isAnonymous. The
                    // body text below must keep this order so each title stays paired with its
                    // message.
                    Text(
                        text = if (logoutEnabled) stringResource(R.string.sentence_suggestion_disabled) else if (deleteDataEnabled) stringResource(R.string.disable_sentence_suggestions) else if (isAnonymous) stringResource(R.string.limit_reached) else stringResource(R.string.free_limit_reached),
                        color = white,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = if (logoutEnabled) stringResource(R.string.we_ve_disabled_sentence_suggestions_due_to_low_usage_you_can_re_enable_it_anytime_in_settings) else if (deleteDataEnabled) stringResource(R.string.we_noticed_you_have_not_used_sentence_suggestions_you_can_disable_now) else if (isAnonymous) stringResource(R.string.you_ve_reached_your_premium_limit_for_next_sentence_suggestions_please_contact_support_for_assistance) else stringResource(R.string.get_unlimited_next_sentence_suggestions_with_premium),
                        color = white.copy(alpha = 0.9f),
                        fontSize = 12.sp
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
                // The cast is only valid for the banner constructors. With classId 0 it would
                // throw.
                val model = isDeleteOrLogoutClicked as CachedPreferenceModel<*>
                // When logoutEnabled is set, only the close button is shown.
                if (!logoutEnabled) {
                    // The handler is rebuilt only when one of these keys changes, so other
                    // recompositions reuse the same onClick instance.
                    val onButtonClick = remember(deleteDataEnabled, coroutineScope, model, isAnonymous, showSheet) {
                        NextSentenceTokenLimitBannerOnClick0(deleteDataEnabled, isAnonymous, showSheet, coroutineScope, model, activeBottomSheetType)
                    }
                    Button(
                        onClick = onButtonClick,
                        modifier = Modifier.height(36.dp),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = white,
                            contentColor = if (isAnonymous) Color(0xFFFF6B6B) else PURPLE_600
                        ),
                        contentPadding = ButtonDefaults.ContentPadding
                    ) {
                        // These labels follow the same priority as the title, minus the
                        // logoutEnabled case, which never reaches this button.
                        Text(
                            text = if (deleteDataEnabled) "OK" else if (isAnonymous) stringResource(R.string.contact_support) else stringResource(R.string.upgrade),
                            fontSize = 12.sp
                        )
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                }
                // Unlike the action handler, the close handler also depends on logoutEnabled, so
                // it is keyed on it as well.
                val onCloseClick = remember(logoutEnabled, deleteDataEnabled, sheetState, isAnonymous, model, showSheet) {
                    NextSentenceTokenLimitBannerOnClick1(logoutEnabled, deleteDataEnabled, sheetState, isAnonymous, showSheet, model, activeBottomSheetType)
                }
                IconButton(
                    onClick = onCloseClick,
                    modifier = Modifier.size(24.dp)
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Close",
                        tint = Color.White.copy(alpha = 0.7f),
                        modifier = Modifier.size(16.dp)
                    )
                }
            }
        }
    }
}
