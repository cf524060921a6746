package app.guide

import android.content.Context
import app.backup.StringResources
import app.network.ApiRepository
import j0.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import Q3.HashUtils
import wb.PrefsDelegate
import xb.PrefValue

suspend fun serverRegistrationLoop(
    count: Ref.IntRef,
    syroNoServer: Lazy<ApiRepository>,
    prefsDelegate: PrefsDelegate,
    context: Context,
    stringContext: Context,
    isLoadingEmail: MutableState<Boolean>
) {
    // Any failure, including a cast, skips the count and message silently.
    runCatching {
        syroNoServer.value.requestChromeWebStoreLink(
            (getPrefs(prefsDelegate).settings.email as PrefValue<*>).get() as String,
            (getPrefs(prefsDelegate).settings.userId as PrefValue<*>).get() as String
        )
        delay(3000)
        // Incremented only after the request returns, then stored as linkSentCount.
        count.element = count.element + 1
        withContext(Dispatchers.Main) {
            HashUtils.showMessage(stringContext, StringResources.chrome_webstore_link_sent, context, 0)
        }
        (getPrefs(prefsDelegate).settings.linkSentCount as PrefValue<Int>).set(count.element, true)
    }
    // Runs even after a failure, so the loading indicator always clears.
    isLoadingEmail.value = false
}
