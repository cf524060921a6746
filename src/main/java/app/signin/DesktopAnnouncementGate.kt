/*
 * Decides whether a desktop announcement may appear on the home screen or in the keyboard, and
 * records what happens once it does. loadAnnouncement reads a JSON config from Remote Config or an
 * inline default, clamps its limits and yields null when disabled. Both canShow checks then walk
 * the same ordered gates over shared preferences, through isRolloutReady and per-surface counters,
 * dismissal flags and last-shown times. The record methods write the count and time those gates
 * read, markClicked or dismiss stop the announcement, and all skip reasons share one daily
 * analytics slot.
 */
package app.signin

import app.analytics2.AnalyticsFacade
import app.navigation.AppPrefs
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrono.ai.keyboard.usecases.DesktopAnnouncement
import com.google.gson.Gson
import kotlin.random.Random

class DesktopAnnouncementGate(private val prefs: AppPrefs) {

  companion object {
    @JvmStatic
    fun loadAnnouncement(): DesktopAnnouncement? {
      return try {
        // A blank remote value falls back to the inline default, whose empty title and button text
        // pass through unchanged.
        val json = FirebaseRemoteConfig.getInstance().getString("frc_desktop_announcement").takeUnless { it.isBlank() }
          ?: """{"enabled":true,"title":"","buttonText":"","maxImpressions":3,"cooldownHours":6,"rolloutWindowDays":14}"""
        val announcement = Gson().fromJson(json, DesktopAnnouncement::class.java)
        // Non-positive budgets become 3 and negative cooldown or window values become 6 hours and
        // 14 days, so a zero cooldown or window is kept; e.g. maxImpressions 0 becomes 3.
        val safeAnnouncement = DesktopAnnouncement.withLimits(
          announcement,
          maxImpressions = announcement.maxImpressions.takeIf { it > 0 } ?: 3,
          cooldownHours = announcement.cooldownHours.takeIf { it >= 0 } ?: 6,
          rolloutWindowDays = announcement.rolloutWindowDays.takeIf { it >= 0 } ?: 14
        )
        if (safeAnnouncement.enabled) safeAnnouncement else null
      } catch (e: Exception) {
        // Any lookup or parse failure hides the announcement instead of throwing.
        null
      }
    }
  }

  fun canShowHomeScreen(): Boolean {
    return try {
      val announcement = loadAnnouncement()
      // Only the first failing gate is logged as the reason, and isRolloutReady is reached only
      // after the clicked and email gates pass, so no rollout start is drawn for users without an
      // email.
      when {
        announcement == null -> {
          logSkipped("home_screen", "config_disabled")
          false
        }
        prefs.guidedTutorial.desktopAnnouncementClicked.get() -> {
          logSkipped("home_screen", "already_clicked")
          false
        }
        prefs.user.email.get().isEmpty() -> {
          logSkipped("home_screen", "no_email")
          false
        }
        !isRolloutReady(announcement) -> {
          logSkipped("home_screen", "rollout_pending")
          false
        }
        prefs.guidedTutorial.desktopAnnouncementHomeDismissed.get() -> {
          logSkipped("home_screen", "dismissed")
          false
        }
        prefs.guidedTutorial.desktopAnnouncementHomeCount.get() >= announcement.maxImpressions -> {
          logSkipped("home_screen", "budget_spent")
          false
        }
        else -> {
          val lastTime = prefs.guidedTutorial.desktopAnnouncementHomeLastShown.get()
          // Six hours gives 21,600,000 ms; a stored time of 0 means never shown and passes at
          // once, while the strict greater-than still blocks at exactly the boundary.
          val cooldownMs = announcement.cooldownHours * 3600000L
          if (lastTime == 0L || System.currentTimeMillis() - lastTime > cooldownMs) {
            true
          } else {
            logSkipped("home_screen", "cooldown_active")
            false
          }
        }
      }
    } catch (e: Exception) {
      // Any preference or config error hides the announcement.
      false
    }
  }

