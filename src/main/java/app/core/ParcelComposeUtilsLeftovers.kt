package app.core

import android.content.ClipData
import android.content.Context
import android.database.Cursor
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.LocaleList
import android.os.Parcel
import android.os.Parcelable
import android.provider.Settings
import android.text.Annotation
import android.text.SpannableString
import android.util.Base64
import android.util.Log
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException
import app.animation.AnimateAsState
import app.animation.GradientColorParser
import app.border.Border
import app.canvas.CanvasComposables
import app.clip.ClipModifiers
import app.clipboard.ClipEntry
import app.codeless.EventBinding
import app.codeless.ParameterComponent
import app.codeless.PathComponent
import app.collection.MutableVector
import app.colors.DisabledColors
import app.controls.ComposeHelpers
import app.credentials.DomError
import app.display.GradientTextRestart
import app.display.TwoColorTextRestart
import app.display.ValuePreviewRestart
import app.drawing.DrawStyles
import app.dropdown.DropdownLabelLambda
import app.dropdown.DropdownSelectorRestart
import app.font.FontFamily
import app.font.FontStyleValue
import app.font.FontSynthesis
import app.font.FontWeight
import app.geometry.FloatRect
import colorspace.Brush
import colorspace.BrushCompanion
import app.valuespec.ColorValue
import app.graphics.Shadow
import app.graphics.Shape
import app.graphics.ShapeDefaults
import overlay.ImeSubtypeType
import overlay.InputMode
import app.interaction.InteractionSource
import app.lambdas.MultiLambda
import app.layout.BoxLayout
import app.locale.AppLocale
import app.locale.AppLocaleList
import app.locale.LocaleCacheHolder
import app.lottie.LottieComposition
import app.lottie.LottieDrawable
import app.lottie.animatable.QualityProperty
import app.lottie.animatable.TypedQualityProperty
import app.lottie.compose.LottieAnimateEffect
import app.lottie.compose.LottieAnimationRepeatRestart
import app.lottie.compose.LottieAnimationRestart
import app.lottie.compose.LottieAnimationState
import app.lottie.compose.LottieDrawLambda
import app.lottie.compose.ProgressLambda
import app.lottie.model.PointValue
import app.lottie.parser.LottieParserUtils
import app.lottie.parser.ValueFactoryA
import app.lottie.utils.MathUtilsLottie
import animation3.Keyframe
import app.material.ClickableSurfaceContentLambda
import app.material.ClickableSurfaceRestart
import app.material.ColorScheme
import app.material.ColorSchemeLocals
import app.material.ContentColorLocals
import app.material.DropdownMenus
import app.material.ElevationLocals
import app.material.ElevationOverlay
import app.material.Icons
import app.material.OutlinedDefaults
import app.material.SurfaceContentLambda
import app.material.SurfaceRestart
import app.material.Texts
import app.menu.MenuItemsLambda
import app.modifier.Alignments
import app.modifier.ComposedModifiers
import app.modifier.EmptyModifier
import app.modifier.Modifier
import app.modifier.ModifierNode
import app.node.DelegatingNode
import app.node.FocusTargetNode
import app.node.LayoutNode
import app.node.NodeSetters
import app.node.NodeUtils
import app.preview.CompactPreviewSizing
import app.preview.DefaultPreviewSizing
import app.preview.PreviewContentLambda
import app.preview.PreviewSizing
import app.registry.SharedState
import app.resources.PainterResources
import app.events.ComposeRuntime
import app.runtime.Composer
import app.runtime.ComposerImpl
import app.runtime.ComposerMarkers
import app.runtime.MutableState
import app.runtime.ProvidedValue
import app.runtime.lambda.ComposableLambda
import app.runtime.lambda.ComposableLambdas
import app.scaffold.ChecksumHelper
import app.semantics.NodeConfiguration
import app.semantics.TargetNodeInfo
import app.shadow.ShadowModifiers
import app.shapes.CutShapes
import app.shapes.RoundedShapes
import app.shared.SharedUtils
import app.sync.SyncLock
import app.text.AnnotatedString
import app.text.AnnotatedStringBuilder
import app.text.ParagraphDefaults
import text.ParagraphStyle
import app.text.SpanStyle
import app.text.SpanStyleDefaults
import app.text.StyledRange
import text.TextStyle
import app.text.style.BaselineShift
import app.text.style.GeometricTransform
import app.text.style.LineBreakValues
import app.text.style.TextDecoration
import app.text.style.TextIndent
import app.text.style.TextMotion
import app.text.style.UnspecifiedForeground
import app.backup.DrawableIds
import app.unit.DpValue
import app.unit.IntRect
import app.unit.LayoutDirection
import app.unit.TextUnits
import app.util5.LogUtil
import app.variables.CutShapeVariable
import app.variables.DimensionVariable
import app.variables.FontSizeVariable
import app.variables.ReferenceVariable
import app.variables.RoundedShapeVariable
import app.variables.ShapeVariable
import app.variables.TextVariable
import app.variables.VariableValue
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.Arrays
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.abs
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Members of [ParcelComposeUtils] as the first commit had them, moved here unchanged. They are library code that R8
 * merged into the class (lottie-compose's LottieAnimation and keyframe parsers, Compose UI focus search and
 * semantics, Compose text style defaults, material Surface, Facebook codeless EventBinding...) or composables that
 * nothing in the tree calls (TwoColorText, GradientText, DropdownSelector, ValuePreview), written on ~140 class
 * names that stand nowhere in the tree (app.lottie.*, app.material.*, app.node.*, app.runtime.*, app.text.* ...).
 * The served libraries take their place. This file stays out of the build.
 */
abstract class ParcelComposeUtilsLeftovers {

    companion object {

        @JvmField
        var primaryState: SharedState? = null

        @JvmField
        var secondaryState: SharedState? = null

        @JvmStatic
        @Throws(JSONException::class)
        fun parseEventBinding(json: JSONObject): EventBinding {
            // event_name, method, event_type, app_version and path are required; a missing one
            // throws JSONException.
            val eventName = json.getString("event_name")
            val locale = Locale.ENGLISH

            // Matching ignores case. Locale.ENGLISH keeps uppercasing independent of the device
            // locale, where Turkish rules would turn 'i' into a dotted capital. An unknown value
            // throws IllegalArgumentException, not JSONException.
            val rawMethod = json.getString("method").uppercase(locale)
            val methodType = when (rawMethod) {
                "MANUAL" -> 1
                "INFERENCE" -> 2
                else -> throw IllegalArgumentException("No enum constant com.facebook.appevents.codeless.internal.EventBinding.MappingMethod.$rawMethod")
            }

            val rawType = json.getString("event_type").uppercase(locale)
            val type = when (rawType) {
                "CLICK" -> 1
                "SELECTED" -> 2
                "TEXT_CHANGED" -> 3
                else -> throw IllegalArgumentException("No enum constant com.facebook.appevents.codeless.internal.EventBinding.ActionType.$rawType")
            }

            val appVersion = json.getString("app_version")

            val pathArray: JSONArray = json.getJSONArray("path")
            val path = ArrayList<PathComponent>()
            val pathCount = pathArray.length()
            for (i0 in 0 until pathCount) {
                val item = pathArray.getJSONObject(i0)
                path.add(PathComponent(item))
            }

            // Optional fields: path_type defaults to "absolute", a missing parameters array gives
            // an empty list, and component_id and activity_name default to an empty string.
            val pathType = json.optString("path_type", "absolute")

            val paramsArray = json.optJSONArray("parameters")
            val parameters = ArrayList<ParameterComponent>()
            if (paramsArray != null) {
                val paramsCount = paramsArray.length()
                for (i1 in 0 until paramsCount) {
                    val item = paramsArray.getJSONObject(i1)
                    parameters.add(ParameterComponent(item))
                }
            }

            val componentId = json.optString("component_id")

            val activityName = json.optString("activity_name")

            // The constructor takes componentId before pathType, which differs from the order the
            // fields are read in.
            return EventBinding(eventName, methodType, type, appVersion, path, parameters, componentId, pathType, activityName)
        }

        /**
         * Walks the modifier chain from head to tail for the first FocusTargetNode whose
         * shouldMerge() is true, and returns null when there is none.
         */
        @JvmStatic
        fun findFirstFocusTarget(layoutNode: LayoutNode): FocusTargetNode? {
            var node: ModifierNode? = layoutNode.nodes.head as ModifierNode
            var found: ModifierNode? = null
            // aggregateChildKindSet covers this node and every node after it. A clear bit 8 means
            // nothing further down can match, so the walk is skipped.
            if ((node.aggregateChildKindSet and 8) != 0) {
                search@ while (node != null) {
                    if ((node.kindSet and 8) != 0) {
                        var current: ModifierNode? = node
                        var stack: MutableVector? = null
                        while (current != null) {
                            if (current is FocusTargetNode) {
                                // A focus target that does not merge is passed over, and the
                                // search goes on with any pending delegates.
                                if (current.shouldMerge()) {
                                    found = current
                                    break@search
                                }
                            } else if ((current.kindSet and 8) != 0 && current is DelegatingNode) {
                                // Delegates that carry bit 8 are searched depth-first. The first
                                // one is followed in place; from the second on, both the current
                                // node and each extra delegate go onto a stack, created lazily
                                // with room for 16.
                                var delegate: ModifierNode? = current.delegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 8) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = MutableVector(arrayOfNulls<ModifierNode>(16))
                                            }
                                            if (current != null) {
                                                stack.add(current)
                                                current = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                // Exactly one matching delegate was followed in place, so the loop
                                // runs again without popping.
                                if (count == 1) {
                                    continue
                                }
                            }
                            // Pending delegates resume from the stack once a branch is exhausted.
                            current = NodeUtils.pop(stack)
                        }
                    }
                    // Stop as soon as nothing after this node carries bit 8.
                    if ((node.aggregateChildKindSet and 8) == 0) {
                        break
                    }
                    node = node.child
                }
            }
            return found as FocusTargetNode?
        }

