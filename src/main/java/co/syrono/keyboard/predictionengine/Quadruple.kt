package co.syrono.keyboard.predictionengine

// Helper data class to group four values
data class Quadruple<A, B, C, D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
)
