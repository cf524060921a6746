/*
 * Handles the answer to a runtime permission request. A grant goes to the shared granted handling;
 * a refusal is classified as DENIED, DISMISSED or PERMANENT. The classification combines the
 * rationale flag captured before the request, the rationale answer after it, the time since
 * asking, stored refused and silent-check markers and, for the microphone, a stored refusal count.
 * The result drives analytics events, the saved markers, the try-out state, the microphone refusal
 * count and whether the settings screen or a toast is shown. Every refusal path ends by finishing
 * the PermissionActivity.
 */
package app.navigation

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.SystemClock
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import com.syrono.ai.keyboard.app.florisPreferenceModel
import app.backup.StringResources
import app.tips.TryOutState
import app.util.showToast
import com.syrono.ai.keyboard.app.PermissionActivity
import kotlin.math.max

internal class PermissionResultAction(
  private val context: Context,
  private val permission: String,
  private val askedState: MutableState<Boolean>,
  private val rationaleState: MutableState<Boolean>,
  private val lastAskedMs: MutableState<Long>,
  private val lastDismissedMs: MutableState<Long>,
  private val voiceAskedState: MutableState<Boolean>,
) : (Boolean) -> Unit {
  /**
   * All state values are read up front, before any of the writes below.
   */
  override fun invoke(granted: Boolean) {
    val activity = context as PermissionActivity
    val handler = activity.resolveAsker()
    val rationaleBeforeRequest = rationaleState.value
    val lastAskedTime = lastAskedMs.value
    val lastDismissedTime = lastDismissedMs.value
    val fromSheet = handler.getFromSheet()
    val handOverCheck = handler.getHandOverCheck()
    val voiceAlreadyAsked = voiceAskedState.value

    // A grant skips every refusal step, including activity.finish().
    if (granted) {
      onPermissionGranted(context, permission, askedState, voiceAlreadyAsked)
      return
    }
    val now = SystemClock.elapsedRealtime()
    val rawDismissedTime = lastDismissedTime
    // A dismissal stamped less than 300 ms ago is ignored. For example, now 10_000 and dismissed
    // 9_800 gives 200, so 0 is used and elapsedLast falls back to the time since the ask.
    val effectiveDismissedTime =
      if (rawDismissedTime != 0L && (now - rawDismissedTime) in 0..299) 0L else rawDismissedTime
    val elapsed = now - lastAskedTime
    val elapsedLast = now - max(lastAskedTime, effectiveDismissedTime)
    // True only when a dismissal outside that window came after the last ask; it is reported as
    // returned.
    val isFollowUp = effectiveDismissedTime > lastAskedTime
    val rationaleAfterRequest = H1.b_2.f(permission, activity)
    val prefs = activity.getSharedPreferences("permission_state", Context.MODE_PRIVATE)
    // The stored microphone refusal count only feeds refusedBefore here. A failed read counts as
    // 0, and other permissions always use 0.
    val prevCount =
      if (permission == Manifest.permission.RECORD_AUDIO)
        try {
          val appPrefs by florisPreferenceModel()
          appPrefs.permissions.micRefusalCount.get()
        } catch (e: Throwable) {
          0
        }
      else 0
    // The permission counts as refused before if its stored marker is set. For the microphone, it
    // also counts when the check result is not PERMISSION_GRANTED and at least one refusal was
    // counted.
    val refusedBefore =
      prefs.getBoolean("refused_$permission", false) ||
        (
          I1.c_2.a(context, permission) !=
            PackageManager.PERMISSION_GRANTED && prevCount >= 1
        )
    val silentBefore =
      prefs.getBoolean("silent_check_$permission", false)
    // Dismissed within a second of asking: the system answered without showing the dialog.
    val instantSilent = elapsed in 0..999
    // Refused again outside a hand-over check, after an earlier silent check and with no rationale.
    val secondCheckRefusal =
      !handOverCheck &&
        refusedBefore &&
        silentBefore &&
        !rationaleBeforeRequest &&
        !rationaleAfterRequest
    // First match wins. Rationale false before and true after gives DENIED, and true before with
    // false after gives PERMANENT. False both times with an answer after 400 ms gives PERMANENT
    // through instantSilent.
    val refusalReason =
      when {
        // A rationale both before and after is DISMISSED only on API 30 (R) or later; below that
        // the case falls through to DENIED.
        rationaleBeforeRequest && rationaleAfterRequest &&
          android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R ->
          RefusalReason.DISMISSED

        rationaleAfterRequest -> RefusalReason.DENIED

        rationaleBeforeRequest -> RefusalReason.PERMANENT

        instantSilent -> RefusalReason.PERMANENT

        secondCheckRefusal -> RefusalReason.PERMANENT

        else -> RefusalReason.DISMISSED
      }
    // Hand-over check after an earlier silent check, with no rationale before or after.
    val silentTwice =
      handOverCheck && silentBefore && !rationaleBeforeRequest && !rationaleAfterRequest
    // Hand-over check whose refusal is handed over instead of being treated as a real refusal.
    val handOverConfirm =
      handOverCheck &&
        (
          refusalReason == RefusalReason.PERMANENT && instantSilent ||
            refusalReason == RefusalReason.DISMISSED && silentTwice
        )
    // The timestamp goes into a property accessed through the PermissionActivity class, so it is
    // shared by all instances.
    if (handOverConfirm) {
      PermissionActivity.handOverConfirmedAt = SystemClock.elapsedRealtime()
    }
    // Hand-over check refused in a dialog that showed a rationale.
    val dialogRefused =
      handOverCheck && !handOverConfirm && (rationaleBeforeRequest || rationaleAfterRequest)

    // Requires voiceAlreadyAsked. Under a hand-over check, the event is logged only for a dialog
    // refusal, so a confirmed hand-over never logs it.
    if (voiceAlreadyAsked && (!handOverCheck || dialogRefused)) {
      logPermissionEvent(context, permission, "voice_permission_asked")
    }
    if (permission == Manifest.permission.RECORD_AUDIO && handOverCheck) {
      val outcome =
        when {
          handOverConfirm -> "hand_over"
          dialogRefused -> "dialog_refused"
          else -> "none"
        }
      AnalyticsFacade.trackEvent(
        event = "voice_hand_over_check_result",
        params =
          mapOf(
            "outcome" to outcome,
            "refusal" to refusalReason.name.lowercase(),
            "since_ask_ms" to elapsed,
            "instant" to instantSilent,
            "silent_twice" to silentTwice,
            "sdk" to android.os.Build.VERSION.SDK_INT,
          ),
      )
    }
    // Refusal analytics skip hand-over checks unless the dialog refused, the same condition as the
    // asked-event log above.
    if (permission == Manifest.permission.RECORD_AUDIO && (!handOverCheck || dialogRefused)) {
      AnalyticsFacade.trackEvent(
        event = "mic_permission_refused",
        params =
          mapOf(
            "refusal" to refusalReason.name.lowercase(),
            "elapsed_ms" to elapsedLast,
            "returned" to isFollowUp,
            "rationale_before" to rationaleBeforeRequest,
            "rationale_after" to rationaleAfterRequest,
            "refused_before" to refusedBefore,
            "hand_over_check" to handOverCheck,
            "silent_refused_twice" to secondCheckRefusal,
            "sdk" to android.os.Build.VERSION.SDK_INT,
          ),
      )
    }
    // A PERMANENT refusal that was not handed over clears the silent key. A plain first refusal
    // with no rationale keeps whatever was stored.
    val shouldPersistsilentKey =
      when {
        refusalReason == RefusalReason.PERMANENT && !handOverConfirm -> false
        // A rationale was shown, so the refusal was not silent.
        rationaleBeforeRequest || rationaleAfterRequest -> false
        !handOverCheck && !refusedBefore -> silentBefore
        else -> true
      }
    // The second value stays true once refusedBefore is true, and any DENIED or PERMANENT refusal
    // also sets it.
    val markers =
      Markers(
        refusalReason == RefusalReason.DISMISSED,
        refusedBefore || refusalReason != RefusalReason.DISMISSED,
        shouldPersistsilentKey,
      )
    savePermissionState(context, permission, markers)

    if (permission == Manifest.permission.RECORD_AUDIO) {
      if (refusalReason == RefusalReason.DISMISSED && !handOverConfirm) {
        TryOutState.clearMicAskedByTryOut()
      } else {
        TryOutState.onMicDenied()
      }
      // Requests opened from the sheet leave the refusal count unchanged.
      try {
        val appPrefs by florisPreferenceModel()
        val countPref = appPrefs.permissions.micRefusalCount
        val currentCount = countPref.get()
        // Under a hand-over check, an instant PERMANENT keeps the count and a slower PERMANENT
        // sets 2. DENIED sets 1, DISMISSED after a rationale sets 0, and DISMISSED without one
        // keeps the count. Outside hand-over checks, only DENIED or PERMANENT add one.
        val newCount =
          when {
            fromSheet -> currentCount
            handOverCheck && refusalReason == RefusalReason.PERMANENT && instantSilent ->
              currentCount
            handOverCheck && refusalReason == RefusalReason.PERMANENT -> 2
            handOverCheck && refusalReason == RefusalReason.DISMISSED && !rationaleBeforeRequest ->
              currentCount
            handOverCheck -> if (refusalReason != RefusalReason.DISMISSED) 1 else 0
            refusalReason != RefusalReason.DISMISSED -> currentCount + 1
            else -> currentCount
          }
        // The count is written only when it changes and the store is ready. Any exception in this
        // block is swallowed, and the count then stays as it was.
        if (DatastoreUtils.isReadyFor(countPref) && newCount != currentCount) {
          countPref.set(newCount, true)
        }
      } catch (e: Throwable) {}
    }

    when (refusalReason) {
      RefusalReason.PERMANENT -> {
        // Settings are not opened for a handed-over check, nor from the sheet after a rationale.
        val shouldOpenSettings =
          !handOverConfirm && (!fromSheet || !rationaleBeforeRequest)
        // Opens this app's details page in system settings, addressed by a package URI built from
        // the package name.
        if (shouldOpenSettings) {
          val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
          intent.data = android.net.Uri.fromParts("package", activity.packageName, null)
          activity.startActivity(intent)
        }
        if (shouldOpenSettings) {
          val notificationTextId =
            if (permission == Manifest.permission.RECORD_AUDIO) {
              StringResources.mic_permission_denied_permanently
            } else {
              StringResources.permission_denied_permanently
            }
          showToast(context, notificationTextId, activity.applicationContext, 1)
        }
      }

      RefusalReason.DENIED -> {
        val message =
          context.getString(StringResources.permission_denied)
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
      }

      RefusalReason.DISMISSED -> {}
    }
    // Finishing follows every refusal outcome, DISMISSED included.
    activity.finish()
  }
}
