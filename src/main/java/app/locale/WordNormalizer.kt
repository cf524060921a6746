/*
 * Maps language codes such as "pt_BR" to a java.util.Locale, and lowercases words with that locale
 * after passing them through IndicTextNormalizer. getLocaleForLanguage lowercases the code and
 * looks it up in a shared mutable cache that the init block preloads. On a miss it resolves the
 * code through a fixed table of language-only locales and writes the result back into the cache.
 * Any code it does not recognise resolves to English. normalizeWord depends on that lookup and
 * catches every Exception, first falling back to English casing and then to the unchanged word.
 */
package app.locale

import java.util.Locale

/**
 * Word normalizer
 * Implements locale-aware lowercase conversion
 */
object WordNormalizer {
    
    /**
     * Locale cache to avoid creating locale objects repeatedly
     */
    private val localeCache = mutableMapOf<String, Locale>()
    
    /**
     * Predefined locales for better performance and reliability
     */
    private val ENGLISH_LOCALE = Locale.ENGLISH
    /**
     * Each value is built once, when the object initializes, from a bare language tag with no
     * region. Every regional key that the cache or the when table maps to a language shares that
     * one instance, because Java's lowercasing picks its special rules from the language part
     * alone.
     */
    private val PORTUGUESE_LOCALE = Locale.forLanguageTag("pt")
    private val SPANISH_LOCALE = Locale.forLanguageTag("es")
    private val FRENCH_LOCALE = Locale.forLanguageTag("fr")
    private val GERMAN_LOCALE = Locale.forLanguageTag("de")
    private val ITALIAN_LOCALE = Locale.forLanguageTag("it")
    private val RUSSIAN_LOCALE = Locale.forLanguageTag("ru")
    /**
     * Japanese, Korean and Chinese scripts have no letter case, so lowercasing with these locales
     * only changes Latin, Greek or Cyrillic letters mixed into a word.
     */
    private val JAPANESE_LOCALE = Locale.forLanguageTag("ja")
    private val KOREAN_LOCALE = Locale.forLanguageTag("ko")
    private val CHINESE_LOCALE = Locale.forLanguageTag("zh")
    /**
     * Turkish casing differs from English for the letter I: "I".lowercase(TURKISH_LOCALE) gives
     * dotless "ı" and "İ" gives "i", whereas English gives "i" and "i̇".
     */
    private val TURKISH_LOCALE = Locale.forLanguageTag("tr")
    private val GREEK_LOCALE = Locale.forLanguageTag("el")
    /**
     * Arabic script has no letter case, so lowercasing leaves its letters as they are. The entry
     * mainly keeps its many regional keys out of the English fallback and its warning.
     */
    private val ARABIC_LOCALE = Locale.forLanguageTag("ar")
    private val HEBREW_LOCALE = Locale.forLanguageTag("he")
    private val HINDI_LOCALE = Locale.forLanguageTag("hi")
    private val THAI_LOCALE = Locale.forLanguageTag("th")
    private val VIETNAMESE_LOCALE = Locale.forLanguageTag("vi")
    private val INDONESIAN_LOCALE = Locale.forLanguageTag("id")
    private val MALAY_LOCALE = Locale.forLanguageTag("ms")
    private val DUTCH_LOCALE = Locale.forLanguageTag("nl")
    private val POLISH_LOCALE = Locale.forLanguageTag("pl")
    private val CZECH_LOCALE = Locale.forLanguageTag("cs")
    private val SLOVAK_LOCALE = Locale.forLanguageTag("sk")
    private val HUNGARIAN_LOCALE = Locale.forLanguageTag("hu")
    private val ROMANIAN_LOCALE = Locale.forLanguageTag("ro")
    private val BULGARIAN_LOCALE = Locale.forLanguageTag("bg")
    private val CROATIAN_LOCALE = Locale.forLanguageTag("hr")
    private val SERBIAN_LOCALE = Locale.forLanguageTag("sr")
    private val SLOVENIAN_LOCALE = Locale.forLanguageTag("sl")
    private val ESTONIAN_LOCALE = Locale.forLanguageTag("et")
    private val LATVIAN_LOCALE = Locale.forLanguageTag("lv")
    /**
     * Lithuanian is one of the languages, with Turkish and Azerbaijani, for which Java's
     * lowercasing applies its own rules. Here those rules concern a dot over i combined with
     * accents.
     */
    private val LITHUANIAN_LOCALE = Locale.forLanguageTag("lt")
    private val FINNISH_LOCALE = Locale.forLanguageTag("fi")
    private val SWEDISH_LOCALE = Locale.forLanguageTag("sv")
    private val DANISH_LOCALE = Locale.forLanguageTag("da")
    /**
     * Built from the tag "no". The when table also routes "nb_no" and "nn_no" here, so all three
     * Norwegian keys share this locale.
     */
    private val NORWEGIAN_LOCALE = Locale.forLanguageTag("no")
    private val ICELANDIC_LOCALE = Locale.forLanguageTag("is")
    private val MALTESE_LOCALE = Locale.forLanguageTag("mt")
    private val IRISH_LOCALE = Locale.forLanguageTag("ga")
    private val WELSH_LOCALE = Locale.forLanguageTag("cy")
    private val BASQUE_LOCALE = Locale.forLanguageTag("eu")
    private val CATALAN_LOCALE = Locale.forLanguageTag("ca")
    private val GALICIAN_LOCALE = Locale.forLanguageTag("gl")
    private val AFRIKAANS_LOCALE = Locale.forLanguageTag("af")
    private val ZULU_LOCALE = Locale.forLanguageTag("zu")
    private val XHOSA_LOCALE = Locale.forLanguageTag("xh")
    private val SWAHILI_LOCALE = Locale.forLanguageTag("sw")
    private val AMHARIC_LOCALE = Locale.forLanguageTag("am")
    
