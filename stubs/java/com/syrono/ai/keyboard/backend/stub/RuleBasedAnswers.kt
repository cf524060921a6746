/* Stand-in for the language model behind the app's backend AI endpoints, which no package serves:
 * plain rules that compute each answer from the request (grammar, tone rewrites, a small glossary
 * translation, replies, next words from the user's own text, chat instructions). */
package com.syrono.ai.keyboard.backend.stub

import kotlin.math.ln

object RuleBasedAnswers {
    private val contractions = mapOf(
        "dont" to "don't", "cant" to "can't", "wont" to "won't", "isnt" to "isn't", "didnt" to "didn't",
        "doesnt" to "doesn't", "im" to "I'm", "ive" to "I've", "youre" to "you're", "thats" to "that's",
    )
    private val expansions = mapOf(
        "don't" to "do not", "can't" to "cannot", "won't" to "will not", "isn't" to "is not",
        "didn't" to "did not", "doesn't" to "does not", "I'm" to "I am", "I've" to "I have",
        "you're" to "you are", "that's" to "that is", "it's" to "it is", "let's" to "let us",
    )
    private val glossary = mapOf(
        "es" to mapOf("hello" to "hola", "thanks" to "gracias", "thank" to "gracias", "you" to "tú", "yes" to "sí",
            "no" to "no", "good" to "bueno", "morning" to "mañana", "night" to "noche", "friend" to "amigo",
            "please" to "por favor", "how" to "cómo", "are" to "estás", "i" to "yo", "love" to "amo", "the" to "el",
            "and" to "y", "see" to "ver", "today" to "hoy", "tomorrow" to "mañana", "water" to "agua"),
        "fr" to mapOf("hello" to "bonjour", "thanks" to "merci", "thank" to "merci", "you" to "vous", "yes" to "oui",
            "no" to "non", "good" to "bon", "morning" to "matin", "night" to "nuit", "friend" to "ami",
            "please" to "s'il vous plaît", "how" to "comment", "are" to "allez", "i" to "je", "love" to "aime",
            "the" to "le", "and" to "et", "see" to "voir", "today" to "aujourd'hui", "tomorrow" to "demain", "water" to "eau"),
        "de" to mapOf("hello" to "hallo", "thanks" to "danke", "thank" to "danke", "you" to "du", "yes" to "ja",
            "no" to "nein", "good" to "gut", "morning" to "Morgen", "night" to "Nacht", "friend" to "Freund",
            "please" to "bitte", "how" to "wie", "are" to "bist", "i" to "ich", "love" to "liebe", "the" to "der",
            "and" to "und", "see" to "sehen", "today" to "heute", "tomorrow" to "morgen", "water" to "Wasser"),
    )
    /** A few everyday words ("hello", "thanks", "yes", "no", "friend", "good", in this order) for
     *  each other language the translate picker offers. */
    private val basicWords = listOf("hello", "thanks", "yes", "no", "friend", "good")
    private val basics = mapOf(
        "ar" to "مرحبا|شكرا|نعم|لا|صديق|جيد", "bn" to "হ্যালো|ধন্যবাদ|হ্যাঁ|না|বন্ধু|ভালো", "zh" to "你好|谢谢|是|不|朋友|好",
        "cs" to "ahoj|díky|ano|ne|přítel|dobrý", "da" to "hej|tak|ja|nej|ven|god", "nl" to "hallo|bedankt|ja|nee|vriend|goed",
        "fi" to "hei|kiitos|kyllä|ei|ystävä|hyvä", "el" to "γεια|ευχαριστώ|ναι|όχι|φίλος|καλός", "gu" to "નમસ્તે|આભાર|હા|ના|મિત્ર|સારું",
        "he" to "שלום|תודה|כן|לא|חבר|טוב", "hi" to "नमस्ते|धन्यवाद|हाँ|नहीं|दोस्त|अच्छा", "hu" to "szia|köszönöm|igen|nem|barát|jó",
        "id" to "halo|terima kasih|ya|tidak|teman|baik", "it" to "ciao|grazie|sì|no|amico|buono", "ja" to "こんにちは|ありがとう|はい|いいえ|友達|良い",
        "kn" to "ನಮಸ್ಕಾರ|ಧನ್ಯವಾದ|ಹೌದು|ಇಲ್ಲ|ಸ್ನೇಹಿತ|ಒಳ್ಳೆಯ", "ko" to "안녕하세요|감사합니다|네|아니요|친구|좋은", "ml" to "നമസ്കാരം|നന്ദി|അതെ|ഇല്ല|സുഹൃത്ത്|നല്ല",
        "mr" to "नमस्कार|धन्यवाद|हो|नाही|मित्र|चांगले", "ne" to "नमस्ते|धन्यवाद|हो|होइन|साथी|राम्रो", "no" to "hei|takk|ja|nei|venn|god",
        "pl" to "cześć|dzięki|tak|nie|przyjaciel|dobry", "pt" to "olá|obrigado|sim|não|amigo|bom", "pa" to "ਸਤ ਸ੍ਰੀ ਅਕਾਲ|ਧੰਨਵਾਦ|ਹਾਂ|ਨਹੀਂ|ਦੋਸਤ|ਚੰਗਾ",
        "ro" to "salut|mulțumesc|da|nu|prieten|bun", "ru" to "привет|спасибо|да|нет|друг|хороший", "sv" to "hej|tack|ja|nej|vän|bra",
        "ta" to "வணக்கம்|நன்றி|ஆம்|இல்லை|நண்பர்|நல்ல", "te" to "నమస్కారం|ధన్యవాదాలు|అవును|కాదు|స్నేహితుడు|మంచి", "th" to "สวัสดี|ขอบคุณ|ใช่|ไม่|เพื่อน|ดี",
        "tr" to "merhaba|teşekkürler|evet|hayır|arkadaş|iyi", "uk" to "привіт|дякую|так|ні|друг|добрий", "ur" to "ہیلو|شکریہ|ہاں|نہیں|دوست|اچھا",
        "vi" to "xin chào|cảm ơn|có|không|bạn|tốt",
    )
    private val commonNext = mapOf(
        "thank" to "you", "how" to "are", "are" to "you", "i" to "am", "see" to "you", "good" to "morning",
        "let" to "me", "in" to "the", "of" to "the", "to" to "the", "going" to "to", "want" to "to", "have" to "a",
        "will" to "be", "can" to "you", "would" to "you", "talk" to "soon", "nice" to "to", "meet" to "you",
    )

