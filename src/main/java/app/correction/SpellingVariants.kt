/*
 * Decides whether two English strings are spelling variants by trying checks in order: optional
 * plural and doubled-letter tests, an adjacent swap, a fixed pair table, then rule-based rewrites.
 * Only the rewrites are built from the first argument alone. Most of those rules come in reversed
 * pairs (our/or, is/iz, re/er), so either argument order can match, but ae and oe are only
 * removed. The object holds constant tables and no mutable state.
 */
package app.correction

import kotlin.math.abs

/**
 * English spelling variants: British/American pairs, plural endings, doubled letters and
 * adjacent transpositions.
 */
object SpellingVariants {

    val optionalLanguages: Set<String> get() = YO_OPTIONAL_LANGUAGES

    /**
     * Whether [a] and [b] are two spellings of the same word. Equal strings are not variants.
     * With [loose], a plural ending or a doubled letter written once also counts.
     */
    fun isSpellingVariant(a: String, b: String, loose: Boolean = true): Boolean {
        // Later steps would also reject identical strings, for example through remove(a) before
        // the final lookup.
        if (a == b) return false

        // Plural endings and a doubled letter written once.
        if (loose) {
            if (b == "${a}s" || a == "${b}s") return true
            if (b == "${a}es" || a == "${b}es") return true
            // For a one-letter length difference, this finds the first index whose removal turns
            // longer into shorter. It counts only if the removed letter equals a neighbour: "full"
            // minus index 2 gives "ful", and longer[3] is also 'l'.
            if (abs(a.length - b.length) == 1) {
                val (longer, shorter) = if (a.length > b.length) a to b else b to a
                for (i in longer.indices) {
                    if (longer.take(i) + longer.substring(i + 1) == shorter) {
                        if ((i > 0 && longer[i] == longer[i - 1]) ||
                            (i < longer.length - 1 && longer[i] == longer[i + 1])) return true
                        // A later index could give the same string only if all letters between the
                        // two indices were equal, and then the first match has already returned
                        // true.
                        break
                    }
                }
            }
        }

        // Two adjacent letters swapped, e.g. "form" / "from".
        val isPhonetic = when {
            a.length != b.length || a.length < 2 -> false
            else -> {
                var pos = 0
                // pos is the first differing index. For "form"/"from" it is 1; the letters at 1
                // and 2 are crossed, and the rest ("m") matches.
                while (pos < a.length && a[pos] == b[pos]) pos++
                if (pos < a.length - 1 &&
                    a[pos] == b[pos + 1] && a[pos + 1] == b[pos]) {
                    a.regionMatches(pos + 2, b, pos + 2, a.length - pos - 2)
                } else false
            }
        }
        if (isPhonetic) return true

        if (a == b) return false          // already ruled out by the first check

        val irregulars = IRREGULAR
        // Each pair is stored once, so both orders are looked up.
        if (irregulars.contains(a to b) || irregulars.contains(b to a)) return true

        val minLen = minOf(a.length, b.length)
        // Pairs shorter than 5 letters, such as grey/gray, can only match through the table above.
        if (minLen < 5) return false

        val variants = mutableSetOf<String>()
        // colour ↔ color, honour ↔ honor, behaviour ↔ behavior — only when not at the start.
        if (a.indexOf("our") > 0) variants += a.replace("our", "or")
        // indexOf > 0 skips a match at index 0, but replace rewrites every occurrence, not just
        // the one found.
        if (a.indexOf("or") > 0) variants += a.replace("or", "our")

        // Every matching entry is applied; "entering" ends in both "ring" and "ering" and adds a
        // string for each.
        for ((suffix, alternative) in RE_ER) {
            if (a.endsWith(suffix)) variants += a.dropLast(suffix.length) + alternative
        }

        // A rule with nothing to replace adds a unchanged; remove(a) discards that later.
        variants += a.replace("is", "iz")
        variants += a.replace("iz", "is")
        variants += a.replace("ys", "yz")
        variants += a.replace("yz", "ys")

        // catalogue ↔ catalog, dialogue ↔ dialog
        variants += a.replace("ogue", "og")
        // The reverse rule lets a = "catalog" reach "catalogue".
        variants += a.replace("og", "ogue")

        // There is no rule that adds ae or oe, so a = "anemia" never reaches "anaemia".
        variants += a.replace("ae", "e")   // anaemia ↔ anemia
        variants += a.replace("oe", "e")

        variants += a.replace("ce", "se")  // defence ↔ defense
        variants += a.replace("se", "ce")

        // travelled ↔ traveled, cancelled ↔ canceled, modelling ↔ modeling.
        // Every variant is built from `a` itself, not from earlier variants.
        for (i in 1 until a.length) {
            // This drops the second l of a double l: in "travelled", i = 6 gives "travel" + "ed".
            if (a[i] == 'l' && a[i - 1] == 'l') variants += a.substring(0, i) + a.substring(i + 1)
            // This doubles an l with no l on either side: in "traveled", i = 5 gives "travelled".
            // Since i starts at 1, a leading l is never doubled.
            if (a[i] == 'l' && !(i + 1 < a.length && a[i + 1] == 'l') && a[i - 1] != 'l') {
                variants += a.substring(0, i) + "l" + a.substring(i)
            }
        }

        // b already differs from a, so the lookup tests only real rewrites.
        variants.remove(a)
        return variants.contains(b)
    }

