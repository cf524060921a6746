/*
 * A two-argument function whose behaviour is chosen by kind, working over the list it was built
 * with. In kind 0 the second argument and the list go into a cache entry handed to a graph task.
 * In any other kind the first argument is a composer, and the list holds child functions that each
 * run inside their own node.
 */
package app.events

import app.dictionary.ui.AppUtils
import app.cache.CacheEntry
import app.graph.GraphJsonUtils
import app.runtime.Composer
import app.runtime.ComposerImpl
import app.node.ComposeNodeSetters
import kotlin.jvm.internal.Lambda

// Two lambdas sharing one class: kind 0 handles a request's response code,
// any other kind emits every content function as its own child node.
class ComposableLambda(val kind: Int, val content: List<*>) :
    Lambda<Unit>(2),
    Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?): Unit = when (kind) {
        0 -> {
            // p1 is ignored here; p2 must be an Int or null or the cast throws, and 7 is the fixed
            // first field of the entry.
            GraphJsonUtils.runTask(CacheEntry(7, p2 as Int?, content))
            Unit
        }

        else -> {
            val composer = p1 as Composer
            val changed = (p2 as Number).toInt()
            val impl = composer as ComposerImpl
            // Passes bit 0 of changed and whether its low two bits differ from 2; for example
            // changed = 2 gives false and false, and when shouldCompose returns false the whole
            // group is skipped.
            if (impl.shouldCompose(changed and 1, (changed and 3) != 2)) {
                val size = content.size
                for (index in 0 until size) {
                    @Suppress("UNCHECKED_CAST")
                    val child = content[index] as Function2<Any?, Any?, Any?>
                    val keyHash = impl.compoundKeyHash
                    val factory = ComposeNodeSetters.nodeFactory
                    impl.startReusableNode()
                    // A node is created from the shared factory while inserting, otherwise the
                    // existing node at this slot is reused.
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    val setKeyHash = ComposeNodeSetters.setKeyHash
                    // Store the key hash on new nodes or when it changed.
                    if (impl.inserting || impl.rememberedValue() != keyHash) {
                        AppUtils.applyKeyHash(keyHash, impl, keyHash, setKeyHash)
                    }
                    // Each child gets the same composer and 0 as its changed flags; end(true) then
                    // closes the node started above, so every child sits in its own node.
                    child.invoke(impl, 0)
                    impl.end(true)
                }
            } else {
                impl.skipToGroupEnd()
            }
            Unit
        }
    }
}
