/*
 * Groups static helpers on the companion object of an abstract class. They cover Compose layout
 * constraint packing, overscroll edge-effect calls that differ by API level, a vector icon built
 * on first use, JSON endpoint lookup and network-error classification. They also bridge Play
 * services Tasks to coroutines, provide several Compose buttons, a looping progress bar and an
 * animated logout panel, and add small geometry, duration and regex-group utilities. The helpers
 * do not call each other, apart from isConnectivityError recursing into itself. The only shared
 * mutable state is the five nullable icon fields; Forum reads and fills forumIcon, so its path is
 * built on the first read only.
 */
package app.ui.helpers

import android.app.Activity
import android.content.ComponentName
import android.content.pm.ComponentInfo
import android.content.pm.PackageManager
import android.graphics.Color as AndroidColor
import android.os.Build
import android.view.View
import android.widget.EdgeEffect
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.core.widget.EdgeEffectCompat
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.gms.tasks.Task
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.grey300
import com.syrono.ai.keyboard.app.apptheme.red_700
import com.syrono.ai.keyboard.app.apptheme.white
import java.io.IOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import javax.net.ssl.SSLHandshakeException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

abstract class UiHelpers {

    companion object {
        @JvmField
        var firstIcon: ImageVector? = null

        @JvmField
        var secondIcon: ImageVector? = null

        /**
         * Cache for the Forum getter: it stays null until the first read builds the icon, and
         * later reads return that same instance.
         */
        @JvmField
        var forumIcon: ImageVector? = null

        @JvmField
        var thirdIcon: ImageVector? = null

        @JvmField
        var fourthIcon: ImageVector? = null

        // Packs constraints giving the width the bits it needs; the height gets the rest.
        @JvmStatic
        fun packConstraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Constraints {
            // The min width is capped at 262142 even when larger, so an oversized minimum is cut
            // down rather than passed through.
            val clampedMinWidth = Math.min(minWidth, 262142)
            val clampedMaxWidth = if (maxWidth == Int.MAX_VALUE) Int.MAX_VALUE else Math.min(maxWidth, 262142)
            // An unbounded max width is banded by the min width instead, so the height cap below
            // always depends on a finite size.
            val widthSize = if (clampedMaxWidth == Int.MAX_VALUE) clampedMinWidth else clampedMaxWidth
            // Smaller widths leave more room for height: widthSize 100 is under 8191 and allows
            // heights up to 262142, while widthSize 40000 fails the 32767 test, passes the 65535
            // test and caps height at 32766.
            val maxHeightAllowed = if (widthSize < 8191) {
                262142
            } else if (widthSize < 32767) {
                65534
            } else if (widthSize < 65535) {
                32766
            } else if (widthSize < 262143) {
                8190
            } else {
                throw IllegalArgumentException("Can't represent a size of $widthSize in Constraints")
            }
            // Int.MAX_VALUE stays unbounded; a finite max height is cut to the band's cap, so
            // maxHeight 50000 with widthSize 40000 becomes 32766.
            val clampedMaxHeight =
                if (maxHeight != Int.MAX_VALUE) Math.min(maxHeightAllowed, maxHeight) else Int.MAX_VALUE
            // The min height is capped by the same band so it cannot exceed the allowed max
            // height; both widths keep the clamps from above.
            return Constraints(clampedMinWidth, clampedMaxWidth, Math.min(maxHeightAllowed, minHeight), clampedMaxHeight)
        }

        // Packs constraints giving the height the bits it needs; the width gets the rest.
        @JvmStatic
        fun packConstraintsPrioritizingHeight(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Constraints {
            val clampedMinHeight = Math.min(minHeight, 262142)
            val clampedMaxHeight = if (maxHeight == Int.MAX_VALUE) Int.MAX_VALUE else Math.min(maxHeight, 262142)
            val heightSize = if (clampedMaxHeight == Int.MAX_VALUE) clampedMinHeight else clampedMaxHeight
            // Same banding with the axes swapped: heightSize 10000 is at least 8191 but under
            // 32767, so widths are capped at 65534.
            val maxWidthAllowed = if (heightSize < 8191) {
                262142
            } else if (heightSize < 32767) {
                65534
            } else if (heightSize < 65535) {
                32766
            } else if (heightSize < 262143) {
                8190
            } else {
                throw IllegalArgumentException("Can't represent a size of $heightSize in Constraints")
            }
            val clampedMaxWidth =
                if (maxWidth != Int.MAX_VALUE) Math.min(maxWidthAllowed, maxWidth) else Int.MAX_VALUE
            // The min width takes the band cap, and the height values keep their own 262142 clamp.
            return Constraints(Math.min(maxWidthAllowed, minWidth), clampedMaxWidth, clampedMinHeight, clampedMaxHeight)
        }

        @JvmStatic
        fun getDistance(edgeEffect: EdgeEffect): Float {
            // On API 31 and up this reads the effect's current stretch distance; older releases
            // always report 0, so callers see no pull built up.
            return if (Build.VERSION.SDK_INT >= 31) {
                EdgeEffectCompat.getDistance(edgeEffect)
            } else 0f
        }

        @JvmStatic
        fun onPullDistance(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            if (Build.VERSION.SDK_INT >= 31) {
                // On API 31 and up the return value is the part of the delta that the effect
                // actually consumed.
                return EdgeEffectCompat.onPullDistance(edgeEffect, deltaDistance, displacement)
            }
            // Before API 31 the pull is applied with onPull and the whole delta is reported as
            // consumed, whatever the effect did with it.
            EdgeEffectCompat.onPull(edgeEffect, deltaDistance, displacement)
            return deltaDistance
        }

        @JvmStatic
        val Forum: ImageVector
            get() {
                // Returns the cached icon when present, so the path below runs only when forumIcon
                // is still null.
                val existing = forumIcon
                if (existing != null) return existing
                val builder = ImageVector.Builder("Outlined.Forum", 24.dp, 24.dp, 24.0f, 24.0f, autoMirror = false)
                val fill = SolidColor(Color.Black)
                val path = PathBuilder()
                path.moveTo(15.0f, 4.0f)
                path.verticalLineToRelative(7.0f)
                path.lineTo(5.17f, 11.0f)
                path.lineTo(4.0f, 12.17f)
                path.lineTo(4.0f, 4.0f)
                path.horizontalLineToRelative(11.0f)
                val nodes = path.nodes as MutableList<PathNode>
                // Starts the second subpath 1 right and 2 up from the current point: after the
                // first subpath ends at (15,4), it begins at (16,2).
                nodes.add(PathNode.RelativeMoveTo(1.0f, -2.0f))
                path.lineTo(3.0f, 2.0f)
                path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                path.verticalLineToRelative(14.0f)
                path.lineToRelative(4.0f, -4.0f)
                path.horizontalLineToRelative(10.0f)
                path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                path.lineTo(17.0f, 3.0f)
                path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                path.close()
                // The third subpath starts at the absolute point (21,6).
                path.moveTo(21.0f, 6.0f)
                path.horizontalLineToRelative(-2.0f)
                path.verticalLineToRelative(9.0f)
                path.lineTo(6.0f, 15.0f)
                path.verticalLineToRelative(2.0f)
                path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                path.horizontalLineToRelative(11.0f)
                path.lineToRelative(4.0f, 4.0f)
                path.lineTo(22.0f, 7.0f)
                path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                path.close()
                // All three subpaths go into one addPath call with a single black fill.
                builder.addPath(nodes, fill = fill)
                val icon = builder.build()
                forumIcon = icon
                return icon
            }

        @JvmStatic
        fun getRootView(activity: Activity?): View? {
            // Returns null as soon as the crash shield reports this class as crashing, before
            // touching the activity.
            if (CrashShieldHandler.isObjectCrashing(UiHelpers::class.java)) {
                return null
            }
            if (activity == null) {
                return null
            }
            try {
                // An activity without a window yields null; otherwise the decor view's root view
                // is returned.
                val window = activity.window ?: return null
                return window.decorView.rootView
            } catch (e: Exception) {
            } catch (t: Throwable) {
                // Throwables that are not Exceptions are passed to the crash shield; Exceptions
                // are swallowed, and both cases end at the null return.
                CrashShieldHandler.handleThrowable(t, UiHelpers::class.java)
            }
            return null
        }

        @JvmStatic
        fun lookupEndpoint(host: String, endpoints: String): String? {
            // A blank endpoints string returns null without any parsing.
            if (!endpoints.isBlank()) {
                // Reads endpoints as a JSON object keyed by host. Invalid JSON or a non-object top
                // level throws inside runCatching and becomes null, and a missing key also gives
                // null. For example, {"a":"x"} with host a gives x, {"a":5} gives 5, and
                // {"a":{"b":1}} gives the text {"b":1}.
                val element = runCatching { Json.parseToJsonElement(endpoints).jsonObject.get(host) }.getOrNull()
                // JsonNull elements and blank values count as absent. A primitive contributes its content, and any
                // other element contributes its toString().
                if (element != null && element !is JsonNull) {
                    val value = (element as? JsonPrimitive)?.content ?: element.toString()
                    return if (!value.isBlank()) value else null
                }
            }
            return null
        }

        @JvmStatic
        fun isEmulator(): Boolean {
            // Returns true if any one of these build-property checks matches; the brand and device
            // test counts only when both start with generic.
            return (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                    || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(Build.PRODUCT))
        }

        // True when all four corners share one radius with equal x and y.
        @JvmStatic
        fun isSimpleRoundRect(roundRect: RoundRect): Boolean {
            val radius = roundRect.topLeftCornerRadius
            // The first test compares the raw float bits of x and y. Comparing raw bits treats 0.0 and -0.0 as
            // different radii.
            return radius.x.toRawBits() == radius.y.toRawBits() && radius == roundRect.topRightCornerRadius && radius == roundRect.bottomRightCornerRadius && radius == roundRect.bottomLeftCornerRadius
        }

        @JvmStatic
        fun isConnectivityError(e: IOException): Boolean {
            // Accepts four exception types outright. A SocketTimeoutException also passes, but
            // only when its message contains connect timed out or starts with failed to connect
            // to. Every other IOException returns false.
            if (e !is UnknownHostException && e !is ConnectException
                && e !is NoRouteToHostException && e !is SSLHandshakeException
            ) {
                if (e !is SocketTimeoutException) {
                    return false
                }
                // A null message is treated as empty, so a timeout without a message is rejected.
                val message = e.message ?: ""
                if (!message.contains("connect timed out") && !message.startsWith("failed to connect to")) {
                    return false
                }
            }
            // Every suppressed exception must also be an IOException that passes this same test,
            // checked recursively; with none suppressed, all() is true. For example, a
            // ConnectException that carries a suppressed FileNotFoundException returns false.
            return e.suppressed.all { it is IOException && isConnectivityError(it) }
        }

        @JvmStatic
        fun toRgbaString(color: Int): String {
            // Alpha is scaled to the range 0..1 with three decimals, so 0x80FF0000 gives
            // rgba(255,0,0,0.502). Locale.US keeps the decimal separator a dot whatever the device
            // locale is.
            return String.format(
                Locale.US,
                "rgba(%d,%d,%d,%.3f)",
                AndroidColor.red(color),
                AndroidColor.green(color),
                AndroidColor.blue(color),
                AndroidColor.alpha(color) / 255.0
            )
        }

        @JvmStatic
        fun overflowToString(overflow: Int): String {
            // Codes 1 to 5 map to names; 0, negative values and anything above 5 give Invalid.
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
            return "Invalid"
        }

        @JvmStatic
        suspend fun <T> awaitTask(task: Task<T>): T = suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { }
            // A task that has already finished is settled at once without listeners. Success
            // resumes with the result, cancellation cancels the coroutine, and failure resumes
            // with the task's exception.
            if (task.isComplete) {
                if (task.isSuccessful) {
                    continuation.resume(task.result)
                } else if (task.isCanceled) {
                    continuation.cancel()
                } else {
                    continuation.resumeWithException(task.exception!!)
                }
            } else {
                // Otherwise one of the three listeners resumes or cancels the coroutine when the
                // task ends; the cancellation handler is empty, so cancelling the coroutine first
                // leaves these listeners attached.
                task.addOnSuccessListener { continuation.resume(it) }
                task.addOnFailureListener { continuation.resumeWithException(it) }
                task.addOnCanceledListener { continuation.cancel() }
            }
        }

        /**
         * Each nullable argument falls back to a Material default: a plain Modifier, the theme's
         * small shape and the default button colors. A null text shows an empty label.
         */
        @JvmStatic
        @Composable
        fun SmallButton(
            onClick: () -> Unit,
            modifier: Modifier?,
            text: String?,
            enabled: Boolean,
            shape: Shape?,
            contentPadding: PaddingValues?,
            colors: ButtonColors?
        ) {
            // A null contentPadding falls back to the default padding.
            Button(
                onClick = onClick,
                modifier = modifier ?: Modifier,
                enabled = enabled,
                shape = shape ?: MaterialTheme.shapes.small,
                colors = colors ?: ButtonDefaults.buttonColors(),
                contentPadding = contentPadding ?: ButtonDefaults.ContentPadding,
            ) {
                Text(text ?: "")
            }
        }

        /**
         * The tint arrives as the packed bits of a Compose Color and is rebuilt with toULong. The
         * default is Color.Unspecified's bits, which leaves the icon untinted. The icon has no
         * content description.
         */
        @JvmStatic
        @Composable
        fun ToggleIconButton(
            onClick: () -> Unit,
            modifier: Modifier = Modifier,
            icon: Painter,
            enabled: Boolean = true,
            iconModifier: Modifier = Modifier,
            tint: Long = Color.Unspecified.value.toLong()
        ) {
            IconButton(onClick = onClick, modifier = modifier, enabled = enabled) {
                Icon(icon, contentDescription = null, modifier = iconModifier, tint = Color(tint.toULong()))
            }
        }

        /**
         * The tint is the packed bits of a Compose Color, rebuilt with toULong. contentDescription
         * is passed to the Icon, so unlike ToggleIconButton this icon is announced by
         * accessibility services.
         */
        @JvmStatic
        @Composable
        fun LabeledIconButton(
            onClick: () -> Unit,
            modifier: Modifier = Modifier,
            icon: Painter,
            enabled: Boolean = true,
            extraModifier: Modifier?,
            tint: Long,
            contentDescription: String?
        ) {
            IconButton(onClick = onClick, modifier = modifier, enabled = enabled) {
                // A disabled button shows its icon at the disabled content alpha.
                val color = Color(tint.toULong())
                Icon(icon, contentDescription, tint = if (enabled) color else color.copy(alpha = ContentAlpha.disabled))
            }
        }

        @JvmStatic
        @Composable
        fun TextIconButton(
            onClick: () -> Unit,
            modifier: Modifier = Modifier,
            icon: Painter? = null,
            text: String?,
            enabled: Boolean = true,
            shape: CornerBasedShape = MaterialTheme.shapes.small,
            contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
            colors: ButtonColors = ButtonDefaults.textButtonColors()
        ) {
            // When an icon is given, it sits before the text with 8dp of padding at its end; with
            // no icon, only the text shows. A null text shows as empty.
            TextButton(onClick, modifier, enabled, shape = shape, colors = colors, contentPadding = contentPadding) {
                if (icon != null) {
                    Icon(icon, contentDescription = null, modifier = Modifier.padding(end = 8.dp))
                }
                Text(text ?: "")
            }
        }

        @JvmStatic
        @Composable
        fun OutlinedIconButton(
            onClick: () -> Unit,
            modifier: Modifier = Modifier,
            icon: Painter? = null,
            text: String?,
            enabled: Boolean = true,
            shape: CornerBasedShape = MaterialTheme.shapes.small,
            contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
            colors: ButtonColors = ButtonDefaults.outlinedButtonColors()
        ) {
            // Outlined counterpart of TextIconButton, with the same icon-then-text layout,
            // outlined default colors and the same empty-text fallback.
            OutlinedButton(onClick, modifier, enabled, shape = shape, colors = colors, contentPadding = contentPadding) {
                if (icon != null) {
                    Icon(icon, contentDescription = null, modifier = Modifier.padding(end = 8.dp))
                }
                Text(text ?: "")
            }
        }

        @JvmStatic
        @Composable
        fun LoadingOverlay(
            color: Long,
            trackColor: Long,
            height: Float,
            durationMillis: Int
        ) {
            // The bar color, track, height and duration always take these values; the arguments
            // only reach the restart lambda in the compiled form.
            val barColor = PRIMARY_COLOR
            val backgroundColor = Color.LightGray
            val barHeight = 4.dp
            // progress runs linearly from 0 to 1 over 800 ms, then jumps back to 0, repeating for
            // as long as the bar stays composed.
            val progress by rememberInfiniteTransition(label = "").animateFloat(
                0.0f, 1.0f, infiniteRepeatable(tween(800, easing = LinearEasing), RepeatMode.Restart), label = ""
            )
            // A full-width 4dp track; the inner box fills a progress fraction of its width, so at
            // 0.25 a 400px track shows 100px of bar.
            Box(Modifier.fillMaxWidth().height(barHeight).background(backgroundColor, RectangleShape)) {
                Box(Modifier.fillMaxHeight().fillMaxWidth(progress).background(barColor, RectangleShape))
            }
        }

        @JvmStatic
        @Composable
        fun LogoutConfirmDialog(
            onConfirmed: () -> Unit,
            onClose: () -> Unit
        ) {
            // Three animatables are remembered once, starting at 100, 0 and 0.5. The effect is
            // keyed on Unit, so it is launched once when the dialog enters composition.
            val offset = remember { Animatable(100.0f) }
            val alpha = remember { Animatable(0.0f) }
            val iconScale = remember { Animatable(0.5f) }
            // The three child launches run at the same time, so the slide up from 100, the fade in
            // and the bouncy icon scale play together; the first two use animateTo's default spec.
            LaunchedEffect(Unit) {
                launch { offset.animateTo(0.0f) }
                launch { alpha.animateTo(1.0f) }
                launch { iconScale.animateTo(1.0f, spring(dampingRatio = Spring.DampingRatioMediumBouncy)) }
            }
            // The panel takes 60% of the available height and scrolls vertically when its content
            // is taller.
            Column(
                Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.6f)
                    .background(white, RectangleShape)
                    .graphicsLayer {
                        // The animatables are read inside the graphicsLayer block, so each frame
                        // updates the layer's translation and alpha without recomposing the
                        // column.
                        translationY = offset.value
                        this.alpha = alpha.value
                    }
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(40.dp))
                Box(
                    Modifier
                        .size(80.dp)
                        .background(red_700.copy(alpha = 0.1f), CircleShape)
                        .graphicsLayer {
                            // The icon scale starts at 0.5 and springs to 1 with a medium bounce,
                            // so the icon overshoots slightly before settling.
                            scaleX = iconScale.value
                            scaleY = iconScale.value
                        },
                    contentAlignment = Alignment.Center
                ) {
                    androidx.compose.material3.Icon(
                        painterResource(R.drawable.ic_logout), "Logout", Modifier.size(36.dp), tint = red_700
                    )
                }
                // sectionSpacing serves as the gap after the icon, the row's side padding and the
                // bottom gap; textPadding is both the text's side padding and the gap above the
                // buttons.
                val sectionSpacing = 24.dp
                Spacer(Modifier.height(sectionSpacing))
                val textPadding = 32.dp
                androidx.compose.material3.Text(
                    stringResource(R.string.are_you_sure_you_want_to_logout),
                    Modifier.padding(horizontal = textPadding),
                    color = black,
                    style = androidx.compose.material3.MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                )
                Spacer(Modifier.height(8.dp))
                androidx.compose.material3.Text(
                    stringResource(R.string.this_will_sign_you_out_of_your_account),
                    Modifier.padding(horizontal = textPadding),
                    color = black.copy(alpha = 0.7f),
                    style = androidx.compose.material3.MaterialTheme.typography.bodyMedium.copy(textAlign = TextAlign.Center)
                )
                Spacer(Modifier.height(textPadding))
                Row(
                    Modifier.padding(horizontal = sectionSpacing).fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Both buttons take equal shares of the row.
                    androidx.compose.material3.Button(
                        onClick = onClose,
                        modifier = Modifier.weight(1.0f),
                        shape = RoundedCornerShape(16.dp),
                        colors = androidx.compose.material3.ButtonDefaults.buttonColors(containerColor = Color.Transparent, contentColor = black),
                        border = BorderStroke(1.dp, grey300),
                    ) {
                        androidx.compose.material3.Text(stringResource(R.string.cancel))
                    }
                    // The buttons only call onClose or onConfirmed; the panel does not hide itself
                    // or change any state, so closing it is left to the caller.
                    androidx.compose.material3.Button(
                        onClick = onConfirmed,
                        modifier = Modifier.weight(1.0f),
                        shape = RoundedCornerShape(16.dp),
                        colors = androidx.compose.material3.ButtonDefaults.buttonColors(containerColor = red_700, contentColor = white),
                        elevation = androidx.compose.material3.ButtonDefaults.buttonElevation(2.dp, 4.dp),
                    ) {
                        androidx.compose.material3.Text(stringResource(R.string.logout))
                    }
                }
                Spacer(Modifier.height(sectionSpacing))
            }
        }

        @JvmStatic
        @Composable
        fun ContentHost(content: @Composable () -> Unit) {
            // Invokes content directly, with no wrapping layout, theme or state.
            content()
        }

        @JvmStatic
        fun roundRect(left: Float, top: Float, right: Float, bottom: Float, cornerRadius: Long): RoundRect {
            // cornerRadius carries x as the float bit pattern in its high 32 bits and y in its low
            // 32 bits.
            val radiusX = Float.fromBits((cornerRadius shr 32).toInt())
            val radiusY = Float.fromBits((cornerRadius and 0xffffffffL).toInt())
            val radius = (radiusX.toRawBits().toLong() shl 32) or (0xffffffffL and radiusY.toRawBits().toLong())
            val corner = CornerRadius(Float.fromBits((radius shr 32).toInt()), Float.fromBits((radius and 0xffffffffL).toInt()))
            // The one CornerRadius goes to all four corners, so each result has identical corners;
            // x and y can still differ.
            return RoundRect(left, top, right, bottom, corner, corner, corner, corner)
        }

        @JvmStatic
        fun enableComponent(manager: PackageManager, name: ComponentName) {
            val componentEnabledSetting = manager.getComponentEnabledSetting(name)
            // A setting of 1 returns at once. A setting of 2 skips the manifest check and goes
            // straight to the set call. Any other value checks the component's manifest state
            // first.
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
                        // Searches activities, then services, then providers, skipping null
                        // arrays, and stops at the first info whose name equals the class name.
                        search@ for (group in infos) {
                            if (group != null) {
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
                // Reached for a setting of 2, for a component that is not found or not enabled in
                // the manifest, and for an unknown package.
                manager.setComponentEnabledSetting(name, 1, 1)
            }
        }

        @JvmStatic
        fun throwIfNull(value: Any?, message: String?) {
            // The message may be null, in which case the exception has no message; a non-null
            // value returns with no effect.
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun rectContains(rect: Rect, x: Float, y: Float): Boolean {
            // Any NaN coordinate returns false, since every comparison with NaN is false.
            val left = rect.left
            // All four edges are inclusive, so a point exactly on the right edge counts as
            // inside.
            return x <= rect.right && left <= x && y <= rect.bottom && rect.top <= y
        }

        @JvmStatic
        fun convertDurationUnit(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
            // ratio is how many target units make one source unit. TimeUnit.convert truncates, so
            // ratio is 0 when the target is coarser. For example, seconds to milliseconds gives
            // 1000, and 1.5 becomes 1500.0.
            val ratio = targetUnit.toTimeUnit().convert(1L, sourceUnit.toTimeUnit())
            if (ratio > 0L) {
                return value * ratio
            }
            // For a coarser target it divides by the reverse factor, so 1500.0 milliseconds to
            // seconds divides by 1000 and gives 1.5 with no truncation.
            return value / sourceUnit.toTimeUnit().convert(1L, targetUnit.toTimeUnit())
        }

        @JvmStatic
        fun convertDurationUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            // TimeUnit.convert truncates toward zero and saturates at Long.MAX_VALUE or
            // Long.MIN_VALUE on overflow, so 1500 milliseconds to seconds gives 1.
            return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
        }

        @JvmStatic
        fun convertDurationUnitOverflow(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            // Same conversion as the Long overload above, with the same truncation and saturation.
            return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
        }

        // Maps groups found in the range's substring back to positions in the whole text.
        @JvmStatic
        fun mapGroupsInRange(text: String, range: IntRange, transform: (CharSequence) -> Any?): ArrayList<MatchGroup> {
            val start = range.first
            // The range includes its last, hence the +1. Group positions are relative to the
            // substring and are shifted back by start. For example, range 5..9 with a group at
            // 0..2 gives 5..7.
            val groups = transform.invoke(text.subSequence(start, range.last + 1)) as Iterable<MatchGroup>
            // Sizes the list to the group count when it is known, otherwise starts with room for
            // 10.
            val result = ArrayList<MatchGroup>(if (groups is Collection<*>) groups.size else 10)
            for (group in groups) {
                val groupRange = group.range
                // Only the range is shifted; each group's value text is kept as it was matched.
                result.add(MatchGroup(group.value, IntRange(groupRange.first + start, groupRange.last + start)))
            }
            return result
        }

    }
}
