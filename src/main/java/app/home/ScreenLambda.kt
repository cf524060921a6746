/*
 * Packs three unrelated composable screens into one single-argument lambda type, chosen by which
 * constructor builds it. Each constructor stores its own group of states, delegates and contexts,
 * plus the shared context, and fixes kind; invoke branches on kind and touches only that group.
 * Kinds 1 and 2 cast the argument to different types and kind 0 ignores it, so a caller must pass
 * what its branch expects. Remembered actions capture the stored states, so clicks and dialogs
 * write back into the caller's MutableState objects.
 */
package app.home

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.clipboard2.ScreenUtils
import app.editor.compose.StringResources
import app.localization.stringResource
import app.network.ApiRepository
import app.prefs.PreferenceStore
import app.referral.RetryLoadAction
import app.screen.ScreenState
import app.theme.AppColors
import app.theme.AppTextStylesKt
import app.theme2.ConfirmThemeDeleteAction
import app.theme2.ManageThemesContent
import app.theme2.NoOpAction
import app.theme2.ResetStateAction
import app.theme2.ThemeEffectLambda
import app.theme2.ThemeListBoxContent
import app.theme2.ThemeMode
import app.themes.Theme
import app.themes.ThemeManager
import app.themes.ThemeSelection
import app.ui.misc.MiscUtils
import app.util.AppHelpers
import kotlinx.coroutines.CoroutineScope

/**
 * Screen content lambda. The kind selects which of the three lambda bodies runs:
 * 0 shows the load error with a retry button, 1 shows the theme manager content,
 * 2 forwards to [ScreenUtils.showThemeScreen].
 */
class ScreenLambda : @Composable (Any?) -> Unit {
    /**
     * Set once by the constructor: 0, 1 or 2. Fields outside that kind's group stay uninitialized,
     * and reading one throws UninitializedPropertyAccessException.
     */
    val kind: Int
    /**
     * The only field that every constructor assigns, and all three branches use it.
     */
    lateinit var context: Context

    // Kind 0
    lateinit var syroNoServerDelegate: Lazy<ApiRepository>
    lateinit var stringContext: Context
    lateinit var isOffline: MutableState<Boolean>
    lateinit var isError: MutableState<Boolean>
    lateinit var isProgress: MutableState<Boolean>
    /**
     * This class never reads it and only hands it to RetryLoadAction.
     */
    lateinit var referrers: MutableState<Any?>
    lateinit var isLoaded: MutableState<Boolean>
    lateinit var loadJob: MutableState<Any?>
    lateinit var scope: CoroutineScope

    // Kind 1
    lateinit var selectionDelegate: Lazy<Any?>
    lateinit var selectedTheme: MutableState<ThemeSelection>
    lateinit var mode: ThemeMode
    /**
     * Maps each theme key to its list, and each entry renders as one keyed panel in the map's
     * iteration order.
     */
    lateinit var themes: Map<String, List<Any?>>
    lateinit var themeManagerDelegate: Lazy<ThemeManager>
    lateinit var navController: L3.o_2
    lateinit var prefs: PreferenceStore
    lateinit var previewState: MutableState<Any?>
    /**
     * A non-null value opens the delete confirmation dialog, which shows that theme's config name.
     */
    lateinit var deleteTarget: MutableState<Theme?>

    // Kind 2
    lateinit var screenState: ScreenState
    lateinit var dataState: MutableState<Any?>
    lateinit var nodeOwner: U0.y0_2
    lateinit var expandedState: MutableState<Any?>
    lateinit var selectionState: MutableState<Any?>
    lateinit var repositoryDelegate: Lazy<Any?>
    lateinit var settingsDelegate: Lazy<Any?>
    lateinit var queryState: MutableState<Any?>
    lateinit var loadingState: MutableState<Any?>

    /**
     * Kind 0 constructor, which stores the referrer-loading states used by the error text and the
     * retry action.
     */
    constructor(
        syroNoServerDelegate: Lazy<ApiRepository>,
        context: Context,
        stringContext: Context,
        isOffline: MutableState<Boolean>,
        isError: MutableState<Boolean>,
        isProgress: MutableState<Boolean>,
        referrers: MutableState<Any?>,
        isLoaded: MutableState<Boolean>,
        loadJob: MutableState<Any?>,
        scope: CoroutineScope,
    ) : super() {
        this.kind = 0
        this.isOffline = isOffline
        this.scope = scope
        this.syroNoServerDelegate = syroNoServerDelegate
        this.context = context
        this.stringContext = stringContext
        this.isError = isError
        this.isProgress = isProgress
        this.referrers = referrers
        this.isLoaded = isLoaded
        this.loadJob = loadJob
    }

    /**
     * Kind 1 constructor, which stores the theme selection, list and deletion states used by the
     * theme panels.
     */
    constructor(
        selectionDelegate: Lazy<Any?>,
        selectedTheme: MutableState<ThemeSelection>,
        mode: ThemeMode,
        themes: Map<String, List<Any?>>,
        themeManagerDelegate: Lazy<ThemeManager>,
        context: Context,
        navController: L3.o_2,
        prefs: PreferenceStore,
        previewState: MutableState<Any?>,
        deleteTarget: MutableState<Theme?>,
    ) : super() {
        this.kind = 1
        this.selectionDelegate = selectionDelegate
        this.selectedTheme = selectedTheme
        this.mode = mode
        this.themes = themes
        this.themeManagerDelegate = themeManagerDelegate
        this.context = context
        this.navController = navController
        this.prefs = prefs
        this.previewState = previewState
        this.deleteTarget = deleteTarget
    }

