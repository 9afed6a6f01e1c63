package app.velocity

import androidx.compose.ui.geometry.Offset
import performance.logging.CollectionUtils
import kotlin.math.abs

/**
 * Attempts to provide a velocity estimate based on samples from a list of motion events
 */
class VelocityTracker {

    /**
     * Ring buffer of the 20 latest samples. head is the newest, and older samples sit at lower
     * indices, wrapping from 0 to 19.
     */
    val samples: Array<PointAtTime?> = Array(20) { null }
    var head = 0


    /**
     * Returns an estimate of the velocity based on motion samples
     * @return velocity estimate with its x and y packed into a long
     */
    fun estimateVelocity(): Long {

        // Retrieve newest sample and return the empty estimate if there are no samples
        val newest = samples[head] ?: return VelocityEstimate.EMPTY.pixelsPerSecond.let {
            // Puts the x float bits in the high 32 bits and y in the low 32. The mask stops a
            // negative y from sign-extending over x.
            it.x.toBits().toLong().shl(32) or (it.y.toBits().toLong() and 0xffffffffL)
        }

        // Sample data for fitting
        var oldest = newest
        val xData: MutableList<Float> = mutableListOf()
        val yData: MutableList<Float> = mutableListOf()
        val tData: MutableList<Float> = mutableListOf()

        // Index of sample and # samples used
        var index = head
        var samplesUsed = 0

        while (samples[index] != null) {

            // Calculate time difference between newest sample and current one
            val sample = samples[index]!!
            val dt = (newest.time - sample.time).toFloat()
            // Gap to the previously accepted sample. It starts at newest, so the first gap is 0.
            val itt = (abs(sample.time - oldest.time)).toFloat()

            // Stop gathering data once samples span over 100ms or lie more than 40ms apart
            if (dt > 100 || itt > 40) {
                break
            }

            xData.add(sample.point.x)
            yData.add(sample.point.y)
            // Times are negative milliseconds before the newest sample, so the newest sits at t =
            // 0.
            tData.add(-dt)

            // Wraps index 0 round to 19 before the decrement.
            index = if (index == 0) 20 else index

            index -= 1
            samplesUsed += 1
            oldest = sample

            // Stop loop once all 20 samples are used
            if ((samplesUsed >= 20)) {
                // The buffer holds only 20 entries, so stop before revisiting the newest one.
                break
            }
        }

        //If that's less than 3, just compute movement between very first and last samples, otherwise use fit
        var estimate:VelocityEstimate
        if (samplesUsed >= 3) {
            try {
                val xFit = CollectionUtils.polyFitLeastSquares(tData, xData)
                val yFit = CollectionUtils.polyFitLeastSquares(tData, yData)
                // Times are in milliseconds. Scaling by 1000 turns the per-ms coefficient into per
                // second, e.g. 0.5 px/ms gives 500 px/s.
                val k = 1000F
                estimate = VelocityEstimate(
                                Offset(
                                        xFit.coefficients[1]*k, yFit.coefficients[1]*k
                                ),
                                xFit.confidence * yFit.confidence,
                        newest.time-oldest.time,
                        newest.point - oldest.point
                        )
            } catch (exception: IllegalArgumentException) {
                estimate = VelocityEstimate.EMPTY
            }
        } else {
            // With fewer than three samples the velocity is zero, so the packed result is zero.
            estimate = VelocityEstimate(Offset.Zero,1f,newest.time-oldest.time, newest.point - oldest.point);
        }

        return estimate.pixelsPerSecond.x.toBits().toLong().shl(32) or (estimate.pixelsPerSecond.y.toBits().toLong() and 0xffffffffL)
    }

}
