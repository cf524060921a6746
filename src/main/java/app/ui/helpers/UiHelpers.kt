package app.ui.helpers

import A5.A0_2
import B.X_2
import C0.L_2
import C0.Q_2
import C0.T_2
import C0.t_2
import D7.B_2
import I.p0_2
import I.t0_2
import I.x_2
import I0.v_2
import K6.D_2
import M.Z
import M.j0_2
import M9.n0_2
import M9.r0_2
import O0.E_2
import U0.B0_2
import V6.u0_2
import V6.v0_2
import V6.x0_2
import X.F_2
import X.V0_2
import X.Y
import X.k2_2
import X.l2
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.pm.ComponentInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EdgeEffect
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import text.P_2
import g0.o2_2
import g0.q2_2
import g0.w1_2
import j0.W_2
import j0.o_2
import java.io.IOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.util.Locale
import javax.net.ssl.SSLHandshakeException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import app.editor.compose.U_2
import app.backup.U0_2
import app.backup.b1_2
import v0.p_2
import v0.s_2
import json.C_2

abstract class UiHelpers {

    abstract fun process(input: T0.g_2): Any

    abstract fun isEnabled(): Boolean

    abstract fun setEnabled(enabled: Boolean)

    abstract fun accepts(input: T0.g_2): Boolean

    open fun decodeBuffer(buffer: j3.a_2): F2.F_2 {
        val byteBuffer = buffer.e!!
        // I2.a_2.c receives the condition that the buffer starts at position 0 and is backed by an
        // array at offset 0, so the array can be read from index 0. buffer.e must not be null.
        I2.a_2.c(byteBuffer.position() == 0 && byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0)
        return decodeFromBuffer(buffer, byteBuffer)
    }

    abstract fun decodeFromBuffer(
        format: j3.a_2?,
        bytes: ByteBuffer?
    ): F2.F_2

    open fun isReady(): Boolean = false

    open fun setActive(active: Boolean) {}

    companion object {
        @JvmField
        var firstIcon: I0.f_2? = null

        @JvmField
        var secondIcon: I0.f_2? = null

        @JvmField
        var forumIcon: I0.f_2? = null

        @JvmField
        var thirdIcon: I0.f_2? = null

        @JvmField
        var fourthIcon: I0.f_2? = null

        // Packs constraints giving the width the bits it needs; the height gets the rest.
        @JvmStatic
        fun packConstraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
            // Width is capped at 262142. The height then gets whatever limit the width's size tier
            // leaves.
            val clampedMinWidth = Math.min(minWidth, 262142)
            val clampedMaxWidth = if (maxWidth == Int.MAX_VALUE) Int.MAX_VALUE else Math.min(maxWidth, 262142)
            // With an unbounded max width, the min width decides which tier applies.
            val widthSize = if (clampedMaxWidth == Int.MAX_VALUE) clampedMinWidth else clampedMaxWidth
            // The tiers are: under 8191 wide leaves height up to 262142, under 32767 leaves 65534,
            // under 65535 leaves 32766, and larger widths leave 8190. For example, a width of
            // 10000 caps the height at 65534.
            val maxHeightAllowed = if (widthSize < 8191) {
                262142
            } else if (widthSize < 32767) {
                65534
            } else if (widthSize < 65535) {
                32766
            } else if (widthSize < 262143) {
                8190
            } else {
                s1.b_2.l(widthSize)
            }
            // An unbounded max height stays Int.MAX_VALUE. Min height is capped to the same tier
            // limit when packed.
            val clampedMaxHeight =
                if (maxHeight != Int.MAX_VALUE) Math.min(maxHeightAllowed, maxHeight) else Int.MAX_VALUE
            return s1.b_2.a(clampedMinWidth, clampedMaxWidth, Math.min(maxHeightAllowed, minHeight), clampedMaxHeight)
        }

        // Packs constraints giving the height the bits it needs; the width gets the rest.
        @JvmStatic
        fun packConstraintsPrioritizingHeight(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
            // Height is capped at 262142, and an unbounded max height lets the min height choose
            // the tier.
            val clampedMinHeight = Math.min(minHeight, 262142)
            val clampedMaxHeight = if (maxHeight == Int.MAX_VALUE) Int.MAX_VALUE else Math.min(maxHeight, 262142)
            val heightSize = if (clampedMaxHeight == Int.MAX_VALUE) clampedMinHeight else clampedMaxHeight
            // The tiers mirror packConstraints. For example, a height of 40000 caps the width at
            // 32766.
            val maxWidthAllowed = if (heightSize < 8191) {
                262142
            } else if (heightSize < 32767) {
                65534
            } else if (heightSize < 65535) {
                32766
            } else if (heightSize < 262143) {
                8190
            } else {
                s1.b_2.l(heightSize)
            }
            val clampedMaxWidth =
                if (maxWidth != Int.MAX_VALUE) Math.min(maxWidthAllowed, maxWidth) else Int.MAX_VALUE
            return s1.b_2.a(Math.min(maxWidthAllowed, minWidth), clampedMaxWidth, clampedMinHeight, clampedMaxHeight)
        }

        @JvmStatic
        fun getDistance(edgeEffect: EdgeEffect): Float {
            // EdgeEffect.getDistance exists from API 31. Older devices always report 0.
            return if (Build.VERSION.SDK_INT >= 31) {
                Y1.c_2.b(edgeEffect)
            } else 0f
        }

        @JvmStatic
        fun onPullDistance(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            // From API 31, the consumed distance is returned. Older versions apply the pull and
            // report the whole delta as consumed.
            if (Build.VERSION.SDK_INT >= 31) {
                return Y1.c_2.c(edgeEffect, deltaDistance, displacement)
            }
            Y1.b_2.a(edgeEffect, deltaDistance, displacement)
            return deltaDistance
        }