    /** A rough token count: the words and marks of the text. */
    fun countTokens(text: String): Long = Regex("\\w+|[^\\w\\s]").findAll(text).count().toLong()

    /** The grammar profile [type] asked for: "rephrase" also spells contractions out, "add_emoji"
     *  ends the text with an emoji; any other profile gets the fix alone. */
    fun fixGrammar(text: String, type: String?): String = when {
        type == null || text.isBlank() -> fixGrammar(text)
        "rephrase" in type -> expand(fixGrammar(text))
        "emoji" in type -> fixGrammar(text) + " 🙂"
        else -> fixGrammar(text)
    }

    /** Whitespace collapsed, lone "i" capitalised, common missing apostrophes put back, each
     *  sentence capitalised and the text closed with a full stop. */
    fun fixGrammar(text: String): String {
        if (text.isBlank()) return text
        val words = text.trim().split(Regex("\\s+")).map { word ->
            val core = word.trimEnd('.', ',', '!', '?', ';', ':')
            val tail = word.substring(core.length)
            val fixed = when {
                core == "i" -> "I"
                core.lowercase() in contractions -> contractions.getValue(core.lowercase())
                else -> core
            }
            fixed + tail
        }
        return sentenceCase(words.joinToString(" "))
    }

    private fun sentenceCase(text: String): String {
        val sb = StringBuilder()
        var capitalise = true
        for (ch in text) {
            if (capitalise && ch.isLetter()) {
                sb.append(ch.uppercaseChar())
                capitalise = false
            } else {
                sb.append(ch)
            }
            if (ch == '.' || ch == '!' || ch == '?') capitalise = true
        }
        val out = sb.toString().trimEnd()
        return if (out.isNotEmpty() && out.last() !in ".!?") "$out." else out
    }

    private fun expand(text: String): String =
        expansions.entries.fold(text) { acc, (short, long) -> acc.replace(Regex("\\b${Regex.escape(short)}\\b", RegexOption.IGNORE_CASE), long) }

    private fun contract(text: String): String =
        expansions.entries.fold(text) { acc, (short, long) -> acc.replace(Regex("\\b${Regex.escape(long)}\\b", RegexOption.IGNORE_CASE), short) }

    /** Three rewrites of the text in the tone asked for. */
    fun rewrite(text: String, tone: String): List<String> {
        val base = fixGrammar(text)
        val t = tone.lowercase()
        return when {
            "formal" in t || "professional" in t -> listOf(expand(base), "Please note: " + lowerFirst(expand(base)), "To be precise, " + lowerFirst(expand(base)))
            "friendly" in t || "casual" in t -> listOf(contract(base), contract(base).trimEnd('.') + "!", "Hey, " + lowerFirst(contract(base)))
            "short" in t || "concise" in t -> listOf(shorten(base), shorten(base).substringBefore(','), base.split(" ").take(6).joinToString(" ").trimEnd('.', ',') + ".")
            else -> listOf(base, expand(base), contract(base))
        }.distinct()
    }

    /** The first letter in lower case, unless the text starts with the word "I". */
    private fun lowerFirst(text: String): String =
        if (Regex("^I\\b").containsMatchIn(text)) text else text.replaceFirstChar { it.lowercase() }

    private fun shorten(text: String): String {
        val first = Regex("[^.!?]+[.!?]?").find(text)?.value?.trim() ?: text
        return first.replace(Regex("\\b(really|very|just|actually|basically|quite)\\s+", RegexOption.IGNORE_CASE), "")
    }

