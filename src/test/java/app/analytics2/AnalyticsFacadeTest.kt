package app.analytics2

import app.analytics4.LogAnalyticsTracker
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.awaitAppStart
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsFacadeTest {
    /** Records what the facade hands it, the way a real sink would receive it. */
    private class RecordingSink : AnalyticsSink {
        val calls = mutableListOf<String>()
        // App's DeviceIdInitializer may still be handing every sink the device id; the tests leave that out.
        override fun setUserProperty(key: String, value: String) { if (key != "user_device_id") calls += "user:$key=$value" }
        override fun logEventWithProperties(eventName: String, properties: Map<String, Any?>?) { calls += "event:$eventName:$properties" }
        override fun setProperty(key: String, value: String) { if (key != "user_device_id") calls += "super:$key=$value" }
        override fun setIdentity(id: String?, flag: Boolean) { calls += "identity:$id" }
        override fun setUserIdForWhiteLabel(userId: String?) { calls += "whitelabel:$userId" }
        override fun trackScreenView(screenName: String) { calls += "screen:$screenName" }
        override fun reset() { calls += "reset" }
        override fun flush() { calls += "flush" }
        override fun getSessionId(): String? = "session-1"
    }

    private class FailingSink : AnalyticsSink by RecordingSink() {
        override fun logEventWithProperties(eventName: String, properties: Map<String, Any?>?) = error("sink down")
        override fun getSessionId(): String? = error("sink down")
    }

    private val prefs by florisPreferenceModel()

    // App's start work sets its own sinks; the tests set theirs after it.
    @Before
    fun setUp() = awaitAppStart()

    @After
    fun tearDown() {
        AnalyticsFacade.setProviders(arrayListOf())
        prefs.device.analyticsExperiments.reset(false)
    }

    @Test
    fun eventsReachEverySinkEvenWhenOneFails() {
        val first = RecordingSink()
        val last = RecordingSink()
        AnalyticsFacade.setProviders(arrayListOf(FailingSink(), first, LogAnalyticsTracker(), last))

        AnalyticsFacade.trackEvent("viewed_home", mapOf("source" to "test"))
        AnalyticsFacade.trackScreen("home")

        assertEquals(listOf("event:viewed_home:{source=test}", "screen:home"), first.calls)
        assertEquals(first.calls, last.calls)
        // The failing sink throws for the id; the next sink's id is used.
        assertEquals("session-1", AnalyticsFacade.distinctId)
    }

    @Test
    fun serverExperimentsBecomeSuperPropertiesOnTheNextEvent() {
        prefs.device.analyticsExperiments.set("experiment_survey_versions:v1,broken,experiment_show_notes_v2:yes", false)
        val sink = RecordingSink()
        AnalyticsFacade.setProviders(arrayListOf(sink))

        AnalyticsFacade.trackEvent("viewed_home")

        assertEquals(
            listOf(
                "super:server_exp-experiment_survey_versions=v1",
                "user:server_exp-experiment_survey_versions=v1",
                "super:server_exp-experiment_show_notes_v2=yes",
                "user:server_exp-experiment_show_notes_v2=yes",
                "event:viewed_home:null",
            ),
            sink.calls,
        )
    }

    @Test
    fun randomVariantBucketsByTheFirstCharacter() {
        val sink = RecordingSink()
        AnalyticsFacade.setProviders(arrayListOf(sink))
        listOf("7x", "ca", "go", "vz", "Bq", "Kq", "Zq", "").forEach { AnalyticsFacade.assignRandomVariant(it) }
        assertEquals(
            listOf("variant_a", "variant_a", "variant_b", "variant_c", "variant_c", "variant_d", "none", "none")
                .map { "super:exp_random_variant=$it" },
            sink.calls,
        )
    }
}
