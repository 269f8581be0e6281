package app.template;

import androidx.navigation.NavController;

import app.coloring.ui.MyProjectsFragment;
import app.coloring.viewmodel.MyProjectsViewModel;
import app.template.model.ProjectType;
import app.template.model.UserProject;

import com.renlenex.coloring.R;

/**
 * Zero-argument action that opens a project, taking its route from the fragment's project type.
 */
public final class DrawingOrPhotoNavAction extends s.u.c.j implements s.u.b.a {
    public final TemplateAdapter adapter;
    public final UserProject project;
    public final int position;

    public DrawingOrPhotoNavAction(TemplateAdapter templateAdapter, UserProject userProject, int i) {
        super(0);
        this.adapter = templateAdapter;
        this.project = userProject;
        this.position = i;
    }

    @Override
    public Object b() {
        // Without a listener nothing happens, and a set listener must be a ProjectListCallback.
        TemplateAdapter.TemplateItemAction templateItemAction = this.adapter.listener;
        if (templateItemAction != null) {
            UserProject userProject = this.project;
            int i = this.position;
            MyProjectsFragment.ProjectListCallback projectListCallback = (MyProjectsFragment.ProjectListCallback) templateItemAction;
            // The switch uses the fragment's type, not the project's, and other types do nothing.
            switch (projectListCallback.fragment.getProjectType()) {
                case PHOTO: {
                    projectListCallback.fragment.getViewModel().setSource("any");
                    String destination = projectListCallback.fragment.getViewModel().getSubscriptionDestination("coloring");
                    // A photo project opens directly with a subscription, a purchase, free access,
                    // or a "no_destination" destination; otherwise the subscription screen opens.
                    if (projectListCallback.fragment.getViewModel().hasSubscription() || projectListCallback.fragment.getViewModel().hasPurchase() || projectListCallback.fragment.getViewModel().hasFreeAccess() || s.u.c.i.a((Object) destination, (Object) "no_destination")) {
                        projectListCallback.fragment.getViewModel().reportStatus("success");
                        NavController navController = projectListCallback.fragment.getNavController();
                        // A null NavController skips navigation, but the action is still logged
                        // below.
                        if (navController != null) {
                            // isPaid is always true on this route.
                            navController.a(R.id.coloringFragment, p.a.d.a(new s.h_2[]{new s.h_2("template", userProject.toDescriptor()), new s.h_2("selectedTabName", "created"), new s.h_2("isPaid", true)}), null);
                        }
                    } else {
                        NavController navController2 = projectListCallback.fragment.getNavController();
                        if (navController2 != null) {
                            // The destination chosen above decides which subscription screen is
                            // shown.
                            navController2.a(R.id.action_global_subscriptionFragment, p.a.d.a(new s.h_2[]{new s.h_2("subscription_type", destination), new s.h_2("extra_touch_point", "item_tap")}), null);
                        }
                    }
                    // Logged on both paths, including when the subscription screen opens instead.
                    MyProjectsViewModel viewModel = projectListCallback.fragment.getViewModel();
                    String key = ProjectType.PHOTO.key;
                    viewModel.logProjectAction(key, key, i, true);
                    break;
                }
                case DRAWING: {
                    // Drawings open without any access check.
                    projectListCallback.fragment.getViewModel().reportStatus("success");
                    NavController navController3 = projectListCallback.fragment.getNavController();
                    if (navController3 != null) {
                        navController3.a(R.id.action_global_drawingFragment, p.a.d.a(new s.h_2[]{new s.h_2("userProject", userProject), new s.h_2("selectedTabName", "drawings")}), null);
                    }
                    MyProjectsViewModel viewModel2 = projectListCallback.fragment.getViewModel();
                    String key2 = ProjectType.DRAWING.key;
                    viewModel2.logProjectAction(key2, key2, i, false);
                    break;
                }
                default:
                    break;
            }
        }
        return s.o.a;
    }
}
