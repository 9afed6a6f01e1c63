package app.velocity

/**
 * Constructs a rank 1 vector of a given size
 * @param size the size of the vector to be constructed
 */
class FloatVector(val size: Int) {
    /**
     * Starts as all zeros, one entry per index.
     */
    val values: Array<Float> = Array(size){0f}

    /**
     * Calculates the dot product between this vector and another
     * @param other the other vector of equal size
     * @return the dot product
     */
    fun dot(other: FloatVector): Float {
        var result = 0f
        // Iterates this vector's size only, so other must have at least that many values.
        for (x in 0 until size) {
            result += other.values[x] * values[x]
        }
        return result
    }
}
