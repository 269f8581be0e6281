/*
 * Drives an in-app coloring tutorial from a shared OnboardingData, walking its steps in order by
 * the step index. Each time the step changes, computePositions maps the step's animation points to
 * screen coordinates, updateStepLayout sets the highlight hole size and the allowed touch point or
 * maximum allowed y, and the same mutated state object is pushed to the LiveData. Touch callbacks
 * check the current step's action and pass the gesture to the coloring screen through the listener
 * in OnboardingConfig, cast to ColoringTouchListener to reach its fragment. Step success and skip
 * analytics number steps from 1.
 */
package app.coloring.viewmodel;

import android.app.Application;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.renlenex.coloring.fragment.ColoringFragment;
import com.renlenex.coloring.view.ColoringView;

import app.ViewIds;
import app.coloring.analytics.OnboardingCloseEvent;
import app.coloring.analytics.OnboardingConfig;
import app.coloring.analytics.OnboardingStepActionEvent;
import app.coloring.gesture.ZoomGestureController;
import app.template.model.OnboardingData;
import app.template.model.OnboardingPoint;
import app.template.model.OnboardingStep;
import app.template.model.TutorialAction;
import app.coloring.ui.ColoringTouchListener;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;

public final class OnboardingViewModel extends BillingViewModel {
  /**
   * Uses LazyThreadSafetyMode.NONE, so the initializer runs on first read and is not guarded by a
   * lock.
   */
  public final Lazy isTablet$delegate;
  /**
   * Fetched once in the constructor; its steps are changed in place (positions, hole size, allowed
   * point) rather than copied.
   */
  public final OnboardingData state;
  /**
   * Created only by start; nextStep calls setValue on it, so start must have returned non-null
   * before any step advances.
   */
  public MutableLiveData<OnboardingData> onboardingLiveData;
  public boolean dismissed;
  /**
   * Zero-based index into state.onboardingSteps; analytics events send step + 1.
   */
  public int step;

  public final void setDismissed(boolean dismissed) {
    this.dismissed = dismissed;
  }

  public final int getStep() {
    return this.step;
  }

  /**
   * Returns null without touching the state when no listener is registered, because every later
   * step needs the listener's fragment to find the coloring view. Positions are computed before
   * the layout because updateStepLayout copies the last animation point, whose x and y must
   * already be in screen coordinates.
   */
  public final MutableLiveData<OnboardingData> start() {
    if (OnboardingConfig.INSTANCE.getListener() == null) {
      return null;
    } else {
      this.computePositions();
      this.updateStepLayout();
      this.onboardingLiveData = new MutableLiveData<>(this.state);
      return this.onboardingLiveData;
    }
  }

  public final boolean isDismissed() {
    return this.dismissed;
  }

  /**
   * Logs success before incrementing, so the event carries the number and analytic name of the
   * step just completed; then repeats start's position and layout work for the new step and
   * re-emits the same state object.
   */
  public final void nextStep() {
    this.logEvent("success");
    ++this.step;
    this.computePositions();
    this.updateStepLayout();
    this.onboardingLiveData.setValue(this.state);
  }

  public final void onSkip() {
    // The close event names the step shown when skip was pressed, numbered from 1.
    OnboardingCloseEvent closeEvent = new OnboardingCloseEvent("skip", this.step + 1, this.state.onboardingSteps.get(this.step).stepActionAnalyticName);
    this.getAppSettings().sendAnalyticsEvent(closeEvent, ViewModelKt.getViewModelScope(this));
    OnboardingConfig.OnboardingListener listener = OnboardingConfig.INSTANCE.getListener();
    if (listener != null) {
      ColoringFragment.finishOnboarding(((ColoringTouchListener) listener).fragment);
    }
  }

  /**
   * Only a LONG_PRESS_PULL step reacts: the tutorial advances first, then the coloring view's long
   * press is ended and redrawn; other actions ignore the release.
   */
  public final void onPullEnd(MotionEvent event) {
    OnboardingStep current = this.state.onboardingSteps.get(this.step);
    switch (current.action) {
      case LONG_PRESS_PULL:
        this.nextStep();
        OnboardingConfig.OnboardingListener listener = OnboardingConfig.INSTANCE.getListener();
        ColoringView coloringView = (ColoringView) ((ColoringTouchListener) listener).fragment.findCachedView(ViewIds.coloring_view);
        coloringView.finishLongPress();
        coloringView.invalidate();
      default:
    }
  }

