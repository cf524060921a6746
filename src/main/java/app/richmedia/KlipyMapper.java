/*
 * Turns Klipy envelope objects into RichMediaCategory lists and MediaPage results.
 * toCategoryEntries keeps categories that have a name and a query other than the two reserved
 * ones, then keeps the first category per query. toMediaPage picks a preview rendition for each
 * item, builds at most one insertable variant per MIME type in INSERT_FORMATS, drops items lacking
 * an id, preview URL or variant, and keeps the first item per id. A null envelope or null data
 * inside it gives an empty result rather than an exception, and input order is kept throughout.
 */
package app.richmedia;

import com.syrono.ai.keyboard.ime.media.richcontent.KlipyCategoriesData;
import com.syrono.ai.keyboard.ime.media.richcontent.KlipyCategoriesEnvelope;
import com.syrono.ai.keyboard.ime.media.richcontent.KlipyCategory;
import com.syrono.ai.keyboard.ime.media.richcontent.KlipyFile;
import com.syrono.ai.keyboard.ime.media.richcontent.KlipyFormats;
import com.syrono.ai.keyboard.ime.media.richcontent.KlipyItem;
import com.syrono.ai.keyboard.ime.media.richcontent.KlipyListData;
import com.syrono.ai.keyboard.ime.media.richcontent.KlipyListEnvelope;
import com.syrono.ai.keyboard.ime.media.richcontent.KlipyRendition;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class KlipyMapper {
    public static final KlipyMapper INSTANCE = new KlipyMapper();

    /**
     * Insertable MIME types, each paired with the KlipyFormats getter for that rendition; the list
     * order gif, webp, png fixes the order of every item's variants.
     */
    private static final List<kotlin.Pair<String, kotlin.jvm.functions.Function1<KlipyFormats, KlipyRendition>>> INSERT_FORMATS;

    public static final int $stable;

    static {
        kotlin.Pair<String, kotlin.jvm.functions.Function1<KlipyFormats, KlipyRendition>>[] pairs = new kotlin.Pair[3];
        pairs[0] = new kotlin.Pair<>("image/gif", KlipyFormats::getGif);
        pairs[1] = new kotlin.Pair<>("image/webp", KlipyFormats::getWebp);
        pairs[2] = new kotlin.Pair<>("image/png", KlipyFormats::getPng);
        INSERT_FORMATS = kotlin.collections.CollectionsKt.listOf(pairs);
        $stable = 8;
    }

    /**
     * Returns a new list in input order. Example: queries cats, __trending__, cats, dogs, where
     * the first cats has no preview URL, give two entries: cats with an empty preview and dogs;
     * the trending one is rejected and the second cats is a duplicate.
     */
    public static ArrayList toCategoryEntries(KlipyCategoriesEnvelope payload) {
        KlipyCategoriesData categoriesData;
        List<KlipyCategory> categories;
        if (payload != null) {
            categoriesData = payload.getData();
        } else {
            categoriesData = null;
        }
        if (categoriesData != null) {
            categories = categoriesData.getCategories();
        } else {
            categories = null;
        }
        // When the envelope, its data or its category list is null, the copy is empty and both
        // loops run zero times.
        ArrayList categoryList = new ArrayList(categories == null ? kotlin.collections.CollectionsKt.emptyList() : categories);
        ArrayList rawCategories = new ArrayList();
        for (Object element : categoryList) {
            KlipyCategory it = (KlipyCategory) element;
            RichMediaCategory mapped;
            // Rejection happens before deduplication, so a rejected category never hides a later
            // valid one with the same query.
            if (it.getCategory() == null || it.getQuery() == null ||
                    it.getQuery().equals("__recent__") ||
                    it.getQuery().equals("__trending__")) {
                mapped = null;
            } else {
                mapped = new RichMediaCategory(it.getCategory(), it.getQuery(), (it.getPreview_url() != null ? it.getPreview_url() : ""));
            }
            if (mapped != null) {
                rawCategories.add(mapped);
            }
        }
        Set seen = new HashSet();
        ArrayList dedupedByQueryBuilder = new ArrayList();
        for (Object element : rawCategories) {
            RichMediaCategory category = (RichMediaCategory) element;
            String query = category.getQuery();
            // HashSet.add returns false for a query already seen, so later duplicates are dropped.
            boolean added = seen.add(query);
            if (added) {
                dedupedByQueryBuilder.add(element);
            }
        }
        return dedupedByQueryBuilder;
    }

    /**
     * Each item is first mapped to a RichMediaItem, then invalid items are filtered out, then
     * duplicates by id are removed, in that order.
     */
    public static MediaPage toMediaPage(KlipyListEnvelope payload) {
        KlipyListData listData;
        List<KlipyItem> items;
        boolean hasNext;
        int currentPage;
        if (payload != null) {
            listData = payload.getData();
        } else {
            listData = null;
        }
        if (listData != null) {
            items = listData.getData();
        } else {
            items = null;
        }
        ArrayList itemList = new ArrayList(items == null ? kotlin.collections.CollectionsKt.emptyList() : items);
        ArrayList mappedItems = new ArrayList(itemList.size());
        for (Object element : itemList) {
            KlipyItem item = (KlipyItem) element;
            KlipyFile file = item.getFile();
            // Preview search order is sm webp, sm gif, md webp, md gif; the first non-null
            // rendition wins, and hd is never used as a preview.
            KlipyRendition preview = null;
            if (file != null) {
                KlipyFormats sm = file.getSm();
                if (sm != null) {
                    preview = sm.getWebp();
                }
            }
            if (preview == null) {
                KlipyFile file2 = item.getFile();
                if (file2 != null) {
                    KlipyFormats sm2 = file2.getSm();
                    if (sm2 != null) {
                        preview = sm2.getGif();
                    }
                }
            }
            if (preview == null) {
                KlipyFile file3 = item.getFile();
                if (file3 != null) {
                    KlipyFormats md = file3.getMd();
                    if (md != null) {
                        preview = md.getWebp();
                    }
                }
            }
            if (preview == null) {
                KlipyFile file4 = item.getFile();
                if (file4 != null) {
                    KlipyFormats md2 = file4.getMd();
                    if (md2 != null) {
                        preview = md2.getGif();
                    }
                }
            }
            // An id of 0 becomes an empty string, which the validity filter below then rejects.
            String id = item.getId() != 0 ? String.valueOf(item.getId()) : "";
            String title = item.getTitle();
            // The title falls back to the slug and then to an empty string, so it is never null.
            if (title == null) {
                String slug = item.getSlug();
                if (slug == null) {
                    slug = "";
                }
                title = slug;
            }
            String url = null;
            // A preview with a null URL still ended the search above, so the item gets an empty
            // preview URL and is dropped by the filter.
            if (preview != null) {
                url = preview.getUrl();
            }
            if (url == null) {
                url = "";
            }
            // With no preview both dimensions are 0.
            int width = preview != null ? preview.getWidth() : 0;
            int height = preview != null ? preview.getHeight() : 0;
            List variants = null;
            if (file != null) {
                // Renditions are checked in the order hd, md, sm, skipping any format that is
                // null.
                List formats = kotlin.collections.ArraysKt.filterNotNull(new KlipyFormats[]{file.getHd(), file.getMd(), file.getSm()});
                ArrayList candidates = new ArrayList();
                // At most one variant per MIME type, so an item ends with zero to three variants.
                for (kotlin.Pair<String, kotlin.jvm.functions.Function1<KlipyFormats, KlipyRendition>> pair : INSERT_FORMATS) {
                    String mime = pair.getFirst();
                    kotlin.jvm.functions.Function1<KlipyFormats, KlipyRendition> select = pair.getSecond();
                    KlipyRendition chosen = null;
                    KlipyRendition fallback = null;
                    for (Object format : formats) {
                        KlipyRendition candidate = (KlipyRendition) select.invoke((KlipyFormats) format);
                        // A missing rendition, or one with a null or empty URL, is skipped and can
                        // never become the fallback.
                        if (candidate == null) {
                            continue;
                        }
                        String candidateUrl = candidate.getUrl();
                        if (candidateUrl == null || candidateUrl.length() == 0) {
                            continue;
                        }
                        long size = candidate.getSize();
                        // Prefer the first rendition of 1 byte up to 2 MiB; otherwise keep the last oversized one.
                        if (1 <= size && size < 2097153) {
                            chosen = candidate;
                            break;
                        }
                        fallback = candidate;
                    }
                    KlipyRendition best = chosen != null ? chosen : fallback;
                    RichMediaVariant variant = null;
                    if (best != null) {
                        String bestUrl = best.getUrl();
                        if (bestUrl == null) {
                            bestUrl = "";
                        }
                        // The variant takes the chosen rendition's own width, height and size, not
                        // those of the preview.
                        variant = new RichMediaVariant(best.getWidth(), best.getHeight(), best.getSize(), mime, bestUrl);
                    }
                    if (variant != null) {
                        candidates.add(variant);
                    }
                }
                variants = candidates;
            } else {
                // With no file the variant list is empty, so the item is dropped below.
                variants = kotlin.collections.CollectionsKt.emptyList();
            }
            RichMediaItem mapped = new RichMediaItem(id, title, url, width, height, variants);
            mappedItems.add(mapped);
        }
        ArrayList validItems = new ArrayList();
        for (Object element : mappedItems) {
            RichMediaItem item = (RichMediaItem) element;
            boolean match = item.getId().length() > 0 && item.getPreviewUrl().length() > 0 && !item.getVariants().isEmpty();
            if (match) {
                validItems.add(element);
            }
        }
        // Filtering ran first, so an invalid item never shadows a later valid one with the same
        // id.
        Set seen = new HashSet();
        ArrayList dedupedByIdBuilder = new ArrayList();
        for (Object element : validItems) {
            RichMediaItem item = (RichMediaItem) element;
            String id = item.getId();
            boolean added = seen.add(id);
            if (added) {
                dedupedByIdBuilder.add(element);
            }
        }
        // A missing data object gives page 1 and no next page.
        if (listData != null) {
            currentPage = listData.getCurrent_page();
        } else {
            currentPage = 1;
        }
        if (listData != null) {
            hasNext = listData.getHas_next();
        } else {
            hasNext = false;
        }
        return new MediaPage(dedupedByIdBuilder, currentPage, hasNext, false);
    }
}
