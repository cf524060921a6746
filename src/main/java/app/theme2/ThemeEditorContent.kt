/*
 * Backs two unrelated ComposableFunction3 callbacks for the theme creation screen, told apart only
 * by which constructor built the instance. Kind 0 renders the screen body inside the given
 * padding: a question header, a photo card and a colours card that each launch CreateThemeAction,
 * and a light/dark pair of chips bound to the shared boolean state. Kind 1 composes nothing; it
 * inspects a status and a flag and may call openPlayStoreSubscriptions with one of two labels.
 * Both kinds share the same context, navigation controller, state and lazily resolved callbacks.
 */
package app.theme2

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import app.editor.compose.stringRes
import app.icons.GreenCheck
import androidx.navigation.NavHostController
import app.paywall.openPlayStoreSubscriptions
import app.theme.AppColors
import app.themecreate.CreateThemeAction
import app.themeoptions.ThemeModeChip
import app.themeoptions.ThemeOptionCard

class ThemeEditorContent : ComposableFunction3 {
    val kind: Int
    val context: Context
    val settings: NavHostController
    val state: MutableState<Boolean>
    val callback: Lazy<ThemeEditorCallbacks>

    /**
     * Argument order alone selects the kind: context first gives kind 1, state first gives kind 0,
     * so reordering the arguments at a call site silently picks the other behaviour.
     */
    constructor(
        context: Context,
        settings: NavHostController,
        state: MutableState<Boolean>,
        callback: Lazy<ThemeEditorCallbacks>,
    ) {
        kind = 1
        this.context = context
        this.settings = settings
        this.state = state
        this.callback = callback
    }

    constructor(
        state: MutableState<Boolean>,
        callback: Lazy<ThemeEditorCallbacks>,
        context: Context,
        settings: NavHostController,
    ) {
        kind = 0
        this.state = state
        this.callback = callback
        this.context = context
        this.settings = settings
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> {
            // p1 carries the padding to apply; p3 is unused in this branch.
            val innerPadding = p1 as PaddingValues
            invokeContent(p2 as Composer) {
                ContentColumn(innerPadding, state, callback, context, settings)
            }
            Unit
        }
        else -> {
            // Traced cases: status 1 does nothing; null opens with the fallback label whatever
            // authConfigured is; any other value opens with the no-message label only when
            // authConfigured is false, so status 2 with true does nothing.
            val status = p1 as Int?
            val authConfigured = p3 as Boolean
            // The outer test holds for every status except 1, since null != 1 is also true.
            if (status == null || status != 1) {
                if (status == null) {
                    openPlayStoreSubscriptions(
                        context,
                        settings,
                        state,
                        callback,
                        "check_details_grace_fallback",
                        false
                    )
                } else if (!authConfigured) {
                    openPlayStoreSubscriptions(
                        context,
                        settings,
                        state,
                        callback,
                        "check_details_grace_no_message",
                        false
                    )
                }
            }
            Unit
        }
    }
}

// Runs composable content with the composer handed to the plain three-argument entry point.
@Suppress("UNCHECKED_CAST")
private fun invokeContent(composer: Composer, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}

/**
 * isLightTheme is the same MutableState the caller holds as state, so the chips below and both
 * CreateThemeAction instances see one shared value.
 */
@Composable
private fun ContentColumn(
    innerPadding: PaddingValues,
    isLightTheme: MutableState<Boolean>,
    callback: Lazy<ThemeEditorCallbacks>,
    context: Context,
    settings: NavHostController,
) {
    Column(modifier = Modifier.padding(innerPadding)) {
        Text(
            text = stringRes(R.string.theme__create_question),
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
            color = AppColors.TitleText,
            style = MaterialTheme.typography.d
        )
        Spacer(Modifier.height(12.dp))
        // The photo card passes a sample drawable, while the colours card below names only onClick
        // and leaves the image parameter at its default.
        ThemeOptionCard(
            R.drawable.ic_image,
            stringRes(R.string.theme__create_photo),
            stringRes(R.string.theme__create_photo_summary),
            ThemeCardColors(
                Color(4285287094L),
                Color.White.copy(alpha = 0.26f),
                Color.White,
                Color.White,
                AppColors.PhotoCardAccent
            ),
            R.drawable.theme_photo_sample,
            CreateThemeAction(1, callback, settings, context, isLightTheme)
        )
        Spacer(Modifier.height(14.dp))
        // The two cards hand CreateThemeAction different first arguments, 1 above and 2 here,
        // while sharing callbacks, navigation controller, context and mode state.
        ThemeOptionCard(
            R.drawable.ic_palette,
            stringRes(R.string.theme__create_colours),
            stringRes(R.string.theme__create_colours_summary),
            ThemeCardColors(
                Color(4286566859L),
                Color.White,
                Color(4279517245L),
                Color(4279517245L),
                Color(4294092378L)
            ),
            onClick = CreateThemeAction(2, callback, settings, context, isLightTheme)
        )
        Spacer(Modifier.height(30.dp))
        Text(
            text = stringRes(R.string.theme__start_from),
            modifier = Modifier.padding(horizontal = 20.dp),
            color = AppColors.SectionLabel,
            style = MaterialTheme.typography.n
        )
        // Equal weights split the row evenly between the chips after the 12 dp gap.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Both chips read the one boolean, so exactly one shows selected; tapping Light sets
            // it true and Dark sets it false.
            ThemeModeChip(
                stringRes(R.string.theme__light),
                Color.White,
                isLightTheme.value,
                Modifier.weight(1f)
            ) { isLightTheme.value = true }
            ThemeModeChip(
                stringRes(R.string.theme__dark),
                Color(4280361249L),
                !isLightTheme.value,
                Modifier.weight(1f)
            ) { isLightTheme.value = false }
        }
    }
}
