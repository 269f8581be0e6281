/*
 * A linear layout manager that reports it can never scroll vertically, so only horizontal
 * scrolling moves its content.
 */
package com.renlenex.coloring.fragment

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class BannerLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun canScrollVertically(): Boolean {
        return false
    }
}
