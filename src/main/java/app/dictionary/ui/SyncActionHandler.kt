/*
 * Packs six callbacks into one function object, and the caseIndex fixed by the chosen constructor
 * decides how the single argument is read. The argument can be a dictionary word to open for
 * editing (0), a sign-in ActivityResult for Drive backup (1) or cloud sync (5), a LazyListScope
 * handed to addThemeGroups (2), a picked image Uri (3), or a nullable SettingsVersion choice (4).
 * Every constructor stores its arguments in the same generic fields, and invoke casts them back
 * for its case, so param1 through param7 mean different things from case to case. Cases 1, 3 and 5
 * write MutableState flags and then launch a coroutine task that receives those same states, so
 * the flags change before the task starts.
 */
package app.dictionary.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.analytics.Analytics
import app.backup.BackupStatus
import app.backup.DriveBackupManager
import app.backup.SignInState
import app.backup.StringResources
import app.cloudsync.DriveSyncCompanion
import app.cloudsync.startSelectedSync
import app.dictionary.UserDictionaryWord
import app.holder.UiHelpers
import androidx.navigation.NavHostController
import app.sync.model.SettingsVersion
import app.sync2.CloudSyncManager
import app.sync2.FromDrive
import app.sync2.SettingsChoice
import app.sync2.ThisPhone
import app.theme2.CopyPhotoForCropCoroutine
import app.theme2.addThemeGroups
import app.theme2.onImagePickCancelled
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Callbacks for word editing, Drive backup sign-in, theme groups, image picking and cloud sync;
 * [caseIndex] picks the one that runs.
 */
