/*
 * Drives the screen shown when a coloring is finished. It reads a template, a user project or
 * prepared video and image files from its arguments. It replays the fill history onto a frame
 * bitmap through a Handler-posted runnable, and offers save and share actions. Lifecycle methods
 * share state through fields: onCreateView picks the project and may set skipSetup, and
 * onViewCreated wires the views and either loads the drawing or switches to video mode. onResume
 * starts or restarts the replay once isReady is set, and onPause stops it. The entrance runs from
 * a one-shot layout listener or, with colors_auto_share, from the end of a shared element
 * transition.
 */
package com.renlenex.coloring.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.core.os.BundleKt;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.navigation.NavController;
import androidx.transition.Transition;
import androidx.transition.TransitionInflater;
import androidx.transition.TransitionListenerAdapter;

import app.ViewIds;
import video.encoder.VideoExportThread;
import app.template.model.BaseProject;
import app.template.model.DrawingCell;
import app.template.model.ProjectType;
import app.template.model.UserProject;
import app.coloring.ui.ColoringBaseFragment;
import app.coloring.ui.FragmentProvider;
import app.coloring.ui.LoopingMusicPreparedListener;
import app.coloring.ui.SaveButtonAnimatorListener;
import app.coloring.ui.SaveButtonTouchListener;
import app.coloring.ui.SaveButtonWidthUpdater;
import app.coloring.ui.ShareBackgroundSwitchListener;
import app.coloring.ui.ShareDismissClickListener;
import app.coloring.ui.ShareFadeInListener;
import app.coloring.ui.SharePermissions;
import app.coloring.ui.ShareSaveClickListener;
import app.coloring.ui.ViewModelStoreProvider;
import app.coloring.analytics.ColoringHistory;
import app.coloring.analytics.CommonUtils;
import app.coloring.viewmodel.BillingViewModel;
import com.renlenex.coloring.viewmodel.ShareViewModel;
import app.store.AppInstallChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.ParticleSystem;
import nl.dionsegijn.konfetti.listeners.OnParticleSystemUpdateListener;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import permissions.dispatcher.PermissionRequest;

import unnamed.ShareClickListener;

/**
 * Views are reached through findViewCached rather than held in fields, so any lookup can return
 * null once the view is destroyed; most setup code checks with Intrinsics and throws when a layout
 * view is missing.
 */
public final class ShareFragment extends ColoringBaseFragment {

   /**
    * Holds the single Kotlin property reference for viewModel, built once in the static block
    * below.
    */
   public static final KProperty[] $$delegatedProperties;

