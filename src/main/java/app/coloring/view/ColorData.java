/*
 * Holds one color as a mutable hue, saturation and value array plus a set of listeners. Bars write
 * into hsv and call notifyListeners, and the getters expose each component rounded to two
 * decimals.
 */
package app.coloring.view;

import android.graphics.Color;

import java.math.BigDecimal;
import java.util.HashSet;

public final class ColorData {
    
    /**
     * Starts at hue 180, with saturation and value at 0.5.
     */
    public float[] hsv = new float[]{180, 0.5f, 0.5f};
    public HashSet<ColorListener> listeners = new HashSet<ColorListener>(1);
    
    public final float getHue() {
        return roundTo(hsv[0], 2);
    }
    
    public final float getSaturation() {
        return roundTo(hsv[1], 2);
    }
    
    public final float getBrightness() {
        return roundTo(hsv[2], 2);
    }
    
    public final float roundTo(float value, int decimals) {
        // Going through String.valueOf rounds the float's shortest decimal form, so 0.125f becomes
        // 0.13 under HALF_UP and is not affected by its binary expansion.
        BigDecimal bd = new BigDecimal(String.valueOf(value));
        bd = bd.setScale(decimals, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }
    
    
    public final void notifyListeners(boolean forced){
        // HashSet iteration order is unspecified, so listeners must not rely on being called in
        // any order.
        for (ColorData.ColorListener l : listeners) {
            l.onColorChangedAnimated(Color.HSVToColor(hsv), forced);
        }
    }
    
    
    public interface ColorListener {
        
        void onColorChanged(int color);
    
        void onColorChangedAnimated(int color, boolean forced);
    }
}
