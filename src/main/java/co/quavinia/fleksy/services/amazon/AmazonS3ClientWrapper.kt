/*
 * Lazily builds a Cognito caching credentials provider, an S3 client that signs with it, and a
 * TransferUtility on top of that client. The chain runs in one direction, so the first access to
 * transferUtility also creates the client and the credentials. Each is created once per wrapper
 * instance. identityId reads the cached Cognito identity and refreshes the credentials only when
 * there is none yet.
 */
package co.quavinia.fleksy.services.amazon

import android.content.Context

import com.amazonaws.AmazonClientException
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtilityOptions
import com.amazonaws.regions.RegionUtils
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client

class AmazonS3ClientWrapper(val context: Context) {

    companion object {
        /**
         * The same region serves both the Cognito credentials and the S3 client endpoint.
         */
        private val COGNITO_REGION: Regions = Regions.fromName("eu-west-1")
    }

    private val credentialsProvider: CognitoCachingCredentialsProvider by lazy {
        CognitoCachingCredentialsProvider(context, COGNITO_REGION)
    }

    val client: AmazonS3Client by lazy {
        AmazonS3Client(credentialsProvider, RegionUtils.getRegion(COGNITO_REGION.getName()))
    }

    val transferUtility: TransferUtility by lazy {
        TransferUtility.builder()
                .s3Client(client)
                .context(context.applicationContext)
                .transferUtilityOptions(TransferUtilityOptions())
                .build()
    }

    /**
     * The callback runs synchronously on the calling thread, once. A refresh may block on the
     * network, so callers such as the content provider run this on a background scheduler.
     */
    fun identityId(callback: (String?) -> Unit) {
        try {
            var identityId = credentialsProvider.identityId
            if (identityId == null) {
                credentialsProvider.refresh()
                identityId = credentialsProvider.identityId
            }
            callback.invoke(identityId)
        } catch (e: AmazonClientException) {
            callback.invoke(null)
        }
    }
}
