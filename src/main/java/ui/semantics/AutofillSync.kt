/*
 * For each entry in pending, compares a node's earlier and current text and its password flag,
 * then relays any difference. Text appearing or vanishing goes to the entry's platform call with
 * true or false. A changed text goes to AutofillManager.notifyValueChanged, and a flipped flag
 * calls h.a or h.e with node.b.
 */
package ui.semantics

class AutofillSync(
    val host: U0.H_2,
    val scope: c1.d_2,
    val manager: y.y_2,
) {
    val pending = y.G_2(2)

    fun createNode(): c1.n_2 {
        val content = c1.j_2()
        return c1.n_2(scope, false, host, content)
    }

    // Tells every registered listener how the node's text and tracked state changed.
    fun updateAutofill(node: U0.H_2, enabled: c1.j_2?) {
        for (i in 0 until pending.b) {
            val element = pending.a[i] as w0.c_2
            // enabled holds the earlier state and view the current one. A null on either side
            // counts as having no text.
            val view = node.x()
            val viewRole = node.b
            val oldText = (enabled?.a?.g(c1.q_2.C) as f1.h_2?)?.b
            val newText = (view?.a?.g(c1.q_2.C) as f1.h_2?)?.b
            // This is an identity comparison, so equal texts held in distinct objects still enter
            // the branch below.
            if (oldText !== newText) {
                val focusView = element.c
                val platformAutofill = element.a
                if (oldText == null) {
                    platformAutofill.a(focusView, viewRole, true)
                } else if (newText == null) {
                    platformAutofill.a(focusView, viewRole, false)
                } else {
                    // The new value is sent only when this check on view returns w0.j_2.a. view
                    // cannot be null here because newText was read from it.
                    if (Yb.a_2.P(view!!, c1.q_2.q) == w0.j_2.a) {
                        val af = android.view.autofill.AutofillValue.forText(newText.toString())
                        (platformAutofill.a as android.view.autofill.AutofillManager).notifyValueChanged(focusView, viewRole, af)
                    }
                }
            }
            // A missing state reads as false, so passwordOld and passwordNew differ only when the
            // flag really flips.
            val passwordOld = enabled?.a?.b(c1.q_2.p) == true
            val passwordNew = view?.a?.b(c1.q_2.p) == true
            if (passwordOld != passwordNew) {
                val trackedIds = element.h
                if (passwordNew) {
                    trackedIds.a(viewRole)
                } else {
                    trackedIds.e(viewRole)
                }
            }
        }
    }
}
