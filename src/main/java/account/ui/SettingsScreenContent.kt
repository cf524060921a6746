/*
 * Places the settings content inside a full-size transparent Surface padded by the given
 * innerPadding, so the content stays inside that padding while the background behind shows
 * through. Every other parameter is forwarded unchanged to SettingsContent.
 */
package account.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import launcher.ResultLauncher
import androidx.navigation.NavHostController
import settings.SettingsModel

@Composable
fun SettingsScreenContent(
  innerPadding: PaddingValues,
  launcher: ResultLauncher,
  secondaryLauncher: ResultLauncher,
  canSupport: Boolean,
  canLogout: Boolean,
  identifier: NavHostController,
  settingsModel: SettingsModel,
  user: MutableState<*>,
  scope: CoroutineScope,
  email: Ref.ObjectRef<*>,
  isLoading: MutableState<*>,
  subscribed: MutableState<*>,
  sheetState: SheetState,
  result: Lazy<*>,
  cachedView: Long,
  cachedSession: Boolean,
  dataSet: Boolean,
  contact: Ref.ObjectRef<*>
) {
  Surface(
    modifier = Modifier.fillMaxSize().padding(innerPadding),
    color = Color.Transparent,
  ) {
    // Arguments are passed by position, so their order here must follow SettingsContent's
    // parameter order. Reordering one side alone could silently swap same-typed values, such as
    // the Booleans canSupport, canLogout, cachedSession and dataSet, or the two launchers.
    SettingsContent(
      launcher,
      secondaryLauncher,
      canSupport,
      canLogout,
      identifier,
      settingsModel,
      user,
      scope,
      email,
      isLoading,
      subscribed,
      sheetState,
      result,
      cachedView,
      cachedSession,
      dataSet,
      contact
    )
  }
}
