/*
 * Gson model of the stories JSON. Full story entries come from new_stories, and two lists of story
 * names come from order and new. Each field stays null when its key is missing, and equality and
 * hashing handle those nulls.
 */
package app.template.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * JSON model holding the list of stories, their order and the names of stories marked as new.
 */
public final class RemoteStoriesData {
    @SerializedName("new_stories")
    public List<RemoteStoryData> newStories;

    /**
     * Holds plain story names, not story objects.
     */
    @SerializedName("order")
    public List<String> order;

    @SerializedName("new")
    public List<String> newMarkedStories;

    public final List<RemoteStoryData> getNewStories() {
        return this.newStories;
    }

    public final List<String> getOrder() {
        return this.order;
    }

    public final List<String> getNewMarkedStories() {
        return this.newMarkedStories;
    }

    /**
     * Prints newStories under the label remoteStories, so log output shows that name rather than
     * the field's.
     */
    public String toString() {
        return "RemoteStoriesData(remoteStories=" + this.newStories + ", order=" + this.order + ", newMarkedStories=" + this.newMarkedStories + ")";
    }

    /**
     * Same 31-based fold as the other models: (newStories*31 + order)*31 + newMarkedStories, with
     * null counting as 0.
     */
    public int hashCode() {
        int lastHash = 0;
        List value = this.newStories;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.order;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.newMarkedStories;
        if (value != null) {
            lastHash = value.hashCode();
        }

        return result + lastHash;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RemoteStoriesData) {
                RemoteStoriesData data = (RemoteStoriesData)other;
                if (Intrinsics.areEqual(this.newStories, data.newStories) && Intrinsics.areEqual(this.order, data.order) && Intrinsics.areEqual(this.newMarkedStories, data.newMarkedStories)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