    /** Word by word through a small glossary for the language (by code or English name, as the
     *  app's picker names it); words it lacks stay as they are. */
    fun translate(text: String, language: String): String {
        val code = java.util.Locale.getAvailableLocales()
            .firstOrNull { it.getDisplayLanguage(java.util.Locale.ENGLISH).equals(language.trim(), ignoreCase = true) }
            ?.language ?: language.lowercase().substringBefore('-')
        val table = glossary[code] ?: basics[code]?.let { basicWords.zip(it.split('|')).toMap() } ?: return text
        return Regex("[A-Za-z']+|[^A-Za-z']+").findAll(text).joinToString("") { m ->
            val w = m.value
            val hit = table[w.lowercase()] ?: return@joinToString w
            if (w.first().isUpperCase()) hit.replaceFirstChar { it.uppercase() } else hit
        }
    }

    /** Three short replies that fit the message: a question, a greeting, thanks or a statement. */
    fun replies(message: String): List<String> {
        val m = message.trim()
        val lower = m.lowercase()
        val topic = Regex("[A-Za-z']{4,}").findAll(m).map { it.value }.lastOrNull()
        return when {
            lower.startsWith("thank") || "thanks" in lower -> listOf("You're welcome!", "Happy to help.", "Anytime!")
            Regex("^(hi|hello|hey)\\b").containsMatchIn(lower) -> listOf("Hi! How are you?", "Hello!", "Hey, good to hear from you.")
            m.endsWith("?") -> listOf(
                "Yes" + (topic?.let { ", $it works for me." } ?: "."),
                "No" + (topic?.let { ", not $it." } ?: "."),
                "Let me check" + (topic?.let { " about $it" } ?: "") + " and get back to you.",
            )
            else -> listOf(
                "Got it" + (topic?.let { ", $it" } ?: "") + ".",
                "Sounds good!",
                "Thanks for letting me know" + (topic?.let { " about $it" } ?: "") + ".",
            )
        }
    }

    /** The replies in three moods: the neutral ones as they are, the positive ones opening warmly,
     *  the negative ones regretfully. */
    fun moodReplies(message: String): Map<String, List<String>> = replies(message).let { r ->
        mapOf("neutral" to r, "positive" to r.map { "Great! $it" }, "negative" to r.map { "Sorry, " + lowerFirst(it) })
    }

    /** Chat: sums are worked out; otherwise the instruction words of the system or user text are
     *  applied to the text. */
    fun chat(userContent: String, systemContent: String?): String {
        val arithmetic = Regex("^\\s*(-?\\d+(?:\\.\\d+)?)\\s*([+\\-*/])\\s*(-?\\d+(?:\\.\\d+)?)\\s*=?\\s*$").find(userContent)
        if (arithmetic != null) {
            val (a, op, b) = arithmetic.destructured
            val x = a.toDouble()
            val y = b.toDouble()
            val r = when (op) { "+" -> x + y; "-" -> x - y; "*" -> x * y; else -> if (y == 0.0) Double.NaN else x / y }
            return if (r == Math.floor(r) && !r.isInfinite()) r.toLong().toString() else r.toString()
        }
        val instruction = ((systemContent ?: "") + " " + userContent).lowercase()
        // The clever-reply prompt asks for JSON lists of neutral, positive and negative replies.
        if ("json" in instruction && "neutral" in instruction && "positive" in instruction && "negative" in instruction) {
            return com.google.gson.Gson().toJson(moodReplies(userContent))
        }
        return when {
            "summar" in instruction || "shorten" in instruction -> shorten(fixGrammar(userContent))
            "uppercase" in instruction -> userContent.uppercase()
            "lowercase" in instruction -> userContent.lowercase()
            "bullet" in instruction || "list" in instruction ->
                fixGrammar(userContent).split(Regex("(?<=[.!?])\\s+")).joinToString("\n") { "• $it" }
            "formal" in instruction || "professional" in instruction -> expand(fixGrammar(userContent))
            "friendly" in instruction || "casual" in instruction -> contract(fixGrammar(userContent))
            "reply" in instruction -> replies(userContent).first()
            else -> fixGrammar(userContent)
        }
    }

    /** The next words: what followed the last word elsewhere in the same text, else a common
     *  follow-up word; each with its log-probability among the candidates seen. */
    fun nextWords(text: String, max: Int = 4): List<Pair<String, Double>> {
        val words = Regex("[A-Za-z']+").findAll(text.lowercase()).map { it.value }.toList()
        if (words.isEmpty()) return emptyList()
        val followers = HashMap<String, MutableMap<String, Int>>()
        for (i in 0 until words.size - 1) {
            followers.getOrPut(words[i]) { HashMap() }.merge(words[i + 1], 1, Int::plus)
        }
        val out = ArrayList<Pair<String, Double>>()
        var last = words.last()
        repeat(max) {
            val seen = followers[last]
            val next: Pair<String, Double> = if (!seen.isNullOrEmpty()) {
                val best = seen.maxByOrNull { it.value }!!
                best.key to ln(best.value.toDouble() / seen.values.sum())
            } else {
                val common = commonNext[last] ?: return out
                common to ln(0.5)
            }
            out.add(next)
            last = next.first
        }
        return out
    }
}
