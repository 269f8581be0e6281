/*
 * Suspends while this view model loads the given ribbon via loadRibbon.
 */
package app.coloring.viewmodel

import p.p.w_2

internal suspend fun StoriesFragmentViewModel.updateRibbon(ribbon: w_2) {
    loadRibbon(ribbon)
}
