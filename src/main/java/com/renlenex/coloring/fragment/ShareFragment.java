package com.renlenex.coloring.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Xml;
import android.view.InflateException;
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
import androidx.navigation.NavController;

import app.ViewIds;
import video.encoder.VideoExportThread;
import app.template.model.BaseProject;
import app.template.model.DrawingCell;
import app.template.model.ProjectType;
import app.template.model.UserProject;
import app.coloring.ui.ColoringBaseFragment;
import app.coloring.ui.LoopingMusicPreparedListener;
import app.coloring.ui.SaveButtonAnimatorListener;
import app.coloring.ui.SaveButtonTouchListener;
import app.coloring.ui.SaveButtonWidthUpdater;
import app.coloring.ui.ShareBackgroundSwitchListener;
import app.coloring.ui.ShareDismissClickListener;
import app.coloring.ui.ShareFadeInListener;
import app.coloring.ui.SharePermissions;
import app.coloring.ui.ShareSaveClickListener;
import app.coloring.analytics.ColoringHistory;
import app.coloring.analytics.ViewUtils;
import app.coloring.viewmodel.BillingViewModel;
import com.renlenex.coloring.viewmodel.ShareViewModel;
import com.renlenex.common.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;

import org.xmlpull.v1.XmlPullParserException;

import p.k.a.b;
import p.z.c0;
import p.z.f0;
import p.z.g0;

import s.h_2;
import s.u.c.i;
import s.u.c.m;
import s.u.c.s_2;

import unnamed.ShareClickListener;

import v.a.a.e.a;

public final class ShareFragment extends ColoringBaseFragment {

   public static final s.x.f[] $$delegatedProperties;

   static {
      s.x.f[] properties = new s.x.f[1];
      m property = new m(s_2.a(ShareFragment.class), "viewModel",
              "getViewModel()Lcom/renlenex/coloring/viewmodel/ShareViewModel;");
      s_2.a.a(property);
      properties[0] = property;
      $$delegatedProperties = properties;
   }