        @JvmStatic
        fun parseScaleProperty(reader: com.airbnb.lottie.parser.moshi.b_2, composition: LottieComposition): QualityProperty =
            QualityProperty(0, LottieParserUtils.parseFloat(reader, composition, 1.0f, ValueFactoryA.Scale, false))

        @JvmStatic
        fun parseOpacityKeyframes(
            reader: com.airbnb.lottie.parser.moshi.a_2,
            composition: LottieComposition,
            scaleToDp: Boolean
        ): TypedQualityProperty =
            TypedQualityProperty(
                LottieParserUtils.parseFloat(
                    reader,
                    composition,
                    if (scaleToDp) MathUtilsLottie.random() else 1.0f,
                    ValueFactoryA.Opacity,
                    false
                ),
                5
            )

        @JvmStatic
        fun parsePairKeyframes(
            reader: com.airbnb.lottie.parser.moshi.b_2,
            composition: LottieComposition,
            pointCount: Int
        ): QualityProperty {
            // pointCount is set before parsing so that it applies to every keyframe the parser
            // builds.
            val parser = GradientColorParser()
            parser.pointCount = pointCount
            val keyframes = LottieParserUtils.parseFloat(reader, composition, 1.0f, parser, false)
            for (i1 in 0 until keyframes.size) {
                var keyframe = keyframes[i1] as Keyframe
                val startValue = keyframe.value as PointValue?
                val endValue = keyframe.secondValue as PointValue?
                if (startValue != null && endValue != null) {
                    val startPositions = startValue.positions
                    val endPositions = endValue.positions
                    // Align both keyframes on the union of their stop positions
                    if (startPositions.size != endPositions.size) {
                        val combinedSize = startPositions.size + endPositions.size
                        val combined = FloatArray(combinedSize)
                        System.arraycopy(startPositions, 0, combined, 0, startPositions.size)
                        System.arraycopy(endPositions, 0, combined, startPositions.size, endPositions.size)
                        Arrays.sort(combined)
                        // NaN equals nothing, so the first sorted stop is always kept and later
                        // repeats are dropped. Stops [0, 0.5, 1] and [0, 1] merge to [0, 0.5, 1].
                        var prev: Float = Float.NaN
                        var writeIndex = 0
                        for (i2 in 0 until combinedSize) {
                            val current = combined[i2]
                            if (current != prev) {
                                combined[writeIndex] = current
                                writeIndex++
                                prev = combined[i2]
                            }
                        }
                        val merged = Arrays.copyOfRange(combined, 0, writeIndex)
                        // Both ends are rebuilt on the merged stops so they share one length.
                        // Keyframes with a null end, or with equal stop counts, are stored back
                        // unchanged.
                        val padded0 = startValue.copyWithPositions(merged)
                        val padded1 = endValue.copyWithPositions(merged)
                        keyframe = Keyframe(padded0, padded1)
                    }
                }
                keyframes[i1] = keyframe
            }
            return QualityProperty(1, keyframes)
        }

        @JvmStatic
        fun parseVectorKeyframes(reader: com.airbnb.lottie.parser.moshi.b_2, composition: LottieComposition): QualityProperty =
            QualityProperty(2, LottieParserUtils.parseFloat(reader, composition, 1.0f, ValueFactoryA.Vector, false))

        @JvmStatic
        fun parseScaleKeyframes(reader: com.airbnb.lottie.parser.moshi.b_2, composition: LottieComposition): QualityProperty =
            QualityProperty(3, LottieParserUtils.parseFloat(reader, composition, MathUtilsLottie.random(), ValueFactoryA.Rotation, true))

