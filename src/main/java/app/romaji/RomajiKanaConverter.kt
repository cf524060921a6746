package app.romaji

import kotlinx.serialization.Serializable

/**
 * Romaji-to-kana transliteration.
 *
 * Each new letter extends the pending romaji run by one character:
 *  - a run that is a prefix of some table key stays as raw romaji;
 *  - a run that is a complete key is replaced by its kana, plus whatever
 *    romaji the key leaves pending (as for doubled consonants, kk → っ|k);
 *  - any other run flushes the pending romaji as kana, and the new letter
 *    is resolved on its own.
 */
@Serializable
object RomajiKanaConverter : ScriptRule {
    override val id = "romaji-kana"
    override val toRead = 3

    /** Romaji → (kana, romaji left pending), written as `key=kana|pending`. */
    val table: Map<String, Pair<String, String>> = buildMap {
        val raw = """
            -=ー zh=← zj=↓ zk=↑ zl=→ z-=〜 va=ゔぁ vi=ゔぃ vu=ゔ ve=ゔぇ vo=ゔぉ vya=ゔゃ vyi=ゔぃ vyu=ゔゅ vye=ゔぇ vyo=ゔょ qq=っ|q
            vv=っ|v ll=っ|l xx=っ|x kk=っ|k gg=っ|g ss=っ|s zz=っ|z jj=っ|j tt=っ|t tch=っ|ch dd=っ|d hh=っ|h ff=っ|f bb=っ|b
            pp=っ|p mm=っ|m yy=っ|y rr=っ|r ww=っ|w www=w|ww cc=っ|c kya=きゃ kyi=きぃ kyu=きゅ kye=きぇ kyo=きょ gya=ぎゃ gyi=ぎぃ
            gyu=ぎゅ gye=ぎぇ gyo=ぎょ sya=しゃ syi=しぃ syu=しゅ sye=しぇ syo=しょ sha=しゃ shi=し shu=しゅ she=しぇ sho=しょ zya=じゃ
            zyi=じぃ zyu=じゅ zye=じぇ zyo=じょ tya=ちゃ tyi=ちぃ tyu=ちゅ tye=ちぇ tyo=ちょ cha=ちゃ chi=ち chu=ちゅ che=ちぇ cho=ちょ
            cya=ちゃ cyi=ちぃ cyu=ちゅ cye=ちぇ cyo=ちょ dya=ぢゃ dyi=ぢぃ dyu=ぢゅ dye=ぢぇ dyo=ぢょ tsa=つぁ tsi=つぃ tse=つぇ tso=つぉ
            tha=てゃ thi=てぃ t'i=てぃ thu=てゅ the=てぇ tho=てょ t'yu=てゅ dha=でゃ dhi=でぃ d'i=でぃ dhu=でゅ dhe=でぇ dho=でょ d'yu=でゅ
            twa=とぁ twi=とぃ twu=とぅ twe=とぇ two=とぉ t'u=とぅ dwa=どぁ dwi=どぃ dwu=どぅ dwe=どぇ dwo=どぉ d'u=どぅ nya=にゃ nyi=にぃ
            nyu=にゅ nye=にぇ nyo=にょ hya=ひゃ hyi=ひぃ hyu=ひゅ hye=ひぇ hyo=ひょ bya=びゃ byi=びぃ byu=びゅ bye=びぇ byo=びょ pya=ぴゃ
            pyi=ぴぃ pyu=ぴゅ pye=ぴぇ pyo=ぴょ fa=ふぁ fi=ふぃ fu=ふ fe=ふぇ fo=ふぉ fya=ふゃ fyu=ふゅ fyo=ふょ hwa=ふぁ hwi=ふぃ hwe=ふぇ
            hwo=ふぉ hwyu=ふゅ mya=みゃ myi=みぃ myu=みゅ mye=みぇ myo=みょ rya=りゃ ryi=りぃ ryu=りゅ rye=りぇ ryo=りょ n'=ん nn=ん n=ん
            xn=ん a=あ i=い u=う wu=う e=え o=お xa=ぁ xi=ぃ xu=ぅ xe=ぇ xo=ぉ la=ぁ li=ぃ lu=ぅ le=ぇ lo=ぉ lyi=ぃ xyi=ぃ lye=ぇ
            xye=ぇ ye=いぇ ka=か ki=き ku=く ke=け ko=こ xka=ヵ xke=ヶ lka=ヵ lke=ヶ ga=が gi=ぎ gu=ぐ ge=げ go=ご sa=さ si=し su=す
            se=せ so=そ ca=か ci=し cu=く ce=せ co=こ qa=くぁ qi=くぃ qu=く qe=くぇ qo=くぉ kwa=くぁ kwi=くぃ kwu=くぅ kwe=くぇ kwo=くぉ
            gwa=ぐぁ gwi=ぐぃ gwu=ぐぅ gwe=ぐぇ gwo=ぐぉ swa=すぁ swi=すぃ swu=すぅ swe=すぇ swo=すぉ zwa=ずぁ zwi=ずぃ zwu=ずぅ zwe=ずぇ
            zwo=ずぉ za=ざ zi=じ zu=ず ze=ぜ zo=ぞ ja=じゃ ji=じ ju=じゅ je=じぇ jo=じょ jya=じゃ jyi=じぃ jyu=じゅ jye=じぇ jyo=じょ ta=た
            ti=ち tu=つ tsu=つ te=て to=と da=だ di=ぢ du=づ de=で do=ど xtu=っ xtsu=っ ltu=っ ltsu=っ na=な ni=に nu=ぬ ne=ね
            no=の ha=は hi=ひ hu=ふ fu=ふ he=へ ho=ほ ba=ば bi=び bu=ぶ be=べ bo=ぼ pa=ぱ pi=ぴ pu=ぷ pe=ぺ po=ぽ ma=ま mi=み mu=む
            me=め mo=も xya=ゃ lya=ゃ ya=や wyi=ゐ xyu=ゅ lyu=ゅ yu=ゆ wye=ゑ xyo=ょ lyo=ょ yo=よ ra=ら ri=り ru=る re=れ ro=ろ
            xwa=ゎ lwa=ゎ wa=わ wi=うぃ we=うぇ wo=を wha=うぁ whi=うぃ whu=う whe=うぇ who=うぉ
    """.trim()

        for (line in raw.split(Regex("\\s+"))) {
            val (romaji, right) = line.substringBefore('=') to line.substringAfter('=')
            // A token with no "|" leaves nothing pending: "ka=か" gives ("か", ""), while "kk=っ|k"
            // gives ("っ", "k").
            val (now, future) = right.split('|', limit = 2).let {
                it[0] to it.getOrElse(1) { "" }
            }
            // A repeated key, such as "fu", keeps its last entry.
            put(romaji, now to future)
        }
    }

