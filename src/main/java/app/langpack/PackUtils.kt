package app.langpack

import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap

// pure helpers behind PackScheduler, free of android and logging
object PackUtils {
  /**
   * ten minutes, 600000 ms
   */
  private const val UNVALIDATED_COOLDOWN_MS = 10 * 60 * 1000L

  // strips query parameters from a url before it is reported
  private val URL_QUERY = Regex("\\?\\S*=\\S*")

  // backend error details as structured fields, empty unless the backend
  // reported no such pack. the url loses its query and is capped at 200
  // chars, a missing url or raw kind falls back to unknown. network is the
  // lowercased state name
  fun errorDetails(
    noSuchPack: Boolean,
    url: String?,
    raw: String?,
    network: ValidationState?
  ): Map<String, Any?> {
    if (!noSuchPack) return emptyMap()
    // the query is stripped before trimming and the 200-char cap, so a long query never uses up
    // the cap
    val clean = url?.replace(URL_QUERY, "")?.trim().orEmpty().take(200)
    val detail: Any = when {
      // a blank raw kind counts as missing
      raw != null && !raw.isBlank() -> raw
      else -> "unknown"
    }
    val base = mutableMapOf(
      "error" to clean.ifBlank { "unknown" },
      "error_kind" to detail
    )
    // the network field is left out entirely when no state is given
    network?.let { base["network"] = it.name.lowercase() }
    return base
  }

  /**
   * appends lang to out at most once. a lang in resume has no target and is always added, as is
   * one absent from byBytes. otherwise the cursor must exist and be strictly greater than its
   * byBytes entry
   */
  fun addIfEligible(
    out: ArrayList<String>,
    resume: HashSet<String>,
    byBytes: Map<String, Int>,
    cursor: LinkedHashMap<String, Int>,
    lang: String
  ) {
    if (lang in out) return
    val target = if (lang in resume) null else byBytes[lang]
    val current = cursor[lang]
    // eligible when there is no target or the cursor is strictly past it
    if (target == null || (current != null && current > target)) out += lang
  }

  // languages and scripts that have no pack
  private val WITHOUT_PACK = setOf("jv-Java", "ipa", "hoc", "zh")

  // legacy codes and the current code their pack lives under
  private val LEGACY_LANGUAGE_CODES = mapOf("iw" to "he", "in" to "id", "ji" to "yi")

  fun getLanguageVariants(language: String): List<String> {
    // normalize underscores to hyphens before any code-specific rule
    var device = language.trim().replace('_', '-')
    if (device.isEmpty()) return emptyList()
    // hi-US becomes hi-Latn first, so it then takes the script branch below
    if (device.equals("hi-US", ignoreCase = true)) device = "hi-Latn"
    // only the primary subtag is looked up, case-insensitively, and the rest is kept as written,
    // e.g. iw-IL becomes he-IL
    device = LEGACY_LANGUAGE_CODES[device.substringBefore('-').lowercase()]
      ?.plus(device.substring(device.indexOf('-').let { if (it < 0) device.length else it }))
      ?: device
    val primary = device.substringBefore('-')
    if (primary.lowercase() in WITHOUT_PACK) return emptyList()
    // every English locale shares the single en_US pack
    if (primary.equals("en", ignoreCase = true)) return listOf("en_US")
    val parts = device.split('-')
    // a script subtag is four letters, so a code like C64x is not one
    if (parts.size >= 2 && parts[1].length == 4 && parts[1].all { it.isLetter() }) {
      // compared in canonical case so jv-java still matches jv-Java in WITHOUT_PACK
      val combined = parts[0].lowercase() + "-" + parts[1]
        .lowercase().replaceFirstChar { it.uppercase() }
      if (combined in WITHOUT_PACK) return emptyList()
      // the region is dropped and the primary is not added, e.g. sr-cyrl-RS gives only sr-Cyrl
      return listOf(parts[0] + "-" + parts[1].replaceFirstChar { it.uppercase() })
    }
    // de-AT gives de-AT and de, plain de gives de once
    return listOf(device, primary).distinct()
  }

  // zh resolves to the zh pack only for pinyin, every other language
  // goes through getLanguageVariants
  fun getPackLanguages(language: String): List<String> {
    // zh is detected with either separator, so zh_TW and zh-TW both land here
    if (!language.trim().substringBefore('-').substringBefore('_').equals("zh", ignoreCase = true)) {
      return getLanguageVariants(language)
    }
    if (language.contains("pinyin", ignoreCase = true)) return listOf("zh")
    return emptyList()
  }

