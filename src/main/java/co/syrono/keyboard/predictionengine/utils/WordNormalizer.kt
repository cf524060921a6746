/*
 * Resolves language codes such as "en_us" to java.util.Locale objects and lowercases words with
 * the locale it resolves. getLocaleForLanguage lowercases the code and looks it up in localeCache,
 * which init seeds with common codes. On a miss it picks a locale from a fixed when table, and
 * unknown codes fall back to English with a warning. Each miss result is written back to
 * localeCache, so the cache is state shared by all later calls and grows by one entry per new
 * code. normalizeWord calls getLocaleForLanguage and then lowercases, falling back to English and
 * then to the word unchanged.
 */
package co.syrono.keyboard.predictionengine.utils

import app.locale.AppLogger
import app.locale.LogLevel
import java.util.Locale

/**
 * Utility object for normalizing words and languages
 */
object WordNormalizer {

    @JvmField val ENGLISH_LOCALE = Locale.ENGLISH
    /**
     * The private locales for Portuguese, Spanish, French, German, Italian and Marathi can be
     * reached from outside only through getLocaleForLanguage; each tag here names only a language,
     * so these locales carry no country.
     */
    private val PORTUGUESE_LOCALE = Locale.forLanguageTag("pt")
    private val SPANISH_LOCALE = Locale.forLanguageTag("es")
    private val FRENCH_LOCALE = Locale.forLanguageTag("fr")
    private val GERMAN_LOCALE = Locale.forLanguageTag("de")
    private val ITALIAN_LOCALE = Locale.forLanguageTag("it")
    @JvmField val HINDI_LOCALE = Locale.forLanguageTag("hi")
    @JvmField val BENGALI_LOCALE = Locale.forLanguageTag("bn")
    @JvmField val TELUGU_LOCALE = Locale.forLanguageTag("te")
    private val MARATHI_LOCALE = Locale.forLanguageTag("mr")
    @JvmField val TAMIL_LOCALE = Locale.forLanguageTag("ta")
    @JvmField val URDU_LOCALE = Locale.forLanguageTag("ur")
    @JvmField val GUJARATI_LOCALE = Locale.forLanguageTag("gu")
    @JvmField val KANNADA_LOCALE = Locale.forLanguageTag("kn")
    @JvmField val MALAYALAM_LOCALE = Locale.forLanguageTag("ml")
    @JvmField val ORIYA_LOCALE = Locale.forLanguageTag("or")
    @JvmField val PERSIAN_LOCALE = Locale.forLanguageTag("fa")
    @JvmField val PASHTO_LOCALE = Locale.forLanguageTag("ps")
    @JvmField val KURDISH_LOCALE = Locale.forLanguageTag("ku")

    @JvmField val ARABIC_LOCALE = Locale.forLanguageTag("ar")
    @JvmField val HEBREW_LOCALE = Locale.forLanguageTag("he")
    @JvmField val THAI_LOCALE = Locale.forLanguageTag("th")
    @JvmField val VIETNAMESE_LOCALE = Locale.forLanguageTag("vi")
    @JvmField val INDONESIAN_LOCALE = Locale.forLanguageTag("id")
    @JvmField val MALAY_LOCALE = Locale.forLanguageTag("ms")

