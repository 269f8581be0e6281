/*
 * Runs when a user project item in TemplateAdapter is chosen and opens the screen that fits the
 * project type of the hosting UserProjectsFragment. A photo project opens the coloring screen when
 * the view model reports an active, purchased or switch-enabled subscription, or when no paywall
 * destination is found; otherwise it opens the subscription screen. A drawing project always opens
 * the drawing screen. Both branches then log the action with the type key and the item position,
 * and any other project type does nothing.
 */
package app.template;

import androidx.core.os.BundleKt;
import androidx.navigation.NavController;

import app.coloring.ui.UserProjectsFragment;
import app.coloring.viewmodel.MyProjectsViewModel;
import app.template.model.ProjectType;
import app.template.model.UserProject;

import com.renlenex.coloring.R;

public final class DrawingOrPhotoNavAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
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
    public kotlin.Unit invoke() {
        TemplateAdapter.TemplateItemAction templateItemAction = this.adapter.getListener();
        // With no listener nothing happens; a listener that is set must be a
        // UserProjectsFragment.ProjectListCallback, or the cast below throws.
        if (templateItemAction != null) {
            UserProject userProject = this.project;
            int i = this.position;
            UserProjectsFragment.ProjectListCallback projectListCallback = (UserProjectsFragment.ProjectListCallback) templateItemAction;
            switch (projectListCallback.fragment.getProjectType()) {
                case PHOTO: {
                    projectListCallback.fragment.getViewModel().setDestination("any");
                    // The same lookup result is tested against "no_destination" below and, when
                    // the paywall opens, passed as its subscription type.
                    String destination = projectListCallback.fragment.getViewModel().findDefaultDestination("coloring");
                    // Any one of the four conditions opens the project; for example, a user with
                    // no subscription still gets in when the destination is "no_destination".
                    if (projectListCallback.fragment.getViewModel().isSubscriptionActive() || projectListCallback.fragment.getViewModel().isSubscriptionPurchased() || projectListCallback.fragment.getViewModel().isSwitchSubscriptionEnabled() || kotlin.jvm.internal.Intrinsics.areEqual((Object) destination, (Object) "no_destination")) {
                        projectListCallback.fragment.getViewModel().setPurchaseSource("success");
                        NavController navController = projectListCallback.fragment.getNavController();
                        // A null NavController skips navigation, but the action is still logged
                        // below.
                        if (navController != null) {
                            // The coloring screen receives the project's descriptor, the "created"
                            // tab name and isPaid set to true.
                            navController.navigate(R.id.coloringFragment, BundleKt.bundleOf(new kotlin.Pair[]{new kotlin.Pair("template", userProject.toDescriptor()), new kotlin.Pair("selectedTabName", "created"), new kotlin.Pair("isPaid", true)}), null);
                        }
                    } else {
                        NavController navController2 = projectListCallback.fragment.getNavController();
                        if (navController2 != null) {
                            navController2.navigate(R.id.action_global_subscriptionFragment, BundleKt.bundleOf(new kotlin.Pair[]{new kotlin.Pair("subscription_type", destination), new kotlin.Pair("extra_touch_point", "item_tap")}), null);
                        }
                    }
                    MyProjectsViewModel viewModel = projectListCallback.fragment.getViewModel();
                    String key = ProjectType.PHOTO.key;
                    // The type key fills both of the first two arguments; the last argument is
                    // true for photos and false for drawings.
                    viewModel.logProjectAction(key, key, i, true);
                    break;
                }
                case DRAWING: {
                    projectListCallback.fragment.getViewModel().setPurchaseSource("success");
                    NavController navController3 = projectListCallback.fragment.getNavController();
                    if (navController3 != null) {
                        // Unlike the photo branch, the drawing screen receives the UserProject
                        // object itself rather than a descriptor, and no subscription check is
                        // made.
                        navController3.navigate(R.id.action_global_drawingFragment, BundleKt.bundleOf(new kotlin.Pair[]{new kotlin.Pair("userProject", userProject), new kotlin.Pair("selectedTabName", "drawings")}), null);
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
        return kotlin.Unit.INSTANCE;
    }
}
