/*
 * Serializable grid item holding a row, column, color and number; equality and hashing are by
 * value over those four ints and leave out isEnabled.
 */
package app.template.model;

import java.io.Serializable;

public final class DrawingItemModel implements Serializable {

    public DrawingItemModel(int row, int column, int color, int number) {
        super();
        this.row = row;
        this.column = column;
        this.color = color;
        this.number = number;
    }

    public int row;

    public int column;

    public int color;

    /**
     * The constructor does not set this, so it starts false, and equals, hashCode and toString
     * ignore it; two items that differ only here compare equal.
     */
    public boolean isEnabled;

    public int number;

    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        if (this == other)
            return true;

        if (other instanceof DrawingItemModel) {
            DrawingItemModel that = (DrawingItemModel)other;
            if ((this.row == that.row))
                if ((this.column == that.column))
                    if ((this.color == that.color))
                        if ((this.number == that.number))
                            return true;


        }

        return false;
    }

    @java.lang.Override
    public int hashCode() {
        // Folds the four ints with multiplier 31: row 1, column 2, color 3, number 4 gives
        // ((1*31+2)*31+3)*31+4 = 31810.
        int $result = java.lang.Integer.hashCode(row);
        $result = 31 * $result + java.lang.Integer.hashCode(column);
        $result = 31 * $result + java.lang.Integer.hashCode(color);
        $result = 31 * $result + java.lang.Integer.hashCode(number);
        return $result;
    }

    @java.lang.Override
    public java.lang.String toString() {
        return "DrawingItemModel(row=" + row + ", column=" + column + ", color=" + color + ", number=" + number + ")";
    }
}
