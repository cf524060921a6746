/*
 * Wraps one text fragment as a SuggestionPart with a short readable string form.
 */
package app.nextsentence

data class JoinFragment(
  val fragment: String
) : SuggestionPart {
  override fun toString(): String = "Join(fragment=$fragment)"
}
