package app.util

import android.graphics.Color
import app.coloring.analytics.CommonUtils

/** The paywall's conversions of the colours and sizes that the settings give. */
object GlideUtils {

    /** A colour string such as "#RRGGBB" or "white"; a missing or unknown one gives no colour (0). */
    @JvmStatic
    fun parseColor(color: String?): Int = try {
        if (color.isNullOrEmpty()) Color.TRANSPARENT else Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        Color.TRANSPARENT
    }

    @JvmStatic
    fun dpToPx(dp: Int): Int = CommonUtils.dpToPx(dp).toInt()
}