        @JvmStatic
        val Forum: I0.f_2
            get() {
                // The icon is built on first read and cached in forumIcon, and later reads return
                // the same instance. The path is drawn in a 24 by 24 viewport.
                val existing = forumIcon
                if (existing != null) return existing
                val builder = I0.e_2("Outlined.Forum", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = T_2(t_2.b)
                val path = B_2(1, false)
                path.u(15.0f, 4.0f)
                path.y(7.0f)
                path.s(5.17f, 11.0f)
                path.s(4.0f, 12.17f)
                path.s(4.0f, 4.0f)
                path.r(11.0f)
                val nodes = path.a
                nodes.add(v_2(1.0f, -2.0f))
                path.s(3.0f, 2.0f)
                path.o(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                path.y(14.0f)
                path.t(4.0f, -4.0f)
                path.r(10.0f)
                path.o(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                path.s(17.0f, 3.0f)
                path.o(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                path.m()
                path.u(21.0f, 6.0f)
                path.r(-2.0f)
                path.y(9.0f)
                path.s(6.0f, 15.0f)
                path.y(2.0f)
                path.o(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                path.r(11.0f)
                path.t(4.0f, 4.0f)
                path.s(22.0f, 7.0f)
                path.o(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                path.m()
                I0.e_2.a(builder, nodes, fill, 14336)
                val icon = builder.b()
                forumIcon = icon
                return icon
            }

        @JvmStatic
        fun getRootView(activity: Activity?): View? {
            // When b8.a_2.b returns true for this class, the window is not touched.
            if (b8.a_2.b(UiHelpers::class.java)) {
                return null
            }
            if (activity == null) {
                return null
            }
            try {
                val window = activity.window ?: return null
                return window.decorView.rootView
            } catch (e: Exception) {
            } catch (t: Throwable) {
                b8.a_2.a(UiHelpers::class.java, t)
            }
            return null
        }

        @JvmStatic
        fun lookupEndpoint(host: String, endpoints: String): String? {
            // Blank input skips parsing entirely.
            if (!endpoints.isBlank()) {
                // A parse failure or an element of another type gives null instead of throwing.
                val element = runCatching { zc.n_2.d(zc.c_2.d.c(endpoints)).get(host) as zc.m_2? }.getOrNull()
                // zc.v_2 elements and blank values count as absent. A C_2 contributes a(), and any
                // other element contributes its toString().
                if (element != null && element !is zc.v_2) {
                    val value = (element as? C_2)?.a() ?: element.toString()
                    return if (!value.isBlank()) value else null
                }
            }
            return null
        }

        @JvmStatic
        fun isEmulator(): Boolean {
            // Any single match counts. Only Build constants are read, so a device reporting these
            // values is treated as an emulator.
            return (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                    || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(Build.PRODUCT))
        }

        // True when all four corners share one radius with equal x and y.
        @JvmStatic
        fun isSimpleRoundRect(roundRect: B0.d_2): Boolean {
            val radius = roundRect.e
            // The radius Long holds x in the high 32 bits and y in the low 32 bits as raw float
            // bits, so the first test means x equals y. Comparing raw bits treats 0.0 and -0.0 as
            // different radii.
            return radius ushr 32 == (0xffffffffL and radius) && radius == roundRect.f && radius == roundRect.g && radius == roundRect.h
        }

        @JvmStatic
        fun isConnectivityError(e: IOException): Boolean {
            // Only failures to reach the host count: unknown host, refused connection, no route,
            // and a failed TLS handshake.
            if (e !is UnknownHostException && e !is ConnectException
                && e !is NoRouteToHostException && e !is SSLHandshakeException
            ) {
                // A socket timeout counts only when its message names the connect step. A read
                // timeout returns false.
                if (e !is SocketTimeoutException) {
                    return false
                }
                val message = e.message ?: ""
                if (!message.contains("connect timed out") && !message.startsWith("failed to connect to")) {
                    return false
                }
            }
            // Every suppressed exception must also qualify, checked recursively. With nothing
            // suppressed, the result is true.
            return e.suppressed.all { it is IOException && isConnectivityError(it) }
        }

        @JvmStatic
        fun rememberWindow(name: String?, composer: j0.k?): u0_2 {
            val impl = composer as o_2
            val context = impl.k(AndroidCompositionLocals_androidKt.b) as Context
            var value = impl.M()
            if (value === j0.j_2.a) {
                // The value is created only while the slot is empty, so a later change of name or
                // context does not replace it.
                value = u0_2(name, v0_2(context, 0), v0_2(context, 1))
                impl.j0(value)
            }
            return value as u0_2
        }

        @JvmStatic
        suspend fun fetchPacks(manager: M9.a_2, packs: List<String>): Any {
            val assetManager = manager as n0_2
            val map = assetManager.a.o()
            val packList = ArrayList(packs)
            val task: Task<*>
            // With no packs, the service is not called. A task already holding a locally built
            // state, with zero bytes for every count, is used instead.
            if (packList.isEmpty()) {
                val bundle = Bundle()
                bundle.putInt("session_id", 0)
                bundle.putInt("error_code", 0)
                for (pack in packs) {
                    bundle.putInt(E7.l.j("status", pack), 4)
                    bundle.putInt(E7.l.j("error_code", pack), 0)
                    bundle.putLong(E7.l.j("total_bytes_to_download", pack), 0L)
                    bundle.putLong(E7.l.j("bytes_downloaded", pack), 0L)
                }
                bundle.putStringArrayList("pack_names", ArrayList(packs))
                bundle.putLong("total_bytes_to_download", 0L)
                bundle.putLong("bytes_downloaded", 0L)
                task = Tasks.forResult(M9.y_2.a(bundle, assetManager.d, assetManager.e, M2.m_2(3)))
            } else {
                task = (assetManager.g.a() as r0_2).b(packList, map)
            }
            // A null task result throws here instead of reaching the caller.
            return awaitTask(task)!!
        }

        @JvmStatic
        suspend fun startDownloadSuspend(manager: M9.a_2, packs: List<String>): Any {
            val assetManager = manager as n0_2
            val task = (assetManager.g.a() as r0_2).a(packs, Z(assetManager, 4), assetManager.a.o())
            // A null task from the service throws before any waiting starts.
            return awaitTask(task!!)!!
        }

        @JvmStatic
        fun appendMatchingItems(
            item: D3.h_2?,
            keys: Array<String>?,
            map: Map<String, D3.h_2?>
        ): D3.h_2? {
            // With no item: null keys or an empty array give null, one key returns the map's value
            // as is, and several keys are gathered into a new D3.h_2.
            if (item == null) {
                if (keys == null) return null
                if (keys.size == 1) return map.get(keys[0])
                if (keys.size > 1) {
                    val newItem = D3.h_2()
                    for (key in keys) {
                        newItem.a(map.get(key))
                    }
                    return newItem
                }
            } else {
                // An existing item is appended to and returned. A missing key hands null to a(),
                // and null or empty keys leave the item untouched.
                if (keys != null && keys.size == 1) {
                    item.a(map.get(keys[0]))
                    return item
                }
                if (keys != null && keys.size > 1) {
                    for (key in keys) {
                        item.a(map.get(key))
                    }
                }
            }
            return item
        }

        @JvmStatic
        fun bindToWindow(modifier: s_2, window: u0_2): s_2 {
            return E_2.b(androidx.compose.ui.layout.a_2.d(modifier, A0_2(window, 21)), window, x0_2(window))
        }

        @JvmStatic
        fun toRgbaString(color: Int): String {
            // Locale.US keeps the decimal separator a dot. Alpha is scaled to 0..1 with three
            // decimals, so an alpha of 128 gives 0.502.
            return String.format(
                Locale.US,
                "rgba(%d,%d,%d,%.3f)",
                Color.red(color),
                Color.green(color),
                Color.blue(color),
                Color.alpha(color) / 255.0
            )
        }

        @JvmStatic
        fun overflowToString(overflow: Int): String {
            if (overflow == 1) {
                return "Clip"
            }
            if (overflow == 2) {
                return "Ellipsis"
            }
            if (overflow == 5) {
                return "MiddleEllipsis"
            }
            if (overflow == 3) {
                return "Visible"
            }
            if (overflow == 4) {
                return "StartEllipsis"
            }
            // Codes outside 1 to 5 map to "Invalid".
            return "Invalid"
        }

        @JvmStatic
        suspend fun <T> awaitTask(task: Task<T>): T = suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { }
            // A finished task resumes the coroutine at once without adding listeners. Cancelling
            // the coroutine leaves the task running.
            if (task.isComplete) {
                if (task.isSuccessful) {
                    continuation.resume(task.result)
                } else {
                    continuation.resumeWithException(task.exception!!)
                }
            } else {
                // Listeners added without an executor run on the main thread.
                task.addOnSuccessListener { continuation.resume(it) }
                task.addOnFailureListener { continuation.resumeWithException(it) }
            }
        }

        @JvmStatic
        fun SmallButton(
            onClick: Wb.a_2,
            modifier: s_2?,
            text: String?,
            enabled: Boolean,
            shape: Q_2?,
            contentPadding: p0_2?,
            colors: Y?,
            composer: j0.k?,
            changed: Int
        ) {
            var isEnabled = enabled
            val impl = composer as o_2
            impl.a0(-841387122)
            // Each parameter owns three bits of dirty, starting at bit 1. A slot value of 1 means
            // unchanged, 2 changed and 3 static. So onClick puts 2 or 4 into 0xe, a third slot
            // gets 128 or 256 in 0x380, and 0x180 or 0x6000 mark a whole slot static. Bit 0 comes
            // from changed and forces the body to run.
            val dirty = changed or (if (impl.i(onClick)) 4 else 2) or 0x180 or (if (impl.g(text)) 2048 else 1024) or
                    0x6000 or (if (impl.g(shape)) 131072 else 65536) or 0x80000 or (if (impl.g(colors)) 8388608 else 4194304)
            val resolvedPadding: p0_2?
            if (impl.P(dirty and 1, (0x492493 and dirty) != 4793490)) {
                impl.U()
                val flags: Int
                // With bit 0 of changed set and z() false, the caller's padding is kept. Otherwise
                // the default padding from F_2.a is used. Both branches drop slot 0x380000 from
                // the flags passed on.
                if ((changed and 1) != 0 && !impl.z()) {
                    impl.S()
                    flags = dirty and 0x380000.inv()
                    resolvedPadding = contentPadding
                } else {
                    resolvedPadding = F_2.a
                    flags = dirty and 0x380000.inv()
                    isEnabled = true
                }
                impl.q()
                // The flags argument forwards slots 0, 5 and 7 plus fixed bits. The callee reads
                // slots in its own parameter order, so reordering arguments here means moving
                // their bits too.
                n6.d_2.a(
                    onClick, modifier, isEnabled, null, shape, null, colors, resolvedPadding,
                    r0.d_2.e(1428130686, B6.d_2(text, 15), impl), impl,
                    (flags and 0xe) or 0x300001b0 or (0x70000 and flags) or (flags and 0x1c00000), 88
                )
            } else {
                impl.S()
                resolvedPadding = contentPadding
            }
            // When a restart scope exists, it receives a block that calls this function again with
            // the resolved arguments and the original changed value. A later recomposition can
            // then repeat just this call.
            impl.t()?.d = F5.r_2(onClick, modifier, text, isEnabled, shape, resolvedPadding, colors, changed)
        }

        @JvmStatic
        fun ToggleIconButton(
            onClick: Wb.a_2,
            modifier: s_2?,
            icon: H0.b_2,
            enabled: Boolean,
            iconModifier: s_2?,
            tint: Long,
            composer: j0.k?,
            changed: Int,
            defaults: Int
        ) {
            var isEnabled = enabled
            var tintColor = tint
            val impl = composer as o_2
            impl.a0(-751460466)
            // A slot the caller already filled in changed is used as given. The composer is asked
            // only when the caller left the slot at 0.
            var dirty = if ((changed and 6) == 0) (if (impl.i(onClick)) 4 else 2) or changed else changed
            // In defaults, 2 marks modifier as defaulted, 0x10 iconModifier and 0x20 tint. A
            // defaulted parameter gets a static slot instead of a comparison.
            val modifierDefault = defaults and 2
            if (modifierDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.g(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.i(icon)) 256 else 128)
            }
            var dirtyAll = dirty or 0xc00
            val iconModifierDefault = defaults and 0x10
            if (iconModifierDefault != 0) {
                // 0x6c00 marks slots 3 and 4 static. It includes the 0xc00 already added to
                // dirtyAll, so starting again from dirty loses nothing.
                dirtyAll = dirty or 0x6c00
            } else if ((changed and 0x6000) == 0) {
                dirtyAll = dirtyAll or (if (impl.g(iconModifier)) 16384 else 8192)
            }
            val tintDefault = defaults and 0x20
            if (tintDefault != 0) {
                dirtyAll = dirtyAll or 0x30000
            } else if ((0x30000 and changed) == 0) {
                dirtyAll = dirtyAll or (if (impl.f(tintColor)) 131072 else 65536)
            }
            var resolvedIconModifier: s_2?
            val resolvedModifier: s_2?
            if (impl.P(dirtyAll and 1, (0x12493 and dirtyAll) != 74898)) {
                resolvedIconModifier = p_2.a
                resolvedModifier = if (modifierDefault != 0) resolvedIconModifier else modifier
                if (iconModifierDefault == 0) {
                    resolvedIconModifier = iconModifier
                }
                if (tintDefault != 0) {
                    tintColor = t_2.m
                }
                // Slot 3 (0x1c00) is shifted down to slot 2 (0x1c00 shr 3 = 0x380) to line up with
                // the callee's parameter order. Slots 0 and 1 pass through unchanged.
                V0_2.a(
                    onClick, resolvedModifier, true,
                    r0.d_2.e(860983154, D_2(tintColor, icon, resolvedIconModifier), impl), impl,
                    ((dirtyAll shr 3) and 0x380) or ((dirtyAll and 0xe) or 0x6000 or (dirtyAll and 0x70)), 8
                )
                isEnabled = true
            } else {
                impl.S()
                resolvedModifier = modifier
                resolvedIconModifier = iconModifier
            }
            impl.t()?.d = l7.r_2(
                onClick, resolvedModifier, icon, isEnabled, resolvedIconModifier, tintColor, changed, defaults
            )
        }

        @JvmStatic
        fun LabeledIconButton(
            onClick: Wb.a_2,
            modifier: s_2?,
            icon: H0.b_2,
            enabled: Boolean,
            extraModifier: p_2?,
            tint: Long,
            contentDescription: String?,
            composer: j0.k?,
            changed: Int,
            defaults: Int
        ) {
            var isEnabled = enabled
            val impl = composer as o_2
            impl.a0(1016984506)
            val dirtyStart = if ((changed and 6) == 0) changed or (if (impl.i(onClick)) 4 else 2) else changed
            val modifierDefault = defaults and 2
            val dirtyIcon = (if (modifierDefault != 0) {
                dirtyStart or 0x30
            } else {
                dirtyStart or (if (impl.g(modifier)) 32 else 16)
            }) or (if (impl.i(icon)) 256 else 128)
            // In defaults, 8 marks enabled as defaulted, which then resolves to true.
            val enabledDefault = defaults and 8
            val dirtyEnabled = if (enabledDefault != 0) {
                dirtyIcon or 0xc00
            } else {
                dirtyIcon or (if (impl.h(isEnabled)) 2048 else 1024)
            }
            val dirtyTint = dirtyEnabled or 0x6000 or (if (impl.f(tint)) 131072 else 65536)
            val dirty = (if (impl.g(contentDescription)) 1048576 else 524288) or dirtyTint
            val resolvedModifier: s_2?
            val resolvedExtra: p_2?
            if (impl.P(dirty and 1, (0x92493 and dirty) != 599186)) {
                resolvedExtra = p_2.a
                resolvedModifier = if (modifierDefault != 0) resolvedExtra else modifier
                if (enabledDefault != 0) {
                    isEnabled = true
                }
                V0_2.a(
                    onClick, resolvedModifier, isEnabled,
                    r0.d_2.e(-739744938, J6.f_2(isEnabled, tint, icon, contentDescription), impl), impl,
                    (dirty and 0xe) or 0x6000 or (dirty and 0x70) or ((dirty shr 3) and 0x380), 8
                )
            } else {
                impl.S()
                resolvedModifier = modifier
                resolvedExtra = extraModifier
            }
            impl.t()?.d = l7.p_2(
                onClick, resolvedModifier, icon, isEnabled, resolvedExtra, tint, contentDescription, changed, defaults
            )
        }

        @JvmStatic
        fun TextIconButton(
            onClick: Wb.a_2,
            modifier: s_2?,
            icon: H0.b_2?,
            text: String?,
            enabled: Boolean,
            shape: R.a_2?,
            contentPadding: p0_2?,
            colors: Y?,
            composer: j0.k?,
            changed: Int,
            defaults: Int
        ) {
            var isEnabled = enabled
            val impl = composer as o_2
            impl.a0(-648729140)
            val dirtyStart = changed or (if (impl.i(onClick)) 4 else 2)
            val modifierDefault = defaults and 2
            var resolvedModifier = modifier
            val dirtyModifier = if (modifierDefault != 0) {
                dirtyStart or 0x30
            } else {
                dirtyStart or (if (impl.g(modifier)) 32 else 16)
            }
            val iconDefault = defaults and 4
            var resolvedIcon = icon
            val dirtyIcon = if (iconDefault != 0) {
                dirtyModifier or 0x180
            } else {
                dirtyModifier or (if (impl.i(icon)) 256 else 128)
            }
            // 0x96000 marks slot 4 static and sets the unchanged bit of slots 5 and 6 without
            // asking the composer.
            val dirtyText = dirtyIcon or (if (impl.g(text)) 2048 else 1024) or 0x96000
            var resolvedColors = colors
            // In defaults, 0x80 marks colors as defaulted. The slot then always reads unchanged,
            // because the value is rebuilt from F_2.d below.
            val colorsBits = if ((defaults and 0x80) == 0) {
                if (impl.g(colors)) 8388608 else 4194304
            } else {
                4194304
            }
            val dirty = dirtyText or colorsBits
            val resolvedPadding: p0_2?
            val resolvedShape: R.a_2?
            if (impl.P(dirty and 1, (0x492493 and dirty) != 4793490)) {
                impl.U()
                var flags: Int
                if ((changed and 1) != 0 && !impl.z()) {
                    impl.S()
                    resolvedPadding = contentPadding
                    // 0xfe00ffff clears bits 16 to 24 (slots 5 to 7), while 0x3f0000.inv() clears
                    // only slots 5 and 6. With defaulted colors, slot 7 no longer describes the
                    // value passed on, so it is reset as well.
                    flags = if ((defaults and 0x80) != 0) dirty and 0xfe00ffff.toInt() else dirty and 0x3f0000.inv()
                    resolvedShape = shape
                } else {
                    resolvedModifier = if (modifierDefault != 0) p_2.a else resolvedModifier
                    if (iconDefault != 0) {
                        resolvedIcon = null
                    }
                    // The default shape comes from the composition local l2.a, so it follows
                    // whatever the surrounding theme provides.
                    val defaultShape = (impl.k(l2.a) as k2_2).a
                    resolvedPadding = F_2.a
                    flags = dirty and 0x3f0000.inv()
                    if ((defaults and 0x80) != 0) {
                        resolvedColors = F_2.d(0L, 0L, impl, 7)
                        flags = dirty and 0xfe00ffff.toInt()
                    }
                    isEnabled = true
                    resolvedShape = defaultShape
                }
                impl.q()
                n6.d_2.g(
                    onClick, resolvedModifier, isEnabled, resolvedShape, null, resolvedColors, resolvedPadding,
                    r0.d_2.e(-927002306, l7.n_2(resolvedIcon, text, 0), impl), impl,
                    (flags and 0xe) or 0x30000000 or (flags and 0x70) or 0x180 or (flags and 0x1c00000), 88
                )
            } else {
                impl.S()
                resolvedShape = shape
                resolvedPadding = contentPadding
            }
            impl.t()?.d = l7.o_2(
                onClick, resolvedModifier, resolvedIcon, text, isEnabled, resolvedShape, resolvedPadding,
                resolvedColors, changed, defaults
            )
        }

        @JvmStatic
        fun OutlinedIconButton(
            onClick: Wb.a_2,
            modifier: s_2?,
            icon: H0.b_2?,
            text: String?,
            enabled: Boolean,
            shape: R.a_2?,
            contentPadding: p0_2?,
            colors: Y?,
            composer: j0.k?,
            changed: Int,
            defaults: Int
        ) {
            var isEnabled = enabled
            val impl = composer as o_2
            impl.a0(-668664799)
            var dirty = if ((changed and 6) == 0) (if (impl.i(onClick)) 4 else 2) or changed else changed
            val modifierDefault = defaults and 2
            var resolvedModifier = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.g(modifier)) 32 else 16)
            }
            val iconDefault = defaults and 4
            var resolvedIcon = icon
            if (iconDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.i(icon)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (impl.g(text)) 2048 else 1024)
            }
            // 0x6000 marks slot 4 static. When changed leaves slot 5 empty, 0x16000 adds that
            // slot's unchanged bit (0x10000) on top.
            var dirtyAll = dirty or 0x6000
            if ((0x30000 and changed) == 0) {
                dirtyAll = 0x16000 or dirty
            }
            if ((0x180000 and changed) == 0) {
                dirtyAll = dirtyAll or 0x80000
            }
            var resolvedColors = colors
            // The colors slot is filled only when the caller left it empty. Defaulted colors count
            // as unchanged, because they are rebuilt from F_2.e.
            if ((0xc00000 and changed) == 0) {
                val colorsBits = if ((defaults and 0x80) == 0) {
                    if (impl.g(colors)) 8388608 else 4194304
                } else {
                    4194304
                }
                dirtyAll = dirtyAll or colorsBits
            }
            val resolvedShape: R.a_2?
            val resolvedPadding: p0_2?
            if (impl.P(dirtyAll and 1, (0x492493 and dirtyAll) != 4793490)) {
                impl.U()
                var flags: Int
                if ((changed and 1) != 0 && !impl.z()) {
                    impl.S()
                    flags = if ((defaults and 0x80) != 0) dirtyAll and 0xfe00ffff.toInt() else dirtyAll and 0x3f0000.inv()
                    resolvedShape = shape
                    resolvedPadding = contentPadding
                } else {
                    if (modifierDefault != 0) {
                        resolvedModifier = p_2.a
                    }
                    if (iconDefault != 0) {
                        resolvedIcon = null
                    }
                    resolvedShape = (impl.k(l2.a) as k2_2).a
                    resolvedPadding = F_2.g
                    flags = dirtyAll and 0x3f0000.inv()
                    if ((defaults and 0x80) != 0) {
                        resolvedColors = F_2.e(0L, impl, 7)
                        flags = dirtyAll and 0xfe00ffff.toInt()
                        isEnabled = true
                    } else {
                        isEnabled = true
                    }
                }
                impl.q()
                // Slot 4 of flags (0xe000) moves to slot 2, since 0xe000 shr 6 is 0x380. Slots 0,
                // 1 and 7 pass through.
                n6.d_2.i(
                    onClick, resolvedModifier, isEnabled, resolvedShape, resolvedColors, resolvedPadding,
                    r0.d_2.e(-420722850, l7.n_2(resolvedIcon, text, 1), impl), impl,
                    (flags and 0x1c00000) or ((flags and 0xe) or 0x30000000 or (flags and 0x70) or ((flags shr 6) and 0x380)),
                    88
                )
            } else {
                impl.S()
                resolvedShape = shape
                resolvedPadding = contentPadding
            }
            impl.t()?.d = l7.q_2(
                onClick, resolvedModifier, resolvedIcon, text, isEnabled, resolvedShape, resolvedPadding,
                resolvedColors, changed, defaults
            )
        }

