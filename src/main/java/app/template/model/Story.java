/*
 * Describes one story with its names, folder, display and progress flags, counts and a timestamp,
 * and fixes five asset paths under the folder when it is constructed. The masked constructor
 * supplies defaults so the no-argument constructor can build an empty story. The Parcelable
 * creator rebuilds a story from the same fourteen values the writer emits. Equality, hashing and
 * printing use those fourteen fields and ignore the derived paths.
 */
package app.template.model;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

// Story metadata; file paths are derived from the story folder.
public final class Story implements android.os.Parcelable {

    public Story(String name, String localizedName, String storyFolderPath, String videoGravity,
                 boolean isPaid, boolean isHidden, boolean isDirty, boolean isCompletedVideoShown,
                 boolean isDownloaded, int orderIndex, int templatesCount, int completedCount,
                 long lastModifiedTime, int newMark) {
        super();
        this.name = name;
        this.localizedName = localizedName;
        this.storyFolderPath = storyFolderPath;
        this.videoGravity = videoGravity;
        this.isPaid = isPaid;
        this.isHidden = isHidden;
        this.isDirty = isDirty;
        this.isCompletedVideoShown = isCompletedVideoShown;
        this.isDownloaded = isDownloaded;
        this.orderIndex = orderIndex;
        this.templatesCount = templatesCount;
        this.completedCount = completedCount;
        this.lastModifiedTime = lastModifiedTime;
        this.newMark = newMark;
        // Paths are built only here; storyFolderPath is public and mutable, so changing it later
        // leaves these five paths under the old folder. A null folder gives "null/thumbnail.png"
        // through string concatenation.
        this.thumbnailPath = this.storyFolderPath + "/thumbnail.png";
        this.completedThumbnailPath = this.storyFolderPath + "/completed_thumbnail.png";
        this.emptyPath = this.storyFolderPath + "/empty.png";
        this.sharePath = this.storyFolderPath + "/share.png";
        this.videoPath = this.storyFolderPath + "/video.mp4";
    }

    // Each set bit of the mask replaces the matching argument with its default value.
    public Story(String name, String localizedName, String storyFolderPath, String videoGravity,
                 boolean isPaid, boolean isHidden, boolean isDirty, boolean isCompletedVideoShown,
                 boolean isDownloaded, int orderIndex, int templatesCount, int completedCount,
                 long lastModifiedTime, int newMark, int i) {
        // Defaults are empty strings for the four texts, false for the flags except isDownloaded,
        // which defaults to true, -1 for orderIndex and newMark, and 0 for the counts and the
        // time. Bit n covers the nth argument: mask 16 replaces only isPaid, and mask 768
        // (256|512) replaces isDownloaded and orderIndex.
        this((i & 1) == 0 ? name : "", (i & 2) == 0 ? localizedName : "", (i & 4) == 0 ? storyFolderPath : "", (i & 8) == 0 ? videoGravity : "", (i & 16) == 0 ? isPaid : false, (i & 32) == 0 ? isHidden : false, (i & 64) == 0 ? isDirty : false, (i & 128) == 0 ? isCompletedVideoShown : false, (i & 256) == 0 ? isDownloaded : true, (i & 512) == 0 ? orderIndex : -1, (i & 1024) == 0 ? templatesCount : 0, (i & 2048) == 0 ? completedCount : 0, (i & 4096) == 0 ? lastModifiedTime : 0L, (i & 8192) == 0 ? newMark : -1);
    }

    /**
     * The Android framework uses this to rebuild Story objects from a Parcel through StoryCreator.
     */
    public static final Parcelable.Creator<Story> CREATOR = new StoryCreator();

    public String name;

    public String localizedName;

    public String storyFolderPath;

    public String videoGravity;

    public boolean isPaid;

    public boolean isHidden;

    public boolean isDirty;

    public boolean isCompletedVideoShown;

    /**
     * The only flag whose default in the masked constructor is true.
     */
    public boolean isDownloaded;

    public int orderIndex;

    public int templatesCount;

    public int completedCount;

    public long lastModifiedTime;

    public int newMark;

    public final String thumbnailPath;

    public final String completedThumbnailPath;

    public final String emptyPath;

    public final String sharePath;

    public final String videoPath;

    public Story() {
        // Mask 16383 has all fourteen low bits set, so every argument takes its default:
        // storyFolderPath becomes "" and thumbnailPath becomes "/thumbnail.png".
        this(null, null, null, null, false, false, false, false, false, 0, 0, 0, 0L, 0, 16383);
    }

    @java.lang.Override
    public int describeContents() {
        return 0;
    }

    public final long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public final String getLocalizedName() {
        return localizedName;
    }

    public final String getStoryFolderPath() {
        return storyFolderPath;
    }

    public final boolean isDownloaded() {
        return isDownloaded;
    }

