/*
 * Builds a suspend block that returns the character layout component id of the currently active
 * subtype.
 */
package app.sync2

import android.content.Context
import com.syrono.ai.keyboard.subtypeManager
import kotlinx.coroutines.CoroutineScope

fun readActiveLayoutId(context: Context): suspend CoroutineScope.() -> Any? = {
    context.subtypeManager().value.activeSubtypeFlow.value.layoutMap.characters.componentId
}
