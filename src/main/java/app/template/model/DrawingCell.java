/*
 * Builds one drawing cell from a JSONObject, where optInt and optBoolean yield 0 or false for
 * absent or unconvertible keys, so sparse JSON does not throw.
 */
package app.template.model;

import org.json.JSONObject;

public final class DrawingCell {

    public int number;
    public int color;
    public int raw;
    public int column;
    public boolean isFilled;
    public boolean isWrongFilled;

    public DrawingCell(JSONObject json) {
        super();
        this.number = json.optInt("number");
        this.color = json.optInt("color");
        this.raw = json.optInt("raw");
        this.column = json.optInt("column");
        this.isFilled = json.optBoolean("isFilled");
        this.isWrongFilled = json.optBoolean("isWrongFilled");
    }
}
