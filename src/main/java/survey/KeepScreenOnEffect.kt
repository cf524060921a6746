/*
 * Packs two callbacks into one function object, the branch fixed by the constructor used. The
 * String constructor sets mode 0, which passes hasOptions and, only when isLoading is true, the
 * string to calls on the received c1.j_2. The View constructor sets mode 1, which sets the view's
 * keep-screen-on flag and returns a KeepScreenOnDisposable for it.
 */
package survey

import android.view.View
import app.voice.KeepScreenOnDisposable

class KeepScreenOnEffect : Function1<Any, Any?> {
    val mode: Int
    val param: Any
    val hasOptions: Boolean
    val isLoading: Boolean

    constructor(param: View, hasOptions: Boolean, isLoading: Boolean) {
        mode = 1
        this.param = param
        this.hasOptions = hasOptions
        this.isLoading = isLoading
    }

    override fun invoke(data: Any): Any? {
        return if (mode == 0) {
            val semanticsReceiver = data as c1.j_2
            c1.s_2.j(semanticsReceiver, hasOptions)
            if (isLoading) {
                val text = param as String
                c1.q_2.b.a(semanticsReceiver, text)
            }
            Unit
        } else {
            // Either flag is enough: hasOptions false with isLoading true still keeps the screen
            // on.
            val shouldKeepScreenOn = hasOptions || isLoading
            val targetView = param as View
            targetView.setKeepScreenOn(shouldKeepScreenOn)
            KeepScreenOnDisposable(targetView)
        }
    }

    constructor(param: String, hasOptions: Boolean, isLoading: Boolean) {
        mode = 0
        this.hasOptions = hasOptions
        this.isLoading = isLoading
        this.param = param
    }
}
