/*
 * Pairs a style index with color ints from Color.parseColor, which throws IllegalArgumentException
 * on a string it cannot parse, so a bad color fails construction.
 */
package app.template.model;

import android.graphics.Color;

// Style index with one or two parsed colors.
public final class ColorPair {

    public ColorPair(int styleIndex, String color) {
        super();
        this.styleIndex = styleIndex;
        // With this constructor secondaryColor keeps its default of 0, which as an ARGB color int
        // is fully transparent black.
        this.primaryColor = Color.parseColor(color);
    }

    public ColorPair(int styleIndex, String primaryColor, String secondaryColor) {
        super();
        this.styleIndex = styleIndex;
        this.primaryColor = Color.parseColor(primaryColor);
        this.secondaryColor = Color.parseColor(secondaryColor);
    }

    public int styleIndex;

    public int primaryColor;

    public int secondaryColor;
}
