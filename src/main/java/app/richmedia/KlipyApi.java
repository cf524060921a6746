package app.richmedia;

import com.syrono.ai.keyboard.ime.media.richcontent.KlipyCategoriesEnvelope;
import com.syrono.ai.keyboard.ime.media.richcontent.KlipyListEnvelope;

/**
 * Each method takes a continuation last, so calls belong inside a coroutine.
 */
public interface KlipyApi {
    ApiCompanion Companion = ApiCompanion.INSTANCE;

    /**
     * key and type are bound to the {key} and {type} path segments; the rest are named query
     * parameters.
     */
    @Ic.f_2("api/v1/{key}/{type}/search")
    Object search(
            @Ic.s_2("key") String key,
            @Ic.s_2("type") String type,
            @Ic.t_2("q") String query,
            @Ic.t_2("customer_id") String customerId,
            @Ic.t_2("per_page") int perPage,
            @Ic.t_2("page") int page,
            @Ic.t_2("locale") String locale,
            Nb.d_2<? super Gc.V_2<KlipyListEnvelope>> continuation);

    /**
     * Same as search without a query string; paging still uses page and per_page.
     */
    @Ic.f_2("api/v1/{key}/{type}/trending")
    Object trending(
            @Ic.s_2("key") String key,
            @Ic.s_2("type") String type,
            @Ic.t_2("customer_id") String customerId,
            @Ic.t_2("per_page") int perPage,
            @Ic.t_2("page") int page,
            @Ic.t_2("locale") String locale,
            Nb.d_2<? super Gc.V_2<KlipyListEnvelope>> continuation);

    @Ic.f_2("api/v1/{key}/{type}/categories")
    Object categories(
            @Ic.s_2("key") String key,
            @Ic.s_2("type") String type,
            @Ic.t_2("locale") String locale,
            Nb.d_2<? super Gc.V_2<KlipyCategoriesEnvelope>> continuation);
}
