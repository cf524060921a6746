/*
 * Runs one of several jobs behind a single Callable, chosen by the kind fixed at construction.
 * Each branch casts the payload, so the general constructor depends on the caller pairing payload
 * and selector correctly. Kind 0 runs an Edge's background work and posts its result. Kind 1 turns
 * a weakly held View into a Base64 JPEG, kind 2 passes a g0_2 field to zzt, and every other kind
 * calls into an s0_2 and then throws.
 */
package app.async

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Binder
import android.os.Process
import android.util.Base64
import android.view.View
import com.google.android.gms.internal.measurement.zzt
import compat.G1_2
import compat.g0_2
import compat.s0_2
import compat.u_2
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import java.util.Objects
import java.util.concurrent.Callable

class TaskCallable : Callable<Any?> {

    val kind: Int
    val payload: Any

    /**
     * The View is held weakly, so if it has been collected by the time call runs, the job returns
     * an empty string.
     */
    constructor(labelView: View) : this(WeakReference<View>(labelView), 1)

    /**
     * Only the manager is kept as the payload, under kind 3.
     */
    constructor(manager: s0_2, mediaKind: u_2, extra: String) : this(Objects.requireNonNull(manager), 3)

    constructor(handler: Any, selector: Int) {
        kind = selector
        payload = handler
    }

    override fun call(): Any? = when (kind) {
        0 -> {
            val edge = payload as Edge
            var released = false
            edge.taskInvoked.set(true)
            try {
                // 10 is THREAD_PRIORITY_BACKGROUND.
                Process.setThreadPriority(10)
                edge.doInBackground()
                Binder.flushPendingCommands()
                released = true
            } finally {
                // On failure the task is marked cancelled and the result is still posted
                if (!released) {
                    try {
                        edge.cancelled.set(true)
                    } finally {
                        edge.postResult(null)
                    }
                }
            }
            // This line is reached only when doInBackground returned normally. After a failure,
            // the finally block has already posted the result and the exception propagates.
            edge.postResult(null)
            null
        }

        1 -> {
            val labelView = (payload as WeakReference<*>).get() as View?
            if (labelView != null && labelView.width != 0 && labelView.height != 0) {
                // RGB_565 and JPEG quality 10 keep the snapshot small. A zero width or height
                // would make createBitmap fail, which is why the size check comes first.
                val bitmap = Bitmap.createBitmap(labelView.width, labelView.height, Bitmap.Config.RGB_565)
                labelView.draw(Canvas(bitmap))
                val output = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 10, output)
                // Flag 2 is Base64.NO_WRAP, so the result is a single-line string.
                Base64.encodeToString(output.toByteArray(), 2)
            } else {
                ""
            }
        }

        2 -> zzt((payload as g0_2).C)

        else -> {
            val manager = payload as s0_2
            manager.a.V()
            val resolver = manager.a.x
            G1_2.T(resolver)
            resolver.I()
            throw IllegalStateException("Unexpected call on client side")
        }
    }
}
