/*
 * Wraps the story card list for Gson; the getter returns the field itself, so callers see and can
 * change this same list instance.
 */
package app.template.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

// List of story cards read from the "stories" JSON key.
public final class StoryCardsData {

    @SerializedName("stories")
    public List<StoryCardData> stories;

    public final List<StoryCardData> getStories() {
        return stories;
    }

    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        if (this == other)
            return true;

        if (other instanceof StoryCardsData) {
            StoryCardsData that = (StoryCardsData)other;
            // List equality checks the size and then each element in order with
            // StoryCardData.equals, so the same cards in a different order are not equal.
            if (Intrinsics.areEqual(stories, that.stories))
                return true;

        }

        return false;
    }

    @java.lang.Override
    public int hashCode() {
        // A null list hashes to 0, the same as an empty list's hash of 1 does not, so null and
        // empty lists differ in both equals and hashCode.
        return stories != null ? stories.hashCode() : 0;
    }

    @java.lang.Override
    public java.lang.String toString() {
        return "StoryCardsData(storyCardDataList=" + stories + ")";
    }
}
