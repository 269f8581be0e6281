package app.coloring.ui

import app.coloring.viewmodel.BillingViewModel

/**
 * The view model that ColoringBaseFragment's subclasses override: a Kotlin fragment can override it with
 * `override val viewModel` only because it is declared in Kotlin.
 */
interface BillingViewModelOwner {
    val viewModel: BillingViewModel
}
