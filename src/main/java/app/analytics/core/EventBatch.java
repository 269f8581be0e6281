/*
 * Holds one batch for JSON serialization with Gson. Each batch has a header, a list of events and
 * a list of attribute parameters, and each is written under the key named in its SerializedName
 * annotation.
 */
package app.analytics.core;

import analytics.model.AnalyticsEvent;
import analytics.model.EventParam;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EventBatch {
    @SerializedName("header")
    public AnalyticsRequest header;
    @SerializedName("events")
    public List<AnalyticsEvent> events;
    @SerializedName("attributes")
    public List<EventParam> attributes;

    public EventBatch() {
    }

    public List<AnalyticsEvent> getEvents() {
        return this.events;
    }

    /**
     * Creates the event list lazily, so a batch built with the no-argument constructor can take
     * events without calling setEvents first.
     */
    public void addEvent(AnalyticsEvent event) {
        if(this.events == null) {
            this.events = new ArrayList<>();
        }

        this.events.add(event);
    }

    public void setHeader(AnalyticsRequest header) {
        this.header = header;
    }

    public void setAttributes(List<EventParam> attributes) {
        this.attributes = attributes;
    }

    public void setEvents(List<AnalyticsEvent> events) {
        this.events = events;
    }
}
