/*
 * Concrete S3 file provider whose bucket name and key are fixed when it is constructed.
 */
package co.quavinia.fleksy.services.amazon

import javax.inject.Provider

class AmazonFileDownloader(override val bucketName: String,
                           override val key: String,
                           s3ClientProvider: Provider<AmazonS3ClientWrapper>)
    : AmazonS3FileProvider<Any>(s3ClientProvider)
