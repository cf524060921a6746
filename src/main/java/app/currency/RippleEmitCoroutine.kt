package app.currency

import android.content.Context
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import app.backup.AppResolver

/** Reports every pointer that goes down, at its position offset by [origin], to the panel
 *  close guard. Runs until cancelled. */
internal suspend fun AwaitPointerEventScope.RippleEmitCoroutine(
    origin: TimestampHolder,
    context: Context,
    radiusPx: Float,
) {
    while (true) {
        // The final pass sees each event after earlier passes have handled it, and nothing here
        // consumes it.
        val snapshot = awaitPointerEvent(PointerEventPass.Final)
        val holder = snapshot.changes.firstOrNull { O0.r_2.b(it) } ?: continue
        // Until the holder's offset is known, the press cannot be placed, so it is dropped rather
        // than reported.
        if (origin.offset().isUnspecified) continue
        AppResolver.getAppFlowL(context).value.getPanelCloseGuard().noteControlDown(
            radiusPx,
            holder.uptimeMillis,
            origin.offset() + holder.position,
        )
    }
}
