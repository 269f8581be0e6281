package app.coloring.viewmodel;

import android.app.Application;

import com.renlenex.coloring.R;

// Reads whether the device uses the tablet layout.
public final class TabletCheck extends s.u.c.j implements s.u.b.a {
  public final Application application;

  public TabletCheck(Application application) {
    super(0);
    this.application = application;
  }

  /**
   * Returns a boxed Boolean from R.bool.isTablet. OnboardingViewModel casts the result to Boolean.
   */
  @Override
  public Object b() {
    return this.application.getResources().getBoolean(R.bool.isTablet);
  }
}