    @JvmField val DUTCH_LOCALE = Locale.forLanguageTag("nl")
    @JvmField val POLISH_LOCALE = Locale.forLanguageTag("pl")
    @JvmField val CZECH_LOCALE = Locale.forLanguageTag("cs")
    @JvmField val SLOVAK_LOCALE = Locale.forLanguageTag("sk")
    @JvmField val HUNGARIAN_LOCALE = Locale.forLanguageTag("hu")
    @JvmField val ROMANIAN_LOCALE = Locale.forLanguageTag("ro")
    @JvmField val BULGARIAN_LOCALE = Locale.forLanguageTag("bg")
    @JvmField val CROATIAN_LOCALE = Locale.forLanguageTag("hr")
    @JvmField val SERBIAN_LOCALE = Locale.forLanguageTag("sr")
    @JvmField val SLOVENIAN_LOCALE = Locale.forLanguageTag("sl")
    @JvmField val ESTONIAN_LOCALE = Locale.forLanguageTag("et")
    @JvmField val LATVIAN_LOCALE = Locale.forLanguageTag("lv")
    @JvmField val LITHUANIAN_LOCALE = Locale.forLanguageTag("lt")
    @JvmField val FINNISH_LOCALE = Locale.forLanguageTag("fi")
    @JvmField val SWEDISH_LOCALE = Locale.forLanguageTag("sv")
    @JvmField val DANISH_LOCALE = Locale.forLanguageTag("da")
    @JvmField val NORWEGIAN_LOCALE = Locale.forLanguageTag("no")
    @JvmField val ICELANDIC_LOCALE = Locale.forLanguageTag("is")
    @JvmField val MALTESE_LOCALE = Locale.forLanguageTag("mt")
    @JvmField val IRISH_LOCALE = Locale.forLanguageTag("ga")
    @JvmField val WELSH_LOCALE = Locale.forLanguageTag("cy")
    @JvmField val BASQUE_LOCALE = Locale.forLanguageTag("eu")
    @JvmField val CATALAN_LOCALE = Locale.forLanguageTag("ca")
    @JvmField val GALICIAN_LOCALE = Locale.forLanguageTag("gl")

    @JvmField val AFRIKAANS_LOCALE = Locale.forLanguageTag("af")
    @JvmField val ZULU_LOCALE = Locale.forLanguageTag("zu")
    @JvmField val XHOSA_LOCALE = Locale.forLanguageTag("xh")
    @JvmField val SWAHILI_LOCALE = Locale.forLanguageTag("sw")
    @JvmField val AMHARIC_LOCALE = Locale.forLanguageTag("am")
    @JvmField val BURMESE_LOCALE = Locale.forLanguageTag("my")
    @JvmField val GEORGIAN_LOCALE = Locale.forLanguageTag("ka")
    @JvmField val ARMENIAN_LOCALE = Locale.forLanguageTag("hy")
    @JvmField val AZERBAIJANI_LOCALE = Locale.forLanguageTag("az")
    @JvmField val KAZAKH_LOCALE = Locale.forLanguageTag("kk")
    @JvmField val KYRGYZ_LOCALE = Locale.forLanguageTag("ky")
    @JvmField val UZBEK_LOCALE = Locale.forLanguageTag("uz")
    @JvmField val TAJIK_LOCALE = Locale.forLanguageTag("tg")
    @JvmField val MONGOLIAN_LOCALE = Locale.forLanguageTag("mn")
    @JvmField val KHMER_LOCALE = Locale.forLanguageTag("km")
    @JvmField val LAO_LOCALE = Locale.forLanguageTag("lo")
    @JvmField val NEPALI_LOCALE = Locale.forLanguageTag("ne")
    @JvmField val SINHALA_LOCALE = Locale.forLanguageTag("si")
    @JvmField val DZONGKHA_LOCALE = Locale.forLanguageTag("dz")
    @JvmField val TIBETAN_LOCALE = Locale.forLanguageTag("bo")
    @JvmField val UYGHUR_LOCALE = Locale.forLanguageTag("ug")
    @JvmField val YIDDISH_LOCALE = Locale.forLanguageTag("yi")
    @JvmField val LUXEMBOURGISH_LOCALE = Locale.forLanguageTag("lb")
    @JvmField val FAROESE_LOCALE = Locale.forLanguageTag("fo")

    @JvmField val SAMOAN_LOCALE = Locale.forLanguageTag("sm")
    @JvmField val TONGAN_LOCALE = Locale.forLanguageTag("to")
    @JvmField val FIJIAN_LOCALE = Locale.forLanguageTag("fj")
    /**
     * The tag "haw" has three letters, which forLanguageTag accepts as a language subtag; the
     * matching when keys "haw" and "haw_us" use the same three-letter form.
     */
    @JvmField val HAWAIIAN_LOCALE = Locale.forLanguageTag("haw")
    @JvmField val MAORI_LOCALE = Locale.forLanguageTag("mi")

