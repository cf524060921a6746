package app.clip.mode

/**
 * The daily-limit experiment gate as the newer code names it; the class is
 * [com.syrono.ai.keyboard.ads.AdsManager] (App.adsManager), which decides the daily-limit ad.
 */
typealias DailyLimitGate = com.syrono.ai.keyboard.ads.AdsManager
