/*
 * Zero-argument callback that runs one of four actions chosen by a kind code, using a context, a
 * navigation controller, a mutable state holding the current selection and a lazily resolved
 * service. The secondary constructors fix the kind to 0 or 3. Kind 0 applies the selected entry to
 * a workspace and then clears the selection. Kinds 1 and 2 open entry details with opposite flags,
 * and the remaining kind records a grace-period fix click and asks the billing manager to fix it.
 */
package app.gartadex

import android.content.Context
import app.core.Analytics
import app.tracking.AnalyticsEvents
import app.subscription.SubscriptionBillingManager
import androidx.navigation.NavHostController
import app.backup.StringResources
import app.theme2.ThemeEditorContent
import app.compose.util.ComposeHelpers
import app.holder.UiHelpers
import app.workspace.Workspace
import com.syrono.ai.keyboard.app.MainActivity
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.backend.SubscriptionInfo
import preference.dialog.PrefState

class SubscriptionAction : () -> Any? {
  constructor(
    kind: Int,
    ctx: Lazy<*>,
    navController2: NavHostController,
    toastService: Context,
    workspace: MutableState<*>,
  ) {
    this.kind = kind
    context = toastService
    this.selectedEntry = workspace
    service = ctx
    this.navController2 = navController2
  }

  constructor(
    toastService: Context,
    navController2: NavHostController,
    editorState: MutableState<*>,
    ctx: Lazy<*>,
  ) {
    kind = 3
    selectedEntry = editorState
    context = toastService
    service = ctx
    this.navController2 = navController2
  }

  constructor(
    state: PrefState,
    ctx: Lazy<*>,
    workspace: MutableState<*>,
    navController2: NavHostController,
    toastService: Context,
  ) {
    kind = 0
    service = ctx
    selectedEntry = workspace
    this.navController2 = navController2
    context = toastService
  }

  private val kind: Int
  private var context: Context
  private var selectedEntry: MutableState<*>
  private var service: Lazy<*>
  private var navController2: NavHostController

  override fun invoke(): Any? = when (kind) {
    0 -> {
      val service: Lazy<*> = this.service
      val workspace: MutableState<*> = this.selectedEntry
      // Any failure inside this block, such as a missing entry hitting the non-null assertion or a
      // service of the wrong type, is caught and shown as a formatted error toast instead of
      // propagating; navigation finishes only on success.
      runCatching {
        val workspace2 = service.value as Workspace
        val value = workspace.value as Workspace.Entry?
        workspace2.iconForEntry(value!!)
      }.onSuccess {
        navController2.finish()
      }.onFailure { t ->
        UiHelpers.showFormattedToast(
          context,
          StringResources.error__snackbar_message,
          "error_message" to t.localizedMessage,
        )
      }
      // The selection is reset to null after either outcome, so a failed attempt does not leave
      // the entry selected.
      @Suppress("UNCHECKED_CAST")
      val writableState = workspace as MutableState<Any?>
      writableState.value = null
      Unit
    }
    1 -> {
      ComposeHelpers.showEntryDetails(
        context,
        selectedEntry,
        service,
        navController2,
        true,
      )
      Unit
    }
    2 -> {
      ComposeHelpers.showEntryDetails(
        context,
        selectedEntry,
        service,
        navController2,
        false,
      )
      Unit
    }
    else -> {
      val workspace = selectedEntry
      val entry = workspace.value as SubscriptionInfo?
      val string = entry?.productId ?: ""
      // With no subscription in state, the event is sent with an empty product id.
      AnalyticsEvents.trackWithParam("product_id", string, Analytics, "grace_fix_button_clicked")
      val value2 = service.value as SubscriptionBillingManager
      // This cast is outside any catch, so invoking this kind with a context other than
      // MainActivity throws a ClassCastException.
      val activity = context as MainActivity
      value2.fixGracePeriod(
        activity,
        ThemeEditorContent(
          context = context,
          nav = navController2,
          sub = workspace,
          svc = service,
        ),
      )
      Unit
    }
  }
}