   static {
      KProperty[] properties = new KProperty[1];
      PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ShareFragment.class), "viewModel",
              "getViewModel()Lcom/renlenex/coloring/viewmodel/ShareViewModel;");
      Reflection.property1(property);
      properties[0] = property;
      $$delegatedProperties = properties;
   }

   /**
    * Nothing is built at construction; the first getViewModel call creates the view model, using
    * the store reached through FragmentProvider(this) and this fragment's default creation extras.
    */
   public final Lazy viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ShareViewModel.class),
           new ViewModelStoreProvider(new FragmentProvider(this)), this::getDefaultViewModelCreationExtras, null);
   /**
    * Ten fixed color ints given to every confetti system in launchConfetti.
    */
   public final List<Integer> confettiColors = CollectionsKt.listOf(new Integer[]{Integer.valueOf(16771584),
           Integer.valueOf(16580352), Integer.valueOf(7513854), Integer.valueOf(6861565), Integer.valueOf(8255504),
           Integer.valueOf(50963), Integer.valueOf(10027769), Integer.valueOf(8193482), Integer.valueOf(16729257),
           Integer.valueOf(16400500)});
   /**
    * Built with no Looper argument, so it posts to the looper of the thread that constructs the
    * fragment; every replay frame is posted and removed through this one handler, which lets
    * onPause cancel it.
    */
   public final Handler handler = new Handler();
   /**
    * srcRect and paint are shared by every drawGrid and drawHistoryItem call, both during setup
    * and during the replay.
    */
   public final Rect srcRect = new Rect();
   public final Paint paint = new Paint();
   /**
    * Built in onViewCreated only when an activity is attached; onDestroy dismisses it and sets it
    * back to null.
    */
   public Dialog exportDialog;
   /**
    * Set together with exportDialog; reading it before then through the accessors or startExport
    * throws an uninitialized-property exception.
    */
   public ProgressBar exportProgressBar;
   /**
    * The latest export started by startExport; a new export replaces this reference.
    */
   public VideoExportThread exportTask;
   /**
    * userProject is read only when template is null, so on a template screen it stays null.
    */
   public UserProject userProject;
   public BaseProject template;
   /**
    * True when the arguments carry video_path; save and share then copy the prepared files instead
    * of exporting, and onResume skips the replay.
    */
   public boolean isVideo;
   /**
    * Pixel size of the frame bitmap, taken from the grid size or from saved state; it is also sent
    * as image-width and image-height when an exported PNG is shared.
    */
   public int videoWidth;
   public int videoHeight;
   /**
    * The bitmap and its canvas exist only when there is no video_path; the replay draws into the
    * canvas and shows the bitmap in video_preview.
    */
   public Bitmap videoFrameBitmap;
   public Canvas videoFrameCanvas;
   /**
    * Fill steps loaded from ColoringHistory in onViewCreated; onResume passes them to
    * startFillAnimation when no replay runnable exists.
    */
   public ArrayList<DrawingCell> fillHistoryList;
   /**
    * When set, the close button is hidden, the onboarding texts are shown and the back key is
    * swallowed.
    */
   public boolean isOnboarding;
   /**
    * True only for a userProject of ProjectType.DRAWING; such projects get no grid background and
    * the background switch is hidden.
    */
   public boolean isDrawing;
   /**
    * The current replay runnable; it is null before the first replay and after onPause, and
    * onResume uses that to choose between restarting it and building a new one.
    */
   public Runnable frameUpdater;
   /**
    * Fractional position in the fill history, advanced by the draw speed each frame and reset to 0
    * before a replay starts over.
    */
   public float frameProgress;
   /**
    * Read from colors_done; it selects the complete or incomplete texts and the grid drawing mode,
    * and it decides whether a tap on the preview saves.
    */
   public boolean coloursDone;
   /**
    * When false, the entrance is driven by layoutListener instead of the transition.
    */
   public boolean coloursAutoShare;
   /**
    * The last save choice, true for video, passed again to SharePermissions.requestSave when
    * request 33 returns in onActivityResult.
    */
   public boolean saveRequested;
   public boolean isReady;
   /**
    * access$animateSaveButtonWidth starts nothing while this is true.
    */
   public boolean isAnimating;
   /**
    * Set through access$setConfettiStopped$p; once it is true, launchConfetti still configures a
    * particle system but streams nothing.
    */
   public boolean confettiStopped;
   /**
    * Set in onCreateView when a project on external storage lacks the storage permission.
    */
   public boolean skipSetup;
   /**
    * Starts true and is cleared when onViewCreated loads the drawing itself; it is passed to
    * startVideoExport.
    */
   public boolean newVideoNeeded = true;
   /**
    * Runs after a layout pass, so slideInFromBottom can read real view positions.
    */
   public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
         if (ShareFragment.this.getActivity() == null) {
            Activity activity = ShareFragment.this.getActivity();
            if (activity != null && activity.isFinishing() && !ShareFragment.this.isDetached() && !ShareFragment.this.isRemoving()) {
               return;
            }
         }
         ViewGroup rootView = (ConstraintLayout) ShareFragment.this.findViewCached(ViewIds.root_view);
         Intrinsics.checkNotNullExpressionValue(rootView, "root_view");
         // The listener removes itself before animating; without this, every later layout pass
         // would restart the entrance.
         rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
         ShareFragment.this.startEntranceAnimation();
      }
   };
   /**
    * Maps a view id to the view found under getView(); onDestroyView clears it so views of a
    * destroyed hierarchy are not returned.
    */
   public HashMap viewCache10;

   /**
    * Animates the save button's width over 200 ms after delay, with the two listeners applying
    * each value and handling the end. Expanding runs from the save_button_animated_view_width
    * dimension to the button's current width; collapsing runs the other way.
    */
   public static final void access$animateSaveButtonWidth(ShareFragment fragment, boolean expand, long delay) {
      if (!fragment.isAnimating) {
         int startWidth;
         // Both ends use the same two values, swapped by expand. With a 120 px dimension and a 300
         // px button, expand goes from 120 to 300 and collapse from 300 to 120.
         if (expand) {
            startWidth = fragment.getResources().getDimensionPixelSize(com.renlenex.coloring.R.dimen.save_button_animated_view_width);
         } else {
            ImageView saveButton = (ImageView) fragment.findViewCached(ViewIds.button_save);
            Intrinsics.checkNotNullExpressionValue(saveButton, "button_save");
            startWidth = saveButton.getWidth();
         }

         int endWidth;
         if (expand) {
            ImageView saveButton = (ImageView) fragment.findViewCached(ViewIds.button_save);
            Intrinsics.checkNotNullExpressionValue(saveButton, "button_save");
            endWidth = saveButton.getWidth();
         } else {
            endWidth = fragment.getResources().getDimensionPixelSize(com.renlenex.coloring.R.dimen.save_button_animated_view_width);
         }

         ValueAnimator widthAnimator = ValueAnimator.ofInt(startWidth, endWidth);
         widthAnimator.addListener(new SaveButtonAnimatorListener(fragment, expand));
         widthAnimator.addUpdateListener(new SaveButtonWidthUpdater(fragment));
         Intrinsics.checkNotNullExpressionValue(widthAnimator, "widthAnimator");
         widthAnimator.setStartDelay(delay);
         widthAnimator.setDuration(200L);
         widthAnimator.start();
      }
   }

   /**
    * Makes saved_text visible and scales it from zero to full size over 300 ms. fillAfter keeps
    * the final scale after the animation ends, and ShareFadeInListener receives the animation
    * events.
    */
   public static final void access$showSavedText(ShareFragment fragment) {
      // Both lookups go through save_button_container; if it or saved_text is missing, nothing is
      // shown and the animation is built but never started.
      View container = fragment.findViewCached(ViewIds.save_button_container);
      if (container != null) {
         TextView savedText = (TextView) container.findViewById(ViewIds.saved_text);
         if (savedText != null) {
            savedText.setVisibility(View.VISIBLE);
         }
      }
      // Scales the "saved" label up from its center
      ScaleAnimation animation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
      animation.setFillAfter(true);
      animation.setDuration(300L);
      animation.setAnimationListener(new ShareFadeInListener(fragment));
      View animatedContainer = fragment.findViewCached(ViewIds.save_button_container);
      if (animatedContainer != null) {
         TextView savedText = (TextView) animatedContainer.findViewById(ViewIds.saved_text);
         if (savedText != null) {
            savedText.startAnimation(animation);
         }
      }
   }

   /**
    * These static bridges let listener classes outside this fragment reach its members and fields.
    */
   public static final void access$trackShare(ShareFragment fragment, String destination) {
      fragment.getViewModel().trackShare(destination);
   }

   public static final void access$launchConfetti(ShareFragment fragment, int particleCount) {
      fragment.launchConfetti(particleCount);
   }

   public static final void access$showCompletionViews(ShareFragment fragment, boolean trackShown) {
      fragment.showCompletionViews(trackShown);
   }

   /**
    * Throws when the export dialog was never built, which happens when no activity was attached
    * during onViewCreated.
    */
   public static final ProgressBar access$getExportProgressBar$p(ShareFragment fragment) {
      ProgressBar progressBar = fragment.exportProgressBar;
      if (progressBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("exportProgressBar");
         throw null;
      }
      return progressBar;
   }

   public static final void access$setConfettiStopped$p(ShareFragment fragment, boolean confettiStopped) {
      fragment.confettiStopped = confettiStopped;
   }

   /**
    * Throws on the video path, because the frame canvas is created only when there is no
    * video_path.
    */
   public static final Canvas access$getVideoFrameCanvas$p(ShareFragment fragment) {
      Canvas canvas = fragment.videoFrameCanvas;
      if (canvas != null) {
         return canvas;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("videoFrameCanvas");
         throw null;
      }
   }

   /**
    * Returns a spring that pulls the view's Y translation back to 0 with stiffness 200 and damping
    * ratio 0.5. A ratio below 1 overshoots, so the view bounces before it settles. A null view
    * gives null, and the caller must start the spring.
    */
   public final SpringAnimation createSpringAnimation(View view) {
      SpringAnimation animation;
      if (view != null) {
         animation = new SpringAnimation(view, DynamicAnimation.TRANSLATION_Y);
         SpringForce force = new SpringForce();
         force.setFinalPosition(0.0F);
         force.setStiffness(200.0F);
         force.setDampingRatio(0.5F);
         animation.setSpring(force);
      } else {
         animation = null;
      }

      return animation;
   }

   /**
    * Fades a view in or out over duration after delay; a null view does nothing.
    */
   public final void fadeView(View view, boolean show, long delay, long duration) {
      ViewPropertyAnimator animator;
      if (show) {
         if (view == null) {
            return;
         }
         // Alpha 0 and VISIBLE are forced first, so a view that was GONE or half faded always
         // starts fully transparent.
         view.setAlpha(0.0F);
         view.setVisibility(View.VISIBLE);
         animator = view.animate().setStartDelay(delay).alpha(1.0F).setDuration(duration)
                 .setListener(new VisibilityEndListener(delay, duration, view));
      } else {
         if (view == null) {
            return;
         }
         // The fade-out also starts from full alpha on a visible view, so it is seen even if the
         // view was hidden before.
         view.setAlpha(1.0F);
         view.setVisibility(View.VISIBLE);
         animator = view.animate().setStartDelay(delay).alpha(0.0F).setDuration(duration)
                 .setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator finishedAnimator) {
               // After the fade-out the view is GONE and its alpha is back at 1, so a later
               // fade-in starts from a known state. Every fade-out also reveals saved_text, which
               // is why the save paths call this with show false.
               view.setVisibility(View.GONE);
               view.setAlpha(1.0F);
               ShareFragment.access$showSavedText(ShareFragment.this);
            }
         });
      }
      animator.start();
   }

   /**
    * Confetti is aimed between 0 and 180 degrees at a speed of 20 to 40. Each particle lives 1000
    * ms and fades out, as a 24-unit rectangle.
    */
   public final void launchConfetti(int particleCount) {
      KonfettiView konfetti = (KonfettiView) this.findViewCached(ViewIds.konfetti);
      if (konfetti != null) {
         // Both callbacks are empty, and this listener replaces the previous one on every call.
         konfetti.setOnParticleSystemUpdateListener(new OnParticleSystemUpdateListener() {
            @Override
            public void onParticleSystemStarted(KonfettiView view, ParticleSystem system, int activeSystems) {
            }

            @Override
            public void onParticleSystemEnded(KonfettiView view, ParticleSystem system, int activeSystems) {
            }
         });
         ParticleSystem system = konfetti.build();
         system.addColors(confettiColors);
         system.setDirection(0.0, 180.0);
         system.setSpeed(20.0F, 40.0F);
         system.setFadeOutEnabled(true);
         system.setTimeToLive(1000L);
         system.addShapes(Shape.RECT);
         system.addSizes(new Size(24, 5.0F));
         // The emitter spans x from 0 to 1000 at y -200, above the view's top edge.
         system.setPosition(0.0F, Float.valueOf(1000.0F), -200.0F, null);
         if (!this.confettiStopped) {
            // Streams particleCount particles per second for 1000 ms; showCompletionViews passes
            // 200.
            system.streamFor(particleCount, 1000L);
         }
      }

   }

   /**
    * Request code 33 ties this dialog to onActivityResult, which retries the save using
    * saveRequested; no PermissionRequest is passed here.
    */
   public final void requestSavePermission() {
      CommonUtils.Helpers helpers = CommonUtils.Helpers;
      String message = this.getString(com.renlenex.coloring.R.string.need_permission_for_save_photos);
      Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.need_\u2026rmission_for_save_photos)");
      String settingsMessage = this.getString(com.renlenex.coloring.R.string.need_permission_for_save_photos_settings);
      Intrinsics.checkNotNullExpressionValue(settingsMessage, "getString(R.string.need_\u2026for_save_photos_settings)");
      helpers.showPermissionDialog(this, "android.permission.WRITE_EXTERNAL_STORAGE", null, 33, message, settingsMessage);
   }

   /**
    * Shows the same dialog with the pending PermissionRequest and request code 32, which
    * onActivityResult does not act on.
    */
   public final void showPermissionRationale(PermissionRequest request) {
      CommonUtils.Helpers helpers = CommonUtils.Helpers;
      String message = this.getString(com.renlenex.coloring.R.string.need_permission_for_save_photos);
      Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.need_\u2026rmission_for_save_photos)");
      String settingsMessage = this.getString(com.renlenex.coloring.R.string.need_permission_for_save_photos_settings);
      Intrinsics.checkNotNullExpressionValue(settingsMessage, "getString(R.string.need_\u2026for_save_photos_settings)");
      helpers.showPermissionDialog(this, "android.permission.WRITE_EXTERNAL_STORAGE", request, 32, message, settingsMessage);
   }

   /**
    * Saves the image or video. In video mode both files already exist and are copied. Otherwise
    * the PNG is exported now, and a video save is handed to SharePermissions.
    */
   public final void saveMedia(boolean asVideo) {
      // Stored first, so a permission round trip through onActivityResult repeats the same choice.
      this.saveRequested = asVideo;
      if (this.isVideo) {
         if (asVideo) {
            Bundle arguments = this.getArguments();
            // Requires the video_path argument, since new File(null) throws a
            // NullPointerException; copyTo with overwrite false also throws if targetPath already
            // exists.
            String sourcePath = arguments != null ? arguments.getString("video_path") : null;
            String targetPath = ColoringHistory.companion.newVideoPath();
            FilesKt.copyTo(new File(sourcePath), new File(targetPath), false, 8192);
            View container = this.findViewCached(ViewIds.save_button_container);
            // Fading out animation_view with show false also triggers showSavedText when the fade
            // ends.
            this.fadeView(container != null ? (ConstraintLayout) container.findViewById(ViewIds.animation_view) : null,
                    false, 300L, 300L);
            this.trackSave("video");
            // Scanning registers the copied file with the media store, so galleries can list it.
            MediaScannerConnection.scanFile(this.requireContext(), new String[]{targetPath}, new String[]{"video/mp4"}, null);
         } else {
            Bundle arguments = this.getArguments();
            String sourcePath = arguments != null ? arguments.getString("image_path") : null;
            String targetPath = ColoringHistory.companion.newPngPath();
            FilesKt.copyTo(new File(sourcePath), new File(targetPath), false, 8192);
            View container = this.findViewCached(ViewIds.save_button_container);
            this.fadeView(container != null ? (ConstraintLayout) container.findViewById(ViewIds.animation_view) : null,
                    false, 300L, 300L);
            this.trackSave("photo");
            MediaScannerConnection.scanFile(this.requireContext(), new String[]{targetPath}, new String[]{"image/png"}, null);
         }
         return;
      }
      // Image mode exports a PNG with or without the grid background, depending on the switch.
      if (!asVideo) {
         ColoringHistory.Companion history = ColoringHistory.companion;
         Switch backgroundSwitcher = (Switch) this.findViewCached(ViewIds.background_switcher);
         Intrinsics.checkNotNullExpressionValue(backgroundSwitcher, "background_switcher");
         boolean withBackground = backgroundSwitcher.isChecked();
         Context context = this.getContext();
         history.exportPng(withBackground, context != null ? context.getApplicationContext() : null);
         View container = this.findViewCached(ViewIds.save_button_container);
         this.fadeView(container != null ? (ConstraintLayout) container.findViewById(ViewIds.animation_view) : null,
                 false, 300L, 300L);
         this.trackSave("photo");
      } else {
         // The video case goes through SharePermissions, tagged ExportType.SAVE.
         SharePermissions.requestShare(this, ShareFragment.ExportType.SAVE);
      }

   }

   /**
    * Shares a PNG with the renlenex app. Video mode copies image_path to a new PNG path and sends
    * mask 3, which zeroes width and height and leaves isSticker false. Image mode exports the PNG
    * and sends mask 8 with the grid size, so it is marked as a sticker.
    */
   public final void shareImage() {
      if (this.isVideo) {
         Bundle arguments = this.getArguments();
         String sourcePath = arguments != null ? arguments.getString("image_path") : null;
         String targetPath = ColoringHistory.companion.newPngPath();
         FilesKt.copyTo(new File(sourcePath), new File(targetPath), false, 8192);
         shareToRenlenex$default(this, 0, 0, targetPath, false, 3);
      } else {
         int width = this.videoWidth;
         int height = this.videoHeight;
         ColoringHistory.Companion history = ColoringHistory.companion;
         Switch backgroundSwitcher = (Switch) this.findViewCached(ViewIds.background_switcher);
         Intrinsics.checkNotNullExpressionValue(backgroundSwitcher, "background_switcher");
         boolean withBackground = backgroundSwitcher.isChecked();
         Context context = this.getContext();
         shareToRenlenex$default(this, width, height,
                 history.exportPng(withBackground, context != null ? context.getApplicationContext() : null), false, 8);
      }

   }

   /**
    * trackSave runs first whether Instagram is installed or its store page opens with code 5; a
    * null path falls back to ColoringHistory's current video path.
    */
   public final void shareToInstagram(String path) {
      Activity activity = this.getActivity();
      if (activity != null) {
         this.trackSave("video");
         if (!AppInstallChecker.isInstalled("com.instagram.android", this.getActivity())) {
            AppInstallChecker.openStorePage(this.getActivity(), "com.instagram.android", 5);
         } else {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("video/*");
            intent.putExtra("android.intent.extra.STREAM",
                    FileProvider.getUriForFile(activity, "com.renlenex.coloring.provider",
                            path != null ? new File(path) : new File(ColoringHistory.companion.getVideoPath())));
            // The package restriction limits the chooser to Instagram's activities.
            intent.setPackage("com.instagram.android");
            activity.startActivity(Intent.createChooser(intent, "text"));
         }
      }

   }

   // Bits of defaultMask: 1 resets width, 2 resets height, 8 marks the image as a sticker
   public static void shareToRenlenex$default(ShareFragment fragment, int width, int height, String fileKey,
                                             boolean isSticker, int defaultMask) {
      // With mask 3, width and height become 0 whatever was passed. With mask 8 they keep the
      // given values, for example 1024 by 768, and isSticker turns true.
      if ((defaultMask & 1) != 0) {
         width = 0;
      }
      if ((defaultMask & 2) != 0) {
         height = 0;
      }
      if ((defaultMask & 8) != 0) {
         isSticker = true;
      }
      // Tracked as a photo save even when RenleNex is missing and only the store opens.
      fragment.trackSave("photo");
      if (!AppInstallChecker.isInstalled("com.renlenex.studio", fragment.getActivity())) {
         AppInstallChecker.openStorePage(fragment.getActivity(), "com.renlenex.studio", 4);
      } else {
         // A null activity, a null package manager or no activity that resolves the intent all
         // fall through to the error toast below.
         if (fragment.getActivity() != null) {
            Activity activity = fragment.getActivity();
            if (activity == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
            if (activity.getPackageManager() != null) {
               Intent intent = new Intent();
               intent.setData(Uri.parse("renlenex://share"));
               intent.setFlags(268435456);
               intent.putExtra("from", "number.coloring");
               intent.putExtra("file-key", fileKey);
               intent.putExtra("extra.is.sticker", isSticker);
               intent.putExtra("image-width", width);
               intent.putExtra("image-height", height);
               intent.putExtra("source-app-package", "com.renlenex.coloring");
               intent.putExtra("content-type", "png");
               Activity currentActivity = fragment.getActivity();
               if (currentActivity == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }

               Intrinsics.checkNotNullExpressionValue(currentActivity, "activity!!");
               if (intent.resolveActivity(currentActivity.getPackageManager()) != null) {
                  // Request code 3 is started for a result, but onActivityResult acts only on 33.
                  fragment.startActivityForResult(intent, 3);
                  return;
               }
            }
         }

         Toast.makeText(fragment.getActivity(), com.renlenex.coloring.R.string.something_went_wrong, 0).show();
      }

   }

   /**
    * Copies video_path to a new video path, then sends the copy to Instagram for INSTAGRAM and to
    * the generic chooser for SAVE or MORE.
    */
   public final void shareVideoByType(ExportType type) {
      Bundle arguments = this.getArguments();
      String sourcePath = arguments != null ? arguments.getString("video_path") : null;
      String targetPath = ColoringHistory.companion.newVideoPath();
      FilesKt.copyTo(new File(sourcePath), new File(targetPath), false, 8192);
      if (type == ShareFragment.ExportType.INSTAGRAM) {
         this.shareToInstagram(targetPath);
      } else {
         this.shareVideoGeneric(targetPath);
      }

   }

   public final void shareVideoGeneric(String path) {
      Context context = this.getContext();
      if (context != null) {
         this.trackSave("video");
         Intent intent = new Intent("android.intent.action.SEND");
         intent.setType("video/*");
         intent.putExtra("android.intent.extra.STREAM",
                 FileProvider.getUriForFile(context, "com.renlenex.coloring.provider",
                         path != null ? new File(path) : new File(ColoringHistory.companion.getVideoPath())));
         this.startActivity(Intent.createChooser(intent, "text"));
      }

   }

   /**
    * Pushes the four bottom buttons down by share_screen_bottom_items_position and makes them
    * visible. Each then springs back to 0, at 800, 900, 1000 and 1100 ms, 100 ms apart.
    */
   public final void showBottomButtons() {
      ImageView saveButton = (ImageView) this.findViewCached(ViewIds.button_save);
      if (saveButton != null) {
         saveButton.setTranslationY(this.getResources().getDimension(com.renlenex.coloring.R.dimen.share_screen_bottom_items_position));
      }

      ImageView renlenexButton = (ImageView) this.findViewCached(ViewIds.button_renlenex);
      if (renlenexButton != null) {
         renlenexButton.setTranslationY(this.getResources().getDimension(com.renlenex.coloring.R.dimen.share_screen_bottom_items_position));
      }

      ImageView instagramButton = (ImageView) this.findViewCached(ViewIds.button_instagram);
      if (instagramButton != null) {
         instagramButton.setTranslationY(this.getResources().getDimension(com.renlenex.coloring.R.dimen.share_screen_bottom_items_position));
      }

      ImageView moreButton = (ImageView) this.findViewCached(ViewIds.button_more);
      if (moreButton != null) {
         moreButton.setTranslationY(this.getResources().getDimension(com.renlenex.coloring.R.dimen.share_screen_bottom_items_position));
      }

      ImageView visibleSaveButton = (ImageView) this.findViewCached(ViewIds.button_save);
      if (visibleSaveButton != null) {
         visibleSaveButton.setVisibility(View.VISIBLE);
      }

      ImageView visibleRenlenexButton = (ImageView) this.findViewCached(ViewIds.button_renlenex);
      if (visibleRenlenexButton != null) {
         visibleRenlenexButton.setVisibility(View.VISIBLE);
      }

      ImageView visibleInstagramButton = (ImageView) this.findViewCached(ViewIds.button_instagram);
      if (visibleInstagramButton != null) {
         visibleInstagramButton.setVisibility(View.VISIBLE);
      }

      ImageView visibleMoreButton = (ImageView) this.findViewCached(ViewIds.button_more);
      if (visibleMoreButton != null) {
         visibleMoreButton.setVisibility(View.VISIBLE);
      }

      (new Handler()).postDelayed(new ButtonRevealTask(0, this), 800L);
      (new Handler()).postDelayed(new ButtonRevealTask(1, this), 900L);
      (new Handler()).postDelayed(new ButtonRevealTask(2, this), 1000L);
      (new Handler()).postDelayed(new Runnable() {
         // Does the same as ButtonRevealTask, for button_more, and adds an end listener that does
         // nothing.
         @Override
         public final void run() {
            ShareFragment fragment = ShareFragment.this;
            SpringAnimation animation = fragment.createSpringAnimation((ImageView) fragment.findViewCached(ViewIds.button_more));
            if (animation != null) {
               animation.addEndListener((endedAnimation, canceled, value, velocity) -> { });
               animation.start();
            }

         }
      }, 1100L);
   }

   /**
    * close_btn (unless onboarding) and done_btn slide back to translationY 0 from the offset set
    * in onViewCreated. The texts and the switch fade in over 400 ms, the buttons spring in and
    * confetti streams at 200 per second.
    */
   public final void showCompletionViews(boolean trackShown) {
      if (!this.isOnboarding) {
         this.slideUpView((ImageButton) this.findViewCached(ViewIds.close_btn));
      }

      this.slideUpView((TextView) this.findViewCached(ViewIds.done_btn));
      this.fadeView((TextView) this.findViewCached(ViewIds.congratulations_text), true, 0L, 400L);
      this.fadeView((TextView) this.findViewCached(ViewIds.completed_text), true, 0L, 400L);
      this.fadeView((Switch) this.findViewCached(ViewIds.background_switcher), true, 0L, 400L);
      this.showBottomButtons();
      if (trackShown) {
         this.getViewModel().trackCompletionShown();
      }

      this.launchConfetti(200);
   }

   /**
    * Moves the view so its top sits at the bottom edge of the screen, then animates it back over
    * 500 ms after delay. With a 2000 px screen and getY() of 600, the start translation is 1400.
    * getY() includes any current translation, so the view must already be laid out.
    */
   public final void slideInFromBottom(View view, long delay) {
      Resources resources = this.getResources();
      Intrinsics.checkNotNullExpressionValue(resources, "resources");
      view.setTranslationY(resources.getDisplayMetrics().heightPixels - view.getY());
      view.animate().translationY(0.0F).setDuration(500L).setStartDelay(delay).start();
   }

   /**
    * Animates the view back to translationY 0 in 300 ms, after which ClickEnableTask enables it
    * and frees block_view.
    */
   public final void slideUpView(View view) {
      if (view != null) {
         view.setVisibility(View.VISIBLE);
         view.animate().translationY(0.0F).setDuration(300L).withEndAction(new ClickEnableTask(view, this)).start();
      }

   }

   /**
    * Runs the entrance when there is no transition. done and close fade in after 500 ms. The two
    * texts, the video card and the switch then slide up at 400, 500, 600 and 700 ms.
    */
   public final void startEntranceAnimation() {
      this.fadeView((TextView) this.findViewCached(ViewIds.done_btn), true, 500L, 400L);
      // As in showCompletionViews, the close button stays gone during onboarding.
      if (!this.isOnboarding) {
         this.fadeView((ImageButton) this.findViewCached(ViewIds.close_btn), true, 500L, 400L);
      }
      TextView congratulationsText = (TextView) this.findViewCached(ViewIds.congratulations_text);
      Intrinsics.checkNotNullExpressionValue(congratulationsText, "congratulations_text");
      this.slideInFromBottom(congratulationsText, 400L);
      TextView completedText = (TextView) this.findViewCached(ViewIds.completed_text);
      Intrinsics.checkNotNullExpressionValue(completedText, "completed_text");
      this.slideInFromBottom(completedText, 500L);
      CardView videoContainer = (CardView) this.findViewCached(ViewIds.video_container);
      Intrinsics.checkNotNullExpressionValue(videoContainer, "video_container");
      this.slideInFromBottom(videoContainer, 600L);
      Switch backgroundSwitcher = (Switch) this.findViewCached(ViewIds.background_switcher);
      Intrinsics.checkNotNullExpressionValue(backgroundSwitcher, "background_switcher");
      this.slideInFromBottom(backgroundSwitcher, 700L);
      this.showBottomButtons();
   }

   /**
    * Shows the export dialog, resets its bar to 0 and starts the video export with a callback that
    * ticks the bar. It needs exportProgressBar, so onViewCreated must have run with an activity
    * attached.
    */
   public final void startExport(ExportType type) {
      Dialog dialog = this.exportDialog;
      if (dialog != null) {
         dialog.show();
      }

      ProgressBar progressBar = this.exportProgressBar;
      if (progressBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("exportProgressBar");
         throw null;
      }
      progressBar.setProgress(0);
      ShareCallback callback = new ExportProgressHandler(this, type);
      ColoringHistory.Companion history = ColoringHistory.companion;
      Context context = this.getContext();
      Switch backgroundSwitcher = (Switch) this.findViewCached(ViewIds.background_switcher);
      Intrinsics.checkNotNullExpressionValue(backgroundSwitcher, "background_switcher");
      // Kept so onDestroy can interrupt the export thread.
      this.exportTask = history.startVideoExport(callback, context, backgroundSwitcher.isChecked(), this.newVideoNeeded,
              this.template, this.userProject);
   }

   // Replays the fill history on the preview in about eight seconds; above 480 fills several are drawn per ~60 fps frame
   public final void startFillAnimation(ArrayList<DrawingCell> history) {
      // An empty history starts nothing. Speed is count / 480 in long division, so 479 fills give
      // speed 1, 960 give 2, and 1000 also give 2.
      int size = history.size();
      if (size > 0) {
         long count = size;
         float speed;
         if (count < 480L) {
            speed = 1.0F;
         } else {
            speed = count / 480L;
         }

         // At speed 1 the wait spreads eight seconds over all fills: 300 fills wait 26666 µs each,
         // posted as 26 ms, about 7.8 s in total. From 480 to 959 fills the speed is still 1, so
         // 600 fills wait 13 ms each. At speed 2 or more each frame waits 16 ms, so 1000 fills
         // take 500 frames, about 8 s.
         long waitMicros = speed == 1.0F ? 8000000L / count : 16666;
         float drawSpeed = speed;
         long wait = waitMicros;
         this.frameUpdater = new Runnable() {
            @Override
            public final void run() {
               ShareFragment fragment = ShareFragment.this;
               float progress = fragment.frameProgress;
               // Once progress reaches the end, the runnable stops reposting and leaves
               // frameProgress on the last index.
               float total = size;
               if (progress < total) {
                  // On the first frame, with the background switch on, the grid is drawn again
                  // before any fill; drawing projects skip this.
                  if (progress == 0.0F && !fragment.isDrawing) {
                     Switch backgroundSwitcher = (Switch) fragment.findViewCached(ViewIds.background_switcher);
                     if (backgroundSwitcher != null && backgroundSwitcher.isChecked()) {
                        ColoringHistory.Companion coloringHistory = ColoringHistory.companion;
                        Canvas canvas = ShareFragment.access$getVideoFrameCanvas$p(ShareFragment.this);
                        ShareFragment owner = ShareFragment.this;
                        coloringHistory.drawGrid(canvas, owner.paint, owner.srcRect, false);
                     }
                  }

                  // Draws every fill whose index lies in [floor(progress), floor(progress +
                  // speed)), capped at size; at speed 2 and progress 4 it draws fills 4 and 5.
                  for (int index = (int) Math.floor(ShareFragment.this.frameProgress);
                       index < (int) Math.floor(ShareFragment.this.frameProgress + drawSpeed) && index < size; index++) {
                     Object item = history.get(index);
                     Intrinsics.checkNotNullExpressionValue(item, "fillHistoryList[i]");
                     DrawingCell cell = (DrawingCell) item;
                     ColoringHistory.Companion coloringHistory = ColoringHistory.companion;
                     Canvas canvas = ShareFragment.access$getVideoFrameCanvas$p(ShareFragment.this);
                     ShareFragment owner = ShareFragment.this;
                     coloringHistory.drawHistoryItem(canvas, cell, owner.paint, owner.srcRect);
                  }

                  // The same bitmap is set again each frame so the ImageView shows the new
                  // strokes.
                  ImageView preview = (ImageView) ShareFragment.this.findViewCached(ViewIds.video_preview);
                  if (preview != null) {
                     Bitmap bitmap = ShareFragment.this.videoFrameBitmap;
                     if (bitmap == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("videoFrameBitmap");
                        throw null;
                     }
                     preview.setImageBitmap(bitmap);
                  }

                  ShareFragment owner = ShareFragment.this;
                  owner.frameProgress += drawSpeed;
                  // Reposts itself through the shared handler, using the field reference that
                  // onPause removes.
                  owner.handler.postDelayed(owner.frameUpdater, wait / 1000);
               } else {
                  fragment.frameProgress = total - 1;
               }

            }
         };
         // block_view stops taking clicks and focus once the replay starts, as ClickEnableTask
         // does after a slide.
         FrameLayout blockView = (FrameLayout) this.findViewCached(ViewIds.block_view);
         if (blockView != null) {
            blockView.setClickable(false);
         }

         FrameLayout focusBlockView = (FrameLayout) this.findViewCached(ViewIds.block_view);
         if (focusBlockView != null) {
            focusBlockView.setFocusable(false);
         }

         // The first frame is posted rather than run directly, so it draws on a later pass of the
         // message loop.
         this.handler.post(this.frameUpdater);
      }

   }

   /**
    * Records a save with the media type and the background switch state; it throws if the switch
    * is missing from the view.
    */
   public final void trackSave(String mediaType) {
      ShareViewModel viewModel = this.getViewModel();
      Switch backgroundSwitcher = (Switch) this.findViewCached(ViewIds.background_switcher);
      Intrinsics.checkNotNullExpressionValue(backgroundSwitcher, "background_switcher");
      viewModel.trackSave(backgroundSwitcher.isChecked(), mediaType);
   }

   @Override
   public void clearViewCache() {
      // Drops the cached views, so the next findViewCached looks each one up again under the
      // current view.
      HashMap cache = this.viewCache10;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public ShareViewModel getViewModel() {
      // Returns the Lazy's value, creating the view model on the first call.
      Lazy lazy = this.viewModel$delegate;
      KProperty property = $$delegatedProperties[0];
      return (ShareViewModel) lazy.getValue();
   }

   @Override
   public void clearPendingPurchase() {
      // Logs the share with the switch state and the time since resume before the base class runs.
      ShareViewModel viewModel = this.getViewModel();
      Switch backgroundSwitcher = (Switch) this.findViewCached(ViewIds.background_switcher);
      Intrinsics.checkNotNullExpressionValue(backgroundSwitcher, "background_switcher");
      viewModel.logShare(backgroundSwitcher.isChecked(), this.getTimeSinceResume());
      super.clearPendingPurchase();
   }

   @Override
   public void onSubscriptionResumed() {
      this.getViewModel().onScreenLeft();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Only request 33, from requestSavePermission's dialog, is handled; it retries the save with
      // the remembered photo or video choice.
      if (requestCode == 33) {
         SharePermissions.requestSave(this, this.saveRequested);
      }

   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // Hands the request code and grant results to SharePermissions.
      SharePermissions.onPermissionsResult(this, requestCode, grantResults);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // open_from becomes the view model's destination, or no_destination when it is absent.
      BillingViewModel viewModel = this.getViewModel();
      Bundle arguments = this.getArguments();
      String openFrom;
      if (arguments == null || (openFrom = arguments.getString("open_from")) == null) {
         openFrom = "no_destination";
      }
      viewModel.setDestination(openFrom);
      Bundle onboardingArguments = this.getArguments();
      // The template is read first; userProject and isDrawing are read only when it is missing, so
      // a template screen never counts as a drawing.
      this.isOnboarding = onboardingArguments != null ? onboardingArguments.getBoolean("isOnboarding") : false;
      Bundle templateArguments = this.getArguments();
      this.template = templateArguments != null ? (BaseProject) templateArguments.getParcelable("template") : null;
      if (this.template == null) {
         Bundle projectArguments = this.getArguments();
         this.userProject = projectArguments != null ? (UserProject) projectArguments.getParcelable("userProject") : null;
         UserProject project = this.userProject;
         this.isDrawing = (project != null ? project.projectType : null) == ProjectType.DRAWING;
      }

      Bundle colorsArguments = this.getArguments();
      this.coloursDone = colorsArguments != null ? colorsArguments.getBoolean("colors_done", false) : false;
      // A userProject path containing storage goes straight to the permission check. Failing that,
      // a template folder path containing storage does. With neither, the layout is inflated
      // without a check. A projectPath under /storage without permission pops this screen.
      if (this.getContext() != null) {
         UserProject project = this.userProject;
         String projectPath;
         if (project == null || (projectPath = project.projectPath) == null || !StringsKt.contains(projectPath, "storage", false)) {
            BaseProject baseProject = this.template;
            if (baseProject == null) {
               return inflater.inflate(com.renlenex.coloring.R.layout.fragment_share, container, false);
            }
            String templatePath = baseProject.templateFolderPath;
            if (templatePath == null || !StringsKt.contains(templatePath, "storage", false)) {
               return inflater.inflate(com.renlenex.coloring.R.layout.fragment_share, container, false);
            }
         }

         // Projects stored on external storage need the storage permission, otherwise leave the screen
         CommonUtils.Helpers helpers = CommonUtils.Helpers;
         Context context = this.getContext();
         if (context == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         Intrinsics.checkNotNullExpressionValue(context, "context!!");
         if (!helpers.hasStoragePermission(context)) {
            // skipSetup makes both onViewCreated and onCreate return before any setup.
            this.skipSetup = true;
            NavController controller = this.getNavController();
            if (controller != null) {
               controller.popBackStack();
            }
         }
      }

      // The layout is still inflated after popBackStack, so a view exists even when setup is
      // skipped.
      return inflater.inflate(com.renlenex.coloring.R.layout.fragment_share, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      if (this.skipSetup) {
         return;
      }
      // A new view is ready for the replay, which onResume starts. onDestroy clears it.
      this.isReady = true;
      // Onboarding swaps in its own texts and takes focus, so BackKeyListener receives the root
      // view's key events.
      if (this.isOnboarding) {
         TextView congratulationsText = (TextView) this.findViewCached(ViewIds.congratulations_text);
         Intrinsics.checkNotNullExpressionValue(congratulationsText, "congratulations_text");
         congratulationsText.setText(this.getString(com.renlenex.coloring.R.string.onboarding_share_congratulations_text));
         TextView completedText = (TextView) this.findViewCached(ViewIds.completed_text);
         Intrinsics.checkNotNullExpressionValue(completedText, "completed_text");
         completedText.setText(this.getString(com.renlenex.coloring.R.string.onboarding_share_completed_text));
         View root = this.getView();
         if (root != null) {
            Intrinsics.checkNotNullExpressionValue(root, "it");
            root.setFocusableInTouchMode(true);
            root.requestFocus();
            root.setOnKeyListener(BackKeyListener.INSTANCE);
         }
      } else if (!this.coloursDone && !this.isDrawing) {
         TextView congratulationsText = (TextView) this.findViewCached(ViewIds.congratulations_text);
         Intrinsics.checkNotNullExpressionValue(congratulationsText, "congratulations_text");
         congratulationsText.setText(this.getString(com.renlenex.coloring.R.string.share_congratulations_text_incomplete));
         TextView completedText = (TextView) this.findViewCached(ViewIds.completed_text);
         Intrinsics.checkNotNullExpressionValue(completedText, "completed_text");
         completedText.setText(this.getString(com.renlenex.coloring.R.string.share_completed_text_incomplete));
      }
      // After a restore the completion views are shown at once and not tracked again. A fresh open
      // hides them and waits for the transition callback set in onCreate.
      if (this.coloursAutoShare) {
         if (savedInstanceState != null) {
            this.showCompletionViews(false);
         } else {
            // Hidden until the shared element transition has finished
            ImageView saveButton = (ImageView) this.findViewCached(ViewIds.button_save);
            Intrinsics.checkNotNullExpressionValue(saveButton, "button_save");
            saveButton.setVisibility(View.INVISIBLE);
            ImageView renlenexButton = (ImageView) this.findViewCached(ViewIds.button_renlenex);
            Intrinsics.checkNotNullExpressionValue(renlenexButton, "button_renlenex");
            renlenexButton.setVisibility(View.INVISIBLE);
            ImageView instagramButton = (ImageView) this.findViewCached(ViewIds.button_instagram);
            Intrinsics.checkNotNullExpressionValue(instagramButton, "button_instagram");
            instagramButton.setVisibility(View.INVISIBLE);
            ImageView moreButton = (ImageView) this.findViewCached(ViewIds.button_more);
            Intrinsics.checkNotNullExpressionValue(moreButton, "button_more");
            moreButton.setVisibility(View.INVISIBLE);
            TextView congratulationsText = (TextView) this.findViewCached(ViewIds.congratulations_text);
            Intrinsics.checkNotNullExpressionValue(congratulationsText, "congratulations_text");
            congratulationsText.setVisibility(View.INVISIBLE);
            TextView completedText = (TextView) this.findViewCached(ViewIds.completed_text);
            Intrinsics.checkNotNullExpressionValue(completedText, "completed_text");
            completedText.setVisibility(View.INVISIBLE);
            Switch backgroundSwitcher = (Switch) this.findViewCached(ViewIds.background_switcher);
            Intrinsics.checkNotNullExpressionValue(backgroundSwitcher, "background_switcher");
            backgroundSwitcher.setVisibility(View.INVISIBLE);
            TextView doneButton = (TextView) this.findViewCached(ViewIds.done_btn);
            Intrinsics.checkNotNullExpressionValue(doneButton, "done_btn");
            // done and close are shifted up by one gen_button_size, so the slide to 0 in
            // showCompletionViews brings them down into place.
            doneButton.setTranslationY(-(float) this.getResources().getDimensionPixelOffset(com.renlenex.coloring.R.dimen.gen_button_size));
            ImageButton closeButton = (ImageButton) this.findViewCached(ViewIds.close_btn);
            Intrinsics.checkNotNullExpressionValue(closeButton, "close_btn");
            closeButton.setTranslationY(-(float) this.getResources()
                    .getDimensionPixelOffset(com.renlenex.coloring.R.dimen.gen_button_size));
         }
      }
      // Restored screens and screens without the transition show done at once; close stays GONE
      // during onboarding.
      if (!this.coloursAutoShare || savedInstanceState != null) {
         TextView doneButton = (TextView) this.findViewCached(ViewIds.done_btn);
         Intrinsics.checkNotNullExpressionValue(doneButton, "done_btn");
         doneButton.setVisibility(View.VISIBLE);
         ImageButton closeButton = (ImageButton) this.findViewCached(ViewIds.close_btn);
         Intrinsics.checkNotNullExpressionValue(closeButton, "close_btn");
         closeButton.setVisibility(this.isOnboarding ? View.GONE : View.VISIBLE);
      }
      Bundle arguments = this.getArguments();
      String videoPath;
      if (arguments != null) {
         videoPath = arguments.getString("video_path");
      } else {
         videoPath = null;
      }
      // Without video_path the screen works on the drawing itself: it loads the drawing into
      // ColoringHistory and builds a frame bitmap of grid size.
      if (videoPath == null) {
         ColoringHistory.Companion history = ColoringHistory.companion;
         Context context = this.getContext();
         history.loadDrawing(context != null ? context.getApplicationContext() : null, this.template, this.userProject);
         this.newVideoNeeded = false;
         this.videoWidth = ColoringHistory.companion.getGridWidthPx();
         this.videoHeight = ColoringHistory.companion.getGridHeightPx();
         this.fillHistoryList = ColoringHistory.companion.getFillHistoryList();
         // Saved sizes override the grid size, so the rebuilt bitmap matches the earlier one; a
         // saved size of 0 would make createBitmap throw.
         if (savedInstanceState != null) {
            this.videoWidth = savedInstanceState.getInt("videoWidth");
            this.videoHeight = savedInstanceState.getInt("videoHeight");
         }
         Bitmap bitmap = Bitmap.createBitmap(this.videoWidth, this.videoHeight, Bitmap.Config.ARGB_8888);
         Intrinsics.checkNotNullExpressionValue(bitmap, "Bitmap.createBitmap(fram\u2026 Bitmap.Config.ARGB_8888)");
         this.videoFrameBitmap = bitmap;
         Bitmap frameBitmap = this.videoFrameBitmap;
         if (frameBitmap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoFrameBitmap");
            throw null;
         }
         this.videoFrameCanvas = new Canvas(frameBitmap);
         // The replay starts from the first fill.
         this.frameProgress = 0.0F;
         if (!this.isDrawing) {
            ColoringHistory.Companion coloringHistory = ColoringHistory.companion;
            Canvas canvas = this.videoFrameCanvas;
            if (canvas == null) {
               Intrinsics.throwUninitializedPropertyAccessException("videoFrameCanvas");
               throw null;
            }
            // For projects that are not drawings, the grid is drawn now, as complete or not
            // according to coloursDone, and the switch listener then reacts to background changes.
            coloringHistory.drawGrid(canvas, this.paint, this.srcRect, this.coloursDone);
            ((Switch) this.findViewCached(ViewIds.background_switcher))
                    .setOnCheckedChangeListener(new ShareBackgroundSwitchListener(this));
         } else {
            Switch backgroundSwitcher = (Switch) this.findViewCached(ViewIds.background_switcher);
            Intrinsics.checkNotNullExpressionValue(backgroundSwitcher, "background_switcher");
            backgroundSwitcher.setVisibility(View.GONE);
         }
         ImageView preview = (ImageView) this.findViewCached(ViewIds.video_preview);
         if (preview != null) {
            Bitmap previewBitmap = this.videoFrameBitmap;
            if (previewBitmap == null) {
               Intrinsics.throwUninitializedPropertyAccessException("videoFrameBitmap");
               throw null;
            }
            preview.setImageBitmap(previewBitmap);
         }
         // Only a finished coloring lets a tap on the preview trigger a save.
         if (this.coloursDone) {
            ImageView clickablePreview = (ImageView) this.findViewCached(ViewIds.video_preview);
            if (clickablePreview != null) {
               clickablePreview.setOnClickListener(new ShareSaveClickListener(this));
            }
         }
      } else {
         // In video mode the prepared video plays in story_video_prev inside video_container,
         // which gets a fixed card color; the preview and the switch are hidden.
         this.isVideo = true;
         ImageView preview = (ImageView) this.findViewCached(ViewIds.video_preview);
         if (preview != null) {
            preview.setVisibility(View.GONE);
         }
         Switch backgroundSwitcher = (Switch) this.findViewCached(ViewIds.background_switcher);
         if (backgroundSwitcher != null) {
            backgroundSwitcher.setVisibility(View.GONE);
         }
         VideoView storyVideo = (VideoView) this.findViewCached(ViewIds.story_video_prev);
         if (storyVideo != null) {
            storyVideo.setVisibility(View.VISIBLE);
         }
         CardView videoContainer = (CardView) this.findViewCached(ViewIds.video_container);
         if (videoContainer != null) {
            videoContainer.setCardBackgroundColor(-16777216);
         }
         VideoView videoWithPath = (VideoView) this.findViewCached(ViewIds.story_video_prev);
         if (videoWithPath != null) {
            videoWithPath.setVideoPath(videoPath);
         }
         VideoView preparedVideo = (VideoView) this.findViewCached(ViewIds.story_video_prev);
         if (preparedVideo != null) {
            preparedVideo.setOnPreparedListener(LoopingMusicPreparedListener.INSTANCE);
         }
      }
      TextView doneButton = (TextView) this.findViewCached(ViewIds.done_btn);
      if (doneButton != null) {
         // ShareClickListener's index selects the action: 0 done, 1 close, 2 save, 3 save_image, 4
         // save_video, 5 renlenex, 6 instagram, 7 more.
         doneButton.setOnClickListener(new ShareClickListener(0, this));
      }
      ((ImageButton) this.findViewCached(ViewIds.close_btn)).setOnClickListener(new ShareClickListener(1, this));
      ((ImageView) this.findViewCached(ViewIds.button_save)).setOnClickListener(new ShareClickListener(2, this));
      View imageContainer = this.findViewCached(ViewIds.save_button_container);
      if (imageContainer != null) {
         TextView saveImage = (TextView) imageContainer.findViewById(ViewIds.save_image);
         if (saveImage != null) {
            saveImage.setOnClickListener(new ShareClickListener(3, this));
         }
      }
      View videoContainer = this.findViewCached(ViewIds.save_button_container);
      if (videoContainer != null) {
         TextView saveVideo = (TextView) videoContainer.findViewById(ViewIds.save_video);
         if (saveVideo != null) {
            saveVideo.setOnClickListener(new ShareClickListener(4, this));
         }
      }
      ((ImageView) this.findViewCached(ViewIds.button_renlenex)).setOnClickListener(new ShareClickListener(5, this));
      ((ImageView) this.findViewCached(ViewIds.button_instagram)).setOnClickListener(new ShareClickListener(6, this));
      ((ImageView) this.findViewCached(ViewIds.button_more)).setOnClickListener(new ShareClickListener(7, this));
      ((ConstraintLayout) this.findViewCached(ViewIds.root_view)).setOnTouchListener(new SaveButtonTouchListener(this));
      // Without the transition, the entrance waits for the next layout pass through
      // layoutListener.
      if (!this.coloursAutoShare) {
         ViewGroup rootView = (ConstraintLayout) this.findViewCached(ViewIds.root_view);
         Intrinsics.checkNotNullExpressionValue(rootView, "root_view");
         rootView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
      }
      Activity activity = this.getActivity();
      if (activity != null) {
         Intrinsics.checkNotNullExpressionValue(activity, "it");
         // The export dialog and its bar are built once per view, from export_video_dialog.
         View videoExportView = activity.getLayoutInflater().inflate(com.renlenex.coloring.R.layout.export_video_dialog, null);
         Intrinsics.checkNotNullExpressionValue(videoExportView, "videoExportView");
         ProgressBar progressBar = (ProgressBar) videoExportView.findViewById(ViewIds.video_progress);
         Intrinsics.checkNotNullExpressionValue(progressBar, "videoExportView.video_progress");
         this.exportProgressBar = progressBar;
         this.exportDialog = new Dialog(activity);
         Dialog dialog = this.exportDialog;
         if (dialog != null) {
            dialog.requestWindowFeature(1);
         }
         Dialog contentDialog = this.exportDialog;
         if (contentDialog != null) {
            contentDialog.setContentView(videoExportView);
         }
         // The dialog cannot be cancelled by back or by outside taps; only cancel_export dismisses
         // it, through ShareDismissClickListener.
         Dialog cancelableDialog = this.exportDialog;
         if (cancelableDialog != null) {
            cancelableDialog.setCancelable(false);
         }
         ((Button) videoExportView.findViewById(ViewIds.cancel_export)).setOnClickListener(new ShareDismissClickListener(this));
      }
      // Opens the subscription screen with touch point complete only when the user is not premium,
      // has no trial, switching is disabled and a share destination exists.
      String subscriptionType = this.getViewModel().findDefaultDestination("share");
      if (!this.getViewModel().isPremium() && !this.getViewModel().isTrialAvailable()
              && !this.getViewModel().isSwitchSubscriptionEnabled() && !Intrinsics.areEqual((Object) subscriptionType, (Object) "no_destination")) {
         NavController controller = this.getNavController();
         if (controller != null) {
            controller.navigate(com.renlenex.coloring.R.id.action_global_subscriptionFragment,
                    BundleKt.bundleOf(new Pair[]{new Pair("subscription_type", subscriptionType),
                            new Pair("extra_touch_point", "complete")}),
                    null, null);
         }
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (this.skipSetup) {
         return;
      }
      Bundle arguments = this.getArguments();
      // Read here, before onViewCreated uses it to choose between the transition path and the
      // entrance animation.
      this.coloursAutoShare = arguments != null ? arguments.getBoolean("colors_auto_share", false) : false;
      // Auto-share uses a 300 ms anticipate shared element transition from the coloring screen and
      // clears the plain enter transition; the transition's end shows the completion views and
      // tracks them.
      if (this.coloursAutoShare) {
         Context context = this.getContext();
         Transition transition = TransitionInflater.from(context)
                 .inflateTransition(com.renlenex.coloring.R.transition.coloring_to_share_transition);

         Intrinsics.checkNotNullExpressionValue(transition, "transition");
         transition.setDuration(300L);
         transition.setInterpolator(new AnticipateInterpolator());
         transition.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition endedTransition) {
               super.onTransitionEnd(endedTransition);
               ShareFragment.access$showCompletionViews(ShareFragment.this, true);
            }
         });
         this.setSharedElementEnterTransition(transition);
         this.setEnterTransition(null);
      }

   }

   /**
    * Looks a view up once and caches it by id, or returns null without caching when the fragment
    * has no view. A missing id caches null, which the next call treats as a miss and looks up
    * again.
    */
   public View findViewCached(int id) {
      if (this.viewCache10 == null) {
         this.viewCache10 = new HashMap();
      }

      View view = (View) this.viewCache10.get(id);
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache10.put(id, view);
      }

      return view;
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      // Read back in onViewCreated to recreate the frame bitmap at the same size.
      outState.putInt("videoWidth", this.videoWidth);
      outState.putInt("videoHeight", this.videoHeight);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // The dialog is dismissed before the reference is dropped, so its window does not outlive
      // the fragment.
      Dialog dialog = this.exportDialog;
      if (dialog != null) {
         dialog.dismiss();
      }

      this.exportDialog = null;
      // Interrupts any running export, and isReady drops so onResume won't restart the replay.
      Thread task = this.exportTask;
      if (task != null) {
         task.interrupt();
      }

      this.isReady = false;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   /**
    * Stops the replay and discards its runnable, so onResume builds a new one; the layout listener
    * is also removed in case the entrance has not run yet.
    */
   @Override
   public void onPause() {
      super.onPause();
      Runnable updater = this.frameUpdater;
      if (updater != null) {
         this.handler.removeCallbacks(updater);
         this.frameUpdater = null;
      }

      ViewGroup rootView = (ConstraintLayout) this.findViewCached(ViewIds.root_view);
      if (rootView != null) {
         ViewTreeObserver observer = rootView.getViewTreeObserver();
         if (observer != null) {
            observer.removeOnGlobalLayoutListener(this.layoutListener);
         }
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      // Video screens have no frame canvas or fill history, so they never replay.
      if (this.isReady && !this.isVideo) {
         // An existing runnable restarts from fill 0 on a cleared canvas; otherwise a new replay
         // is built from fillHistoryList.
         if (this.frameUpdater != null) {
            this.frameProgress = 0.0F;
            Canvas canvas = this.videoFrameCanvas;
            if (canvas == null) {
               Intrinsics.throwUninitializedPropertyAccessException("videoFrameCanvas");
               throw null;
            }
            // CLEAR mode makes every pixel transparent, which removes earlier fills and the grid.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            this.handler.removeCallbacks(this.frameUpdater);
            this.handler.post(this.frameUpdater);
         } else {
            ArrayList<DrawingCell> history = this.fillHistoryList;
            if (history == null) {
               Intrinsics.throwUninitializedPropertyAccessException("fillHistoryList");
               throw null;
            }
            this.startFillAnimation(history);
         }
      }

   }

   @Override
   public void onStop() {
      super.onStop();
      // Tells the view model that the screen has stopped.
      this.getViewModel().onScreenStopped();
   }

   /**
    * The video export reports its progress through this callback.
    */
   public interface ShareCallback {
      void onProgressTick();
   }

   /** The export's progress ticks go to the dialog's bar; its end hands the file on by exportType. */
   public static final class ExportProgressHandler implements ShareCallback {
      public final ShareFragment owner;
      public final ExportType exportType;

      public ExportProgressHandler(ShareFragment owner, ExportType exportType) {
         this.owner = owner;
         this.exportType = exportType;
      }

      /**
       * Each tick adds one to the bar, and setProgress clamps at the bar's maximum.
       */
      @Override
      public void onProgressTick() {
         ShareFragment.access$getExportProgressBar$p(owner)
                 .setProgress(ShareFragment.access$getExportProgressBar$p(owner).getProgress() + 1);
      }
   }

   /**
    * Selects where a shared or saved video goes; shareVideoByType treats every value except
    * INSTAGRAM alike.
    */
   public enum ExportType {
      SAVE,
      INSTAGRAM,
      MORE;
   }
}
