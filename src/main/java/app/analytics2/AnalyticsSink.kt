package app.analytics2

/**
 * One analytics destination that [AnalyticsFacade] fans its calls out to. The names follow the
 * implementations: logEvent sets a user property, setFlag sets the identity, removeEvent the
 * white-label user id and removeProperty tracks a screen.
 */
interface AnalyticsSink {
    fun logEvent(key: String, value: String)

    fun logEventWithProperties(eventName: String, properties: Map<String, Any?>?)

    fun setProperty(key: String, value: String)

    fun setFlag(id: String?, flag: Boolean)

    fun removeEvent(userId: String?)

    fun removeProperty(screenName: String)

    fun reset()

    fun flush()

    fun getSessionId(): String?
}
