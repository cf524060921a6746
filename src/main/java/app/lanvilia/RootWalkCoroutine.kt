/*
 * Runs the thread analysis over the given root node, passing the subject-walk flag through
 * unchanged.
 */
package app.lanvilia

import android.view.accessibility.AccessibilityNodeInfo

class RootWalkCoroutine(
    private val rootNode: AccessibilityNodeInfo,
    private val walkForSubject: Boolean,
) {
    fun run(): ArrayList<*>? =
        GmailSubjectParser.analyzeThread(rootNode, walkForSubject)
}