    public final boolean isHidden() {
        return isHidden;
    }

    @java.lang.Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // The write order must match the read order in StoryCreator.createFromParcel exactly.
        // Booleans are written as the ints 1 or 0, and the five derived paths are not written
        // because the constructor rebuilds them.
        parcel.writeString(name);
        parcel.writeString(localizedName);
        parcel.writeString(storyFolderPath);
        parcel.writeString(videoGravity);
        parcel.writeInt(isPaid ? 1 : 0);
        parcel.writeInt(isHidden ? 1 : 0);
        parcel.writeInt(isDirty ? 1 : 0);
        parcel.writeInt(isCompletedVideoShown ? 1 : 0);
        parcel.writeInt(isDownloaded ? 1 : 0);
        parcel.writeInt(orderIndex);
        parcel.writeInt(templatesCount);
        parcel.writeInt(completedCount);
        parcel.writeLong(lastModifiedTime);
        parcel.writeInt(newMark);
    }

    public static final class StoryCreator implements android.os.Parcelable.Creator<app.template.model.Story> {

        @java.lang.Override
        public Story createFromParcel(android.os.Parcel parcel) {
            // Java evaluates arguments left to right, so the reads follow the write order in
            // writeToParcel; any nonzero int reads back as true.
            return new Story(parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readInt());
        }

        @java.lang.Override
        public Story[] newArray(int size) {
            // Parcelable.Creator requires this to allocate typed arrays; the slots start null.
            return new Story[size];
        }
    }

    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        if (this == other)
            return true;

        if (other instanceof Story) {
            Story that = (Story)other;
            // Compares the fourteen stored values in constructor order, with null-safe string
            // checks. The derived paths are skipped, so a story whose storyFolderPath was changed
            // after construction can equal a new one that has different asset paths.
            if (Intrinsics.areEqual((java.lang.Object)this.name, (java.lang.Object)that.name))
                if (Intrinsics.areEqual((java.lang.Object)localizedName, (java.lang.Object)that.localizedName))
                    if (Intrinsics.areEqual((java.lang.Object)storyFolderPath, (java.lang.Object)that.storyFolderPath))
                        if (Intrinsics.areEqual((java.lang.Object)videoGravity, (java.lang.Object)that.videoGravity))
                            if ((isPaid == that.isPaid))
                                if ((isHidden == that.isHidden))
                                    if ((isDirty == that.isDirty))
                                        if ((isCompletedVideoShown == that.isCompletedVideoShown))
                                            if ((isDownloaded == that.isDownloaded))
                                                if ((orderIndex == that.orderIndex))
                                                    if ((templatesCount == that.templatesCount))
                                                        if ((completedCount == that.completedCount))
                                                            if ((lastModifiedTime == that.lastModifiedTime))
                                                                if ((newMark == that.newMark))
                                                                    return true;

        }

        return false;
    }

    @java.lang.Override
    public int hashCode() {
        // Folds fields with multiplier 31 in the same order as equals, with booleans as 1 or 0 and
        // lastModifiedTime through Long.hashCode, which XORs its high and low 32 bits.
        int $result = name != null ? name.hashCode() : 0;
        $result = 31 * $result + (localizedName != null ? localizedName.hashCode() : 0);
        $result = 31 * $result + (storyFolderPath != null ? storyFolderPath.hashCode() : 0);
        $result = 31 * $result + (videoGravity != null ? videoGravity.hashCode() : 0);
        $result = 31 * $result + (isPaid ? 1 : 0);
        $result = 31 * $result + (isHidden ? 1 : 0);
        $result = 31 * $result + (isDirty ? 1 : 0);
        $result = 31 * $result + (isCompletedVideoShown ? 1 : 0);
        $result = 31 * $result + (isDownloaded ? 1 : 0);
        $result = 31 * $result + java.lang.Integer.hashCode(orderIndex);
        $result = 31 * $result + java.lang.Integer.hashCode(templatesCount);
        $result = 31 * $result + java.lang.Integer.hashCode(completedCount);
        $result = 31 * $result + java.lang.Long.hashCode(lastModifiedTime);
        $result = 31 * $result + java.lang.Integer.hashCode(newMark);
        return $result;
    }

    @java.lang.Override
    public java.lang.String toString() {
        return "Story(name=" + name + ", localizedName=" + localizedName + ", storyFolderPath=" + storyFolderPath + ", videoGravity=" + videoGravity + ", isPaid=" + isPaid + ", isHidden=" + isHidden + ", isDirty=" + isDirty + ", isCompletedVideoShown=" + isCompletedVideoShown + ", isDownloaded=" + isDownloaded + ", orderIndex=" + orderIndex + ", templatesCount=" + templatesCount + ", completedCount=" + completedCount + ", lastModifiedTime=" + lastModifiedTime + ", newMark=" + newMark + ")";
    }
}