    /**
     * Kind 2 constructor, which stores the arguments forwarded unchanged to
     * ScreenUtils.showThemeScreen.
     */
    constructor(
        screenState: ScreenState,
        dataState: MutableState<Any?>,
        nodeOwner: U0.y0_2,
        expandedState: MutableState<Any?>,
        selectionState: MutableState<Any?>,
        repositoryDelegate: Lazy<Any?>,
        settingsDelegate: Lazy<Any?>,
        queryState: MutableState<Any?>,
        loadingState: MutableState<Any?>,
        context: Context,
    ) : super() {
        this.kind = 2
        this.screenState = screenState
        this.dataState = dataState
        this.nodeOwner = nodeOwner
        this.expandedState = expandedState
        this.selectionState = selectionState
        this.repositoryDelegate = repositoryDelegate
        this.settingsDelegate = settingsDelegate
        this.queryState = queryState
        this.loadingState = loadingState
        this.context = context
    }

    @Composable
    override fun invoke(p1: Any?) {
        when (this.kind) {
            0 -> {
                Column(
                    modifier = Modifier.padding(start = 32.dp, top = 100.dp, end = 32.dp).fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The message follows isOffline: true gives the lost-connection text and false
                    // the generic error. Reading the state here recomposes the text when it
                    // changes.
                    val text = stringResource(
                        if (isOffline.value) {
                            StringResources.oops_internet_connection_lost
                        } else {
                            StringResources.oops_something_wrong
                        }
                    )
                    Text(text = text, style = AppTextStylesKt.body(), color = AppColors.getWhite())
                    val retry = stringResource(StringResources.retry)
                    // The action is rebuilt only when the scope, the delegate or one of the
                    // contexts changes. The state objects are not keys, so new states under the
                    // same keys keep the earlier action.
                    val onRetry = remember(scope, syroNoServerDelegate, context, stringContext) {
                        RetryLoadAction(
                            syroNoServerDelegate, context, stringContext, isError, isProgress,
                            isOffline, referrers, isLoaded, loadJob, scope,
                        )
                    }
                    // Shows the retry label with onRetry as its click handler, filling the width
                    // at 48dp tall.
                    MiscUtils.ContentPreview(
                        text = retry,
                        onClick = onRetry,
                        modifier = Modifier.fillMaxWidth().height(48.dp),
                    )
                }
            }
            1 -> {
                // Throws ClassCastException unless the argument is a yb.p_2.
                val contentScope = p1 as yb.p_2
                val selection = selectedTheme.value
                // Created again only if selectionDelegate or selectedTheme is replaced.
                val selectionEffect = remember(selectionDelegate, selectedTheme) {
                    ThemeEffectLambda(2, selectionDelegate, selectedTheme)
                }
                // Keyed on the current selection, so each change disposes the previous effect run
                // and starts it again.
                DisposableEffect(selection, selectionEffect)
                // The hint color is the current value read through X.X_2.a at 56% alpha, and it is
                // passed to every theme list.
                val hintColor = X.X_2.a.current.copy(alpha = 0.56f)
                // Manage mode adds one extra panel above the theme lists.
                if (mode == ThemeMode.MANAGE) {
                    MiscUtils.Panel(
                        MiscUtils.screenPadding(Modifier),
                        content = ManageThemesContent(2, contentScope, navController),
                    )
                }
                for ((themeKey, themeList) in themes) {
                    // key ties each group's remembered slots to its theme key, so adding, removing
                    // or reordering entries does not shift state between groups.
                    key(themeKey) {
                        // The !! throws if the manager has no theme for a key present in themes.
                        val theme = themeManagerDelegate.value.getTheme(themeKey)!!
                        MiscUtils.TitledPanel(
                            MiscUtils.screenPadding(Modifier),
                            stringResource(StringResources.theme_manager_available_themes),
                            remember { NoOpAction(0) },
                            stringResource(StringResources.theme_manager_open_keyboard_hint),
                            remember { NoOpAction(0) },
                            content = ThemeListBoxContent(
                                themeList, themeKey, mode, prefs, theme, previewState, selectedTheme,
                                hintColor, themeManagerDelegate, navController, deleteTarget,
                            ),
                        )
                    }
                }
                // A pending theme opens the confirmation dialog.
                if (deleteTarget.value != null) {
                    // Rebuilt only when contentScope, the manager delegate or context changes. It
                    // receives the deleteTarget state itself, not its current value.
                    val onConfirm = remember(contentScope, themeManagerDelegate, context) {
                        ConfirmThemeDeleteAction(contentScope, themeManagerDelegate, deleteTarget, context)
                    }
                    // Kept for the composable's lifetime. deleteTarget is not a key, so a replaced
                    // state object would not reach it.
                    val onDismiss = remember { ResetStateAction(12, deleteTarget) }
                    // The !! relies on the null check above, and the dialog text is the pending
                    // theme's config name.
                    AppHelpers.ConfirmDialog(null, onConfirm, onDismiss, deleteTarget.value!!.config.name)
                }
            }
            else -> {
                // Any kind other than 0 or 1 lands here, and only the kind 2 constructor produces
                // one. The argument must be an AnimatedVisibilityScope or the cast throws.
                ScreenUtils.showThemeScreen(
                    screenState, dataState, nodeOwner, expandedState, selectionState, repositoryDelegate,
                    settingsDelegate, queryState, loadingState, context, p1 as AnimatedVisibilityScope,
                )
            }
        }
    }
}
