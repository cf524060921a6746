package app.suggest

// One conversion choice from the romanization-converter model, measured in characters of the
// buffer it starts from.
data class Candidate(
  // The converted text shown on the candidate bar and committed on selection.
  val text: String,
  // Characters of the raw buffer this word covers.
  val consumed: Int,
)
