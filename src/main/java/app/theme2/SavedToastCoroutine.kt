/*
 * Builds the message from stringContext's resources but shows the toast with context, so the two
 * contexts may differ.
 */
package app.theme2

import android.content.Context
import android.widget.Toast
import app.backup.StringResources

// Shows the "saved as <name>" toast
suspend fun savedToast(context: Context, stringContext: Context, name: String) {
    Toast.makeText(context, stringContext.getString(StringResources.theme__saved_as, name), Toast.LENGTH_SHORT).show()
}
