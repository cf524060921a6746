/*
 * Builds the user-facing sync texts from string resources: item names, the last-synced line, a
 * settings summary and a relative timestamp. lastSyncedText depends on formatTimestamp, which
 * labels times as today, yesterday or a plain date.
 */
package app.cloudsync

import android.content.Context
import app.backup.StringResources
import app.sync2.OnboardingStep
import app.sync.model.SettingsSummary
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object SyncStrings {
    /**
     * The when has no else branch, so each OnboardingStep value needs its own resource here.
     */
    fun itemName(context: Context, item: OnboardingStep): String {
        return context.getString(
            when (item) {
                OnboardingStep.DICTIONARY -> StringResources.sync__item_dictionary
                OnboardingStep.CLIPBOARD -> StringResources.sync__item_clipboard
                OnboardingStep.THEMES -> StringResources.sync__item_themes
                OnboardingStep.SETTINGS -> StringResources.sync__item_settings
            }
        )
    }

    fun lastSyncedText(context: Context, lastSyncedAt: Long): String {
        // A zero or negative time is treated as never synced.
        return if (lastSyncedAt > 0L) {
            context.getString(
                StringResources.sync__last_synced,
                formatTimestamp(context, lastSyncedAt)
            )
        } else {
            context.getString(StringResources.sync__not_synced_yet)
        }
    }

    fun summaryText(context: Context, summary: SettingsSummary): String {
        // Null fields are dropped. For example, layout "QWERTY", soundsOn true and numberRowOn
        // null gives "QWERTY · " plus the sounds-on text. When every field is null the result is
        // an empty string.
        val parts = listOfNotNull(
            summary.layout,
            summary.soundsOn?.let { enabled ->
                context.getString(if (enabled) StringResources.sync__summary_sounds_on else StringResources.sync__summary_sounds_off)
            },
            summary.numberRowOn?.let { enabled ->
                context.getString(if (enabled) StringResources.sync__summary_number_row_on else StringResources.sync__summary_number_row_off)
            }
        )
        return parts.joinToString(" · ")
    }

    fun formatTimestamp(context: Context, timestamp: Long): String {
        // Uses the first configured locale and falls back to the JVM default if it is null.
        val locale = context.resources.getConfiguration().getLocales().get(0) ?: Locale.getDefault()
        val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, locale)
        val timeText = timeFormat.format(Date(timestamp))
        // Each Calendar uses the default time zone, so "today" means the device's local day.
        val today = Calendar.getInstance()
        val item = Calendar.getInstance().apply { timeInMillis = timestamp }
        // Stepping back one day handles year boundaries. On 1 January, yesterday is 31 December of
        // the previous year, which the year check below then matches.
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }

        // Both year and day-of-year must match, because day-of-year alone repeats every year.
        return when {
            item.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                item.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR) -> {
                context.getString(StringResources.sync__today_at, timeText)
            }

            item.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) &&
                item.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR) -> {
                context.getString(StringResources.sync__yesterday_at, timeText)
            }

            else -> {
                // Any other day, including future days, shows only a medium date with no time.
                val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale)
                dateFormat.format(Date(timestamp))
            }
        }
    }
}
