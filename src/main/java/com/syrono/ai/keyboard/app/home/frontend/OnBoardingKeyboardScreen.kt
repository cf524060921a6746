/*
 * Builds the onboarding screen where a user sets keyboard preferences and languages before moving
 * on to plan selection. Four switches read their values from observed preference state and write
 * changes straight back, so each toggle redraws from the stored value rather than from local
 * state. The list of added subtypes sets the active one on click, while a bottom sheet lists every
 * available preset and adds the chosen one through addLanguage. On entry, effects slide the
 * content up from below, force auto correction off, log a view event and may add the
 * system-language preset. The proceed button marks onboarding complete and then navigates to the
 * plan route.
 */
package com.syrono.ai.keyboard.app.home.frontend

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.components.CtButton
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.app.apptheme.SYRONO_GRADIANT_1
import com.syrono.ai.keyboard.app.apptheme.SYRONO_GRADIANT_2
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.grey3
import com.syrono.ai.keyboard.app.apptheme.grey900
import com.syrono.ai.keyboard.app.apptheme.white
import com.syrono.ai.keyboard.app.home.typing.IOSSwitch
import com.syrono.ai.keyboard.blockingPref
import app.subtype.SubtypePreset
import com.syrono.ai.keyboard.keyboardManager
import com.syrono.ai.keyboard.serverAnalytics
import com.syrono.ai.keyboard.subtypeManager
import dev.patrickgold.jetpref.datastore.model.observeAsState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OnBoardingKeyboardSettingsScreen() {
  val prefs by florisPreferenceModel()
  val navController = LocalNavController.current
  val context = LocalContext.current
  val keyboardManager by context.keyboardManager()
  val subtypeManager by context.subtypeManager()

  val subtypePresetList by keyboardManager.resources.subtypePresets.collectAsState()

  val displayLanguageNamesIn by prefs.localization.displayLanguageNamesIn.observeAsState()
  val activeSubType by subtypeManager.activeSubtypeFlow.collectAsState()
  val allSubtypes by subtypeManager.subtypesFlow.collectAsState()
  val onBoardingPreference by context.blockingPref()
  val scope = rememberCoroutineScope()
  // skipPartiallyExpanded makes the language sheet open straight to full height, with no half-open
  // stop.
  val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
  val showSheet = remember { mutableStateOf(false) }
  // Set only by the language label click; addLanguage reads it and clears it on every call, so a
  // later add that comes from elsewhere does not switch the active subtype.
  val wasTriggeredByLanguageClick = remember { mutableStateOf(false) }
  var isDragging by remember { mutableStateOf(false) }
  var dragOffset by remember { mutableStateOf(0f) }
  var dragStartTime by remember { mutableStateOf(0L) }
  var isAtTopOfList by remember { mutableStateOf(true) }

  val listState = rememberLazyListState()
  var animationStarted by remember { mutableStateOf(false) }

  // Animates a vertical pixel offset from 1000 to 0 over 800 ms once animationStarted flips in the
  // first effect, sliding the whole content up from below.
  val dynamicAnimatedSlideOffset by animateFloatAsState(
    targetValue = if (animationStarted) {
      0f // In position
    } else {
      1000f // Off screen bottom
    },
    animationSpec = tween(800),
    label = "slide_animation"
  )

  val autoCorrection = prefs.suggestion.autoCorrection.observeAsState()
  val suggestion = prefs.suggestion.enabled.observeAsState()
  val autoCapitalisation = prefs.correction.autoCapitalization.observeAsState()
  val numberRow = prefs.keyboard.numberRow.observeAsState()

  // Adds the preset as a subtype and, in one case, also makes it active. Example: with exactly one
  // subtype and a sheet opened from the language label, picking a preset adds it, waits 100 ms,
  // then activates the entry whose locale string matches; with two or more subtypes the preset is
  // only added.
  suspend fun addLanguage(subtypePreset: SubtypePreset) {
    // Computed before addSubtype, so the size check sees the list as it was before this add.
    val triggerActionWhenSetSysLanguage = allSubtypes.size == 1 && wasTriggeredByLanguageClick.value
    val subtype = subtypePreset.toSubtype()
    subtypeManager.addSubtype(subtype)

    if (triggerActionWhenSetSysLanguage) {
      // allSubtypes is re-read through its state after the pause, so a list emitted during these
      // 100 ms is the one searched; with no matching locale string the active subtype is left
      // unchanged.
      delay(100)
      allSubtypes.find { innerSubtype ->
        innerSubtype.primaryLocale.buildLocaleString('_') == subtypePreset.locale.buildLocaleString('_')
      }?.let { innerSubtype ->
        subtypeManager.setActiveSubtype(innerSubtype)
      }
      wasTriggeredByLanguageClick.value = false
      return
    }

    wasTriggeredByLanguageClick.value = false
  }

  // Runs once per entry into composition: starts the slide-in and re-applies the subtype that is
  // active at that moment.
  LaunchedEffect(Unit) {
    animationStarted = true
    subtypeManager.setActiveSubtype(activeSubType)
  }

  // While this screen is composed, turning Suggestions off also forces auto correction off.
  LaunchedEffect(suggestion.value) {
    if (!suggestion.value) {
      prefs.suggestion.autoCorrection.set(false)
    }
  }

  LaunchedEffect(Unit){
    // Auto correction is set to false each time this screen enters composition, so that switch
    // starts off.
    prefs.suggestion.autoCorrection.set(false)
  }

  // Not remembered: a fresh flag is created on every composition
  var isSetLanguage = false

  // Re-runs whenever the preset list changes. It takes the first preset whose language equals the
  // device default language and adds it, skipping English; for example a device set to "de" with a
  // German preset adds German, while "en" adds nothing. Any exception thrown inside is caught by
  // runCatching and dropped.
  LaunchedEffect(subtypePresetList) {
    runCatching {
      val systemLanguageCode = java.util.Locale.getDefault().language
      val defaultSubtypePreset = subtypePresetList.find { preset -> preset.locale.language == systemLanguageCode }

      if (defaultSubtypePreset != null && defaultSubtypePreset.locale.language != "en" && !isSetLanguage) {
        isSetLanguage = true
        Analytics.track("set_system_language", mapOf("subtype_name" to defaultSubtypePreset.toSubtype().primaryLocale.displayName()))

        // Reached with wasTriggeredByLanguageClick normally false, so this only adds the subtype
        // and does not change the active one.
        addLanguage(defaultSubtypePreset)
      }
    }
  }
  // Analytics
  LaunchedEffect (Unit){
    // The same view event is sent to both the client analytics tracker and the server analytics
    // tracker, once per entry into composition.
    Analytics.track("view_personalise_settings_screen", null)
    context.serverAnalytics().value.track("view_personalise_settings_screen")
  }

  // True only when the first item is shown with no scroll offset; both keys restart the effect, so
  // the flag follows every scroll step.
  LaunchedEffect(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset) {
    isAtTopOfList = listState.firstVisibleItemIndex == 0 &&
      listState.firstVisibleItemScrollOffset == 0
  }

  Scaffold(
    modifier = Modifier.testTag("onboarding_screen"),
  ) { innerPadding ->
    Box(
      modifier = Modifier
        .padding(innerPadding)
        .offset { IntOffset(0, dynamicAnimatedSlideOffset.roundToInt()) }
    ) {
      Box(
        modifier = Modifier
          .fillMaxSize(),
        contentAlignment = Alignment.TopStart
      ) {
        LazyColumn(
          contentPadding = PaddingValues(12.dp),
          verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
          item {
            HeaderPersonaliseSettings(modifier = Modifier.fillMaxWidth())
          }

          item {
            SwitchWithTitle(
              modifier = Modifier.fillMaxWidth(),
              title = "Auto correction",
              checked = autoCorrection.value,
              onCheckedChange = { isChecked -> prefs.suggestion.autoCorrection.set(isChecked) }
            )
          }

          item {
            SwitchWithTitle(
              modifier = Modifier.fillMaxWidth(),
              title = "Suggestions",
              checked = suggestion.value,
              onCheckedChange = { isChecked -> prefs.suggestion.enabled.set(isChecked) }
            )
          }

          item {
            SwitchWithTitle(
              modifier = Modifier.fillMaxWidth(),
              title = "Auto capitalization",
              checked = autoCapitalisation.value,
              onCheckedChange = { isChecked -> prefs.correction.autoCapitalization.set(isChecked) }
            )
          }

          item {
            SwitchWithTitle(
              modifier = Modifier.fillMaxWidth(),
              title = "Number row",
              checked = numberRow.value,
              onCheckedChange = { isChecked -> prefs.keyboard.numberRow.set(isChecked) }
            )
          }

          item {
            Row(
              modifier = Modifier.fillMaxWidth(),
              horizontalArrangement = Arrangement.SpaceBetween,
              verticalAlignment = Alignment.CenterVertically
            ) {
              Text(
                text = "Languages",
                color = grey900,
                style = MaterialTheme.typography.titleMedium
              )
              // Shows the displayLanguageNamesIn preference value as text. Tapping it opens the
              // preset sheet and flags the open, which addLanguage uses to decide whether to
              // activate the new subtype.
              Text(
                text = displayLanguageNamesIn.toString(),
                modifier = Modifier.clickable {
                  wasTriggeredByLanguageClick.value = true
                  showSheet.value = true
                },
                color = grey900,
                style = MaterialTheme.typography.titleSmall
              )
            }
          }

          // Each added subtype is one row; tapping makes it active, and the row equal to the
          // active subtype is drawn bold.
          items(allSubtypes) { subtype ->
            Text(
              text = subtype.primaryLocale.displayName(),
              modifier = Modifier
                .fillMaxWidth()
                .clickable { subtypeManager.setActiveSubtype(subtype) },
              color = grey900,
              fontWeight = if (subtype == activeSubType) FontWeight.Bold else FontWeight.Normal,
              style = MaterialTheme.typography.titleSmall
            )
          }
        }

        Box(
          modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
            .padding(20.dp),
          contentAlignment = Alignment.Center
        ) {
          // The completion flag is written (committed) before navigating.
          CtButton(
            text = stringResource(R.string.proceed),
            onClick = {
              onBoardingPreference.markOnboardingCompleted()
              navController.navigate("selectPlan")
            },
            modifier = Modifier
              .height(56.dp)
              .fillMaxWidth()
              .testTag("onboarding_proceed_button"),
            cornerRadius = 16.dp,
          )
        }
      }
    }
  }


  // The sheet exists only while showSheet is true; dismissal, a downward drag at the top, or
  // picking a preset each set it back to false.
  if (showSheet.value) {
    ModalBottomSheet(
      onDismissRequest = { showSheet.value = false },
      sheetState = sheetState,
      shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
      containerColor = white,
      contentColor = black,
      dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .pointerInput(Unit) {
            // dragOffset adds up the signed vertical movement of one gesture, positive downward,
            // and is reset to 0 when the gesture ends, so each drag is judged on its own net
            // movement.
            detectVerticalDragGestures(
              onDragStart = {
                isDragging = true
                dragStartTime = System.currentTimeMillis()
              },
              onDragEnd = {
                // A downward drag while the list is scrolled to the top closes the sheet
                if (isAtTopOfList && dragOffset > 0f) {
                  scope.launch { showSheet.value = false }
                }
                isDragging = false
                dragOffset = 0f
              },
              onVerticalDrag = { _, dragAmount -> dragOffset += dragAmount }
            )
          }
      ) {
        LazyColumn(
          state = listState,
          contentPadding = PaddingValues(12.dp),
          verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
          items(subtypePresetList) { subtypePreset ->
            Text(
              text = subtypePreset.locale.displayName(),
              modifier = Modifier
                .fillMaxWidth()
                .clickable {
                  // The sheet closes only after addLanguage returns, which includes its 100 ms
                  // pause when the label click started the flow.
                  scope.launch {
                    addLanguage(subtypePreset)
                    showSheet.value = false
                  }
                },
              color = grey900,
              style = MaterialTheme.typography.titleMedium
            )
          }
        }
      }
    }
  }
}

