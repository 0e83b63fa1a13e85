/*
 * Converts density-independent pixels to pixels with the display density, e.g. 10 dp at density
 * 2.0 gives 20.0 px.
 */
package com.calrolin.cacadordemusicas.k

import android.content.Context
import android.util.TypedValue

class DimensionUtils {

    fun dpToPx(context: Context, dp: Int): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        )
    }
}
