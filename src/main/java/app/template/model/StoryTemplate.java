/*
 * Parcelable model for a story template: three identity strings, an order index and five state
 * flags. The main constructor stores the nine values and derives previewImagePath, thumbnailPath
 * and historyInfoPath from templateFolderPath and name; the mask constructor and copy$default fill
 * in defaults or source values before reaching it. writeToParcel and createFromParcel must agree
 * on field order, and equals, hashCode, toString and the parcel cover the nine constructor values
 * but not the derived paths.
 */
package app.template.model;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class StoryTemplate implements Parcelable, HomeItem {
    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new ParcelCreator();

    public boolean isCompleted;

    public boolean isDirty;

    public boolean isHidden;

    public boolean isLocked;

    public boolean paid;

    /**
     * Changing this or name after construction does not update previewImagePath, thumbnailPath or
     * historyInfoPath, which are only computed in the constructor.
     */
    public String templateFolderPath;

    public int orderIndex;

    public String previewImagePath;

    public String thumbnailPath;

    public String historyInfoPath;

    public String name;

    public String storyName;

    public StoryTemplate() {
        // Mask 511 sets all nine bits, so every value comes from the mask constructor's defaults:
        // empty strings, orderIndex -1, isLocked true and the other flags false; the passed nulls
        // and falses are ignored.
        this(null, null, null, 0, false, false, false, false, false, 511);
    }

    public StoryTemplate(String name, String storyName, String templateFolderPath, int orderIndex, boolean paid, boolean isDirty, boolean isHidden, boolean isLocked, boolean isCompleted) {
        this.name = name;
        this.storyName = storyName;
        this.templateFolderPath = templateFolderPath;
        this.orderIndex = orderIndex;
        this.paid = paid;
        this.isDirty = isDirty;
        this.isHidden = isHidden;
        this.isLocked = isLocked;
        this.isCompleted = isCompleted;
        // Paths are joined by plain concatenation; e.g. folder "t/a" and name "rose" give
        // "t/a/rose.png", "t/a/thumbnail" and "t/a/history.info", and a null folder or name is
        // written as "null".
        StringBuilder sb = new StringBuilder();
        sb.append(this.templateFolderPath);
        sb.append('/');
        sb.append(this.name);
        sb.append(".png");
        this.previewImagePath = sb.toString();
        this.thumbnailPath = this.templateFolderPath + "/thumbnail";
        String origDataPath = this.templateFolderPath + "/origData.info";
        String colorsJsonPath = this.templateFolderPath + "/colors.json";
        this.historyInfoPath = this.templateFolderPath + "/history.info";
    }

    // Each set bit of mask replaces the matching argument with its value from storyTemplate.
    public static StoryTemplate copy$default(StoryTemplate storyTemplate, String name, String storyName, String templateFolderPath, int orderIndex, boolean paid, boolean isDirty, boolean isHidden, boolean isLocked, boolean isCompleted, int mask) {
        // Bits 1 through 256 follow the parameter order; e.g. mask 255 takes the first eight
        // values from storyTemplate and isCompleted from the argument, so passing true with mask
        // 255 yields the same template marked completed.
        return storyTemplate.copy((mask & 1) != 0 ? storyTemplate.name : name, (mask & 2) != 0 ? storyTemplate.storyName : storyName, (mask & 4) != 0 ? storyTemplate.templateFolderPath : templateFolderPath, (mask & 8) != 0 ? storyTemplate.orderIndex : orderIndex, (mask & 16) != 0 ? storyTemplate.paid : paid, (mask & 32) != 0 ? storyTemplate.isDirty : isDirty, (mask & 64) != 0 ? storyTemplate.isHidden : isHidden, (mask & 128) != 0 ? storyTemplate.isLocked : isLocked, (mask & 256) != 0 ? storyTemplate.isCompleted : isCompleted);
    }

    public final StoryTemplate copy(String name, String storyName, String templateFolderPath, int orderIndex, boolean paid, boolean isDirty, boolean isHidden, boolean isLocked, boolean isCompleted) {
        // Goes through the main constructor, so the derived paths are recomputed from the new
        // folder and name.
        return new StoryTemplate(name, storyName, templateFolderPath, orderIndex, paid, isDirty, isHidden, isLocked, isCompleted);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StoryTemplate)) {
            return false;
        }
        StoryTemplate storyTemplate = (StoryTemplate) obj;
        // Compares the nine constructor values, strings null-aware; derived paths are left out, as
        // they follow from name and templateFolderPath.
        return Intrinsics.areEqual(this.name, storyTemplate.name) && Intrinsics.areEqual(this.storyName, storyTemplate.storyName) && Intrinsics.areEqual(this.templateFolderPath, storyTemplate.templateFolderPath) && this.orderIndex == storyTemplate.orderIndex && this.paid == storyTemplate.paid && this.isDirty == storyTemplate.isDirty && this.isHidden == storyTemplate.isHidden && this.isLocked == storyTemplate.isLocked && this.isCompleted == storyTemplate.isCompleted;
    }

    public final boolean isDirty() {
        return this.isDirty;
    }

    public final boolean isHidden() {
        return this.isHidden;
    }

    public BaseProject toKey() {
        // Keys the template by name and folder with ProjectType.STORY_TEMPLATE; storyName,
        // orderIndex and the flags do not affect the key.
        return new BaseProject(this.name, this.templateFolderPath, ProjectType.STORY_TEMPLATE);
    }

    @Override
    public int hashCode() {
        int result = this.name != null ? this.name.hashCode() : 0;
        result = result * 31 + (this.storyName != null ? this.storyName.hashCode() : 0);
        result = result * 31 + (this.templateFolderPath != null ? this.templateFolderPath.hashCode() : 0);
        result = result * 31 + Integer.hashCode(this.orderIndex);
        result = result * 31 + (this.paid ? 1 : 0);
        result = result * 31 + (this.isDirty ? 1 : 0);
        result = result * 31 + (this.isHidden ? 1 : 0);
        result = result * 31 + (this.isLocked ? 1 : 0);
        result = result * 31 + (this.isCompleted ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("StoryTemplate(name=");
        sb.append(this.name);
        sb.append(", storyName=");
        sb.append(this.storyName);
        sb.append(", templateFolderPath=");
        sb.append(this.templateFolderPath);
        sb.append(", orderIndex=");
        sb.append(this.orderIndex);
        sb.append(", paid=");
        sb.append(this.paid);
        sb.append(", isDirty=");
        sb.append(this.isDirty);
        sb.append(", isHidden=");
        sb.append(this.isHidden);
        sb.append(", isLocked=");
        sb.append(this.isLocked);
        sb.append(", isCompleted=");
        sb.append(this.isCompleted);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order is the parcel layout: three strings, orderIndex, then paid, isDirty,
        // isHidden, isLocked and isCompleted as 1/0 ints; adding or reordering a field needs the
        // same change in createFromParcel.
        parcel.writeString(this.name);
        parcel.writeString(this.storyName);
        parcel.writeString(this.templateFolderPath);
        parcel.writeInt(this.orderIndex);
        parcel.writeInt(this.paid ? 1 : 0);
        parcel.writeInt(this.isDirty ? 1 : 0);
        parcel.writeInt(this.isHidden ? 1 : 0);
        parcel.writeInt(this.isLocked ? 1 : 0);
        parcel.writeInt(this.isCompleted ? 1 : 0);
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public StoryTemplate(String name, String storyName, String templateFolderPath, int orderIndex, boolean paid, boolean isDirty, boolean isHidden, boolean isLocked, boolean isCompleted, int mask) {
        // Defaults differ by field: orderIndex falls back to -1 and isLocked to true, while
        // strings become empty and the other flags false; e.g. mask 128 alone forces isLocked true
        // and keeps every other argument.
        this((mask & 1) != 0 ? "" : name, (mask & 2) != 0 ? "" : storyName, (mask & 4) != 0 ? "" : templateFolderPath, (mask & 8) != 0 ? -1 : orderIndex, (mask & 16) != 0 ? false : paid, (mask & 32) != 0 ? false : isDirty, (mask & 64) != 0 ? false : isHidden, (mask & 128) != 0 ? true : isLocked, (mask & 256) == 0 ? isCompleted : false);
    }

    public static final class ParcelCreator implements Parcelable.Creator {
        // Reads the fields in the order writeToParcel writes them.
        @Override
        public final Object createFromParcel(Parcel parcel) {
            StoryTemplate storyTemplate;
            // Java evaluates arguments left to right, so these reads consume the parcel in
            // sequence; any nonzero int becomes true.
            storyTemplate = new StoryTemplate(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(),
                    parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0,
                    parcel.readInt() != 0);
            return storyTemplate;
        }

        @Override
        public final Object[] newArray(int size) {
            // Gives the framework a typed array whose slots start null.
            return new StoryTemplate[size];
        }
    }
}
