/*
 * Reads an S3 object as UTF-8 text and deserializes it with Gson into the class given at
 * construction.
 */
package co.quavinia.fleksy.services.amazon

import com.google.gson.Gson
import com.google.gson.internal.Primitives
import com.google.gson.reflect.TypeToken

import javax.inject.Provider

abstract class AmazonJsonContent<T>(private val clazz: Class<T>,
                                    private val gson: Gson,
                                    clientProvider: Provider<AmazonS3ClientWrapper>)
    : AmazonS3ContentProvider<T>(clientProvider) {

    /**
     * Primitives.wrap turns a primitive class such as int into Integer, so the cast accepts the
     * boxed value Gson returns; use closes the reader after parsing.
     */
    override fun parse(): T = reader.use { Primitives.wrap(clazz).cast(gson.fromJson(it, TypeToken.get(clazz).type)) }
}
