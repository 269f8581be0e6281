/*
 * Holds col and row values, a mutable x, y pair and a scale. col, row and scale are fixed at
 * construction, while x and y can be reassigned; equals and hashCode read all five, so moving a
 * point changes its hash.
 */
package app.template.model;

public final class OnboardingPoint {
    public final float col;
    public final float row;
    public final float scale;
    public float x;
    public float y;

    // Bits 4, 8 and 16 of mask replace x, y and scale with their defaults.
    public OnboardingPoint(float col, float row, float x, float y, float scale, int mask) {
        // Bits 1 and 2 are not read, so col and row always come from the arguments; e.g. mask 12
        // sets x and y to -1 and keeps the passed scale.
        float actualX = (mask & 4) != 0 ? -1.0f : x;
        float actualY = (mask & 8) != 0 ? -1.0f : y;
        float actualScale = (mask & 16) != 0 ? 1.0f : scale;
        this.col = col;
        this.row = row;
        this.x = actualX;
        this.y = actualY;
        this.scale = actualScale;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnboardingPoint)) {
            return false;
        }
        OnboardingPoint onboardingPoint = (OnboardingPoint) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, unlike ==.
        return Float.compare(this.col, onboardingPoint.col) == 0 && Float.compare(this.row, onboardingPoint.row) == 0 && Float.compare(this.x, onboardingPoint.x) == 0 && Float.compare(this.y, onboardingPoint.y) == 0 && Float.compare(this.scale, onboardingPoint.scale) == 0;
    }

    @Override
    public int hashCode() {
        // Equals ((((col*31+row)*31+x)*31+y)*31+scale) over Float.hashCode values, in the same
        // field order as equals.
        return Float.hashCode(this.scale) + ((Float.hashCode(this.y) + ((Float.hashCode(this.x) + ((Float.hashCode(this.row) + (Float.hashCode(this.col) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("OnboardingPoint(col=");
        sb.append(this.col);
        sb.append(", row=");
        sb.append(this.row);
        sb.append(", x=");
        sb.append(this.x);
        sb.append(", y=");
        sb.append(this.y);
        sb.append(", scale=");
        sb.append(this.scale);
        sb.append(")");
        return sb.toString();
    }
}
