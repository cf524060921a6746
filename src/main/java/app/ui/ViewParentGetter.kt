package app.ui

import android.view.ViewParent

object ViewParentGetter : kotlin.jvm.internal.k(
        1,
        ViewParent::class.java,
        "getParent",
        "getParent()Landroid/view/ViewParent;",
        0
    ), (Any?) -> Any? {

    /**
     * Any non-ViewParent argument throws ClassCastException.
     */
    override fun invoke(o: Any?): Any? = (o as ViewParent).getParent()
}
