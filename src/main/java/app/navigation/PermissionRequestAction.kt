/*
 * Builds a no-argument callback that either starts a runtime permission request or resends a kept
 * voice recording, depending on which secondary constructor created it. The request path reads and
 * writes shared Compose MutableState holders. It sets a rationale flag, marks the request as
 * handled, records the launch time and then launches the result launcher. The resend path clears
 * the asked state and passes the kept clip to the view model. If the view model reports the clip
 * was not applied, it puts the permission string back into the asked state.
 */
package app.navigation

import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.dictionary.ui.UiActionLambda
import app.keyboard.textkey.ValueProvider
import app.voice.VoiceRecordingViewModel
import app.rennebex.ViewCallbackAction
import app.rennebex.VoiceScreenState
import com.syrono.ai.keyboard.app.PermissionActivity

// One class for two actions, chosen by state: 0 requests the permission, 1 resends a kept recording.
@Suppress("UNCHECKED_CAST")
internal class PermissionRequestAction private constructor(
  private val state: Int,
  private val context: Context,
  private val permission: String,
  private val askedState: MutableState<Any?>,
  private val handledState: MutableState<Any?>,
  private val rationaleState: MutableState<Any?>,
  private val target: Any?,
  private val timeState: Any?,
  private val callback: Any?,
) : () -> Unit {

  /**
   * Request constructor: invoke later casts target to MutableState<Boolean?> and timeState to
   * MutableState<Long?>, so they must hold those types.
   */
  constructor(
    context: Context,
    permission: String,
    askedState: MutableState<*>,
    handledState: MutableState<*>,
    rationaleState: MutableState<*>,
    target: MutableState<*>,
    timeState: MutableState<*>,
    callback: ActivityResultLauncher<String>,
  ) : this(
    0,
    context,
    permission,
    askedState as MutableState<Any?>,
    handledState as MutableState<Any?>,
    rationaleState as MutableState<Any?>,
    target,
    timeState,
    callback,
  )

  /**
   * Resend constructor: askedState receives null or the permission string here, so it serves as a
   * nullable holder rather than a Boolean one.
   */
  constructor(
    askedState: MutableState<*>,
    target: VoiceRecordingViewModel,
    context: Context,
    permission: String,
    handledState: MutableState<*>,
    timeState: VoiceScreenState,
    callback: Function1<*, *>,
    rationaleState: MutableState<*>,
  ) : this(
    1,
    context,
    permission,
    askedState as MutableState<Any?>,
    handledState as MutableState<Any?>,
    rationaleState as MutableState<Any?>,
    target,
    timeState,
    callback,
  )

  override fun invoke() {
    when (state) {
      0 -> {
        // askedState must hold a Boolean on this path, because it is passed on as
        // MutableState<Boolean>.
        if (I1.c_2.a(context, permission) == PackageManager.PERMISSION_GRANTED) {
          onPermissionGranted(
            context,
            permission,
            askedState as MutableState<Boolean>,
            voiceAlreadyAsked = false,
          )
          return
        }
        // Once handledState is true, later invocations do nothing, so only one launch happens
        // until something resets it.
        if (handledState.value as Boolean) return
        // Unchecked cast: a context that is not a PermissionActivity throws ClassCastException
        // here.
        val activity = context as PermissionActivity
        val handler = activity.resolveAsker()
        rationaleState.value = handler.getHandOverCheck()
        // The asked event is logged here only when the handler reports no hand-over check.
        if (!(rationaleState.value as Boolean)) {
          logPermissionEvent(context, permission, "voice_permission_asked")
        }
        val rawRationale = H1.b_2.f(permission, activity)
        (target as MutableState<Boolean?>).value = rawRationale
        handledState.value = true
        // elapsedRealtime is monotonic, so the stored launch time stays comparable even if the
        // wall clock changes.
        val now = SystemClock.elapsedRealtime()
        (timeState as MutableState<Long?>).value = now
        (callback as ActivityResultLauncher<String>).launch(permission)
      }

      else -> {
        // Cleared before the resend, and set to the permission again only when the resend is not
        // applied.
        askedState.value = null
        val voiceVm = target as VoiceRecordingViewModel

        // With no kept clip nothing is resent, and askedState stays null.
        voiceVm.getKeptClip()?.let { clip ->
          val applied =
            voiceVm.resendKeptRecording(
              context,
              ViewCallbackAction(3, handledState, voiceVm, clip),
              UiActionLambda(timeState as VoiceScreenState, askedState, callback, rationaleState, 7),
              ValueProvider(28),
            )
          if (!applied) {
            askedState.value = permission
          }
        }
      }
    }
  }
}
