/*
 * Holds one experiment read from JSON by Gson, plus the variant index chosen on the device for
 * display.
 */
package app.experiment.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Experiment {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("status")
    public String status;
    @SerializedName("exclusive")
    public int exclusive;
    @SerializedName("variants")
    public List<String> variants;
    /**
     * Null until setVariant runs or getSelectedIndex computes the default.
     */
    public Integer selectedIndex;

    public String getDisplayName() {
        return name + " (" + status + ")" + (exclusive == 1 ? " (exclusive)" : "");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Defaults to the index of "none", or -1 when there is no such variant, and keeps that value
     * for later calls.
     */
    public int getSelectedIndex() {
        if(selectedIndex == null) {
            selectedIndex = variants.indexOf("none");
        }
        return selectedIndex;
    }

    public void setVariant(String variant) {
        // An unknown variant falls back to "none", e.g. variants ["a", "b", "none"] with
        // setVariant("x") give index 2.
        this.selectedIndex = variants.contains(variant) ? variants.indexOf(variant) : variants.indexOf("none");
    }

    public List<String> getVariants() {
        return variants;
    }

}
