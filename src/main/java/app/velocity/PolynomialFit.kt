package app.velocity

/** A wrapper class for polynomial fits to a set of x,y values */
data class PolynomialFit(val coefficients: List<Float>, val confidence: Float)