        /**
         * Returns a style in which every unspecified field has a concrete default. Only the text
         * direction depends on layoutDirection.
         */
        @JvmStatic
        fun resolveTextStyleDefaults(style: TextStyle, layoutDirection: LayoutDirection): TextStyle {
            val spanStyle = style.spanStyle
            val foreground = spanStyle.foreground
            val resolvedForeground = if (foreground == UnspecifiedForeground.INSTANCE) SpanStyleDefaults.foreground else foreground
            val fontSize = spanStyle.fontSize
            // A zero in bits 32–39 marks the packed unit as unspecified. Letter spacing and line
            // height use the same test.
            val resolvedFontSize = if ((fontSize and 0xff00000000L) == 0L) SpanStyleDefaults.fontSize else fontSize
            val resolvedWeight = spanStyle.fontWeight ?: FontWeight.DEFAULT
            val fontStyle = spanStyle.fontStyle
            val resolvedFontStyle = FontStyleValue(if (fontStyle != null) fontStyle.value else 0)
            val fontSynthesis = spanStyle.fontSynthesis
            val resolvedSynthesis = FontSynthesis(if (fontSynthesis != null) fontSynthesis.value else 65535)
            val resolvedFamily = spanStyle.fontFamily ?: FontFamily.DEFAULT
            val resolvedFeatures = spanStyle.fontFeatureSettings ?: ""
            var letterSpacing = spanStyle.letterSpacing
            if ((letterSpacing and 0xff00000000L) == 0L) {
                letterSpacing = SpanStyleDefaults.letterSpacing
            }
            val baselineShift = spanStyle.baselineShift
            val resolvedShift = BaselineShift(if (baselineShift != null) baselineShift.multiplier else 0.0f)
            val resolvedTransform = spanStyle.geometricTransform ?: GeometricTransform.NONE
            var localeList = spanStyle.localeList
            if (localeList == null) {
                val cache = LocaleCacheHolder.cache
                val platformList = LocaleList.getDefault()
                // Reuse the cached locale list while the platform default is unchanged
                localeList = synchronized(cache.d as SyncLock) {
                    // The comparison is by reference, so a new LocaleList instance rebuilds the
                    // cache even when it holds the same locales. Both cache fields are written
                    // under the lock, so a reader never pairs a list with the wrong source.
                    var cached = cache.c as AppLocaleList?
                    if (cached == null || platformList !== cache.b as LocaleList?) {
                        val size = platformList.size()
                        val locales = ArrayList<AppLocale>(size)
                        for (i4 in 0 until size) {
                            val locale = platformList.get(i4)
                            locales.add(AppLocale(locale))
                        }
                        cached = AppLocaleList(locales)
                        cache.b = platformList
                        cache.c = cached
                    }
                    cached
                }
            }
            val background = spanStyle.background
            // The packed value 16 is treated as an unspecified background.
            val resolvedBackground = if (background == 16L) SpanStyleDefaults.background else background
            val resolvedDecoration = spanStyle.textDecoration ?: TextDecoration.NONE
            val resolvedShadow = spanStyle.shadow ?: Shadow.NONE
            val resolvedDrawStyle = spanStyle.drawStyle ?: DrawStyles.FILL
            val platformSpanStyle = spanStyle.platformStyle
            val resolvedSpanStyle = SpanStyle(
                resolvedForeground, resolvedFontSize, resolvedWeight, resolvedFontStyle, resolvedSynthesis,
                resolvedFamily, resolvedFeatures, letterSpacing, resolvedShift, resolvedTransform, localeList,
                resolvedBackground, resolvedDecoration, resolvedShadow, platformSpanStyle, resolvedDrawStyle
            )

            val paragraphStyle = style.paragraphStyle
            var textAlign = paragraphStyle.textAlign
            // Int.MIN_VALUE marks an unset alignment, which becomes 5; hyphens use the same marker
            // below.
            if (textAlign == Int.MIN_VALUE) {
                textAlign = 5
            }
            var textDirection = paragraphStyle.textDirection
            // Direction 3 resolves to 4 or 5 and an unset direction to 1 or 2, depending on
            // layoutDirection. Other values pass through unchanged.
            if (textDirection == 3) {
                textDirection = when (layoutDirection) {
                    LayoutDirection.Ltr -> 4
                    LayoutDirection.Rtl -> 5
                }
            } else if (textDirection == Int.MIN_VALUE) {
                textDirection = when (layoutDirection) {
                    LayoutDirection.Ltr -> 1
                    LayoutDirection.Rtl -> 2
                }
            }
            val lineHeight = paragraphStyle.lineHeight
            val resolvedLineHeight = if ((lineHeight and 0xff00000000L) == 0L) ParagraphDefaults.lineHeight else lineHeight
            val resolvedIndent = paragraphStyle.textIndent ?: TextIndent.NONE
            val lineBreak = paragraphStyle.lineBreak
            val resolvedLineBreak = if (lineBreak == 0) LineBreakValues.DEFAULT else lineBreak
            val hyphens = paragraphStyle.hyphens
            val resolvedHyphens = if (hyphens == Int.MIN_VALUE) 1 else hyphens
            val resolvedMotion = paragraphStyle.textMotion ?: TextMotion.DEFAULT
            val platformParagraphStyle = paragraphStyle.platformStyle
            val lineHeightStyle = paragraphStyle.lineHeightStyle
            val resolvedParagraphStyle = ParagraphStyle(
                textAlign, textDirection, resolvedLineHeight, resolvedIndent, platformParagraphStyle,
                lineHeightStyle, resolvedLineBreak, resolvedHyphens, resolvedMotion
            )
            return TextStyle(resolvedSpanStyle, resolvedParagraphStyle, style.platformStyle)
        }

