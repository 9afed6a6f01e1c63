package arrayproduct

class ProductBuffer(var values: IntArray) {
    /**
     * Computed once at construction; later changes to values do not update product or buffer.
     */
    var product: Int = with(values) { ProductCalculator.product(this) }
    /**
     * Sized by the product, e.g. [2, 3, 4] gives 24 floats; a negative product makes allocation
     * throw.
     */
    var buffer: FloatArray = FloatArray(product)

    /*
        Inside the singleton object, we're only going to create a single function.
        This function will accept an array of integer and will return its product.
     */
    companion object ProductCalculator {
        fun product(ints: IntArray): Int {
            if (ints.isEmpty()) {
                throw UnsupportedOperationException("Empty array can't be reduced.")
            }

            var result = ints[0]

            for (i in 1 until ints.size) {
                // Int multiplication wraps silently on overflow.
                result = result * ints[i]
            }

            return result
        }
    }
}
