/*
 * Two composables draw the same prompt-screen controls: a translation-language picker and a "more"
 * button. The picker shows only while isCompleted is false, and the button flips the shared
 * showBottomSheet flag. Picking a language updates selectedLanguage so the screen recomposes right
 * away, and also writes promptTranslationLanguage to the preferences. PromptScreenTopBarActions
 * puts both controls in a plain row. PromptScreenItemContent puts them on a rounded white surface
 * at the bottom of a Box, and fades the picker in and out.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MoreHoriz
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.app.apptheme.grey900
import com.syrono.ai.keyboard.app.apptheme.white
import com.syrono.ai.keyboard.app.components.PickLanguageForTranslationComponent
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel

/**
 * The RowScope receiver means this can only be called inside a Row. The nested Row keeps the
 * picker and the button grouped, start-aligned and vertically centred.
 */
@Composable
fun RowScope.PromptScreenTopBarActions(
    isCompleted: MutableState<Boolean>,
    selectedLanguage: MutableState<String>,
    availableLanguagesForTranslation: MutableState<List<String>>,
    prefsDelegate: CachedPreferenceModel<AppPrefs>,
    showBottomSheet: MutableState<Boolean>
) {
    // Reading through the delegate gives the current AppPrefs, which the selection callback uses
    // when it persists the chosen language.
    val prefs by prefsDelegate
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
    ) {
        // Here the picker leaves the composition at once with no animation, unlike the faded
        // version in PromptScreenItemContent.
        if (isCompleted.value.not()) {
            // The list shown is whatever availableLanguagesForTranslation holds at the time; if it
            // is empty, the picker has nothing to offer.
            PickLanguageForTranslationComponent(
                containerColor = grey900,
                contentColor = white,
                selectedLanguage = selectedLanguage.value,
                height = 300.dp,
                onLanguageItemSelected = {
                    selectedLanguage.value = it
                    prefs.core.promptTranslationLanguage.set(it)
                },
                availableLanguages = availableLanguagesForTranslation.value
            )
        }

        // A toggle, not an open: tapping the button twice closes the bottom sheet again.
        IconButton(
            onClick = { showBottomSheet.value = showBottomSheet.value.not() },
            modifier = Modifier
        ) {
            // A null contentDescription leaves the button with no label for accessibility
            // services.
            Icon(
                Icons.Rounded.MoreHoriz,
                contentDescription = null
            )
        }
    }
}

/**
 * The BoxScope receiver is needed for the align(Alignment.BottomCenter) call on the surface below.
 */
@Composable
fun BoxScope.PromptScreenItemContent(
    isCompleted: MutableState<Boolean>,
    selectedLanguage: MutableState<String>,
    availableLanguagesForTranslation: MutableState<List<String>>,
    prefsDelegate: CachedPreferenceModel<AppPrefs>,
    showBottomSheet: MutableState<Boolean>
) {
    val prefs by prefsDelegate
    // Full width, pinned to the bottom centre, with 16 dp rounded corners, plain white colour and
    // no shadow.
    Surface(
        modifier = Modifier
            .fillMaxWidth(1f)
            .align(Alignment.BottomCenter)
            .graphicsLayer {},
        shape = RoundedCornerShape(16.dp),
        shadowElevation = 0.dp,
        tonalElevation = 1.dp,
        color = Color.White
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
        ) {

            // Takes 150 ms with linear easing in both directions. When isCompleted becomes true,
            // the picker fades out and the button shifts to the start of the row.
            AnimatedVisibility(
                visible = isCompleted.value.not(),
                enter = fadeIn(
                    animationSpec = tween(
                        durationMillis = 150, easing = LinearEasing
                    )
                ),
                exit = fadeOut(
                    animationSpec = tween(
                        durationMillis = 150, easing = LinearEasing
                    )
                )
            ) {
                // Same callback as in the top bar, so a choice made here is also persisted and
                // seen by anything else that reads selectedLanguage.
                PickLanguageForTranslationComponent(
                    containerColor = grey900,
                    contentColor = white,
                    selectedLanguage = selectedLanguage.value,
                    height = 300.dp,
                    onLanguageItemSelected = {
                        selectedLanguage.value = it
                        prefs.core.promptTranslationLanguage.set(it)
                    },
                    availableLanguages = availableLanguagesForTranslation.value
                )
            }


            // The grey900 content colour keeps the icon visible against the white surface.
            IconButton(
                onClick = { showBottomSheet.value = showBottomSheet.value.not() },
                enabled = true,
                colors = IconButtonDefaults.iconButtonColors(
                    contentColor = grey900
                )
            ) {
                Icon(
                    Icons.Rounded.MoreHoriz,
                    contentDescription = null
                )
            }

        }
    }
}
