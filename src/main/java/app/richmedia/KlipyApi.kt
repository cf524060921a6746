package app.richmedia

import com.syrono.ai.keyboard.ime.media.richcontent.KlipyCategoriesEnvelope
import com.syrono.ai.keyboard.ime.media.richcontent.KlipyListEnvelope
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Each method is a suspend function, so calls belong inside a coroutine.
 */
interface KlipyApi {
    /**
     * key and type are bound to the {key} and {type} path segments; the rest are named query
     * parameters.
     */
    @GET("api/v1/{key}/{type}/search")
    suspend fun search(
        @Path("key") key: String,
        @Path("type") type: String,
        @Query("q") query: String,
        @Query("customer_id") customerId: String,
        @Query("per_page") perPage: Int,
        @Query("page") page: Int,
        @Query("locale") locale: String,
    ): Response<KlipyListEnvelope>

    /**
     * Same as search without a query string; paging still uses page and per_page.
     */
    @GET("api/v1/{key}/{type}/trending")
    suspend fun trending(
        @Path("key") key: String,
        @Path("type") type: String,
        @Query("customer_id") customerId: String,
        @Query("per_page") perPage: Int,
        @Query("page") page: Int,
        @Query("locale") locale: String,
    ): Response<KlipyListEnvelope>

    @GET("api/v1/{key}/{type}/categories")
    suspend fun categories(
        @Path("key") key: String,
        @Path("type") type: String,
        @Query("locale") locale: String,
    ): Response<KlipyCategoriesEnvelope>

    companion object {
        /** The client is built by DependencyProvider kind 7 (its base URL and timeouts). */
        fun create(): KlipyApi = app.gartadex.DependencyProvider(7).invoke() as KlipyApi
    }
}
