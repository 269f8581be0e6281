// Stand-in for the maker's shared extensions library (com.shared.android.common.extensions), which no registry
// serves: the member that the photo preview calls.
package com.shared.android.common.extensions

import android.graphics.BitmapFactory

/**
 * The largest power of two to decode the image of options' bounds by, that keeps both sides at least as large as
 * the required ones: 4000 x 3000 for 1024 x 1024 gives 2.
 */
fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
    var inSampleSize = 1
    while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
        inSampleSize *= 2
    }
    return inSampleSize
}
