package app.signin

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The backend sign-in step for one uid runs once even when two sign-ins finish together
 * (AuthRepository.completeBackendSignIn); the later caller's facts are folded into the running one.
 */
class RequestDeduplicatorTest {
    @Test
    fun concurrentCallsForOneUidShareOneRunWithTheMergedContext() = runBlocking {
        val dedup = RequestDeduplicator(::mergeSignInContexts)
        val release = CompletableDeferred<Unit>()
        val seen = mutableListOf<Any?>()
        val interrupted = mutableListOf<Any?>()
        var runs = 0

        val first = async {
            dedup.deduplicate("uid-1", SignInContext("anon-1", null), { interrupted.add(it) }) { input ->
                runs++
                release.await()
                seen.add(input())
            }
        }
        yield()
        val second = async {
            dedup.deduplicate("uid-1", SignInContext(null, true), { interrupted.add(it) }) { _ -> runs++ }
        }
        yield()
        release.complete(Unit)
        first.await()
        second.await()

        assertEquals(1, runs)
        assertEquals(listOf<Any?>(SignInContext("anon-1", null)), interrupted)
        assertEquals(listOf<Any?>(SignInContext("anon-1", true)), seen)
    }

    @Test
    fun aCallAfterTheRunFinishedStartsANewRun() = runBlocking {
        val dedup = RequestDeduplicator(::mergeSignInContexts)
        var runs = 0
        dedup.deduplicate("uid-1", SignInContext(null, false), {}) { runs++ }
        dedup.deduplicate("uid-1", SignInContext(null, false), {}) { runs++ }
        assertEquals(2, runs)
    }
}
