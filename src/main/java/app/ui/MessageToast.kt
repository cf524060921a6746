package app.ui

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Shows the string [resId] as a toast on [context]. The text is looked up in [stringContext], which
 * may carry the app's chosen language rather than the system one; [duration] is Toast.LENGTH_SHORT (0)
 * or Toast.LENGTH_LONG (1).
 */
fun showMessageToast(stringContext: Context, @StringRes resId: Int, context: Context, duration: Int) {
    Toast.makeText(context, stringContext.getString(resId), duration).show()
}
