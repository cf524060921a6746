/*
 * Acts as one function object that plays one of four Permission-step callbacks, chosen by kind.
 * With kind 0 it handles the floating-button switch. With kind 1 or any kind above 2, it attaches
 * a PermissionLifecycleObserver to the host lifecycle and returns a disposable that detaches it.
 * With kind 2 it animates a graphics layer. The host, payload and p1 values are cast to different
 * types for each kind, so the caller must pair each kind with matching objects, or the casts throw
 * ClassCastException.
 */
package app.floatingbutton

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import com.syrono.ai.keyboard.app.AppPrefs
import app.rennebex.RenneBexAnalytics
import app.rennebex.SetupPathStore
import android.content.Context

/**
 * Lambdas da etapa Permissão agrupadas por [kind]: toggle do botão flutuante,
 * observers de ciclo de vida e a animação no graphicsLayer.
 */
class PermissionEffectHandler(
    val kind: Int,
    val host: Any,
    val payload: Any,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // p1 is the new switch state. The toggle is always logged, and the enabled event
                // is logged only when the switch turns on.
                val enabled = p1 as Boolean
                RenneBexAnalytics.logToggled("ready_screen", enabled)
                if (enabled) {
                    RenneBexAnalytics.logEnabled("ready_screen")
                }
                val prefs = payload as AppPrefs
                prefs.renneBex.userEnabled.set(enabled, true)
                if (enabled) {
                    // The setup path is refreshed only when enabling, and here host must be a
                    // Context.
                    SetupPathStore.refreshSetupPath(host as Context)
                }
                return Unit
            }

            1 -> {
                val owner = host as LifecycleOwner
                val observer = PermissionLifecycleObserver(payload, 0)
                owner.lifecycle.addObserver(observer)
                // The caller keeps this disposable to remove the observer later; the observer
                // wraps payload in mode 0.
                return LifecycleObserverDisposable(owner, observer)
            }

            2 -> {
                val place = p1 as GraphicsLayerScope
                @Suppress("UNCHECKED_CAST")
                val time = (host as Animatable<Float, *>).value
                val style = payload as ShadowStyle

                // Ciclos de 1600 ms, repetidos 4 vezes a partir do atraso; fora dessa janela
                // o progresso fica em 1, o que deixa o elemento invisível.
                val cycle = 1600f
                val t = time - style.delayMs
                // Example: with delayMs 200 and time 1000, t is 800 and phase is 0.5. With time
                // 7000, t is 6800, which reaches 6400, so phase is null.
                val phase = if (t < 0f || t >= cycle * 4) null else (t % cycle) / cycle
                val progress = phase ?: 1f

                place.apply {
                    // The offset grows from zero at progress 0 to the full dx/dy, multiplied by
                    // density, at progress 1.
                    translationX = density * style.dx * progress
                    translationY = density * style.dy * progress
                    // Scale rises linearly from 0.4 to 1.0. At progress 0.5, scale is 0.7 and
                    // alpha is about 0.67.
                    val scale = 0.6f * progress + 0.4f
                    scaleX = scale
                    scaleY = scale
                    // Acende no primeiro quarto do ciclo e escurece no restante.
                    alpha = if (progress < 0.25f) progress / 0.25f else 1f - (progress - 0.25f) / 0.75f
                }
                return Unit
            }

            else -> {
                val owner = host as LifecycleOwner
                val player = payload as ExoPlayer
                val observer = PermissionLifecycleObserver(player, 1)
                owner.lifecycle.addObserver(observer)
                // This branch runs for every kind other than 0 to 2. It uses observer mode 1 with
                // the player, and it also hands the player to the disposable.
                return LifecycleObserverDisposable2(owner, observer, player)
            }
        }
    }
}
