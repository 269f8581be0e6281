/*
 * Handles the buttons of the share screen, chosen by kind. Kinds 0 and 1 leave the screen: both
 * remove the pending frameUpdater callbacks from the fragment's handler and record an exit reason
 * before navigating. Kind 2 animates the save button and records a local share. Kinds 3 to 7 pass
 * the request to SharePermissions to save, open the gallery, share or export. Kinds 6 and 7 pick
 * export for video and share otherwise, and kinds 5 to 7 also record a share with a destination
 * label.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;

import com.renlenex.coloring.R;
import com.renlenex.coloring.fragment.ShareFragment;

import app.template.model.BaseProject;
import app.template.model.ProjectType;
import app.template.model.UserProject;
import app.coloring.ui.SharePermissions;

public final class ShareClickListener implements View.OnClickListener {
    // Selects which share screen button this listener handles
    public final int kind;
    public final Object fragment;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Does nothing when getActivity() returns null, and the frame updater stays scheduled in
                // that case. Otherwise it is removed before any navigation.
                if (((ShareFragment) this.fragment).getActivity() != null) {
                    ((ShareFragment) this.fragment).handler.removeCallbacks(((ShareFragment) this.fragment).frameUpdater);
                    ((ShareFragment) this.fragment).getViewModel().trackExit("success");
                    Bundle bundle = new Bundle();
                    ShareFragment shareFragment = (ShareFragment) this.fragment;
                    String key;
                    // This works out the projectType value for the bundle. For a video it is
                    // always STORY. Otherwise it comes from userProject.projectType.key, falling
                    // back to template.type.key when the project, its type or its key is null, and
                    // it can end up null.
                    if (!shareFragment.isVideo) {
                        UserProject userProject = shareFragment.userProject;
                        ProjectType userProjectType;
                        if (userProject == null || (userProjectType = userProject.projectType) == null || (key = userProjectType.key) == null) {
                            BaseProject project = ((ShareFragment) this.fragment).template;
                            if (project != null) {
                                ProjectType baseProjectType = project.type;
                                if (baseProjectType != null) {
                                    key = baseProjectType.key;
                                } else {
                                    key = null;
                                }
                            } else {
                                key = null;
                            }
                        }
                    } else {
                        key = ProjectType.STORY.key;
                    }
                    bundle.putString("projectType", key);
                    bundle.putString("open_from", "from_share");
                    ShareFragment currentFragment = (ShareFragment) this.fragment;
                    // During onboarding the user goes to the library with no arguments, and the
                    // bundle built above is not used.
                    if (currentFragment.isOnboarding) {
                        NavController libraryNavController = currentFragment.getNavController();
                        if (libraryNavController != null) {
                            libraryNavController.navigate(R.id.action_shareFragment_to_libraryFragment, null, null);
                            return;
                        }
                        return;
                    }
                    // Story template projects pop back to the existing story details screen
                    // instead of opening a new one; false keeps that destination on the stack.
                    if (kotlin.jvm.internal.Intrinsics.areEqual((Object) key, (Object) ProjectType.STORY_TEMPLATE.key)) {
                        NavController storyNavController = ((ShareFragment) this.fragment).getNavController();
                        if (storyNavController != null) {
                            storyNavController.popBackStack(R.id.storyDetailsFragment, false);
                            return;
                        }
                        return;
                    }
                    // All other cases open the projects list with the projectType and open_from
                    // values.
                    NavController projectsNavController = ((ShareFragment) this.fragment).getNavController();
                    if (projectsNavController != null) {
                        projectsNavController.navigate(R.id.action_shareFragment_to_myProjectsFragment, bundle, null);
                        return;
                    }
                    return;
                }
                return;
            // The back button skips the activity check and records the exit before removing the
            // callbacks, the reverse of the order in kind 0.
            case 1:
                ((ShareFragment) this.fragment).getViewModel().trackExit("back");
                ((ShareFragment) this.fragment).handler.removeCallbacks(((ShareFragment) this.fragment).frameUpdater);
                NavController backNavController = ((ShareFragment) this.fragment).getNavController();
                if (backNavController != null) {
                    backNavController.popBackStack();
                    return;
                }
                return;
            case 2:
                // Kind 2 records the share as "local" without making any permission request.
                ShareFragment.access$animateSaveButtonWidth((ShareFragment) this.fragment, false, 0L);
                ShareFragment.access$trackShare((ShareFragment) this.fragment, "local");
                return;
            case 3:
                // Kinds 3 and 4 differ only in the flag passed to requestSave, and neither records
                // a share.
                SharePermissions.requestSave((ShareFragment) this.fragment, false);
                return;
            case 4:
                SharePermissions.requestSave((ShareFragment) this.fragment, true);
                return;
            case 5:
                SharePermissions.requestGallery((ShareFragment) this.fragment);
                ShareFragment.access$trackShare((ShareFragment) this.fragment, "renlenex");
                return;
            case 6:
                ShareFragment instagramShareFragment = (ShareFragment) this.fragment;
                // Video projects use requestExport and images use requestShare, with the same
                // export type; the share is recorded in both cases.
                if (instagramShareFragment.isVideo) {
                    SharePermissions.requestExport(instagramShareFragment, ShareFragment.ExportType.INSTAGRAM);
                } else {
                    SharePermissions.requestShare(instagramShareFragment, ShareFragment.ExportType.INSTAGRAM);
                }
                ShareFragment.access$trackShare((ShareFragment) this.fragment, "instagram");
                return;
            case 7:
                ShareFragment moreShareFragment = (ShareFragment) this.fragment;
                if (moreShareFragment.isVideo) {
                    SharePermissions.requestExport(moreShareFragment, ShareFragment.ExportType.MORE);
                } else {
                    SharePermissions.requestShare(moreShareFragment, ShareFragment.ExportType.MORE);
                }
                ShareFragment.access$trackShare((ShareFragment) this.fragment, "more");
                return;
            default:
                // Any other kind throws a NullPointerException.
                throw null;
        }
    }

    public ShareClickListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
