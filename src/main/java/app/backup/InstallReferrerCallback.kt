package app.backup

import app.referrer.InstallReferrerTask
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.syrono.ai.keyboard.App

/** Hands the install referrer's answer to [InstallReferrerTask] once the connection is set up. */
class InstallReferrerCallback(private val client: InstallReferrerClient, private val app: App) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        InstallReferrerTask(responseCode, client, this, app).run()
    }

    override fun onInstallReferrerServiceDisconnected() {
    }
}