    /**
     * Prefix set: every non-empty proper prefix of every key in the table.
     * Used to decide whether to hold a romaji tail or flush it.
     */
    private val prefixes: Set<String> = buildSet {
        for (key in table.keys) {
            for (len in 1 until key.length) {
                add(key.substring(0, len))
            }
        }
    }

    /**
     * Converts [romaji] through the table. Returns [romaji] unchanged when
     * it is not a key.
     */
    fun lookupKana(romaji: String): String =
        table[romaji]?.let { (a, b) -> a + b } ?: romaji

    /**
     * Converts the pending romaji at the end of [text] to kana and leaves
     * the rest of [text] unchanged.
     */
    fun convert(text: String): String {
        val pending = findPendingRomaji(text)
        // The pending run is always a suffix of text, so dropping its length removes exactly that
        // run.
        val stable = text.dropLast(pending.length)
        return stable + lookupKana(pending)
    }

    /**
     * Returns the longest tail of [text], at most three characters, that is
     * a prefix of some table key, or an empty string if there is none.
     */
    fun findPendingRomaji(text: String): String {
        // Three is enough because the longest keys, such as "xtsu", have four characters, so no
        // proper prefix is longer. Trying longer tails first keeps "ts" over "s".
        for (len in minOf(3, text.length) downTo 1) {
            val tail = text.substring(text.length - len)
            if (tail in prefixes) return tail
        }
        return ""
    }

    /**
     * Compute the replacement emitted when the user types [c] with the
     * current in-flight [pending] romaji. Returns a [Pair] of
     * (replacement, newPending).
     */
    fun resolveKana(pending: String, c: Char): Pair<String, String> {
        val candidate = pending + c
        // Prefixes are checked before keys, so a run that is both waits for another letter: "n"
        // stays pending because "na" exists, and "ww" waits because "www" exists.
        if (candidate in prefixes) return "" to candidate
        table[candidate]?.let { return it }
        if (pending.isEmpty()) {
            // Nothing to flush and no key starts with this character:
            // pass it through unchanged.
            return c.toString() to ""
        }
        // Restarting with an empty pending recurses at most once, since the empty-pending path
        // always returns. Example: pending "n" with 'k' flushes "n" through lookupKana, then "k"
        // alone stays pending.
        val (repl, newPending) = resolveKana("", c)
        return lookupKana(pending) + repl to newPending
    }

    /**
     * Applies [atom] typed after [text]. Letters a-z, `'` and `-` extend the
     * pending romaji at the end of [text] via [resolveKana]; any other atom
     * flushes the pending romaji as kana, followed by the atom.
     *
     * Returns the length of the pending romaji that is replaced and the
     * replacement, or (0, [atom]) when nothing converts.
     */
    override fun apply(text: String, atom: String): Pair<Int, String> {
        // An empty atom changes nothing. Otherwise only its first character is examined.
        val c = atom.firstOrNull() ?: return 0 to atom
        val pending = findPendingRomaji(text)
        // Uppercase letters and digits take the flush branch.
        return if (c in 'a'..'z' || c == '\'' || c == '-') {
            val (repl, newPending) = resolveKana(pending, c)
            // Nothing pending and nothing converted: the atom passes
            // through unchanged.
            val out = repl + newPending
            // Otherwise the whole pending run is replaced. For example, "k" followed by 'a'
            // replaces one character with the result built from "か".
            if (pending.isEmpty() && out == atom) 0 to atom else pending.length to out
        } else {
            val out = lookupKana(pending)
            // A pending run that is not a key, such as "k", stays raw, and the atom is inserted
            // after it without replacing anything.
            if (out == pending) 0 to atom else pending.length to out + atom
        }
    }

}
