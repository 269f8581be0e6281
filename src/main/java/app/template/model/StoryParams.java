/*
 * Gson data holder for a story's settings: its name, an ordering list of strings, a video gravity
 * string and per-template paid status. Gson matches the JSON keys in @SerializedName, so a Java
 * field can be renamed without affecting parsing, while changing a key stops that value from being
 * read. There is no explicit constructor, so any key absent from the JSON leaves its field null.
 */
package app.template.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class StoryParams {
    @SerializedName("name")
    public String storyName;
    @SerializedName("order")
    public List<String> order;
    @SerializedName("video_gravity")
    public String videoGravity;
    @SerializedName("templates")
    public List<StoryTemplateStatus> templateStatusList;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StoryParams)) {
            return false;
        }
        StoryParams storyParams = (StoryParams) obj;
        return Intrinsics.areEqual(this.storyName, storyParams.storyName) && Intrinsics.areEqual(this.order, storyParams.order) && Intrinsics.areEqual(this.videoGravity, storyParams.videoGravity) && Intrinsics.areEqual(this.templateStatusList, storyParams.templateStatusList);
    }

    public final List<String> getOrder() {
        return this.order;
    }

    public final String getStoryName() {
        return this.storyName;
    }

    public final List<StoryTemplateStatus> getTemplateStatusList() {
        return this.templateStatusList;
    }

    public final String getVideoGravity() {
        return this.videoGravity;
    }

    @Override
    public int hashCode() {
        // All four fields null gives 0; each non-null field adds its hash after the running result
        // is multiplied by 31.
        int result = this.storyName != null ? this.storyName.hashCode() : 0;
        result = result * 31 + (this.order != null ? this.order.hashCode() : 0);
        result = result * 31 + (this.videoGravity != null ? this.videoGravity.hashCode() : 0);
        result = result * 31 + (this.templateStatusList != null ? this.templateStatusList.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("StoryParams(storyName=");
        sb.append(this.storyName);
        sb.append(", order=");
        sb.append(this.order);
        sb.append(", videoGravity=");
        sb.append(this.videoGravity);
        sb.append(", templateStatusList=");
        sb.append(this.templateStatusList);
        sb.append(")");
        return sb.toString();
    }
}
