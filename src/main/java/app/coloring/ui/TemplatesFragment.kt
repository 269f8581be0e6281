/*
 * Shows a grid of templates inside a parent fragment and uses that parent's view model.
 * onViewCreated attaches the adapter, grid layout manager, spacing decoration, scroll listener and
 * overscroll effect to one RecyclerView. It then observes either recent templates or all
 * templates, depending on the storage write permission. The companion functions switch between the
 * list and the empty-state view. Hiding the fragment clears any selected item.
 */
package app.coloring.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlenex.coloring.GlideApp
import com.renlenex.coloring.R
import app.template.UsedTemplatesAdapter
import app.coloring.analytics.GridSpaceItemDecoration as ItemDecoration
import app.coloring.viewmodel.MyProjectsViewModel as MyProjectsFragmentViewModel
import app.coloring.ui.TemplateListObserverA as RecentTemplatesObserver
import app.coloring.ui.TemplateListObserverB as TemplatesListObserver
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import kotlin.jvm.internal.Ref

class TemplatesFragment : ColoringBaseFragment() {

    /**
     * Using requireParentFragment as the owner gives every child fragment of the same parent one
     * shared view model instance. The first access throws if this fragment has no parent fragment.
     */
    override val viewModel: MyProjectsFragmentViewModel by viewModels({ requireParentFragment() })

    /**
     * Lazy, because resources are only available once the fragment is attached. The same
     * decoration instance is added to each newly created list view.
     */
    private val itemDecoration by lazy {
        ItemDecoration(resources.getDimensionPixelSize(R.dimen.template_item_decoration_size))
    }

    /**
     * Kept only in memory through setScrollPosition and getSavedPosition. It is not written to the
     * saved-state bundle, so it starts at 0 again when the fragment is recreated.
     */
    private var savedPosition = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_general_content, container, false)
    }

    override fun clearPendingPurchase() {
    }

    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        // When the fragment is hidden, a selection (selectedPosition other than -1) is reset to -1
        // and the whole list is rebound. The cast assumes the adapter set in onViewCreated.
        if (!visible) {
            if (view?.findViewById<RecyclerView>(R.id.template_rec_view)?.adapter != null &&
                (view?.findViewById<RecyclerView>(R.id.template_rec_view)?.adapter as UsedTemplatesAdapter).selectedPosition != -1) {
                (view?.findViewById<RecyclerView>(R.id.template_rec_view)?.adapter as UsedTemplatesAdapter).selectedPosition = -1
                view?.findViewById<RecyclerView>(R.id.template_rec_view)?.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * The layout manager and adapter are detached in onDestroyView, before the superclass call,
     * so the list no longer holds them.
     */
    override fun onDestroyView() {
        view?.findViewById<RecyclerView>(R.id.template_rec_view)?.layoutManager = null
        view?.findViewById<RecyclerView>(R.id.template_rec_view)?.adapter = null
        super.onDestroyView()
    }

    fun setScrollPosition(position: Int) {
        savedPosition = position
    }

    fun getSavedPosition(): Int {
        return savedPosition
    }

    /** The list's views, looked up once per view (TemplateListObserverA/B, TemplateScrollTaskA/B). */
    fun findViewCached(id: Int): View? = findCachedView(id)

    /**
     * GridLayoutManager extends LinearLayoutManager, so the cast works for the manager set in
     * onViewCreated. It returns 0 when there is no view or no layout manager.
     */
    fun getFirstVisibleItemPosition(): Int {
        val firstVisiblePosition = (view?.findViewById<RecyclerView>(
            R.id.template_rec_view)?.layoutManager as LinearLayoutManager?)?.
        findFirstVisibleItemPosition() ?: 0

        return firstVisiblePosition
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All setup is skipped when the fragment has no context.
        context?.let {
            val templatesAdapter = UsedTemplatesAdapter(
                it,
                GlideApp.with(this)
            ).apply {
                // The adapter reports template actions and selection changes back to this fragment
                // through these two callbacks.
                listener = TemplateDownloadCallbacks(this@TemplatesFragment)
                selectionListener = TemplateDownloadListener(this@TemplatesFragment)
            }

            // The column count comes from a resource, so it can differ by screen configuration.
            val layoutManager = GridLayoutManager(
                it.applicationContext,
                resources.getInteger(R.integer.template_column_count)
            )
            requireView().findViewById<RecyclerView>(R.id.template_rec_view)?.apply {
                this.layoutManager = layoutManager
            }

            requireView().findViewById<RecyclerView>(R.id.template_rec_view)
                ?.addItemDecoration(itemDecoration)
            requireView().findViewById<RecyclerView>(R.id.template_rec_view)?.adapter = templatesAdapter

            // No layout pass has happened yet, so the layout manager has no children and the
            // starting value is -1 (RecyclerView.NO_POSITION).
            val scrollListener =
                ScrollPageListener(layoutManager, Ref.IntRef().also { r -> r.element = layoutManager.findFirstVisibleItemPosition() }, templatesAdapter)

            requireView().findViewById<RecyclerView>(R.id.template_rec_view)
                ?.addOnScrollListener(scrollListener)

            OverScrollDecoratorHelper.setUpOverScroll(requireView().findViewById<RecyclerView>(R.id.template_rec_view), OverScrollDecoratorHelper.ORIENTATION_VERTICAL)

            // With write permission, the recent templates are observed; without it, all templates.
            // Both observers are bound to viewLifecycleOwner and stop when the view is destroyed.
            if (ContextCompat.checkSelfPermission(
                    requireContext().applicationContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                viewModel.recentTemplates.observe(viewLifecycleOwner,
                    RecentTemplatesObserver(templatesAdapter, this))
            } else {
                viewModel.templates.observe(viewLifecycleOwner, TemplatesListObserver(templatesAdapter, this))
            }
        }
    }

    companion object {
        /**
         * Hides the list, shows the empty state with the templates icon and turns off nested
         * scrolling on the list. Each lookup is null-safe, so this does nothing when the fragment
         * has no view.
         */
        @JvmStatic
        fun showEmptyTemplates(templatesFragment: TemplatesFragment) {
            (templatesFragment.view
                ?.findViewById<RecyclerView>(R.id.template_rec_view))?.visibility = View.GONE

            (templatesFragment.view
                ?.findViewById<View>(R.id.empty_state_view))?.visibility = View.VISIBLE

            (templatesFragment.view
                ?.findViewById<View>(R.id.empty_state_view))?.findViewById<ImageView>(R.id.empty_state_image)
                ?.setImageResource(R.drawable.ic_templates)

            (templatesFragment.view
                ?.findViewById<RecyclerView>(R.id.template_rec_view))?.isNestedScrollingEnabled = false
        }

        /**
         * Only toggles visibility back. Nested scrolling switched off by showEmptyTemplates is not
         * turned on again here.
         */
        @JvmStatic
        fun showTemplates(templatesFragment: TemplatesFragment) {
            (templatesFragment.view
                ?.findViewById<View>(R.id.empty_state_view))?.visibility = View.GONE

            (templatesFragment.view
                ?.findViewById<RecyclerView>(R.id.template_rec_view))?.visibility = View.VISIBLE
        }
    }
}
