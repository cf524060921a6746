/*
 * Turns store prices in micros plus a currency code into localized strings for the paywall. Each
 * format method converts micros to units, derives its figure and passes it to formatCurrency,
 * which picks the decimals to show or returns null. Strike and per-month prices use the
 * no-decimals mode, while discounted and full prices allow the currency's default digits.
 */
package app.paywall

import app.subscription.PriceAmount
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Calendar
import java.util.Currency
import java.util.Locale
import java.util.concurrent.TimeUnit

object PriceFormatter {
    private val zeroDecimals = Regex("(?<=\\d)[.,]00(?![\\d.,])")
    private val hundred = BigDecimal(100)
    private val microsPerUnit = BigDecimal(1000000)

    fun formatStrikePrice(priceAmount: PriceAmount, offerPercent: Int): String? {
        val locale = Locale.getDefault()
        // Percentages outside 1 to 99 return null, since 100 would divide by zero below.
        if (offerPercent <= 0 || offerPercent >= 100) return null
        // Undoes the discount as price * 100 / (100 - percent); e.g. 6,990,000 micros at 30% gives
        // 699 / 70 = 9.985714.
        val originalPrice = BigDecimal(priceAmount.micros).divide(microsPerUnit).multiply(hundred)
            .divide(BigDecimal(100 - offerPercent), 6, RoundingMode.HALF_UP)
        return formatCurrency(originalPrice, priceAmount.currencyCode, locale, includeDecimals = false)
    }

    fun formatCurrency(amount: BigDecimal, currencyCode: String, locale: Locale, includeDecimals: Boolean): String? {
        // An invalid currency code or any formatting exception gives null rather than throwing.
        return runCatching {
            val currency = Currency.getInstance(currencyCode)
            val defaultFractionDigits = currency.defaultFractionDigits.coerceAtLeast(0)
            val requestedDecimals =
                if (includeDecimals) defaultFractionDigits else 2
            val scaledAmount = amount.setScale(requestedDecimals, RoundingMode.HALF_UP)
            val strippedAmount =
                if (scaledAmount.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else scaledAmount.stripTrailingZeros()
            // E.g. in no-decimals mode, 9.985714 becomes 9.99 and keeps 2 digits, 150.00 strips to
            // a whole number and shows none, and 123.45 shows none because it is at least 100.
            val fractionDigits =
                when {
                    strippedAmount.scale() <= 0 -> 0
                    scaledAmount >= hundred && !includeDecimals -> 0
                    includeDecimals -> defaultFractionDigits
                    else -> minOf(defaultFractionDigits, 2)
                }

            NumberFormat.getCurrencyInstance(locale).apply {
                this.currency = currency
                minimumFractionDigits = fractionDigits
                maximumFractionDigits = fractionDigits
                roundingMode = RoundingMode.HALF_UP
            }.format(scaledAmount)
        }.getOrNull()
    }

    fun isOfferExpired(months: Int, startMs: Long, expiryMs: Long): Boolean {
        // No start time or no months means not expired.
        if (startMs <= 0 || months <= 0) return false
        val cal = Calendar.getInstance()
        cal.timeInMillis = startMs
        cal.add(Calendar.MONTH, months)
        // Expired means the expiry time lies more than 7 days before start plus the offer months.
        return expiryMs < cal.timeInMillis - TimeUnit.DAYS.toMillis(7)
    }

    fun formatPerMonthPrice(priceAmount: PriceAmount): String? {
        val locale = Locale.getDefault()
        val annualPrice = BigDecimal(priceAmount.micros).divide(microsPerUnit)
        // E.g. 59,990,000 micros is 59.99 a year and 4.999167 a month, which rounds to 5.00 and
        // prints with no decimals.
        val perMonth = annualPrice.divide(BigDecimal("12"), 6, RoundingMode.HALF_UP)
        return formatCurrency(perMonth, priceAmount.currencyCode, locale, includeDecimals = false)
    }

    fun formatDiscountedPrice(priceAmount: PriceAmount, offerPercent: Int): String? {
        val locale = Locale.getDefault()
        if (offerPercent <= 0 || offerPercent >= 100) return null
        // E.g. 9,990,000 micros at 50% off is 4.995, which rounds to 5.00 and prints without
        // decimals.
        val discounted = BigDecimal(priceAmount.micros).divide(microsPerUnit)
            .multiply(BigDecimal(100 - offerPercent))
            .divide(hundred, 6, RoundingMode.HALF_UP)
        return formatCurrency(discounted, priceAmount.currencyCode, locale, includeDecimals = true)
    }

    fun formatFullPrice(priceAmount: PriceAmount): String? {
        val locale = Locale.getDefault()
        val price = BigDecimal(priceAmount.micros).divide(microsPerUnit)
        return formatCurrency(price, priceAmount.currencyCode, locale, includeDecimals = true)
    }

    fun removeZeroDecimals(formattedPrice: String): String {
        // Removes ".00" or ",00" that follows a digit and is not followed by another digit, dot or comma
        return zeroDecimals.replace(formattedPrice, "")
    }
}
