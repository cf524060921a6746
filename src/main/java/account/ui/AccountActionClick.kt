/*
 * Turns a click into an analytics event plus a coroutine. The logout kind launches
 * LogoutSheetAction, and every other kind launches DeleteDataSheetAction, each built from the same
 * shared email, dialog, loading and sheet state.
 */
package account.ui

import app.analytics2.AnalyticsFacade
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AccountActionClick(
  val scope: CoroutineScope,
  val email: Ref.ObjectRef<*>,
  val dialogState: MutableState<*>,
  val loadingState: MutableState<*>,
  val sheetState: SheetState,
  val kind: Int
) : () -> Unit {
  override fun invoke() {
    // Only KIND_LOGOUT is matched explicitly, so KIND_DELETE or any other value falls to the
    // delete branch.
    when (kind) {
      KIND_LOGOUT -> AnalyticsFacade.dispatchEvent("logout_clicked", null).let {
        val callback = LogoutSheetAction(
          email, dialogState, loadingState, sheetState)
        scope.launch(block = callback)
      }
    else ->
       AnalyticsFacade.dispatchEvent("delete_account_clicked_start", null).let {
        val callback = DeleteDataSheetAction(
          email, dialogState, loadingState, sheetState)
        scope.launch(block = callback)
      }
    }
  }

  companion object {
    const val KIND_LOGOUT = 0
    const val KIND_DELETE = 1
  }
}
