package app.subscription

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens [link] with a view intent from [context], without options.
 */
internal fun openLink(context: Context, link: String) {
    // Null options start the activity with default launch behaviour.
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)), null)
}