  /**
   * Mirrors canShowHomeScreen gate for gate but reads the keyboard's own dismissal flag, count and
   * last-shown time, so each surface spends its own budget while both share the clicked flag and
   * the rollout start.
   */
  fun canShowKeyboard(): Boolean {
    return try {
      val announcement = loadAnnouncement()
      when {
        announcement == null -> {
          logSkipped("keyboard", "config_disabled")
          false
        }
        prefs.guidedTutorial.desktopAnnouncementClicked.get() -> {
          logSkipped("keyboard", "already_clicked")
          false
        }
        prefs.user.email.get().isEmpty() -> {
          logSkipped("keyboard", "no_email")
          false
        }
        !isRolloutReady(announcement) -> {
          logSkipped("keyboard", "rollout_pending")
          false
        }
        prefs.guidedTutorial.desktopAnnouncementKeyboardDismissed.get() -> {
          logSkipped("keyboard", "dismissed")
          false
        }
        prefs.guidedTutorial.desktopAnnouncementKeyboardCount.get() >= announcement.maxImpressions -> {
          logSkipped("keyboard", "budget_spent")
          false
        }
        else -> {
          val lastTime = prefs.guidedTutorial.desktopAnnouncementKeyboardLastShown.get()
          val cooldownMs = announcement.cooldownHours * 3600000L
          if (lastTime == 0L || System.currentTimeMillis() - lastTime > cooldownMs) {
            true
          } else {
            logSkipped("keyboard", "cooldown_active")
            false
          }
        }
      }
    } catch (e: Exception) {
      false
    }
  }

  /** The signed-in user's e-mail and name, to which the desktop link is sent. */
  @JvmName("userEmail")
  fun getEmail(): String = prefs.user.email.get()

  fun getUserName(): String = prefs.user.name.get()

  fun markClicked() {
    try {
      // One shared flag, so a click on either surface blocks both checks.
      prefs.guidedTutorial.desktopAnnouncementClicked.set(true, true)
    } catch (e: Exception) {
    }
  }

  fun dismiss(source: String) {
    try {
      // Any source other than "keyboard" dismisses the home screen copy.
      val pref = if (source == "keyboard") {
        prefs.guidedTutorial.desktopAnnouncementKeyboardDismissed
      } else {
        prefs.guidedTutorial.desktopAnnouncementHomeDismissed
      }
      pref.set(true, true)
    } catch (e: Exception) {
    }
  }

  fun recordHomeImpression(): Int {
    return try {
      // Returns the new count, e.g. 2 after the second showing, or 0 if reading or writing fails.
      val current = (prefs.guidedTutorial.desktopAnnouncementHomeCount.get() + 1)
      prefs.guidedTutorial.desktopAnnouncementHomeCount.set(current, true)
      prefs.guidedTutorial.desktopAnnouncementHomeLastShown.set(System.currentTimeMillis(), true)
      current
    } catch (e: Exception) {
      0
    }
  }

  fun recordKeyboardImpression(): Int {
    return try {
      val current = (prefs.guidedTutorial.desktopAnnouncementKeyboardCount.get() + 1)
      prefs.guidedTutorial.desktopAnnouncementKeyboardCount.set(current, true)
      prefs.guidedTutorial.desktopAnnouncementKeyboardLastShown.set(System.currentTimeMillis(), true)
      current
    } catch (e: Exception) {
      0
    }
  }

  fun logSkipped(source: String, reason: String) {
    try {
      // Logs at most once per day
      val lastLog = prefs.guidedTutorial.desktopAnnouncementSkipReportedAt.get()
      val now = System.currentTimeMillis()
      val oneDayMs = 86400000L
      // One event per day across both surfaces and all reasons, so any other skip reasons that day
      // go unreported.
      if (lastLog == 0L || now - lastLog >= oneDayMs) {
        prefs.guidedTutorial.desktopAnnouncementSkipReportedAt.set(now, true)
        AnalyticsFacade.trackEvent("desktop_announcement_skipped", mapOf(
          "source" to source,
          "reason" to reason
        ))
      }
    } catch (e: Exception) {
    }
  }

  fun isRolloutReady(announcement: DesktopAnnouncement): Boolean {
    // A zero window makes every user eligible at once.
    if (announcement.rolloutWindowDays <= 0) return true
    val rolloutStart = prefs.guidedTutorial.desktopAnnouncementEligibleAfter.get()
    if (rolloutStart == 0L) {
      // First check: pick a random delay within the rollout window
      val delayDays = Random.nextInt(announcement.rolloutWindowDays)
      val eligibleAt = delayDays * 86400000L + System.currentTimeMillis()
      prefs.guidedTutorial.desktopAnnouncementEligibleAfter.set(eligibleAt, true)
      return delayDays == 0
    }
    // Later calls only compare with the stored time, so the delay is drawn once and kept.
    return System.currentTimeMillis() >= rolloutStart
  }

  /**
   * Same value as getEmail, but a read failure gives "" rather than an exception.
   */
  val email: String
    get() = try {
      prefs.user.email.get()
    } catch (e: Exception) {
      ""
    }

  /**
   * Comes from the email verification preferences, not the signed-in user's.
   */
  val fallbackEmail: String
    get() = try {
      prefs.emailVerification.email.get()
    } catch (e: Exception) {
      ""
    }
}
