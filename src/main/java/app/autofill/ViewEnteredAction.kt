/*
 * Tells the platform AutofillManager that virtual child viewId of host.c was entered, reporting
 * the given edges in a new Rect on each call.
 */
package app.autofill

import android.graphics.Rect
import android.view.autofill.AutofillManager
import app.autofill.c_2

class ViewEnteredAction(val host: c_2, val viewId: Int) : (Int, Int, Int, Int) -> Unit {
    override fun invoke(left: Int, top: Int, right: Int, bottom: Int) {
        val visOfs = Rect(left, top, right, bottom)
        val am = host.a.a as AutofillManager
        am.notifyViewEntered(host.c, viewId, visOfs)
    }
}
