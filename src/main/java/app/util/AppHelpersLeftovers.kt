package app.util

import android.animation.TimeInterpolator
import android.content.Context
import android.content.Intent
import android.graphics.Path
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Display
import android.view.View
import android.view.ViewParent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.scrollcapture.ScrollCaptureCandidate
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.roundToIntRect
import androidx.core.graphics.PathParser
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.ApiExceptionMapper
import com.google.android.gms.common.api.l
import com.google.android.gms.common.internal.N_2
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.resources.MaterialAttributes
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import components.PrimaryButton
import components.SectionCard
import dialogs.AppDialog
import editor.EditMode
import editor.EditorActions
import editor.PropertyList
import effects.OnScreenShown
import icons.expandMoreIcon
import java.lang.reflect.Field
import java.math.BigDecimal
import java.math.BigInteger
import java.text.DateFormat
import java.util.Arrays
import java.util.Collections
import java.util.Date
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import localization.currentLocale
import localization.formatRes
import localization.localizedContext
import com.syrono.ai.keyboard.lib.compose.stringRes
import com.syrono.ai.keyboard.app.LocalNavController
import primitives.DigitTable
import primitives.IntArrayView
import referrals.ReferralsContent
import referrals.ReferralsTopBar
import referrals.loadReferrals
import referrals.referralService
import referrals.referralSource
import resources.Strings
import semantics.SemanticsChecks
import signin.SignInStore
import specs.PropertySpecs
import strings.Formats
import text.TextRules
import app.theme.AppColors
import themes.EditLevel
import themes.ThemeElement
import themes.ThemeStyle
import widget.TooltipHandler

/**
 * Members of [AppHelpers] as the first commit had them, moved here unchanged. They are library code that R8 merged
 * into the class (Compose UI semantics traversal and collection-item info, GMS GoogleSignIn client setup, appcompat
 * tooltips, Guava Ints.asList/toArray/tryParse) or composables and helpers that nothing in the tree calls, written on
 * names that stand nowhere in the tree (components.*, dialogs.*, editor.EditMode, themes.*, referrals.*,
 * resources.Strings, text.TextRules ...): another version of the referrals screen, theme editor sections and dialogs.
 * The served libraries take their place. This file stays out of the build.
 */
