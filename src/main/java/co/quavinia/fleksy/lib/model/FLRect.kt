package co.quavinia.fleksy.lib.model

/// Struct equivalent of Core Graphics' `CGRect`
data class FLRect(
    /// The x-coordinate of the origin of the rectangle
    var x: Double,
    /// The y-coordinate of the origin of the rectangle
    var y: Double,
    /// The width of the rectangle
    var width: Double,
    /// The height of the rectangle
    var height: Double)
