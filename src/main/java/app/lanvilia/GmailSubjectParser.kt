package app.lanvilia

import android.os.Build
import android.view.accessibility.AccessibilityNodeInfo
import app.util.Logger3
import java.util.Locale

/**
 * Reads the conversation screen of the Gmail app through its accessibility nodes.
 */
object GmailSubjectParser {
    // Subject prefixes ("Re:", "Fwd:" and their translations)
    private val ReplyPrefixes = listOf(
        "re", "aw", "res", "r", "rif", "antw", "sv", "vs", "odp", "ynt",
        "отв", "ответ", "відп", "απ", "σχετ", "השב", "رد", "bls",
        "回复", "答复", "回覆", "返信", "답장", "회신"
    )
    private val ForwardPrefixes = listOf(
        "fw", "fwd", "wg", "tr", "rv", "enc", "doorst", "vb", "vl", "pd", "př",
        "ilt", "İlt", "пересл", "перес", "πρθ", "הועבר", "إعادة توجيه", "trs",
        "转发", "轉寄", "轉送", "転送", "전달"
    )
    /**
     * distinct() drops names listed twice, such as "Papirkurv".
     */
    private val SystemFolderNames = listOf(
        // English
        "Inbox", "Spam", "Trash", "Snoozed", "Outbox", "Scheduled",
        "Add label", "Sent", "Drafts",
        // German
        "Posteingang", "Papierkorb", "Zurückgestellt", "Postausgang",
        "Geplant",
        // French
        "Boîte de réception", "Corbeille", "En attente",
        "Boîte d'envoi", "Planifié",
        // Spanish
        "Recibidos", "Papelera", "Pospuestos", "Bandeja de salida",
        "Programados",
        // Portuguese
        "Caixa de entrada", "Lixeira", "Adiados", "Caixa de saída",
        // Indonesian
        "Kotak Masuk", "Sampah", "Ditunda", "Kotak Keluar", "Terjadwal",
        // Hindi
        "इनबॉक्स",
        // Italian
        "Posta in arrivo", "Cestino", "Posticipati",
        // Dutch
        "Prullenbak", "Gesnoozed",
        // Russian
        "Входящие", "Корзина", "Спам", "Отложенные",
        // Turkish
        "Gelen Kutusu", "Çöp Kutusu", "Giden Kutusu",
        // Arabic
        "البريد الوارد", "المهملات",
        // Persian
        "صندوق ورودی", "ان باکس",
        // Bengali
        "ইনবক্স",
        // Japanese
        "受信トレイ", "ゴミ箱", "迷惑メール", "送信トレイ",
        // Korean
        "받은편지함", "휴지통", "스팸함", "보낸편지함",
        // Vietnamese
        "Hộp thư đến", "Thùng rác", "Thư rác", "Hộp thư đi",
        // Chinese
        "收件箱", "已删除邮件", "垃圾邮件", "收件匣", "垃圾桶", "垃圾郵件",
        // Others
        "Odebrane", "Kosz", "Doručená pošta", "Koš",
        "Вхідні", "Кошик", "Εισερχόμενα", "Κάδος απορριμμάτων",
        "דואר נכנס", "אשפה", "กล่องจดหมาย", "ถังขยะ",
        "இன்பாக்ஸ்",
        "Mesaje primite", "Beérkező levelek", "Inkorg", "Papperskorgen",
        "Indbakke", "Papirkurv", "Innboks", "Papirkurv",
        "Saapuneet", "Roskakori", "Peti masuk"
    ).distinct()
    // A system folder name at the end of the subject line
    private val TrailingFolderChip = Regex(
        "\\s+(${SystemFolderNames.sortedByDescending { it.length }
            .joinToString("|") { Regex.escape(it) }})\\s+$"
    )
    // A subject starting with a reply or forward prefix of any language
    private val ReplyOrForwardSubject = subjectPattern(ReplyPrefixes + ForwardPrefixes)
    // Prefixes that count only in the listed device languages
    private val LocalOnlyPrefixes = mapOf(
        "r" to setOf("it"),
        "tr" to setOf("fr"),
        "rv" to setOf("es"),
        "enc" to setOf("pt"),
        "pd" to setOf("pl"),
        "sv" to setOf("sv", "da", "nb", "no", "nn"),
        "vb" to setOf("sv"),
        "vs" to setOf("fi"),
        "vl" to setOf("fi")
    )
    /**
     * Leaves out the keys of LocalOnlyPrefixes, so a match here is a reply or forward whatever the
     * device language.
     */
    private val AnyLanguageSubject = subjectPattern(
        (ReplyPrefixes + ForwardPrefixes).filterNot { it in LocalOnlyPrefixes }
    )
    private val ForwardSubject = subjectPattern(ForwardPrefixes)
    // View ids that mark quoted text in a Gmail thread
    private val QuotedThreadIds = listOf(
        "quoted_text_area", "quoted_text_bar", "quoted_text_web_view",
        "respond_inline_button", "hide_quoted_text"
    )

    // The windows whose layer is 1, without the one with ownFloatWindowId,
    // ordered by the two keys, highest first
    fun <T> sortWindows(
        windows: List<T>,
        ownFloatWindowId: Int?,
        windowId: (T) -> Int,
        windowLayer: (T) -> Int,
        windowIsActive: (T) -> Boolean,
        windowIsFocused: (T) -> Boolean,
    ): List<T> {
        val windowsOnScreen = windows.filter { window ->
            windowLayer(window) == 1 &&
                    (ownFloatWindowId == null || windowId(window) != ownFloatWindowId)
        }
        // Active windows first, then focused ones; the sort is stable, so ties keep the input
        // order.
        return windowsOnScreen.sortedWith(
            compareByDescending<T> { windowIsActive(it) }.thenByDescending { windowIsFocused(it) }
        )
    }

    // -- Conversation screen analysis --

    // Walks the view tree (not into WebViews) and collects the nodes with the
    // Gmail subject id; the other nodes are recycled
    private fun collectSubjectNodes(
        node: AccessibilityNodeInfo, tree: EmptyHolder,
        out: ArrayList<AccessibilityNodeInfo>, depth: Int
    ) {
        // Nodes deeper than 60 levels are ignored.
        if (depth > 60) return
        val count = node.childCount
        for (i in 0 until count) {
            val child = node.getChild(i) ?: continue
            if (child.viewIdResourceName == "com.google.android.gm:id/subject") {
                // Matched nodes are not recycled here; they go to the caller, which recycles them.
                out.add(child)
            } else {
                if (child.className?.toString() != "android.webkit.WebView") {
                    collectSubjectNodes(child, tree, out, depth + 1)
                }
                try {
                    // A failing recycle is ignored so the walk goes on.
                    child.recycle()
                } catch (e: Exception) {
                }
            }
        }
    }

    // The subject from the header text, without a trailing folder name
    fun extractSubject(panel: AccessibilityNodeInfo): String? {
        // Kept untrimmed so that the trailing whitespace TrailingFolderChip needs after the name
        // is still there; the trim comes after the folder name is cut.
        val title = getVisibleTextById(panel, "com.google.android.gm:id/subject_and_folder_view", false)
            ?.replace(TrailingFolderChip, "")?.trim()
        return title?.takeIf(String::isNotEmpty)
    }

    // Appends the text of each node whose subtree appended nothing, outside
    // conversation item views; a text containing one of `excluded` stops it.
    // Returns whether anything was appended.
    fun collectMessageText(
        info: AccessibilityNodeInfo, out: StringBuilder, excluded: List<String>,
        insideItem: Boolean, depth: Int
    ): Boolean {
        if (depth > 60) return false
        // An exception ends this call with false, while text appended before it stays in out.
        try {
            var inItem = insideItem
            if (info.viewIdResourceName == "com.google.android.gm:id/viewified_conversation_item_view" &&
                info.className == "android.view.ViewGroup"
            ) {
                // From here down, no node of this subtree appends text.
                inItem = true
            }
            var appended = false
            val count = info.childCount
            for (i in 0 until count) {
                val child = info.getChild(i) ?: continue
                if (collectMessageText(child, out, excluded, inItem, depth + 1)) {
                    appended = true
                }
                child.recycle()
            }
            // A node's own text is used only when its subtree added nothing, so a container whose
            // text repeats its children's is not added twice.
            if (appended) return true
            if (!inItem) {
                val text = getNodeText(info)
                if (text.isNotEmpty()) {
                    // Drops only this node's text; because this returns false, the parent may
                    // still append its own.
                    if (excluded.any { text.contains(it, ignoreCase = true) }) return false
                    out.append(text)
                    out.append("\n")
                    return true
                }
            }
        } catch (e: Exception) {
            // The node is stale
        }
        return false
    }

    // Copies of the nodes whose id contains "m#msg-"
    fun collectMessageNodes(
        info: AccessibilityNodeInfo, out: ArrayList<AccessibilityNodeInfo>, depth: Int
    ) {
        if (depth > 60) return
        try {
            if (
                info.viewIdResourceName?.contains("m#msg-") == true
            ) {
                // A copy, because the caller recycles the child after this returns; the caller
                // must recycle the copies. The walk still goes on into a matched node's children.
                out.add(AccessibilityNodeInfo.obtain(info))
            }
            val count = info.childCount
            (0 until count).forEach {
                val child = info.getChild(it) ?: return@forEach
                collectMessageNodes(child, out, depth + 1)
                child.recycle()
            }
        } catch (e: Exception) {
            // The node is stale
        }
    }

    // Whether the thread shows quoted parts
    fun hasQuotedThreadView(panel: AccessibilityNodeInfo): Boolean {
        // The found nodes are recycled at once, since only whether any were found is used; any
        // stops at the first id with a hit.
        return QuotedThreadIds.any { id ->
            panel.findAccessibilityNodeInfosByViewId(
                "com.google.android.gm:id/$id"
            ).orEmpty().apply { forEach { it.recycle() } }.isNotEmpty()
        }
    }

    fun hasSubjectNode(
        root: AccessibilityNodeInfo, walkIfIdChanged: Boolean
    ): Boolean {
        val nodes = findSubjectNodes(root, walkIfIdChanged)
        val found = nodes.isNotEmpty()
        nodes.forEach { it.recycle() }
        return found
    }

    fun getSubjectHeader(mail: String): String? {
        // Only the first line is checked, with the exact case of "Subject: "; "Subject:  Re:
        // Hi\nBody" gives "Re: Hi". An empty mail yields one empty line, so first() does not
        // throw.
        return mail.lineSequence()
            .first()
            .takeIf { it.startsWith("Subject: ") }
            ?.removePrefix("Subject: ")
            ?.trim()
            ?.takeIf(String::isNotEmpty)
    }

    // True for an empty or hinted subject field; false for a non-editable one
    // or a reply/forward subject valid in the device language; otherwise the
    // negation of getPref
    fun shouldOfferReply(
        input: List<InputState>, getPref: () -> Boolean
    ): Boolean {
        val deviceLang = Locale.getDefault().language
        // Takes the first editable field, falls back to the first field, and returns false for an
        // empty list.
        val field = input.firstOrNull { it.editable } ?: input.firstOrNull() ?: return false
        // Checked before editability, so an empty or hinted field returns true even when it cannot
        // be edited.
        if (field.text.isEmpty() || field.showsHint) return true
        if (!field.editable) return false

        // Prefixes valid in every language decide here at once, without the per-language lookup
        // below.
        if (AnyLanguageSubject in field.text) return false

        // Local-only prefixes count only in their own languages
        val prefix = ReplyOrForwardSubject.find(field.text)?.value
            ?.trim()?.trimEnd(':', '：')?.trim()
            ?.substringBefore('[')?.substringBefore('(')?.trim()
            ?.lowercase(Locale.ROOT)
        // A prefix missing from LocalOnlyPrefixes counts in every language, and a listed one
        // counts only when the device language is in its set. "Re[2]:" reduces to "re", so "R:
        // ciao" counts on an "it" device but not on a "de" one.
        val isReplyOrForward = prefix != null && (LocalOnlyPrefixes[prefix]
            ?.contains(deviceLang.lowercase(Locale.ROOT)) ?: true)
        // getPref runs only when the subject is neither a reply nor a forward.
        return !isReplyOrForward && !getPref()
    }

    // A reply or forward in any way — may include prefixes from other languages
    fun isReplyOrForwardSubject(subject: String): Boolean {
        return ReplyOrForwardSubject in subject
    }

    // The text of the node
    // Images and buttons give no text
    fun getNodeText(node: AccessibilityNodeInfo): String {
        val className = node.className?.toString().orEmpty()
        // Matches by substring, so class names such as ImageView or ImageButton give no text
        // either.
        if ("Image" in className || "Button" in className) {
            return ""
        }
        // Blank text counts as missing, so the content description is used instead.
        return node.text?.toString()?.trim()?.takeIf(String::isNotEmpty)
            ?: node.contentDescription?.toString()?.trim()?.takeIf(String::isNotEmpty).orEmpty()
    }

    // The subject fields, `null` if there are none
    fun getSubjectCandidates(
        panel: AccessibilityNodeInfo, walkIfIdChanged: Boolean
    ): List<InputState>? {
        // An empty result becomes null, so callers never get an empty list.
        val nodes = findSubjectNodes(panel, walkIfIdChanged).ifEmpty { null } ?: return null
        val candidates = nodes.map { node ->
            val text = node.text?.toString()?.trim().orEmpty()
            val showsHint = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    // Hint state is readable from API 26 on; below that a hint is taken as real
                    // text. A text equal to the hint also counts as the hint.
                    node.isShowingHintText || node.hintText?.toString()?.trim() == text
                }
                else -> false
            }
            InputState(text, showsHint, node.isEditable)
        }
        // The nodes are recycled once their values are copied into InputState.
        nodes.forEach { it.recycle() }
        return candidates
    }

    private fun findSubjectNodes(
        panel: AccessibilityNodeInfo, walkIfIdChanged: Boolean
    ): List<AccessibilityNodeInfo> {
        val byId = panel.findAccessibilityNodeInfosByViewId(
            "com.google.android.gm:id/subject"
        ).orEmpty()
        // The walk runs only when the id lookup finds nothing and walkIfIdChanged is set.
        if (byId.isNotEmpty() || !walkIfIdChanged) return byId
        return ArrayList<AccessibilityNodeInfo>().also {
            collectSubjectNodes(panel, EmptyHolder, it, 0)
        }.also {
            if (it.isNotEmpty()) Logger3.i("[LanviLia] Gmail subject found by a walk, not by its id")
        }
    }

    // Matches a subject starting with one of the prefixes, an optional
    // counter like [2] or (2) and a colon
    private fun subjectPattern(prefixes: List<String>): Regex {
        // Longest prefixes first in the alternation, so "fwd" is tried before "fw".
        val alternation = prefixes.sortedByDescending { it.length }
            .joinToString("|") { Regex.escape(it) }
        return Regex(
            "^\\s*(?:$alternation)" +
                    "\\s*(?:\\[\\d+\\]|\\(\\d+\\))?\\s*(?::|：)",
            RegexOption.IGNORE_CASE
        )
    }

    // The first non-blank text of the visible nodes with the id
    private fun getVisibleTextById(
        panel: AccessibilityNodeInfo, id: String, trim: Boolean
    ): String? {
        val nodes = panel.findAccessibilityNodeInfosByViewId(id) ?: return null
        val text = nodes
            .filter { it.isVisibleToUser }
            .firstNotNullOfOrNull { node ->
                node.text?.toString()?.takeUnless(String::isBlank)?.let { if (trim) it.trim() else it }
            }
        nodes.forEach { it.recycle() }
        return text
    }

    // Reduce the title to lowercase words: strip the reply/forward prefixes,
    // collapse the spaces
    fun normalizeSubject(subject: String): String {
        var text = subject
        // Strip all leading prefixes
        var removed: MatchResult?
        do {
            // Each match ends with a colon, so the text shrinks every round and the loop ends;
            // "Re: Fwd: RE[2]:  Hello   World" becomes "hello world".
            removed = ReplyOrForwardSubject.find(text)
            if (removed != null) {
                text = text.substring(removed.range.last + 1)
            }
        } while (removed != null)
        return text.trim().replace(Regex("\\s+"), " ").lowercase(Locale.ROOT)
    }

    // Reads the subject fields once and derives the compose options from them
    fun analyzeThread(root: AccessibilityNodeInfo, walkIfIdChanged: Boolean):
        GmailComposeOptions {
        val nodes = getSubjectCandidates(root, walkIfIdChanged) ?: emptyList()
        val subject = nodes.firstOrNull { it.editable }?.let {
            // null when no field is editable, "" when the field shows its hint.
            if (it.showsHint) "" else it.text
        }
        // lazy makes the quoted-text search run at most once, though three expressions read it.
        val hasQuotedThread = lazy { hasQuotedThreadView(root) }
        // Uses every forward prefix, the local-only ones too, with no language check.
        val canForward = subject != null && ForwardSubject in subject
        // Non-null only for a non-empty, non-hinted editable subject that is no reply or forward
        // for the device language, with no quoted thread view.
        val forward = nodes.firstOrNull { it.editable }
            ?.takeIf { it.text.isNotEmpty() && !it.showsHint }
            ?.text
            ?.takeIf { shouldOfferReply(nodes) { hasQuotedThread.value } }
        val forwardAnyway = subject != null && hasQuotedThread.value
        val subjectIsSuitable = shouldOfferReply(nodes) { hasQuotedThread.value }
        return GmailComposeOptions(forward, subject, canForward, 64, forwardAnyway, subjectIsSuitable)
    }
}
