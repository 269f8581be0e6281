/*
 * Shows one tab of the user's own projects, photos or drawings according to the "projectType"
 * argument, either as a paged grid or as an empty-state panel. onViewCreated checks the
 * write-storage permission. With it, setupRecyclerView builds the adapter, grid and scroll
 * listener and asks for the permission through StoragePermissions, whose grant path reaches
 * onStoragePermissionGranted and so starts observeProjects. Without it, the empty state shows
 * until setUserVisibleHint runs the setup when the tab becomes visible. The view model belongs to
 * the parent fragment, so sibling tabs read the same projects and drawings LiveData, and a private
 * preference flag, "writePermRequestedFirstTime", decides whether setup asks for the permission.
 */
package app.coloring.ui

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.template.TemplateAdapter as UserProjectsAdapter
import app.template.model.ProjectType
import app.template.model.UserProject
import app.coloring.analytics.GridSpaceItemDecoration as ItemDecoration
import app.coloring.analytics.CommonUtils as ViewUtils
import app.coloring.viewmodel.MyProjectsViewModel as MyProjectsFragmentViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renlenex.coloring.GlideApp
import com.renlenex.coloring.R
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import permissions.dispatcher.PermissionRequest

class UserProjectsFragment() : ColoringBaseFragment() {
    /**
     * Set in onViewCreated from the arguments; it picks which LiveData observeProjects follows and
     * which empty-state art appears.
     */
    var projectType: ProjectType = ProjectType.PHOTO

    var columnCount = 0

    /**
     * Scoped to the parent fragment, so every tab under that parent shares one view model instance
     * and its LiveData.
     */
    override val viewModel: MyProjectsFragmentViewModel by viewModels(ownerProducer = {
        requireParentFragment()
    })
    /**
     * Reads the fragment's current root view on each access, so it is null before onCreateView and
     * once the view has been destroyed.
     */
    private val cachedView: View? get() = view
    /**
     * Lazy because resources need an attached fragment; this one instance is what
     * setupRecyclerView adds to the grid.
     */
    private val itemDecoration by lazy {
        ItemDecoration(
            resources.getDimensionPixelSize(R.dimen.template_item_decoration_size)
        )
    }
    /**
     * Set true only when onViewCreated finds the permission already held; while it stays false,
     * becoming visible runs setupRecyclerView again.
     */
    private var permissionGranted = false
    /**
     * Assigned in setupRecyclerView; until then the safe calls make the flag writes in
     * observeProjects do nothing.
     */
    private var storagePrefs: SharedPreferences? = null

    override fun clearPendingPurchase() {

    }

    /**
     * Registers one observer on this tab's list, tied to the view lifecycle: PHOTO follows
     * projects, DRAWING follows drawings, and any other type observes nothing. A null or empty
     * page shows the empty state, otherwise the page goes to the adapter and the grid is shown.
     * Each emission sets the flag back to true, so the next setupRecyclerView asks for the
     * permission again.
     */
    fun observeProjects() {
        try {
            if (projectType == ProjectType.PHOTO) {
                viewModel.projects.observe(
                    viewLifecycleOwner
                ) { projects: PagedList<UserProject>? ->
                    if (projects == null || projects.isEmpty()) {
                        // new = false selects the photo ("created") image and text.
                        showEmptyState(new = false)
                    } else {
                        submitProjects(projects)
                        showProjects()
                    }
                    storagePrefs?.edit()?.putBoolean("writePermRequestedFirstTime", true)?.apply()
                }
            } else if (projectType == ProjectType.DRAWING) {
                viewModel.drawings.observe(
                    viewLifecycleOwner
                ) { drawings: PagedList<UserProject>? ->
                    if (drawings == null || drawings.isEmpty()) {
                        showEmptyState(new = true)
                    } else {
                        submitProjects(drawings)
                        showProjects()
                    }
                    storagePrefs?.edit()?.putBoolean("writePermRequestedFirstTime", true)?.apply()
                }
            }
        } catch (e2: IllegalStateException) {
            // viewLifecycleOwner throws IllegalStateException when the fragment has no view; here
            // that is only reported, and no observer is added.
            FirebaseCrashlytics.getInstance().recordException(e2)
        }
    }

    /**
     * Hands the page to the adapter only when it is the projects adapter, then posts
     * TemplateScrollRunnable to the grid so it runs later on the UI thread rather than inside this
     * call.
     */
    private fun submitProjects(feed: PagedList<UserProject>) {
        val adapter = cachedView?.findViewById<RecyclerView>(ViewIds.template_rec_view)?.adapter

        if (adapter is UserProjectsAdapter) {
            adapter.submitList(feed)
        }
        cachedView?.findViewById<RecyclerView>(ViewIds.template_rec_view)?.post(
            TemplateScrollRunnable(
                this
            )
        )
    }