    /**
     * The second group of language-only locales. Most of them are reached only through the when
     * table, but the Indic ones in this group are also preloaded in init.
     */
    private val ORIYA_LOCALE = Locale.forLanguageTag("or")
    private val BENGALI_LOCALE = Locale.forLanguageTag("bn")
    private val GUJARATI_LOCALE = Locale.forLanguageTag("gu")
    private val KANNADA_LOCALE = Locale.forLanguageTag("kn")
    private val MALAYALAM_LOCALE = Locale.forLanguageTag("ml")
    private val TAMIL_LOCALE = Locale.forLanguageTag("ta")
    private val TELUGU_LOCALE = Locale.forLanguageTag("te")
    private val MARATHI_LOCALE = Locale.forLanguageTag("mr")
    private val URDU_LOCALE = Locale.forLanguageTag("ur")
    private val PERSIAN_LOCALE = Locale.forLanguageTag("fa")
    private val PASHTO_LOCALE = Locale.forLanguageTag("ps")
    private val KURDISH_LOCALE = Locale.forLanguageTag("ku")
    private val BURMESE_LOCALE = Locale.forLanguageTag("my")
    private val GEORGIAN_LOCALE = Locale.forLanguageTag("ka")
    private val ARMENIAN_LOCALE = Locale.forLanguageTag("hy")
    private val AZERBAIJANI_LOCALE = Locale.forLanguageTag("az")
    private val KAZAKH_LOCALE = Locale.forLanguageTag("kk")
    private val KYRGYZ_LOCALE = Locale.forLanguageTag("ky")
    private val UZBEK_LOCALE = Locale.forLanguageTag("uz")
    private val TAJIK_LOCALE = Locale.forLanguageTag("tg")
    private val MONGOLIAN_LOCALE = Locale.forLanguageTag("mn")
    private val KHMER_LOCALE = Locale.forLanguageTag("km")
    private val LAO_LOCALE = Locale.forLanguageTag("lo")
    private val NEPALI_LOCALE = Locale.forLanguageTag("ne")
    private val SINHALA_LOCALE = Locale.forLanguageTag("si")
    private val DZONGKHA_LOCALE = Locale.forLanguageTag("dz")
    private val TIBETAN_LOCALE = Locale.forLanguageTag("bo")
    private val UYGHUR_LOCALE = Locale.forLanguageTag("ug")
    private val YIDDISH_LOCALE = Locale.forLanguageTag("yi")
    private val LUXEMBOURGISH_LOCALE = Locale.forLanguageTag("lb")
    private val FAROESE_LOCALE = Locale.forLanguageTag("fo")
    private val SAMOAN_LOCALE = Locale.forLanguageTag("sm")
    private val TONGAN_LOCALE = Locale.forLanguageTag("to")
    private val FIJIAN_LOCALE = Locale.forLanguageTag("fj")
    /**
     * Uses a three-letter code, so "haw" and "haw_us" are the only keys in the table whose
     * language part is not two letters.
     */
    private val HAWAIIAN_LOCALE = Locale.forLanguageTag("haw")
    private val MAORI_LOCALE = Locale.forLanguageTag("mi")
    private val QUECHUA_LOCALE = Locale.forLanguageTag("qu")
    private val GUARANI_LOCALE = Locale.forLanguageTag("gn")
    private val AYMARA_LOCALE = Locale.forLanguageTag("ay")
    private val WOLOF_LOCALE = Locale.forLanguageTag("wo")
    private val IGBO_LOCALE = Locale.forLanguageTag("ig")
    private val YORUBA_LOCALE = Locale.forLanguageTag("yo")
    private val HAUSA_LOCALE = Locale.forLanguageTag("ha")
    private val SOMALI_LOCALE = Locale.forLanguageTag("so")
    private val OROMO_LOCALE = Locale.forLanguageTag("om")
    private val TIGRINYA_LOCALE = Locale.forLanguageTag("ti")
    private val AKAN_LOCALE = Locale.forLanguageTag("ak")
    private val TWI_LOCALE = Locale.forLanguageTag("tw")
    private val LUGANDA_LOCALE = Locale.forLanguageTag("lg")
    private val KINYARWANDA_LOCALE = Locale.forLanguageTag("rw")
    private val CHICHEWA_LOCALE = Locale.forLanguageTag("ny")
    private val SHONA_LOCALE = Locale.forLanguageTag("sn")
    private val SESOTHO_LOCALE = Locale.forLanguageTag("st")
    private val SISWATI_LOCALE = Locale.forLanguageTag("ss")
    private val SETSWANA_LOCALE = Locale.forLanguageTag("tn")
    private val TSONGA_LOCALE = Locale.forLanguageTag("ts")
    private val VENDA_LOCALE = Locale.forLanguageTag("ve")
    private val NDEBELE_LOCALE = Locale.forLanguageTag("nr")
    
