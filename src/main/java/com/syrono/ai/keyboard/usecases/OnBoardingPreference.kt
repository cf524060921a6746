package com.syrono.ai.keyboard.usecases

/**
 * The onboarding and plan preferences as the CSK code names them ("blockingPref"): the same
 * "OnBoardingPref" file that [app.signin.OnboardingPrefs] holds, so both names are one class.
 */
typealias OnBoardingPreference = app.signin.OnboardingPrefs
