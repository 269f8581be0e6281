package app.experiment.model;

import h.f.d.e0.c;

import java.util.ArrayList;
import java.util.List;

public class ExperimentResponse {

    @c("status")
    public String status;
    @c("data")
    public List<Experiment> data;

    /**
     * Never returns null. A missing "data" field gives a fresh empty list, so additions to it are
     * not kept.
     */
    public List<Experiment> getData() {
        return data == null ? new ArrayList<Experiment>() : data;
    }

    /**
     * Case-sensitive match on "OK"; a null status counts as not OK.
     */
    public boolean isOk() {
        return "OK".equals(status);
    }

}
