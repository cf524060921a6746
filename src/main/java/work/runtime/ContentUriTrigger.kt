/*
 * Represents a content-URI trigger with value equality over its uri and notifyForDescendants
 * fields. hashCode combines the same two fields, so equal triggers hash alike.
 */
package work.runtime

import android.net.Uri

class ContentUriTrigger(val notifyForDescendants: Boolean, val uri: Uri) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check means an instance of a subclass never equals a ContentUriTrigger.
        if (javaClass != other?.javaClass) return false
        other as ContentUriTrigger
        if (uri != other.uri) return false
        return notifyForDescendants == other.notifyForDescendants
    }

    override fun hashCode(): Int = uri.hashCode() * 31 + notifyForDescendants.hashCode()
}
