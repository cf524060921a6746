package app.grammar

import java.util.TimeZone

object EpochDays {

    /** Day number since the epoch for [epochMillis], shifted into the default time zone. */
    @JvmStatic
    fun toEpochDay(epochDays: EpochDays, epochMillis: Long): Long {
        val timeZone = TimeZone.getDefault()
        // floorDiv rounds down for instants before the epoch, e.g. -1 ms in UTC gives day -1.
        val epochDay = Math.floorDiv(
            epochMillis + timeZone.getOffset(epochMillis),
            86_400_000L
        )
        return epochDay
    }
}