   public final s.d viewModel$delegate = p.a.d.a(this, s_2.a(ShareViewModel.class),
           new ViewModelStoreGetter(new ParentFragmentGetter(this)), null);
   public final List<Integer> confettiColors = h.f.a.e.i0.i.b(new Integer[]{Integer.valueOf(16771584),
           Integer.valueOf(16580352), Integer.valueOf(7513854), Integer.valueOf(6861565), Integer.valueOf(8255504),
           Integer.valueOf(50963), Integer.valueOf(10027769), Integer.valueOf(8193482), Integer.valueOf(16729257),
           Integer.valueOf(16400500)});
   public final Handler handler = new Handler();
   public final Rect srcRect = new Rect();
   public final Paint paint = new Paint();
   public Dialog exportDialog;
   public ProgressBar exportProgressBar;
   public VideoExportThread exportTask;
   public UserProject userProject;
   public BaseProject template;
   public boolean isVideo;
   public int videoWidth;
   public int videoHeight;
   public Bitmap videoFrameBitmap;
   public Canvas videoFrameCanvas;
   public ArrayList<DrawingCell> fillHistoryList;
   public boolean isOnboarding;
   public boolean isDrawing;
   public Runnable frameUpdater;
   public float frameProgress;
   public boolean coloursDone;
   public boolean coloursAutoShare;
   public boolean saveRequested;
   public boolean isReady;
   public boolean isAnimating;
   public boolean confettiStopped;
   public boolean skipSetup;
   public boolean useBackground = true;
   public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
         if (ShareFragment.this.g() == null) {
            Activity activity = ShareFragment.this.g();
            if (activity != null && activity.isFinishing() && !ShareFragment.this.P() && !ShareFragment.this.Z()) {
               return;
            }
         }
         // The entrance animation waits for the first layout because slideInFromBottom reads
         // view.getY(). The listener removes itself first so the animation runs only once.
         ViewGroup rootView = (ConstraintLayout) ShareFragment.this.findViewCached(ViewIds.root_view);
         i.a(rootView, "root_view");
         rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
         ShareFragment.this.startEntranceAnimation();
      }
   };
   public HashMap viewCache10;

   /**
    * Expanding animates from the save_button_animated_view_width dimen to the button's current
    * width, and collapsing does the reverse. The call does nothing while isAnimating is set.
    */
   public static final void access$animateSaveButtonWidth(ShareFragment fragment, boolean expand, long delay) {
      if (!fragment.isAnimating) {
         int startWidth;
         if (expand) {
            startWidth = fragment.D().getDimensionPixelSize(com.renlenex.coloring.R.dimen.save_button_animated_view_width);
         } else {
            ImageView saveButton = (ImageView) fragment.findViewCached(ViewIds.button_save);
            i.a(saveButton, "button_save");
            startWidth = saveButton.getWidth();
         }

         int endWidth;
         if (expand) {
            ImageView saveButton = (ImageView) fragment.findViewCached(ViewIds.button_save);
            i.a(saveButton, "button_save");
            endWidth = saveButton.getWidth();
         } else {
            endWidth = fragment.D().getDimensionPixelSize(com.renlenex.coloring.R.dimen.save_button_animated_view_width);
         }

         ValueAnimator widthAnimator = ValueAnimator.ofInt(startWidth, endWidth);
         widthAnimator.addListener(new SaveButtonAnimatorListener(fragment, expand));
         widthAnimator.addUpdateListener(new SaveButtonWidthUpdater(fragment));
         i.a(widthAnimator, "widthAnimator");
         widthAnimator.setStartDelay(delay);
         // Both directions take 200 ms after the given start delay.
         widthAnimator.setDuration(200L);
         widthAnimator.start();
      }
   }

   public static final void access$showSavedText(ShareFragment fragment) {
      // Makes saved_text visible, then scales it in from zero. fadeView's hide path reaches this
      // after every fade-out.
      View container = fragment.findViewCached(ViewIds.save_button_container);
      if (container != null) {
         TextView savedText = (TextView) container.findViewById(ViewIds.saved_text);
         if (savedText != null) {
            savedText.setVisibility(0);
         }
      }
      // Scales the "saved" label up from its center
      ScaleAnimation animation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
      // Keeps the label at full scale once the 300 ms scale ends.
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

   public static final void access$trackShare(ShareFragment fragment, String destination) {
      fragment.getViewModel().trackShare(destination);
   }

   public static final void access$launchConfetti(ShareFragment fragment, int particleCount) {
      fragment.launchConfetti(particleCount);
   }

   public static final void access$showCompletionViews(ShareFragment fragment, boolean trackShown) {
      fragment.showCompletionViews(trackShown);
   }

   public static final ProgressBar access$getExportProgressBar$p(ShareFragment fragment) {
      // If the dialog views were never inflated (no activity during setup), this path ends in a
      // throw.
      ProgressBar progressBar = fragment.exportProgressBar;
      if (progressBar == null) {
         i.b("exportProgressBar");
         throw null;
      }
      return progressBar;
   }

   public static final void access$setConfettiStopped$p(ShareFragment fragment, boolean confettiStopped) {
      fragment.confettiStopped = confettiStopped;
   }

   public static final Canvas access$getVideoFrameCanvas$p(ShareFragment fragment) {
      Canvas canvas = fragment.videoFrameCanvas;
      if (canvas != null) {
         return canvas;
      } else {
         i.b("videoFrameCanvas");
         throw null;
      }
   }

   public final p.k.a.e createSpringAnimation(View view) {
      p.k.a.e animation;
      // A null view gives a null animation, so every caller checks before starting it.
      if (view != null) {
         animation = new p.k.a.e(view, b.m);
         p.k.a.f force = new p.k.a.f();
         force.i = 0.0F;
         force.a = Math.sqrt(200.0F);
         force.c = false;
         force.b = 0.5F;
         force.c = false;
         animation.t = force;
      } else {
         animation = null;
      }

      return animation;
   }

   /**
    * Does nothing for a null view. Show runs alpha 0 to 1 with the view already visible. Hide runs
    * alpha 1 to 0, then sets the view gone and restores alpha 1 so a later show starts from a
    * known state.
    */
   public final void fadeView(View view, boolean show, long delay, long duration) {
      ViewPropertyAnimator animator;
      if (show) {
         if (view == null) {
            return;
         }
         view.setAlpha(0.0F);
         view.setVisibility(0);
         animator = view.animate().setStartDelay(delay).alpha(1.0F).setDuration(duration)
                 .setListener(new VisibilityEndListener(delay, duration, view));
      } else {
         if (view == null) {
            return;
         }
         view.setAlpha(1.0F);
         view.setVisibility(0);
         animator = view.animate().setStartDelay(delay).alpha(0.0F).setDuration(duration)
                 .setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator finishedAnimator) {
               view.setVisibility(8);
               view.setAlpha(1.0F);
               // Every hide fade ends by showing the "saved" label, so only use the hide path for
               // the save animation view.
               ShareFragment.access$showSavedText(ShareFragment.this);
            }
         });
      }
      animator.start();
   }

   public final void launchConfetti(int particleCount) {
      KonfettiView konfetti = (KonfettiView) this.findViewCached(ViewIds.konfetti);
      if (konfetti != null) {
         konfetti.setOnParticleSystemUpdateListener(new a() {});
         v.a.a.c system = konfetti.a();
         system.a(confettiColors);
         system.a(0.0, 180.0);
         system.a(20.0F, 40.0F);
         v.a.a.f.a config = system.g;
         config.a_4 = true;
         config.b = 1000L;
         system.a(v.a.a.f.b.RECT);
         system.a(new v.a.a.f.c(24, 0.0F, 2));
         v.a.a.c.a(system, 0.0F, Float.valueOf(1000.0F), -200.0F, null, 8);
         // Emission is skipped once confettiStopped is set, but the system is still configured
         // above.
         if (!this.confettiStopped) {
            system.a(particleCount, 1000L);
         }
      }

   }

   public final void requestSavePermission() {
      ViewUtils.Helpers helpers = ViewUtils.helpers;
      String message = this.a(com.renlenex.coloring.R.string.need_permission_for_save_photos);
      i.a(message, "getString(R.string.need_\u2026rmission_for_save_photos)");
      String settingsMessage = this.a(com.renlenex.coloring.R.string.need_permission_for_save_photos_settings);
      i.a(settingsMessage, "getString(R.string.need_\u2026for_save_photos_settings)");
      // Request code 33 is the one the activity-result override routes to
      // SharePermissions.onSettingsResult. requestStoragePermission uses 32 instead.
      helpers.requestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE", null, 33, message, settingsMessage);
   }

   public final void requestStoragePermission(y.a.b request) {
      ViewUtils.Helpers helpers = ViewUtils.helpers;
      String message = this.a(com.renlenex.coloring.R.string.need_permission_for_save_photos);
      i.a(message, "getString(R.string.need_\u2026rmission_for_save_photos)");
      String settingsMessage = this.a(com.renlenex.coloring.R.string.need_permission_for_save_photos_settings);
      i.a(settingsMessage, "getString(R.string.need_\u2026for_save_photos_settings)");
      helpers.requestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE", request, 32, message, settingsMessage);
   }

   public final void saveMedia(boolean asVideo) {
      // Remembered so the settings-result path (request 33) knows whether a video or a photo save
      // was wanted.
      this.saveRequested = asVideo;
      // Media already rendered to a file, passed as "video_path" or "image_path": copy it to the
      // history path and register it with the media scanner. A missing argument gives new
      // File(null), which throws NullPointerException.
      if (this.isVideo) {
         if (asVideo) {
            Bundle arguments = this.l();
            String sourcePath = arguments != null ? arguments.getString("video_path") : null;
            String targetPath = ColoringHistory.companion.getVideoPath();
            s.t.c.a(new File(sourcePath), new File(targetPath), false, 0, 6);
            View container = this.findViewCached(ViewIds.save_button_container);
            this.fadeView(container != null ? (ConstraintLayout) container.findViewById(ViewIds.animation_view) : null,
                    false, 300L, 300L);
            this.trackSave("video");
            MediaScannerConnection.scanFile(this.H0(), new String[]{targetPath}, new String[]{"video/mp4"}, null);
         } else {
            Bundle arguments = this.l();
            String sourcePath = arguments != null ? arguments.getString("image_path") : null;
            String targetPath = ColoringHistory.companion.getImagePath();
            s.t.c.a(new File(sourcePath), new File(targetPath), false, 0, 6);
            View container = this.findViewCached(ViewIds.save_button_container);
            this.fadeView(container != null ? (ConstraintLayout) container.findViewById(ViewIds.animation_view) : null,
                    false, 300L, 300L);
            this.trackSave("photo");
            MediaScannerConnection.scanFile(this.H0(), new String[]{targetPath}, new String[]{"image/png"}, null);
         }
         return;
      }
      // With no rendered video, a photo is written directly, while a video must first be exported
      // behind the permission check.
      if (!asVideo) {
         ColoringHistory.Companion history = ColoringHistory.companion;
         Switch backgroundSwitcher = (Switch) this.findViewCached(ViewIds.background_switcher);
         i.a(backgroundSwitcher, "background_switcher");
         boolean withBackground = backgroundSwitcher.isChecked();
         Context context = this.n();
         history.saveImage(withBackground, context != null ? context.getApplicationContext() : null);
         View container = this.findViewCached(ViewIds.save_button_container);
         this.fadeView(container != null ? (ConstraintLayout) container.findViewById(ViewIds.animation_view) : null,
                 false, 300L, 300L);
         this.trackSave("photo");
      } else {
         SharePermissions.startExportWithPermissionCheck(this, ShareFragment.ExportType.SAVE);
      }

   }

   public final void shareImage() {
      // Mask 3 zeroes width and height and leaves isSticker false. The else branch uses mask 8,
      // which keeps videoWidth and videoHeight and sets isSticker true.
      if (this.isVideo) {
         Bundle arguments = this.l();
         String sourcePath = arguments != null ? arguments.getString("image_path") : null;
         String targetPath = ColoringHistory.companion.getImagePath();
         s.t.c.a(new File(sourcePath), new File(targetPath), false, 0, 6);
         shareToRenlenex$default(this, 0, 0, targetPath, false, 3);
      } else {
         int width = this.videoWidth;
         int height = this.videoHeight;
         ColoringHistory.Companion history = ColoringHistory.companion;
         Switch backgroundSwitcher = (Switch) this.findViewCached(ViewIds.background_switcher);
         i.a(backgroundSwitcher, "background_switcher");
         boolean withBackground = backgroundSwitcher.isChecked();
         Context context = this.n();
         shareToRenlenex$default(this, width, height,
                 history.saveImage(withBackground, context != null ? context.getApplicationContext() : null), false, 8);
      }

   }

   public final void shareToInstagram(String path) {
      Activity activity = this.g();
      if (activity != null) {
         // The save is tracked before the install check, so it is counted even when the store is
         // opened instead.
         this.trackSave("video");
         if (!AppUtils.isAppInstalled("com.instagram.android", this.g())) {
            AppUtils.openStore(this.g(), "com.instagram.android", 5);
         } else {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("video/*");
            intent.putExtra("android.intent.extra.STREAM",
                    FileProvider.a(activity, "com.renlenex.coloring.provider",
                            path != null ? new File(path) : new File(ColoringHistory.companion.getDefaultVideoPath())));
            intent.setPackage("com.instagram.android");
            activity.startActivity(Intent.createChooser(intent, "text"));
         }
      }

   }

   // Bits of defaultMask: 1 resets width, 2 resets height, 8 marks the image as a sticker
   public static void shareToRenlenex$default(ShareFragment fragment, int width, int height, String fileKey,
                                             boolean isSticker, int defaultMask) {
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
      if (!AppUtils.isAppInstalled("com.renlenex.studio", fragment.g())) {
         AppUtils.openStore(fragment.g(), "com.renlenex.studio", 4);
      } else {
         if (fragment.g() != null) {
            Activity activity = fragment.g();
            if (activity == null) {
               i.a();
               throw null;
            }

            i.a(activity, "activity!!");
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
               Activity currentActivity = fragment.g();
               if (currentActivity == null) {
                  i.a();
                  throw null;
               }

               i.a(currentActivity, "activity!!");
               if (intent.resolveActivity(currentActivity.getPackageManager()) != null) {
                  fragment.a(intent, 3);
                  return;
               }
            }
         }

         Toast.makeText(fragment.g(), com.renlenex.coloring.R.string.something_went_wrong, 0).show();
      }

   }

   public final void shareVideoByType(ExportType type) {
      Bundle arguments = this.l();
      String sourcePath = arguments != null ? arguments.getString("video_path") : null;
      String targetPath = ColoringHistory.companion.getVideoPath();
      s.t.c.a(new File(sourcePath), new File(targetPath), false, 0, 6);
      // SAVE and MORE both go to the generic chooser; only INSTAGRAM is special-cased.
      if (type == ShareFragment.ExportType.INSTAGRAM) {
         this.shareToInstagram(targetPath);
      } else {
         this.shareVideoGeneric(targetPath);
      }

   }

   public final void shareVideoGeneric(String path) {
      Context context = this.n();
      if (context != null) {
         this.trackSave("video");
         Intent intent = new Intent("android.intent.action.SEND");
         intent.setType("video/*");
         intent.putExtra("android.intent.extra.STREAM",
                 FileProvider.a(context, "com.renlenex.coloring.provider",
                         path != null ? new File(path) : new File(ColoringHistory.companion.getDefaultVideoPath())));
         this.a(Intent.createChooser(intent, "text"));
      }

   }

   public final void showBottomButtons() {
      // All four buttons are first pushed down by share_screen_bottom_items_position and made
      // visible. Springs then bring them back, staggered at 800, 900, 1000 and 1100 ms.
      ImageView saveButton = (ImageView) this.findViewCached(ViewIds.button_save);
      if (saveButton != null) {
         saveButton.setTranslationY(this.D().getDimension(com.renlenex.coloring.R.dimen.share_screen_bottom_items_position));
      }

      ImageView renlenexButton = (ImageView) this.findViewCached(ViewIds.button_renlenex);
      if (renlenexButton != null) {
         renlenexButton.setTranslationY(this.D().getDimension(com.renlenex.coloring.R.dimen.share_screen_bottom_items_position));
      }

      ImageView instagramButton = (ImageView) this.findViewCached(ViewIds.button_instagram);
      if (instagramButton != null) {
         instagramButton.setTranslationY(this.D().getDimension(com.renlenex.coloring.R.dimen.share_screen_bottom_items_position));
      }

      ImageView moreButton = (ImageView) this.findViewCached(ViewIds.button_more);
      if (moreButton != null) {
         moreButton.setTranslationY(this.D().getDimension(com.renlenex.coloring.R.dimen.share_screen_bottom_items_position));
      }

      ImageView visibleSaveButton = (ImageView) this.findViewCached(ViewIds.button_save);
      if (visibleSaveButton != null) {
         visibleSaveButton.setVisibility(0);
      }

      ImageView visibleRenlenexButton = (ImageView) this.findViewCached(ViewIds.button_renlenex);
      if (visibleRenlenexButton != null) {
         visibleRenlenexButton.setVisibility(0);
      }

      ImageView visibleInstagramButton = (ImageView) this.findViewCached(ViewIds.button_instagram);
      if (visibleInstagramButton != null) {
         visibleInstagramButton.setVisibility(0);
      }

      ImageView visibleMoreButton = (ImageView) this.findViewCached(ViewIds.button_more);
      if (visibleMoreButton != null) {
         visibleMoreButton.setVisibility(0);
      }

      (new Handler()).postDelayed(new ButtonRevealTask(0, this), 800L);
      (new Handler()).postDelayed(new ButtonRevealTask(1, this), 900L);
      (new Handler()).postDelayed(new ButtonRevealTask(2, this), 1000L);
      (new Handler()).postDelayed(new Runnable() {
         @Override
         public final void run() {
            ShareFragment fragment = ShareFragment.this;
            p.k.a.e animation = fragment.createSpringAnimation((ImageView) fragment.findViewCached(ViewIds.button_more));
            if (animation != null) {
               b.j endListener = new b.j() {};
               // Adds the end listener only once to the animation's listener list.
               if (!animation.k.contains(endListener)) {
                  animation.k.add(endListener);
               }
               animation.a();
            }

         }
      }, 1100L);
   }

   public final void showCompletionViews(boolean trackShown) {
      // The close button is never slid in during onboarding.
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

   public final void slideInFromBottom(View view, long delay) {
      Resources resources = this.D();
      i.a(resources, "resources");
      // Places the view just below the screen bottom. For example, a 1920 px tall screen and y =
      // 600 give a start offset of 1320 px. The view must be laid out and non-null.
      view.setTranslationY(resources.getDisplayMetrics().heightPixels - view.getY());
      view.animate().translationY(0.0F).setDuration(500L).setStartDelay(delay).start();
   }

   public final void slideUpView(View view) {
      if (view != null) {
         view.setVisibility(0);
         // ClickEnableTask runs at the end: it sets isReady and makes the view clickable.
         view.animate().translationY(0.0F).setDuration(300L).withEndAction(new ClickEnableTask(view, this)).start();
      }

   }

   public final void startEntranceAnimation() {
      // The delays stagger the items: buttons at 500 ms, then texts, video and switch at 400, 500,
      // 600 and 700 ms.
      this.fadeView((TextView) this.findViewCached(ViewIds.done_btn), true, 500L, 400L);
      this.fadeView((ImageButton) this.findViewCached(ViewIds.close_btn), true, 500L, 400L);
      TextView congratulationsText = (TextView) this.findViewCached(ViewIds.congratulations_text);
      i.a(congratulationsText, "congratulations_text");
      this.slideInFromBottom(congratulationsText, 400L);
      TextView completedText = (TextView) this.findViewCached(ViewIds.completed_text);
      i.a(completedText, "completed_text");
      this.slideInFromBottom(completedText, 500L);
      CardView videoContainer = (CardView) this.findViewCached(ViewIds.video_container);
      i.a(videoContainer, "video_container");
      this.slideInFromBottom(videoContainer, 600L);
      Switch backgroundSwitcher = (Switch) this.findViewCached(ViewIds.background_switcher);
      i.a(backgroundSwitcher, "background_switcher");
      this.slideInFromBottom(backgroundSwitcher, 700L);
      this.showBottomButtons();
   }

   public final void startExport(ExportType type) {
      Dialog dialog = this.exportDialog;
      if (dialog != null) {
         dialog.show();
      }

      ProgressBar progressBar = this.exportProgressBar;
      if (progressBar == null) {
         i.b("exportProgressBar");
         throw null;
      }
      // Each export tick adds 1 to the bar, starting from 0.
      progressBar.setProgress(0);
      ShareCallback callback = new ShareCallback() {
         @Override
         public void onProgressTick() {
            ShareFragment.access$getExportProgressBar$p(ShareFragment.this)
                    .setProgress(ShareFragment.access$getExportProgressBar$p(ShareFragment.this).getProgress() + 1);
         }
      };
      ColoringHistory.Companion history = ColoringHistory.companion;
      Context context = this.n();
      Switch backgroundSwitcher = (Switch) this.findViewCached(ViewIds.background_switcher);
      i.a(backgroundSwitcher, "background_switcher");
      // Kept so g0 can interrupt the export thread.
      this.exportTask = history.exportVideo(callback, context, backgroundSwitcher.isChecked(), this.useBackground,
              this.template, this.userProject);
   }

   // Replays the fill history on the preview in about eight seconds; above 480 fills several are drawn per ~60 fps frame
   public final void startFillAnimation(ArrayList<DrawingCell> history) {
      // An empty history schedules nothing and leaves frameUpdater null.
      int size = history.size();
      if (size > 0) {
         long count = size;
         float speed;
         // Below 480 fills, one fill is drawn per tick and the tick is stretched: 400 fills give
         // 8,000,000 / 400 = 20,000 µs, i.e. 20 ms each. At 480 or more, the speed comes from long
         // division and is truncated: 1000 / 480 gives 2 fills per 16,666 µs tick, about 8.3 s in
         // total.
         if (count < 480L) {
            speed = 1.0F;
         } else {
            speed = count / 480L;
         }

         long waitMicros = speed == 1.0F ? 8000000L / count : 16666;
         float drawSpeed = speed;
         long wait = waitMicros;
         this.frameUpdater = new Runnable() {
            @Override
            public final void run() {
               ShareFragment fragment = ShareFragment.this;
               float progress = fragment.frameProgress;
               float total = size;
               if (progress < total) {
                  // The background is drawn only on the very first tick, and only when the switch
                  // is on and the project is not a drawing.
                  if (progress == 0.0F && !fragment.isDrawing) {
                     Switch backgroundSwitcher = (Switch) fragment.findViewCached(ViewIds.background_switcher);
                     if (backgroundSwitcher != null && backgroundSwitcher.isChecked()) {
                        ColoringHistory.Companion coloringHistory = ColoringHistory.companion;
                        Canvas canvas = ShareFragment.access$getVideoFrameCanvas$p(ShareFragment.this);
                        ShareFragment owner = ShareFragment.this;
                        coloringHistory.drawBackground(canvas, owner.paint, owner.srcRect, false);
                     }
                  }

                  // Draws the cells from floor(progress) up to floor(progress + speed) - 1, never
                  // past the list end.
                  for (int index = (int) Math.floor(ShareFragment.this.frameProgress);
                       index < (int) Math.floor(ShareFragment.this.frameProgress + drawSpeed) && index < size; index++) {
                     Object item = history.get(index);
                     i.a(item, "fillHistoryList[i]");
                     DrawingCell cell = (DrawingCell) item;
                     ColoringHistory.Companion coloringHistory = ColoringHistory.companion;
                     Canvas canvas = ShareFragment.access$getVideoFrameCanvas$p(ShareFragment.this);
                     ShareFragment owner = ShareFragment.this;
                     coloringHistory.drawCell(canvas, cell, owner.paint, owner.srcRect);
                  }

                  ImageView preview = (ImageView) ShareFragment.this.findViewCached(ViewIds.video_preview);
                  if (preview != null) {
                     Bitmap bitmap = ShareFragment.this.videoFrameBitmap;
                     if (bitmap == null) {
                        i.b("videoFrameBitmap");
                        throw null;
                     }
                     preview.setImageBitmap(bitmap);
                  }

                  ShareFragment owner = ShareFragment.this;
                  owner.frameProgress += drawSpeed;
                  // Converts µs to ms for postDelayed, so 16,666 becomes 16 ms.
                  owner.handler.postDelayed(owner.frameUpdater, wait / 1000);
               } else {
                  // Once past the end the runnable stops reposting itself and parks progress on
                  // the last index.
                  fragment.frameProgress = total - 1;
               }

            }
         };
         FrameLayout blockView = (FrameLayout) this.findViewCached(ViewIds.block_view);
         if (blockView != null) {
            blockView.setClickable(false);
         }

         FrameLayout focusBlockView = (FrameLayout) this.findViewCached(ViewIds.block_view);
         if (focusBlockView != null) {
            focusBlockView.setFocusable(false);
         }

         this.handler.post(this.frameUpdater);
      }

   }

   public final void trackSave(String mediaType) {
      ShareViewModel viewModel = this.getViewModel();
      Switch backgroundSwitcher = (Switch) this.findViewCached(ViewIds.background_switcher);
      i.a(backgroundSwitcher, "background_switcher");
      viewModel.trackSave(backgroundSwitcher.isChecked(), mediaType);
   }

   @Override
   public void clearViewCache() {
      HashMap cache = this.viewCache10;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public ShareViewModel getViewModel() {
      s.d lazy = this.viewModel$delegate;
      s.x.f property = $$delegatedProperties[0];
      return (ShareViewModel) lazy.getValue();
   }

   @Override
   public void clearPendingPurchase() {
      ShareViewModel viewModel = this.getViewModel();
      Switch backgroundSwitcher = (Switch) this.findViewCached(ViewIds.background_switcher);
      i.a(backgroundSwitcher, "background_switcher");
      viewModel.trackSave(backgroundSwitcher.isChecked(), this.getViewModel3().getUserId());
      super.clearPendingPurchase();
   }

   @Override
   public void onSubscriptionResumed() {
      this.getViewModel().onScreenLeft();
   }

   @Override
   public void a(int requestCode, int resultCode, Intent data) {
      if (requestCode == 33) {
         SharePermissions.onSettingsResult(this, this.saveRequested);
      }

   }

   @Override
   public void a(int requestCode, String[] permissions, int[] grantResults) {
      SharePermissions.onRequestPermissionsResult(this, requestCode, grantResults);
   }

   @Override
   public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      BillingViewModel viewModel = this.getViewModel();
      Bundle arguments = this.l();
      String openFrom;
      // A missing "open_from" argument is tracked as "no_destination".
      if (arguments == null || (openFrom = arguments.getString("open_from")) == null) {
         openFrom = "no_destination";
      }
      viewModel.setOpenFrom(openFrom);
      Bundle onboardingArguments = this.l();
      this.isOnboarding = onboardingArguments != null ? onboardingArguments.getBoolean("isOnboarding") : false;
      Bundle templateArguments = this.l();
      // userProject and isDrawing are read only when no template is passed, so a template always
      // wins.
      this.template = templateArguments != null ? (BaseProject) templateArguments.getParcelable("template") : null;
      if (this.template == null) {
         Bundle projectArguments = this.l();
         this.userProject = projectArguments != null ? (UserProject) projectArguments.getParcelable("userProject") : null;
         UserProject project = this.userProject;
         this.isDrawing = (project != null ? project.type : null) == ProjectType.DRAWING;
      }

      Bundle colorsArguments = this.l();
      this.coloursDone = colorsArguments != null ? colorsArguments.getBoolean("colors_done", false) : false;
      if (this.n() != null) {
         UserProject project = this.userProject;
         String projectPath;
         if (project == null || (projectPath = project.path) == null || !s.z.e.a(projectPath, "storage", false, 2)) {
            BaseProject baseProject = this.template;
            if (baseProject == null) {
               return inflater.inflate(com.renlenex.coloring.R.layout.fragment_share, container, false);
            }
            String templatePath = baseProject.path;
            if (templatePath == null || !s.z.e.a(templatePath, "storage", false, 2)) {
               return inflater.inflate(com.renlenex.coloring.R.layout.fragment_share, container, false);
            }
         }

         // Projects stored on external storage need the storage permission, otherwise leave the screen
         ViewUtils.Helpers helpers = ViewUtils.helpers;
         Context context = this.n();
         if (context == null) {
            i.a();
            throw null;
         }

         i.a(context, "context!!");
         if (!helpers.hasStoragePermission(context)) {
            // skipSetup makes both a(View, Bundle) and b(Bundle) return before any setup.
            this.skipSetup = true;
            NavController controller = this.getNavController();
            if (controller != null) {
               controller.d();
            }
         }
      }

      return inflater.inflate(com.renlenex.coloring.R.layout.fragment_share, container, false);
   }

   @Override
   public void a(View view, Bundle savedInstanceState) {
      super.a(view, savedInstanceState);
      if (this.skipSetup) {
         return;
      }
      // This stays false until a slideUpView end action sets it. While false, s0 does not start
      // the replay.
      this.isReady = false;
      if (this.isOnboarding) {
         TextView congratulationsText = (TextView) this.findViewCached(ViewIds.congratulations_text);
         i.a(congratulationsText, "congratulations_text");
         congratulationsText.setText(this.a(com.renlenex.coloring.R.string.onboarding_share_congratulations_text));
         TextView completedText = (TextView) this.findViewCached(ViewIds.completed_text);
         i.a(completedText, "completed_text");
         completedText.setText(this.a(com.renlenex.coloring.R.string.onboarding_share_completed_text));
         View root = this.L();
         if (root != null) {
            i.a(root, "it");
            root.setFocusableInTouchMode(true);
            root.requestFocus();
            root.setOnKeyListener(BackKeyListener.INSTANCE);
         }
      } else if (!this.coloursDone && !this.isDrawing) {
         TextView congratulationsText = (TextView) this.findViewCached(ViewIds.congratulations_text);
         i.a(congratulationsText, "congratulations_text");
         congratulationsText.setText(this.a(com.renlenex.coloring.R.string.share_congratulations_text_incomplete));
         TextView completedText = (TextView) this.findViewCached(ViewIds.completed_text);
         i.a(completedText, "completed_text");
         completedText.setText(this.a(com.renlenex.coloring.R.string.share_completed_text_incomplete));
      }
      // After a restore the completion views are shown at once and not tracked again. A fresh open
      // hides them and waits for the transition callback set in b(Bundle).
      if (this.coloursAutoShare) {
         if (savedInstanceState != null) {
            this.showCompletionViews(false);
         } else {
            // Hidden until the shared element transition has finished
            ImageView saveButton = (ImageView) this.findViewCached(ViewIds.button_save);
            i.a(saveButton, "button_save");
            saveButton.setVisibility(4);
            ImageView renlenexButton = (ImageView) this.findViewCached(ViewIds.button_renlenex);
            i.a(renlenexButton, "button_renlenex");
            renlenexButton.setVisibility(4);
            ImageView instagramButton = (ImageView) this.findViewCached(ViewIds.button_instagram);
            i.a(instagramButton, "button_instagram");
            instagramButton.setVisibility(4);
            ImageView moreButton = (ImageView) this.findViewCached(ViewIds.button_more);
            i.a(moreButton, "button_more");
            moreButton.setVisibility(4);
            TextView congratulationsText = (TextView) this.findViewCached(ViewIds.congratulations_text);
            i.a(congratulationsText, "congratulations_text");
            congratulationsText.setVisibility(4);
            TextView completedText = (TextView) this.findViewCached(ViewIds.completed_text);
            i.a(completedText, "completed_text");
            completedText.setVisibility(4);
            Switch backgroundSwitcher = (Switch) this.findViewCached(ViewIds.background_switcher);
            i.a(backgroundSwitcher, "background_switcher");
            backgroundSwitcher.setVisibility(4);
            TextView doneButton = (TextView) this.findViewCached(ViewIds.done_btn);
            i.a(doneButton, "done_btn");
            // Done and close start one button size above their place, so slideUpView's
            // translationY 0 brings them down.
            doneButton.setTranslationY(-(float) this.D().getDimensionPixelOffset(com.renlenex.coloring.R.dimen.gen_button_size));
            ImageButton closeButton = (ImageButton) this.findViewCached(ViewIds.close_btn);
            i.a(closeButton, "close_btn");
            closeButton.setTranslationY(-(float) this.D()
                    .getDimensionPixelOffset(com.renlenex.coloring.R.dimen.gen_button_size));
         }
      }
      if (!this.coloursAutoShare || savedInstanceState != null) {
         TextView doneButton = (TextView) this.findViewCached(ViewIds.done_btn);
         i.a(doneButton, "done_btn");
         doneButton.setVisibility(0);
         ImageButton closeButton = (ImageButton) this.findViewCached(ViewIds.close_btn);
         i.a(closeButton, "close_btn");
         closeButton.setVisibility(this.isOnboarding ? 8 : 0);
      }
      Bundle arguments = this.l();
      String videoPath;
      if (arguments != null) {
         videoPath = arguments.getString("video_path");
      } else {
         videoPath = null;
      }
      // With no rendered video, the preview is replayed from the fill history onto an offscreen
      // bitmap.
      if (videoPath == null) {
         ColoringHistory.Companion history = ColoringHistory.companion;
         Context context = this.n();
         history.load(context != null ? context.getApplicationContext() : null, this.template, this.userProject);
         this.useBackground = false;
         this.videoWidth = ColoringHistory.companion.getWidth();
         this.videoHeight = ColoringHistory.companion.getHeight();
         this.fillHistoryList = ColoringHistory.companion.getFillHistory();
         // Saved sizes override the loaded ones so the recreated bitmap keeps its dimensions.
         if (savedInstanceState != null) {
            this.videoWidth = savedInstanceState.getInt("videoWidth");
            this.videoHeight = savedInstanceState.getInt("videoHeight");
         }
         // createBitmap throws IllegalArgumentException if either size is 0.
         Bitmap bitmap = Bitmap.createBitmap(this.videoWidth, this.videoHeight, Bitmap.Config.ARGB_8888);
         i.a(bitmap, "Bitmap.createBitmap(fram\u2026 Bitmap.Config.ARGB_8888)");
         this.videoFrameBitmap = bitmap;
         Bitmap frameBitmap = this.videoFrameBitmap;
         if (frameBitmap == null) {
            i.b("videoFrameBitmap");
            throw null;
         }
         this.videoFrameCanvas = new Canvas(frameBitmap);
         this.frameProgress = 0.0F;
         if (!this.isDrawing) {
            ColoringHistory.Companion coloringHistory = ColoringHistory.companion;
            Canvas canvas = this.videoFrameCanvas;
            if (canvas == null) {
               i.b("videoFrameCanvas");
               throw null;
            }
            coloringHistory.drawBackground(canvas, this.paint, this.srcRect, this.coloursDone);
            ((Switch) this.findViewCached(ViewIds.background_switcher))
                    .setOnCheckedChangeListener(new ShareBackgroundSwitchListener(this));
         } else {
            Switch backgroundSwitcher = (Switch) this.findViewCached(ViewIds.background_switcher);
            i.a(backgroundSwitcher, "background_switcher");
            backgroundSwitcher.setVisibility(8);
         }
         ImageView preview = (ImageView) this.findViewCached(ViewIds.video_preview);
         if (preview != null) {
            Bitmap previewBitmap = this.videoFrameBitmap;
            if (previewBitmap == null) {
               i.b("videoFrameBitmap");
               throw null;
            }
            preview.setImageBitmap(previewBitmap);
         }
         // Only a finished colouring makes the preview clickable.
         if (this.coloursDone) {
            ImageView clickablePreview = (ImageView) this.findViewCached(ViewIds.video_preview);
            if (clickablePreview != null) {
               clickablePreview.setOnClickListener(new ShareSaveClickListener(this));
            }
         }
      } else {
         this.isVideo = true;
         ImageView preview = (ImageView) this.findViewCached(ViewIds.video_preview);
         if (preview != null) {
            preview.setVisibility(8);
         }
         Switch backgroundSwitcher = (Switch) this.findViewCached(ViewIds.background_switcher);
         if (backgroundSwitcher != null) {
            backgroundSwitcher.setVisibility(8);
         }
         VideoView storyVideo = (VideoView) this.findViewCached(ViewIds.story_video_prev);
         if (storyVideo != null) {
            storyVideo.setVisibility(0);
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
      // With auto share, the transition callback shows the views instead of the entrance
      // animation.
      if (!this.coloursAutoShare) {
         ViewGroup rootView = (ConstraintLayout) this.findViewCached(ViewIds.root_view);
         i.a(rootView, "root_view");
         rootView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
      }
      Activity activity = this.g();
      if (activity != null) {
         i.a(activity, "it");
         View videoExportView = activity.getLayoutInflater().inflate(com.renlenex.coloring.R.layout.export_video_dialog, null);
         i.a(videoExportView, "videoExportView");
         ProgressBar progressBar = (ProgressBar) videoExportView.findViewById(ViewIds.video_progress);
         i.a(progressBar, "videoExportView.video_progress");
         this.exportProgressBar = progressBar;
         this.exportDialog = new Dialog(activity);
         Dialog dialog = this.exportDialog;
         if (dialog != null) {
            // Must come before setContentView, as Dialog requires window features to be set before
            // content is added.
            dialog.requestWindowFeature(1);
         }
         Dialog contentDialog = this.exportDialog;
         if (contentDialog != null) {
            contentDialog.setContentView(videoExportView);
         }
         Dialog cancelableDialog = this.exportDialog;
         if (cancelableDialog != null) {
            // Not cancelable, so only the cancel_export button dismisses the dialog.
            cancelableDialog.setCancelable(false);
         }
         ((Button) videoExportView.findViewById(ViewIds.cancel_export)).setOnClickListener(new ShareDismissClickListener(this));
      }
      String subscriptionType = this.getViewModel().getSubscriptionType("share");
      // Opens the subscription screen only when the user has no subscription, trial or premium
      // unlock and the type is not "no_destination".
      if (!this.getViewModel().isSubscribed() && !this.getViewModel().isTrialActive()
              && !this.getViewModel().isPremiumUnlocked() && !i.a((Object) subscriptionType, (Object) "no_destination")) {
         NavController controller = this.getNavController();
         if (controller != null) {
            controller.a(com.renlenex.coloring.R.id.action_global_subscriptionFragment,
                    p.a.d.a(new h_2[]{new h_2("subscription_type", subscriptionType),
                            new h_2("extra_touch_point", "complete")}),
                    null, null);
         }
      }
   }

   @Override
   public void b(Bundle savedInstanceState) {
      super.b(savedInstanceState);
      if (this.skipSetup) {
         return;
      }
      Bundle arguments = this.l();
      // Read here, before a(View, Bundle) uses it to choose between the transition path and the
      // entrance animation.
      this.coloursAutoShare = arguments != null ? arguments.getBoolean("colors_auto_share", false) : false;
      if (this.coloursAutoShare) {
         Context context = this.n();
         f0 inflater = new f0(context);
         XmlResourceParser parser = inflater.a_4.getResources()
                 .getXml(com.renlenex.coloring.R.transition.coloring_to_share_transition);

         c0 transition;
         try {
            transition = inflater.a(parser, Xml.asAttributeSet(parser), null);
         } catch (XmlPullParserException e) {
            throw new InflateException(e.getMessage(), e);
         } catch (IOException e) {
            // The parser is closed in finally on every path. Read errors are rethrown as
            // InflateException with the parser position.
            throw new InflateException(parser.getPositionDescription() + ": " + e.getMessage(), e);
         } finally {
            parser.close();
         }

         i.a(transition, "transition");
         transition.a(300L);
         transition.a(new AnticipateInterpolator());
         transition.a(new g0() {
            @Override
            public void e(c0 endedTransition) {
               super.e(endedTransition);
               // The callback passes true so the completion screen is tracked once per fresh open.
               ShareFragment.access$showCompletionViews(ShareFragment.this, true);
            }
         });
         this.a(transition);
         this.b((Object) null);
      }

   }

   /**
    * Lookups are cached per id. A null result is stored, but the next call looks it up again. With
    * no root view the lookup returns null without caching. clearViewCache empties the cache.
    */
   public View findViewCached(int id) {
      if (this.viewCache10 == null) {
         this.viewCache10 = new HashMap();
      }

      View view = (View) this.viewCache10.get(id);
      if (view == null) {
         View root = this.L();
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache10.put(id, view);
      }

      return view;
   }

   @Override
   public void d(Bundle outState) {
      // Read back in a(View, Bundle) to recreate the frame bitmap at the same size.
      outState.putInt("videoWidth", this.videoWidth);
      outState.putInt("videoHeight", this.videoHeight);
   }

   @Override
   public void g0() {
      this.I = true;
      Dialog dialog = this.exportDialog;
      if (dialog != null) {
         dialog.dismiss();
      }

      this.exportDialog = null;
      // Interrupts any running export, and isReady drops so s0 won't restart the replay.
      Thread task = this.exportTask;
      if (task != null) {
         task.interrupt();
      }

      this.isReady = false;
   }

   @Override
   public void i0() {
      super.i0();
      this.clearViewCache();
   }

   @Override
   public void p0() {
      super.p0();
      // Stops further replay ticks and removes the layout listener, so nothing posts into a
      // torn-down view.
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
   public void s0() {
      super.s0();
      // Clears the canvas and restarts the replay from 0 when one exists. Otherwise it builds the
      // replay from fillHistoryList, which must be set by then or this throws.
      if (this.isReady && !this.isVideo) {
         if (this.frameUpdater != null) {
            this.frameProgress = 0.0F;
            Canvas canvas = this.videoFrameCanvas;
            if (canvas == null) {
               i.b("videoFrameCanvas");
               throw null;
            }
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            this.handler.removeCallbacks(this.frameUpdater);
            this.handler.post(this.frameUpdater);
         } else {
            ArrayList<DrawingCell> history = this.fillHistoryList;
            if (history == null) {
               i.b("fillHistoryList");
               throw null;
            }
            this.startFillAnimation(history);
         }
      }

   }

   @Override
   public void u0() {
      this.I = true;
      this.getViewModel().onScreenStopped();
   }

   public interface ShareCallback {
      void onProgressTick();
   }

   public enum ExportType {
      SAVE,
      INSTAGRAM,
      MORE;
   }
}
