package app.nav

/*
 * The decompiled code names the navigation library's classes under this package (R8 moved them);
 * they are the served androidx.navigation classes, which the shell's one NavHost uses
 * (com.syrono.ai.keyboard.app.Routes.AppNavHost, LocalNavController). Java callers: import the
 * androidx.navigation class itself (typealiases are Kotlin-only).
 */

/** The app's navigation controller (what LocalNavController provides). */
typealias NavController2 = androidx.navigation.NavHostController

typealias NavController = androidx.navigation.NavController

typealias BackStackEntry = androidx.navigation.NavBackStackEntry

typealias NavDestination = androidx.navigation.NavDestination

typealias NavOptions = androidx.navigation.NavOptions

typealias NavOptionsBuilder = androidx.navigation.NavOptionsBuilder

typealias Navigator<D> = androidx.navigation.Navigator<D>
