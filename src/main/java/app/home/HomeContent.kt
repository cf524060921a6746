/*
 * Builds the home screen's lazy list as a fixed sequence of items: status-bar spacer, header
 * layout, optional PageContent 0, PageContent 1 to 3, then a premium, upgrade or PageContent 4
 * slot, account footer and navigation-bar spacer. The constructor captures all the state and
 * providers and only passes them through to the item composables. To decide which items exist, the
 * class itself reads just entryList, licenseType and the two flags.
 */
package app.home

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.result.ResultLauncher
import app.signin.LicenseType
import app.ui.compose.PremiumSection
import app.upgrade.UpgradeSection
import java.util.Calendar

class HomeContent(
    val isLimitedVersion: Boolean,
    val hasOwnedPack: Boolean,
    val timestamp: MutableLongState,
    val durationState: MutableLongState,
    val tabState: MutableState<*>,
    val countState: MutableState<*>,
    val lazyProvider: Lazy<*>,
    val navController2: NavHostController,
    val stateProvider: Lazy<*>,
    val context: Context,
    val licenseType: MutableState<String>,
    val category: MutableState<*>,
    val userText: MutableState<*>,
    val username: MutableState<*>,
    val country: MutableState<*>,
    val entryList: MutableState<List<*>>,
    val premiumProvider: Lazy<*>,
    val premiumText: String,
    val resultLauncher: ResultLauncher,
    val activityContext: Context,
    val referenceTime: Long,
    val footerProvider: Lazy<*>,
) : (LazyListScope) -> Unit {

    /**
     * Items appear on screen in the order they are added here. The branches below are decided once
     * per call, from the state values read at that moment.
     */
    override fun invoke(scope: LazyListScope) = with(scope) {
        item { Spacer(modifier = Modifier.statusBarsPadding()) }
        item {
            OnItemLayout(
                timestamp,
                durationState,
                tabState,
                countState,
                lazyProvider,
                navController2,
                stateProvider,
                context,
                licenseType,
                category,
                userText,
                username,
                country
            )
        }
        item { HorizontalDivider() }

        // Shown only before the start of 2027.
        if (entryList.value.isNotEmpty() && System.currentTimeMillis() < Calendar.getInstance().apply {
                // clear() zeroes every field, including time of day, so the cutoff is local
                // midnight rather than the current clock time on that day.
                clear()
                set(2027, Calendar.JANUARY, 1)
            }.timeInMillis
        ) {
            item { PageContent(navController2, 0) }
            item { HorizontalDivider() }
        }

        item { PageContent(navController2, 1) }
        item { PageContent(navController2, 2) }
        item { PageContent(navController2, 3) }

        // Limited builds show the premium section only when a pack is owned and the license string
        // equals PREMIUM's value; any other license gets the upgrade section. Full builds get
        // PageContent 4 instead.
        if (isLimitedVersion) {
            if (hasOwnedPack && licenseType.value == LicenseType.PREMIUM.value) {
                item { PremiumSection(premiumProvider, context, premiumText) }
            } else {
                item { UpgradeSection(resultLauncher, licenseType, context, activityContext, navController2) }
            }
        } else {
            item { PageContent(navController2, 4) }
        }

        item { AccountFooter(referenceTime, context, footerProvider, licenseType) }
        item { Spacer(modifier = Modifier.navigationBarsPadding()) }
        // The explicit Unit keeps the with block, and so invoke, typed as Unit.
        Unit
    }
}