abstract class AppHelpersLeftovers {
    companion object {
        /** Keeps the last line, replaces emoji runs by single spaces and regroups the trailing words. */
        @JvmStatic
        fun compactLabel(label: String): String {
            var text = label
            val newline = text.lastIndexOf("\n")
            if (newline != -1) {
                text = text.substring(newline + 1, text.length)
            }
            // Emoji stripping runs only when at least one emoji is present, so labels without
            // emoji are not rebuilt.
            if (text.indices.any { TextRules.isEmojiAt(it, text) }) {
                val builder = StringBuilder(text.length)
                var lastWasSeparator = false
                for (i in 0 until text.length) {
                    // A zero-width joiner that directly follows an emoji counts as part of that
                    // emoji, so joined sequences collapse as one run.
                    if (!TextRules.isEmojiAt(i, text) &&
                        (text[i] != '\u200d' || i <= 0 || !TextRules.isEmojiAt(i - 1, text))
                    ) {
                        // A literal space right after a removed emoji run is dropped, so the run
                        // and its space become a single space.
                        if (text[i] != ' ' || !lastWasSeparator) {
                            builder.append(text[i])
                        }
                        lastWasSeparator = false
                    } else {
                        // A separator space is never added at the very start or after a space
                        // already in the builder.
                        if (builder.isNotEmpty() && builder.last() != ' ') {
                            builder.append(' ')
                        }
                        lastWasSeparator = true
                    }
                }
                text = builder.toString()
            }
            // split on an empty string yields [""], so words is never empty and words.last()
            // cannot throw.
            val words = text.split(" ").takeLast(4)
            val lastWord = TextRules.normalize(words.last())
            val splitIndex =
                lastWord.indices.lastOrNull {
                    TextRules.isBreakAt(it, lastWord) || TextRules.isDelimiterAt(it, lastWord)
                }
            val parts =
                if (splitIndex != null) {
                    // The char at splitIndex is the break or delimiter itself and appears in
                    // neither part.
                    listOf(lastWord.substring(0, splitIndex), lastWord.substring(splitIndex + 1))
                } else {
                    listOf(lastWord)
                }
            val head = words.dropLast(1) + parts.dropLast(1)
            val tail = parts.last()
            val cut = TextRules.breakIndex(tail)
            val tailParts =
                if (cut < 0) {
                    listOf(tail)
                } else {
                    // Unlike the split above, the char at cut stays at the end of the first part.
                    listOf(tail.substring(0, cut + 1), tail.substring(cut + 1))
                }
            return (head + tailParts).joinToString(" ")
        }

        /** Collects scrollable semantics nodes with a non-empty window area as scroll capture candidates. */
        @JvmStatic
        fun traverseSemanticsNodes(
            node: SemanticsNode,
            depth: Int,
            output: (ScrollCaptureCandidate) -> Unit,
        ) {
            // The walk is depth-first with an explicit stack. Popping from the end visits the last
            // child of each batch first.
            val stack = MutableVector<SemanticsNode>(16)
            var children = node.getChildren(false, false)
            while (true) {
                stack.addAll(stack.size, children)
                while (true) {
                    if (stack.size == 0) {
                        return
                    }
                    val child = stack.removeAt(stack.size - 1)
                    // Hidden and disabled nodes are skipped along with their whole subtree,
                    // because their children are never pushed.
                    if (SemanticsChecks.isHidden(child)) {
                        continue
                    }
                    val config = child.unmergedConfig
                    if (config.contains(SemanticsProperties.Disabled)) {
                        continue
                    }
                    val coordinator =
                        child.findCoordinatorToGetBounds()
                            ?: throw IllegalStateException("Expected semantics node to have a coordinator.")
                    val bounds = coordinator.boundsInWindow().roundToIntRect()
                    // Nodes with zero or negative area in window coordinates are dropped together
                    // with their subtrees.
                    if (bounds.left >= bounds.right || bounds.top >= bounds.bottom) {
                        continue
                    }
                    val scrollBy = getConfigOrNull(config, SemanticsActions.ScrollByOffset)
                    val range = getConfigOrNull(config, SemanticsProperties.VerticalScrollAxisRange)
                    // A node is a candidate only if it can scroll by offset and its vertical range
                    // has a positive maximum. Its subtree is walked by recursion at depth + 1.
                    // Non-candidate nodes keep their children at the current depth.
                    if (scrollBy != null && range != null && range.maxValue() > 0.0f) {
                        output(ScrollCaptureCandidate(child, depth + 1, bounds, coordinator))
                        traverseSemanticsNodes(child, depth + 1, output)
                        continue
                    }
                    children = child.getChildren(false, false)
                    break
                }
            }
        }

        @JvmStatic
        fun createSignInClient(
            context: Context,
            options: GoogleSignInOptions,
        ): GoogleSignInClient {
            N_2.g(options)
            return GoogleSignInClient(
                context,
                null,
                Auth.GOOGLE_SIGN_IN_API,
                options,
                l(ApiExceptionMapper(), Looper.getMainLooper()),
            )
        }

        @Composable
        @JvmStatic
        fun AdvancedThemeIntro() {
            Column(
                modifier =
                    Modifier
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(AppColors.cardBackground())
                        .padding(16.dp),
            ) {
                Text(
                    text = stringRes(Strings.theme__for_advanced_users),
                    color = AppColors.textPrimary(),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleSmall,
                )
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = stringRes(Strings.theme__advanced_intro),
                    color = AppColors.textSecondary(),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }

        @Composable
        @JvmStatic
        fun AdvancedThemeSection() {
            android.support.v4.media.session.a_2.f { }
        }

        @Composable
        @JvmStatic
        fun DeleteConfirmDialog(
            modifier: Modifier = Modifier,
            onConfirm: () -> Unit,
            onDismiss: () -> Unit,
            what: String,
        ) {
            AppDialog(
                title = stringRes(Strings.action__delete_confirm_title),
                modifier = modifier,
                confirmLabel = stringRes(Strings.action__delete),
                onConfirm = onConfirm,
                dismissLabel = stringRes(Strings.action__cancel),
                onDismiss = onDismiss,
            ) {
                Text(text = what)
            }
        }

        @Composable
        @JvmStatic
        fun DiscardChangesDialog(
            modifier: Modifier = Modifier,
            onSave: () -> Unit,
            onDiscard: () -> Unit,
            onDismiss: () -> Unit,
        ) {
            AppDialog(
                title = stringRes(Strings.action__discard_confirm_title),
                modifier = modifier,
                confirmLabel = stringRes(Strings.action__save),
                onConfirm = onSave,
                dismissLabel = stringRes(Strings.action__discard),
                onDismiss = onDiscard,
                neutralLabel = stringRes(Strings.action__cancel),
                onNeutral = onDismiss,
                onDismissRequest = onDismiss,
            ) { }
        }

        @Composable
        @JvmStatic
        fun GroupHeader(
            title: String,
            count: Int,
            expanded: Boolean,
            onClick: () -> Unit,
        ) {
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 4.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .clickable { onClick() }
                        .padding(horizontal = 12.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = title,
                    modifier = Modifier.weight(1.0f),
                    color = if (expanded) AppColors.accent() else AppColors.textPrimary(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = count.toString(),
                    color = AppColors.textSecondary(),
                    style = MaterialTheme.typography.bodySmall,
                )
                Icon(
                    imageVector = expandMoreIcon(),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .padding(start = 6.dp)
                            .size(22.dp)
                            .rotate(if (expanded) 180.0f else 0.0f),
                    tint = if (expanded) AppColors.accent() else AppColors.textSecondary(),
                )
            }
        }

        @Composable
        @JvmStatic
        fun ReferredFriendItem(
            name: String,
            signedUpAt: Long,
            earned: Long,
        ) {
            // The date is formatted in the app's current locale, not the device default.
            val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, currentLocale())
            val signedUpText = formatRes(Strings.signed_up_on, dateFormat.format(Date(signedUpAt)))
            Card(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 6.dp),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = AppColors.cardSurface()),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(modifier = Modifier.weight(1.0f)) {
                        Text(text = name, style = MaterialTheme.typography.titleSmall)
                        Text(text = signedUpText, style = MaterialTheme.typography.bodySmall)
                    }
                    Text(text = earned.toString())
                }
            }
        }

        @Composable
        @JvmStatic
        fun ReferralsEmptyState(onStartReferring: () -> Unit) {
            val composition by rememberLottieComposition(LottieCompositionSpec.Asset("referrer.lottie"))
            Column(
                modifier = Modifier.padding(horizontal = 32.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.size(200.dp).scale(1.2f, 1.2f),
                    iterations = LottieConstants.IterateForever,
                )
                PrimaryButton(
                    text = formatRes(Strings.start_referring_friends),
                    onClick = onStartReferring,
                    modifier = Modifier.fillMaxWidth().height(48.dp),
                    icon = { Icon(Icons.Filled.Share, contentDescription = null) },
                )
            }
        }

        @Composable
        @JvmStatic
        fun ReferralsScreen() {
            val context = LocalContext.current
            val localizedContext = localizedContext()
            val navController = LocalNavController.current
            val scope = rememberCoroutineScope()
            val inviteInfo = referralService(context).inviteInfo()
            val source = referralSource(context)
            val referrals = remember { mutableStateOf<List<Any>>(emptyList()) }
            val loading = remember { mutableStateOf(true) }
            val failed = remember { mutableStateOf(false) }
            val empty = remember { mutableStateOf(false) }
            val hasMore = remember { mutableStateOf(false) }
            val job = remember { mutableStateOf<Job?>(null) }
            OnScreenShown { }
            // Keyed on Unit, so the load starts once each time this screen enters composition.
            LaunchedEffect(Unit) {
                refreshReferrals(source, context, localizedContext, job, failed, empty, loading, referrals, hasMore, scope)
            }
            Scaffold(
                topBar = { ReferralsTopBar(navController) },
            ) { padding ->
                ReferralsContent(
                    padding,
                    inviteInfo,
                    source,
                    context,
                    localizedContext,
                    loading,
                    failed,
                    empty,
                    referrals,
                    hasMore,
                    job,
                    scope,
                )
            }
        }

        /** Starts a background reload unless one is already running. */
        @JvmStatic
        fun refreshReferrals(
            source: Pair<*, *>,
            context: Context,
            localizedContext: Context,
            job: MutableState<Job?>,
            failed: MutableState<Boolean>,
            empty: MutableState<Boolean>,
            loading: MutableState<Boolean>,
            referrals: MutableState<List<Any>>,
            hasMore: MutableState<Boolean>,
            scope: CoroutineScope,
        ) {
            // A running load is left alone. This also keeps its loading, failed and empty flags
            // from being reset mid-load.
            val current = job.value
            if (current != null && current.isActive) {
                return
            }
            // The flags are reset before the launch, so the UI shows loading right away rather
            // than a stale failure or empty state.
            failed.value = false
            empty.value = false
            loading.value = true
            job.value =
                scope.launch(Dispatchers.IO) {
                    loadReferrals(referrals, hasMore, empty, failed, loading, source, context, localizedContext)
                }
        }

        @Composable
        @JvmStatic
        fun ReferralSummaryCard(
            modifier: Modifier,
            context: Context,
            count: Int?,
            lastReferralAt: Long?,
            onClick: () -> Unit,
        ) {
            Card(
                modifier = modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = AppColors.cardSurface()),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
            ) {
                Column(modifier = Modifier.clickable(onClick = onClick).padding(16.dp)) {
                    // A null count shows empty text.
                    Text(text = count?.toString() ?: "")
                    if (lastReferralAt != null) {
                        Text(text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(lastReferralAt)))
                    }
                }
            }
        }

        /** Shows the style properties of an element that are visible at the given level. */
        @Composable
        @JvmStatic
        fun PropertyEditorSection(
            element: ThemeElement,
            style: ThemeStyle,
            level: EditLevel,
            mode: EditMode,
            overrides: Map<*, *>,
            actions: EditorActions,
        ) {
            val spec = PropertySpecs.find(element.name)
            val visible = LinkedHashMap<Any?, Any?>()
            // The filtered map is a LinkedHashMap, so properties are shown in the order the style
            // stores them.
            for (entry in style.properties.entries) {
                val key = entry.key as String
                val property = spec?.property(key)
                // A property is hidden when the spec doesn't know it or when its level is above
                // the current one. On an element named "key" with no selectors, background and
                // foreground are hidden as well.
                if (property == null || property.level > level ||
                    element.name == "key" && element.selectors.isEmpty() &&
                    listOf("background", "foreground").contains(key)
                ) {
                    continue
                }
                visible[entry.key] = entry.value
            }
            // With nothing visible, not even the section card is drawn.
            if (visible.isEmpty()) {
                return
            }
            SectionCard(
                modifier =
                    Modifier
                        .padding(horizontal = 16.dp, vertical = 6.dp)
                        .fillMaxWidth(),
            ) {
                PropertyList(element, visible, actions, spec, level, mode, overrides)
            }
        }

        @JvmStatic
        fun asIntList(vararg values: Int): List<Int> {
            // An empty input returns the shared immutable empty list.
            if (values.isEmpty()) {
                return Collections.emptyList()
            }
            return IntArrayView(0, values.size, values)
        }

        @JvmStatic
        fun applyCollectionItemInfo(
            node: SemanticsNode,
            info: AccessibilityNodeInfoCompat,
        ) {
            // explicit item info is rejected
            if (getConfigOrNull(node.config, SemanticsProperties.CollectionItemInfo) != null) {
                throw ClassCastException()
            }
            // Item info is filled in only for a selected-state node whose parent is a selectable
            // group. If the parent has collection info, both of its counts must be non-negative.
            val parent = node.parent ?: return
            if (getConfigOrNull(parent.config, SemanticsProperties.SelectableGroup) == null) {
                return
            }
            val collectionInfo = getConfigOrNull(parent.config, SemanticsProperties.CollectionInfo)
            if (collectionInfo != null && (collectionInfo.rowCount < 0 || collectionInfo.columnCount < 0)) {
                return
            }
            if (!node.config.contains(SemanticsProperties.Selected)) {
                return
            }
            val selectableNodes = ArrayList<SemanticsNode>()
            val siblings = parent.replacedChildren
            var index = 0
            for (i in 0 until siblings.size) {
                val sibling = siblings[i]
                if (sibling.config.contains(SemanticsProperties.Selected)) {
                    selectableNodes.add(sibling)
                    // index counts the selectable siblings placed before this node in place order.
                    // For example, the third selectable sibling gets index 2.
                    if (sibling.layoutNode.placeOrder < node.layoutNode.placeOrder) {
                        index++
                    }
                }
            }
            if (selectableNodes.isEmpty()) {
                return
            }
            // A horizontal layout becomes one row with index as the column. Otherwise it is one
            // column with index as the row.
            val horizontal = hasOverlappingColumns(selectableNodes)
            val rowIndex = if (horizontal) 0 else index
            val columnIndex = if (horizontal) index else 0
            val selected = getConfigOrNull(node.config, SemanticsProperties.Selected) ?: false
            val itemInfo =
                AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, 1, columnIndex, 1, false, selected)
            info.unwrap().setCollectionItemInfo(itemInfo)
        }

        @JvmStatic
        fun setTooltip(
            view: View,
            text: CharSequence?,
        ) {
            // From API 26 the platform tooltip is used and none of the handler bookkeeping below
            // applies.
            if (Build.VERSION.SDK_INT >= 26) {
                view.tooltipText = text
                return
            }
            val pending = TooltipHandler.pendingHandler
            // A pending tooltip for this view is cancelled before its text is replaced or removed.
            if (pending != null && pending.anchor === view) {
                TooltipHandler.setPendingHandler(null)
            }
            // Null or empty text hides this view's active tooltip and removes the long-click and
            // hover listeners, so the view no longer shows one.
            if (TextUtils.isEmpty(text)) {
                val active = TooltipHandler.activeHandler
                if (active != null && active.anchor === view) {
                    active.hide()
                }
                view.setOnLongClickListener(null)
                view.isLongClickable = false
                view.setOnHoverListener(null)
                return
            }
            TooltipHandler(view, text)
        }

        @JvmStatic
        fun toIntArray(collection: Collection<*>): IntArray {
            // For an IntArrayView, only its window [start, end) of the backing array is returned.
            if (collection is IntArrayView) {
                return Arrays.copyOfRange(collection.array, collection.start, collection.end)
            }
            val boxed = collection.toTypedArray()
            val length = boxed.size
            val result = IntArray(length)
            for (i in 0 until length) {
                // Every element must be a Number. A null element throws, a non-number throws
                // ClassCastException, and fractional values are truncated.
                result[i] = (boxed[i] as Number).toInt()
            }
            return result
        }

        /** Parses an optionally negative run of ASCII decimal digits; null when invalid or outside the int range. */
        @JvmStatic
        fun parseIntegerOrNull(value: String): Int? {
            // Digits are accumulated as a negative number, because the negative range is one
            // larger than the positive range. That lets "-9223372036854775808" be built without
            // overflow before the int range check at the end.
            var parsed: Long? = null
            if (value.isNotEmpty()) {
                val negative = value[0] == '-'
                var index = if (negative) 1 else 0
                if (index != value.length) {
                    val first = value[index++]
                    // Only chars below 0x80 are looked up in DigitTable, and only table values 0
                    // to 9 count as digits. Any other char, a leading '+', and a lone "-" all give
                    // null.
                    val firstDigit = if (first < '\u0080') DigitTable.values[first.code].toInt() else -1
                    if (firstDigit >= 0 && firstDigit < 10) {
                        var accumulator = -firstDigit.toLong()
                        val limit = Long.MIN_VALUE / 10
                        while (true) {
                            if (index >= value.length) {
                                if (negative) {
                                    parsed = accumulator
                                } else if (accumulator != Long.MIN_VALUE) {
                                    parsed = -accumulator
                                }
                                break
                            }
                            val c = value[index++]
                            val digit = if (c < '\u0080') DigitTable.values[c.code].toInt() else -1
                            // The check against limit (Long.MIN_VALUE / 10) comes before the
                            // multiply, so accumulator * 10 can never wrap around.
                            if (digit < 0 || digit >= 10 || accumulator < limit) {
                                break
                            }
                            val multiplied = accumulator * 10
                            // This catches the case where subtracting the digit would pass
                            // Long.MIN_VALUE.
                            if (multiplied < digit + Long.MIN_VALUE) {
                                break
                            }
                            accumulator = multiplied - digit
                        }
                    }
                }
            }
            // The Long result is returned only if it fits in an int. For example, "-2147483648"
            // gives Int.MIN_VALUE, while "2147483648" parses as a Long but returns null.
            if (parsed != null && parsed == parsed.toInt().toLong()) {
                return parsed.toInt()
            }
            return null
        }
    }
}
