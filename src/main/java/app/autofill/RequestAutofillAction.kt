/*
 * Asks the platform AutofillManager to start autofill for virtual child autofillId.b of host.c,
 * using the four given edges as its bounds.
 */
package app.autofill

import U0.H_2
import android.view.autofill.AutofillManager
import app.autofill.c_2

class RequestAutofillAction(val host: c_2, val autofillId: H_2) : (Int, Int, Int, Int) -> Unit {
    override fun invoke(l: Int, t: Int, r: Int, b: Int) {
        val autofill = host
        // The edges are written into host.f in place, so every call overwrites the rectangle that
        // the previous call passed.
        autofill.f.set(l, t, r, b)
        val autofillManager = autofill.a.a as AutofillManager
        autofillManager.requestAutofill(autofill.c, autofillId.b, autofill.f)
    }
}
