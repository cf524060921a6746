package com.syrono.ai.keyboard.usecases

import android.content.Context
import app.signin.TokenQuota

/**
 * The plan manager as the CSK code names it (App.planManager): the selected plan and the free and
 * daily token allowances, held by [app.signin.TokenQuota] (App.tokenQuota). Its plans
 * (SyroNoPlans) are [app.signin.LicenseType].
 */
typealias PlansManager = TokenQuota

/** Builds the plan manager for a context, as App does; it reads the app's shared preferences. */
fun PlansManager(context: Context): PlansManager = TokenQuota.create(context)
