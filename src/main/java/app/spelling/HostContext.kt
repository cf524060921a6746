package app.spelling

import android.content.Context
import app.analytics2.AnalyticsFacade
import app.backup.AppResolver
import app.langpack.PackHost
import app.subtype.SubtypeManager

/**
 * The app's [PackHost], set by [PackManager.installHost]: the scheduler's tracking events go to
 * [AnalyticsFacade], and the packs to keep are the languages of the user's subtypes. The members
 * the app has no source for (versions JSON, a second pack source, extra attributes) keep the
 * interface's neutral answers.
 */
class HostContext(private val context: Context) : PackHost {
    override fun track(event: String, attributes: Map<String, Any?>) {
        AnalyticsFacade.trackEvent(event, attributes)
    }

    override fun runtimePacks(): List<Pair<Long, String>> =
        (AppResolver.getSubtypeManager(context).value as SubtypeManager).subtypes.map { it.id to it.primaryLocale.language }
}