  // last part of a backoff key "<language>.<field>"
  private val BACKOFF_FIELDS = setOf(
    "failures", "noSuchPack", "rejected", "lastAttempt",
    "lastUnvalidatedFailure", "unvalidatedFailures"
  )

  // backoff keys whose language is neither enabled (directly or as a
  // variant) nor failed, so they no longer belong to pending work
  fun pendingBackoffKeys(
    keys: Set<String>,
    enabledLanguages: List<String>,
    failed: HashSet<String>
  ): List<String> {
    // with nothing enabled no key is returned
    if (enabledLanguages.isEmpty()) return emptyList()
    // en_US is always on device, so its keys are kept
    val onDevice = hashSetOf("en_US")
    for (lang in enabledLanguages) onDevice.addAll(getLanguageVariants(lang))
    // a key with no dot has an empty language and is skipped. the language is the text before the
    // first dot, the field the text after the last
    return keys.filter { key ->
      key.substringBefore('.', "").isNotEmpty() &&
        key.substringAfterLast('.') in BACKOFF_FIELDS &&
        key.substringBefore('.', "") !in onDevice &&
        key.substringBefore('.', "") !in failed
    }
  }

  /**
   * packs expected by neither the enabled languages nor en_US, and not failed
   */
  fun missingLanguages(
    packs: HashSet<String>,
    enabledLanguages: List<String>,
    failed: HashSet<String> = hashSetOf()
  ): List<String> {
    val manifest = hashSetOf("en_US")
    for (lang in enabledLanguages) manifest.addAll(getLanguageVariants(lang))
    return packs.filter { it !in manifest && it !in failed }.distinct()
  }

  /**
   * keeps order, drops every entry with that id
   */
  fun valuesExcludingId(id: Long, resume: List<Pair<Long, String>>) =
    resume.filter { it.first != id }.map { it.second }

  // whether one pack may be attempted now. never without a network, always
  // for a newly added subtype. an unvalidated network waits out a cooldown
  // after its last failure, repeated failures back off from one hour up to
  // a day, and no-such-pack or rejected packs wait a full day
  fun isAttemptAllowed(
    reason: TriggerReason,
    lastAttemptMs: Long,
    failures: Int,
    noSuchPack: Boolean,
    nowMs: Long,
    networkState: ValidationState,
    lastUnvalidatedFailureMs: Long = 0,
    rejected: Boolean = false
  ): Boolean {
    // checked first, so even a newly added subtype needs a network
    if (networkState == ValidationState.NONE) return false
    if (reason == TriggerReason.SUBTYPE_ADDED) return true
    // the cooldown applies only on an unvalidated network
    if (networkState == ValidationState.UNVALIDATED &&
      lastUnvalidatedFailureMs.isSet &&
      nowMs - lastUnvalidatedFailureMs < UNVALIDATED_COOLDOWN_MS
    ) return false
    // no recorded attempt or no failures means no backoff
    if (!lastAttemptMs.isSet || failures == 0) return true
    return nowMs - lastAttemptMs >= when {
      noSuchPack || rejected -> 24 * 60 * 60 * 1000L
      else -> (1L shl failures.minus(1).coerceIn(0, 5))
        .times(60 * 60 * 1000L).coerceAtMost(24 * 60 * 60 * 1000L)
    }
  }

  // zero or negative timestamps mean never recorded
  private val Long.isSet get() = this > 0L

  // whether only a validated network is missing for this attempt to be
  // allowed
  fun wouldBecomeAllowedOnValidation(
    reason: TriggerReason,
    lastAttemptMs: Long,
    failures: Int,
    noSuchPack: Boolean,
    nowMs: Long,
    networkState: ValidationState,
    lastUnvalidatedFailureMs: Long,
    rejected: Boolean = false
  ): Boolean {
    // already validated, so validation cannot change the result
    if (networkState == ValidationState.VALIDATED) return false
    if (isAttemptAllowed(reason, lastAttemptMs, failures, noSuchPack, nowMs, networkState, lastUnvalidatedFailureMs, rejected)) return false
    // same inputs with only the network state changed
    return isAttemptAllowed(reason, lastAttemptMs, failures, noSuchPack, nowMs, ValidationState.VALIDATED, lastUnvalidatedFailureMs, rejected)
  }

  // "http_<code>", "empty_body" and "rejected..." reasons are permanent,
  // anything else, null included, is retried
  fun isRetryableFailure(reason: String?): Boolean {
    // trimmed, so surrounding whitespace does not hide a permanent reason. matching is
    // case-sensitive
    val clean = reason?.trim().orEmpty()
    return when {
      clean.startsWith("http_") -> false
      clean == "empty_body" -> false
      clean.startsWith("rejected") -> false
      else -> true
    }
  }
}