@Suppress("UNCHECKED_CAST")
class SyncActionHandler private constructor(
    val caseIndex: Int,
    val owner: Any?,
    val param1: Any?,
    val param2: MutableState<Any?>,
    val param3: MutableState<Any?>,
    val param4: Any?,
    val param5: MutableState<Any?>,
    val param6: MutableState<Any?>,
    val param7: Any?
) : (Any?) -> Any? {

    /**
     * Sets caseIndex 5, the final else branch. owner is the Context used for the toast, param1 is
     * the scope that launches DriveSyncCompanion, and param4 is the CloudSyncManager handed to
     * that task.
     */
    constructor(
        owner: Context,
        param1: CoroutineScope,
        param2: MutableState<Any?>,
        param3: MutableState<Any?>,
        param4: CloudSyncManager,
        param5: MutableState<Any?>,
        param6: MutableState<Any?>,
        param7: MutableState<Any?>
    ) : this(5, owner, param1, param2, param3, param4, param5, param6, param7)

    /**
     * Sets caseIndex 0. The parameters are listed in a different order from the stored fields and
     * are matched by name. param1, param4 and param7 must be MutableState because invoke writes
     * Boolean values into them.
     */
    constructor(
        owner: MutableIntState,
        param2: MutableState<Any?>,
        param3: MutableState<Any?>,
        param5: MutableState<Any?>,
        param6: MutableState<Any?>,
        param7: MutableState<Any?>,
        param1: MutableState<Any?>,
        param4: MutableState<Any?>
    ) : this(0, owner, param1, param2, param3, param4, param5, param6, param7)

    /**
     * Sets caseIndex 2. All eight values are forwarded unchanged to addThemeGroups, together with
     * the list scope passed to invoke.
     */
    constructor(
        owner: Map<*, *>,
        param2: MutableState<Any?>,
        param7: Map<*, *>,
        param3: MutableState<Any?>,
        param5: MutableState<Any?>,
        param1: Ref.ObjectRef<*>,
        param4: Ref.ObjectRef<*>,
        param6: MutableState<Any?>
    ) : this(2, owner, param1, param2, param3, param4, param5, param6, param7)

    /**
     * Sets caseIndex 3. owner launches the photo-copy task, and param7 is the NavHostController
     * used on both the picked and the cancelled path.
     */
    constructor(
        owner: CoroutineScope,
        param7: NavHostController,
        param2: MutableState<Any?>,
        param3: MutableState<Any?>,
        param5: MutableState<Any?>,
        param1: Context,
        param6: MutableState<Any?>,
        param4: ActivityResultLauncher<*>
    ) : this(3, owner, param1, param2, param3, param4, param5, param6, param7)

    /**
     * Sets caseIndex 1. param4 can be any Function1, and it is only forwarded to
     * DriveAuthResultTask, never called here.
     */
    constructor(
        owner: CoroutineScope,
        param2: MutableState<Any?>,
        param3: MutableState<Any?>,
        param5: MutableState<Any?>,
        param1: DriveBackupManager,
        param4: Function1<*, *>,
        param6: MutableState<Any?>,
        param7: MutableState<Any?>
    ) : this(1, owner, param1, param2, param3, param4, param5, param6, param7)

    /**
     * Sets caseIndex 4. Here owner is the CloudSyncManager and param7 is the scope, the reverse of
     * the roles these two fields have in case 5.
     */
    constructor(
        owner: CloudSyncManager,
        param7: CoroutineScope,
        param1: SnapshotStateList<*>,
        param2: MutableState<Any?>,
        param4: Context,
        param3: MutableState<Any?>,
        param5: MutableState<Any?>,
        param6: MutableState<Any?>
    ) : this(4, owner, param1, param2, param3, param4, param5, param6, param7)

    /**
     * Dispatches on caseIndex. An argument of the wrong type for the case throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val word = p1 as UserDictionaryWord
                val editCounter = owner as MutableIntState
                // The counter is bumped on every edit click, including repeated clicks on the same
                // word, so anything reading it sees a new value each time.
                editCounter.intValue += 1
                param2.value = WordDialogMode.EDIT_WORD
                param3.value = word.word
                val wordLength = word.word.length
                // The cursor is collapsed at the end of the text: for "apple", both ends of the
                // range are 5.
                param5.value = TextFieldValue(word.word, TextRange(wordLength, wordLength))
                val shortcut = word.shortcut ?: ""
                // A missing shortcut becomes an empty field with the cursor at 0. The has_shortcut
                // entry below still tests the original null.
                param6.value = TextFieldValue(shortcut, TextRange(shortcut.length, shortcut.length))
                (param7 as MutableState<Any?>).value = true
                (param1 as MutableState<Any?>).value = false
                Analytics.trackEvent(
                    "dictionary_edit_word_clicked",
                    mapOf(
                        "word_length" to word.word.length,
                        "has_shortcut" to (word.shortcut != null),
                        "source" to word.source.name.lowercase()
                    )
                )
                (param4 as MutableState<Any?>).value = true
            }
            1 -> {
                val step2 = p1 as ActivityResult
                // Only RESULT_OK together with a returned Intent counts as success. RESULT_OK with
                // null data takes the cancelled path.
                if (step2.resultCode == Activity.RESULT_OK && step2.data != null) {
                    val data = param2.value as BackupStatus?
                    val labelForLog: SignInState? = data?.getAuthenticationMethod()
                    // A null BackupStatus gives a null method and therefore the label "unknown".
                    // The label is used only for logging.
                    val authMethodForLog = when (labelForLog) {
                        SignInState.GOOGLE_USER -> "google_user"
                        SignInState.NOT_SIGNED_IN -> "not_signed_in"
                        else -> "unknown"
                    }
                    // Both states are written before launch, so the task starts with param3 true
                    // and param5 cleared.
                    param3.value = true
                    param5.value = null
                    (owner as CoroutineScope).launch(
                        block = DriveAuthResultTask(
                            param1 as DriveBackupManager, authMethodForLog, param4 as Function1<*, *>, step2,
                            param3, param6, param2, param7 as MutableState<Any?>, param5
                        )
                    )
                } else {
                    val data = param2.value as BackupStatus?
                    val labelForLog: SignInState? = data?.getAuthenticationMethod()
                    val authMethodLabel = when (labelForLog) {
                        SignInState.GOOGLE_USER -> "google_user"
                        SignInState.NOT_SIGNED_IN -> "not_signed_in"
                        else -> "unknown"
                    }
                    // Both failure outcomes, a non-OK code or a missing Intent, set the same
                    // cancelled message with the "info" level and switch param3 back off.
                    param5.value = "Authentication cancelled"
                    param6.value = "info"
                    param3.value = false
                    Analytics.trackEvent(
                        "dictionary_backup_drive_auth_cancelled", mapOf(
                            "source" to "backup_card",
                            "user_type" to authMethodLabel
                        )
                    )
                }
            }
            2 -> {
                val wordActionComposables = p1 as LazyListScope
                addThemeGroups(
                    owner as Map<*, *>, param2, param7 as Map<*, *>, param3, param5,
                    param1 as Ref.ObjectRef<*>, param4 as Ref.ObjectRef<*>, param6, wordActionComposables
                )
            }
            3 -> {
                val uri = p1 as Uri?
                val navController = param7 as NavHostController
                // A null Uri means nothing was picked. param5 is left untouched, and
                // onImagePickCancelled receives the navigation controller, param2 and param3.
                if (uri == null) {
                    onImagePickCancelled(navController, param2, param3)
                } else {
                    // param5 is set true before the copy task starts, and it is passed into that
                    // task along with the launcher held in param4.
                    param5.value = true
                    (owner as CoroutineScope).launch(
                        block = CopyPhotoForCropCoroutine(
                            param1 as Context, uri, param5, navController, param2, param3, param6,
                            param4 as ActivityResultLauncher<*>
                        )
                    )
                }
            }
            4 -> {
                val version = p1 as SettingsVersion?
                param2.value = null
                // A null version logs "this_phone" and becomes ThisPhone, while any version logs
                // "drive" and becomes FromDrive(version). Both come from the same null test, so
                // the logged choice always matches the one passed to startSelectedSync.
                Analytics.trackEvent(
                    "cloud_sync_settings_choice",
                    mapOf("choice" to (if (version == null) "this_phone" else "drive"))
                )
                val choice: SettingsChoice = if (version != null) FromDrive(version) else ThisPhone
                startSelectedSync(
                    owner as CloudSyncManager, param7 as CoroutineScope, param1 as SnapshotStateList<*>,
                    param3, param4 as Context, param5, param2, param6, choice
                )
            }
            else -> {
                val step1 = p1 as ActivityResult
                // Cleared on every result, success or failure, before the outcome is checked.
                param2.value = false
                val context = owner as Context
                val data: Intent? = step1.data
                // The success path sets param3 before launching DriveSyncCompanion, which receives
                // the Intent and the same states.
                if (step1.resultCode == Activity.RESULT_OK && data != null) {
                    param3.value = true
                    (param1 as CoroutineScope).launch(
                        block = DriveSyncCompanion(
                            param4 as CloudSyncManager, data, context, param3, param5, param6,
                            param7 as MutableState<Any?>
                        )
                    )
                } else {
                    // Stays null when there is no Intent, when getResult succeeds (the block then
                    // yields null), or when the failure is not an ApiException. Each of these
                    // cases logs cloud_sync_connect_cancelled with an empty status_code.
                    var statusCode: Int? = null
                    if (data != null) {
                        statusCode = runCatching<Int?> {
                            // getResult throws ApiException when sign-in failed, and only that
                            // exception's statusCode is kept.
                            GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
                            null
                        }.getOrElse { error -> (error as? ApiException)?.statusCode }
                    }
                    // A sign-in still in progress reports nothing.
                    if (statusCode != GoogleSignInStatusCodes.SIGN_IN_CURRENTLY_IN_PROGRESS) {
                        // Only a real error code, one that is neither null nor SIGN_IN_CANCELLED,
                        // counts as a failure and shows the toast. A cancellation is logged
                        // without any message to the user.
                        if (statusCode != null && statusCode != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                            Analytics.trackEvent(
                                "cloud_sync_connect_failed",
                                mapOf("status_code" to statusCode.toString())
                            )
                            UiHelpers.showToastFromResource(context, StringResources.sync__connect_failed)
                        } else {
                            Analytics.trackEvent(
                                "cloud_sync_connect_cancelled",
                                mapOf("status_code" to (statusCode?.toString() ?: ""))
                            )
                        }
                    }
                }
            }
        }
        // Every case ends here, so invoke always returns Unit.
        return Unit
    }
}
