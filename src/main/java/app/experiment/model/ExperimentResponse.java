/*
 * Holds the parsed status and experiment list; getData gives an empty list instead of null, and
 * isOk is true only when the status is exactly "OK".
 */
package app.experiment.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ExperimentResponse {

    @SerializedName("status")
    public String status;
    @SerializedName("data")
    public List<Experiment> data;

    public List<Experiment> getData() {
        return data == null ? new ArrayList<Experiment>() : data;
    }

    public boolean isOk() {
        return "OK".equals(status);
    }

}
