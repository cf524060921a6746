package app.spelling

import android.support.v4.media.session.a_2
import downloads.requestPacks
import packs.PackContext

/** Requests the "pad_english" pack for the given pack context. */
internal val padEnglishAction: suspend (PackContext) -> Any? = { context ->
    requestPacks(context, a_2.d0("pad_english"))
}
