package app.ui2

import A.x0_2
import A5.m1_2
import B.F0_2
import B6.B0_2
import B6.v0_2
import C0.T_2
import C0.t_2
import D5.G_2
import D5.g0_2
import D5.i0_2
import D5.j0_2
import D5.s0_2
import D5.t0_2
import D7.u_2
import E.C0_2
import E.f0_2
import E7.z_2
import F5.v_2
import I.d_2
import I.p0_2
import I.u0_2
import I0.e_2
import I0.f_2
import I0.n_2
import O.w_2
import Pa.c_2
import S0.J_2
import V0.r0_2
import W7.N_2
import X.h2_2
import Ya.b_2
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Trace
import android.util.Base64
import android.util.Log
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.google.common.util.concurrent.F_2
import fc.r_2
import g0.w1_2
import j0.V0_2
import j0.W_2
import j0.j_2
import j0.k
import j0.o_2
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.MalformedURLException
import java.net.URL
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.EnumMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import java.util.logging.Logger
import k8.l
import app.editor.compose.U_2
import s1.m_2
import app.backup.b1_2
import v0.p_2
import v0.s_2

/**
 * Members of [AppHelpers] as the first commit had them, moved here unchanged. They are library code that R8 merged
 * into the class (accompanist's HorizontalPager and its layout, foundation's Canvas/Layout, the material Palette
 * icon, Facebook's OIDC key fetch and UserDataStore cache, media3 bitstream readers, protobuf's byte escaping,
 * navigation-compose's composable() destination) or hand-driven composables that nothing in the tree calls and
 * whose content lambdas stand nowhere in the tree (the slider preferences' D5.*, gradientScreen,
 * actionButtonColor, drawStar). The served libraries take their place. This file stays out of the build.
 */
abstract class AppHelpersLeftovers {