    @JvmField val QUECHUA_LOCALE = Locale.forLanguageTag("qu")
    @JvmField val GUARANI_LOCALE = Locale.forLanguageTag("gn")
    @JvmField val AYMARA_LOCALE = Locale.forLanguageTag("ay")

    @JvmField val WOLOF_LOCALE = Locale.forLanguageTag("wo")
    @JvmField val IGBO_LOCALE = Locale.forLanguageTag("ig")
    @JvmField val YORUBA_LOCALE = Locale.forLanguageTag("yo")
    @JvmField val HAUSA_LOCALE = Locale.forLanguageTag("ha")
    @JvmField val SOMALI_LOCALE = Locale.forLanguageTag("so")
    @JvmField val OROMO_LOCALE = Locale.forLanguageTag("om")
    @JvmField val TIGRINYA_LOCALE = Locale.forLanguageTag("ti")
    @JvmField val AKAN_LOCALE = Locale.forLanguageTag("ak")
    @JvmField val TWI_LOCALE = Locale.forLanguageTag("tw")
    @JvmField val LUGANDA_LOCALE = Locale.forLanguageTag("lg")
    @JvmField val KINYARWANDA_LOCALE = Locale.forLanguageTag("rw")
    @JvmField val CHICHEWA_LOCALE = Locale.forLanguageTag("ny")
    @JvmField val SHONA_LOCALE = Locale.forLanguageTag("sn")
    @JvmField val SESOTHO_LOCALE = Locale.forLanguageTag("st")
    @JvmField val SISWATI_LOCALE = Locale.forLanguageTag("ss")
    @JvmField val SETSWANA_LOCALE = Locale.forLanguageTag("tn")
    @JvmField val TSONGA_LOCALE = Locale.forLanguageTag("ts")
    @JvmField val VENDA_LOCALE = Locale.forLanguageTag("ve")
    @JvmField val NDEBELE_LOCALE = Locale.forLanguageTag("nr")

    // Cache for locale objects to avoid repeated creation
    @JvmField val localeCache = LinkedHashMap<String, Locale>()

