package app.theme3

/** When the keyboard uses its night theme. */
enum class ThemeDisplayMode {
    ALWAYS_NIGHT,
}
