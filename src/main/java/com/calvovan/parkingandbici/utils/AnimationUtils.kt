/*
 * Animates TextViews, either by counting a number up through timed text updates or by playing a
 * scale animation loaded from resources.
 */
package com.calvovan.parkingandbici.utils

import android.content.Context
import android.os.Handler
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import com.calvovan.parkingandbici.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

object AnimationUtils {

    fun animateTextView(initialValue: Int, finalValue: Int, textview: TextView) {
        textview.clearAnimation()
        val interpolator = DecelerateInterpolator(0.8f)
        val minValue = min(initialValue,finalValue)
        val maxValue = max(initialValue,finalValue)
        val diffInitialMinusFinal = abs(finalValue - initialValue)
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread.
        val handler = Handler()
        // Only increasing values are animated; equal or decreasing values schedule nothing and
        // leave the text as it is.
        if (finalValue > initialValue) {
            // step counter used to space out the delayed updates
            var count = 0
            for (i in minValue..maxValue) {
                // The delay is the decelerated progress times 100, multiplied by the step index;
                // for 0 to 2 the updates fire at 0, about 67 and 200 ms, so later numbers come
                // further apart.
                val value =
                    (interpolator.getInterpolation(count.toFloat() / diffInitialMinusFinal) * 100).roundToInt()
                val durationTotal = value * count
                val innerValue = if (initialValue > finalValue) {
                    initialValue - i
                } else {
                    i
                }

                handler.postDelayed(
                    { textview.text = innerValue.toString() },
                    durationTotal.toLong()
                )
                count++
            }
        }
    }

    fun animateScaleText(context: Context, textview: TextView) {
        val animSlide = android.view.animation.AnimationUtils.loadAnimation(context,
            R.anim.scale
        )

        // Resetting first lets a loaded animation restart from its beginning when started again.
        animSlide.reset()
        textview.clearAnimation()
        textview.startAnimation(animSlide)
    }
}
