package ui

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Short notices the keyboard shows over the app being typed in. */
object Toasts {
    fun show(context: Context, @StringRes resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    fun showText(context: Context, text: CharSequence, long: Boolean) {
        Toast.makeText(context, text, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}
