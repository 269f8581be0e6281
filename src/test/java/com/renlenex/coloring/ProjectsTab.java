package com.renlenex.coloring;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.database.DataStart;
import app.database.StoryRepository;
import app.template.model.ProjectType;
import app.template.model.Story;
import app.template.model.Template;
import app.template.model.UserProject;
import com.renlenex.coloring.activity.MainActivity;
import com.renlenex.coloring.fragment.MyProjectsFragment;
import testing.Await;

/** The my-projects tab as a user reaches it by the bottom bar, and the projects it lists, as the other screens leave them. */
final class ProjectsTab {
    final MainActivity activity;

    private ProjectsTab(MainActivity activity) {
        this.activity = activity;
    }

    /** Taps the bottom bar's my-projects item. */
    static ProjectsTab open(MainActivity activity) {
        activity.findViewById(R.id.myProjectsFragment).performClick();
        return shown(activity);
    }

    static ProjectsTab shown(MainActivity activity) {
        Await.until(() -> LibraryTab.screen(activity) instanceof MyProjectsFragment && LibraryTab.screen(activity).getView() != null);
        return new ProjectsTab(activity);
    }

    ViewPager pager() {
        return activity.findViewById(R.id.templates_view_pager);
    }

    /** Selects the tab at index and gives its grid once it holds count items. */
    RecyclerView tab(int index, int count) {
        select(index);
        Await.until(() -> pager().getCurrentItem() == index && grid() != null && grid().getAdapter() != null
                && grid().getAdapter().getItemCount() == count && (count == 0 || grid().findViewHolderForAdapterPosition(count - 1) != null));
        return grid();
    }

    void select(int index) {
        ((TabLayout) activity.findViewById(R.id.my_project_tab)).getTabAt(index).select();
        idle(0);
    }

    /** The grid of the page on show: the only page the pager resumes. */
    RecyclerView grid() {
        for (Fragment page : LibraryTab.screen(activity).getChildFragmentManager().getFragments()) {
            if (page.isResumed() && page.getView() != null) {
                View stories = page.getView().findViewById(R.id.stories_rec_view);
                return stories != null ? (RecyclerView) stories : page.getView().findViewById(R.id.template_rec_view);
            }
        }
        return null;
    }

    static View cell(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A template's row as the coloring screen leaves it when coloured at time: in progress. */
    static void startTemplate(Application app, String name, long time) throws Exception {
        StoryRepository repository = StoryRepository.Companion.getValue(app);
        DataStart.off(() -> {
            repository.getDatabase().templateDao().updateTemplate(true, time, false, name);
            return null;
        });
    }

    /** A photo project or drawing saved at time, with its folder (the start drops the rows of projects whose folders are gone). */
    static UserProject project(Application app, String name, ProjectType type, long time) throws Exception {
        UserProject project = new UserProject(name, type, time);
        new File(project.projectPath).mkdirs();
        DataStart.suspend((scope, c) -> StoryRepository.Companion.getValue(app).insertRecord(project, c));
        return project;
    }

    /** A first start, then a story, two templates, a photo and a drawing begun, with storage granted. */
    static void started(Application app) throws Exception {
        AppStarts.firstStart();
        CreateTab.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StoryScreen.completeMeadow(app, true);
        startTemplate(app, "nature_1", 1000);
        startTemplate(app, "animals_1", 2000);
        project(app, "photo_1", ProjectType.PHOTO, 1000);
        project(app, "pixelart_1", ProjectType.DRAWING, 1000);
    }

    /** Back from the screen a project opened. */
    static ProjectsTab back(MainActivity activity) {
        AppStarts.navController(activity).popBackStack();
        return shown(activity);
    }

    static Object item(RecyclerView grid, int position) {
        return ((PagedListAdapter<?, ?>) grid.getAdapter()).getCurrentList().get(position);
    }

    static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (Object item : ((PagedListAdapter<?, ?>) grid.getAdapter()).getCurrentList()) {
            names.add(item instanceof Story ? ((Story) item).name : item instanceof Template ? ((Template) item).name : ((UserProject) item).name);
        }
        return names;
    }
}
