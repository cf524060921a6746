/*
 * Pairs a mutex with an optional session subscriber that stays mutable; toString lists both
 * fields.
 */
package app.session

import com.google.firebase.sessions.api.SessionSubscriber
import kotlinx.coroutines.sync.Mutex

internal data class SessionDependency(
  val mutex: Mutex,
  var subscriber: SessionSubscriber? = null,
) {
  override fun toString(): String = "Dependency(mutex=$mutex, subscriber=$subscriber)"
}
