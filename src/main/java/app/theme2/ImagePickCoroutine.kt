package app.theme2

import com.syrono.ai.keyboard.ime.theme.ThemeManager

import android.content.Context
import androidx.compose.runtime.MutableState
import app.flow.ToneScope
import app.ime.support.AppBarParams
import prefs.PrefsDelegate

/**
 * Collects the finished events of [imagePick] with an [ImagePickCollector].
 */
internal suspend fun imagePickCoroutine(
    imagePick: ThemeDownloadViewModel,
    context: Context,
    stringContext: Context,
    adjustSheetHidesKeyboard: Boolean,
    isAdjustSheetOpen: MutableState<Boolean>,
    keyboard: ToneScope,
    focusRequester: AppBarParams,
    inAppRatingManager: Lazy<Any?>,
    prefs: PrefsDelegate,
    themeManager: Lazy<com.syrono.ai.keyboard.ime.theme.ThemeManager>,
) = imagePick.finished.collect(ImagePickCollector(imagePick, context, stringContext, adjustSheetHidesKeyboard, isAdjustSheetOpen, keyboard, focusRequester, inAppRatingManager, prefs, themeManager))
