/*
 * Multi-role callback: a single value field holds a different object for each role, and kind
 * records which role a constructor chose. Each interface method casts value to the type it needs,
 * so calling a method that does not fit value's type fails with a ClassCastException. The roles
 * cover finishing an install-referrer setup and saving the referrer to shared preferences, sending
 * a FIDO2 request, driving text selection on press and drag, picking a single credential provider,
 * and encoding UPC-A through an EAN-13 writer. The two then methods handle the rest: then(Task)
 * chains Firebase auth tasks by kind, and then(Object) sends cached crash reports once settings
 * arrive.
 */
package app.ui

import app.accessibility.NodeInfo
import app.accessibility.NodeProviderApi26
import app.accessibility.NodeProviderLegacy
import app.barcode.BarcodeWriter
import app.barcode.matrix.BarcodeMatrix
import app.barcode.oned.Ean13Writer
import app.buffer.SizedBuffer
import app.callback.CloseListener
import app.collections.CollectionUtils
import app.compat.CompatHolder
import app.content.ContentInfoApi25
import app.crash.CrashReporter
import app.credentials.CredentialProvider
import app.dictionary.ui.AppUtils
import app.display.DisplayRotationListener
import app.display.PanelState
import app.facebook.FacebookSdk
import app.facebook.internal.DeadlineSettings
import app.facebook.internal.GamingAction
import app.facebook.internal.GraphJsonUtils
import fido.Fido2ResultCallback
import app.fido.data.FidoRequestOptions
import app.field.TryOutStateX
import app.focus.HintSetter
import app.input.InputState
import app.insets.LegacyInsetsController
import app.navigation.ModeHandler
import app.range.PadCheckTask
import app.referrer.ReferrerClient
import app.reports.ControllerRef
import app.runtime.StateFactory
import app.selection.SelectionAdjustment
import app.selection.SelectionManager
import app.selection.SelectionObserver
import app.text.StringUtils
import app.text.iter.SplitIterator
import app.text.split.Delimiters
import app.compose.util.ComposeHelpers
import app.util.ReferrerStore

import android.app.Activity
import android.content.ClipDescription
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.View

import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.fido.zzp
import com.google.android.gms.internal.fido.zzs
import com.google.android.gms.internal.firebase_auth_api.zzair
import com.google.android.gms.internal.firebase_auth_api.zzaix
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.auth.internal.zzaf
import com.google.firebase.auth.internal.zzaj
import com.google.firebase.auth.internal.zzal
import com.google.firebase.auth.internal.zzam
import com.google.firebase.auth.internal.zzaq
import com.google.firebase.auth.internal.zzbu
import com.google.firebase.auth.internal.zzcc
import com.google.firebase.auth.internal.zzx
import com.google.firebase.auth.internal.zzz
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.i_2
import com.google.firebase.crashlytics.internal.settings.Settings

import java.lang.reflect.Field
import java.util.ArrayList
import java.util.ConcurrentModificationException
import java.util.EnumMap
import java.util.concurrent.CopyOnWriteArrayList

