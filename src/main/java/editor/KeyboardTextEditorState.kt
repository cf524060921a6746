package editor

/**
 * The space the keyboard owes after a committed suggestion or glide word: it is typed only when
 * the next word follows. [isCommitted] tells a word committed as plain text from one still
 * composing; the commit's own selection update does not end the state.
 */
class PhantomSpaceState {
    private var active = false
    private var committed = false
    private var ownUpdates = 0
    var candidate: Any? = null
        private set

    fun activate(committed: Boolean, candidate: Any? = null) {
        active = true
        this.committed = committed
        this.candidate = candidate
        ownUpdates = 1
    }

    fun isActive(): Boolean = active

    fun isCommitted(): Boolean = committed

    /** Active for a word that was committed into the field. */
    fun isPresent(): Boolean = active && committed

    fun onSelectionChanged() {
        if (ownUpdates > 0) ownUpdates-- else clear()
    }

    fun clear() {
        active = false
        committed = false
        candidate = null
    }

    fun clearAll() {
        clear()
        ownUpdates = 0
    }
}

/** Selecting text in large steps: while active, selection updates are taken as they come, without reading the field. */
class MassSelectionState(private val editor: KeyboardTextEditor) {
    private var active = false

    fun isActive(): Boolean = active

    fun clear() {
        active = false
    }
}

/** The space after a glide word: [end] is the cursor after it, -1 when there is none. */
data class GlideSpace(val end: Int, val joined: Boolean, val spacedBefore: Boolean) {
    val isActive: Boolean get() = end >= 0

    companion object {
        private val EMPTY = GlideSpace(-1, false, false)

        fun empty(): GlideSpace = EMPTY

        fun shifted(glide: GlideSpace, end: Int): GlideSpace = glide.copy(end = end)
    }
}

/** The run of text written with a pen composer: where it starts, -1 when no run is open. */
class PenRun {
    private var start = -1
    private var cursor = -1
    private var own = false

    fun getStart(): Int = start

    fun isActive(): Boolean = start >= 0

    fun start(position: Int, ownEdit: Boolean) {
        start = position
        cursor = position
        own = ownEdit
    }

    /** Follows the cursor; a cursor before the run start ends the run. */
    fun update(position: Int) {
        if (position < 0 || position < start) clear() else cursor = position
    }

    fun moveTo(position: Int) {
        if (start < 0) start(position, false) else update(position)
    }

    fun clear() {
        start = -1
        cursor = -1
        own = false
    }
}

/** What the editor read of the field for a panel: the text, whether it holds a quote marker, and whether it is only part of the field. */
data class SuggestionRequestResult(val text: String, val hasMarker: Boolean, val partial: Boolean)

/** The field text last sent to an AI panel, kept to put the panel's result back in its place. */
class SentToPanel {
    @Volatile
    private var sent = SuggestionRequestResult("", false, true)

    fun set(result: SuggestionRequestResult) {
        sent = result
    }

    fun get(): SuggestionRequestResult = sent
}

/** Where the cursor stands relative to a typed space. */
enum class TypedSpaceState { AT_SPACE, KEYBOARD_EDIT, MOVED }

/** How a typed symbol treats the spaces around it. */
data class SpaceDecision(
    val swapped: Boolean,
    val addsSpaceAfter: Boolean,
    val replacesSpace: Boolean,
    val movesSpaceBefore: Boolean,
)
