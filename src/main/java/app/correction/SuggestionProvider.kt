package app.correction

/**
 * Source of ranked suggestion candidates from the bundled dictionary and the
 * user-history store.
 *
 * The two searchers are rebuilt only when the keyboard layout changes (or on
 * first use) and share one [DecodeCache]; [suggest] is synchronized, so
 * concurrent calls are serialised.
 */
internal class SuggestionProvider(
    private val decoder: DecoderEngine,
) {
    @Volatile
    private var keyboard: KeyboardLayout? = null

    private var pack: BeamSearcher? = null
    private var user: BeamSearcher? = null

    @Synchronized
    fun suggest(
        kb: KeyboardLayout,
        input: InputState,
        params: GlideParams,
        isFinal: Boolean,
    ): kotlin.Pair<List<Scored>, List<Scored>> {
        if (keyboard != kb || pack == null) {
            keyboard = kb
            val cache = DecodeCache()
            pack = BeamSearcher(
                decoder.packedIndex(), kb,
                SourceSelector(
                    decoder,
                    SelectionContext.Bundled
                ),
                params,
                cache
            )
            user = BeamSearcher(
                decoder.store().userTrie(), kb,
                SourceSelector(
                    decoder,
                    SelectionContext.User
                ),
                params,
                cache
            )
        }
        // Refresh the parameters of both searchers for this call.
        val pack = pack!!
        pack.setParams(params)
        val user = user!!
        user.setParams(params)

        val dict = pack.search(
            input, params.rescoreCount,
            isFinal
        )
        // User-history candidates are searched only when the user store has entries.
        val history =
            if (decoder.store().count() > 0) {
                user.search(input, 8, isFinal)
            } else {
                emptyList()
            }
        return kotlin.Pair(dict, history)
    }
}