/**
 * Header row with the bold "personalise" headline followed by the app name, and a muted subtitle
 * below.
 */
@Composable
fun HeaderPersonaliseSettings(modifier: Modifier) {

  Column (
    modifier = modifier
      .padding(horizontal = 12.dp, vertical = 8.dp)
      .testTag("onboarding_header"),
    verticalArrangement = Arrangement.spacedBy(12.dp),
    horizontalAlignment = Alignment.Start
  ) {
    Row(
      modifier = Modifier
        .fillMaxWidth(),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      Text(
        text = stringResource(R.string.personalise),
        color = black,
        style = MaterialTheme.typography.headlineLarge.copy(fontWeight = FontWeight.Bold),
      )
      
      // Passed the two gradient colour constants, start padding and the same bold headline style,
      // so the app name lines up with the headline text.
      GradientText(
        stringResource(R.string.app_name),
        SYRONO_GRADIANT_1,
        SYRONO_GRADIANT_2,
        Modifier.padding(start = 8.dp),
        MaterialTheme.typography.headlineLarge.copy(
          fontWeight = FontWeight.Bold
        )
      )
    }

    // Subtitle colour is grey3 at 80 % alpha with normal weight and a fixed 22 sp line height.
    Text(
      text = stringResource(R.string.pick_a_few_settings_to_match_your_typing_style),
      lineHeight = 22.sp,
      style = MaterialTheme.typography.labelLarge.copy(
        color = grey3.copy(alpha = 0.8f),
        fontWeight = FontWeight.Normal
      ),
    )
  }
}

/**
 * Stateless labelled switch: checked is owned by the caller and onCheckedChange only reports the
 * new value, so nothing changes on screen until the caller's state changes.
 */
@Composable
fun SwitchWithTitle(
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
      color = grey900,
      style = MaterialTheme.typography.titleMedium
    )
    IOSSwitch(checked, onCheckedChange)
  }
}
