/*
 * Handles one argument in one of three ways chosen by mode, which only the public constructors
 * set. Each constructor stores its arguments in the same shared slots in its own order, and invoke
 * casts them back by position, so reordering a constructor breaks its branch. Mode 0 turns a crop
 * result into a stored theme image and then sets several flag states. Mode 1 adds the settings
 * rows to a lazy list, with plan rows only for an active account. Mode 2 reads a Google sign-in
 * activity result, gathers tracker properties, and either launches completeGoogleSignIn or logs a
 * login_error event.
 */
package app.theme2

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavHostController
import app.account.GoogleAuthFlow
import app.account.PlanType
import app.core.Analytics
import app.crop.CropResult
import app.entries.SettingsEntryItem
import app.errors.appendError
import app.gallery.ThemeListItem
import app.logging.Logging
import app.plans.PlanUpgradeItem
import app.prefs.PrefsModel
import app.session.AccountState
import app.settings.PlanStatusItem
import app.gartadex.SettingsComposables
import app.settings.SettingsItem
import app.settings.settingsOf
import app.signin.completeGoogleSignIn
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import app.util.incrementState
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Callback shared by three call sites. [mode] selects whether it stores a cropped theme image (0),
 * fills the settings list (1) or handles the Google sign-in activity result (2).
 */
