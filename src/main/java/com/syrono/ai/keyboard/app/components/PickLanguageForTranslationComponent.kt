/*
 * Draws a translation icon beside a bordered dropdown that shows the current target language and
 * lists the offered languages to pick from. The chosen language is reported through
 * onLanguageSelected, and the label comes from the caller, so it changes only when the caller
 * passes a new value. Whether the menu is open is kept in local state. A lifecycle observer and a
 * disposal flag close the menu, and block it from reopening, once the host pauses, stops or leaves
 * composition.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR

/**
 * Holds no selection of its own: the caller owns both the selected language and the list, and
 * innerHeight is read as dp for the menu height.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PickLanguageForTranslationComponent(
    contentColor: Color,
    backgroundColor: Color,
    selectedLanguageFromTranslation: String,
    innerHeight: Float,
    availableLanguagesForTranslation: List<String>,
    onLanguageSelected: (String) -> Unit
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(id = R.drawable.ic_translation),
            contentDescription = "Keyboard",
            tint = contentColor,
            modifier = Modifier.padding(start = 0.dp)
        )

        val mContext = LocalContext.current
        // Records the user's request to open the menu; effectiveExpanded decides whether it is
        // actually shown.
        val expanded = remember { mutableStateOf(false) }

        // LifecycleOwner to manage expanded state
        val lifecycleOwner = LocalLifecycleOwner.current
        // Set to false only in onDispose, so once the effect is disposed every later open request
        // is ignored.
        val isInComposition = remember { mutableStateOf(true) }

        // The menu is only shown while the component is composed and the owner is resumed
        val effectiveExpanded by remember {
            // All three conditions must hold; for example, expanded true while the owner is
            // STARTED but not RESUMED yields false.
            derivedStateOf {
                expanded.value && isInComposition.value &&
                    lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            }
        }

        // DisposableEffect to handle composition lifecycle
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    // Any of these events clears the request, so a menu that was open when the
                    // host paused stays closed after resume until tapped again.
                    Lifecycle.Event.ON_PAUSE,
                    Lifecycle.Event.ON_STOP,
                    Lifecycle.Event.ON_DESTROY -> expanded.value = false
                    else -> Unit
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            // Removing the observer here stops a lifecycle that outlives this composable from
            // writing into dropped state; because the effect is keyed on lifecycleOwner, a new
            // owner reruns it.
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
                isInComposition.value = false
            }
        }

        Card(
            onClick = { },
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .background(Color.Transparent),
            backgroundColor = Color.Transparent,
            shape = RoundedCornerShape(12.dp),
            border = BorderStroke(width = 1.dp, color = PRIMARY_COLOR)
        ) {
            ExposedDropdownMenuBox(
                modifier = Modifier
                    .height(32.dp)
                    .background(backgroundColor),
                expanded = effectiveExpanded,
                onExpandedChange = {
                    if (isInComposition.value &&
                        lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                    ) {
                        // Applies the same checks as effectiveExpanded, so toggles that arrive
                        // while paused are dropped rather than stored and shown later.
                        expanded.value = it
                    }
                }
            ) {
                Text(
                    text = selectedLanguageFromTranslation,
                    color = contentColor,
                    modifier = Modifier.padding(horizontal = 8.dp)
                )
                // Dismissing by tapping outside only clears the request and leaves the selection
                // unchanged.
                ExposedDropdownMenu(
                    expanded = effectiveExpanded,
                    onDismissRequest = { expanded.value = false },
                    modifier = Modifier.height(innerHeight.dp)
                ) {
                    // An empty list gives an open menu with no items. Each item reports its own
                    // language, then closes the menu; duplicate strings produce separate items
                    // that report the same value.
                    availableLanguagesForTranslation.forEach { language ->
                        DropdownMenuItem(onClick = {
                            onLanguageSelected(language)
                            expanded.value = false
                        }) {
                            Text(text = language, color = contentColor)
                        }
                    }
                }
            }
        }
    }
}