    /**
     * Kotlin runs property initializers and init blocks in the order they appear, so the locale
     * constants and localeCache must stay declared above this block, or it would read them before
     * they are set. It runs once, on first access to WordNormalizer, and fills localeCache with
     * lowercase, underscore-separated keys, the only form getLocaleForLanguage can match.
     */
    init {
        // Initialize cache with common language codes
        localeCache["en"] = ENGLISH_LOCALE
        // Regional variants collapse to the language-only locale, so "en_gb" and "en_us" both
        // yield ENGLISH_LOCALE and the region part of a code never reaches the lowercasing in
        // normalizeWord.
        localeCache["en_us"] = ENGLISH_LOCALE
        localeCache["en_gb"] = ENGLISH_LOCALE
        localeCache["en_ca"] = ENGLISH_LOCALE
        localeCache["en_au"] = ENGLISH_LOCALE
        localeCache["pt"] = PORTUGUESE_LOCALE
        localeCache["pt_br"] = PORTUGUESE_LOCALE
        localeCache["pt_pt"] = PORTUGUESE_LOCALE
        localeCache["es"] = SPANISH_LOCALE
        localeCache["es_es"] = SPANISH_LOCALE
        localeCache["es_mx"] = SPANISH_LOCALE
        localeCache["fr"] = FRENCH_LOCALE
        localeCache["fr_fr"] = FRENCH_LOCALE
        localeCache["fr_ca"] = FRENCH_LOCALE
        localeCache["de"] = GERMAN_LOCALE
        localeCache["de_de"] = GERMAN_LOCALE
        localeCache["it"] = ITALIAN_LOCALE
        localeCache["it_it"] = ITALIAN_LOCALE
        localeCache["it_ch"] = ITALIAN_LOCALE
        // Russian, Japanese, Korean, Chinese, Turkish and Greek exist only in this cache and have
        // no branch in the when of getLocaleForLanguage, so deleting one of these entries makes
        // that code fall through to English with a warning. Turkish matters most: normalizeWord
        // lowercases "I" to dotless "ı" under "tr" but to "i" under English.
        localeCache["ru"] = Locale.forLanguageTag("ru")
        localeCache["ru_ru"] = Locale.forLanguageTag("ru")
        localeCache["ja"] = Locale.forLanguageTag("ja")
        localeCache["ja_jp"] = Locale.forLanguageTag("ja")
        localeCache["ko"] = Locale.forLanguageTag("ko")
        localeCache["ko_kr"] = Locale.forLanguageTag("ko")
        localeCache["zh"] = Locale.forLanguageTag("zh")
        localeCache["zh_cn"] = Locale.forLanguageTag("zh")
        localeCache["zh_tw"] = Locale.forLanguageTag("zh")
        localeCache["zh_hk"] = Locale.forLanguageTag("zh")
        localeCache["zh_sg"] = Locale.forLanguageTag("zh")
        localeCache["tr"] = Locale.forLanguageTag("tr")
        localeCache["tr_tr"] = Locale.forLanguageTag("tr")
        localeCache["el"] = Locale.forLanguageTag("el")
        localeCache["el_gr"] = Locale.forLanguageTag("el")
        // Hindi through Oriya are seeded as bare codes only; since getLocaleForLanguage checks the
        // cache first, their when branches are reached only for regional forms such as "hi_in",
        // which are cached on first use.
        localeCache["hi"] = HINDI_LOCALE
        localeCache["bn"] = BENGALI_LOCALE
        localeCache["te"] = TELUGU_LOCALE
        localeCache["mr"] = MARATHI_LOCALE
        localeCache["ta"] = TAMIL_LOCALE
        localeCache["ur"] = URDU_LOCALE
        localeCache["gu"] = GUJARATI_LOCALE
        localeCache["kn"] = KANNADA_LOCALE
        localeCache["ml"] = MALAYALAM_LOCALE
        localeCache["or"] = ORIYA_LOCALE

    }

