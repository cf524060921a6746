package app.keyboard

/**
 * How a key's hints join its popup keys. The hint switches are applied when the keys are built
 * (LayoutManager gives each key its one hint as the popup's main key), so nothing more is set here.
 */
class KeyHintConfig {
    companion object {
        fun create(): KeyHintConfig = KeyHintConfig()
    }
}
