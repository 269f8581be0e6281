/*
 * Holds the fixed onboarding tutorial. A static initializer builds five steps once, and the
 * singleton exposes them as a list, as OnboardingData, as a count and through the last step's
 * analytics name. It also builds the splash video resource URI and the Template for the bundled
 * animals_65 picture. One static touch listener is shared by every caller. The steps exist before
 * any method can run, so no call order is needed.
 */
package app.coloring.analytics;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import com.renlenex.coloring.R;

import java.util.List;

import app.template.model.GestureType;
import app.template.model.OnboardingData;
import app.template.model.OnboardingPoint;
import app.template.model.OnboardingStep;
import app.template.model.Template;
import app.template.model.TutorialAction;
import app.storage.AppDirs;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class OnboardingConfig {
   public static final OnboardingConfig INSTANCE = new OnboardingConfig();
   /**
    * Static and shared by all users of the singleton; it stays null until setListener is called,
    * and each call replaces the previous listener.
    */
   public static OnboardingConfig.OnboardingListener listener;
   /**
    * getStepsCount, getOnboardingData and getLastStepActionName all read this same five-step list.
    */
   public static final List<OnboardingStep> steps;

   static {
      OnboardingStep[] stepArray = new OnboardingStep[5];
      stepArray[0] = new OnboardingStep("Zoom", "zoom", "Tap to zoom in", TutorialAction.ZOOM, GestureType.CLICK, CollectionsKt.listOf(new OnboardingPoint[]{new OnboardingPoint(16.0F, 21.0F, 0.0F, 0.0F, 0.0F, 28), new OnboardingPoint(9.0F, 6.0F, 0.0F, 0.0F, 0.0F, 28)}), -1, null, 0.0F, 0, 896);
      stepArray[1] = new OnboardingStep("Choose Color", "select_color", "Select from the bottom bar", TutorialAction.CLICK_COLOR_PICKER, GestureType.CLICK, CollectionsKt.listOf(new OnboardingPoint[]{new OnboardingPoint(15.0F, 12.0F, 0.0F, 0.0F, 0.0F, 28), new OnboardingPoint(3.0F, 0.0F, 0.0F, 0.0F, 0.0F, 28)}), -1, null, 0.0F, 0, 896);
      stepArray[2] = new OnboardingStep("Color Number", "tap_to_fill", "Tap on number to color it", TutorialAction.CLICK_GRID, GestureType.CLICK, CollectionsKt.listOf(new OnboardingPoint[]{new OnboardingPoint(16.0F, 21.0F, 0.0F, 0.0F, 0.0F, 28), new OnboardingPoint(8.0F, 4.0F, 0.0F, 0.0F, 0.0F, 28)}), -1, null, 0.0F, 0, 896);
      TutorialAction dragAction = TutorialAction.LONG_PRESS_PULL;
      stepArray[3] = new OnboardingStep("Fill Numbers", "drag", "Long press and drag to fill numbers", dragAction, GestureType.PULL, CollectionsKt.listOf(new OnboardingPoint[]{new OnboardingPoint(6.0F, 6.0F, 0.0F, 0.0F, 1.3F, 12), new OnboardingPoint(6.0F, 6.0F, 0.0F, 0.0F, 1.0F, 12), new OnboardingPoint(6.0F, 6.0F, 0.0F, 0.0F, 1.0F, 12), new OnboardingPoint(6.0F, 5.0F, 0.0F, 0.0F, 0.0F, 28), new OnboardingPoint(9.0F, 5.0F, 0.0F, 0.0F, 0.0F, 28), new OnboardingPoint(9.0F, 5.0F, 0.0F, 0.0F, 0.0F, 28)}), 0, null, 0.0F, 0, 896);
      // the emoji is left out on Android 6.0 and older
      String completeText;
      // The check compares exact release strings, so a device on API 23 reporting release 6.0.1
      // still gets the emoji, while "6" or "6.0.0" do not.
      if (Build.VERSION.SDK_INT >= 23 && !"6.0.0".equals(Build.VERSION.RELEASE) && !"6".equals(Build.VERSION.RELEASE)) {
         completeText = "Can you complete coloring \ud83e\udd14 ?";
      } else {
         completeText = "Can you complete coloring ?";
      }

      TutorialAction completeAction = TutorialAction.COMPLETE_TEMPLATE;
      GestureType completeGesture = GestureType.PULL;
      // The final step has an empty point list, unlike the four earlier steps, which carry two or
      // six points each.
      stepArray[4] = new OnboardingStep("Great Job", "complete", completeText, completeAction, completeGesture, EmptyList.INSTANCE, -1, null, 0.0F, 0, 896);
      steps = CollectionsKt.listOf(stepArray);
   }

   public final String getLastStepActionName() {
      List<OnboardingStep> steps = OnboardingConfig.steps;
      // With five steps, size() - 1 is index 4, the completion step, so the index is never
      // negative here.
      return steps.get(steps.size() - 1).stepActionAnalyticName;
   }

   public final OnboardingData getOnboardingData() {
      return new OnboardingData(steps);
   }

   public final String getSplashVideoUri(Context context) {
      StringBuilder builder = new StringBuilder();
      builder.append("android.resource://");
      builder.append(context.getPackageName());
      builder.append("/");
      builder.append(R.raw.onboarding_splash_mp4);
      return builder.toString();
   }

   public final int getStepsCount() {
      return steps.size();
   }

   public final OnboardingConfig.OnboardingListener getListener() {
      return listener;
   }

   public final void setListener(OnboardingConfig.OnboardingListener listener) {
      OnboardingConfig.listener = listener;
   }

   public final Template getOnboardingTemplate(Context context) {
      StringBuilder builder = new StringBuilder();
      builder.append(AppDirs.folders.getInternalTemplatesDir(context).getPath());
      // The path is the internal templates folder joined with Animals/animals_65, so the Context
      // is needed only to locate that folder.
      builder.append("/Animals/animals_65");
      return new Template("animals_65", "Animals", builder.toString(), null, 0, 0, 0L, false, false, false, false, false, false, false, false, 32632);
   }

   /**
    * Callback type held in the static listener field; it receives raw MotionEvent objects.
    */
   public interface OnboardingListener {
      void onTouchEvent(MotionEvent event);
   }
}
