package com.syrono.ai.keyboard.ime.core

/** The subtype model and its manager live in app.subtype; this package names them too. */
typealias Subtype = app.subtype.Subtype
typealias SubtypeManager = app.subtype.SubtypeManager
