package com.syrono.ai.keyboard.lib.android

import android.content.Context
import android.content.res.AssetManager
import java.io.InputStreamReader
import kotlin.reflect.KClass

/** Opens the asset at [path] as UTF-8 text. */
fun AssetManager.reader(path: String): InputStreamReader = open(path).reader()

/** The system service of the given class; throws when the device has none. */
fun <T : Any> Context.systemService(kClass: KClass<T>): T =
    checkNotNull(getSystemService(kClass.java)) { "No system service ${kClass.java.name}" }
