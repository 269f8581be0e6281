/*
 * Banner tied to a named story and a local file: the file goes to BaseBanner with a null second
 * argument and is also kept here, with the story name, for equality by value.
 */
package app.template.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class StoryBanner extends BaseBanner {

    public StoryBanner(String storyName, File localFile) {
        super(localFile, null);
        this.storyName = storyName;
        this.localFile = localFile;
    }

    public final String storyName;

    public final File localFile;

    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        if (this == other)
            return true;

        if (other instanceof StoryBanner) {
            StoryBanner that = (StoryBanner)other;
            // Both storyName and localFile must match, with nulls counting as equal; state held
            // only in BaseBanner plays no part, and a DrawingBanner never equals a StoryBanner
            // even when both have the same file.
            if (Intrinsics.areEqual((java.lang.Object)this.storyName, (java.lang.Object)that.storyName))
                if (Intrinsics.areEqual(localFile, that.localFile))
                    return true;

        }

        return false;
    }

    @java.lang.Override
    public int hashCode() {
        int $result = storyName != null ? storyName.hashCode() : 0;
        $result = 31 * $result + (localFile != null ? localFile.hashCode() : 0);
        return $result;
    }

    @java.lang.Override
    public java.lang.String toString() {
        return "StoryBanner(storyName=" + storyName + ", localFile=" + localFile + ")";
    }
}
