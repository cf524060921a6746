/*
 * Mutable holder behind ToggleStateHolder. Its methods only read or write enabled and store the
 * accept and cancel callbacks. The AppBarParams fields start null and no method here reads or
 * writes them.
 */
package app.ime.support

import app.callbacks.FunctionLambda
import kotlin.jvm.internal.Lambda

class ToggleState : ToggleStateHolder {
    @JvmField var enabled: Boolean = false
    @JvmField var pending: AppBarParams? = null
    @JvmField var active: AppBarParams? = null
    @JvmField var focused: AppBarParams? = null
    @JvmField var visible: AppBarParams? = null
    @JvmField var selected: AppBarParams? = null
    @JvmField var hovered: AppBarParams? = null
    @JvmField var pressed: AppBarParams? = null
    @JvmField var dragging: AppBarParams? = null
    @JvmField var acceptCallback: Lambda<*>? = null
    @JvmField var cancelCallback: Lambda<*>? = null

    override fun isEnabled(): Boolean = enabled

    override fun setEnabled(value: Boolean) { enabled = value }

    /**
     * Both callback setters just replace the stored lambda, dropping any earlier one.
     */
    override fun setCancelCallback(value: FunctionLambda) { cancelCallback = value }

    override fun setAcceptCallback(value: FunctionLambda) { acceptCallback = value }
}
