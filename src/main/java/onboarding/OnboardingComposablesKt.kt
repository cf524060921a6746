package onboarding

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.syrono.ai.keyboard.R
import app.autocorrect.ui.PrefSwitch
import app.tips.localizedString
import com.syrono.ai.keyboard.app.apptheme.grey3
import com.syrono.ai.keyboard.app.apptheme.grey500
import com.syrono.ai.keyboard.usecases.OnBoardingPreference

@Composable
fun SelectableOption(text: String, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20),
        color = grey500.copy(alpha = 0.06f),
        border = BorderStroke(1.dp, grey500.copy(alpha = 0.3f))
    ) {
        Text(text = text, modifier = Modifier.padding(16.dp))
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun OnboardingHeader(modifier: Modifier) {
    Column(
        modifier = modifier
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .testTag("onboarding_header"),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
        }
        Text(
            text = localizedString(R.string.personalise_subtitle_2),
            lineHeight = 22.sp,
            style = MaterialTheme.typography.labelLarge.copy(
                color = grey3.copy(alpha = 0.8f),
                fontWeight = FontWeight.Normal
            )
        )
    }
}

/**
 * "system" is skipped only while the current value is "manual". Any other source, including a
 * repeat of the current one, is written again.
 */
fun saveLanguageSource(
    languageSource: MutableState<String>,
    onBoardingPreference: Lazy<OnBoardingPreference>,
    source: String
) {
    // A manual choice is not overwritten by the system one
    if (source != "system" || languageSource.value != "manual") {
        // The in-memory state is updated first. If the editor is null, only this state changes and
        // nothing is stored.
        languageSource.value = source
        val preference = onBoardingPreference.value
        preference.getEditor()?.putString("personaliseLanguageSource", source)
        preference.getEditor()?.apply()
    }
}

@Composable
fun CheckboxRow(
    modifier: Modifier,
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium
        )
        // The title is reused as the switch's content description, so the switch is announced with
        // the same text shown beside it.
        PrefSwitch(checked, onCheckedChange, label = title)
    }
}
