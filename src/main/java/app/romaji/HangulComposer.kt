package app.romaji

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * Composes Hangul syllables from typed jamo, following the Unicode syllable arithmetic
 * (syllable = U+AC00 + (initial * 21 + medial) * 28 + final). A vowel typed after a syllable
 * with a final consonant takes that consonant (or the second half of a double one) as its own
 * initial; double vowels and double finals are joined through [medialComp] and [finalComp].
 */
@Serializable(with = HangulUnicodeSerializer::class)
class HangulComposer(
    override val id: String = "hangul-unicode",
    val label: String = "Hangul Unicode",
    override val toRead: Int = 1,
    val initials: String = INITIALS,
    val medials: String = MEDIALS,
    val finals: String = FINALS,
    val medialComp: Map<String, String> = MEDIAL_COMP,
    val finalComp: Map<String, String> = FINAL_COMP,
    val finalCompRev: Map<String, String> = FINAL_COMP.entries.associate { (k, v) -> v to k },
    val medialCompRev: Map<String, String> = MEDIAL_COMP.entries.associate { (k, v) -> v to k },
) : ScriptRule {

    /** The constructor the serializer calls: bit i of [seen] tells that element i was read. */
    @Suppress("UNCHECKED_CAST")
    constructor(
        seen: Int, id: String?, label: String?, toRead: Int, initials: String?, medials: String?, finals: String?,
        medialComp: Map<*, *>?, finalComp: Map<*, *>?, finalCompRev: Map<*, *>?, medialCompRev: Map<*, *>?,
    ) : this(
        if (seen and 1 != 0) id!! else DEFAULT.id,
        if (seen and 2 != 0) label!! else DEFAULT.label,
        if (seen and 4 != 0) toRead else DEFAULT.toRead,
        if (seen and 8 != 0) initials!! else DEFAULT.initials,
        if (seen and 16 != 0) medials!! else DEFAULT.medials,
        if (seen and 32 != 0) finals!! else DEFAULT.finals,
        if (seen and 64 != 0) medialComp as Map<String, String> else DEFAULT.medialComp,
        if (seen and 128 != 0) finalComp as Map<String, String> else DEFAULT.finalComp,
        if (seen and 256 != 0) finalCompRev as Map<String, String> else DEFAULT.finalCompRev,
        if (seen and 512 != 0) medialCompRev as Map<String, String> else DEFAULT.medialCompRev,
    )

    private fun isSyllable(c: Char) = c in '\uac00'..'\ud7a3'

    private fun syllable(initial: Int, medial: Int, final: Int): String =
        (0xac00 + (initial * 21 + medial) * 28 + final).toChar().toString()

    /** Initial, medial and final index of a precomposed syllable. */
    private fun parts(c: Char): Triple<Int, Int, Int> {
        val index = c.code - 0xac00
        return Triple(index / (21 * 28), index % (21 * 28) / 28, index % 28)
    }

    /** Returns how many characters before the cursor to replace and the text to put there. */
    override fun apply(text: String, atom: String): Pair<Int, String> {
        val c = atom.singleOrNull() ?: return 0 to atom
        val p = text.lastOrNull() ?: return 0 to atom
        val medial = medials.indexOf(c)
        if (isSyllable(p)) {
            val (l, v, t) = parts(p)
            if (medial >= 0) {
                if (t == 0) {
                    val joined = medialComp["${medials[v]}$c"] ?: return 0 to atom
                    return 1 to syllable(l, medials.indexOf(joined[0]), 0)
                }
                // the final consonant moves on to start the next syllable
                val split = finalCompRev[finals[t].toString()]
                val (kept, moved) = if (split != null) finals.indexOf(split[0]) to split[1] else 0 to finals[t]
                val initial = initials.indexOf(moved)
                if (initial < 0) return 0 to atom
                return 1 to syllable(l, v, kept) + syllable(initial, medial, 0)
            }
            val final = if (t == 0) finals.indexOf(c) else finalComp["${finals[t]}$c"]?.let { finals.indexOf(it[0]) } ?: -1
            return if (final > 0) 1 to syllable(l, v, final) else 0 to atom
        }
        if (medial >= 0) {
            val initial = initials.indexOf(p)
            if (initial >= 0) return 1 to syllable(initial, medial, 0)
            val joined = medialComp["$p$c"]
            if (joined != null) return 1 to joined
        }
        return 0 to atom
    }

    fun transliterate(precedingText: String, toInsert: String): Pair<Int, String> = apply(precedingText, toInsert)

    fun mapChar(ch: Char): String = ch.toString()

    /** The syllable with its last jamo taken off, or null for anything but a precomposed syllable. */
    fun decompose(c: Char): String? {
        if (!isSyllable(c)) return null
        val (l, v, t) = parts(c)
        if (t != 0) {
            val split = finalCompRev[finals[t].toString()]
            return syllable(l, v, if (split != null) finals.indexOf(split[0]) else 0)
        }
        val splitMedial = medialCompRev[medials[v].toString()]
        return if (splitMedial != null) syllable(l, medials.indexOf(splitMedial[0]), 0) else initials[l].toString()
    }

    /** The jamo typed last into [c]: its final, else its medial; any other character is itself. */
    fun lastJamo(c: Char): Char {
        if (!isSyllable(c)) return c
        val (_, v, t) = parts(c)
        val last = if (t != 0) finals[t].toString() else medials[v].toString()
        return (finalCompRev[last] ?: medialCompRev[last])?.last() ?: last[0]
    }

    /** [text] with the last jamo of its last character taken off. */
    fun dropLastJamo(text: String): String {
        val last = text.lastOrNull() ?: return text
        return text.dropLast(1) + (decompose(last) ?: "")
    }

    companion object {
        private const val INITIALS = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ"
        private const val MEDIALS = "ㅏㅐㅑㅒㅓㅔㅕㅖㅗㅘㅙㅚㅛㅜㅝㅞㅟㅠㅡㅢㅣ"

        /** Index 0 stands for "no final". */
        private const val FINALS = " ㄱㄲㄳㄴㄵㄶㄷㄹㄺㄻㄼㄽㄾㄿㅀㅁㅂㅄㅅㅆㅇㅈㅊㅋㅌㅍㅎ"
        private val MEDIAL_COMP = mapOf(
            "ㅗㅏ" to "ㅘ", "ㅗㅐ" to "ㅙ", "ㅗㅣ" to "ㅚ", "ㅜㅓ" to "ㅝ", "ㅜㅔ" to "ㅞ", "ㅜㅣ" to "ㅟ", "ㅡㅣ" to "ㅢ",
        )
        private val FINAL_COMP = mapOf(
            "ㄱㅅ" to "ㄳ", "ㄴㅈ" to "ㄵ", "ㄴㅎ" to "ㄶ", "ㄹㄱ" to "ㄺ", "ㄹㅁ" to "ㄻ", "ㄹㅂ" to "ㄼ",
            "ㄹㅅ" to "ㄽ", "ㄹㅌ" to "ㄾ", "ㄹㅍ" to "ㄿ", "ㄹㅎ" to "ㅀ", "ㅂㅅ" to "ㅄ",
        )
        private val DEFAULT by lazy { HangulComposer() }

        private val mapSerializer: Lazy<KSerializer<*>> = lazy { MapSerializer(String.serializer(), String.serializer()) }
        private val plain: Lazy<KSerializer<*>> = lazy { String.serializer() }

        /** Serializers of the ten elements, by index; 6..9 are the maps. */
        fun lazyChildSerializers(): Array<Lazy<KSerializer<*>>> =
            arrayOf(plain, plain, lazy { Int.serializer() }, plain, plain, plain, mapSerializer, mapSerializer, mapSerializer, mapSerializer)

        /** Writes the elements that differ from the defaults (or all, when the format asks for defaults). */
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(value: HangulComposer, output: CompositeEncoder, descriptor: SerialDescriptor) {
            val d = DEFAULT
            fun shows(index: Int, isDefault: Boolean) = output.shouldEncodeElementDefault(descriptor, index) || !isDefault
            if (shows(0, value.id == d.id)) output.encodeStringElement(descriptor, 0, value.id)
            if (shows(1, value.label == d.label)) output.encodeStringElement(descriptor, 1, value.label)
            if (shows(2, value.toRead == d.toRead)) output.encodeIntElement(descriptor, 2, value.toRead)
            if (shows(3, value.initials == d.initials)) output.encodeStringElement(descriptor, 3, value.initials)
            if (shows(4, value.medials == d.medials)) output.encodeStringElement(descriptor, 4, value.medials)
            if (shows(5, value.finals == d.finals)) output.encodeStringElement(descriptor, 5, value.finals)
            val maps = listOf(value.medialComp to d.medialComp, value.finalComp to d.finalComp,
                value.finalCompRev to d.finalCompRev, value.medialCompRev to d.medialCompRev)
            maps.forEachIndexed { i, (map, default) ->
                if (shows(6 + i, map == default)) {
                    output.encodeSerializableElement(descriptor, 6 + i, mapSerializer.value as KSerializer<Map<String, String>>, map)
                }
            }
        }
    }
}
