package overlay

/**
 * Global stack of open overlays, each kept together with the callback that closes it.
 * */
object BackStack {

    private val open = ArrayList<Pair<Any?, () -> Unit>>()

    /**
     * Called whenever an entry is added, removed or popped.
     * */
    var onChange: (() -> Unit)? = null

    /**
     * Adds [token] with its [close] callback on top of the stack.
     * */
    fun push(token: Any?, close: () -> Unit) {
        open.add(token to close).also { onChange?.invoke() }
    }

    /**
     * Removes every entry opened with [token].
     * */
    fun remove(token: Any) {
        // Entries match by identity, not equals; onChange fires only if at least one entry was
        // removed.
        open.removeAll { it.first === token }.also { if (it) onChange?.invoke() }
    }

    /**
     * Removes the top entry and calls its close callback.
     * */
    fun pop() {
        val element = if (open.isEmpty()) null else open.removeAt(open.lastIndex)
        // The entry leaves the stack before its close callback runs; popping an empty stack calls
        // nothing.
        element?.second?.invoke()?.also { onChange?.invoke() }
    }

    /**
     * Whether an overlay is open.
     * */
    fun isOpen() = open.isNotEmpty()
}
