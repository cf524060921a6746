/*
 * Function object that casts its argument to ViewParent and returns that parent's parent.
 */
package app.ui

import android.view.ViewParent

object ViewParentGetter : (Any?) -> Any? {

    override fun invoke(child: Any?): Any? = (child as ViewParent).getParent()
}
