package app.richmedia

import com.syrono.ai.keyboard.ime.media.richcontent.KlipyCategoriesEnvelope
import com.syrono.ai.keyboard.ime.media.richcontent.KlipyListEnvelope
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Each method is a suspend function, so calls belong inside a coroutine.
 */
interface KlipyApi {
    /**
     * type is bound to the {type} path segment; the rest are named query parameters. The key is the
     * base URL's last segment (api/v1/{key}/), whatever ApiKeyDecryptor.loadKey() yields.
     */
    @GET("{type}/search")
    suspend fun search(
        @Path("type") type: String,
        @Query("customer_id") customerId: String,
        @Query("q") query: String,
        @Query("locale") locale: String,
        @Query("country") country: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int = 24,
    ): KlipyListEnvelope

    /**
     * Same as search without a query string; paging still uses page and per_page.
     */
    @GET("{type}/trending")
    suspend fun trending(
        @Path("type") type: String,
        @Query("customer_id") customerId: String,
        @Query("locale") locale: String,
        @Query("country") country: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int = 24,
    ): KlipyListEnvelope

    @GET("{type}/categories")
    suspend fun categories(
        @Path("type") type: String,
        @Query("customer_id") customerId: String,
        @Query("locale") locale: String,
    ): KlipyCategoriesEnvelope

    companion object {
        /** The client is built by DependencyProvider kind 7 (its base URL with the key, and timeouts). */
        fun create(): KlipyApi = app.gartadex.DependencyProvider(7).invoke() as KlipyApi
    }
}
