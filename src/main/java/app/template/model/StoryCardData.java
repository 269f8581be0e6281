/*
 * Holds the text of one story card, filled by Gson from the keys name, about_story, your_mission
 * and level; keys absent from the JSON leave fields null. Equality and hashing are by value over
 * all four strings in that order.
 */
package app.template.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class StoryCardData {

    @SerializedName("name")
    public String name;

    @SerializedName("about_story")
    public String aboutStory;

    /**
     * The JSON key your_mission maps to the field mission, so renaming the field keeps parsing
     * intact while editing the annotation does not.
     */
    @SerializedName("your_mission")
    public String mission;

    @SerializedName("level")
    public String level;

    public final String getName() {
        return name;
    }

    public final String getMission() {
        return mission;
    }

    public final String getLevel() {
        return level;
    }

    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        if (this == other)
            return true;

        if (other instanceof StoryCardData) {
            StoryCardData that = (StoryCardData)other;
            // Each string goes through Intrinsics.areEqual, so two null fields match, and the
            // first mismatch ends the chain.
            if (Intrinsics.areEqual((java.lang.Object)name, (java.lang.Object)that.name))
                if (Intrinsics.areEqual((java.lang.Object)aboutStory, (java.lang.Object)that.aboutStory))
                    if (Intrinsics.areEqual((java.lang.Object)mission, (java.lang.Object)that.mission))
                        if (Intrinsics.areEqual((java.lang.Object)level, (java.lang.Object)that.level))
                            return true;

        }

        return false;
    }

    @java.lang.Override
    public int hashCode() {
        // Null strings count as 0, so a card with all four fields null hashes to 0.
        int $result = name != null ? name.hashCode() : 0;
        $result = 31 * $result + (aboutStory != null ? aboutStory.hashCode() : 0);
        $result = 31 * $result + (mission != null ? mission.hashCode() : 0);
        $result = 31 * $result + (level != null ? level.hashCode() : 0);
        return $result;
    }

    @java.lang.Override
    public java.lang.String toString() {
        return "StoryCardData(name=" + name + ", aboutStory=" + aboutStory + ", mission=" + mission + ", level=" + level + ")";
    }

    public final String getAboutStory() {
        return aboutStory;
    }
}
