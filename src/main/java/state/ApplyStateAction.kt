/*
 * Copies registry, key, owner, data and args into holder, and drops an existing matcher
 * registration when the registry or key changed.
 */
package state

class ApplyStateAction(
    val holder: CacheEntry,
    val owner: Saver,
    val value: RestorableSource,
    val name: String,
    val data: Any?,
    val args: Array<Any?>,
) : Function0<Unit> {

    override fun invoke() {
        var changed = false
        // The registry is compared by identity and the key by equality, so an equal but distinct
        // registry still counts as a change.
        if (holder.value !== value) {
            holder.value = value
            changed = true
        }
        if (holder.name != name) {
            holder.name = name
            changed = true
        }
        holder.owner = owner
        holder.data = data
        holder.args = args
        // Without a change the existing matcher keeps its registration.
        holder.matcher?.apply {
            // a changed registry or key needs a fresh registration
            if (changed) {
                unregister()
                holder.matcher = null
                holder.invalidate()
            }
        }
    }
}
