/*
 * Holds an announcement's display settings, disabled and blank by default, plus impression,
 * cooldown and rollout-window limits that can be replaced together.
 */
package com.syrono.ai.keyboard.usecases

data class DesktopAnnouncement(
    val enabled: Boolean = false,
    val title: String = "",
    val buttonText: String = "",
    val maxImpressions: Int = 3,
    val cooldownHours: Int = 6,
    val rolloutWindowDays: Int = 14,
) {
    companion object {
        /**
         * Returns a copy with all three limits replaced and enabled, title and button text kept,
         * leaving the passed announcement unchanged.
         */
        fun withLimits(
            announcement: DesktopAnnouncement,
            maxImpressions: Int,
            cooldownHours: Int,
            rolloutWindowDays: Int,
        ): DesktopAnnouncement =
            announcement.copy(
                maxImpressions = maxImpressions,
                cooldownHours = cooldownHours,
                rolloutWindowDays = rolloutWindowDays,
            )
    }
}
