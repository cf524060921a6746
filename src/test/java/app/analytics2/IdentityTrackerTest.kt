package app.analytics2

import com.syrono.ai.keyboard.awaitAppStart
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IdentityTrackerTest {
    private class RecordingSink : AnalyticsSink {
        val calls = mutableListOf<String>()
        override fun setUserProperty(key: String, value: String) { calls += "user:$key=$value" }
        override fun logEventWithProperties(eventName: String, properties: Map<String, Any?>?) { calls += "event:$eventName:$properties" }
        override fun setProperty(key: String, value: String) { calls += "super:$key=$value" }
        override fun setIdentity(id: String?, flag: Boolean) { calls += "identity:$id" }
        override fun setUserIdForWhiteLabel(userId: String?) {}
        override fun trackScreenView(screenName: String) {}
        override fun reset() { calls += "reset" }
        override fun flush() {}
        override fun getSessionId(): String? = null
    }

    @Before
    fun waitForAppStart() {
        // Each case's own sink and tracker init come after App's start has made its own.
        awaitAppStart()
    }

    @After
    fun tearDown() = AnalyticsFacade.setProviders(arrayListOf())

    @Test
    fun switchingAccountsResetsAndReportsTheSwitch() {
        val sink = RecordingSink()
        AnalyticsFacade.setProviders(arrayListOf(sink))
        val store = LastUserIdStore(ApplicationProvider.getApplicationContext())
        store.lastIdentifiedUid = null
        IdentityTracker.init(store, AnalyticsFacade)
        val tracker = IdentityTracker.instance!!

        tracker.updateIdentity("alice", isAnonymous = false, reason = "sign_in")
        assertEquals("alice", store.lastIdentifiedUid)
        assertTrue("identity:alice" in sink.calls)
        assertTrue("user:uid=alice" in sink.calls)

        sink.calls.clear()
        tracker.updateIdentity("bob", isAnonymous = false, reason = "sign_in")
        // The old user's properties are dropped before bob is identified.
        assertEquals("reset", sink.calls.first())
        assertTrue(sink.calls.any { it.startsWith("event:account_switched:") && "from_uid=alice" in it && "to_uid=bob" in it })

        sink.calls.clear()
        tracker.updateIdentity(null, isAnonymous = false, reason = "sign_out")
        // The switch is reported under the old identity, then the identity is reset.
        assertTrue(sink.calls.first().startsWith("event:account_switched:"))
        assertEquals("reset", sink.calls[1])
        assertNull(store.lastIdentifiedUid)
    }

    @Test
    fun anAnonymousUserIsNotIdentified() {
        val sink = RecordingSink()
        AnalyticsFacade.setProviders(arrayListOf(sink))
        val store = LastUserIdStore(ApplicationProvider.getApplicationContext())
        store.lastIdentifiedUid = null
        IdentityTracker.init(store, AnalyticsFacade)

        IdentityTracker.instance!!.updateIdentity("anon-1", isAnonymous = true, reason = "app_start")

        assertTrue(sink.calls.none { it.startsWith("identity:") })
        assertNull(store.lastIdentifiedUid)
    }
}
