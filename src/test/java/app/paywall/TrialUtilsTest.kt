package app.paywall

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The free-trial window that OnboardingRouter reads: seven days from the first launch, never for a premium or expired user. */
class TrialUtilsTest {
    private val day = 86_400_000L
    private val firstLaunch = 1_700_000_000_000L

    @Test
    fun theWindowIsOpenForSevenDaysAfterTheFirstLaunchThenTheEligibilityDecides() {
        assertTrue(TrialUtils.isInTrialWindow(firstLaunch, false, false, false, firstLaunch + 3 * day))
        assertFalse(TrialUtils.isInTrialWindow(firstLaunch, false, false, false, firstLaunch + 7 * day))
        assertTrue(TrialUtils.isInTrialWindow(firstLaunch, false, false, true, firstLaunch + 30 * day))
    }

    @Test
    fun premiumOrExpiredUsersAreNeverInTheWindow() {
        assertFalse(TrialUtils.isInTrialWindow(firstLaunch, true, false, true, firstLaunch + day))
        assertFalse(TrialUtils.isInTrialWindow(firstLaunch, false, true, true, firstLaunch + day))
    }
}