    /**
     * Maps a language code such as "en_us" to a Locale, falling back to English
     */
    @JvmStatic
    fun getLocaleForLanguage(languageCode: String): Locale {
        // Any exception thrown while looking up, choosing or caching the locale is caught below,
        // so callers get English instead of an exception.
        return try {
            // Kotlin's lowercase() without arguments uses Locale.ROOT, so the key does not depend
            // on the device's default locale. Only case is normalized: "EN_US" becomes "en_us" and
            // hits the cache, but "en-US" becomes "en-us", matches no key and falls back to
            // English.
            val code = languageCode.lowercase()
            // A cache hit returns at once, so for codes seeded by init or resolved by an earlier
            // call the when below and its warning are skipped.
            localeCache[code] ?: run {
                // Each branch maps a bare code and its listed regional forms to one language-only
                // locale; a regional form listed neither here nor in init, such as "fr_be", ends
                // in the else branch.
                val locale = when (code) {
                    "ar", "ar_sa", "ar_eg", "ar_ae", "ar_qa", "ar_kw", "ar_bh", "ar_om", "ar_jo", "ar_lb", "ar_sy", "ar_iq", "ar_ye", "ar_ly", "ar_tn", "ar_dz", "ar_ma" -> ARABIC_LOCALE
                    "he", "he_il" -> HEBREW_LOCALE
                    "nl", "nl_nl", "nl_be" -> DUTCH_LOCALE
                    "sv", "sv_se", "sv_fi" -> SWEDISH_LOCALE
                    "no", "no_no", "nb_no", "nn_no" -> NORWEGIAN_LOCALE
                    "da", "da_dk" -> DANISH_LOCALE
                    "fi", "fi_fi" -> FINNISH_LOCALE
                    "pl", "pl_pl" -> POLISH_LOCALE
                    "cs", "cs_cz" -> CZECH_LOCALE
                    "sk", "sk_sk" -> SLOVAK_LOCALE
                    "hu", "hu_hu" -> HUNGARIAN_LOCALE
                    "ro", "ro_ro" -> ROMANIAN_LOCALE
                    "bg", "bg_bg" -> BULGARIAN_LOCALE
                    "hr", "hr_hr" -> CROATIAN_LOCALE
                    "sr", "sr_rs", "sr_ba" -> SERBIAN_LOCALE
                    "sl", "sl_si" -> SLOVENIAN_LOCALE
                    "et", "et_ee" -> ESTONIAN_LOCALE
                    "lv", "lv_lv" -> LATVIAN_LOCALE
                    "lt", "lt_lt" -> LITHUANIAN_LOCALE
                    "is", "is_is" -> ICELANDIC_LOCALE
                    "mt", "mt_mt" -> MALTESE_LOCALE
                    "ga", "ga_ie" -> IRISH_LOCALE
                    "cy", "cy_gb" -> WELSH_LOCALE
                    "eu", "eu_es" -> BASQUE_LOCALE
                    "ca", "ca_es", "ca_ad" -> CATALAN_LOCALE
                    "gl", "gl_es" -> GALICIAN_LOCALE
                    "hi", "hi_in" -> HINDI_LOCALE
                    "bn", "bn_bd", "bn_in" -> BENGALI_LOCALE
                    "te", "te_in" -> TELUGU_LOCALE
                    "mr", "mr_in" -> MARATHI_LOCALE
                    "ta", "ta_in", "ta_lk" -> TAMIL_LOCALE
                    "ur", "ur_pk", "ur_in" -> URDU_LOCALE
                    "gu", "gu_in" -> GUJARATI_LOCALE
                    "kn", "kn_in" -> KANNADA_LOCALE
                    "ml", "ml_in" -> MALAYALAM_LOCALE
                    "or", "or_in" -> ORIYA_LOCALE
                    "th", "th_th" -> THAI_LOCALE
                    "vi", "vi_vn" -> VIETNAMESE_LOCALE
                    "id", "id_id" -> INDONESIAN_LOCALE
                    "ms", "ms_my", "ms_bn" -> MALAY_LOCALE
                    "fa", "fa_ir", "fa_af" -> PERSIAN_LOCALE
                    "ps", "ps_af" -> PASHTO_LOCALE
                    "ku", "ku_tr", "ku_iq", "ku_ir", "ku_sy" -> KURDISH_LOCALE
                    "af", "af_za" -> AFRIKAANS_LOCALE
                    "zu", "zu_za" -> ZULU_LOCALE
                    "xh", "xh_za" -> XHOSA_LOCALE
                    "sw", "sw_ke", "sw_tz" -> SWAHILI_LOCALE
                    "am", "am_et" -> AMHARIC_LOCALE
                    "my", "my_mm" -> BURMESE_LOCALE
                    "ka", "ka_ge" -> GEORGIAN_LOCALE
                    "hy", "hy_am" -> ARMENIAN_LOCALE
                    "az", "az_az" -> AZERBAIJANI_LOCALE
                    "kk", "kk_kz" -> KAZAKH_LOCALE
                    "ky", "ky_kg" -> KYRGYZ_LOCALE
                    "uz", "uz_uz" -> UZBEK_LOCALE
                    "tg", "tg_tj" -> TAJIK_LOCALE
                    "mn", "mn_mn" -> MONGOLIAN_LOCALE
                    "km", "km_kh" -> KHMER_LOCALE
                    "lo", "lo_la" -> LAO_LOCALE
                    "ne", "ne_np", "ne_in" -> NEPALI_LOCALE
                    "si", "si_lk" -> SINHALA_LOCALE
                    "dz", "dz_bt" -> DZONGKHA_LOCALE
                    "bo", "bo_cn", "bo_in" -> TIBETAN_LOCALE
                    "ug", "ug_cn" -> UYGHUR_LOCALE
                    "yi", "yi_us" -> YIDDISH_LOCALE
                    "lb", "lb_lu" -> LUXEMBOURGISH_LOCALE
                    "fo", "fo_fo" -> FAROESE_LOCALE
                    "sm", "sm_ws" -> SAMOAN_LOCALE
                    "to", "to_to" -> TONGAN_LOCALE
                    "fj", "fj_fj" -> FIJIAN_LOCALE
                    "haw", "haw_us" -> HAWAIIAN_LOCALE
                    "mi", "mi_nz" -> MAORI_LOCALE
                    "qu", "qu_pe", "qu_bo", "qu_ec" -> QUECHUA_LOCALE
                    "gn", "gn_py" -> GUARANI_LOCALE
                    "ay", "ay_bo" -> AYMARA_LOCALE
                    "wo", "wo_sn" -> WOLOF_LOCALE
                    "ig", "ig_ng" -> IGBO_LOCALE
                    "yo", "yo_ng" -> YORUBA_LOCALE
                    "ha", "ha_ng", "ha_ne" -> HAUSA_LOCALE
                    "so", "so_so", "so_et", "so_ke" -> SOMALI_LOCALE
                    "om", "om_et", "om_ke" -> OROMO_LOCALE
                    "ti", "ti_et", "ti_er" -> TIGRINYA_LOCALE
                    "ak", "ak_gh" -> AKAN_LOCALE
                    "tw", "tw_gh" -> TWI_LOCALE
                    "lg", "lg_ug" -> LUGANDA_LOCALE
                    "rw", "rw_rw" -> KINYARWANDA_LOCALE
                    "ny", "ny_mw" -> CHICHEWA_LOCALE
                    "sn", "sn_zw" -> SHONA_LOCALE
                    "st", "st_za", "st_ls" -> SESOTHO_LOCALE
                    "ss", "ss_sz", "ss_za" -> SISWATI_LOCALE
                    "tn", "tn_za", "tn_bw" -> SETSWANA_LOCALE
                    "ts", "ts_za" -> TSONGA_LOCALE
                    "ve", "ve_za" -> VENDA_LOCALE
                    "nr", "nr_za" -> NDEBELE_LOCALE
                    else -> {
                        // The warning shows the code as the caller passed it, before lowercasing;
                        // an empty string also ends here and resolves to English.
                        AppLogger.log("WordNormalizer", "Unsupported language code: '$languageCode', defaulting to English", LogLevel.WARN)
                        ENGLISH_LOCALE
                    }
                }
                // Fallback results are cached too, so an unknown code logs its warning only on its
                // first call and is answered from the cache afterwards; each distinct code seen
                // adds one entry, and nothing in this object removes entries.
                localeCache[code] = locale
                locale
            }
        } catch (e: Exception) {
            // If the exception comes before the cache write above, nothing is stored for the code,
            // so the next call with that code runs the full lookup again.
            AppLogger.logError("WordNormalizer", "getLocaleForLanguage", "Failed to get locale for language '$languageCode', using English fallback", e)
            ENGLISH_LOCALE
        }
    }

    /**
     * Lowercases a word using the locale of the given language,
     * falling back to English and then to the unchanged word
     */
    @JvmStatic
    fun normalizeWord(word: String, language: String): String {
        // Lowercasing depends on the locale: under "tr" or "az", "I" becomes dotless "ı", while
        // under English it becomes "i". The result can also differ in length from the input, since
        // Java lowercases "İ" to "i" plus a combining dot outside Turkish and Azeri, so callers
        // must not reuse indices from the original word.
        return try {
            word.lowercase(getLocaleForLanguage(language))
        } catch (e: Exception) {
            // Reached only if lowercasing with the resolved locale throws; this retries with
            // English, the same locale getLocaleForLanguage falls back to.
            try {
                word.lowercase(ENGLISH_LOCALE)
            } catch (e: Exception) {
                // Last resort: the word comes back with its case unchanged, so a failure in either
                // lowercasing call still yields a string.
                word
            }
        }
    }

}
