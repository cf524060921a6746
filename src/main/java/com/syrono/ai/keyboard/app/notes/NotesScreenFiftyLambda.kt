package com.syrono.ai.keyboard.app.notes

// Ignores its argument and always yields 50.
val NotesScreenFiftyLambda =
    { _: Int ->
        50
    }
