package app.spelling

/** The one language spoken on a card ([primary]) and the languages offered with it. */
data class CardLanguages(
    val primary: String,
    val languages: List<String>,
)
