/*
 * Reads the current value of the resolver's app flow for context.
 */
package app.cloudsync

import android.content.Context
import app.backup.AppResolver

suspend fun readSyncSettings(context: Context) =
    AppResolver.getAppFlow(context).value
