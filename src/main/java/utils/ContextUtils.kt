package utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import com.syrono.ai.keyboard.app.notification.Type
import java.net.URL

/** Pictures for push notifications: the style a message's type asks for, or its plain image. */
object ContextUtils {
    /**
     * custom_image_remote shows the picture at the URL in type_data, custom_image_local the app's
     * drawable named by type_data. Returns false when the type asks for neither or the picture
     * can't be had, so the caller falls back to the message's image.
     */
    @JvmStatic
    fun applyTypeStyle(builder: NotificationCompat.Builder, context: Context, type: String?, typeData: String?): Boolean {
        val picture = when (type) {
            Type.CUSTOM_IMAGE_REMOTE.value -> download(typeData)
            Type.CUSTOM_IMAGE_LOCAL.value -> typeData
                ?.let { context.resources.getIdentifier(it, "drawable", context.packageName) }
                ?.takeIf { it != 0 }
                ?.let { BitmapFactory.decodeResource(context.resources, it) }
            else -> null
        } ?: return false
        builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(picture))
        return true
    }

    /** Shows the image at [imageUrl] as large icon and expanded picture; nothing when it can't be loaded. */
    @JvmStatic
    fun applyImage(builder: NotificationCompat.Builder, context: Context, imageUrl: String?) {
        val picture = download(imageUrl) ?: return
        builder.setLargeIcon(picture)
        builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(picture))
    }

    private fun download(url: String?): Bitmap? =
        url?.takeIf { it.isNotEmpty() }?.let {
            runCatching { URL(it).openStream().use(BitmapFactory::decodeStream) }.getOrNull()
        }
}
