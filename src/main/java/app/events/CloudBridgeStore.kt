package app.events

/**
 * In-memory store of the [CloudBridgeCredentials] used to send events to the cloud bridge
 * and of the events transformed for it.
 */
internal object CloudBridgeStore {
    internal var credentials: CloudBridgeCredentials? = null
    /**
     * Reading this before initCredentials throws. Each initCredentials call replaces it with an
     * empty list.
     */
    internal lateinit var transformedEvents: MutableList<Any?>
    internal var pendingCount = 0
    internal val successStatusCodes = hashSetOf(200, 202)
    internal val retryStatusCodes = hashSetOf(503, 504, 429)
    fun initCredentials(datasetId: String, url: String, accessKey: String) {
        credentials = CloudBridgeCredentials(datasetId, url, accessKey)
        transformedEvents = mutableListOf()
    }
}
