/*
 * Handles a tap on a library template. Nothing happens unless the template is downloaded and the
 * adapter has a listener; otherwise it navigates to either the subscription screen or the coloring
 * screen. In both cases it then logs the selection with a category and the tapped position.
 */
package app.template

import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.coloring.ui.ItemWrapper
import app.coloring.ui.TemplateLibraryFragment
import app.template.model.Template
import com.renlenex.coloring.R
import java.util.Locale

class TemplateClickAction(
    private val adapter: LibraryTemplateAdapter,
    private val template: Template,
    private val position: Int
) : () -> Unit {

    override fun invoke() {
        if (template.isDownloaded) {
            // The listener must be an ItemWrapper, or the cast throws. Its model is the fragment
            // used both to find the nav controller and to reach the view model.
            adapter.listener?.let {
                with(it as ItemWrapper) {
                    // The subscription screen opens only for a paid template without
                    // shouldOpenAnyway, and only while the user has no force-free offer, test
                    // subscription or purchase. Every other tap opens coloring.
                    if (!model.viewModel.isSubscriptionActive && !model.viewModel.isSwitchSubscriptionEnabled && !model.viewModel.isSubscriptionPurchased &&
                        template.paid && !template.shouldOpenAnyway
                    ) {
                        // Before the subscription screen opens, the destination is set to "any".
                        // The subscription type looked up for "coloring" is passed along with the
                        // touch point "item_tap".
                        model.viewModel.setDestination("any")
                        val requiredMembership = model.viewModel.findDefaultDestination("coloring")
                        NavHostFragment.findNavController(model)
                            .navigate(
                                R.id.action_global_subscriptionFragment,
                                bundleOf("subscription_type" to requiredMembership, "extra_touch_point" to "item_tap")
                            )
                    } else {
                        // Coloring receives the template's key and the name of the current tab.
                        model.viewModel.purchaseSource = "success"
                        NavHostFragment.findNavController(model)
                            .navigate(
                                R.id.action_global_coloringFragment,
                                bundleOf("template" to template.toKey(), "selectedTabName" to TemplateLibraryFragment.getCategoryName(model))
                            )
                    }

                    // Runs after either branch has navigated. The tab name is lowercased: a tab
                    // named "New" logs "new", and any other tab, such as "Animals", logs the
                    // template's own categoryName.
                    val category = TemplateLibraryFragment.getCategoryName(model).lowercase(Locale.getDefault()).let { if (it != "new") template.categoryName else "new" }
                    model.viewModel.logTemplateSelectedEvent(template, category, position)
                }
            }
        }
    }
}
