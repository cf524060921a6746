package app.ui

import android.view.ViewParent

object ViewParentGetter : (Any?) -> Any? {

    /**
     * Any non-ViewParent argument throws ClassCastException.
     */
    override fun invoke(o: Any?): Any? = (o as ViewParent).getParent()
}
