/*
 * Holds a nullable key and an integer state, and two instances are equal when both match; toString
 * shows the state through StateNames.nameOf rather than as a number.
 */
package app.holder

import enums.EnumCodes
import states.StateNames

class IdAndState {
    @JvmField
    var key: String? = null
    @JvmField
    var state: Int = 0

    override fun equals(other: Any?): Boolean {
        // The same instance is equal at once; otherwise other must be an IdAndState with a
        // matching key (null equals null) and a matching state.
        if (this !== other) {
            if (other is IdAndState) {
                if (this.key == other.key && state == other.state) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null key hashes as zero, matching equals, which treats null keys as equal.
        val hash = (key?.hashCode() ?: 0) * 31
        return EnumCodes.hash(state) + hash
    }

    override fun toString(): String {
        return "IdAndState(id=" + key + ", state=" + StateNames.nameOf(state) + ")"
    }
}
