package app.support

import java.util.Locale

object AsianCountries {
    /**
     * Two-letter ISO 3166-1 country codes, stored upper-case.
     */
    private val asianCountries = setOf(
        "CN", // China
        "JP", // Japan
        "KR", // South Korea
        "TW", // Taiwan
        "HK", // Hong Kong
        "MO", // Macau
        "KP", // North Korea
        "MN", // Mongolia
        "TH", // Thailand
        "VN", // Vietnam
        "SG", // Singapore
        "MY", // Malaysia
        "PH", // Philippines
        "ID", // Indonesia
        "MM", // Myanmar
        "KH", // Cambodia
        "LA", // Laos
        "BN", // Brunei
        "IN", // India
        "BD", // Bangladesh
        "PK", // Pakistan
        "LK", // Sri Lanka
        "NP", // Nepal
        "MV", // Maldives
        "BT", // Bhutan
        "AF", // Afghanistan
        "UZ", // Uzbekistan
        "KZ", // Kazakhstan
        "KG", // Kyrgyzstan
        "TJ", // Tajikistan
        "TM"  // Turkmenistan
    )

    /**
     * "jp" matches after upper-casing. Empty, unknown or three-letter codes give false.
     */
    fun isAsianCountry(countryCode: String): Boolean = countryCode.uppercase(Locale.ROOT) in asianCountries
}
