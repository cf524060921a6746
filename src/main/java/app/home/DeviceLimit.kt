@file:JvmName("DeviceLimitKt")

package app.home

import android.text.format.DateFormat
import android.text.format.DateUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.util.AppHelpers
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.app.apptheme.grey700
import com.syrono.ai.keyboard.app.apptheme.settingsCardBgColor
import com.syrono.ai.keyboard.app.apptheme.subtitle1
import com.syrono.ai.keyboard.app.apptheme.subtitle2
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.backend.internals.DeviceLimitInfo
import kotlinx.coroutines.delay
import network.parseDeviceLimitInfo

/**
 * The "deviceLimit" route (opened from the keyboard when the backend refuses this device): the
 * limit from the stored device-limit answer, the devices that used the account today and when the
 * limit resets. Without a stored answer the default limit is shown.
 */
@Composable
fun DeviceLimitScreen() {
    val navController = LocalNavController.current
    val prefs by florisPreferenceModel()
    val info = parseDeviceLimitInfo(prefs.user.deviceLimitInfo.get()) ?: DeviceLimitInfo()
    Scaffold(
        topBar = {
            AppHelpers.SettingsTopBar(stringResource(R.string.device_limit_reached), { navController.popBackStack() })
        }
    ) { innerPadding ->
        Column(
            Modifier
                .padding(innerPadding)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            DeviceLimitCard(info)
            DeviceList(info)
        }
    }
}

/** Headline and explanation for the limit, and when it resets. */
@Composable
fun DeviceLimitCard(info: DeviceLimitInfo) {
    Card(
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = settingsCardBgColor)
    ) {
        Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(pluralStringResource(R.plurals.device_limit_headline, info.limit, info.limit), color = black, style = subtitle1)
            Text(pluralStringResource(R.plurals.device_limit_explanation, info.limit, info.limit), color = grey700, style = body2)
            val resetAt = info.resetAt
            if (resetAt != null) {
                val time = DateFormat.getTimeFormat(LocalContext.current).format(resetAt)
                Text(stringResource(R.string.device_limit_resets_at, time), color = grey700, style = body2)
            }
        }
    }
}

/** The devices that used the account today, each with the time it was first used. */
@Composable
fun DeviceList(info: DeviceLimitInfo) {
    val timeFormat = DateFormat.getTimeFormat(LocalContext.current)
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.device_limit_devices_used_today), color = black, style = subtitle2)
        for (device in info.devices) {
            Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                // A device without a name is shown as unknown.
                Text(device.name.ifBlank { stringResource(R.string.device_limit_unknown_device) }, color = black, style = body2)
                val firstUsedAt = device.firstUsedAt
                if (firstUsedAt != null) {
                    Text(timeFormat.format(firstUsedAt), color = grey700, style = body2)
                }
            }
        }
    }
}

/**
 * Time left until the stored device limit resets, ticking every second, in the given tint; "available
 * now" once the reset time has passed or when no reset time is stored.
 */
@Composable
fun ResetCountdown(tint: Long) {
    val prefs by florisPreferenceModel()
    val resetAt = parseDeviceLimitInfo(prefs.user.deviceLimitInfo.get())?.resetAt
    var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
    LaunchedEffect(resetAt) {
        while (resetAt != null && now < resetAt) {
            delay(1000L)
            now = System.currentTimeMillis()
        }
    }
    val text = if (resetAt == null || now >= resetAt) {
        stringResource(R.string.device_limit_available_now)
    } else {
        stringResource(R.string.device_limit_available_in, DateUtils.formatElapsedTime((resetAt - now) / 1000L))
    }
    Text(text, color = Color(tint.toULong()), style = body2)
}
