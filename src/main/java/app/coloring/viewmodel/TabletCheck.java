/*
 * Supplies the lazy tablet flag for OnboardingViewModel from the boolean resource isTablet, boxed
 * as an Object because Function0.invoke returns Object.
 */
package app.coloring.viewmodel;

import android.app.Application;

import com.renlenex.coloring.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Reads whether the device uses the tablet layout.
public final class TabletCheck extends Lambda implements Function0 {
  public final Application application;

  public TabletCheck(Application application) {
    super(0);
    this.application = application;
  }

  @Override
  public Object invoke() {
    return this.application.getResources().getBoolean(R.bool.isTablet);
  }
}