    /**
     * This block runs after every property above, because a Kotlin object initializes its
     * properties and init blocks in source order; if it were moved above the locale vals, it would
     * store nulls for them. Keys are lowercase with an underscore before the region, the same form
     * getLocaleForLanguage builds from its input.
     */
    init {
        // Pre-populate locale cache with common language mappings
        localeCache["en"] = ENGLISH_LOCALE
        // Region variants are folded onto the bare language locale, so "en_gb" and "en_us" both
        // return ENGLISH_LOCALE. A variant listed neither here nor in the when table, such as
        // "en_nz", is not matched by its prefix and reaches the English fallback with a warning.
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
        localeCache["ru"] = RUSSIAN_LOCALE
        localeCache["ru_ru"] = RUSSIAN_LOCALE
        localeCache["ja"] = JAPANESE_LOCALE
        localeCache["ja_jp"] = JAPANESE_LOCALE
        localeCache["ko"] = KOREAN_LOCALE
        localeCache["ko_kr"] = KOREAN_LOCALE
        localeCache["zh"] = CHINESE_LOCALE
        localeCache["zh_cn"] = CHINESE_LOCALE
        localeCache["zh_tw"] = CHINESE_LOCALE
        localeCache["zh_hk"] = CHINESE_LOCALE
        localeCache["zh_sg"] = CHINESE_LOCALE
        // With "tr_tr" preloaded, getLocaleForLanguage("TR_TR") lowercases the code to "tr_tr" and
        // returns TURKISH_LOCALE straight from the cache.
        localeCache["tr"] = TURKISH_LOCALE
        localeCache["tr_tr"] = TURKISH_LOCALE
        localeCache["el"] = GREEK_LOCALE
        localeCache["el_gr"] = GREEK_LOCALE
        
        // Indic languages
        localeCache["hi"] = HINDI_LOCALE
        // Indic codes are preloaded only in their bare form. A regional key such as "hi_in" misses
        // the cache, is resolved by the when table and is then cached, so only its first lookup
        // takes the longer path.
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
     * Get locale for a given language code
     * Uses cache for performance optimization
     * Falls back to English for unsupported languages
     */
    fun getLocaleForLanguage(language: String): Locale {
        // The try covers the whole lookup, including the warning logger. Anything that throws
        // inside it sends the call to the English fallback in the catch instead of out to the
        // caller.
        return try {
            // Kotlin's lowercase() without an argument uses the invariant root locale, so keys
            // fold the same way whatever the device's default locale is; "PT_BR" becomes "pt_br".
            // Hyphens are kept, so "pt-BR" becomes "pt-br", which matches no key and no branch and
            // gets English. On a cache hit, the let lambda returns from the whole function,
            // skipping the when table and the cache write.
            val languageCode = language.lowercase()
            
            // Check cache first
            localeCache[languageCode]?.let { return it }
            
            // Map to a predefined locale and cache it
            val newLocale = when (languageCode) {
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
                
                "ar", "ar_sa", "ar_eg", "ar_ae", "ar_qa", "ar_kw", "ar_bh", "ar_om",
                "ar_ye", "ar_sy", "ar_jo", "ar_lb", "ar_iq", "ar_dz", "ar_ma", "ar_tn", "ar_ly" -> ARABIC_LOCALE
                "he", "he_il" -> HEBREW_LOCALE
                "th", "th_th" -> THAI_LOCALE
                "vi", "vi_vn" -> VIETNAMESE_LOCALE
                "id", "id_id" -> INDONESIAN_LOCALE
                "ms", "ms_my", "ms_bn" -> MALAY_LOCALE
                "nl", "nl_nl", "nl_be" -> DUTCH_LOCALE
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
                "fi", "fi_fi" -> FINNISH_LOCALE
                "sv", "sv_se", "sv_fi" -> SWEDISH_LOCALE
                "da", "da_dk" -> DANISH_LOCALE
                "no", "no_no", "nb_no", "nn_no" -> NORWEGIAN_LOCALE
                "is", "is_is" -> ICELANDIC_LOCALE
                "mt", "mt_mt" -> MALTESE_LOCALE
                "ga", "ga_ie" -> IRISH_LOCALE
                "cy", "cy_gb" -> WELSH_LOCALE
                "eu", "eu_es" -> BASQUE_LOCALE
                "ca", "ca_ad", "ca_es" -> CATALAN_LOCALE
                "gl", "gl_es" -> GALICIAN_LOCALE
                "af", "af_za" -> AFRIKAANS_LOCALE
                "zu", "zu_za" -> ZULU_LOCALE
                "xh", "xh_za" -> XHOSA_LOCALE
                "sw", "sw_ke", "sw_tz" -> SWAHILI_LOCALE
                "am", "am_et" -> AMHARIC_LOCALE
                
                "ps", "ps_af" -> PASHTO_LOCALE
                "fa", "fa_ir", "fa_af" -> PERSIAN_LOCALE
                "ku", "ku_tr", "ku_iq", "ku_ir", "ku_sy" -> KURDISH_LOCALE
                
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
                
                // South American languages
                "qu", "qu_pe", "qu_bo", "qu_ec" -> QUECHUA_LOCALE
                "gn", "gn_py" -> GUARANI_LOCALE
                "ay", "ay_bo" -> AYMARA_LOCALE
                
                // African languages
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
                "ss", "ss_za", "ss_sz" -> SISWATI_LOCALE
                "tn", "tn_za", "tn_bw" -> SETSWANA_LOCALE
                "ts", "ts_za" -> TSONGA_LOCALE
                "ve", "ve_za" -> VENDA_LOCALE
                "nr", "nr_za" -> NDEBELE_LOCALE
                
                else -> {
                    // Fallback to English for unsupported languages
                    AppLogger.log("WordNormalizer", "Unsupported language code: '$language', defaulting to English", LogLevel.WARN)
                    // The warning quotes the caller's original string, not the lowercased key.
                    // English is then cached under that key, so an unknown code, an empty one
                    // included, logs this warning only the first time it is seen.
                    ENGLISH_LOCALE
                }
            }
            
            // Cache the new locale for future use
            localeCache[languageCode] = newLocale
            // Reached only after the cache write, so every code that gets here, recognised or not,
            // is now a cache key. The map gains one entry for each distinct code not seen before.
            newLocale
            
        } catch (e: Exception) {
            // Fallback to English if anything goes wrong
            AppLogger.logError("WordNormalizer", "getLocaleForLanguage", "Failed to get locale for language '$language', using English fallback", e)
            // Returned without touching the cache, so a code that failed here is looked up again
            // in full on its next call instead of being remembered as English.
            ENGLISH_LOCALE
        }
    }

    /**
     * Normalize a word using locale-sensitive casing
     * Uses language-appropriate locale for correct case conversion
     * normalized = lowercase(word) in specified locale
     */
    fun normalizeWord(word: String, language: String): String {
        // The locale lookup comes first and guards itself. IndicTextNormalizer.normalize then runs
        // on the raw word, and only its result is lowercased, so the locale-sensitive step sees
        // the normalized text. For a Turkish code, an "I" that reaches the lowercase step becomes
        // "ı", while the code "en" gives "i".
        return try {
            // Get locale with error handling and fallback
            val locale = getLocaleForLanguage(language)
            
            // First normalize Indic text if applicable
            val indicNormalized = IndicTextNormalizer.normalize(word)
            
            // Apply locale-sensitive lowercase transformation
            indicNormalized.lowercase(locale)
            
        } catch (e: Exception) {
            // Fallback: use English locale
            try {
                // This fallback lowercases the original word, not the Indic-normalized text, and
                // always with English rules, so its result can differ from the normal path for the
                // same input. If it throws as well, the word comes back with its case unchanged,
                // so normalizeWord never lets an Exception escape.
                word.lowercase(ENGLISH_LOCALE)
            } catch (fallbackError: Exception) {
                // If even English locale fails, return original word as fallback
                word
            }
        }
    }
}
