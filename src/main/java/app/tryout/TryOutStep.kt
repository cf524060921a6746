package app.tryout

/** The try-out steps go by this name where the voice bar checks them; the enum is app.tips.ChipAction. */
typealias TryOutStep = app.tips.ChipAction
