package com.syrono.ai.keyboard.app

// save variable globally
object AppGlobalVariables {
    // mixpanel current distinct_id
    @JvmField
    var mixpanelDistinctId = "";
}
