package app.correction

/**
 * Tuning parameters of the correction decoder. The companion holds the named
 * typing profiles.
 */
data class DecodePolicy(
    /* ---- Static commit ---- */
    val commitMargin: Double,      // candidate score must beat the original word by at least this
    val oovLog10: Double,          // assumed log10(p) of a word not in the word list
    val rareOverrideMargin: Double,// rare-word leader must beat the original by at least this
    val lmWeight: Double,          // multiplier on sentence-LM gain in the commit score

    /* ---- Real-word pass ---- */
    val realWordMargin: Double,    // context delta needed to replace a rare real word
    val realWordMidMargin: Double, // context delta needed to replace a mid-frequency real word
    val midQ: Int,                 // frequency level above which a real word is "mid-frequency"
    val multiEditMargin: Double,   // extra delta demanded when the replacement is > 1 edit away

    /* ---- Candidate generation ---- */
    val budget2: Double,           // weighted-edit budget for words of ≤ 2 letters
    val budget4: Double,           // ... for ≤ 4 letters
    val candidateMaxQ: Int,        // limit on db entries considered as candidate targets
    val firstLetterPenalty: Double,// edit cost when the first letters differ
    val insertCost: Double,        // insertion cost
    val rareCandidateMargin: Double,// extra delta a candidate must show to reach the rare-word list
    val rareCandidateQ: Int,       // q-value of the rare tier
    /* ---- Correction-quality knobs ---- */
    val extraSlipMaxLength: Int,   // wrong word up to this long follows the 2-edit slip rows
    val phoneticBonus: Double,     // flat cost discount for a same-length different-first-letter sound-alike (0 = off)
    val knownTypoBonus: Double,    // score bonus for a known-typo entry
    val knownTypoGrade: Double,    // reward grade for a known-typo entry
    val nextWordBigramMix: Double, // next-word predictions: raw backoff weight for interpolation with unigrams
    val nextWordUnigramMix: Double,// next-word predictions: raw unigram weight in the interpolation
    val nextWordCandidates: Int,   // next-word predictions: how many suggestions the strip shows
    val nextWordUnigramHead: Int,  // next-word predictions: only the top-K most frequent words fill the discovery slot
    val nextWordSoftFloor: Boolean,// next-word predictions: soft floor for current-prefix extensions
    val nextWordFunctionSlot: Int, // next-word predictions: reserves at most this many high-function continuations
    val nextWordRanker: Boolean,   // next-word predictions: ranker re-scores the bigram children
    val nextWordTrees: Boolean,    // next-word predictions: use context-sensitive trees
    val nextWordTreeLmWeight: Double, // LM weight for the next-word trees
    val candidateTrees: Boolean,   // expose context-sensitive word-level trees inside correction scoring
    val commitThresholdLogistic: Double, // calibrated commit floor for the logistic model
    val commitThreshold: Double,   // calibrated commit floor (linear model)
    val commitThresholdNoContext: Double, // floor when no familiar word anchors it
    val richCommitModel: Boolean,  // rich model as active scorer (LM included)
    val treeCommitModel: Boolean,  // context-tree commit model
    val dictionaryOnlyThreshold: Double, // floor for dictionary-only candidates
    val protectedOverrideThreshold: Double, // threshold for overriding a protected word
    val apostropheBonus: Double,   // cost discount pulling a candidate toward the apostrophed
    val apostropheBonusMinQ: Int,  // ... forms bank
    val realWordGuards: Boolean,   // guards on the real-word pass
    val phoneticOnShorter: Boolean,// phonetic matching for shorter words too
    val shortTransposeCost: Double,// cost of an adjacent swap in a short word
    val longTransposeCost: Double, // cost of an adjacent swap in a longer word

    /* ---- No-context gate ---- */
    val noContextExtraMargin: Double, // added to realWordMargin when the earlier word
                                       // gives no usable context
    val noContextMaxLength: Int,       // length limit for the no-context gate

    /* ---- Length slope ----
     * Word-length dependence of the unknown-word cost: per letter past 4
     * (clamped to -1..8) the assumed log10(p) of an unknown word drops by
     * oovSlope, so a long rare candidate does not beat its own misspelling
     * by construction. */
    val oovSlope: Double,
    val apostropheMargin: Double,      // margin for apostrophed forms
    val learnedChannel: Boolean,       // use the learned channel model
    val channelScale: Double,          // multiplies the channel term
    val completionLengthBonus: Double, // small completion-path prior toward complete intended words
    val maxCompletions: Int,           // maximum number of completions
    val contextCompletions: Int,       // completions drawn from context
    val reserveCompletionSlot: Boolean,
    val commitFloor: DecodePolicy?,    // policy that gates the final commit, if any
) {
    /** Profile constructor: the masks switch the remaining fields between their two preset values. */
    constructor(
        rareOverrideMargin: Double, lmWeight: Double, budget2: Double, firstLetterPenalty: Double, insertCost: Double,
        extraSlipMaxLength: Int, phoneticBonus: Double, phoneticOnShorter: Boolean, shortTransposeCost: Double,
        loserI: Int, loserII: Int,
    ) : this(
        commitMargin = 1.0, oovLog10 = -6.0,
        rareOverrideMargin = rareOverrideMargin,
        lmWeight = lmWeight,
        realWordMargin = if (loserI and 16 != 0) 0.0 else 2.0,
        realWordMidMargin = if (loserI and 32 != 0) 0.0 else 1.5,
        midQ = 190, multiEditMargin = 0.0,
        budget2 = budget2, budget4 = 1.0, candidateMaxQ = 255, firstLetterPenalty = firstLetterPenalty,
        insertCost = insertCost, rareCandidateMargin = 0.0, rareCandidateQ = 200,
        extraSlipMaxLength = extraSlipMaxLength, phoneticBonus = phoneticBonus,
        knownTypoBonus = 0.8, knownTypoGrade = 0.0,
        nextWordBigramMix = 0.0, nextWordUnigramMix = 0.0,
        nextWordCandidates = 5,
        nextWordUnigramHead = 200,
        nextWordSoftFloor = false, nextWordFunctionSlot = 0, nextWordRanker = false,
        nextWordTrees = loserI and 67_108_864 != 0,
        nextWordTreeLmWeight = 4.0,
        candidateTrees = loserI and 268_435_456 != 0,
        commitThresholdLogistic = 0.55, commitThreshold = if (loserI and 1_073_741_824 != 0) 0.0 else 0.70,
        commitThresholdNoContext = if (loserI and Int.MIN_VALUE != 0) 0.0 else 0.40,
        richCommitModel = loserII and 1 == 0,
        treeCommitModel = loserII and 2 != 0,
        dictionaryOnlyThreshold = if (loserII and 4 != 0) 0.0 else 0.65,
        protectedOverrideThreshold = if (loserII and 8 != 0) 0.0 else 0.80,
        apostropheBonus = if (loserII and 16 != 0) 0.0 else 1.00,
        apostropheBonusMinQ = 200,
        realWordGuards = loserII and 64 == 0,
        phoneticOnShorter = phoneticOnShorter,
        shortTransposeCost = shortTransposeCost,
        longTransposeCost = if (loserII and 512 != 0) -0.6 else -0.9,
        noContextExtraMargin = if (loserII and 1024 != 0) 0.0 else 1.0,
        noContextMaxLength = 5,
        oovSlope = if (loserII and 4096 != 0) 0.3 else 0.4,
        apostropheMargin = if (loserII and 8192 != 0) 0.0 else 1.0,
        learnedChannel = loserII and 16_384 == 0,
        channelScale = 0.45,
        completionLengthBonus = 0.0,
        maxCompletions = 12,
        contextCompletions = if (loserII and 262_144 == 0) 300 else 0,
        reserveCompletionSlot = false,
        commitFloor = null,
    )

    /** Variant that commits against the logistic threshold. It also switches off
     * the tree flags and the tree commit model; the commit floor gets the same
     * treatment. */
    val logisticThresholdPolicy: DecodePolicy get() = copyWithOverrides(
        this,
        commitThreshold = if (commitThreshold > 0.0) commitThresholdLogistic else commitThreshold,
        commitFloor = commitFloor?.logisticThresholdPolicy,
        loserI = -1_409_286_145,
        loserII = 1_048_573,
    )

    // Budget tiers by originalQ: up to 2 uses budget2, 3..4 uses budget4, 5..7 a fixed 2.0 and 8
    // or more a fixed 3.0. Only the two lowest tiers are tunable through applyDelta.
    fun budgetFor(originalQ: Int): Double = when {
        originalQ <= 2 -> budget2
        originalQ <= 4 -> budget4
        originalQ <= 7 -> 2.0
        else -> 3.0
    }

    // The offset is clamped to -1..8, so every length up to 3 gets the same value and every length
    // from 12 on does too. With oovLog10 = -6.0 and oovSlope = 0.4: length 3 gives -6.0 + 0.4 =
    // -5.6, length 10 gives -6.0 - 2.4 = -8.4, and length 20 gives -6.0 - 3.2 = -9.2.
    fun oovLog10ForLength(length: Int): Double = oovLog10 - oovSlope * (length - 4).coerceIn(-1, 8)

    /** Applies a per-field tuning delta. Missing or non-finite entries count as
     * zero and every entry is clamped to ±3; the commit thresholds stay within
     * 0.05..0.99. The result keeps commitMargin ≥ 0, lmWeight and channelScale
     * ≥ 0.1 and insertCost ≤ 0. The commit floor receives the same delta. */
    fun applyDelta(delta: Map<String, Double>): DecodePolicy {
        // An empty delta returns this same instance. Any other map, even one without known keys,
        // goes through copyWithOverrides, so the mask rules below still apply.
        if (delta.isEmpty()) return this
        // Every lookup goes through deltaValue, so each applied entry already lies within ±3
        // before it is added.
        fun v(key: String) = deltaValue(key, delta)
        // Each field gets its sum only where its mask bit is clear; a set bit keeps this policy's
        // value, so a key can be read and still have no effect. The key "commitThreshold" shifts
        // both the linear and the logistic threshold. A threshold at 0.0 stays 0.0; a positive one
        // is clamped, e.g. 0.70 + 0.4 = 1.10 becomes 0.99. extraSlipMaxLength takes the rounded
        // delta (Math.rint rounds halves to even, so 2.5 adds 2) and never drops below 0. The
        // floor is tuned recursively with the same map, and the recursion stops at the first
        // policy whose commitFloor is null.
        val tuned = copyWithOverrides(
            this,
            commitMargin = commitMargin + v("commitMargin"),
            oovLog10 = oovLog10 + v("oovLog10"),
            rareOverrideMargin = rareOverrideMargin + v("rareOverrideMargin"),
            lmWeight = lmWeight + v("lmWeight"),
            realWordMargin = realWordMargin + v("realWordMargin"),
            realWordMidMargin = realWordMidMargin + v("realWordMidMargin"),
            budget2 = budget2 + v("budget2"),
            budget4 = budget4 + v("budget4"),
            insertCost = insertCost + v("insertCost"),
            shortTransposeCost = shortTransposeCost + v("shortTransposeCost"),
            longTransposeCost = longTransposeCost + v("longTransposeCost"),
            commitThreshold = if (commitThreshold > 0.0) (commitThreshold + v("commitThreshold")).coerceIn(0.05, 0.99) else commitThreshold,
            commitThresholdLogistic = if (commitThresholdLogistic > 0.0) (commitThresholdLogistic + v("commitThreshold")).coerceIn(0.05, 0.99) else commitThresholdLogistic,
            commitThresholdNoContext = if (commitThresholdNoContext > 0.0) (commitThresholdNoContext + v("commitThresholdNoContext")).coerceIn(0.05, 0.99) else commitThresholdNoContext,
            noContextExtraMargin = noContextExtraMargin + v("noContextExtraMargin"),
            oovSlope = oovSlope + v("oovSlope"),
            channelScale = channelScale + v("channelScale"),
            phoneticBonus = phoneticBonus + v("phoneticBonus"),
            extraSlipMaxLength = (extraSlipMaxLength + Math.rint(v("extraSlipMaxLength")).toInt()).coerceAtLeast(0),
            commitFloor = commitFloor?.applyDelta(delta),
            loserI = 536_767_680,
            loserII = 1_009_919,
        )
        // The bounds are applied after all sums, so they hold whatever the delta was. Because
        // tuned is the base here, fields whose mask bit is set keep their tuned values. A positive
        // insertCost becomes 0.0. For example, commitMargin 1.0 with a delta of -3.0 gives -2.0,
        // which becomes 0.0.
        return copyWithOverrides(
            tuned,
            commitMargin = tuned.commitMargin.coerceAtLeast(0.0),
            lmWeight = tuned.lmWeight.coerceAtLeast(0.1),
            channelScale = tuned.channelScale.coerceAtLeast(0.1),
            insertCost = if (tuned.insertCost > 0.0) 0.0 else tuned.insertCost,
            loserI = -4106,
            loserII = 2_064_383,
        )
    }

    // Property initializers run top to bottom, so normalPolicy has to be set before the profiles
    // that copy it. Moving those profiles above it would make them read an uninitialized value.
    companion object {
        /**
         * Positional arguments of the profile constructor: rareOverrideMargin 1.5, lmWeight 0.9,
         * budget2 1.0, firstLetterPenalty 0.0, insertCost -1.0, extraSlipMaxLength 4,
         * phoneticBonus 0.3, phoneticOnShorter false and shortTransposeCost -1.2, followed by the
         * two masks.
         */
        private val phonePolicy: DecodePolicy =
            DecodePolicy(1.5, 0.9, 1.0, 0.0, -1.0, 4, 0.3, false, -1.2, 536_765_568, 1_771_554)

        /**
         * This is the same instance as phonePolicy, not a copy.
         */
        val normalPolicy: DecodePolicy = phonePolicy

        /**
         * Positional arguments follow the parameter order of copyWithOverrides. A value only takes
         * effect where its mask bit is clear, so a 0.0 or false in this list may be ignored in
         * favour of normalPolicy's field. The last value before the masks is commitFloor, null
         * here.
         */
        val conservativePolicy: DecodePolicy = copyWithOverrides(
            normalPolicy, 1.25, -5.2, 2.5, 0.0, 2.5, 2.0, 0.0, 0.0, 0.0, 0, 0.0, 0.75,
            0.75, 0.60, 0.80, 0.0, 0.0, 0.0, 0.0, false, 0.0, null, 536_838_088, 2_097_146,
        )

        /**
         * Same layout as conservativePolicy, but normalPolicy is passed as the commit floor. It
         * replaces the base's floor only where the loserII bit 1_048_576 is clear.
         */
        val aggressivePolicy: DecodePolicy = copyWithOverrides(
            normalPolicy, 0.75, -6.4, 1.0, 0.0, 1.5, 1.0, 0.0, 0.0, 0.0, 0, 0.0, 0.5,
            0.6, 0.4, 0.55, 0.0, 0.0, 0.0, 0.0, false, 0.0, normalPolicy, 536_870_856, 1_048_570,
        )

        /**
         * Uses named arguments to the profile constructor, so argument order does not matter here,
         * unlike the positional profiles above.
         */
        private val LEGACY_4_0: DecodePolicy = DecodePolicy(
            rareOverrideMargin = 4.0,
            lmWeight = 0.8,
            budget2 = 0.5,
            firstLetterPenalty = -0.7,
            insertCost = -1.2,
            extraSlipMaxLength = 0,
            phoneticBonus = 0.7,
            phoneticOnShorter = true,
            shortTransposeCost = -0.6,
            loserI = -335_649_552,
            loserII = 2_096_765,
        )

        /** The keys that applyDelta reads; other keys are ignored. */
        val deltaKeys: Set<String> = setOf("commitMargin", "oovLog10", "rareOverrideMargin", "lmWeight", "realWordMargin", "realWordMidMargin", "commitThreshold", "commitThresholdNoContext", "noContextExtraMargin", "oovSlope", "insertCost", "longTransposeCost", "shortTransposeCost", "channelScale", "phoneticBonus", "budget2", "budget4", "extraSlipMaxLength")

        /**
         * Returns 0.0 for a missing key; otherwise the entry is clamped to ±3.
         */
        private fun deltaValue(key: String, delta: Map<String, Double>): Double {
            val x = delta[key]
            // NaN fails every comparison and infinities exceed Double.MAX_VALUE, so both count as
            // 0.0. For example, 7.5 becomes 3.0 and -0.4 stays -0.4.
            return if (x != null && Math.abs(x) <= Double.MAX_VALUE) x.coerceIn(-3.0, 3.0) else 0.0
        }

        /** Copies base with the given values; a set bit in the masks keeps base's
         * field instead. The tree flags and the rich/tree commit models become
         * false unless their bit is set. */
        private fun copyWithOverrides(
            base: DecodePolicy,
            commitMargin: Double = base.commitMargin,
            oovLog10: Double = base.oovLog10,
            rareOverrideMargin: Double = base.rareOverrideMargin,
            lmWeight: Double = base.lmWeight,
            realWordMargin: Double = base.realWordMargin,
            realWordMidMargin: Double = base.realWordMidMargin,
            budget2: Double = base.budget2,
            budget4: Double = base.budget4,
            insertCost: Double = base.insertCost,
            extraSlipMaxLength: Int = base.extraSlipMaxLength,
            phoneticBonus: Double = base.phoneticBonus,
            commitThresholdLogistic: Double = base.commitThresholdLogistic,
            commitThreshold: Double = base.commitThreshold,
            commitThresholdNoContext: Double = base.commitThresholdNoContext,
            dictionaryOnlyThreshold: Double = base.dictionaryOnlyThreshold,
            shortTransposeCost: Double = base.shortTransposeCost,
            longTransposeCost: Double = base.longTransposeCost,
            noContextExtraMargin: Double = base.noContextExtraMargin,
            oovSlope: Double = base.oovSlope,
            learnedChannel: Boolean = base.learnedChannel,
            channelScale: Double = base.channelScale,
            commitFloor: DecodePolicy? = base.commitFloor,
            loserI: Int = 0,
            loserII: Int = 0,
        ): DecodePolicy = DecodePolicy(
            if (loserI and 1 != 0) base.commitMargin else commitMargin,
            if (loserI and 2 != 0) base.oovLog10 else oovLog10,
            if (loserI and 4 != 0) base.rareOverrideMargin else rareOverrideMargin,
            if (loserI and 8 != 0) base.lmWeight else lmWeight,
            if (loserI and 16 != 0) base.realWordMargin else realWordMargin,
            if (loserI and 32 != 0) base.realWordMidMargin else realWordMidMargin,
            base.midQ,
            base.multiEditMargin,
            if (loserI and 256 != 0) base.budget2 else budget2,
            if (loserI and 512 != 0) base.budget4 else budget4,
            base.candidateMaxQ,
            base.firstLetterPenalty,
            if (loserI and 4096 != 0) base.insertCost else insertCost,
            base.rareCandidateMargin,
            base.rareCandidateQ,
            if (loserI and 32768 != 0) base.extraSlipMaxLength else extraSlipMaxLength,
            if (loserI and 65536 != 0) base.phoneticBonus else phoneticBonus,
            base.knownTypoBonus,
            base.knownTypoGrade,
            base.nextWordBigramMix,
            base.nextWordUnigramMix,
            base.nextWordCandidates,
            base.nextWordUnigramHead,
            base.nextWordSoftFloor,
            base.nextWordFunctionSlot,
            base.nextWordRanker,
            if (loserI and 67_108_864 != 0) base.nextWordTrees else false,
            base.nextWordTreeLmWeight,
            if (loserI and 268_435_456 != 0) base.candidateTrees else false,
            if (loserI and 536_870_912 != 0) base.commitThresholdLogistic else commitThresholdLogistic,
            if (loserI and 1_073_741_824 != 0) base.commitThreshold else commitThreshold,
            if (loserI and Int.MIN_VALUE != 0) base.commitThresholdNoContext else commitThresholdNoContext,
            if (loserII and 1 != 0) base.richCommitModel else false,
            if (loserII and 2 != 0) base.treeCommitModel else false,
            if (loserII and 4 != 0) base.dictionaryOnlyThreshold else dictionaryOnlyThreshold,
            base.protectedOverrideThreshold,
            base.apostropheBonus,
            base.apostropheBonusMinQ,
            base.realWordGuards,
            base.phoneticOnShorter,
            if (loserII and 256 != 0) base.shortTransposeCost else shortTransposeCost,
            if (loserII and 512 != 0) base.longTransposeCost else longTransposeCost,
            if (loserII and 1024 != 0) base.noContextExtraMargin else noContextExtraMargin,
            base.noContextMaxLength,
            if (loserII and 4096 != 0) base.oovSlope else oovSlope,
            base.apostropheMargin,
            if (loserII and 16_384 != 0) base.learnedChannel else learnedChannel,
            if (loserII and 32_768 != 0) base.channelScale else channelScale,
            base.completionLengthBonus,
            base.maxCompletions,
            base.contextCompletions,
            base.reserveCompletionSlot,
            if (loserII and 1_048_576 != 0) base.commitFloor else commitFloor,
        )
    }
}