class LoginResultHandler private constructor(
    val mode: Int,
    val source: Any?,
    val receiver: Any?,
    val extra: Any?,
    val primaryState: MutableState<Any?>,
    val loadingState: MutableState<Any?>,
    val context: Context,
    val navController: NavHostController,
    val payload: Any?,
    val provider: Any?,
    val pathState: MutableState<Any?>,
) : (Any?) -> Unit {

    /**
     * In mode 0, source holds revisionState, receiver imageSelectedState, extra imageChangedState,
     * primaryState the temp file path, payload dialogState, provider the lazy repository and
     * pathState the image path.
     */
    constructor(
        context: Context,
        tempFileState: MutableState<Any?>,
        navController: NavHostController,
        loadingState: MutableState<Any?>,
        imagePathState: MutableState<Any?>,
        revisionState: MutableState<Any?>,
        repository: Lazy<*>,
        imageSelectedState: MutableState<Any?>,
        imageChangedState: MutableState<Any?>,
        dialogState: MutableState<Any?>,
    ) : this(
        0,
        revisionState,
        imageSelectedState,
        imageChangedState,
        tempFileState,
        loadingState,
        context,
        navController,
        dialogState,
        repository,
        imagePathState,
    )

    /**
     * In mode 1, source holds prefsModel, receiver subscriptions, extra the theme list,
     * primaryState the plan key, loadingState the selection, payload entries, provider the lazy
     * account and pathState the preview.
     */
    constructor(
        prefsModel: PrefsModel,
        account: Lazy<*>,
        planState: MutableState<Any?>,
        navController: NavHostController,
        context: Context,
        subscriptions: Lazy<*>,
        themes: List<*>,
        selectionState: MutableState<Any?>,
        previewState: MutableState<Any?>,
        entries: Lazy<*>,
    ) : this(
        1,
        prefsModel,
        subscriptions,
        themes,
        planState,
        selectionState,
        context,
        navController,
        entries,
        account,
        previewState,
    )

    /**
     * In mode 2, source holds authFlow, receiver the scope, extra requestFlow, primaryState
     * loadingState, loadingState progressState, payload the label, provider appContext and
     * pathState resultState.
     */
    constructor(
        authFlow: GoogleAuthFlow,
        scope: CoroutineScope,
        requestFlow: GoogleAuthFlow,
        loadingState: MutableState<Any?>,
        progressState: MutableState<Any?>,
        context: Context,
        navController: NavHostController,
        label: String,
        appContext: Context,
        resultState: MutableState<Any?>,
    ) : this(
        2,
        authFlow,
        scope,
        requestFlow,
        loadingState,
        progressState,
        context,
        navController,
        label,
        appContext,
        resultState,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?) {
        when (mode) {
            0 -> {
                val result = argument as CropResult
                // The previous temp file is deleted and its path cleared before the result is
                // checked, so an error result also loses the old file.
                val previous = primaryState.value as String?
                if (previous != null) {
                    File(previous).delete()
                }
                primaryState.value = null
                val error = result.error
                // A null error means success, and loading is switched off at once. On the error
                // path, loadingState is left to onCropFailed.
                if (error == null) {
                    loadingState.value = false
                    val uri = result.uri
                    val path: String?
                    if (uri != null) {
                        val uriPath = uri.path
                        if (uriPath != null && uriPath.startsWith("file://")) {
                            path = uri.path!!
                        } else {
                            // For content URIs the extension comes from the MIME type, so
                            // image/jpeg gives jpg. For other schemes it comes from the path. A
                            // URI with neither gets no extension.
                            val extension = if (uri.scheme == "content") {
                                MimeTypeMap.getSingleton()
                                    .getExtensionFromMimeType(context.contentResolver.getType(uri))
                            } else {
                                val filePath = uri.path
                                if (filePath != null) {
                                    MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(filePath)).toString())
                                } else {
                                    null
                                }
                            }
                            val suffix = extension ?: ""
                            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                            // The cache file name depends only on the extension, so every crop of
                            // one type reuses temp_file_.jpg. createNewFile leaves an existing
                            // file in place, and FileOutputStream truncates it.
                            val file = File(context.cacheDir, "temp_file_.$suffix")
                            file.createNewFile()
                            // Copy the cropped content into a cache file so it can be read by path.
                            var output: FileOutputStream? = null
                            var stream: InputStream? = null
                            var copied = true
                            // A failed open or read is printed and the file is then not used
                            // below. A null stream counts as a failed open.
                            try {
                                output = FileOutputStream(file)
                                stream = context.contentResolver.openInputStream(uri)
                                copied = stream != null
                                if (stream != null) {
                                    // Copies in 8192-byte chunks until read returns -1 at end of
                                    // stream, writing only the bytes actually read.
                                    val buffer = ByteArray(8192)
                                    while (true) {
                                        val read = stream.read(buffer)
                                        if (read <= 0) {
                                            break
                                        }
                                        output.write(buffer, 0, read)
                                    }
                                }
                                output.flush()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                copied = false
                            } finally {
                                stream?.close()
                                output?.close()
                            }
                            path = if (copied) file.path else null
                        }
                    } else {
                        path = null
                    }
                    // If no path was found, nothing is stored and no flag changes. Only the
                    // cleared temp path and the switched-off loading remain.
                    if (path != null) {
                        val repository = (provider as Lazy<*>).value as ThemeManager
                        // The target name is theme_image_ plus the current milliseconds plus .png.
                        // The bytes are copied unchanged, so a JPEG source keeps JPEG content
                        // under a .png name.
                        val name = "theme_image_" + System.currentTimeMillis() + ".png"
                        val target = File(repository.imageDir(context), name)
                        // With overwrite set to true, an existing target with the same name is
                        // replaced instead of causing a throw.
                        File(path).copyTo(target, true)
                        // The state updates run only after the copy has succeeded: the selected
                        // and changed flags become true, and the dialog flag becomes false.
                        pathState.value = target.absolutePath
                        (receiver as MutableState<Any?>).value = true
                        (extra as MutableState<Any?>).value = true
                        (payload as MutableState<Any?>).value = false
                        val revision = source as MutableState<Any?>
                        // The revision value must be a Number or the cast throws. It is handed to
                        // incrementState together with a step of 1 and its state.
                        incrementState(revision.value as Number, 1, revision)
                        Analytics.logEvent("select_theme_image_crop_completed", null)
                    }
                } else {
                    // The old temp file is already gone by the time onCropFailed receives the
                    // navigation, loading and image path states.
                    onCropFailed(navController, loadingState, pathState)
                }
            }
            1 -> {
                val scope = argument as LazyListScope
                // Rows appear in the order item is called: header, settings group 0, the two plan
                // rows when signed in, the theme list, group 2, a divider, groups 3 to 7, entry
                // 18, and group 1 last.
                scope.item(content = SettingsComposables.header)
                val prefsModel = source as PrefsModel
                val topSettings = SettingsItem(prefsModel, 0)
                // Each row wraps its item object in composableLambdaInstance under its own fixed
                // key, so each row keeps a separate composition group.
                scope.item(
                    content = composableLambdaInstance(-1487711193, true, topSettings)
                        as @Composable LazyItemScope.() -> Unit
                )
                // Reading value initializes the lazy account while the list is built. The plan
                // rows are added only if that account is active.
                val signedIn = ((provider as Lazy<*>).value as AccountState).isActive()
                if (signedIn) {
                    val plan = primaryState
                    // freeActive needs both the FREE plan key and the free flag from settings. A
                    // null plan matches neither key.
                    val freeActive = (plan.value as String?) == PlanType.FREE.key &&
                        (settingsOf(prefsModel).plan().freeEnabled().get() as Boolean)
                    // && binds tighter than ||, so showPlans is (PREMIUM key and premium flag) or
                    // freeActive. A FREE plan with the free flag on makes both true. A PREMIUM
                    // plan with the premium flag off makes both false.
                    val showPlans = (plan.value as String?) == PlanType.PREMIUM.key &&
                        (settingsOf(prefsModel).plan().premiumEnabled().get() as Boolean) || freeActive
                    // Both plan rows get the same showPlans value. The status row also gets
                    // freeActive and the lazy subscriptions held in receiver.
                    val planStatus = PlanStatusItem(showPlans, freeActive, navController, context, receiver as Lazy<*>)
                    scope.item(
                        content = composableLambdaInstance(-1090519477, true, planStatus)
                            as @Composable LazyItemScope.() -> Unit
                    )
                    val upgrade = PlanUpgradeItem(showPlans, prefsModel, 2)
                    scope.item(
                        content = composableLambdaInstance(255877314, true, upgrade)
                            as @Composable LazyItemScope.() -> Unit
                    )
                }
                // The theme row takes the theme list plus the selection and preview states, which
                // are held in loadingState and pathState.
                val themeList = ThemeListItem(extra as List<*>, loadingState, pathState, prefsModel, navController)
                scope.item(
                    content = composableLambdaInstance(-1882115032, true, themeList)
                        as @Composable LazyItemScope.() -> Unit
                )
                val settings2 = SettingsItem(prefsModel, 2)
                scope.item(
                    content = composableLambdaInstance(2018448425, true, settings2)
                        as @Composable LazyItemScope.() -> Unit
                )
                scope.item(content = SettingsComposables.divider)
                val settings3 = SettingsItem(prefsModel, 3)
                scope.item(
                    content = composableLambdaInstance(1229640747, true, settings3)
                        as @Composable LazyItemScope.() -> Unit
                )
                val settings4 = SettingsItem(prefsModel, 4)
                scope.item(
                    content = composableLambdaInstance(835236908, true, settings4)
                        as @Composable LazyItemScope.() -> Unit
                )
                val settings5 = SettingsItem(prefsModel, 5)
                scope.item(
                    content = composableLambdaInstance(440833069, true, settings5)
                        as @Composable LazyItemScope.() -> Unit
                )
                val settings6 = SettingsItem(prefsModel, 6)
                scope.item(
                    content = composableLambdaInstance(46429230, true, settings6)
                        as @Composable LazyItemScope.() -> Unit
                )
                val settings7 = SettingsItem(prefsModel, 7)
                scope.item(
                    content = composableLambdaInstance(-347974609, true, settings7)
                        as @Composable LazyItemScope.() -> Unit
                )
                val entry = SettingsEntryItem(18, prefsModel, payload as Lazy<*>)
                scope.item(
                    content = composableLambdaInstance(333334889, true, entry)
                        as @Composable LazyItemScope.() -> Unit
                )
                val settings1 = SettingsItem(prefsModel, 1)
                scope.item(
                    content = composableLambdaInstance(-61068950, true, settings1)
                        as @Composable LazyItemScope.() -> Unit
                )
            }
            else -> {
                val result = argument as ActivityResult
                val resultCode = result.resultCode
                Logging.logger.debug("<<<<Auth Google Got Result=$resultCode")
                val data = result.data
                var superseded = false
                // Only a result other than Activity.RESULT_OK (-1) is checked for the superseded
                // status. If reading that status throws, the attempt counts as not superseded.
                if (resultCode != -1) {
                    // 12502: another sign-in attempt is already in progress.
                    superseded = runCatching {
                        val apiError = GoogleSignIn.getSignedInAccountFromIntent(data).exception as? ApiException
                        apiError != null && apiError.statusCode == 12502
                    }.getOrDefault(false)
                }
                val authFlow = source as GoogleAuthFlow
                val tracker = authFlow.tracker()
                // A superseded attempt adds superseded=true to a snapshot without stopping the
                // tracker. A running tracker is snapshotted before stop() and gains elapsed_ms as
                // a Long, so 850 becomes 850L. Otherwise the tracker's last properties are used,
                // or tracker_state=lost if there are none.
                val properties: Map<String, Any?> = if (superseded) {
                    tracker.snapshot().properties() + ("superseded" to true)
                } else if (tracker.isRunning()) {
                    val snapshot = tracker.snapshot()
                    tracker.stop()
                    val snapshotProperties = snapshot.properties()
                    val elapsed = snapshot.elapsedMs()
                    // listOfNotNull drops the pair when elapsedMs is null, so the key is then
                    // missing rather than null.
                    snapshotProperties + listOfNotNull(elapsed?.let { "elapsed_ms" to it.toLong() })
                } else {
                    tracker.lastProperties() ?: mapOf("tracker_state" to "lost")
                }
                // primaryState holds the loading flag. The separate progress state in loadingState
                // is passed on only by the success path.
                val loading = primaryState
                val requestFlow = extra as GoogleAuthFlow
                if (resultCode == -1) {
                    if (data != null) {
                        val label = payload as String
                        val appContext = provider as Context
                        val scope = receiver as CoroutineScope
                        // Sign-in finishes in a coroutine on the stored scope. Loading is not
                        // cleared here; it is handed on together with the progress and result
                        // states.
                        scope.launch {
                            completeGoogleSignIn(
                                data,
                                properties,
                                requestFlow,
                                scope,
                                loading,
                                loadingState,
                                context,
                                authFlow,
                                navController,
                                label,
                                appContext,
                                pathState,
                            )
                        }
                    } else {
                        loading.value = false
                        // In Map + Map the right side wins, so a tracker property with the same
                        // key replaces source, error_message or google_flow.
                        Analytics.logEvent(
                            "login_error",
                            mapOf(
                                "source" to "google",
                                "error_message" to "result_data_is_null",
                                "google_flow" to requestFlow.flowName(),
                            ) + properties,
                        )
                    }
                } else {
                    loading.value = false
                    // The error text is built from the sign-in task. It is api_exception with the
                    // status code (null for a non-ApiException), or no_exception, or status_code
                    // when reading throws an ApiException. For any other exception it is
                    // appendError's text after unknown:.
                    val googleError = try {
                        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                        if (task.exception != null) {
                            "api_exception: " + (task.exception as? ApiException)?.statusCode
                        } else {
                            "no_exception"
                        }
                    } catch (e: ApiException) {
                        "status_code: " + e.statusCode
                    } catch (e: Exception) {
                        appendError(e, StringBuilder("unknown: "))
                    }
                    // The result code goes into error_message, so a code of 0 gives
                    // result_code_not_ok. [0].
                    Analytics.logEvent(
                        "login_error",
                        mapOf(
                            "source" to "google",
                            "error_message" to "result_code_not_ok. [$resultCode]",
                            "google_error" to googleError,
                            "google_flow" to requestFlow.flowName(),
                        ) + properties,
                    )
                }
            }
        }
    }
}
