package co.quavinia.fleksy.lib.model

/// Interchangeable letter layout buttons that can be used to define
/// Fleksy Layout for displaying and testing
data class LayoutKey(
    /// An array of possible string characters for a respective key.
    /// A lowercase value should be provided for letter keys.
    val labels: List<String>,
    /// The frame of the button for the layout key
    val rect: FLRect)
