package app.lanvilia

import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.support.LanviLiaPackages
import app.voice.VoiceField
import com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService
import editor.KeyboardTextEditor
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.jvm.internal.Ref
import overlay.ImeSubtypeType
import overlay.InputMode

/**
 * Returns [field] if it has text; otherwise walks [fields] for the first non-empty field, waiting at
 * most [timeoutMs], and falls back to the last field seen.
 */
suspend fun resolveField(field: VoiceField?, fields: Flow<VoiceField?>, timeoutMs: Long): VoiceField? {
    if (field != null && !isFieldEmpty(field)) return field
    val last = Ref.ObjectRef<VoiceField?>()
    // Seeds the fallback with the given field, so a flow that emits nothing still returns it.
    last.element = field
    // Null here means either a timeout or a flow that ended without a match. Both fall back to the
    // last field seen.
    val found = withTimeoutOrNull(timeoutMs, FieldsWalkCollector(fields, last))
    return found ?: last.element
}

/**
 * Depth-first walk from [roots], bounded to 400 visited nodes, stopping at the first node that
 * matches [predicate]. [visit] runs on every node that is not returned, including those still
 * queued when the walk stops.
 */
fun <T> findFirst(roots: List<T>, children: (T) -> List<T>, predicate: (T) -> Boolean, visit: (T) -> Unit): T? {
    val stack = ArrayDeque<T>()
    // Roots are pushed in reverse, so the first root is popped first.
    for (node in roots.asReversed()) stack.addLast(node)
    var budget = 400
    var found: T? = null
    while (found == null && stack.isNotEmpty()) {
        // The budget counts pops. After 400 the walk ends with nodes possibly still queued.
        if (budget-- <= 0) break
        val node = stack.removeLast()
        if (!predicate(node)) {
            for (child in children(node).asReversed()) stack.addLast(child)
            visit(node)
        } else {
            found = node
        }
    }
    // Leftover nodes still get [visit], whether the walk matched or ran out of budget.
    for (node in stack) visit(node)
    return found
}

fun isFieldEmpty(field: VoiceField): Boolean = field.textLength == 0

fun hasFeatureKey(mode: InputMode, subtype: ImeSubtypeType?): Boolean = featureKey(mode, subtype) != null

/** Whether [now] lies between [start] and ten minutes after it. */
fun isWithinTenMinutes(start: Long, now: Long): Boolean {
    val elapsed = now - start
    // The bound 600001 makes exactly 600000 ms count as inside. A start after now gives negative
    // elapsed and fails.
    return 0L <= elapsed && elapsed < 600001L
}

fun featureKey(mode: InputMode, subtype: ImeSubtypeType?): String? = when (mode) {
    InputMode.WORD_TUNE -> "word_tune"
    InputMode.GRAMMAR -> "grammar"
    InputMode.CHAT_GPT -> "chat_gpt"
    // Only the common mode depends on the subtype.
    InputMode.COMMON -> when (subtype) {
        ImeSubtypeType.CLEVER_REPLY -> "clever_reply"
        ImeSubtypeType.TRANSLATE -> "translate"
        else -> null
    }
    else -> null
}

fun isPackageAllowed(pkg: String, expected: String?, actual: String?): Boolean {
    // A tracked package needs a non-null expected equal to actual. Other packages are blocked only
    // when excluded.
    val blocked = if (pkg in LanviLiaPackages.getSupportLanviLiaPackages()) {
        expected == null || actual != expected
    } else {
        pkg in AccessibilityService.excludedPackages
    }
    if (blocked) {
        return false
    }
    return true
}
