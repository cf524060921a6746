package app.analytics2

/**
 * One analytics destination that [AnalyticsFacade] fans its calls out to.
 */
interface AnalyticsSink {
    fun setUserProperty(key: String, value: String)

    fun logEventWithProperties(eventName: String, properties: Map<String, Any?>?)

    fun setProperty(key: String, value: String)

    fun setIdentity(id: String?, flag: Boolean)

    fun setUserIdForWhiteLabel(userId: String?)

    fun trackScreenView(screenName: String)

    fun reset()

    fun flush()

    fun getSessionId(): String?
}