  /**
   * During a LONG_PRESS_PULL step the press goes on to the listener's own touch handling; any
   * other step drops it.
   */
  public final void onLongPress(MotionEvent event) {
    OnboardingStep current = this.state.onboardingSteps.get(this.step);
    switch (current.action) {
      case LONG_PRESS_PULL:
        OnboardingConfig.OnboardingListener listener = OnboardingConfig.INSTANCE.getListener();
        ((ColoringTouchListener) listener).onTouchEvent(event);
      default:
    }
  }

  // Performs what the current step asks for and moves on to the next step.
  public final void handleTouch(MotionEvent event) {
    OnboardingStep current = this.state.onboardingSteps.get(this.step);
    switch (current.action) {
      case ZOOM: {
        OnboardingConfig.OnboardingListener listener = OnboardingConfig.INSTANCE.getListener();
        float x = CollectionsKt.last(current.animationPoints).x;
        float y = CollectionsKt.last(current.animationPoints).y;
        ColoringView coloringView = (ColoringView) ((ColoringTouchListener) listener).fragment.findCachedView(ViewIds.coloring_view);
        float showDetailsZoom = coloringView.getShowDetailsZoom();
        ZoomGestureController cameraController = coloringView.getCameraController();
        float zoomRange;
        if (cameraController != null) {
          zoomRange = cameraController.maxZoom;
        } else {
          zoomRange = 1 - coloringView.getShowDetailsZoom();
        }

        // Example: showDetailsZoom 2 with a controller whose maxZoom is 6 gives 2 + 6 / 3 = 4;
        // with no controller the range is 1 - 2 = -1, giving about 1.67, which the 3.3 floor
        // raises to 3.3.
        float targetZoom = showDetailsZoom + zoomRange / 3;
        coloringView.animateCameraTo(new PointF(x, y), Math.max(targetZoom, 3.3F));
        break;
      }
      case CLICK_GRID: {
        OnboardingConfig.OnboardingListener listener = OnboardingConfig.INSTANCE.getListener();
        ((ColoringTouchListener) listener).onTouchEvent(event);
        break;
      }
      case CLICK_COLOR_PICKER: {
        OnboardingConfig.OnboardingListener listener = OnboardingConfig.INSTANCE.getListener();
        // The last point's col is passed to selectItem as is, while computePositions uses col - 1
        // to index the color views.
        int col = (int) CollectionsKt.last(current.animationPoints).col;
        ColoringFragment.getColorsPreviewFragment(((ColoringTouchListener) listener).fragment).selectItem(col);
        break;
      }
      // Returns without advancing, so only ZOOM, CLICK_GRID and CLICK_COLOR_PICKER steps move the
      // tutorial on from here.
      default:
        return;
    }

    this.nextStep();
  }

  public final void updateStepLayout() {
    OnboardingStep step = this.state.onboardingSteps.get(this.step);
    float holeSize;
    // ZOOM steps get a hole of 200; all other steps get 100 on tablets and 50 otherwise.
    if (step.action == TutorialAction.ZOOM) {
      holeSize = 200.0F;
    } else {
      holeSize = ((Boolean) this.isTablet$delegate.getValue()).booleanValue() ? 100.0F : 50.0F;
    }

    step.holeSize = holeSize;
    int maxAllowedY = 0;
    // LONG_PRESS_PULL and COMPLETE_TEMPLATE clear the allowed point and go on to set maxAllowedY
    // (the coloring view's bottom, or 0 if it is not found, and always 0 for COMPLETE_TEMPLATE);
    // every other action uses the last animation point as the allowed point and returns early,
    // leaving maxAllowedY unchanged.
    switch (step.action) {
      case LONG_PRESS_PULL:
        step.allowedPoint = null;
        OnboardingConfig.OnboardingListener listener = OnboardingConfig.INSTANCE.getListener();
        View coloringView = (ColoringView) ((ColoringTouchListener) listener).fragment.findCachedView(ViewIds.coloring_view);
        if (coloringView != null) {
          maxAllowedY = coloringView.getBottom();
        }
        break;
      case COMPLETE_TEMPLATE:
        step.allowedPoint = null;
        break;
      default:
        step.allowedPoint = CollectionsKt.last(step.animationPoints);
        return;
    }

    step.maxAllowedY = maxAllowedY;
  }