class TaggedCallback : CloseListener, SelectionObserver, InstallReferrerStateListener, BarcodeWriter,
    RemoteCall<Any, Any>, Continuation<Any?, Any?>, OnFailureListener, SuccessContinuation<Any?, Any?> {

    /**
     * Of the methods, only then(Task) reads kind. The single-int constructor also uses it to
     * choose value's first object.
     */
    val kind: Int

    /**
     * After construction, replaceValue is the only method that assigns value.
     */
    var value: Any? = null

    /**
     * extra is ignored and target becomes value.
     */
    constructor(kind: Int, extra: Any?, target: Any?) {
        this.kind = kind
        this.value = target
    }

    override fun onInstallReferrerSetupFinished(i: Int) {
        // When CrashReporter.isCrashing reports this object, the callback does nothing, and the
        // client is not torn down either.
        if (CrashReporter.isCrashing(this)) return

        val client = value as ReferrerClient
        try {
            // Response code 0 (OK) reads the referrer details. Code 2 (feature not supported) only
            // marks the referrer as updated. Any other code goes straight to teardown.
            if (i == 0) run read@{
                val referrerDetails = try {
                    client.getReferrerDetails()
                } catch (e: RemoteException) {
                    // A RemoteException skips the rest of the read, so is_referrer_updated is not
                    // set and a later setup can retry the read.
                    return@read
                }
                val installReferrer = referrerDetails.a.getString("install_referrer")
                // The referrer is saved only when it contains fb or facebook. For example,
                // utm_source=facebook is stored, while utm_source=google is not, though
                // is_referrer_updated is still set below.
                if (installReferrer != null && (StringUtils.contains(installReferrer, "fb", false) || StringUtils.contains(installReferrer, "facebook", false))) {
                    // Saving is skipped when the crash reporter flags ReferrerStore. A failure
                    // while saving is reported against ReferrerStore instead of being thrown, so
                    // the updated flag is still written.
                    if (!CrashReporter.isCrashing(ReferrerStore::class.java)) {
                        try {
                            FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                                .edit()
                                .putString("install_referrer", installReferrer)
                                .apply()
                        } catch (e1: Throwable) {
                            CrashReporter.report(ReferrerStore::class.java, e1)
                        }
                    }
                }
                FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                    .edit()
                    .putBoolean("is_referrer_updated", true)
                    .apply()
            } else if (i == 2) {
                FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                    .edit()
                    .putBoolean("is_referrer_updated", true)
                    .apply()
            }

            // tear down
            try {
                // Teardown follows every response code, including a read stopped by
                // RemoteException. The connection is unbound at most once, because it is set to
                // null afterward, and exceptions during teardown are swallowed.
                client.state = 3
                if (client.connection != null) {
                    ComposeHelpers.logVerbose("Unbinding from service.")
                    client.context.unbindService(client.connection)
                    client.connection = null
                }
                client.service = null
            } catch (e: Exception) {
            }
        } catch (e: Throwable) {
            // Any other throwable from the read or the preference writes goes to the crash
            // reporter, attributed to this object.
            CrashReporter.report(this, e)
        }
    }

    /**
     * RemoteCall body: value must hold the FIDO request options. The completion source is wrapped
     * in Fido2ResultCallback and handed, with the options, to the client's service through zzc.
     */
    override fun accept(o: Any, o1: Any) {
        val client = o as zzp
        val options = value as FidoRequestOptions
        val source = o1 as TaskCompletionSource<*>
        val callback = Fido2ResultCallback(source)
        val service = client.getService() as zzs
        service.zzc(callback, options)
    }

    override fun onInstallReferrerServiceDisconnected() {
    }

    /**
     * Starts a selection gesture. It returns false and changes nothing when the manager is
     * disabled, its text is empty or the field has no layout result. Otherwise it requests focus,
     * records the start position, resets previousIndex to -1, sets dragging and selects at that
     * position with isStart true.
     */
    override fun onSelectionStart(position: Long, adjustment: SelectionAdjustment): Boolean {
        val manager = value as SelectionManager
        val inScrollableState = manager.isEnabled()
        if (!inScrollableState || manager.getTextValue().content.text.length == 0) return false

        val m = manager.fieldState
        if (m == null || m.getLayoutResult() == null) return false

        val focusRequester = manager.focusRequester
        if (focusRequester != null) {
            HintSetter.request(focusRequester)
        }

        // openSelectionAt is passed the stored dragStartPosition, so it must be written first.
        manager.dragStartPosition = position
        manager.previousIndex = -1
        manager.setDragging(true)
        openSelectionAt(manager.getTextValue(), manager.dragStartPosition, true, adjustment)
        return true
    }

    /**
     * Uses the same guards as onSelectionStart but does no focus or drag bookkeeping. It only
     * updates the selection at the new position with isStart false.
     */
    override fun onSelectionDrag(position: Long, adjustment: SelectionAdjustment): Boolean {
        val manager = value as SelectionManager
        val inScrollableState = manager.isEnabled()
        if (!inScrollableState || manager.getTextValue().content.text.length == 0) return false

        val m = manager.fieldState
        if (m == null || m.getLayoutResult() == null) return false

        openSelectionAt(manager.getTextValue(), position, false, adjustment)
        return true
    }

    fun onEvent(id: Int, info: NodeInfo?, key: String?, bundle: Bundle?) {
    }

    override fun onClosed() {
        // no-op
    }

    /**
     * Identity compare-and-set: value is replaced only when it is the very object passed as
     * expected; otherwise ConcurrentModificationException is thrown and value is left unchanged.
     */
    fun replaceValue(expected: DisplayRotationListener, replacement: DisplayRotationListener) {
        if (value !== expected) throw ConcurrentModificationException()
        value = replacement
    }

    /**
     * No node is supplied for any id, and the same holds for headers below.
     */
    fun getItemView(id: Int): NodeInfo? = null

    fun getHeaderView(id: Int): NodeInfo? = null

    /**
     * This object is passed to the iterator along with the delimiters and the text to split.
     */
    fun splitIterator(delimiters: Delimiters, sequence: CharSequence): Iterator<*> =
        SplitIterator(this, delimiters, sequence)

    /**
     * Every command is reported as not handled.
     */
    fun onCommand(id: Int, action: Int, bundle: Bundle?): Boolean = false

    /**
     * value must be the Field from the Field constructor, which already made it accessible. An
     * IllegalAccessException is rethrown as an AssertionError.
     */
    fun setFieldValue(target: PanelState, newValue: Any?) {
        try {
            (value as Field).set(target, newValue)
        } catch (e: IllegalAccessException) {
            throw AssertionError(e)
        }
    }

    /**
     * Collects the CREDENTIAL_PROVIDER_KEY metadata from every service declared in the activity's
     * own package. Each named class is built through a Context constructor and kept if
     * isAvailableOnDevice is true. Returns null when no class is named, none is available, or more
     * than one is available.
     */
    fun findCredentialProvider(): CredentialProvider? {
        val activity = value as Activity
        val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_META_DATA or PackageManager.GET_SERVICES)
        val arrayList = ArrayList<String>()

        val array = packageInfo.services
        if (array != null) {
            for (serviceInfo in array) {
                val bundle = serviceInfo.metaData
                if (bundle != null) {
                    val s = bundle.getString("androidx.credentials.CREDENTIAL_PROVIDER_KEY")
                    if (s != null) {
                        arrayList.add(s)
                    }
                }
            }
        }

        val classNames = CollectionUtils.toList(arrayList)
        if (classNames.isEmpty()) return null

        var found: CredentialProvider? = null
        for (s in classNames) {
            try {
                // Any failure to load, construct, cast or query a class is swallowed, so that
                // class is simply skipped.
                val obj = Class.forName(s).getConstructor(*arrayOf<Class<*>>(Context::class.java)).newInstance(activity)
                val provider = obj as CredentialProvider

                val availableOnDevice = provider.isAvailableOnDevice()
                if (availableOnDevice) {
                    if (found == null) {
                        found = provider
                    } else {
                        Log.i("CredProviderFactory", "Only one active OEM CredentialProvider allowed")
                        // A second available provider makes the whole result null; the first one
                        // found is dropped as well.
                        return null
                    }
                }
            } catch (e: Throwable) {
            }
        }
        return found
    }

    /**
     * Runs the manager's selection update, then sets the handle mode to Cursor when
     * PadCheckTask.isCollapsed reports the result collapsed, and to Selection otherwise. For
     * example, a press whose update leaves start and end at the same offset shows a cursor.
     */
    fun openSelectionAt(textValue: InputState, position: Long, isStart: Boolean, adjustment: SelectionAdjustment) {
        val selectionState = if (PadCheckTask.isCollapsed(SelectionManager.updateSelection(value as SelectionManager, textValue, position, isStart, false, adjustment, false))) TryOutStateX.Cursor else TryOutStateX.Selection
        (value as SelectionManager).setHandleMode(selectionState)
    }

    /**
     * Only FirebaseNetworkException logs and calls zzd on value's b; every other exception is
     * dropped without action.
     */
    override fun onFailure(e: Exception) {
        if (e is FirebaseNetworkException) {
            zzaq.zza().e("Failure to refresh token; scheduling refresh after failure")
            (value as com.google.firebase.auth.internal.a_2).b.zzd()
        }
    }

    /**
     * Only format 15 is accepted, matching the UPC-A message. The input gets a leading 0 and goes
     * to the EAN-13 writer with 8 as the format, so 036000291452 is encoded as 0036000291452.
     */
    override fun encode(s: String, i: Int, map: EnumMap<*, *>?): BarcodeMatrix? {
        if (i != 15) {
            throw IllegalArgumentException("Can only encode UPC-A, but got " + AppUtils.barcodeFormatName(i))
        }
        return (value as Ean13Writer).encode("0$s", 8, map)
    }

    /**
     * Task continuation chosen by kind. Kind 20 pairs the token with value's zzaj data. Kind 21
     * rewraps an AuthResult. Kind 23 runs a reCAPTCHA action. Kind 24 calls FirebaseAuth with the
     * new token. Any other kind validates a TOTP enrollment response. Failures are normally passed
     * on as failed tasks.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            20 -> {
                return if (!task.isSuccessful) {
                    val exception = task.exception
                    Preconditions.checkNotNull(exception)
                    Tasks.forException<Any>(exception!!)
                } else {
                    Tasks.forResult<Any>(
                        zzam.zza(
                            (task.result as GetTokenResult).token,
                            zzaj.zza(value as zzaj)
                        )
                    )
                }
            }
            21 -> {
                val handler = value as zzal
                // When zzal.zza yields null, the incoming task is returned unchanged, whether it
                // succeeded or failed.
                if (zzal.zza(handler) == null) {
                    return task
                }
                if (task.isSuccessful) {
                    val result = task.result as AuthResult
                    return Tasks.forResult<Any>(
                        zzz(
                            result.user as zzaf,
                            result.additionalUserInfo as zzx,
                            zzal.zza(handler)
                        )
                    )
                }
                val exception = task.exception
                // A user-collision error has the handler's value attached before the failure is
                // passed on.
                if (exception is FirebaseAuthUserCollisionException) {
                    exception.zza(zzal.zza(handler))
                }
                return Tasks.forException<Any>(exception!!)
            }
            23 -> {
                return if (task.isSuccessful) {
                    (task.result as RecaptchaTasksClient).executeTask(value as RecaptchaAction)
                } else {
                    val exception = task.exception
                    Preconditions.checkNotNull(exception)
                    // A zzbu error is logged at INFO level (4) and turned into a successful task,
                    // so it does not fail the chain.
                    if (exception is zzbu) {
                        if (Log.isLoggable("RecaptchaHandler", 4)) {
                            Log.i("RecaptchaHandler", "Ignoring error related to fetching recaptcha config - " + exception.message)
                        }
                        Tasks.forResult<String>("")
                    } else {
                        Tasks.forException<Any>(exception!!)
                    }
                }
            }
            24 -> {
                // Kind 24 does not check isSuccessful: result rethrows a failed task's error, and
                // a null token fails the !! check.
                val result = task.result as GetTokenResult
                val instance = FirebaseAuth.getInstance((value as FirebaseUser).zza())
                val str = result.token!!
                return instance.zza(null as ActionCodeSettings?, str)
            }
            else -> {
                return if (!task.isSuccessful) {
                    val exception = task.exception
                    Preconditions.checkNotNull(exception)
                    Tasks.forException<Any>(exception!!)
                } else {
                    val result = task.result as zzair
                    // A response of any other type throws IllegalArgumentException here instead of
                    // returning a failed task.
                    if (result !is zzaix) {
                        throw IllegalArgumentException(
                            "Response should be an instance of StartTotpMfaEnrollmentResponse but was ${result.javaClass.name}."
                        )
                    }
                    val zzaix = result as zzaix
                    val zzf = zzaix.zzf()
                    // Only zzf, zze and zza must be non-empty; zzc, zzb and zzd are passed along
                    // unchecked.
                    Preconditions.checkNotEmpty(zzf)
                    val zze = zzaix.zze()
                    Preconditions.checkNotEmpty(zze)
                    val zzc = zzaix.zzc()
                    val zzb = zzaix.zzb()
                    val zzd = zzaix.zzd()
                    val zza = zzaix.zza()
                    Preconditions.checkNotEmpty(zza)
                    Tasks.forResult<Any>(
                        zzcc(zzf, zze, zzc, zzb, zzd, zza, value as FirebaseAuth)
                    )
                }
            }
        }
    }

    /**
     * Pairs target with the given kind, like the first constructor but without the extra argument.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.value = target
    }

    /**
     * Kind 8: builds a dialog Uri, turning a null bundle into an empty one. A name that equals one
     * of GamingAction's raw values goes to fb.gg under /dialog/<name>. Any other name goes to the
     * dialog host under the SDK's API version followed by /dialog/<name>.
     */
    constructor(bundle: Bundle?, s: String) {
        this.kind = 8
        val otherParameters = bundle ?: Bundle()
        val values = GamingAction.values()
        val arrayList = ArrayList<String>(values.size)
        for (action in values) {
            arrayList.add(action.getRawValue())
        }

        val uri: Uri
        if (arrayList.contains(s)) {
            val baseUrl = String.format("%s", "fb.gg")
            uri = GraphJsonUtils.buildUri(baseUrl, "/dialog/$s", otherParameters)
        } else {
            val baseUrl = DeadlineSettings.getDialogHost()
            val dialogPath = FacebookSdk.getApiVersion() + "/dialog/" + s
            uri = GraphJsonUtils.buildUri(baseUrl, dialogPath, otherParameters)
        }
        value = uri
    }

    constructor(activity: Activity) {
        this.kind = 15
        value = activity
    }

    /**
     * Kind 0: picks Candidates2 on SDK 30 or newer, also setting its view after construction, and
     * LegacyInsetsController on older versions.
     */
    constructor(view: View) {
        this.kind = 0
        value = if (Build.VERSION.SDK_INT >= 30) {
            val controller = Candidates2(view)
            controller.view = view
            controller
        } else {
            LegacyInsetsController(view)
        }
    }

    /**
     * Kind 9: handler is ignored. Only the client is kept, for onInstallReferrerSetupFinished to
     * use.
     */
    constructor(client: ReferrerClient, handler: ModeHandler) {
        this.kind = 9
        value = client
    }

    /**
     * Kind alone picks value. 3 gives a node provider bound to this object, using the Api26
     * variant from SDK 26. 7 gives an empty CopyOnWriteArrayList. 11 leaves value null. 12 gives
     * the Ean13Writer that encode needs. 17 gives a state created from false. Any other kind gives
     * SizedBuffer(16).
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            3 -> value = if (Build.VERSION.SDK_INT >= 26) {
                NodeProviderApi26(this)
            } else {
                NodeProviderLegacy(this)
            }
            7 -> value = CopyOnWriteArrayList<Any?>()
            11 -> {
            }
            12 -> value = Ean13Writer(0)
            17 -> value = StateFactory.createState(false)
            else -> value = SizedBuffer(16)
        }
    }

    /**
     * Kind 6: ContentInfoApi25 from SDK 25 on, otherwise CompatHolder with the same two uris and
     * description plus 26.
     */
    constructor(uri: Uri, description: ClipDescription, uri1: Uri) {
        this.kind = 6
        value = if (Build.VERSION.SDK_INT >= 25) {
            ContentInfoApi25(uri, description, uri1)
        } else {
            CompatHolder(uri, description, uri1, 26)
        }
    }

    /**
     * Kind 10: the field is made accessible once here, so setFieldValue can write to it later.
     */
    constructor(field: Field) {
        this.kind = 10
        value = field
        field.isAccessible = true
    }

    /**
     * Settings continuation: null settings log a warning and send nothing. Otherwise it calls
     * i_2.a on the controller, sends reports through m with e.common, and calls trySetResult(null)
     * on r. Both paths return an already successful task holding null.
     */
    override fun then(o: Any?): Task<Any?> {
        val settings = o as Settings?
        if (settings == null) {
            Logger.getLogger().w("Received null app settings at app startup. Cannot send cached reports")
            return Tasks.forResult<Any?>(null)
        }
        val holder = value as ControllerRef
        i_2.a(holder.controller as i_2)
        val controller = holder.controller as i_2
        controller.m.sendReports(controller.e.common)
        controller.r.trySetResult(null)
        return Tasks.forResult<Any?>(null)
    }
}
