/*
 * Shows the profile-name editor card, a white rounded surface whose title, hint and editor fields
 * all follow the shared mode flag. When mode turns true the three parts come in staggered at 100,
 * 200 and 300 ms, so they appear top to bottom. The other arguments, including mode and
 * titleVisible, pass unchanged to ProfileEditorFields, so both composables hold the same state
 * objects.
 */
package app.grammar

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.app.theme.profileTitleTextStyle

@Composable
fun EditorScreenContent(
    mode: MutableState<Boolean>,
    titleVisible: MutableState<Boolean>,
    context: Context,
    prefs: PrefsDelegate,
    profile: GrammarProfile?,
    profileName: String,
    nameState: MutableState<String>,
    draftState: MutableState<String>,
    onDone: Lazy<*>,
    detailsVisible: Lazy<*>,
    navController: NavHostController,
) {
    // An Int given to RoundedCornerShape is a percent, so the corners round to 16% of the card's
    // shorter side.
    Surface(shape = RoundedCornerShape(16), color = Color.White) {
        Box(contentAlignment = Alignment.Center) {
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Moves alpha toward 1 or 0 over 400 ms, starting 100 ms after mode flips.
                val titleAlpha by animateFloatAsState(
                    targetValue = if (mode.value) 1f else 0f,
                    animationSpec = tween(400, 100),
                    label = "title_alpha",
                )
                // The title fades through graphicsLayer alpha instead of AnimatedVisibility, so it
                // keeps its layout space while invisible, unlike the two blocks below, which leave
                // the layout once their exit ends.
                Text(
                    text = stringResource(R.string.please_enter_profile_name),
                    modifier = Modifier.graphicsLayer { alpha = titleAlpha },
                    style = profileTitleTextStyle(),
                )
                // The hint starts 200 ms after mode turns true and slides up from half its own
                // height, so a 40 px hint starts 20 px low, while fading in over 400 ms.
                AnimatedVisibility(
                    visible = mode.value,
                    enter = slideInVertically(tween(400, 200, FastOutLinearInEasing)) { it / 2 } +
                        fadeIn(tween(400, 200)),
                    exit = slideOutVertically() + fadeOut(),
                ) {
                    ProfileNameHint(titleVisible)
                }

                // Fields slide from a full-height offset after 300 ms. Their fade ends at 600 ms,
                // like the hint's, while their slide runs on to 700 ms.
                AnimatedVisibility(
                    visible = mode.value,
                    enter = slideInVertically(tween(400, 300, FastOutLinearInEasing)) { it } +
                        fadeIn(tween(300, 300)),
                    exit = slideOutVertically() + fadeOut(),
                ) {
                    ProfileEditorFields(
                        titleVisible,
                        context,
                        prefs,
                        profile,
                        profileName,
                        nameState,
                        draftState,
                        onDone,
                        mode,
                        detailsVisible,
                        navController,
                    )
                }
            }
        }
    }
}
