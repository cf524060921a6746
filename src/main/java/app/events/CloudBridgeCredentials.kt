/*
 * Holds a dataset ID, a bridge URL and an access key as one immutable value, with equality and
 * hashing over all three fields.
 */
package app.events

class CloudBridgeCredentials(val datasetID: String, val cloudBridgeURL: String, val accessKey: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CloudBridgeCredentials) return false

        return when {
            datasetID != other.datasetID -> false
            cloudBridgeURL != other.cloudBridgeURL -> false
            accessKey != other.accessKey -> false
            else -> true
        }
    }

    /**
     * Folds the three hashes as (datasetID * 31 + cloudBridgeURL) * 31 + accessKey, so instances
     * equal under equals always hash alike; Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = datasetID.hashCode()
        result = result * 31 + cloudBridgeURL.hashCode()
        result = result * 31 + accessKey.hashCode()
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder("CloudBridgeCredentials(datasetID=")
        sb.append(datasetID)
        sb.append(", cloudBridgeURL=")
        sb.append(cloudBridgeURL)
        sb.append(", accessKey=")
        sb.append(accessKey)
        sb.append(')')
        return sb.toString()
    }
}
