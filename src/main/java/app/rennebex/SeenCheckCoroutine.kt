package app.rennebex

// True once the value differs from the last seen one.
internal fun SeenCheckCoroutine(value: Int, seen: Int) = value != seen
