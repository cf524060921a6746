/*
 * Lays out the account action links in a padded column: a logout link and a delete-account link,
 * each a clickable box holding centred, faded text. Both links are hidden whenever canDelete is
 * true. Each click builds an AccountActionClick that carries the caller's scope and shared states,
 * and the two differ only in kind.
 */
package account.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import palette.Palette
import app.theme.AppColors
import app.theme.AppTextStyles

@Composable
fun AccountActionsContent(
  canDelete: Boolean,
  canLogout: Boolean,
  canSupport: Boolean,
  scope: CoroutineScope,
  email: Ref.ObjectRef<*>,
  dialogState: MutableState<*>,
  loadingState: MutableState<*>,
  sheetState: SheetState,
) {
  Column(
    Modifier.padding(top = 16.dp),
  ) {
    // Logout shows only when canLogout is true and canDelete is false, so canLogout=true with
    // canDelete=true renders nothing here.
    if (canLogout && !canDelete) {
      Box(
        Modifier
          .clickable(
            onClick = AccountActionClick(scope, email, dialogState, loadingState, sheetState, kind = AccountActionClick.KIND_LOGOUT))
          .padding(vertical = 4.dp)
      ) {
        Text(
          text = stringResource(R.string.logout),
          modifier = Modifier.padding(vertical = 0.dp),
          color = AppColors.white.copy(
            alpha = 0.6f
          ),
          style = AppTextStyles.bodyStyle(),
          textAlign = TextAlign.Center,
        )
      }
    }
    // The delete link depends on canSupport and on canDelete being false, independent of
    // canLogout, so both links can appear together.
    if (canSupport && !canDelete) {
      Box(
        Modifier
          .clickable(
            onClick = AccountActionClick(scope, email, dialogState, loadingState, sheetState, kind = AccountActionClick.KIND_DELETE))
          .padding(vertical = 4.dp)
      ) {
        Text(
          text = stringResource(R.string.delete_account),
          modifier = Modifier.padding(vertical = 0.dp),
          color = Palette.danger.copy(
            alpha = 0.6f
          ),
          style = AppTextStyles.bodyStyle(),
          textAlign = TextAlign.Center,
        )
      }
    }
  }
}
