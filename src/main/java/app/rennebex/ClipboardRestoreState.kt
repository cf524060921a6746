/*
 * Pairs a pasted string with a ClipData that may be null.
 */
package app.rennebex

import android.content.ClipData

class ClipboardRestoreState(val pasted: String, val restore: ClipData?)
