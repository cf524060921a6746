package app.navigation

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.app.notes.database.Note
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Cases 0, 4-13, 15, 16, 18-20, 22, 24-28 and the else branch of [ClickAction] as the first commit had them, moved
 * here unchanged: nothing in the tree builds these cases (it builds 1 and 14), and each is written on names of another
 * version that stand nowhere in the tree or not in this form (MainActivity.handleDestinationRoute, SettingsLauncher,
 * ImportAction, ThemeOption, AppBarState, LoginRoutes, PrefsDelegate, InputFeedbackController.handleFeedback ...).
 * This file stays out of the build.
 */
class ClickActionLeftovers(
    val payload: Any?,
    val target: Any?,
    val owner: Any?,
    val caseIndex: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                MainActivity.handleDestinationRoute(payload as String, target as L3.D_2, owner as MainActivity)
                return Unit
            }
            4 -> {
                return app.keyboard.InputFeedbackController.handleFeedback(
                    target as app.keyboard.InputFeedbackController,
                    payload as String,
                    owner as String
                )
            }
            5 -> {
                // A null BackupStatus, or any state other than the two listed, is reported as
                // "unknown".
                val signInState = (owner as androidx.compose.runtime.MutableState<app.backup.BackupStatus?>).value
                val loginStatus = signInState?.signInState()
                val resultString = when (loginStatus) {
                    app.backup.SignInState.GOOGLE_USER -> "google_user"
                    app.backup.SignInState.NOT_SIGNED_IN -> "not_signed_in"
                    else -> "unknown"
                }
                val params = mapOf(
                    Pair("source", "backup_card"),
                    Pair("user_type", resultString)
                )
                // The event is logged before the sign-in intent is built, so it is recorded even
                // if building or launching the intent throws.
                app.analytics2.AnalyticsFacade.logEvent("dictionary_backup_drive_auth_clicked", params)
                val intent = (target as app.backup.DriveBackupManager).signInIntent()
                (payload as androidx.activity.result.ActivityResultLauncher<Intent>).launch(intent, null)
                return Unit
            }
            6 -> {
                when (payload as app.dictionary2.ImportAction) {
                    app.dictionary2.ImportAction.LEAVE -> (owner as L3.o_2).f()
                    app.dictionary2.ImportAction.TO_STEPS -> {
                        val viewModel = target as app.dictionary2.GboardImportViewModel
                        // TO_STEPS is dropped while the view model is busy, so repeated taps
                        // cannot restart the step flow.
                        if (!viewModel.isBusy()) {
                            viewModel.moveTo(app.dictionary2.ImportStep.STEPS)
                        }
                    }
                    app.dictionary2.ImportAction.IGNORE -> {}
                }
                return Unit
            }
            7 -> {
                val workspace = payload as app.workspace.EditorWorkspace
                // Throws NullPointerException when nothing is pending, before any item is removed
                // or committed.
                workspace.pending()!!
                (target as app.workspace.Workspace).items().remove(owner as app.theme3.ThemeInfo2)
                workspace.commit(workspace.pending())
                // The version is bumped only after the commit, and by exactly one per removal.
                workspace.updateVersion(workspace.version() + 1)
                return Unit
            }
            8 -> {
                app.floating.dock.CallbackAdapter.dismiss(payload as app.floating.dock.CallbackAdapter)
                (target as (app.richmedia.ContentType) -> Unit).invoke(owner as app.richmedia.ContentType)
                return Unit
            }
            9 -> {
                val razorPay = app.signin.PaymentProvider.RAZOR_PAY.value()
                // A null or unknown provider takes the owner branch. Only RAZOR_PAY and STRIPE run
                // target.
                val provider = payload as String?
                if (provider != razorPay && provider != app.signin.PaymentProvider.STRIPE.value()) {
                    (owner as () -> Unit).invoke()
                } else {
                    (target as () -> Unit).invoke()
                }
                return Unit
            }
            10 -> {
                // Analytics and the click report run even if no dialer is found below.
                app.analytics2.AnalyticsFacade.logEvent("clicked_home_call_support", null)
                (owner as kotlin.Lazy<app.network.ApiRepository>).value.reportClick("home_call_support")
                val context = target as Context
                val number = payload as String
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:$number")
                // Without a dial handler nothing is started, which avoids
                // ActivityNotFoundException.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                }
                return Unit
            }
            11 -> {
                val theme = app.support.ConfigHolder.create()
                (payload as app.floating.dock.CallbackAdapter).applyConfig(theme)
                (target as (app.theme.ThemeOption) -> Unit).invoke(owner as app.theme.ThemeOption)
                return Unit
            }
            12 -> {
                app.analytics2.AnalyticsFacade.logEvent("write_anywhere_open_accessibility", null)
                val ctx = payload as Context
                app.rennebex.RenneBexAnalytics.trackWithContext(ctx, "write_anywhere_open_accessibility")
                (target as androidx.compose.runtime.MutableState<Any?>).value = null
                (owner as androidx.compose.runtime.MutableState<Boolean>).value = true
                val intent = Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS)
                try {
                    SettingsLauncher.startHomeActivityOrFallback(ctx, intent)
                } catch (e: Exception) {
                    // Polling is skipped when the settings screen could not be started.
                    return Unit
                }
                // This waits for the service to be enabled. Case 13 waits for it to be running.
                SettingsLauncher.pollUntilAccessibilityServiceRunning(
                    ctx,
                    app.rennebex.AccessibilityServiceChecker::isAccessibilityServiceEnabled
                )
                return Unit
            }
            13 -> {
                val hint = payload as app.rennebex.Hint
                val type = hint.kind()
                app.rennebex.RenneBexAnalytics.track(
                    "write_anywhere_permission_help_clicked",
                    app.rennebex.RenneBexAnalytics.baseParams() + Pair("kind", type)
                )
                (target as () -> Unit).invoke()
                val kind = hint.kind()
                val ctx = owner as Context
                // "not_running" opens accessibility settings and falls back to the app settings
                // page if that throws.
                if (kind == "not_running") {
                    try {
                        val intent = Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS)
                        SettingsLauncher.startHomeActivityOrFallback(ctx, intent)
                    } catch (e: Exception) {
                        app.rennebex.AppHelper.openAppSettingsAndroid(ctx)
                        return Unit
                    }
                    SettingsLauncher.pollUntilAccessibilityServiceRunning(
                        ctx,
                        app.rennebex.AccessibilityServiceChecker::isAccessibilityServiceRunning
                    )
                } else {
                    // Vendor auto-start screens to try before falling back to the app settings
                    var intentList: List<ComponentName> = listOf()
                    // "restricted_settings" and unrecognised kinds keep the empty list and go
                    // straight to app settings.
                    if (kind != "restricted_settings") {
                        intentList = when (kind) {
                            "xiaomi" -> listOf(
                                ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")
                            )
                            "huawei" -> listOf(
                                ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
                                ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity")
                            )
                            "vivo" -> listOf(
                                ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity")
                            )
                            "transsion" -> listOf(
                                ComponentName("com.transsion.phonemaster", "com.cyin.himgr.autostart.AutoStartActivity")
                            )
                            else -> emptyList()
                        }
                    }
                    var found = false
                    val iterator = intentList.iterator()
                    // Components are tried in order. An unresolved component, or one whose start
                    // throws, is skipped, and the first successful start ends the loop.
                    while (true) {
                        if (!iterator.hasNext()) break
                        val componentName = iterator.next()
                        val intent = Intent()
                            .setComponent(componentName)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val resolveInfo = ctx.packageManager.resolveActivity(intent, 0)
                        if (resolveInfo != null) {
                            try {
                                ctx.startActivity(intent)
                                found = true
                                break
                            } catch (e: Exception) {
                            }
                        }
                    }
                    // Reached when the list is empty or every candidate failed.
                    if (!found) {
                        app.rennebex.AppHelper.openAppSettingsAndroid(ctx)
                    }
                }
                return Unit
            }
            15 -> {
                app.rennebex.RenneBexAnalytics.track("write_anywhere_try_again", null)
                val restoredText = payload as String
                // The cursor is placed at the end. For "abc" the selection is TextRange(3, 3).
                val input = androidx.compose.ui.text.input.TextFieldValue(
                    text = restoredText,
                    selection = androidx.compose.ui.text.TextRange(restoredText.length, restoredText.length)
                )
                (target as androidx.compose.runtime.MutableState<androidx.compose.ui.text.input.TextFieldValue>).value = input
                app.rennebex.ReplacedTextHolder.update(null)
                (owner as androidx.compose.runtime.MutableState<Any?>).value = null
                return Unit
            }
            16 -> {
                val coroutineScope = payload as CoroutineScope
                val sheetState = target as g0.K1_2
                val params = app.currency2.ShowSheetCoroutine(sheetState, null)
                // invokeOnCompletion also fires when the job is cancelled or fails, not only on
                // normal completion.
                val job = coroutineScope.launch(block = params)
                val completionHandler = CompletionCallback(owner as onboarding.ErrorCallback, 17)
                job.invokeOnCompletion(completionHandler)
                return Unit
            }
            18 -> {
                val delegate = owner as app.core.PrefsDelegate
                val prefKey = payload as String?
                val result = if (prefKey == null) {
                    // A null key is always allowed.
                    true
                } else {
                    val currentPref = runCatching {
                        app.support.SupportPrefs.prefs(delegate).settings().selection().get()
                    }.getOrDefault("")
                    app.spelling.LanguageSettings.isAllowed(prefKey, currentPref, target as List<String>)
                }
                // Each invoke returns a new state object, not a shared one.
                return mutableStateOf(result)
            }
            19 -> {
                // uptimeMillis is monotonic and excludes deep sleep, so it is unaffected by
                // wall-clock changes.
                val uptimeMillis = SystemClock.uptimeMillis()
                val startTime = (owner as kotlin.Lazy<app.keyboard.InputFeedbackController>).value.startTimeMillis()
                val dispatcher = target as app.ime.suggest.SwapGuard
                dispatcher.record(
                    payload as String,
                    uptimeMillis,
                    startTime
                )
                return Unit
            }
            20 -> {
                val uptimeMillis = SystemClock.uptimeMillis()
                val isActive = (owner as kotlin.Lazy<app.keyboard.InputFeedbackController>).value.isActive()
                val list = target as java.util.ArrayList<*>
                val dispatcher = payload as app.ime.suggest.GestureTracker
                dispatcher.record(
                    list,
                    uptimeMillis,
                    isActive
                )
                return Unit
            }
            22 -> {
                (target as androidx.compose.runtime.MutableState<String>).value = ""
                (owner as androidx.compose.runtime.MutableState<Boolean>).value = false
                app.ime.support.AppBarState.reset(payload as app.ime.support.AppBarState)
                return Unit
            }
            24 -> {
                val keyboardState = target as app.keyboard.textkey.TextKeyDefaults
                return app.keyboard.textkey.PointerTracker.handleClick(
                    payload as app.keyboard.textkey.KeyEntry,
                    keyboardState,
                    owner as app.keyboard.textkey.PointerTracker
                )
            }
            25 -> {
                val selected = target as androidx.compose.runtime.MutableState<Boolean>
                val booleanValue = selected.value
                val pricing = payload as app.paywall.PaywallPricing
                // Writes happen only on a real change, so the timestamp marks the last selection
                // change rather than every tap.
                if (booleanValue != pricing.isSelected()) {
                    selected.value = pricing.isSelected()
                    val uptimeMillis = SystemClock.uptimeMillis()
                    (owner as androidx.compose.runtime.MutableLongState).longValue = uptimeMillis
                }
                return Unit
            }
            26 -> {
                (target as androidx.compose.runtime.MutableState<String>).value = "maybe_later"
                val params = app.paywall.ModalSheetOpenCoroutine(owner as X.G1_2, null)
                (payload as CoroutineScope).launch(block = params)
                return Unit
            }
            27 -> {
                val source = payload as String
                // Only the launcher source can return true. Every other source returns false.
                if (source == "LOGIN_SOURCE_LAUNCHER") {
                    val authHelper = target as kotlin.Lazy<app.signin.AuthSessionHelper>
                    if (authHelper.value.isAnonymous()) {
                        val helper = authHelper.value
                        val linkedAnonymousUid = app.subscription.SubscriptionPrefs.prefs(owner as app.core.PrefsDelegate)
                            .account().linkedAnonymousUid().get()
                        val currentUid = app.signin.AuthSessionHelper.currentUid()
                        // An anonymous session counts only if a linked anonymous uid is stored and
                        // equals the current uid.
                        if (currentUid == null || linkedAnonymousUid.length <= 0 || currentUid != linkedAnonymousUid || !helper.isAnonymous()) {
                            return false
                        }
                    }
                    // The Lazy is first resolved here for non-anonymous users.
                    return authHelper.value.isLoggedIn() || authHelper.value.isLinked()
                }
                return false
            }
            28 -> {
                app.subscription.SubscriptionScreens.closeSheet(
                    payload as X.G1_2,
                    target as app.subscription.SubscriptionViewModel,
                    owner as CoroutineScope
                )
                return Unit
            }
            else -> {
                // Every caseIndex outside 0–28 lands here.
                app.analytics2.AnalyticsFacade.logEvent("subscription_sign_in_sheet_clicked", null)
                val route = LoginRoutes.forSource("LOGIN_SOURCE_SUBSCRIPTION")
                val options = app.common.NavigateOptions(3)
                (payload as L3.o_2).c(route, options)
                val params = app.subscription.HideModalSheet(owner as X.G1_2, null)
                (target as CoroutineScope).launch(block = params)
                return Unit
            }
        }
    }
}