  // Converts the grid cells of the step's animation points into screen positions.
  public final void computePositions() {
    OnboardingStep step = this.state.onboardingSteps.get(this.step);
    switch (step.action) {
      // Grid-based steps map each point's col and row through the coloring view's canvas-to-screen
      // conversion.
      case CLICK_GRID:
      case ZOOM:
      case LONG_PRESS_PULL: {
        Iterator<OnboardingPoint> points = step.animationPoints.iterator();

        while (points.hasNext()) {
          OnboardingPoint it = points.next();
          OnboardingConfig.OnboardingListener listener = OnboardingConfig.INSTANCE.getListener();
          float col = it.col;
          it.x = ((ColoringView) ((ColoringTouchListener) listener).fragment.findCachedView(ViewIds.coloring_view)).canvasToScreenX(col);
          OnboardingConfig.OnboardingListener rowListener = OnboardingConfig.INSTANCE.getListener();
          float row = it.row;
          it.y = ((ColoringView) ((ColoringTouchListener) rowListener).fragment.findCachedView(ViewIds.coloring_view)).canvasToScreenY(row);
        }
        break;
      }
      case CLICK_COLOR_PICKER: {
        int index = 0;
        Iterator<OnboardingPoint> points = step.animationPoints.iterator();

        while (points.hasNext()) {
          OnboardingPoint it = points.next();
          int nextIndex = index + 1;
          float y;
          // The last point sits on the color swatch in the palette.
          if (index == step.animationPoints.size() - 1) {
            int[] pos = new int[2];
            OnboardingConfig.OnboardingListener listener = OnboardingConfig.INSTANCE.getListener();
            // Here col counts from 1. Example: a swatch 101 pixels wide at screen (300, 1800)
            // gives x = 300 + 50 = 350, since width / 2 is integer division, and y = 1800, the
            // swatch's top edge.
            View colorView = (View) ColoringFragment.getColorsPreviewFragment(((ColoringTouchListener) listener).fragment).getColorViews().get((int) it.col - 1);
            colorView.getLocationOnScreen(pos);
            it.x = (float) pos[0] + colorView.getWidth() / 2;
            y = (float) pos[1];
          } else {
            OnboardingConfig.OnboardingListener listener = OnboardingConfig.INSTANCE.getListener();
            float col = it.col;
            it.x = ((ColoringView) ((ColoringTouchListener) listener).fragment.findCachedView(ViewIds.coloring_view)).canvasToScreenX(col);
            OnboardingConfig.OnboardingListener rowListener = OnboardingConfig.INSTANCE.getListener();
            float row = it.row;
            y = ((ColoringView) ((ColoringTouchListener) rowListener).fragment.findCachedView(ViewIds.coloring_view)).canvasToScreenY(row);
          }

          it.y = y;
          index = nextIndex;
        }
        break;
      }
      // Other actions, such as COMPLETE_TEMPLATE, leave their points unchanged.
      default:
        break;
    }
  }

  public final void logEvent(String successName) {
    OnboardingStepActionEvent actionEvent = new OnboardingStepActionEvent(successName, this.step + 1, this.state.onboardingSteps.get(this.step).stepActionAnalyticName);
    this.getAppSettings().sendAnalyticsEvent(actionEvent, ViewModelKt.getViewModelScope(this));
  }

  public OnboardingViewModel(Application app) {
    super(app);
    // Resolved on first access, which happens in updateStepLayout.
    this.isTablet$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new TabletCheck(app));
    this.state = OnboardingConfig.INSTANCE.getOnboardingData();
  }
}
