/*
 * Like ExperimentsListType, captures List<AnalyticsVariant> for Gson and ignores its constructor
 * argument.
 */
package app.analytics2;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class InvolvedExperimentsType extends TypeToken<List<AnalyticsVariant>> {
    public InvolvedExperimentsType(AnalyticsService analyticsService) {
    }
}