    /**
     * Uses !!, so it must run only while the view exists; observer callbacks stop with the view
     * lifecycle.
     */
    private fun showProjects() {
        cachedView!!.findViewById<View>(ViewIds.empty_state_view).visibility = View.GONE
        cachedView!!.findViewById<ViewGroup>(ViewIds.template_rec_view).visibility = View.VISIBLE
    }

    /**
     * true selects the drawing image and text, false the photo ones; the grid is hidden and its
     * nested scrolling turned off.
     */
    private fun showEmptyState(new: Boolean) {
        cachedView!!.findViewById<RecyclerView>(ViewIds.template_rec_view).visibility = View.GONE
        cachedView!!.findViewById<View>(ViewIds.empty_state_view).also {
            it.visibility = View.VISIBLE
            it.findViewById<ImageView>(ViewIds.empty_state_image)
                .setImageResource(if (new) R.drawable.ic_drawing_empty else R.drawable.ic_created)
            it.findViewById<TextView>(ViewIds.empty_state_text)
                .setText(if (new) R.string.drawing_empty_state_text else R.string.created_empty_state_text)
            cachedView!!.findViewById<RecyclerView>(ViewIds.template_rec_view).apply {
                isNestedScrollingEnabled = false
            }
        }
    }

    private fun setupRecyclerView() {
        // First visible index seen at the last scroll-state change; the listener compares against
        // it to detect that the list has moved.
        var firstVPosition = 0
        val context = this.context
        // Without an attached context nothing is built and no permission is asked for.
        if (context != null) {
            val adapter = UserProjectsAdapter(context, GlideApp.with(this)).apply {
                listener = ProjectListCallback(this@UserProjectsFragment)
                selectionListener = ProjectItemCallback(this@UserProjectsFragment)
            }
            // The column count comes from an integer resource, so it can differ by resource
            // qualifiers.
            val layoutManager = GridLayoutManager(
                context.applicationContext,
                resources.getInteger(R.integer.template_column_count)
            )
            cachedView?.findViewById<RecyclerView>(ViewIds.template_rec_view)?.apply {
                this.layoutManager = layoutManager

                addItemDecoration(itemDecoration)
                this.adapter = adapter
                // Read right after the adapter is set and before any layout, so it is usually -1
                // (no visible item yet).
                firstVPosition = layoutManager.findFirstVisibleItemPosition()
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    // Example: item 5 is selected, and a scroll takes the first visible row from 0
                    // to 6, so selectedPosition becomes -1 and item 5 is redrawn without its
                    // highlight.
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        val currentFVP: Int = layoutManager.findFirstVisibleItemPosition()
                        if (currentFVP != firstVPosition) {
                            // Clear the selection once the list has scrolled
                            val oldPosition: Int = adapter.selectedPosition
                            adapter.selectedPosition = -1
                            adapter.notifyItemChanged(oldPosition)
                        }
                        firstVPosition = currentFVP
                    }
                })
            }
            // Gives the grid a vertical bounce effect at both ends.
            OverScrollDecoratorHelper.setUpOverScroll(cachedView?.findViewById<RecyclerView>(ViewIds.template_rec_view), OverScrollDecoratorHelper.ORIENTATION_VERTICAL)

            storagePrefs = context.getSharedPreferences("storagePrefCheck", Context.MODE_PRIVATE)
            // Asks when the flag is true, which is its default before it was ever stored, or when
            // the permission is already held. The flag is cleared first, so later setups without
            // the permission skip the request until observeProjects sets it again.
            if ((storagePrefs?.getBoolean("writePermRequestedFirstTime", true) ?: false)
                || hasStoragePermission()
            ) {
                storagePrefs?.edit()?.putBoolean("writePermRequestedFirstTime", false)?.apply()
                StoragePermissions.requestWithPermissionCheck(this)
            }
        }
    }

    /**
     * Without a context the let yields null, which never equals PERMISSION_GRANTED, so the answer
     * is false.
     */
    private fun hasStoragePermission(): Boolean {
        return (context?.let {
            ContextCompat.checkSelfPermission(
                it,
                WRITE_EXTERNAL_STORAGE
            )
        }) == PackageManager.PERMISSION_GRANTED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument falls back to PHOTO.
        projectType = (arguments?.getSerializable("projectType") ?: ProjectType.PHOTO) as ProjectType
        // Without the permission the grid is not built here; setUserVisibleHint builds it when the
        // tab is shown.
        if (hasStoragePermission()) {
            setupRecyclerView()
            permissionGranted = true
        } else {
            showEmptyState(projectType == ProjectType.DRAWING)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_general_content, container, false)
    }

    /**
     * With RESULT_OK, codes 4 and 9 carry an edited project, whose modified time is stamped before
     * the view model updates the project stored under its name. Codes 8 and 34 are the request
     * codes the two requestStoragePermission methods give to showPermissionDialog, so returning
     * from them asks for the permission again, whatever the result.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4 || requestCode == 9) {
                val userProject = data?.getParcelableExtra<UserProject>("userProject")
                userProject?.apply {
                    userProject.lastModifiedTime = System.currentTimeMillis()
                    viewModel.updateUserProject(
                        timestamp = System.currentTimeMillis(),
                        path = userProject.name
                    )

                }
            }
        }

        if (requestCode == 8 || requestCode == 34) {
            StoragePermissions.requestWithPermissionCheck(this)
        }
    }

    /**
     * Variant with no pending request, called from onStoragePermissionDenied; code 34 brings the
     * result back through onActivityResult.
     */
    fun requestStoragePermission() {
        val permissionText = getString(R.string.need_permission_for_load_projects_save)
        val settingsText = getString(R.string.need_permission_for_load_projects_settings)
        ViewUtils.showPermissionDialog(
            this,
            WRITE_EXTERNAL_STORAGE, null, 34, permissionText, settingsText
        )
    }

    /**
     * Rationale variant: it hands the PermissionsDispatcher request to the dialog so it can be
     * proceeded or cancelled, with request code 8.
     */
    public fun requestStoragePermission(action: PermissionRequest) {
        val permissionText = getString(R.string.need_permission_for_load_projects_save)
        val settingsText = getString(R.string.need_permission_for_load_projects_settings)
        ViewUtils.showPermissionDialog(
            this,
            WRITE_EXTERNAL_STORAGE,
            action,
            8,
            permissionText,
            settingsText
        )
    }

    /**
     * When shown while the permission was not held at creation, it reruns setupRecyclerView and
     * stops. Otherwise, on both show and hide, any highlighted item is cleared and the whole list
     * redrawn.
     */
    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        if (visible && !permissionGranted) {
            setupRecyclerView()
            return
        }
        if (cachedView?.findViewById<RecyclerView>(ViewIds.template_rec_view)?.adapter != null) {
            if ((cachedView?.findViewById<RecyclerView>(ViewIds.template_rec_view)?.adapter as UserProjectsAdapter).getSelectedPosition() != -1) {
                (cachedView?.findViewById<RecyclerView>(ViewIds.template_rec_view)?.adapter as UserProjectsAdapter)
                    .selectedPosition = -1
                var templateRecViewAdapter =
                    cachedView?.findViewById<RecyclerView>(ViewIds.template_rec_view)?.adapter
                templateRecViewAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * The cast works because GridLayoutManager extends LinearLayoutManager; with no view or no
     * layout manager the result is 0.
     */
    fun getFirstVisiblePosition(): Int {
        return cachedView?.findViewById<RecyclerView>(ViewIds.template_rec_view)
            ?.let { (it.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition() } ?: 0
    }

    override fun onDestroy() {
        cachedView?.findViewById<RecyclerView>(ViewIds.template_rec_view)?.also {
            it.adapter = null
            it.layoutManager = null
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray,
    ) {
        StoragePermissions.handleStorageResult(this, requestCode, grantResults)
    }

    /** Storage is held: the list follows the projects of this tab's type. */
    fun onStoragePermissionGranted() = observeProjects()

    /** Storage refused for good: the dialog that sends the user to the app's settings. */
    fun onStoragePermissionDenied() = requestStoragePermission()

    /** The first visible row to come back to, given by the pager when it makes this page anew. */
    fun setScrollPosition(position: Int) {
        columnCount = position
    }

    /** The adapter's tap listener: opens the tapped project (DrawingOrPhotoNavAction). */
    class ProjectListCallback(@JvmField val fragment: UserProjectsFragment) : UserProjectsAdapter.TemplateItemAction

    /** The adapter's delete listener: deletes the project (ItemSelectClickListener). */
    class ProjectItemCallback(@JvmField val fragment: UserProjectsFragment) : UserProjectsAdapter.TemplateItemListener
}
