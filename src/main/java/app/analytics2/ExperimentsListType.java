/*
 * Gson TypeToken subclass that captures List<AnalyticsVariant>, so updateExperiments can
 * deserialize the stored experiments list; the constructor argument is ignored.
 */
package app.analytics2;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ExperimentsListType extends TypeToken<List<AnalyticsVariant>> {
    public ExperimentsListType(AnalyticsService analyticsService) {
    }
}
