/*
 * Reports the device country as an uppercase code, taking the SIM's country when the SIM is ready,
 * else the network's.
 */
package app.support

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

object CountryDetector {
    fun getSimCountryCode(context: Context): String? {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val sim = if (tm.simState == TelephonyManager.SIM_STATE_READY) tm.simCountryIso else null
        // An empty SIM code also falls back to the network code.
        val country = if (sim.isNullOrEmpty()) tm.networkCountryIso else sim
        return country?.uppercase(Locale.ROOT)
    }
}
