/*
 * Applies one of several actions to a single input chosen by a case index and returns a value
 * whose type depends on that index. Index 0 compares editor text, 1 and any index above 4 record
 * the notification permission result under different sources, 2 restores navigation state, and 3
 * and 4 create disposables. Each case casts the input to the type it needs, so a wrong type throws
 * ClassCastException, except in case 0, where runCatching turns any failure into true.
 */
package app.handwriting

import android.content.Context
import android.os.Bundle
import app.analytics2.AnalyticsFacade
import app.editorSession
import app.signin.FcmTokenManager
import app.signin2.ContextDisposable
import app.theme2.NetworkEpochDisposable
import app.theme2.ThemeNetworkEpoch
import editor.EditorContent
import editor.EditorSession

class ContextResultHandler(val context: Context, val caseIndex: Int) : (Any?) -> Any {
    override fun invoke(input: Any?): Any {
        when (caseIndex) {
            0 -> {
                val field = input as String
                return runCatching {
                    val session = context.editorSession().value as EditorSession
                    val expected = session.expectedContent
                    val text = EditorSession.selectOrDefault(
                        expected,
                        session.currentContent.value as EditorContent,
                    ).textBeforeSelection
                    // Fields under 64 characters must equal the text before the selection exactly;
                    // longer ones go to a separate comparison.
                    if (field.length < 64) text == field else fc.y_2.g0(text, field, false)
                }.getOrDefault(true)
            }
            1 -> {
                val granted = input as Boolean
                Kc.e_2.a.b("<<<<Permission granted: $granted")
                if (granted) {
                    val props = mapOf("source" to "home")
                    AnalyticsFacade.trackEvent("notification_permission_granted", props)
                    FcmTokenManager(context).syncFcmToken("notification_permission_granted")
                } else {
                    AnalyticsFacade.trackEvent("notification_permission_denied", mapOf("source" to "home"))
                }
                return Unit
            }
            2 -> {
                val navController = n5.a_2.B(context).also {
                    it.restoreState(input as Bundle?)
                }
                return navController
            }
            3 -> {
                // The epoch is acquired before the disposable is created and returned.
                ThemeNetworkEpoch.acquire(context)
                return NetworkEpochDisposable(context)
            }
            4 -> return ContextDisposable(context)
        }
        (input as Boolean).let { granted ->
            if (granted) {
                // Indices 5 and up reach here, taking the input as the Boolean permission result
                // and tagging events with the plan screen source.
                val props = mapOf("source" to "plan_screen")
                AnalyticsFacade.trackEvent("notification_permission_granted", props)
                FcmTokenManager(context).syncFcmToken("notification_permission_granted_plan_screen")
            } else {
                AnalyticsFacade.trackEvent("notification_permission_denied", mapOf("source" to "plan_screen"))
            }
        }
        return Unit
    }

}
