package app.rennebex

import kotlinx.coroutines.flow.first

// Suspends until screenChanges emits a value other than the one last seen.
private suspend fun FocusController.reload(seen: Int): Any? = screenChanges.first { SeenCheckCoroutine(it, seen) }