    private val YO_OPTIONAL_LANGUAGES = setOf("ru")

    // British ↔ American spelling pairs, checked in both directions.
    private val IRREGULAR = setOf(
        "grey" to "gray",
        "tyre" to "tire",
        "kerb" to "curb",
        "mould" to "mold",
        "moult" to "molt",
        "plough" to "plow",
        "sceptic" to "skeptic",
        "aluminium" to "aluminum",
        "jewellery" to "jewelry",
        "mum" to "mom",
        "maths" to "math",
        "aeroplane" to "airplane",
        "draught" to "draft",
        "gaol" to "jail",
        "cosy" to "cozy",
        "doughnut" to "donut",
        "sulphur" to "sulfur",
        "tonne" to "ton",
        "omelette" to "omelet",
        "programme" to "program",
        "cheque" to "check",
        "storey" to "story",
        "whisky" to "whiskey",
        "licence" to "license",
        "practise" to "practice",
        "defence" to "defense",
        "offence" to "offense",
        "pretence" to "pretense",
        "enquire" to "inquire",
        "enquiry" to "inquiry",
        "pyjamas" to "pajamas",
        "moustache" to "mustache",
        "artefact" to "artifact",
        "judgement" to "judgment",
        "acknowledgement" to "acknowledgment",
        "ageing" to "aging",
        "likeable" to "likable",
        "sizeable" to "sizable",
        "moveable" to "movable",
        "mediaeval" to "medieval",
        "learnt" to "learned",
        "spelt" to "spelled",
        "burnt" to "burned",
        "dreamt" to "dreamed",
        "leapt" to "leaped",
        "spoilt" to "spoiled",
        "smelt" to "smelled",
        "centre" to "center",
        "metre" to "meter",
        "litre" to "liter",
        "fibre" to "fiber",
        "theatre" to "theater",
        "favourite" to "favorite",
        "colour" to "color",
        "neighbour" to "neighbor",
        "behaviour" to "behavior",
        "honour" to "honor",
        "labour" to "labor",
        "humour" to "humor",
        "flavour" to "flavor",
        "organise" to "organize",
        "realise" to "realize",
        "recognise" to "recognize",
        "apologise" to "apologize",
        "analyse" to "analyze",
        "catalogue" to "catalog",
        "dialogue" to "dialog",
        "travelled" to "traveled",
        "cancelled" to "canceled",
        "modelling" to "modeling",
        "fulfil" to "fulfill",
        "enrol" to "enroll",
    )

    /**
     * These are ending swaps for re/er words, listed in both directions.
     */
    private val RE_ER = listOf(
        "re" to "er", "res" to "ers", "red" to "ered", "ring" to "ering",
        "er" to "re", "ers" to "res", "ered" to "red", "ering" to "ring",
    )
}
