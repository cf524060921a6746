/*
 * Pairs an optional label with an optional action function and compares both fields by value.
 */
package ui.semantics

class AccessibilityActionInfo(val label: String?, val action: Function<*>?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccessibilityActionInfo) return false
        if (label != other.label) return false
        if (action != other.action) return false
        return true
    }

    override fun hashCode(): Int {
        var result = label?.hashCode() ?: 0
        // A null action hashes to 0 through Kotlin's null-safe hashCode, matching how a null label
        // is treated.
        result = 31 * result + action.hashCode()
        return result
    }

    /**
     * The printed name is AccessibilityAction rather than the class name.
     */
    override fun toString(): String = "AccessibilityAction(label=$label, action=$action)"
}
