package com.syrono.ai.keyboard.app.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.navigation.AppPrefs
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.florisPreferenceModel
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel

/** The list items of ProfileScreenListContent: the account's name, e-mail and plan, and the section headers. */

/** A premium account's header: its e-mail and name with the crown. */
@Composable
fun PremiumHeaderItem() {
    val prefs by florisPreferenceModel()
    ProfileComponent(prefs.user.email.get(), prefs.user.name.get(), true)
}

/** The plan a premium account holds. */
@Composable
fun PremiumInfoItem() {
    Text("${stringResource(R.string.current_plan)}: ${stringResource(R.string.premium)}", Modifier.padding(vertical = 8.dp))
}

/** Opens the plan screen, where a premium account manages its subscription. */
@Composable
fun PremiumManageItem(navController: NavHostController) {
    Text(
        stringResource(R.string.manage_subscription),
        Modifier.fillMaxWidth().clickable { navController.navigate("selectPlan") }.padding(vertical = 8.dp),
    )
}

/** A free account's e-mail and name (or "Anonymous"). */
@Composable
fun ProfileInfoItem(displayName: String, prefs: CachedPreferenceModel<*>) {
    ProfileComponent((prefs.getValue(null, null) as AppPrefs).user.email.get(), displayName, false)
}

@Composable
fun ProfileSectionHeader() {
    Text(stringResource(R.string.settings), Modifier.padding(top = 16.dp, bottom = 4.dp))
}

@Composable
fun ProfileSectionDivider() {
    HorizontalDivider()
}

@Composable
fun SocialLinksHeader() {
    Text(stringResource(R.string.social_links), Modifier.padding(top = 16.dp, bottom = 4.dp))
}
