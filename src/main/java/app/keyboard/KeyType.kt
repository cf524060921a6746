/*
 * Key categories whose toString is the lowercase name, such as enter_editing, which
 * KeyTypeSerializer writes and reads.
 */
package app.keyboard

import java.util.Locale
import kotlinx.serialization.Serializable

@Serializable(with = KeyTypeSerializer::class)
enum class KeyType {
    CHARACTER,
    ENTER_EDITING,
    FUNCTION,
    LOCK,
    MODIFIER,
    NAVIGATION,
    SYSTEM_GUI,
    NUMERIC,
    PLACEHOLDER,
    UNSPECIFIED,
    ;

    override fun toString() = name.lowercase(Locale.ROOT)
}
