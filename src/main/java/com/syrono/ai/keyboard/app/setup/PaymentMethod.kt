package com.syrono.ai.keyboard.app.setup

/** The plan chosen on the ConnectGPT setup screen; NONE until a card is tapped. */
enum class PaymentMethod {
    NONE,
    FREE_TRIAL,
    PREMIUM,
    YOUR_KEY,
}