        @JvmStatic
        fun LoadingOverlay(
            color: Long,
            trackColor: Long,
            height: Float,
            durationMillis: Int,
            composer: j0.k?,
            changed: Int
        ) {
            var barColor = color
            var backgroundColor = trackColor
            var barHeight = height
            var duration = durationMillis
            val impl = composer as o_2
            impl.a0(-566909865)
            // 0xdb6 marks slots 0 to 3 static, so only bit 0 of changed can force a run. The test
            // compares 0x493 with 1170, which is 0x492.
            val dirty = changed or 0xdb6
            if (impl.P(dirty and 1, (dirty and 0x493) != 1170)) {
                barColor = B5.a_2.g()
                backgroundColor = t_2.d
                barHeight = 4f
                // This is an endless animation running from 0 to 1 over 800 ms that jumps back to
                // 0 at the start of each cycle.
                val progress = B.f_2.g(
                    B.f_2.q(null, impl, 1), 0.0f, 1.0f,
                    B.f_2.p(B.f_2.t(800, 0, B.B_2.d, 2), X_2.Restart, 4),
                    "", impl, 29112, 0
                )
                val modifierCompanion = p_2.a
                val barModifier = androidx.compose.foundation.layout.d_2.g(
                    androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f), barHeight
                )
                val rectangle = L_2.a
                val background = androidx.compose.foundation.a_2.b(barModifier, backgroundColor, rectangle)
                val measurePolicy = I.r_2.d(v0.c_2.a, false)
                val compositeKeyHash = impl.P
                val localMap = impl.m()
                val materialized = v0.a_2.c(impl, background)
                val constructor = U0.j_2.b
                impl.c0()
                // On insert, a new node is built through the constructor. Otherwise the existing
                // node is reused, and the calls below update its policy, locals and modifier.
                if (impl.O) {
                    impl.l(constructor)
                } else {
                    impl.m0()
                }
                j0.b_2.C(U0.j_2.g, impl, measurePolicy)
                j0.b_2.C(U0.j_2.f, impl, localMap)
                val setCompositeKeyHash = U0.j_2.j
                // The composite key hash is written only on insert or when it differs from the
                // stored value.
                if (impl.O || impl.M() != compositeKeyHash) {
                    F5.v_2.r(compositeKeyHash, impl, compositeKeyHash, setCompositeKeyHash)
                }
                j0.b_2.C(U0.j_2.d, impl, materialized)
                I.r_2.a(
                    androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.d_2.e(
                            androidx.compose.foundation.layout.d_2.c(modifierCompanion, 1.0f),
                            (progress.d.value as Number).toFloat()
                        ),
                        barColor,
                        rectangle
                    ),
                    impl,
                    0
                )
                // This closes the node opened by c0().
                impl.p(true)
                duration = 800
            } else {
                impl.S()
            }
            impl.t()?.d = unnamed.a_2(barColor, backgroundColor, barHeight, duration, changed)
        }

        @JvmStatic
        fun LogoutConfirmDialog(
            onConfirmed: Wb.a_2,
            onClose: Wb.a_2,
            composer: j0.k?,
            changed: Int
        ) {
            val impl = composer as o_2
            impl.a0(1158695903)
            // onConfirmed takes slot 0 and onClose slot 1. The test compares 0x13 with 18, so the
            // body is skipped only when both are unchanged and bit 0 is clear.
            val dirty = changed or (if (impl.i(onConfirmed)) 4 else 2) or (if (impl.i(onClose)) 32 else 16)
            if (impl.P(dirty and 1, (dirty and 0x13) != 18)) {
                // Three animatables are remembered once, starting at 100, 0 and 0.5. They keep
                // their values across recompositions.
                val empty = j0.j_2.a
                var offsetValue = impl.M()
                if (offsetValue === empty) {
                    offsetValue = B.f_2.a(100.0f)
                    impl.j0(offsetValue)
                }
                val offset = offsetValue as B.e_2
                var alphaValue = impl.M()
                if (alphaValue === empty) {
                    alphaValue = B.f_2.a(0.0f)
                    impl.j0(alphaValue)
                }
                val alpha = alphaValue as B.e_2
                var iconScaleValue = impl.M()
                if (iconScaleValue === empty) {
                    iconScaleValue = B.f_2.a(0.5f)
                    impl.j0(iconScaleValue)
                }
                val iconScale = iconScaleValue as B.e_2
                // The effect block is rebuilt only when one of the animatable instances is
                // replaced.
                val animationsChanged = impl.i(offset) or impl.i(alpha) or impl.i(iconScale)
                var animationEffect = impl.M()
                if (animationsChanged || animationEffect === empty) {
                    animationEffect = a6.q_2(offset, alpha, iconScale, null)
                    impl.j0(animationEffect)
                }
                // The effect is keyed on Unit, so it is launched once when the dialog enters
                // composition and recomposition does not restart it.
                j0.b_2.f(animationEffect as Wb.e_2, impl, Unit)
                val modifierCompanion = p_2.a
                val cardModifier = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.d_2.c(
                        androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f), 0.6f
                    ),
                    B5.a_2.M(),
                    L_2.a
                )
                // The card's layer block reads offset and alpha. It is rebuilt only when those
                // instances change.
                val layerChanged = impl.i(offset) or impl.i(alpha)
                var cardLayer = impl.M()
                if (layerChanged || cardLayer === empty) {
                    cardLayer = a6.h_2(offset, alpha, 1)
                    impl.j0(cardLayer)
                }
                val columnModifier = x4.f_2.S(
                    androidx.compose.ui.graphics.a_2.a(cardModifier, cardLayer as Wb.c_2),
                    x4.f_2.H(impl),
                    false,
                    14
                )
                val horizontalAlignment = v0.c_2.D
                val columnPolicy = x_2.a(I.l.c, horizontalAlignment, impl, 48)
                val columnKeyHash = impl.P
                val columnLocals = impl.m()
                val columnMaterialized = v0.a_2.c(impl, columnModifier)
                val constructor = U0.j_2.b
                impl.c0()
                if (impl.O) {
                    impl.l(constructor)
                } else {
                    impl.m0()
                }
                val setMeasurePolicy = U0.j_2.g
                j0.b_2.C(setMeasurePolicy, impl, columnPolicy)
                val setLocals = U0.j_2.f
                j0.b_2.C(setLocals, impl, columnLocals)
                val setCompositeKeyHash = U0.j_2.j
                if (impl.O || impl.M() != columnKeyHash) {
                    F5.v_2.r(columnKeyHash, impl, columnKeyHash, setCompositeKeyHash)
                }
                val setModifier = U0.j_2.d
                j0.b_2.C(setModifier, impl, columnMaterialized)
                I.d_2.d(impl, androidx.compose.foundation.layout.d_2.g(modifierCompanion, 40f))
                val iconBoxModifier = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.d_2.n(modifierCompanion, 80f),
                    t_2.c(0.1f, d7.i_2.c()),
                    R.h_2.a
                )
                val iconScaleChanged = impl.i(iconScale)
                var iconLayer = impl.M()
                if (iconScaleChanged || iconLayer === empty) {
                    iconLayer = I5.E_2(iconScale, 4)
                    impl.j0(iconLayer)
                }
                val iconBox = androidx.compose.ui.graphics.a_2.a(iconBoxModifier, iconLayer as Wb.c_2)
                val boxPolicy = I.r_2.d(v0.c_2.e, false)
                val boxKeyHash = impl.P
                val boxLocals = impl.m()
                val boxMaterialized = v0.a_2.c(impl, iconBox)
                impl.c0()
                if (impl.O) {
                    impl.l(constructor)
                } else {
                    impl.m0()
                }
                j0.b_2.C(setMeasurePolicy, impl, boxPolicy)
                j0.b_2.C(setLocals, impl, boxLocals)
                if (impl.O || impl.M() != boxKeyHash) {
                    F5.v_2.r(boxKeyHash, impl, boxKeyHash, setCompositeKeyHash)
                }
                j0.b_2.C(setModifier, impl, boxMaterialized)
                g0.n0_2.a(
                    G7.d_2.J(U0_2.ic_logout, 0, impl), "Logout",
                    androidx.compose.foundation.layout.d_2.n(modifierCompanion, 36f),
                    d7.i_2.c(), impl, 3504, 0
                )
                // This closes the icon box. The later p(true) calls close the button row and then
                // the column.
                impl.p(true)
                val sectionSpacing = 24f
                I.d_2.d(impl, androidx.compose.foundation.layout.d_2.g(modifierCompanion, sectionSpacing))
                val textPadding = 32f
                val titleModifier = androidx.compose.foundation.layout.a_2.q(modifierCompanion, textPadding, 0.0f, 2)
                val title = U_2.e(b1_2.are_you_sure_you_want_to_logout, arrayOf<Any>(), impl)
                val typography = q2_2.a
                val titleStyle = text.Q_2.a(
                    (impl.k(typography) as o2_2).f, 0L, 0L, j1.t_2.z, null, null, 0L, null, 3, 0, 0L, null, null,
                    16744443
                )
                g0.l2.b(
                    title, titleModifier, B5.a_2.a(), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle,
                    impl, 432, 0, 65528
                )
                I.d_2.d(impl, androidx.compose.foundation.layout.d_2.g(modifierCompanion, 8f))
                val messageModifier = androidx.compose.foundation.layout.a_2.q(modifierCompanion, textPadding, 0.0f, 2)
                val message = U_2.e(b1_2.this_will_sign_you_out_of_your_account, arrayOf<Any>(), impl)
                val messageStyle = text.Q_2.a(
                    (impl.k(typography) as o2_2).k, 0L, 0L, null, null, null, 0L, null, 3, 0, 0L, null, null,
                    16744447
                )
                g0.l2.b(
                    message, messageModifier, t_2.c(0.7f, B5.a_2.a()), 0L, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, messageStyle, impl, 432, 0, 65528
                )
                I.d_2.d(impl, androidx.compose.foundation.layout.d_2.g(modifierCompanion, textPadding))
                val rowModifier = androidx.compose.foundation.layout.d_2.e(
                    androidx.compose.foundation.layout.a_2.q(modifierCompanion, sectionSpacing, 0.0f, 2), 1.0f
                )
                val rowPolicy = t0_2.a(I.l.g(12f), v0.c_2.z, impl, 6)
                val rowKeyHash = impl.P
                val rowLocals = impl.m()
                val rowMaterialized = v0.a_2.c(impl, rowModifier)
                impl.c0()
                if (impl.O) {
                    impl.l(constructor)
                } else {
                    impl.m0()
                }
                j0.b_2.C(setMeasurePolicy, impl, rowPolicy)
                j0.b_2.C(setLocals, impl, rowLocals)
                if (impl.O || impl.M() != rowKeyHash) {
                    F5.v_2.r(rowKeyHash, impl, rowKeyHash, setCompositeKeyHash)
                }
                j0.b_2.C(setModifier, impl, rowMaterialized)
                // This is an inline weight of 1. With a constant 1 the check and the clamp never
                // trigger, and both buttons take equal shares of the row.
                if (!(1.0f > 0.0)) {
                    J.a_2.a("invalid weight; must be greater than zero")
                }
                val cancelWeight = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                val cancelColors = g0.x_2.a(t_2.l, B5.a_2.a(), 0L, 0L, impl, 12)
                val cancelBorder = android.support.v4.media.session.a_2.d(1f, B5.a_2.s())
                val cornerRadius = 16f
                val cancelShape = R.h_2.c(cornerRadius)
                // onClose sits in slot 1 of dirty. Shifting right by 3 moves it into slot 0, where
                // the button expects its click handler.
                w1_2.b(
                    onClose, cancelWeight, false, cancelShape, cancelColors, null, cancelBorder, null, null,
                    a6.e_2.a(), impl, ((dirty shr 3) and 0xe) or 0x30180000, 420
                )
                if (!(1.0f > 0.0)) {
                    J.a_2.a("invalid weight; must be greater than zero")
                }
                val confirmWeight = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                val confirmColors = g0.x_2.a(d7.i_2.c(), B5.a_2.M(), 0L, 0L, impl, 12)
                // onConfirmed is already in slot 0, so its bits pass through without a shift.
                w1_2.b(
                    onConfirmed, confirmWeight, false, R.h_2.c(cornerRadius), confirmColors,
                    g0.x_2.b(2f, 4f, 0.0f, 28), null, null, null, a6.e_2.b(), impl,
                    (dirty and 0xe) or 0x30000000, 452
                )
                impl.p(true)
                I.d_2.d(impl, androidx.compose.foundation.layout.d_2.g(modifierCompanion, sectionSpacing))
                impl.p(true)
            } else {
                impl.S()
            }
            impl.t()?.d = a6.m_2(onConfirmed, onClose, changed)
        }

        @JvmStatic
        fun ContentHost(content: r0.c_2, composer: j0.k?, changed: Int) {
            val impl = composer as o_2
            impl.a0(-1322912246)
            val dirty = (if (impl.i(content)) 4 else 2) or changed
            // The body is skipped only when content is unchanged (bit 1 set) and bit 0 is clear.
            // Content receives only its own slot, dirty and 0xe.
            if (impl.P(dirty and 1, (dirty and 3) != 2)) {
                content.invoke(impl, dirty and 0xe)
            } else {
                impl.S()
            }
            impl.t()?.d = j0_2(content, changed, 4)
        }

        @JvmStatic
        fun roundRect(left: Float, top: Float, right: Float, bottom: Float, cornerRadius: Long): B0.d_2 {
            // Unpacking and repacking returns the same bits as cornerRadius. Every corner gets
            // that value, so the result passes isSimpleRoundRect whenever x and y match.
            val radiusX = Float.fromBits((cornerRadius shr 32).toInt())
            val radiusY = Float.fromBits((cornerRadius and 0xffffffffL).toInt())
            val radius = (radiusX.toRawBits().toLong() shl 32) or (0xffffffffL and radiusY.toRawBits().toLong())
            return B0.d_2(left, top, right, bottom, radius, radius, radius, radius)
        }

        @JvmStatic
        fun enableComponent(manager: PackageManager, name: ComponentName) {
            // 1 and 2 are PackageManager's enabled and disabled states. An explicit enable needs
            // no change. An explicit disable is overridden at once. Only the default state
            // consults the manifest.
            val componentEnabledSetting = manager.getComponentEnabledSetting(name)
            if (componentEnabledSetting != 1) {
                if (componentEnabledSetting != 2) {
                    val packageName = name.packageName
                    val className = name.className
                    try {
                        val packageInfo = manager.getPackageInfo(packageName, 516)
                        val infos = arrayOf<Array<out ComponentInfo>?>(
                            packageInfo.activities,
                            packageInfo.services,
                            packageInfo.providers
                        )
                        var found: ComponentInfo? = null
                        search@ for (group in infos) {
                            if (group != null) {
                                // The first component whose class name matches, across activities,
                                // services and providers, decides.
                                for (info in group) {
                                    if (info.name == className) {
                                        found = info
                                        break@search
                                    }
                                }
                            }
                        }
                        // A component enabled in the manifest needs no change.
                        if (found != null && found.isEnabled) {
                            return
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                    }
                }
                // This is also reached when the package lookup fails, so the component is enabled
                // anyway. The last argument keeps the app process running.
                manager.setComponentEnabledSetting(name, 1, 1)
            }
        }

        @JvmStatic
        suspend fun bringIntoView(node: U0.m_2, boundsProvider: Wb.a_2) {
            val modifierNode = node as v0.r_2
            val attached = modifierNode.a.D
            if (attached) {
                if (!attached) {
                    R0.a_2.b("visitAncestors called on an unattached node")
                }
                // Walks up the ancestors for the nearest node of the wanted kind.
                var current: v0.r_2? = modifierNode.a.e
                var layoutNode: U0.H_2? = U0.f_2.x(node)
                var found: v0.r_2?
                search@ while (true) {
                    found = null
                    if (layoutNode == null) {
                        break
                    }
                    // A layout node whose head lacks bit 0x80000 in d is skipped without walking
                    // its modifier nodes.
                    if (((layoutNode.V.f as v0.r_2).d and 0x80000) != 0) {
                        while (current != null) {
                            if ((current.c and 0x80000) != 0) {
                                found = current
                                var stack: l0.e_2? = null
                                while (found != null) {
                                    if (found is Z0.a_2) {
                                        break@search
                                    }
                                    // A U0.n_2 with matching children is entered. A single match
                                    // is followed directly. Several matches go onto the stack,
                                    // each one taken in turn through U0.f_2.f.
                                    if ((found.c and 0x80000) != 0 && found is U0.n_2) {
                                        var child = found.F
                                        var count = 0
                                        while (child != null) {
                                            if ((child.c and 0x80000) != 0) {
                                                if (++count == 1) {
                                                    found = child
                                                } else {
                                                    if (stack == null) {
                                                        stack = l0.e_2(arrayOfNulls<v0.r_2>(16))
                                                    }
                                                    if (found != null) {
                                                        stack.b(found)
                                                        found = null
                                                    }
                                                    stack.b(child)
                                                }
                                            }
                                            child = child.f
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    found = U0.f_2.f(stack)
                                }
                            }
                            current = current.e
                        }
                    }
                    layoutNode = layoutNode.v()
                    if (layoutNode != null) {
                        val nodes = layoutNode.V
                        if (nodes != null) {
                            // The search continues from the parent layout node's tail node and
                            // keeps walking upward.
                            current = nodes.e as B0_2
                            continue
                        }
                    }
                    current = null
                }
                // With no Z0.a_2 ancestor, nothing happens. Otherwise the ancestor receives this
                // node's coordinates together with a block that supplies the bounds.
                val parent = found as Z0.a_2? ?: return
                val coordinates = U0.f_2.w(node)
                parent.S(coordinates, A0.C_2(boundsProvider, coordinates))
            }
        }

        @JvmStatic
        fun throwIfNull(value: Any?, message: String?) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun collectInteractionState(interactionSource: G.k?, composer: j0.k?): W_2 {
            val impl = composer as o_2
            val empty = j0.j_2.a
            var stateValue = impl.M()
            if (stateValue === empty) {
                // The state starts at false and is remembered across recompositions.
                stateValue = j0.b_2.v(false)
                impl.j0(stateValue)
            }
            val state = stateValue as W_2
            var effect = impl.M()
            if (effect === empty) {
                effect = G.q_2(interactionSource, state, null)
                impl.j0(effect)
            }
            j0.b_2.f(effect as Wb.e_2, impl, interactionSource)
            return state
        }

        @JvmStatic
        fun rectContains(rect: B0.c_2, x: Float, y: Float): Boolean {
            val left = rect.a
            // All four edges are inclusive, so a point exactly on the right edge c counts as
            // inside.
            return x <= rect.c && left <= x && y <= rect.d && rect.b <= y
        }

        @JvmStatic
        fun convertDurationUnit(value: Double, sourceUnit: hc.c_2, targetUnit: hc.c_2): Double {
            // ratio is the number of whole target units in one source unit, so it is 0 when the
            // target is coarser. Seconds to milliseconds gives 1000, so the value is multiplied.
            // Milliseconds to seconds gives 0, so the value is divided by 1000 instead, which
            // keeps the fraction.
            val ratio = targetUnit.a().convert(1L, sourceUnit.a())
            if (ratio > 0L) {
                return value * ratio
            }
            return value / sourceUnit.a().convert(1L, targetUnit.a())
        }

        @JvmStatic
        fun convertDurationUnit(value: Long, sourceUnit: hc.c_2, targetUnit: hc.c_2): Long {
            return targetUnit.a().convert(value, sourceUnit.a())
        }

        @JvmStatic
        fun convertDurationUnitOverflow(value: Long, sourceUnit: hc.c_2, targetUnit: hc.c_2): Long {
            return targetUnit.a().convert(value, sourceUnit.a())
        }

        // Maps groups found in the range's substring back to positions in the whole text.
        @JvmStatic
        fun mapGroupsInRange(text: String, range: cc.h_2, transform: Wb.c_2): ArrayList<fc.k> {
            val start = range.a
            // The range includes its end b, hence the +1. Group positions are relative to the
            // substring and are shifted back by start. For example, range 5..9 with a group at
            // 0..2 gives 5..7.
            val groups = transform.invoke(text.subSequence(start, range.b + 1)) as Iterable<fc.k>
            // When the count is unknown, 10 is only a starting capacity.
            val result = ArrayList<fc.k>(if (groups is Collection<*>) groups.size else 10)
            for (group in groups) {
                val groupRange = group.b
                result.add(fc.k(group.a, cc.h_2(groupRange.a + start, groupRange.b + start, 1)))
            }
            return result
        }

        @JvmStatic
        fun findParagraphByIndex(index: Int, paragraphs: List<*>): Int {
            // paragraphs must be non-empty, or last() throws. They must be sorted, each covering
            // [b, c). An index past the last end is reported through l1.a_2.a.
            val lastEnd = (paragraphs.last() as f1.s_2).c
            if (index > (paragraphs.last() as f1.s_2).c) {
                l1.a_2.a("Index " + index + " should be less or equal than last line's end " + lastEnd)
            }
            var high = paragraphs.size - 1
            var low = 0
            var found: Int
            while (true) {
                if (low > high) {
                    // A miss yields -(insertion point + 1). That value fails the range check
                    // below, and the failure is reported with the paragraph list.
                    found = -(low + 1)
                    break
                }
                found = (low + high) ushr 1
                val paragraph = paragraphs[found] as f1.s_2
                val comparison = if (paragraph.b > index) {
                    1
                } else if (paragraph.c <= index) {
                    -1
                } else {
                    0
                }
                if (comparison < 0) {
                    low = found + 1
                    continue
                }
                if (comparison <= 0) {
                    break
                }
                high = found - 1
            }
            if (found >= 0 && found < paragraphs.size) {
                return found
            }
            l1.a_2.a(
                "Found paragraph index " + found + " should be in range [0, " + paragraphs.size +
                        ").\nDebug info: index=" + index + ", paragraphs=[" +
                        u1.a_2.a(paragraphs, null, f1.i_2.c, 31) + "]"
            )
            return found
        }

        @JvmStatic
        fun findParagraphByLineIndex(lineIndex: Int, paragraphs: List<*>): Int {
            // This is the same search over line ranges [d, e). A miss returns -(insertion point +
            // 1).
            var high = paragraphs.size - 1
            var low = 0
            while (low <= high) {
                val mid = (low + high) ushr 1
                val paragraph = paragraphs[mid] as f1.s_2
                val comparison = if (paragraph.d > lineIndex) {
                    1
                } else if (paragraph.e <= lineIndex) {
                    -1
                } else {
                    0
                }
                if (comparison < 0) {
                    low = mid + 1
                    continue
                }
                if (comparison <= 0) {
                    return mid
                }
                high = mid - 1
            }
            return -(low + 1)
        }

        @JvmStatic
        fun findParagraphByY(paragraphs: ArrayList<*>, y: Float): Int {
            // y at or below 0 maps to the first paragraph, and y at or past the last bottom g maps
            // to the last one. Only values in between are searched over [f, g), where a gap
            // returns a negative value.
            if (y <= 0.0f) {
                return 0
            }
            if (y >= (paragraphs.last() as f1.s_2).g) {
                return paragraphs.lastIndex
            }
            var high = paragraphs.size - 1
            var low = 0
            while (low <= high) {
                val mid = (low + high) ushr 1
                val paragraph = paragraphs[mid] as f1.s_2
                val comparison = if (paragraph.f > y) {
                    1
                } else if (paragraph.g <= y) {
                    -1
                } else {
                    0
                }
                if (comparison < 0) {
                    low = mid + 1
                    continue
                }
                if (comparison <= 0) {
                    return mid
                }
                high = mid - 1
            }
            return -(low + 1)
        }

        @JvmStatic
        fun forEachParagraphInRange(paragraphs: ArrayList<*>, range: Long, action: Wb.c_2) {
            // The walk starts at the paragraph holding P_2.e(range) and stops at the first
            // paragraph starting at or after P_2.d(range). Empty paragraphs (b == c) are skipped.
            var index = findParagraphByIndex(P_2.e(range), paragraphs)
            val size = paragraphs.size
            while (index < size) {
                val paragraph = paragraphs[index] as f1.s_2
                if (paragraph.b >= P_2.d(range)) {
                    break
                }
                if (paragraph.b != paragraph.c) {
                    action.invoke(paragraph)
                }
                index++
            }
        }
    }
}