    companion object {

        /**
         * Takes one half of the Long returned by w_.b(): the low 32 bits when e is Vertical,
         * otherwise the high 32. For example, 0x0000000A_00000014 gives 20 when Vertical and 10
         * otherwise.
         */
        @JvmStatic
        fun axisLengthOf(w_: w_2): Int {
            return if (w_.e == C0_2.Vertical) {
                (w_.b() and 4294967295L).toInt()
            } else {
                (w_.b() shr 32).toInt()
            }
        }

        // Builds the outlined palette icon once and caches it.
        @JvmStatic
        fun getPaletteIcon(): f_2 {
            // The cache check is not synchronized, so two threads calling at the same time may
            // each build an icon. The last one built is kept.
            val cached = paletteIcon
            if (cached != null) {
                return cached
            }
            val builder = e_2("Outlined.Palette", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val black = t_2.b
            val outlineBrush = T_2(black)
            val outline = b_2.g(12.0f, 22.0f)
            outline.n(6.49f, 22.0f, 2.0f, 17.51f, 2.0f, 12.0f)
            outline.v(6.49f, 2.0f, 12.0f, 2.0f)
            outline.w(10.0f, 4.04f, 10.0f, 9.0f)
            outline.o(0.0f, 3.31f, -2.69f, 6.0f, -6.0f, 6.0f)
            outline.r(-1.77f)
            outline.o(-0.28f, 0.0f, -0.5f, 0.22f, -0.5f, 0.5f)
            outline.o(0.0f, 0.12f, 0.05f, 0.23f, 0.13f, 0.33f)
            outline.o(0.41f, 0.47f, 0.64f, 1.06f, 0.64f, 1.67f)
            outline.n(14.5f, 20.88f, 13.38f, 22.0f, 12.0f, 22.0f)
            outline.m()
            outline.u(12.0f, 4.0f)
            outline.o(-4.41f, 0.0f, -8.0f, 3.59f, -8.0f, 8.0f)
            outline.w(3.59f, 8.0f, 8.0f, 8.0f)
            outline.o(0.28f, 0.0f, 0.5f, -0.22f, 0.5f, -0.5f)
            outline.o(0.0f, -0.16f, -0.08f, -0.28f, -0.14f, -0.35f)
            outline.o(-0.41f, -0.46f, -0.63f, -1.05f, -0.63f, -1.65f)
            outline.o(0.0f, -1.38f, 1.12f, -2.5f, 2.5f, -2.5f)
            outline.q(16.0f)
            outline.o(2.21f, 0.0f, 4.0f, -1.79f, 4.0f, -4.0f)
            outline.n(20.0f, 7.14f, 16.41f, 4.0f, 12.0f, 4.0f)
            outline.m()
            e_2.a(builder, outline.a, outlineBrush, 14336)

            // The four dots use the same path commands and differ only in their start point. Each
            // dot has its own brush and is added after the outline.
            val firstDotBrush = T_2(black)
            val firstDot = arrayListOf(
                n_2(6.5f, 11.5f),
                I0.v_2(-1.5f, 0.0f),
                I0.r_2(1.5f, 1.5f, 0.0f, true, true, 3.0f, 0.0f),
                I0.r_2(1.5f, 1.5f, 0.0f, true, true, -3.0f, 0.0f)
            )
            e_2.a(builder, firstDot, firstDotBrush, 14336)

            val secondDotBrush = T_2(black)
            val secondDot = arrayListOf(
                n_2(9.5f, 7.5f),
                I0.v_2(-1.5f, 0.0f),
                I0.r_2(1.5f, 1.5f, 0.0f, true, true, 3.0f, 0.0f),
                I0.r_2(1.5f, 1.5f, 0.0f, true, true, -3.0f, 0.0f)
            )
            e_2.a(builder, secondDot, secondDotBrush, 14336)

            val thirdDotBrush = T_2(black)
            val thirdDot = arrayListOf(
                n_2(14.5f, 7.5f),
                I0.v_2(-1.5f, 0.0f),
                I0.r_2(1.5f, 1.5f, 0.0f, true, true, 3.0f, 0.0f),
                I0.r_2(1.5f, 1.5f, 0.0f, true, true, -3.0f, 0.0f)
            )
            e_2.a(builder, thirdDot, thirdDotBrush, 14336)

            val fourthDotBrush = T_2(black)
            val fourthDot = arrayListOf(
                n_2(17.5f, 11.5f),
                I0.v_2(-1.5f, 0.0f),
                I0.r_2(1.5f, 1.5f, 0.0f, true, true, 3.0f, 0.0f),
                I0.r_2(1.5f, 1.5f, 0.0f, true, true, -3.0f, 0.0f)
            )
            e_2.a(builder, fourthDot, fourthDotBrush, 14336)

            val imageVector = builder.b()
            paletteIcon = imageVector
            return imageVector
        }

        // Fetches the key for the given key id on a background executor, waiting at most five seconds.
        @JvmStatic
        @Throws(InterruptedException::class, MalformedURLException::class)
        fun fetchPublicKey(kid: String): String? {
            val host = "www." + u_2.q
            val url = URL("https", host, "/.well-known/oauth/openid/keys/")
            val lock = ReentrantLock()
            val condition = lock.newCondition()
            val result = kotlin.jvm.internal.B_2()
            // The task gets the lock and condition so that it can signal this thread when the
            // result is stored in result.a.
            u_2.c().execute(F_2(url, result, kid, lock, condition, 1))
            lock.lock()
            try {
                // The wait ends after 5000 ms even without a signal, and a timeout throws nothing.
                // The method then returns whatever result.a holds, which may still be null.
                // Interruption propagates as InterruptedException.
                condition.await(5000L, TimeUnit.MILLISECONDS)
            } finally {
                lock.unlock()
            }
            return result.a as String?
        }

        @JvmStatic
        fun createShape(size: Int): R.f_2 {
            return R.f_2(size)
        }

        /**
         * Advances the reader past a header of 3 + 8 + 2 flag bits, plus 5 if the first flag is
         * set and 6 if the second is set. With both flags set, that is 24 bits.
         */
        @JvmStatic
        fun skipHeaderBits(reader: I2.r_2) {
            reader.t(3)
            reader.t(8)
            val rotation = reader.h()
            val flip = reader.h()
            if (rotation) {
                reader.t(5)
            }
            if (flip) {
                reader.t(6)
            }
        }

        /**
         * Advances the reader past one block whose layout depends on a 2-bit type. Type 3 consumes
         * only the type and the count.
         */
        @JvmStatic
        fun skipCodeBlock(reader: I2.r_2) {
            val type = reader.i(2)
            var hgBits = 6
            // Type 0 is followed by a fixed 6 bits and has no count.
            if (type == 0) {
                reader.t(6)
                return
            }
            var bits = 5
            // When the count cannot be read, readVarInt returns -1, so runCount is 0 and nothing
            // more is skipped.
            val runCount = readVarInt(reader, 5, 8, 16) + 1
            if (type == 1) {
                reader.t(runCount * 7)
                return
            }
            if (type == 2) {
                val vGravity = reader.h()
                // With the flag set, the fields are 7 and 8 bits wide and are not scaled.
                // Otherwise they are 5 and 6 bits wide and multiplied by 5. Either way 180 is
                // reachable: 36 * 5 in the narrow case, or 180 directly in the wide case.
                val mul = if (vGravity) 1 else 5
                if (vGravity) {
                    bits = 7
                }
                if (vGravity) {
                    hgBits = 8
                }
                var i = 0
                while (i < runCount) {
                    val scale: Int
                    if (reader.h()) {
                        reader.t(7)
                        scale = 0
                    } else {
                        // The second field is read only when the 2-bit field equals 3, because &&
                        // short-circuits. Reordering these reads would shift every later bit.
                        if (reader.i(2) == 3 && reader.i(bits) * mul != 0) {
                            reader.s()
                        }
                        // 0 and 180 are the only values that skip the extra reader.s() call and
                        // the following flag.
                        scale = reader.i(hgBits) * mul
                        if (scale != 0 && scale != 180) {
                            reader.s()
                        }
                        reader.s()
                    }
                    // A set flag after an angle other than 0 or 180 also covers the next entry.
                    if (scale != 0 && scale != 180 && reader.h()) {
                        i++
                    }
                    i++
                }
            }
        }

        // Reads a value whose first and second fields escape to the next one when all their bits are set;
        // returns -1 when the reader runs out of bits.
        @JvmStatic
        fun readVarInt(reader: I2.r_2, firstBits: Int, secondBits: Int, thirdBits: Int): Int {
            // Widths must not exceed 31 so that 1 shl width still fits in an Int.
            I2.a_2.c(Math.max(Math.max(firstBits, secondBits), thirdBits) <= 31)
            // A field at its all-ones value escapes to the next field. With widths 5 and 8, these
            // are 31 and 255.
            val firstMax = (1 shl firstBits) - 1
            val secondMax = (1 shl secondBits) - 1
            x4.f_2.o(x4.f_2.o(firstMax, secondMax), 1 shl thirdBits)
            // With widths (5, 8, 16): 12 reads as 12; 31 then 10 reads as 41; 31, 255, then 1000
            // reads as 1286.
            if (reader.b() >= firstBits) {
                var value = reader.i(firstBits)
                // The escape value itself is part of the total, so the second field adds onto it.
                if (value == firstMax) {
                    if (reader.b() < secondBits) {
                        return -1
                    }
                    val second = reader.i(secondBits)
                    value += second
                    if (second == secondMax) {
                        if (reader.b() < thirdBits) {
                            return -1
                        }
                        return reader.i(thirdBits) + value
                    }
                }
                return value
            }
            return -1
        }

        // Keeps up to five comma-separated values per key in the cache, then writes the cache out.
        @JvmStatic
        fun mergeEntriesIntoCache(map: HashMap<String, String>) {
            if (b8.a_2.b(z_2::class.java)) {
                return
            }
            // Every failure inside is reported through b8.a_2.a against z_2's class, so nothing
            // propagates to the caller.
            try {
                val initialized = z_2.c.get()
                val store = z_2.a
                if (!initialized) {
                    store.b()
                }
                for ((key, rawValue) in map) {
                    val cache = z_2.e
                    // The raw value is trimmed of all chars up to ' ', including control
                    // characters, before store.c and N_2.Q see it.
                    val value = N_2.Q(store.c(key, rawValue.trim { it <= ' ' }))
                    if (cache.containsKey(key)) {
                        // A null previous value splits to an empty array, so the new value is
                        // stored alone.
                        val previousValue = cache.get(key) as String?
                        val hashedValArr: Array<String> =
                            previousValue?.split(",".toRegex())?.toTypedArray() ?: arrayOf()
                        val dedupedSet = mutableSetOf(*hashedValArr)
                        if (dedupedSet.contains(value)) {
                            continue
                        }
                        val sb = StringBuilder()
                        if (hashedValArr.isEmpty()) {
                            sb.append(value)
                        } else if (hashedValArr.size < 5) {
                            sb.append(previousValue)
                            sb.append(",")
                            sb.append(value)
                        } else {
                            // At five values, the oldest is dropped and the new one appended. For
                            // example, "a,b,c,d,e" plus f gives "b,c,d,e,f".
                            for (i in 1 until 5) {
                                sb.append(hashedValArr[i])
                                sb.append(",")
                            }
                            sb.append(value)
                            dedupedSet.remove(hashedValArr[0])
                        }
                        cache.put(key, sb.toString())
                    } else {
                        cache.put(key, value)
                    }
                }
                val inputStr = N_2.F(z_2.e)
                // The whole cache, not just the merged keys, is serialized and handed to the
                // executor.
                if (b8.a_2.b(store)) {
                    return
                }
                try {
                    u_2.c().execute(E7.y_2(inputStr, 0))
                } catch (th: Throwable) {
                    // A failure to schedule the write is reported against the store, not the
                    // class.
                    b8.a_2.a(store, th)
                }
            } catch (th2: Throwable) {
                b8.a_2.a(z_2::class.java, th2)
            }
        }

        // Uses the smart action button background, then the key background, then the default color.
        @JvmStatic
        fun actionButtonColor(composer: k): Long {
            // Falls through three sources in order. A candidate is used only if it is not t_2.m
            // and its t_2.e channel is above 0.
            val impl = composer as o_2
            impl.Y(2088905325)
            val style = d7.c_2.c(impl).d("smart-action-button", 0, 0, false, false, false, impl, 6, 126).f()
            val unspecified = t_2.m
            val background = t7.b_2.h(style, unspecified)
            // A colour whose t_2.e channel is 0 counts as absent, so the next source is tried.
            if (!t_2.d(background, unspecified) && t_2.e(background) > 0.0f) {
                impl.p(false)
                return background
            }
            val keyBackground =
                t7.b_2.h(d7.c_2.c(impl).d("key", 10, 0, false, false, false, impl, 54, 124).b(), unspecified)
            if (!t_2.d(keyBackground, unspecified) && t_2.e(keyBackground) > 0.0f) {
                impl.p(false)
                return keyBackground
            }
            // The fallback comes from B5.a_2.D() and is returned without further checks.
            val fallback = B5.a_2.D()
            impl.p(false)
            return fallback
        }

        @JvmStatic
        fun drawSpacer(changed: Int, onDraw: Wb.c_2?, composer: k, modifier: s_2?) {
            val impl = composer as o_2
            impl.a0(-932836462)
            // Bits 0x6 track modifier and 0x30 track onDraw. They are filled in only when the
            // caller left them at 0.
            var dirty = if ((changed and 6) == 0) {
                (if (impl.g(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.i(onDraw)) 32 else 16)
            }
            if (impl.P(dirty and 1, (dirty and 0x13) != 18)) {
                d_2.d(impl, androidx.compose.ui.draw.a_2.a(modifier, onDraw))
            } else {
                impl.S()
            }
            // The restart lambda captures the caller's original changed value, not dirty.
            val scope = impl.t()
            if (scope != null) {
                scope.d = F0_2(modifier, changed, 1, onDraw)
            }
        }

        // Lays out the content with a measure policy built from the given value; the modifier always
        // falls back to the empty modifier.
        @JvmStatic
        fun customLayout(modifier: s_2?, value: Float, content: r0.c_2?, composer: k, changed: Int) {
            val impl = composer as o_2
            impl.a0(882685070)
            val dirty = changed or 6
            // If the call is skipped, the caller's modifier is kept and passed to the restart
            // lambda.
            var layoutModifier = modifier
            if (impl.P(dirty and 1, (dirty and 0x93) != 146)) {
                layoutModifier = p_2.a
                // The measure policy is created only when the slot is empty. A later value does
                // not rebuild it.
                var policyValue = impl.M()
                if (policyValue === j_2.a) {
                    policyValue = app.editor.compose.B_2(value)
                    impl.j0(policyValue)
                }
                val measurePolicy = policyValue as J_2
                val hash = impl.P
                val locals = impl.m()
                val materialized = v0.a_2.c(impl, layoutModifier)
                val factory = U0.j_2.b
                impl.c0()
                if (impl.O) {
                    impl.l(factory)
                } else {
                    impl.m0()
                }
                j0.b_2.C(U0.j_2.g, impl, measurePolicy)
                j0.b_2.C(U0.j_2.f, impl, locals)
                val setHash = U0.j_2.j
                // The hash is written only on first insertion or when it differs from the stored
                // one.
                if (impl.O || impl.M() != hash) {
                    v_2.r(hash, impl, hash, setHash)
                }
                j0.b_2.C(U0.j_2.d, impl, materialized)
                v_2.u(6, content, impl, true)
            } else {
                impl.S()
            }
            // The restart lambda gets layoutModifier, which is p_2.a after a normal run.
            val scope = impl.t()
            if (scope != null) {
                scope.d = P6.f_2(layoutModifier, value, content, changed)
            }
        }

        @JvmStatic
        fun horizontalPager(
            pageCount: Int,
            modifier: s_2,
            state: k8.o_2,
            spacing: Float,
            contentPadding: I.o0_2?,
            alignment: v0.i_2?,
            flingBehavior: f0_2?,
            content: r0.c_2?,
            composer: k,
            changed: Int,
        ) {
            val impl = composer as o_2
            impl.a0(1834503778)
            val dirty = changed or (if (impl.e(pageCount)) 4 else 2) or (if (impl.g(modifier)) 32 else 16) or
                (if (impl.g(state)) 256 else 128) or 0x65b6c00
            var itemSpacing = spacing
            var padding = contentPadding
            var horizontalAlignment = alignment
            var fling = flingBehavior
            // The skip test checks every parameter slot in dirty at once.
            if (((0x5b6db6db and dirty) xor 0x12492492) == 0 && impl.B()) {
                impl.S()
            } else {
                impl.U()
                val defaultsDirty: Int
                // When the caller passed defaults already resolved and impl.z() is false, defaults
                // are not recomputed.
                if ((changed and 1) != 0 && !impl.z()) {
                    impl.S()
                    defaultsDirty = dirty and 0xfe3fffff.toInt()
                } else {
                    itemSpacing = 0f
                    val zero = 0f
                    val defaultPadding = p0_2(zero, zero, zero, zero)
                    horizontalAlignment = v0.c_2.A
                    val startPadding = androidx.compose.foundation.layout.a_2.g(defaultPadding, m_2.Ltr)
                    impl.Z(1278754661)
                    val decay = x0_2.a(impl)
                    val snapSpec = ub.o_2.a
                    val snapOffset = k8.k.b
                    val snapPosition = ub.e_2.a
                    val listState = state.a
                    impl.Z(-632875796)
                    impl.Z(-1050833428)
                    impl.Z(-3686552)
                    // The layout info is rebuilt only when the list state or the snap position
                    // changes.
                    val layoutInfoInvalid = impl.g(listState) or impl.g(snapPosition)
                    var layoutInfoValue = impl.M()
                    val empty = j_2.a
                    if (layoutInfoInvalid || layoutInfoValue === empty) {
                        layoutInfoValue = ub.c_2(listState, snapPosition)
                        impl.j0(layoutInfoValue)
                    }
                    impl.p(false)
                    val layoutInfo = layoutInfoValue as ub.c_2
                    // The start padding is resolved for left-to-right and converted with
                    // impl.k(r0_2.h). It is pushed into layoutInfo on every composition, not only
                    // when layoutInfo is rebuilt.
                    val startPaddingPx = (impl.k(r0_2.h) as s1.c_2).k0(startPadding)
                    val keys = arrayOf<Any?>(layoutInfo, decay, snapSpec, snapOffset)
                    layoutInfo.c.setValue(startPaddingPx)
                    impl.p(false)
                    impl.Z(-632875088)
                    impl.Z(-3685570)
                    // The snapping fling is rebuilt when any of the four keys changes.
                    var flingInvalid = false
                    for (key in keys) {
                        flingInvalid = flingInvalid or impl.g(key)
                    }
                    var flingValue = impl.M()
                    if (flingInvalid || flingValue === empty) {
                        flingValue = ub.m_2(layoutInfo, snapOffset, decay, snapSpec)
                        impl.j0(flingValue)
                    }
                    impl.p(false)
                    val snapFling = flingValue as ub.m_2
                    Q3.a_2.t(impl, false, false, false)
                    defaultsDirty = dirty and 0xfe3fffff.toInt()
                    fling = snapFling
                    padding = defaultPadding
                }
                impl.q()
                // The fixed bits or-ed into the flags mark the slots whose values pagerLayout gets
                // from here as constants.
                pagerLayout(
                    pageCount, modifier, state, itemSpacing, fling!!, padding!!, horizontalAlignment, null, content,
                    impl,
                    (defaultsDirty and 0xe) or 0x30000 or (defaultsDirty and 0x70) or (defaultsDirty and 0x380) or
                        0x36c06c00,
                    48
                )
            }
            // The restart lambda receives the resolved spacing, padding, alignment and fling,
            // together with the original changed value.
            val scope = impl.t() ?: return
            scope.d = g0.o_2(pageCount, modifier, state, itemSpacing, padding, horizontalAlignment, fling, content,
                changed)
        }

        /**
         * The defaults bits 0x400, 0x800 and 0x1000 make secondaryPref, secondaryLabel and
         * secondarySummary null.
         */
        @JvmStatic
        fun floatSliderPreference(
            pref: xb.p_2,
            title: String?,
            summary: String?,
            min: Float,
            max: Float,
            valueFormatter: Wb.c_2?,
            dialogText: String?,
            secondaryPref: xb.p_2?,
            secondaryLabel: String?,
            secondarySummary: String?,
            composer: k,
            changed: Int,
            defaults: Int,
        ) {
            val impl = composer as o_2
            impl.a0(-880916944)
            val dirty = changed or (if (impl.i(pref)) 4 else 2) or (if (impl.g(title)) 32 else 16) or
                (if (impl.g(summary)) 256 else 128) or 0x6c00
            val secondaryPrefDefault = defaults and 0x400
            var secondary = secondaryPref
            var dirty1 = if (secondaryPrefDefault != 0) 6 else if (impl.i(secondaryPref)) 4 else 2
            val labelDefault = defaults and 0x800
            var label = secondaryLabel
            dirty1 = if (labelDefault != 0) {
                dirty1 or 0x30
            } else {
                dirty1 or (if (impl.g(secondaryLabel)) 32 else 16)
            }
            val summary2Default = defaults and 0x1000
            var summary2 = secondarySummary
            dirty1 = if (summary2Default != 0) {
                dirty1 or 0x180
            } else {
                dirty1 or (if (impl.g(secondarySummary)) 256 else 128)
            }
            if (impl.P(dirty and 1, (0x12492493 and dirty) != 306783378 || ((dirty1 or 0xc00) and 0x493) != 1170)) {
                val empty = j_2.a
                if (secondaryPrefDefault != 0) {
                    secondary = null
                }
                if (labelDefault != 0) {
                    label = null
                }
                if (summary2Default != 0) {
                    summary2 = null
                }
                // The draft state key joins both preference keys, for example
                // "pref-slider:a:b-draft". With no secondary preference it is
                // "pref-slider:a:-draft".
                val prefState = v2.j_2.c(pref, impl)
                val key = pref.getKey()
                val secondaryKey = secondary?.getKey()
                val stateKey = StringBuilder("pref-slider:").append(key).append(':').append(secondaryKey ?: "")
                    .toString()
                val draftKey = w0.o_2.a(stateKey, "-draft")
                val prefChanged = impl.g(prefState)
                var draftInit = impl.M()
                // The draft initializer is recreated when the preference state changes.
                if (prefChanged || draftInit === empty) {
                    draftInit = v0_2(5, prefState)
                    impl.j0(draftInit)
                }
                val draftState = H7.j_2.W(arrayOf<Any?>(), null, draftKey, draftInit as Wb.a_2, impl, 0, 2) as W_2
                val draftValue = (draftState.f() as Number).toFloat()
                val setDraft = draftState.a()
                val openKey = w0.o_2.a(stateKey, "-open")
                var openInit = impl.M()
                // The open-flag initializer is created once and never rebuilt.
                if (openInit === empty) {
                    openInit = G_2(2)
                    impl.j0(openInit)
                }
                val openState = H7.j_2.W(arrayOf<Any?>(), null, openKey, openInit as Wb.a_2, impl, 3072, 2) as W_2
                val secondaryState: W_2?
                if (secondary == null) {
                    impl.Y(-1145301311)
                    impl.p(false)
                    secondaryState = null
                } else {
                    impl.Y(-452587200)
                    secondaryState = v2.j_2.c(secondary, impl)
                    impl.p(false)
                }
                val draft2Key = w0.o_2.a(stateKey, "-draft2")
                val secondaryChanged = impl.g(secondaryState)
                var draft2Init = impl.M()
                if (secondaryChanged || draft2Init === empty) {
                    draft2Init = v0_2(10, secondaryState)
                    impl.j0(draft2Init)
                }
                val draft2State = H7.j_2.W(arrayOf<Any?>(), null, draft2Key, draft2Init as Wb.a_2, impl, 0, 2) as W_2
                val draft2Value = (draft2State.f() as Number).toFloat()
                val setDraft2 = draft2State.a()
                impl.Y(-1145064223)
                impl.p(false)
                val rowModifier = androidx.compose.foundation.layout.a_2.q(
                    androidx.compose.foundation.layout.d_2.e(p_2.a, 1.0f), 0.0f, 2, 1
                )
                // The click handler is rebuilt when any state or setter it captures changes.
                val clickChanged = impl.g(setDraft) or impl.g(prefState) or impl.i(secondary) or
                    impl.g(setDraft2) or impl.g(secondaryState) or impl.g(openState)
                var onClick = impl.M()
                if (clickChanged || onClick === empty) {
                    onClick = g0_2(setDraft, secondary, setDraft2, secondaryState, openState, prefState, 1)
                    impl.j0(onClick)
                }
                val clickable = androidx.compose.foundation.a_2.e(rowModifier, true, null, null, onClick as Wb.a_2, 6)
                val shape = R.h_2.c(16)
                val elevation = w1_2.l(0, 0.0f, 62)
                w1_2.d(
                    clickable, shape, w1_2.k(B5.a_2.L(), impl, 0), elevation, null,
                    r0.d_2.e(
                        1011051006,
                        D5.r0_2(true, title, summary, secondaryState, label, valueFormatter, prefState, summary2),
                        impl
                    ),
                    impl, 196608, 16
                )
                // The dialog is composed only while the open state is true.
                if (openState.getValue() as Boolean) {
                    impl.Y(-1140136710)
                    val openChanged = impl.g(openState)
                    var onDismiss = impl.M()
                    if (openChanged || onDismiss === empty) {
                        onDismiss = v0_2(11, openState)
                        impl.j0(onDismiss)
                    }
                    w1.f_2.s(
                        onDismiss as Wb.a_2, null,
                        r0.d_2.e(
                            -932386498,
                            s0_2(
                                title, secondary, openState, pref, draftValue, dialogText, draft2Value, setDraft,
                                setDraft2, min, max, label, valueFormatter, summary2
                            ),
                            impl
                        ),
                        impl, 384, 2
                    )
                } else {
                    impl.Y(-1149643790)
                }
                impl.p(false)
            } else {
                impl.S()
            }
            // The restart lambda gets the values after defaults were applied, plus the original
            // changed and defaults.
            val scope = impl.t()
            if (scope != null) {
                scope.d = t0_2(pref, title, summary, min, max, valueFormatter, dialogText, secondary, label, summary2,
                    changed, defaults)
            }
        }

        /**
         * Like floatSliderPreference, but with integer drafts, a step, extra values, and an
         * optional enabling preference.
         */
        @JvmStatic
        fun intSliderPreference(
            pref: xb.p_2,
            title: String?,
            summary: String?,
            extraValue: Int?,
            secondaryExtraValue: Int?,
            min: Int,
            max: Int,
            step: Int,
            valueFormatter: Wb.f_2?,
            dialogText: String?,
            secondaryPref: xb.p_2?,
            secondaryLabel: String?,
            secondarySummary: String?,
            enabledPref: xb.p_2?,
            enabled: Boolean,
            composer: k,
            changed: Int,
            defaults: Int,
        ) {
            val impl = composer as o_2
            impl.a0(1975176189)
            var dirty = changed or (if (impl.i(pref)) 4 else 2) or (if (impl.g(title)) 32 else 16)
            val summaryDefault = defaults and 4
            var summaryValue = summary
            dirty = if (summaryDefault != 0) {
                dirty or 0x180
            } else {
                dirty or (if (impl.g(summary)) 256 else 128)
            }
            val extraDefault = defaults and 8
            var extra = extraValue
            dirty = if (extraDefault != 0) {
                dirty or 0xc00
            } else {
                dirty or (if (impl.g(extraValue)) 2048 else 1024)
            }
            val secondaryExtraDefault = defaults and 0x10
            var secondaryExtra = secondaryExtraValue
            dirty = if (secondaryExtraDefault != 0) {
                dirty or 0x6000
            } else {
                dirty or (if (impl.g(secondaryExtraValue)) 16384 else 8192)
            }
            dirty = dirty or (if (impl.i(valueFormatter)) 67108864 else 33554432)
            val secondaryPrefDefault = defaults and 0x400
            var secondary = secondaryPref
            var dirty1 = if (secondaryPrefDefault != 0) 6 else if (impl.i(secondaryPref)) 4 else 2
            val labelDefault = defaults and 0x800
            var label = secondaryLabel
            dirty1 = if (labelDefault != 0) {
                dirty1 or 0x30
            } else {
                dirty1 or (if (impl.g(secondaryLabel)) 32 else 16)
            }
            val summary2Default = defaults and 0x1000
            var summary2 = secondarySummary
            dirty1 = if (summary2Default != 0) {
                dirty1 or 0x180
            } else {
                dirty1 or (if (impl.g(secondarySummary)) 256 else 128)
            }
            val enabledPrefDefault = defaults and 0x2000
            var enabledPreference = enabledPref
            dirty1 = if (enabledPrefDefault != 0) {
                dirty1 or 0xc00
            } else {
                dirty1 or (if (impl.i(enabledPref)) 2048 else 1024)
            }
            val enabledDefault = defaults and 0x4000
            var isEnabled = enabled
            dirty1 = if (enabledDefault != 0) {
                dirty1 or 0x6000
            } else {
                dirty1 or (if (impl.h(enabled)) 16384 else 8192)
            }
            // Default bits 4 to 0x4000 each mark a parameter that falls back to null, or to true
            // for enabled.
            if (impl.P(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 0x2493) != 9362)) {
                impl.U()
                if ((changed and 1) != 0 && !impl.z()) {
                    impl.S()
                } else {
                    // Defaults are applied only on this path. On the other path the caller's
                    // values are kept.
                    if (summaryDefault != 0) {
                        summaryValue = null
                    }
                    if (extraDefault != 0) {
                        extra = null
                    }
                    if (secondaryExtraDefault != 0) {
                        secondaryExtra = null
                    }
                    if (secondaryPrefDefault != 0) {
                        secondary = null
                    }
                    if (labelDefault != 0) {
                        label = null
                    }
                    if (summary2Default != 0) {
                        summary2 = null
                    }
                    if (enabledPrefDefault != 0) {
                        enabledPreference = null
                    }
                    if (enabledDefault != 0) {
                        isEnabled = true
                    }
                }
                impl.q()
                val prefState = v2.j_2.c(pref, impl)
                val key = pref.getKey()
                val secondaryKey = secondary?.getKey()
                // The key has the same layout as in floatSliderPreference, so both forms with
                // equal preferences share saved state.
                val stateKey = StringBuilder("pref-slider:").append(key).append(':').append(secondaryKey ?: "")
                    .toString()
                val draftKey = w0.o_2.a(stateKey, "-draft")
                val prefChanged = impl.g(prefState)
                var draftInit = impl.M()
                val empty = j_2.a
                if (prefChanged || draftInit === empty) {
                    draftInit = v0_2(12, prefState)
                    impl.j0(draftInit)
                }
                val draftState = H7.j_2.W(arrayOf<Any?>(), null, draftKey, draftInit as Wb.a_2, impl, 0, 2) as W_2
                val draftValue = (draftState.f() as Number).toInt()
                val setDraft = draftState.a()
                val openKey = w0.o_2.a(stateKey, "-open")
                var openInit = impl.M()
                if (openInit === empty) {
                    openInit = G_2(3)
                    impl.j0(openInit)
                }
                val openState = H7.j_2.W(arrayOf<Any?>(), null, openKey, openInit as Wb.a_2, impl, 3072, 2) as W_2
                val secondaryState: W_2?
                if (secondary == null) {
                    impl.Y(1422928436)
                    impl.p(false)
                    secondaryState = null
                } else {
                    impl.Y(-231193747)
                    secondaryState = v2.j_2.c(secondary, impl)
                    impl.p(false)
                }
                val draft2Key = w0.o_2.a(stateKey, "-draft2")
                val secondaryChanged = impl.g(secondaryState)
                var draft2Init = impl.M()
                if (secondaryChanged || draft2Init === empty) {
                    draft2Init = v0_2(6, secondaryState)
                    impl.j0(draft2Init)
                }
                val draft2State = H7.j_2.W(arrayOf<Any?>(), null, draft2Key, draft2Init as Wb.a_2, impl, 0, 2) as W_2
                val draft2Value = (draft2State.f() as Number).toInt()
                val setDraft2 = draft2State.a()
                val enabledState: V0_2?
                if (enabledPreference == null) {
                    impl.Y(1423165524)
                    impl.p(false)
                    enabledState = null
                } else {
                    impl.Y(-231186099)
                    enabledState = v2.j_2.c(enabledPreference, impl)
                    impl.p(false)
                }
                // Clicks need both the enabled argument and, if one is given, the enabling
                // preference set to true. When disabled, the card also takes the B5.a_2.o()
                // colour.
                val clickEnabled =
                    (if (enabledState != null) enabledState.getValue() as Boolean else true) && isEnabled
                val rowModifier = androidx.compose.foundation.layout.a_2.q(
                    androidx.compose.foundation.layout.d_2.e(p_2.a, 1.0f), 0.0f, 2, 1
                )
                val clickChanged = impl.g(setDraft) or impl.g(prefState) or impl.i(secondary) or
                    impl.g(setDraft2) or impl.g(secondaryState) or impl.g(openState)
                var onClick = impl.M()
                if (clickChanged || onClick === empty) {
                    onClick = g0_2(setDraft, secondary, setDraft2, secondaryState, openState, prefState, 0)
                    impl.j0(onClick)
                }
                val clickable =
                    androidx.compose.foundation.a_2.e(rowModifier, clickEnabled, null, null, onClick as Wb.a_2, 6)
                val shape = R.h_2.c(16)
                val elevation = w1_2.l(0, 0.0f, 62)
                w1_2.d(
                    clickable, shape, w1_2.k(if (clickEnabled) B5.a_2.L() else B5.a_2.o(), impl, 0), elevation, null,
                    r0.d_2.e(
                        923521647,
                        D5.h0_2(
                            clickEnabled, title, summaryValue, secondaryState, extra, label, valueFormatter,
                            prefState, secondaryExtra, summary2
                        ),
                        impl
                    ),
                    impl, 196608, 16
                )
                if (openState.getValue() as Boolean) {
                    impl.Y(1428979048)
                    val openChanged = impl.g(openState)
                    var onDismiss = impl.M()
                    if (openChanged || onDismiss === empty) {
                        onDismiss = v0_2(7, openState)
                        impl.j0(onDismiss)
                    }
                    w1.f_2.s(
                        onDismiss as Wb.a_2, null,
                        r0.d_2.e(
                            1967909679,
                            i0_2(
                                title, secondary, openState, pref, draftValue, dialogText, draft2Value, setDraft,
                                setDraft2, min, max, step, label, valueFormatter, summary2
                            ),
                            impl
                        ),
                        impl, 384, 2
                    )
                } else {
                    impl.Y(1403131589)
                }
                impl.p(false)
            } else {
                impl.S()
            }
            // The restart lambda gets the values after defaults were applied, plus the original
            // changed and defaults.
            val scope = impl.t()
            if (scope != null) {
                scope.d = j0_2(
                    pref, title, summaryValue, extra, secondaryExtra, min, max, step, valueFormatter, dialogText,
                    secondary, label, summary2, enabledPreference, isEnabled, changed, defaults
                )
            }
        }

        // Full-size box with a radial gradient background hosting a transparent scaffold.
        @JvmStatic
        fun gradientScreen(key: String?, composer: k, changed: Int) {
            // impl.p(true) at the end, not p(false), closes this node.
            val impl = composer as o_2
            impl.a0(1878750612)
            val dirty = changed or (if (impl.g(key)) 4 else 2)
            if (impl.P(dirty and 1, (dirty and 3) != 2)) {
                val context = impl.k(AndroidCompositionLocals_androidKt.b) as Context
                val localizedContext = U_2.c(impl)
                val navController = impl.k(A5.b1_2.a()) as L3.o_2
                val lazyService = t5.k.j(context).B()
                val localState = impl.k(app.editor.compose.O_2.b()) as app.editor.compose.J_2
                val empty = j_2.a
                var scopeValue = impl.M()
                // The coroutine scope and the state holder are created once per composition slot.
                if (scopeValue === empty) {
                    scopeValue = j0.b_2.o(impl)
                    impl.j0(scopeValue)
                }
                val coroutineScope = scopeValue as jc.B_2
                var stateValue = impl.M()
                if (stateValue === empty) {
                    stateValue = j0.b_2.v(null)
                    impl.j0(stateValue)
                }
                val state = stateValue as W_2
                // (dirty and 0xe) == 4 means key changed. The effect is also rebuilt when
                // localState, the service or the nav controller change.
                val effectChanged = impl.g(localState) or impl.i(lazyService) or ((dirty and 0xe) == 4) or
                    impl.i(navController)
                var effect = impl.M()
                if (effectChanged || effect === empty) {
                    effect = X5.e_2(localState, key, navController, lazyService, state, null)
                    impl.j0(effect)
                }
                j0.b_2.f(effect as Wb.e_2, impl, key)
                val fill = androidx.compose.foundation.layout.d_2.c
                val brushCompanion = C0.p_2.Companion
                // The three colours get different factors through t_2.c: 0.4, 0.1 and 0.09.
                val colors = arrayOf(
                    t_2(t_2.c(0.4f, B5.a_2.M())),
                    t_2(t_2.c(0.1f, B5.a_2.d())),
                    t_2(t_2.c(0.09f, B5.a_2.e()))
                )
                // Packs the centre as packFloats(0.5f, 0.3f) does: x in the high 32 bits, y in the
                // low.
                val center = (0.5f.toRawBits().toLong() shl 32) or (0.3f.toRawBits().toLong() and 0xffffffffL)
                val background = androidx.compose.foundation.a_2.a(
                    fill,
                    C0.o_2.c(brushCompanion, android.support.v4.media.session.a_2.e0(colors), center, 4000.0f, 8),
                    null, 6
                )
                val measurePolicy = I.r_2.d(v0.c_2.a, false)
                val hash = impl.P
                val locals = impl.m()
                val materialized = v0.a_2.c(impl, background)
                val factory = U0.j_2.b
                impl.c0()
                if (impl.O) {
                    impl.l(factory)
                } else {
                    impl.m0()
                }
                j0.b_2.C(U0.j_2.g, impl, measurePolicy)
                j0.b_2.C(U0.j_2.f, impl, locals)
                val setHash = U0.j_2.j
                // The hash is written only on first insertion or when it changed.
                if (impl.O || impl.M() != hash) {
                    v_2.r(hash, impl, hash, setHash)
                }
                j0.b_2.C(U0.j_2.d, impl, materialized)
                val containerColor = t_2.l
                h2_2.a(
                    null, null,
                    r0.d_2.e(
                        -34170391,
                        X5.c_2(lazyService, navController, context, localizedContext, state, key, coroutineScope),
                        impl
                    ),
                    null, null, null, 0, false, null, 0.0f, 0L, 0L, 0L, containerColor, 0L,
                    r0.d_2.e(1252710096, B0_2(15, state), impl),
                    impl, 384, 12779520, 98299
                )
                impl.p(true)
            } else {
                impl.S()
            }
            // The restart lambda captures key and the original changed value.
            val scope = impl.t()
            if (scope != null) {
                scope.d = m1_2(key, changed, 16)
            }
        }

        /**
         * Parameter slots are 3 bits wide in dirty. A slot that is 0 in changed is filled from the
         * impl comparison.
         */
        @JvmStatic
        fun pagerLayout(
            pageCount: Int,
            modifier: s_2,
            state: k8.o_2,
            spacing: Float,
            flingBehavior: f0_2,
            contentPadding: I.o0_2,
            alignment: v0.i_2?,
            verticalAlignment: v0.h_2?,
            content: r0.c_2?,
            composer: k,
            changed: Int,
            changed1: Int,
        ) {
            val impl = composer as o_2
            impl.a0(-510397583)
            var dirty = if ((changed and 0xe) == 0) {
                (if (impl.e(pageCount)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (impl.g(modifier)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (impl.g(state)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (impl.h(false)) 2048 else 1024)
            }
            if ((changed and 0xe000) == 0) {
                dirty = dirty or (if (impl.d(spacing)) 16384 else 8192)
            }
            if ((changed and 0x70000) == 0) {
                dirty = dirty or (if (impl.h(false)) 131072 else 65536)
            }
            if ((changed and 0x380000) == 0) {
                dirty = dirty or (if (impl.g(flingBehavior)) 1048576 else 524288)
            }
            if ((changed and 0x1c00000) == 0) {
                dirty = dirty or (if (impl.g(null)) 8388608 else 4194304)
            }
            if ((changed and 0xe000000) == 0) {
                dirty = dirty or (if (impl.g(contentPadding)) 67108864 else 33554432)
            }
            if ((changed and 0x70000000) == 0) {
                dirty = dirty or (if (impl.g(alignment)) 536870912 else 268435456)
            }
            var dirty1 = changed1 or 6
            if ((changed1 and 0x70) == 0) {
                dirty1 = dirty1 or (if (impl.g(content)) 32 else 16)
            }
            val vertical: v0.h_2?
            if (((0x5b6db6db and dirty) xor 0x12492492) == 0 && ((dirty1 and 0x5b) xor 0x12) == 0 && impl.B()) {
                impl.S()
                vertical = verticalAlignment
            } else {
                // vertical is fixed to v0.c_2.D here. The verticalAlignment argument is kept only
                // when the call is skipped.
                vertical = v0.c_2.D
                // Rejects a negative count only when not skipped. A value of 0 is allowed.
                if (pageCount < 0) {
                    throw IllegalArgumentException("pageCount must be >= 0")
                }
                // After the shift, contentPadding's slot 0xe000000 lands on 0x380 for the callee.
                val shifted = dirty shr 18
                impl.Z(-3686930)
                val flingChanged = impl.g(flingBehavior)
                var flingProvider = impl.M()
                val empty = j_2.a
                if (flingChanged || flingProvider === empty) {
                    flingProvider = U.w_2(flingBehavior, 28)
                    impl.j0(flingProvider)
                }
                impl.p(false)
                // The fling provider is written to state on every composition, not only when it is
                // rebuilt.
                state.f.setValue(flingProvider as Wb.a_2)
                impl.Z(-3686552)
                // The count effect restarts when the state or the count changes.
                val countChanged = impl.g(state) or impl.g(pageCount)
                var countEffect = impl.M()
                if (countChanged || countEffect === empty) {
                    countEffect = k8.b_2(state, pageCount, null)
                    impl.j0(countEffect)
                }
                impl.p(false)
                j0.b_2.f(countEffect as Wb.e_2, impl, pageCount)
                impl.Z(-3686930)
                val firstStateChanged = impl.g(state)
                var firstEffect = impl.M()
                if (firstStateChanged || firstEffect === empty) {
                    firstEffect = k8.f_2(state, null)
                    impl.j0(firstEffect)
                }
                impl.p(false)
                j0.b_2.f(firstEffect as Wb.e_2, impl, state)
                impl.Z(-3686930)
                val secondStateChanged = impl.g(state)
                var secondEffect = impl.M()
                if (secondStateChanged || secondEffect === empty) {
                    secondEffect = k8.h_2(state, null)
                    impl.j0(secondEffect)
                }
                impl.p(false)
                j0.b_2.f(secondEffect as Wb.e_2, impl, state)
                impl.Z(-3686930)
                val thirdStateChanged = impl.g(state)
                var pageInfoValue = impl.M()
                if (thirdStateChanged || pageInfoValue === empty) {
                    pageInfoValue = l()
                    impl.j0(pageInfoValue)
                }
                impl.p(false)
                val pageInfo = pageInfoValue as l
                val pagerScope = k8.a_2(true)
                impl.Z(-510394285)
                val arrangement = I.i_2(spacing, true, I.k(2, 1))
                // The item content is rebuilt when any of the count, scope, content or page info
                // changes.
                val keys = arrayOf<Any?>(pageCount, null, pagerScope, content, pageInfo)
                impl.Z(-3685570)
                var contentInvalid = false
                for (key in keys) {
                    contentInvalid = contentInvalid or impl.g(key)
                }
                var itemContentValue = impl.M()
                if (contentInvalid || itemContentValue === empty) {
                    val itemContent = u0_2(pageCount, pagerScope, content, pageInfo, dirty1)
                    impl.j0(itemContent)
                    itemContentValue = itemContent
                }
                impl.p(false)
                // The flags move slots to the callee's positions. modifier's 0x70 becomes 0xe, and
                // alignment's 0x70000000 shifted right by 12 becomes 0x70000.
                G7.d_2.f(
                    modifier, state.a, contentPadding, arrangement, alignment, flingBehavior,
                    itemContentValue as Wb.c_2, impl,
                    ((dirty shr 3) and 0xe) or (shifted and 0x380) or (dirty and 0x1c00) or
                        ((dirty shr 12) and 0x70000) or (dirty and 0x380000)
                )
                impl.p(false)
            }
            // The restart lambda captures both the original changed and changed1.
            val scope = impl.t() ?: return
            scope.d = k8.j_2(pageCount, modifier, state, spacing, flingBehavior, contentPadding, alignment, vertical,
                content, changed, changed1)
        }

        @JvmStatic
        fun showDefaultContent(composer: k, changed: Int) {
            val impl = composer as o_2
            impl.a0(-1391753215)
            // Any non-zero changed forces the content to be emitted.
            if (impl.P(changed and 1, changed != 0)) {
                android.support.v4.media.session.a_2.f(J5.v_2.b(), impl, 6)
            } else {
                impl.S()
            }
            val scope = impl.t()
            if (scope != null) {
                scope.d = I5.a_2(changed, 8)
            }
        }

        @JvmStatic
        fun drawStar(path: C0.g_2, size: Long) {
            // Vertices alternate between 0.2 and 0.5 of B0.e_2.c(size), giving 10 points in all.
            val radius = B0.e_2.c(size) * 0.5f
            val innerRadius = B0.e_2.c(size) * 0.2f
            val centerX = B0.e_2.d(size) / 2f
            val centerY = B0.e_2.b(size) / 2f

            val points = 5
            val angleStep = 2.0 * Math.PI / points

            // Each loop adds one full step, so the last outer vertex lands at π/2 + 2π, straight
            // above the centre.
            var angle = Math.PI / 2

            // Starts at y 0. This meets the last outer vertex only when the radius equals centerY.
            path.g(centerX, 0.0f) // Start at the top centre

            for (i in 0 until points) {
                angle += angleStep / 2
                path.f(
                    (Math.cos(angle) * innerRadius + centerX).toFloat(),
                    (centerY - Math.sin(angle) * innerRadius).toFloat()
                )
                angle += angleStep / 2
                // y is centerY minus the sine, so angle π/2 gives the smallest y.
                path.f(
                    (Math.cos(angle) * radius + centerX).toFloat(),
                    (centerY - Math.sin(angle) * radius).toFloat()
                )
            }

            path.c()
        }

        // Escapes bytes as a C-style string literal, using octal for non-printable bytes.
        @JvmStatic
        fun escapeBytes(bytes: androidx.datastore.preferences.protobuf.i_2): String {
            // Capacity is only a hint. Escapes make the output longer.
            val builder = StringBuilder(bytes.size())
            for (i in 0..<bytes.size()) {
                // Bytes at or above 0x80 become negative Ints here. The octal branch masks them
                // back, so 0x80 prints as \200 and 0xFF as \377.
                val b = bytes.a(i).toInt()
                when {
                    b == 0x07 -> builder.append("\\a")
                    b == 0x08 -> builder.append("\\b")
                    b == 0x0c -> builder.append("\\f")
                    b == '\n'.code -> builder.append("\\n")
                    b == '\r'.code -> builder.append("\\r")
                    b == '\t'.code -> builder.append("\\t")
                    b == 0x0b -> builder.append("\\v")
                    b == '\\'.code -> builder.append("\\\\")
                    // The single quote is escaped too, so the output is also valid inside a char
                    // literal.
                    b == '\''.code -> builder.append("\\\'")
                    b == '"'.code -> builder.append("\\\"")
                    // Only printable ASCII from 0x20 to 0x7e is copied as is.
                    b >= 0x20 && b < 0x7f -> builder.append(b.toChar())
                    else -> {
                        // The first octal digit is masked to 2 bits, so three digits always cover
                        // one byte.
                        builder.append('\\')
                        builder.append(('0'.code + ((b ushr 6) and 3)).toChar())
                        builder.append(('0'.code + ((b ushr 3) and 7)).toChar())
                        builder.append(('0'.code + (b and 7)).toChar())
                    }
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun composableDestination(
            builder: L3.B_2,
            route: String?,
            arguments: List<*>?,
            content: Wb.g_2?,
            defaults: Int,
        ) {
            val emptyArguments = Kb.t_2.a
            // Defaults bit 2 replaces arguments with Kb.t_2.a, whatever was passed.
            val destinationArguments = (if ((defaults and 2) != 0) emptyArguments else arguments) as List<*>
            val provider = builder.f
            val navigator = provider.b(L3.i_2.d(M3.i_2::class.java)) as M3.i_2
            val destination = M3.j_2(navigator, route, content)
            for (argument in destinationArguments) {
                val navArgument = (argument as L3.g_2).a
                @Suppress("UNCHECKED_CAST")
                (destination.c as LinkedHashMap<Any?, Any?>).put("email", navArgument)
            }
            builder.h.add(destination.a())
        }
    }
}