        @JvmStatic
        fun TwoColorText(
            first: String,
            firstColor: Long,
            second: String,
            secondColor: Long,
            modifier: Modifier,
            style: TextStyle,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(1372862485)
            // Each parameter owns 3 bits of dirty, starting at bit 1; the slot's low bit set means
            // unchanged and the next bit means changed. For example, first uses 2/4, second
            // 128/256, secondColor 1024/2048 and style 65536/131072.
            val dirty = changed or (if (composerImpl.changed(first)) 4 else 2) or
                    (if (composerImpl.changed(second)) 256 else 128) or
                    (if (composerImpl.changed(secondColor)) 2048 else 1024) or
                    (if (composerImpl.changed(style)) 131072 else 65536)
            // Mask 0x12493 selects bit 0 and the low bit of each slot. A result of 74898 means
            // every slot reads unchanged, which lets the body be skipped.
            if (composerImpl.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
                val builder = AnnotatedStringBuilder()
                val firstIndex = builder.pushStyle(
                    SpanStyle(firstColor, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65534)
                )
                // pop runs in finally, so a failing append cannot leave the first color open over
                // the second string.
                try {
                    builder.append(first)
                } finally {
                    builder.pop(firstIndex)
                }
                val secondIndex = builder.pushStyle(
                    SpanStyle(secondColor, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65534)
                )
                try {
                    builder.append(second)
                } finally {
                    builder.pop(secondIndex)
                }
                Texts.annotatedText(
                    builder.toAnnotatedString(), modifier, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, style,
                    composerImpl, 48, (dirty shl 6) and 0x1c00000, 131068
                )
            } else {
                composerImpl.skipToGroupEnd()
            }
            // The restart block is attached after the group closes, so recomposing just this scope
            // reruns it with the same arguments.
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = TwoColorTextRestart(first, firstColor, second, secondColor, modifier, style, changed)
            }
        }

        /**
         * Math.round rounds halves upward, so 1.5 becomes 2 and -1.5 becomes -1.
         */
        @JvmStatic
        fun toRoundedRect(rect: FloatRect): IntRect = IntRect(
            Math.round(rect.left),
            Math.round(rect.top),
            Math.round(rect.right),
            Math.round(rect.bottom)
        )

        @JvmStatic
        fun DropdownSelector(
            items: List<*>,
            expanded: Boolean,
            selectedIndex: Int,
            modifier: Modifier?,
            enabled: Boolean,
            highlighted: Boolean,
            labelFormatter: Function3<Any?, Composer, Int, Any?>?,
            onSelect: Function1<*, *>?,
            onClick: Function0<*>?,
            onDismiss: Function0<*>?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(578177659)
            // Slots from low to high: items, expanded, selectedIndex, modifier, enabled,
            // highlighted, labelFormatter, onSelect, onClick, onDismiss. A slot the caller already
            // set in changed is kept; otherwise the value is compared here.
            var dirty = if ((changed and 6) == 0) {
                (if (composerImpl.changedInstance(items)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changed(expanded)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changed(selectedIndex)) 256 else 128)
            }
            val modifierDefault = defaults and 8
            var currentModifier = modifier
            if (modifierDefault != 0) {
                // A defaulted parameter gets both bits in its slot, which the skip test below
                // reads as unchanged.
                dirty = dirty or 0xc00
            } else if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.changed(modifier)) 2048 else 1024)
            }
            val enabledDefault = defaults and 0x10
            var currentEnabled = enabled
            if (enabledDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.changed(enabled)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changed(highlighted)) 131072 else 65536)
            }
            val formatterDefault = defaults and 0x40
            var currentFormatter = labelFormatter
            if (formatterDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(labelFormatter)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onSelect)) 8388608 else 4194304)
            }
            if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onClick)) 67108864 else 33554432)
            }
            if ((changed and 0x30000000) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onDismiss)) 536870912 else 268435456)
            }
            // 0x12492493 selects bit 0 plus the low bit of every slot. 306783378 is that mask with
            // bit 0 clear, which means every slot is unchanged.
            if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378)) {
                val emptyModifier = EmptyModifier.INSTANCE
                // Defaults are resolved only when the body runs, and the restart block then
                // captures the resolved values.
                if (modifierDefault != 0) {
                    currentModifier = emptyModifier
                }
                if (enabledDefault != 0) {
                    currentEnabled = true
                }
                if (formatterDefault != 0) {
                    currentFormatter = null
                }
                val alignment = Alignments.TOP_START
                val boxModifier = androidx.compose.foundation.layout.d_2.u(currentModifier, alignment, 2)
                val measurePolicy = BoxLayout.measurePolicy(alignment, false)
                val compoundKeyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalMap()
                val materializedModifier = ComposedModifiers.materialize(composerImpl, boxModifier)
                val nodeFactory = NodeSetters.CONSTRUCTOR
                composerImpl.startNode()
                // The box node is created on first composition and reused afterwards. The
                // composite key hash is applied again only when inserting or when the remembered
                // hash differs.
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                ComposeRuntime.set(NodeSetters.SET_MEASURE_POLICY, composerImpl, measurePolicy)
                ComposeRuntime.set(NodeSetters.SET_LOCAL_MAP, composerImpl, localMap)
                val setCompositeKeyHash = NodeSetters.SET_COMPOSITE_KEY_HASH
                if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                    LogUtil.applyCompositeKeyHash(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
                }
                ComposeRuntime.set(NodeSetters.SET_MODIFIER, composerImpl, materializedModifier)
                val rotation = AnimateAsState.animateFloat(if (expanded) 180.0f else 0.0f, null, null, composerImpl, 0, 30)
                val clampedIndex = ComposeHelpers.coerceAtMost(selectedIndex, android.support.v4.media.session.a_2.V(items))
                val textColor: Long
                // Disabled wins over highlighted, so a disabled, highlighted selector still uses
                // the disabled color. Each branch has its own group key, so switching branches
                // replaces the slots instead of reusing them.
                if (!currentEnabled) {
                    composerImpl.startReplaceGroup(838597261)
                    textColor = DisabledColors.disabledContentColor(composerImpl.consume(ColorSchemeLocals.LOCAL) as ColorScheme)
                    composerImpl.end(false)
                } else if (highlighted) {
                    composerImpl.startReplaceGroup(838667631)
                    textColor = (composerImpl.consume(ColorSchemeLocals.LOCAL) as ColorScheme).accentColor()
                    composerImpl.end(false)
                } else {
                    composerImpl.startReplaceGroup(838723400)
                    textColor = (composerImpl.consume(ColorSchemeLocals.LOCAL) as ColorScheme).contentColor()
                    composerImpl.end(false)
                }
                val fillModifier = androidx.compose.foundation.layout.d_2.e(emptyModifier, 1.0f)
                val border: Border
                // The accent border needs both highlighted and enabled; in every other case the
                // default outline is used.
                if (highlighted && currentEnabled) {
                    composerImpl.startReplaceGroup(838898550)
                    border = android.support.v4.media.session.a_2.d(
                        OutlinedDefaults.BORDER_WIDTH,
                        (composerImpl.consume(ColorSchemeLocals.LOCAL) as ColorScheme).accentColor()
                    )
                    composerImpl.end(false)
                } else {
                    composerImpl.startReplaceGroup(839009220)
                    border = OutlinedDefaults.defaultBorder(composerImpl)
                    composerImpl.end(false)
                }
                val label = ComposableLambdas.rememberLambda(
                    -1509667981,
                    DropdownLabelLambda(items, clampedIndex, textColor, currentEnabled, currentFormatter, rotation),
                    composerImpl
                )
                // Change bits are forwarded: onClick (bits 25–27) and enabled (13–15) go to the
                // button's first and third slots, and expanded (4–6) and onDismiss (28–30) go to
                // the menu's first and second slots.
                val shiftedDirty = dirty shr 24
                ComposeHelpers.button(
                    onClick, fillModifier, currentEnabled, null, border, null, null, label, composerImpl,
                    (shiftedDirty and 0xe) or 0x30000030 or ((dirty shr 6) and 0x380), 440
                )
                val menuItems = MenuItemsLambda(items, onSelect, onDismiss, currentFormatter, 13)
                DropdownMenus.menu(
                    expanded, onDismiss, null, 0L, null, null,
                    ComposableLambdas.rememberLambda(1069012148, menuItems, composerImpl), composerImpl,
                    ((dirty shr 3) and 0xe) or 0x180000 or (shiftedDirty and 0x70), 60
                )
                // Closes the box node opened by startNode.
                composerImpl.end(true)
            } else {
                composerImpl.skipToGroupEnd()
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = DropdownSelectorRestart(
                    items, expanded, selectedIndex, currentModifier, currentEnabled, highlighted, currentFormatter,
                    onSelect, onClick, onDismiss, changed, defaults
                )
            }
        }

        @JvmStatic
        fun formatWithDefault(
            formatter: Function3<Any?, Composer, Int, Any?>?,
            value: Any?,
            composer: ComposerImpl
        ): String {
            // Both branches open a group with its own key, so the slot table stays aligned when
            // the formatter switches between null and non-null. toString() is used when there is
            // no formatter or it returns null; a null value yields "null".
            val resolved: String?
            if (formatter == null) {
                composer.startReplaceGroup(1155603599)
                composer.end(false)
                resolved = null
            } else {
                composer.startReplaceGroup(-1486743118)
                resolved = formatter.invoke(value, composer, 0) as String?
                composer.end(false)
            }
            return resolved ?: value.toString()
        }

        /**
         * Returns null for null text, and plain text when there are no span styles. Otherwise each
         * span style is marshalled into its own Parcel, Base64-encoded and attached as an
         * Annotation over the same range.
         */
        @JvmStatic
        fun toClipboardData(text: AnnotatedString?): ClipEntry? {
            if (text == null) {
                return null
            }
            var ranges: List<*> = emptyList<Any>()
            val spanStyles = text.spanStyles
            val empty = (spanStyles ?: ranges).isEmpty()
            var updatedText: CharSequence = text.text
            if (!empty) {
                val value = SpannableString(updatedText)
                val parcelUtils = ChecksumHelper(19, false)
                parcelUtils.parcel = Parcel.obtain()
                if (spanStyles != null) {
                    ranges = spanStyles
                }
                val size = ranges.size
                for (index in 0 until size) {
                    val range = ranges[index] as StyledRange
                    val spanStyle = range.item as SpanStyle
                    (parcelUtils.parcel as Parcel).recycle()
                    // Each range starts from a fresh Parcel, so one range's fields never carry
                    // into the next encoding.
                    parcelUtils.parcel = Parcel.obtain()
                    val color = spanStyle.foreground.color()
                    val unspecifiedColor = ColorValue.UNSPECIFIED
                    if (!ColorValue.areEqual(color, unspecifiedColor)) {
                        // A field is written only when specified, each preceded by a tag byte: 1
                        // foreground, 2 font size, 3 weight, 4 style, 5 synthesis, 6 feature
                        // settings, 7 letter spacing, 8 baseline shift, 9 transform, 10
                        // background, 11 decoration, 12 shadow.
                        parcelUtils.writeByte(1.toByte())
                        val foregroundColor = spanStyle.foreground.color()
                        (parcelUtils.parcel as Parcel).writeLong(foregroundColor)
                    }
                    val unspecifiedUnit = TextUnits.UNSPECIFIED
                    val fontSize = spanStyle.fontSize
                    val sizeDiffers = !TextUnits.areEqual(fontSize, unspecifiedUnit)
                    var synthesisCode = 2
                    if (sizeDiffers) {
                        parcelUtils.writeByte(2.toByte())
                        parcelUtils.writeTextUnit(fontSize)
                    }
                    val fontWeight = spanStyle.fontWeight
                    if (fontWeight != null) {
                        parcelUtils.writeByte(3.toByte())
                        (parcelUtils.parcel as Parcel).writeInt(fontWeight.weight)
                    }
                    val fontStyle = spanStyle.fontStyle
                    if (fontStyle != null) {
                        parcelUtils.writeByte(4.toByte())
                        val styleValue = fontStyle.value
                        // Only style value 1 is written as 1; every other value, including 0, is
                        // written as 0.
                        parcelUtils.writeByte(if (styleValue == 0 || styleValue != 1) 0.toByte() else 1.toByte())
                    }
                    val fontSynthesis = spanStyle.fontSynthesis
                    if (fontSynthesis != null) {
                        parcelUtils.writeByte(5.toByte())
                        val synthesisValue = fontSynthesis.value
                        // Synthesis is written as: 0 to 0, 65535 to 1, 1 to 2 (the initial code),
                        // 2 to 3, and anything else to 0.
                        if (synthesisValue != 0) {
                            if (synthesisValue == 65535) {
                                synthesisCode = 1
                            } else if (synthesisValue != 1) {
                                synthesisCode = if (synthesisValue == 2) 3 else 0
                            }
                        } else {
                            synthesisCode = 0
                        }
                        parcelUtils.writeByte(synthesisCode.toByte())
                    }
                    val featureSettings = spanStyle.fontFeatureSettings
                    if (featureSettings != null) {
                        parcelUtils.writeByte(6.toByte())
                        (parcelUtils.parcel as Parcel).writeString(featureSettings)
                    }
                    val letterSpacing = spanStyle.letterSpacing
                    if (!TextUnits.areEqual(letterSpacing, unspecifiedUnit)) {
                        parcelUtils.writeByte(7.toByte())
                        parcelUtils.writeTextUnit(letterSpacing)
                    }
                    val baselineShift = spanStyle.baselineShift
                    if (baselineShift != null) {
                        parcelUtils.writeByte(8.toByte())
                        parcelUtils.writeFloat(baselineShift.multiplier)
                    }
                    val transform = spanStyle.geometricTransform
                    if (transform != null) {
                        parcelUtils.writeByte(9.toByte())
                        parcelUtils.writeFloat(transform.scaleX)
                        parcelUtils.writeFloat(transform.skewX)
                    }
                    val background = spanStyle.background
                    if (!ColorValue.areEqual(background, unspecifiedColor)) {
                        parcelUtils.writeByte(10.toByte())
                        (parcelUtils.parcel as Parcel).writeLong(background)
                    }
                    val decoration = spanStyle.textDecoration
                    if (decoration != null) {
                        parcelUtils.writeByte(11.toByte())
                        (parcelUtils.parcel as Parcel).writeInt(decoration.mask)
                    }
                    val shadow = spanStyle.shadow
                    if (shadow != null) {
                        parcelUtils.writeByte(12.toByte())
                        (parcelUtils.parcel as Parcel).writeLong(shadow.color)
                        val offset = shadow.offset
                        // The offset packs x in the high 32 bits and y in the low 32 bits, each as
                        // raw float bits.
                        parcelUtils.writeFloat(java.lang.Float.intBitsToFloat((offset shr 32).toInt()))
                        parcelUtils.writeFloat(java.lang.Float.intBitsToFloat((offset and 0xffffffffL).toInt()))
                        parcelUtils.writeFloat(shadow.blurRadius)
                    }
                    // Flag 0 is Base64.DEFAULT, which inserts line breaks into long output.
                    val encoded = Base64.encodeToString((parcelUtils.parcel as Parcel).marshall(), 0)
                    // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either end of the range
                    // does not pick up the annotation.
                    value.setSpan(Annotation("androidx.compose.text.SpanStyle", encoded), range.start, range.end, 33)
                }
                (parcelUtils.parcel as Parcel).recycle()
                updatedText = value
            }
            val data = ClipData.newPlainText("plain text", updatedText)
            return ClipEntry(data)
        }

        @JvmStatic
        fun GradientText(
            text: String,
            startColor: Long,
            endColor: Long,
            modifier: EmptyModifier?,
            style: TextStyle,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-620374052)
            val dirty = changed or (if (composerImpl.changed(text)) 4 else 2) or 0xc00 or
                    (if (composerImpl.changed(style)) 16384 else 8192)
            val currentModifier: EmptyModifier?
            if (composerImpl.shouldExecute(1 and dirty, (dirty and 0x2493) != 9362)) {
                currentModifier = EmptyModifier.INSTANCE
                val brushCompanion = Brush.Companion
                val colors = android.support.v4.media.session.a_2.e0(arrayOf(ColorValue(startColor), ColorValue(endColor)))
                // The offsets pack x in the high 32 bits and y in the low 32 bits as raw float
                // bits, so the gradient runs from (0, 0) to (infinity, 0).
                val startX = java.lang.Float.floatToRawIntBits(0.0f).toLong()
                // Horizontal gradient from x = 0 to infinity
                val gradient = BrushCompanion.linearGradient(
                    brushCompanion,
                    colors,
                    (java.lang.Float.floatToRawIntBits(0.0f).toLong() and 0xffffffffL) or (startX shl 32),
                    (java.lang.Float.floatToRawIntBits(Float.POSITIVE_INFINITY).toLong() shl 32) or
                            (java.lang.Float.floatToRawIntBits(0.0f).toLong() and 0xffffffffL),
                    8
                )
                val spanStyle = style.spanStyle
                // The style's foreground alpha is carried onto the gradient; all other span and
                // paragraph fields are copied unchanged.
                val alpha = spanStyle.foreground.alpha()
                val fontSize = spanStyle.fontSize
                val paragraphStyle = style.paragraphStyle
                val textAlign = paragraphStyle.textAlign
                val platformStyle = style.platformStyle
                val platformSpanStyle = platformStyle?.spanStyle
                val gradientSpanStyle = SpanStyle(
                    gradient, alpha, fontSize, spanStyle.fontWeight, spanStyle.fontStyle, spanStyle.fontSynthesis,
                    spanStyle.fontFamily, spanStyle.fontFeatureSettings, spanStyle.letterSpacing,
                    spanStyle.baselineShift, spanStyle.geometricTransform, spanStyle.localeList,
                    spanStyle.background, spanStyle.textDecoration, spanStyle.shadow, platformSpanStyle,
                    spanStyle.drawStyle
                )
                val platformParagraphStyle = platformStyle?.paragraphStyle
                val gradientParagraphStyle = ParagraphStyle(
                    textAlign, paragraphStyle.textDirection, paragraphStyle.lineHeight, paragraphStyle.textIndent,
                    platformParagraphStyle, paragraphStyle.lineHeightStyle, paragraphStyle.lineBreak,
                    paragraphStyle.hyphens, paragraphStyle.textMotion
                )
                Texts.text(
                    text, currentModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    TextStyle(gradientSpanStyle, gradientParagraphStyle, platformStyle), composerImpl,
                    (dirty and 0xe) or 0x30, 0, 65532
                )
            } else {
                composerImpl.skipToGroupEnd()
                currentModifier = modifier
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = GradientTextRestart(text, startColor, endColor, currentModifier, style, changed)
            }
        }

        @JvmStatic
        fun unpackIntRect(offset: Long, size: Long): IntRect {
            // offset packs left and top, and size packs width and height, high half first. Offset
            // (10, 20) with size (30, 40) gives IntRect(10, 20, 40, 60).
            val left = (offset shr 32).toInt()
            val top = (offset and 0xffffffffL).toInt()
            return IntRect(left, top, (size shr 32).toInt() + left, (size and 0xffffffffL).toInt() + top)
        }

        @JvmStatic
        fun LottieAnimationProgress(
            composition: LottieComposition?,
            progress: Function0<*>,
            modifier: Modifier?,
            drawOption: Int,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(185150686)
            // The drawable, matrix and image state are remembered across recompositions. Each is
            // created only while its slot still holds the empty marker.
            composerImpl.startReplaceableGroup(-3687241)
            var drawable = composerImpl.rememberedValue()
            val empty = ComposerMarkers.EMPTY
            if (drawable === empty) {
                drawable = LottieDrawable()
                composerImpl.updateRememberedValue(drawable)
            }
            composerImpl.end(false)
            val lottieDrawable = drawable as LottieDrawable
            composerImpl.startReplaceableGroup(-3687241)
            var matrixValue = composerImpl.rememberedValue()
            if (matrixValue === empty) {
                matrixValue = Matrix()
                composerImpl.updateRememberedValue(matrixValue)
            }
            composerImpl.end(false)
            val matrix = matrixValue as Matrix
            composerImpl.startReplaceableGroup(-3687241)
            var stateValue = composerImpl.rememberedValue()
            if (stateValue === empty) {
                stateValue = ComposeRuntime.mutableStateOf(null)
                composerImpl.updateRememberedValue(stateValue)
            }
            composerImpl.end(false)
            val imageState = stateValue as MutableState
            composerImpl.startReplaceableGroup(185151463)
            // With no composition or a zero duration nothing is drawn, and an empty box takes the
            // modifier's space instead.
            if (composition != null && composition.duration() != 0.0f) {
                composerImpl.end(false)
                val scale = MathUtilsLottie.random()
                // The canvas is sized to the composition bounds divided by the value from
                // MathUtilsLottie.random().
                val sizedModifier = androidx.compose.foundation.layout.d_2.o(
                    modifier,
                    composition.bounds.width() / scale,
                    composition.bounds.height() / scale
                )
                CanvasComposables.canvas(
                    0,
                    LottieDrawLambda(composition, matrix, lottieDrawable, drawOption, progress, imageState),
                    composerImpl,
                    sizedModifier
                )
                // This path attaches its restart block and returns, so the empty-box fallback
                // below never also runs.
                val scope = composerImpl.endRestartGroup() ?: return
                scope.block = LottieAnimationRestart(composition, progress, modifier, drawOption, changed, defaults, 1)
                return
            }
            composerImpl.end(false)
            BoxLayout.box(modifier, composerImpl, (changed shr 6) and 0xe)
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = LottieAnimationRestart(composition, progress, modifier, drawOption, changed, defaults, 0)
            }
        }

        @JvmStatic
        fun LottieRepeatingAnimation(
            composition: LottieComposition?,
            modifier: Modifier?,
            isPlaying: Boolean,
            speed: Float,
            iterations: Int,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            var playing = isPlaying
            var currentSpeed = speed
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(185154698)
            // Defaults bit 4 forces playing on and bit 0x20 forces speed 1, whatever values were
            // passed.
            if ((defaults and 4) != 0) {
                playing = true
            }
            if ((defaults and 0x20) != 0) {
                currentSpeed = 1.0f
            }
            composerImpl.startReplaceableGroup(-180607681)
            // These checks throw during composition: iterations must be at least 1 and speed must
            // be finite.
            if (iterations <= 0) {
                val message = "Iterations must be a positive number ($iterations)."
                throw IllegalArgumentException(message.toString())
            }
            if (java.lang.Float.isInfinite(currentSpeed) || java.lang.Float.isNaN(currentSpeed)) {
                val message = "Speed must be a finite number. It is $currentSpeed."
                throw IllegalArgumentException(message.toString())
            }
            composerImpl.startReplaceableGroup(-610207901)
            composerImpl.startReplaceableGroup(-3687241)
            var stateValue = composerImpl.rememberedValue()
            val empty = ComposerMarkers.EMPTY
            if (stateValue === empty) {
                stateValue = LottieAnimationState()
                composerImpl.updateRememberedValue(stateValue)
            }
            composerImpl.end(false)
            val animationState = stateValue as LottieAnimationState
            composerImpl.end(false)
            composerImpl.startReplaceableGroup(-3687241)
            var playingValue = composerImpl.rememberedValue()
            if (playingValue === empty) {
                playingValue = ComposeRuntime.mutableStateOf(playing)
                composerImpl.updateRememberedValue(playingValue)
            }
            composerImpl.end(false)
            val playingState = playingValue as MutableState
            composerImpl.startReplaceableGroup(-180606834)
            val keys = arrayOfNulls<Any>(5)
            keys[0] = composition
            val context = composerImpl.consume(AndroidCompositionLocals_androidKt.b) as Context
            // Honor the system animator duration scale
            val effectiveSpeed = currentSpeed /
                    Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f)
            composerImpl.end(false)
            // The effect restarts whenever the composition, playing, the scaled speed or
            // iterations change. Speed 1 with a duration scale of 0.5 runs at 2.
            keys[1] = playing
            keys[2] = null
            keys[3] = effectiveSpeed
            keys[4] = iterations
            ComposeRuntime.launchedEffect(
                keys,
                LottieAnimateEffect(playing, animationState, composition, iterations, effectiveSpeed, 1, playingState, null),
                composerImpl
            )
            composerImpl.end(false)
            composerImpl.startReplaceableGroup(-3686930)
            val stateChanged = composerImpl.changed(animationState)
            var progressValue = composerImpl.rememberedValue()
            // The progress lambda is rebuilt only when the animation state object changes.
            if (stateChanged || progressValue === empty) {
                progressValue = ProgressLambda(animationState, 3)
                composerImpl.updateRememberedValue(progressValue)
            }
            composerImpl.end(false)
            LottieAnimationProgress(
                composition, progressValue as Function0<*>, modifier, 1, composerImpl,
                ((changed shl 3) and 0x380) or 0x8000008, 512
            )
            val scope = composerImpl.endRestartGroup() ?: return
            scope.block = LottieAnimationRepeatRestart(composition, modifier, playing, currentSpeed, iterations, 1, changed, defaults)
        }

        /**
         * This is the same chain walk as findFirstFocusTarget, except that any FocusTargetNode is
         * accepted. The layout node must contain one, or found!! throws NullPointerException.
         */
        @JvmStatic
        fun createTargetNodeInfo(layoutNode: LayoutNode, mergingEnabled: Boolean): TargetNodeInfo {
            var node: ModifierNode? = layoutNode.nodes.head as ModifierNode
            var found: ModifierNode? = null
            if ((node.aggregateChildKindSet and 8) != 0) {
                search@ while (node != null) {
                    if ((node.kindSet and 8) != 0) {
                        var current: ModifierNode? = node
                        var stack: MutableVector? = null
                        while (current != null) {
                            if (current is FocusTargetNode) {
                                found = current
                                break@search
                            }
                            if ((current.kindSet and 8) != 0 && current is DelegatingNode) {
                                var delegate: ModifierNode? = current.delegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 8) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = MutableVector(arrayOfNulls<ModifierNode>(16))
                                            }
                                            if (current != null) {
                                                stack.add(current)
                                                current = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            current = NodeUtils.pop(stack)
                        }
                    }
                    if ((node.aggregateChildKindSet and 8) == 0) {
                        break
                    }
                    node = node.child
                }
            }
            val outerNode = found!!.node
            // A layout node without its own semantics configuration gets a fresh empty one.
            val configuration: NodeConfiguration = layoutNode.semanticsConfiguration() ?: NodeConfiguration()
            return TargetNodeInfo(outerNode, mergingEnabled, layoutNode, configuration)
        }

        @JvmStatic
        fun ValuePreview(
            value: VariableValue,
            definedVariables: Map<*, *>,
            modifier: Modifier?,
            sizing: PreviewSizing?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            var currentSizing = sizing
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(2007926361)
            // value's slot is compared by equality or by instance depending on bit 8 of changed;
            // sizing does the same with bit 0x1000.
            var dirty = if ((changed and 6) == 0) {
                (if (if ((changed and 8) == 0) composerImpl.changed(value) else composerImpl.changedInstance(value)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(definedVariables)) 32 else 16)
            }
            val modifierDefault = defaults and 4
            var currentModifier = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changed(modifier)) 256 else 128)
            }
            val sizingDefault = defaults and 8
            if (sizingDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (if ((changed and 0x1000) == 0) composerImpl.changed(sizing) else composerImpl.changedInstance(sizing)) 2048 else 1024)
            }
            if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                val emptyModifier = EmptyModifier.INSTANCE
                if (modifierDefault != 0) {
                    currentModifier = emptyModifier
                }
                // Sizing falls back to DefaultPreviewSizing only through the defaults bit. A null
                // passed without that bit fails at the !! below.
                if (sizingDefault != 0) {
                    currentSizing = DefaultPreviewSizing.INSTANCE
                }
                if (value is TextVariable) {
                    composerImpl.startReplaceGroup(2124961775)
                    val sizedModifier = androidx.compose.foundation.layout.d_2.k(currentModifier, currentSizing!!.iconSize())
                    val backgroundColor = (composerImpl.consume(ColorSchemeLocals.LOCAL) as ColorScheme).containerColor()
                    val elevation = currentSizing.elevation()
                    SurfaceWithBorder(
                        sizedModifier, currentSizing.shape(), backgroundColor, 0L, null, elevation,
                        ComposableLambdas.rememberLambda(1152266253, PreviewContentLambda(3, currentSizing, value), composerImpl),
                        composerImpl, 1572864, 24
                    )
                    composerImpl.end(false)
                } else if (value is ShapeVariable) {
                    composerImpl.startReplaceGroup(2125486419)
                    val sizedModifier = androidx.compose.foundation.layout.d_2.k(currentModifier, currentSizing!!.shapeSize())
                    val borderWidth = currentSizing.borderWidth()
                    val borderColor = (composerImpl.consume(ColorSchemeLocals.LOCAL) as ColorScheme).contentColor()
                    val maxPercent = 100
                    val shape: Shape
                    if (value is RoundedShapeVariable) {
                        // Corner sizes are scaled and clamped to a percentage
                        val topStart = value.topStart().toInt() * 3
                        // Each corner is truncated, tripled and capped at 100 percent, so 20
                        // becomes 60, 40 becomes 100 and 10.9 becomes 30.
                        val clampedTopStart = if (topStart > 100) 100 else topStart
                        val topEnd = value.topEnd().toInt() * 3
                        val clampedTopEnd = if (topEnd > 100) 100 else topEnd
                        val bottomEnd = value.bottomEnd().toInt() * 3
                        val clampedBottomEnd = if (bottomEnd > 100) 100 else bottomEnd
                        val bottomStart = value.bottomStart().toInt() * 3
                        shape = RoundedShapes.percent(
                            clampedTopStart, clampedTopEnd, clampedBottomEnd,
                            if (bottomStart <= 100) bottomStart else maxPercent
                        )
                    } else if (value is CutShapeVariable) {
                        val topStart = value.topStart().toInt() * 3
                        val clampedTopStart = if (topStart > 100) 100 else topStart
                        val topEnd = value.topEnd().toInt() * 3
                        val clampedTopEnd = if (topEnd > 100) 100 else topEnd
                        val bottomEnd = value.bottomEnd().toInt() * 3
                        val clampedBottomEnd = if (bottomEnd > 100) 100 else bottomEnd
                        val bottomStart = value.bottomStart().toInt() * 3
                        shape = CutShapes.percent(
                            clampedTopStart, clampedTopEnd, clampedBottomEnd,
                            if (bottomStart <= 100) bottomStart else maxPercent
                        )
                    } else {
                        shape = value.shape()
                    }
                    BoxLayout.box(SharedUtils.border(sizedModifier, borderWidth, borderColor, shape), composerImpl, 0)
                    composerImpl.end(false)
                } else if (value is DimensionVariable) {
                    composerImpl.startReplaceGroup(2125761389)
                    val sizedModifier = androidx.compose.foundation.layout.d_2.k(currentModifier, currentSizing!!.iconSize())
                    Icons.icon(
                        PainterResources.painter(DrawableIds.ic_straighten, 0, composerImpl), null, sizedModifier, 0L,
                        composerImpl, 48, 8
                    )
                    composerImpl.end(false)
                } else if (value is FontSizeVariable) {
                    composerImpl.startReplaceGroup(2126011404)
                    val sizedModifier = androidx.compose.foundation.layout.d_2.k(currentModifier, currentSizing!!.iconSize())
                    Icons.icon(
                        PainterResources.painter(DrawableIds.ic_format_size, 0, composerImpl), null, sizedModifier, 0L,
                        composerImpl, 48, 8
                    )
                    composerImpl.end(false)
                } else if (value is ReferenceVariable) {
                    composerImpl.startReplaceGroup(2126303889)
                    // A reference is looked up by name in definedVariables; an unknown name shows
                    // a plain link icon.
                    val referenced = definedVariables[value.name()] as VariableValue?
                    if (referenced == null) {
                        composerImpl.startReplaceGroup(2126359131)
                        val sizedModifier = androidx.compose.foundation.layout.d_2.k(currentModifier, currentSizing!!.iconSize())
                        Icons.icon(
                            PainterResources.painter(DrawableIds.ic_link, 0, composerImpl), null, sizedModifier, 0L,
                            composerImpl, 48, 8
                        )
                        composerImpl.end(false)
                    } else {
                        composerImpl.startReplaceGroup(2126627436)
                        val compact = CompactPreviewSizing.INSTANCE
                        val boxModifier = androidx.compose.foundation.layout.a_2.m(
                            androidx.compose.foundation.layout.d_2.k(currentModifier, currentSizing!!.iconSize()),
                            0.0f, -2.0f, 1
                        )
                        val measurePolicy = BoxLayout.measurePolicy(Alignments.TOP_START, false)
                        val compoundKeyHash = composerImpl.compoundKeyHash
                        val localMap = composerImpl.currentCompositionLocalMap()
                        val materializedModifier = ComposedModifiers.materialize(composerImpl, boxModifier)
                        val nodeFactory = NodeSetters.CONSTRUCTOR
                        composerImpl.startNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(nodeFactory)
                        } else {
                            composerImpl.useNode()
                        }
                        ComposeRuntime.set(NodeSetters.SET_MEASURE_POLICY, composerImpl, measurePolicy)
                        ComposeRuntime.set(NodeSetters.SET_LOCAL_MAP, composerImpl, localMap)
                        val setCompositeKeyHash = NodeSetters.SET_COMPOSITE_KEY_HASH
                        if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                            LogUtil.applyCompositeKeyHash(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
                        }
                        ComposeRuntime.set(NodeSetters.SET_MODIFIER, composerImpl, materializedModifier)
                        val padding = 8f
                        // The referenced value is previewed recursively at compact size with a
                        // link badge, so a chain of references nests one box per step.
                        ValuePreview(
                            referenced, definedVariables,
                            androidx.compose.foundation.layout.a_2.l(emptyModifier, padding, padding), compact,
                            composerImpl, (dirty and 0x70) or 0xd80, 0
                        )
                        BoxLayout.box(
                            androidx.compose.foundation.a_2.b(
                                androidx.compose.foundation.layout.a_2.q(
                                    androidx.compose.foundation.layout.d_2.k(
                                        androidx.compose.foundation.layout.a_2.m(emptyModifier, 1.0f, 0.0f, 2),
                                        compact.iconSize()
                                    ),
                                    0.0f, 2.0f, 1
                                ),
                                (composerImpl.consume(ColorSchemeLocals.LOCAL) as ColorScheme).containerColor(),
                                currentSizing.shape()
                            ),
                            composerImpl,
                            0
                        )
                        val iconModifier = androidx.compose.foundation.layout.d_2.k(emptyModifier, compact.iconSize())
                        Icons.icon(
                            PainterResources.painter(DrawableIds.ic_link, 0, composerImpl), null, iconModifier, 0L,
                            composerImpl, 432, 8
                        )
                        composerImpl.end(true)
                        composerImpl.end(false)
                    }
                    composerImpl.end(false)
                } else {
                    // Other variable types render nothing, but they still open and close a group
                    // so the slots stay aligned.
                    composerImpl.startReplaceGroup(2127698176)
                    composerImpl.end(false)
                }
            } else {
                composerImpl.skipToGroupEnd()
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = ValuePreviewRestart(value, definedVariables, currentModifier, currentSizing, changed, defaults, 3)
            }
        }

        @JvmStatic
        fun SurfaceWithBorder(
            modifier: Modifier?,
            shape: Shape?,
            color: Long,
            contentColor: Long,
            border: Border?,
            elevation: Float,
            content: Function2<*, *, *>?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            var currentContentColor = contentColor
            var currentElevation = elevation
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(1412203386)
            val modifierDefault = defaults and 1
            var dirty = if (modifierDefault != 0) {
                changed or 6
            } else if ((changed and 6) == 0) {
                (if (composerImpl.changed(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            val shapeDefault = defaults and 2
            var currentShape = shape
            if (shapeDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changed(shape)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changed(color)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if ((defaults and 8) == 0 && composerImpl.changed(contentColor)) 2048 else 1024)
            }
            val borderDefault = defaults and 0x10
            var currentBorder = border
            if (borderDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.changed(border)) 16384 else 8192)
            }
            val elevationDefault = defaults and 0x20
            if (elevationDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changed(elevation)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(content)) 1048576 else 524288)
            }
            val currentModifier: Modifier?
            if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x92493) != 599186)) {
                composerImpl.startDefaults()
                // When the caller already resolved defaults and they are still valid, the passed
                // values are kept as they are.
                if ((changed and 1) != 0 && !composerImpl.isDefaultsInvalid()) {
                    composerImpl.skipToGroupEnd()
                    currentModifier = modifier
                } else {
                    currentModifier = if (modifierDefault != 0) EmptyModifier.INSTANCE else modifier
                    if (shapeDefault != 0) {
                        currentShape = ShapeDefaults.RECTANGLE
                    }
                    if ((defaults and 8) != 0) {
                        // The default content color is derived from the background color.
                        currentContentColor = ColorSchemeLocals.contentColorFor(color, composerImpl)
                    }
                    if (borderDefault != 0) {
                        currentBorder = null
                    }
                    if (elevationDefault != 0) {
                        currentElevation = 0f
                    }
                }
                composerImpl.endDefaults()
                val values = arrayOfNulls<ProvidedValue>(2)
                val localElevation = ElevationLocals.LOCAL
                // Elevation accumulates: a 4dp surface inside a 2dp one provides 6dp to its
                // content. ClickableSurface does the same.
                val absoluteElevation = (composerImpl.consume(localElevation) as DpValue).value + currentElevation
                values[0] = ContentColorLocals.LOCAL.provides(ColorValue(currentContentColor))
                values[1] = localElevation.provides(DpValue(absoluteElevation))
                ComposeRuntime.provide(
                    values,
                    ComposableLambdas.rememberLambda(
                        -1822160838,
                        SurfaceContentLambda(currentModifier, currentShape, color, absoluteElevation, currentBorder, currentElevation, content, 0),
                        composerImpl
                    ),
                    composerImpl,
                    56
                )
            } else {
                composerImpl.skipToGroupEnd()
                currentModifier = modifier
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = SurfaceRestart(
                    currentModifier, currentShape, color, currentContentColor, currentBorder, currentElevation,
                    content, changed, defaults
                )
            }
        }

        @JvmStatic
        fun ClickableSurface(
            onClick: Function0<*>?,
            modifier: Modifier?,
            enabled: Boolean,
            shape: Shape?,
            color: Long,
            contentColor: Long,
            border: Border?,
            elevation: Float,
            interactionSource: InteractionSource?,
            content: ComposableLambda?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            var currentEnabled = enabled
            var currentContentColor = contentColor
            var currentElevation = elevation
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(1560876237)
            var dirty = if ((changed and 6) == 0) {
                (if (composerImpl.changedInstance(onClick)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changed(modifier)) 32 else 16)
            }
            val enabledDefault = defaults and 4
            if (enabledDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changed(enabled)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.changed(shape)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.changed(color)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if ((defaults and 0x20) == 0 && composerImpl.changed(contentColor)) 131072 else 65536)
            }
            val borderDefault = defaults and 0x40
            var currentBorder = border
            if (borderDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changed(border)) 1048576 else 524288)
            }
            val elevationDefault = defaults and 0x80
            if (elevationDefault != 0) {
                dirty = dirty or 0xc00000
            } else if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if (composerImpl.changed(elevation)) 8388608 else 4194304)
            }
            val sourceDefault = defaults and 0x100
            if (sourceDefault != 0) {
                dirty = dirty or 0x6000000
            } else if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (composerImpl.changed(interactionSource)) 67108864 else 33554432)
            }
            if ((changed and 0x30000000) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(content)) 536870912 else 268435456)
            }
            // enabled defaults to true; the passed value is used only when its default bit is
            // clear.
            var resolvedEnabled = true
            val currentSource: InteractionSource?
            if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378)) {
                composerImpl.startDefaults()
                if ((changed and 1) != 0 && !composerImpl.isDefaultsInvalid()) {
                    composerImpl.skipToGroupEnd()
                    currentSource = interactionSource
                } else {
                    if (enabledDefault == 0) {
                        resolvedEnabled = currentEnabled
                    }
                    if ((defaults and 0x20) != 0) {
                        currentContentColor = ColorSchemeLocals.contentColorFor(color, composerImpl)
                    }
                    if (borderDefault != 0) {
                        currentBorder = null
                    }
                    currentElevation = if (elevationDefault != 0) 0f else currentElevation
                    currentEnabled = resolvedEnabled
                    currentSource = if (sourceDefault != 0) null else interactionSource
                }
                composerImpl.endDefaults()
                val values = arrayOfNulls<ProvidedValue>(2)
                val localElevation = ElevationLocals.LOCAL
                val absoluteElevation = (composerImpl.consume(localElevation) as DpValue).value + currentElevation
                values[0] = ContentColorLocals.LOCAL.provides(ColorValue(currentContentColor))
                values[1] = localElevation.provides(DpValue(absoluteElevation))
                ComposeRuntime.provide(
                    values,
                    ComposableLambdas.rememberLambda(
                        2031491085,
                        ClickableSurfaceContentLambda(
                            modifier, shape, color, absoluteElevation, currentBorder, currentElevation,
                            currentSource, currentEnabled, onClick, content
                        ),
                        composerImpl
                    ),
                    composerImpl,
                    56
                )
            } else {
                composerImpl.skipToGroupEnd()
                currentSource = interactionSource
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = ClickableSurfaceRestart(
                    onClick, modifier, currentEnabled, shape, color, currentContentColor, currentBorder,
                    currentElevation, currentSource, content, changed, defaults
                )
            }
        }

        @JvmStatic
        fun drawBorderedBackground(modifier: Modifier, shape: Shape, backgroundColor: Long, border: Border?, elevation: Float): Modifier {
            // The chain order is shadow, border, background, then a clip to the same shape. With
            // no border, the empty modifier leaves the chain unchanged.
            val shadowModifier = ShadowModifiers.shadow(modifier, elevation, shape, 0L, 0L, 24)
            var borderModifier: Modifier = EmptyModifier.INSTANCE
            if (border != null) {
                val brush = border.brush
                borderModifier = SharedUtils.borderWithBrush(borderModifier, border.width, brush, shape)
            }
            return ClipModifiers.clip(
                androidx.compose.foundation.a_2.b(shadowModifier.then(borderModifier), backgroundColor, shape),
                shape
            )
        }

        @JvmStatic
        fun resolveContentColor(color: Long, overlay: ElevationOverlay?, elevation: Float, composer: ComposerImpl): Long {
            // The overlay applies only when color is exactly the scheme's surface color and an
            // overlay exists; any other color is returned as is. Each outcome opens a group with
            // its own key.
            if (ColorValue.areEqual(color, (composer.consume(ColorSchemeLocals.LOCAL) as ColorScheme).surfaceColor()) &&
                overlay != null
            ) {
                composer.startReplaceGroup(1082922676)
                val result = overlay.apply(color, elevation, composer, 0)
                composer.end(false)
                return result
            }
            composer.startReplaceGroup(1082990783)
            composer.end(false)
            return color
        }
    }
}
