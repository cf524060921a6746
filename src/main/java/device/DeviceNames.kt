package device

import android.os.Build
import java.util.Locale

object DeviceNames {

    fun deviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // For example, manufacturer "acme" with model "Acme X1" gives "Acme X1", and with model
        // "X1" gives "Acme X1".
        return if (model.lowercase(Locale.getDefault()).startsWith(manufacturer.lowercase(Locale.getDefault()))) {
            capitalizeFirst(model)
        } else {
            "${capitalizeFirst(manufacturer)} $model"
        }
    }

    /**
     * Uppercases only the first character and leaves the rest as it is. Empty input returns empty.
     */
    fun capitalizeFirst(text: String): String =
        if (text.isEmpty()) "" else text[0].let { if (it.isUpperCase()) text else it.uppercaseChar() + text.substring(1) }
}
