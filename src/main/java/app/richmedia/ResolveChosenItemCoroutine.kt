package app.richmedia

import android.content.Context
import java.io.Serializable

/** Downloads the [chosen] variant of [item] for [kind]. */
internal suspend fun resolveChosenItemCoroutine(
    context: Context,
    kind: MediaKind,
    item: RichMediaItem,
    chosen: RichMediaVariant
): Result<Serializable?> = RichMediaInserter.downloadRichMedia(context, kind, item.id, chosen)
