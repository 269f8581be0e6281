/*
 * Shows stories as a grid inside a parent fragment and uses that parent's view model.
 * onViewCreated gives a story adapter tap and delete listeners, and attaches a grid layout
 * manager, spacing decoration, scroll listener and overscroll effect to one RecyclerView. It then
 * passes the view model's stories to ListUpdateObserver. The companion functions switch between
 * the grid and an empty state with its own icon and text. Hiding the fragment clears any selected
 * story.
 */
package app.coloring.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlenex.coloring.GlideApp
import com.renlenex.coloring.R
import app.template.UsedStoryAdapter as UsedStoriesAdapter
import app.coloring.analytics.GridSpaceItemDecoration as ItemDecoration
import app.coloring.viewmodel.MyProjectsViewModel as MyProjectsFragmentViewModel
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import kotlin.jvm.internal.Ref

class UsedStoriesFragment : ColoringBaseFragment() {

    /**
     * Scoped to the parent fragment, so child fragments of the same parent share one instance. The
     * first access throws if there is no parent fragment.
     */
    override val viewModel: MyProjectsFragmentViewModel by viewModels({ requireParentFragment() })

    private val itemDecoration by lazy {
        ItemDecoration(resources.getDimensionPixelSize(R.dimen.story_item_decoration_size))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_used_stories, container, false)
    }

    override fun clearPendingPurchase() {
    }

    fun setScrollPosition(position: Int) {
    }

    /**
     * Returns 0 without a view or layout manager. The cast holds because GridLayoutManager extends
     * LinearLayoutManager.
     */
    fun getFirstVisibleItemPosition(): Int {
        val firstVisiblePosition =
            (view?.findViewById<RecyclerView>(R.id.stories_rec_view)?.layoutManager
                    as LinearLayoutManager?)?.findFirstVisibleItemPosition() ?: 0
        return firstVisiblePosition
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup runs only while the fragment has a context.
        context?.let {
            val glideRequestManager = GlideApp.with(this)
            val storiesAdapter = UsedStoriesAdapter(it, glideRequestManager)
            // HostWrapper receives taps on story items with this fragment as its host.
            storiesAdapter.tapListener = HostWrapper(this)

            val layoutManager = GridLayoutManager(
                it.applicationContext,
                resources.getInteger(R.integer.stories_column_count)
            )
            requireView().findViewById<RecyclerView>(R.id.stories_rec_view)?.apply {
                this.layoutManager = layoutManager
            }
            requireView().findViewById<RecyclerView>(R.id.stories_rec_view)
                ?.addItemDecoration(itemDecoration)
            requireView().findViewById<RecyclerView>(R.id.stories_rec_view)?.adapter = storiesAdapter

            // Before the first layout pass, the layout manager has no children, so the starting
            // value is -1 (RecyclerView.NO_POSITION).
            val scrollListener =
                GridScrollListener(layoutManager, Ref.IntRef().also { r -> r.element = layoutManager.findFirstVisibleItemPosition() }, storiesAdapter)

            requireView().findViewById<RecyclerView>(R.id.stories_rec_view)
                ?.addOnScrollListener(scrollListener)
            OverScrollDecoratorHelper.setUpOverScroll(requireView().findViewById<RecyclerView>(R.id.stories_rec_view), OverScrollDecoratorHelper.ORIENTATION_VERTICAL)

            // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. The
            // observer gets both the adapter and this fragment.
            viewModel.stories.observe(viewLifecycleOwner, ListUpdateObserver<Any>(storiesAdapter, this))

            // The delete listener is set after observation begins, but still within this
            // synchronous setup.
            storiesAdapter.deleteListener = StoryTemplateCallbacks(this)
        }
    }

    companion object {
        /**
         * Hides the grid and shows the empty state with the stories icon and text. The text lookup
         * uses requireView and throws when there is no view, unlike the null-safe lookups around
         * it.
         */
        @JvmStatic
        fun showEmptyState(fragment: UsedStoriesFragment) {
            (fragment.view
                ?.findViewById<RecyclerView>(R.id.stories_rec_view))?.visibility = View.GONE

            (fragment.view
                ?.findViewById<View>(R.id.empty_state_view))?.visibility = View.VISIBLE

            (fragment.view
                ?.findViewById<View>(R.id.empty_state_view))?.findViewById<ImageView>(R.id.empty_state_image)
                ?.setImageResource(R.drawable.ic_stories_empty)

            (fragment.requireView()
                .findViewById<View>(R.id.empty_state_view)).findViewById<TextView>(R.id.empty_state_text).text =
                fragment.resources.getString(R.string.stories_empty_state_text)
            (fragment.view
                ?.findViewById<RecyclerView>(R.id.stories_rec_view))?.isNestedScrollingEnabled = false
        }

        /**
         * Only restores visibility. Nested scrolling disabled by showEmptyState stays off.
         */
        @JvmStatic
        fun showStories(fragment: UsedStoriesFragment) {
            (fragment.view
                ?.findViewById<View>(R.id.empty_state_view))?.visibility = View.GONE

            (fragment.view
                ?.findViewById<RecyclerView>(R.id.stories_rec_view))?.visibility = View.VISIBLE
        }
    }

    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        if (!visible) {
            // When hidden, a selection other than -1 is reset and the list is rebound. The cast
            // expects the UsedStoryAdapter set in onViewCreated.
            if (view?.findViewById<RecyclerView>(R.id.stories_rec_view)?.adapter != null &&
                (view?.findViewById<RecyclerView>(R.id.stories_rec_view)?.adapter as UsedStoriesAdapter).selectedPosition != -1) {
                (view?.findViewById<RecyclerView>(R.id.stories_rec_view)?.adapter as UsedStoriesAdapter).selectedPosition =
                    -1
                view?.findViewById<RecyclerView>(R.id.stories_rec_view)?.adapter?.notifyDataSetChanged()
            }
        }
    }

}
