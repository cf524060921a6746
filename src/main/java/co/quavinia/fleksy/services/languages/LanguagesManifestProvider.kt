/*
 * Gives AmazonJsonContent the bucket and fixed key of the languages manifest, which is read as
 * LanguagesManifest with Gson; initialize must run before the bucket is asked for.
 */
package co.quavinia.fleksy.services.languages

import co.quavinia.fleksy.services.amazon.AmazonJsonContent
import co.quavinia.fleksy.services.languages.models.LanguagesManifest
import com.google.gson.Gson
import javax.inject.Provider

class LanguagesManifestProvider(gson: Gson, s3ClientProvider: Provider<*>) :
    AmazonJsonContent<LanguagesManifest>(LanguagesManifest::class.java, gson, s3ClientProvider) {

    /**
     * Calling getBucketName before initialize throws UninitializedPropertyAccessException.
     */
    private lateinit var _bucketName: String
    private var isInitialised = false

    override fun getBucketName(): String = _bucketName

    override fun getKey(): String = "v2/manifest.json"

    /**
     * Only the first call sets the bucket and then calls resetContent; later calls do nothing,
     * even with a different bucket.
     */
    fun initialize(bucket: String) {
        if (!isInitialised) {
            _bucketName = bucket
            resetContent()
            isInitialised = true
        }
    }
}
