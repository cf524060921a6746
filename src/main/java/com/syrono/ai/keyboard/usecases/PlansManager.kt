package com.syrono.ai.keyboard.usecases

/**
 * The plan manager as the CSK code names it (App.planManager): the selected plan and the free and
 * daily token allowances, held by [app.signin.TokenQuota] (App.tokenQuota). Its plans
 * (SyroNoPlans) are [app.signin.LicenseType].
 */
typealias PlansManager = app.signin.TokenQuota
