/*
 * Builds the Compose UI for an onboarding keyboard settings screen: a header, a language picker
 * sheet and small reusable rows. OnBoardingKeyboardSettingsScreen gets its repositories and
 * onboarding preference from AppResolver, collects the language lists as state, and runs one-shot
 * effects that set intro, language and preview flags in saveable state. saveLanguageSource is the
 * single write path for the language source. The picker callback and the languages-loaded effect
 * both go through it, so the in-memory state and the stored preference stay in step. The screen
 * content slides upward into place once the lifecycle reaches RESUMED.
 */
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

/**
 * Draws a full-width surface with a faint grey500 fill and border, so the whole card takes the
 * click, not just the text.
 */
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
    // The test tag lets UI tests find the header, and children are centred with 12dp gaps between
    // them.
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

@Composable
fun OnBoardingKeyboardSettingsScreen() {
    val prefs by appPrefs()
    val navController = LocalNavController.current
    val context = LocalContext.current
    val localizedContext = localizedContext()
    val authViewModel = AppResolver.authViewModel(context)
    val appearanceRepository = AppResolver.appearanceRepository(context)
    val selectedLanguages by collectFlowAsState(authViewModel.value.languageRepository.selectedLanguages)
    val enabledLanguages = appearanceRepository.value.enabledLanguages.collectAsState()
    val installedLanguages = appearanceRepository.value.installedLanguages.collectAsState()
    val onBoardingPreference = AppResolver.onBoardingPreference(context)
    // This is seeded from the stored preference only once. Later changes reach both places only
    // through saveLanguageSource.
    val languageSource = rememberSaveable {
        mutableStateOf(onBoardingPreference.value.languageSource)
    }
    // Whenever the picker calls back, the source is recorded as "manual", and after that
    // saveLanguageSource ignores later "system" writes.
    val languagePicker = rememberLanguagePickerState("onboarding") {
        saveLanguageSource(languageSource, onBoardingPreference, "manual")
    }
    val isVisible = remember { mutableStateOf(false) }
    // Starts at 1000 because isVisible is false on first composition, then animates to 0 over 800
    // ms once isVisible turns true.
    val slideOffset = animateFloatAsState(
        targetValue = if (isVisible.value) 0f else 1000f,
        animationSpec = tween(800),
        label = "slide_animation"
    )
    val theme = prefs.themeSettings.theme.collectStateWithLifecycle()
    val appearance = prefs.appearanceSettings.appearance.collectStateWithLifecycle()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Each return to RESUMED sets the flag again, which has no further effect. The flag is only
    // remembered, not saved, so a recreated screen slides in again.
    LaunchedEffect(Unit) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            isVisible.value = true
        }
    }
    // A plain Boolean read once and kept across recreation, so later preference changes don't
    // reach it.
    val onboardingCompleted = rememberSaveable { onBoardingPreference.value.isOnboardingCompleted }
    val introCompleted = rememberSaveable { mutableStateOf(onboardingCompleted) }
    val languagesConfigured = rememberSaveable {
        mutableStateOf(onBoardingPreference.value.isLanguageConfigured)
    }
    val previewRequested = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!introCompleted.value) {
            introCompleted.value = true
        }
    }
    // Both language lists have to be loaded before the source can be chosen
    val languagesLoaded = selectedLanguages.isNotEmpty() && installedLanguages.value.isNotEmpty()
    // Keyed on languagesLoaded, so it runs again when the flag flips. For example, selected [en]
    // with installed [] gives false and nothing is written. When installed becomes non-empty, it
    // writes "system" once. The languagesConfigured guard, seeded from storage, skips this for
    // users who already configured languages.
    LaunchedEffect(languagesLoaded) {
        if (languagesLoaded && !languagesConfigured.value) {
            languagesConfigured.value = true
            saveLanguageSource(languageSource, onBoardingPreference, "system")
        }
    }
    LaunchedEffect(Unit) {
        // Only first-time onboarding, where the stored completion flag was false, marks a preview
        // as requested.
        if (!onboardingCompleted && !previewRequested.value) {
            previewRequested.value = true
        }
    }
    Scaffold(modifier = Modifier.testTag("onboarding_screen")) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .graphicsLayer { translationY = slideOffset.value }
        ) {
            OnboardingHeader(Modifier.fillMaxWidth())
        }
    }
    // The sheet is placed after the Scaffold, so it draws over the screen content.
    LanguagePickerSheet(languagePicker)
}

fun saveLanguageSource(
    languageSource: MutableState<String>,
    onBoardingPreference: Lazy<OnBoardingPreference>,
    source: String
) {
    // A manual choice is not overwritten by the system one
    if (source != "system" || languageSource.value != "manual") {
        // Trace: "manual" is always written, and "system" over "system" is rewritten. "system"
        // over "manual" fails the check and changes nothing.
        languageSource.value = source
        val preference = onBoardingPreference.value
        // If getEditor() returns null, the state above has still changed, but nothing is stored.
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
    // SpaceBetween pushes the title to the start and the switch to the end. The caller owns the
    // checked state and gets changes through onCheckedChange.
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
        PrefSwitch(checked, onCheckedChange, label = title)
    }
}
