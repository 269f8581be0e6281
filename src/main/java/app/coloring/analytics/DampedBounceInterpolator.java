/*
 * Shapes animation progress as a damped rise from 0 to exactly 1 at input peak, then a half cosine
 * back down to 0 at input 1.
 */
package app.coloring.analytics;

import android.view.animation.Interpolator;

public final class DampedBounceInterpolator implements Interpolator {
   public double decay;
   public double frequency;
   public double peak;

   public float getInterpolation(float input) {
      double position = (double)input;
      float result;
      if (position <= this.peak) {
         // Dividing by the curve's value at 1 makes the rise end at exactly 1 at peak, where the
         // falling branch also starts.
         result = this.evaluateCurve(position / (double)this.peak) / this.evaluateCurve(1.0D);
      } else {
         result = 1.0F - (0.5F + (float)(Math.cos(((position - (double)this.peak) / (1.0D - (double)this.peak) + 1.0D) * 3.141592653589793D) / 2.0D));
      }

      return result;
   }

   public DampedBounceInterpolator(double decay, double frequency, double peak) {
      this.decay = decay;
      this.frequency = frequency;
      this.peak = peak;
   }

   public final float evaluateCurve(double time) {
      // Computes 1 minus e^(-time/decay) times cos(frequency * time), which is 0 at time 0.
      return (float)((-1.0D * Math.pow(2.718281828459045D, -time / this.decay) * Math.cos(this.frequency * time) + 1.0D));
   }
}
