package assist

/**
 * The text of the field as a watcher outside the input connection last reported it, for fields
 * that give the keyboard no text of their own. Off until a watcher reports.
 */
object SentenceWatch {
    @Volatile
    private var text: String? = null

    fun update(text: String?) {
        this.text = text
    }

    fun isEnabled(): Boolean = text != null

    fun current(): String = text ?: ""
}
