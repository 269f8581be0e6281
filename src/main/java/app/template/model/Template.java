/*
 * Parcelable model for a template: name, category, folder and remote url, two order indexes, a
 * modification time and eight state flags. The main constructor stores the fifteen values and
 * derives preview, thumbnail, colors JSON and history paths from templateFolderPath and name; the
 * no-arg and mask constructors feed it defaults. writeToParcel and createFromParcel share one
 * field order, and equals, hashCode, toString and the parcel cover the fifteen constructor values
 * but not the derived paths. TemplateBanner's equality depends on this equals.
 */
package app.template.model;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class Template implements Parcelable, HomeItem {
    /**
     * Android reads this public static CREATOR to recreate Template objects from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new ParcelCreator();

    public boolean isPaidStatusChanged;

    public boolean shouldOpenAnyway;

    /**
     * Parcelled with writeLong and hashed with Long.hashCode, unlike the int fields.
     */
    public long lastModifiedTime;

    public boolean paid;

    public boolean isNew;

    public boolean isDirty;

    public boolean isHidden;

    public boolean isCompleted;

    /**
     * The mask constructor defaults this to true on bit 4096, unlike every other flag, which
     * defaults to false.
     */
    public boolean isDownloaded;

    public String remoteUrl;

    public int orderIndex;

    public int orderIndexInNew;

    public String previewImagePath;

    public String thumbnailPath;

    public String colorsJsonPath;

    public String historyInfoPath;

    public String name;

    public String categoryName;

    /**
     * Reassigning this or name later leaves previewImagePath, thumbnailPath, colorsJsonPath and
     * historyInfoPath on the old location; they are derived once in the constructor.
     */
    public String templateFolderPath;

    public Template() {
        // 32767 is 2^15 - 1, all fifteen mask bits, so every argument is replaced: empty strings,
        // both order indexes -1, lastModifiedTime 0, isDownloaded true and the other flags false.
        this(null, null, null, null, 0, 0, 0L, false, false, false, false, false, false, false, false, 32767);
    }

    public Template(String name, String categoryName, String templateFolderPath, String remoteUrl, int orderIndex, int orderIndexInNew, long lastModifiedTime, boolean paid, boolean isNew, boolean isDirty, boolean isHidden, boolean isCompleted, boolean isDownloaded, boolean isPaidStatusChanged, boolean shouldOpenAnyway) {
        this.name = name;
        this.categoryName = categoryName;
        this.templateFolderPath = templateFolderPath;
        this.remoteUrl = remoteUrl;
        this.orderIndex = orderIndex;
        this.orderIndexInNew = orderIndexInNew;
        this.lastModifiedTime = lastModifiedTime;
        this.paid = paid;
        this.isNew = isNew;
        this.isDirty = isDirty;
        this.isHidden = isHidden;
        this.isCompleted = isCompleted;
        this.isDownloaded = isDownloaded;
        this.isPaidStatusChanged = isPaidStatusChanged;
        this.shouldOpenAnyway = shouldOpenAnyway;
        // Folder "t/a" and name "rose" give previewImagePath "t/a/rose.png", thumbnailPath
        // "t/a/thumbnail", colorsJsonPath "t/a/colors.json" and historyInfoPath
        // "t/a/history.info"; a null folder or name is written as "null".
        StringBuilder sb = new StringBuilder();
        sb.append(this.templateFolderPath);
        sb.append('/');
        sb.append(this.name);
        sb.append(".png");
        this.previewImagePath = sb.toString();
        this.thumbnailPath = this.templateFolderPath + "/thumbnail";
        String origDataPath = this.templateFolderPath + "/origData.info";
        this.colorsJsonPath = this.templateFolderPath + "/colors.json";
        this.historyInfoPath = this.templateFolderPath + "/history.info";
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written to the parcel.
        return 0;
    }

    public BaseProject toKey() {
        // Keys by name and folder with ProjectType.TEMPLATE, so category, url, order indexes and
        // flags do not change the key.
        return new BaseProject(this.name, this.templateFolderPath, ProjectType.TEMPLATE);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Template)) {
            return false;
        }
        Template template = (Template) obj;
        // Compares all fifteen constructor values, strings null-aware through Intrinsics.areEqual;
        // derived paths are not compared since they follow from name and folder.
        return Intrinsics.areEqual(this.name, template.name) && Intrinsics.areEqual(this.categoryName, template.categoryName) && Intrinsics.areEqual(this.templateFolderPath, template.templateFolderPath) && Intrinsics.areEqual(this.remoteUrl, template.remoteUrl) && this.orderIndex == template.orderIndex && this.orderIndexInNew == template.orderIndexInNew && this.lastModifiedTime == template.lastModifiedTime && this.paid == template.paid && this.isNew == template.isNew && this.isDirty == template.isDirty && this.isHidden == template.isHidden && this.isCompleted == template.isCompleted && this.isDownloaded == template.isDownloaded && this.isPaidStatusChanged == template.isPaidStatusChanged && this.shouldOpenAnyway == template.shouldOpenAnyway;
    }

    @Override
    public int hashCode() {
        // Same fields and order as equals, each folded as result*31 + hash, with nulls as 0 and
        // booleans as 1 or 0; int overflow simply wraps.
        int result = this.name != null ? this.name.hashCode() : 0;
        result = result * 31 + (this.categoryName != null ? this.categoryName.hashCode() : 0);
        result = result * 31 + (this.templateFolderPath != null ? this.templateFolderPath.hashCode() : 0);
        result = result * 31 + (this.remoteUrl != null ? this.remoteUrl.hashCode() : 0);
        result = result * 31 + Integer.hashCode(this.orderIndex);
        result = result * 31 + Integer.hashCode(this.orderIndexInNew);
        result = result * 31 + Long.hashCode(this.lastModifiedTime);
        result = result * 31 + (this.paid ? 1 : 0);
        result = result * 31 + (this.isNew ? 1 : 0);
        result = result * 31 + (this.isDirty ? 1 : 0);
        result = result * 31 + (this.isHidden ? 1 : 0);
        result = result * 31 + (this.isCompleted ? 1 : 0);
        result = result * 31 + (this.isDownloaded ? 1 : 0);
        result = result * 31 + (this.isPaidStatusChanged ? 1 : 0);
        result = result * 31 + (this.shouldOpenAnyway ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Template(name=");
        sb.append(this.name);
        sb.append(", categoryName=");
        sb.append(this.categoryName);
        sb.append(", templateFolderPath=");
        sb.append(this.templateFolderPath);
        sb.append(", remoteUrl=");
        sb.append(this.remoteUrl);
        sb.append(", orderIndex=");
        sb.append(this.orderIndex);
        sb.append(", orderIndexInNew=");
        sb.append(this.orderIndexInNew);
        sb.append(", lastModifiedTime=");
        sb.append(this.lastModifiedTime);
        sb.append(", paid=");
        sb.append(this.paid);
        sb.append(", isNew=");
        sb.append(this.isNew);
        sb.append(", isDirty=");
        sb.append(this.isDirty);
        sb.append(", isHidden=");
        sb.append(this.isHidden);
        sb.append(", isCompleted=");
        sb.append(this.isCompleted);
        sb.append(", isDownloaded=");
        sb.append(this.isDownloaded);
        sb.append(", isPaidStatusChanged=");
        sb.append(this.isPaidStatusChanged);
        sb.append(", shouldOpenAnyway=");
        sb.append(this.shouldOpenAnyway);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This sequence is the parcel layout: four strings, two ints, one long, then eight flags
        // as 1/0 ints; createFromParcel must read the same types in the same order or later values
        // shift.
        parcel.writeString(this.name);
        parcel.writeString(this.categoryName);
        parcel.writeString(this.templateFolderPath);
        parcel.writeString(this.remoteUrl);
        parcel.writeInt(this.orderIndex);
        parcel.writeInt(this.orderIndexInNew);
        parcel.writeLong(this.lastModifiedTime);
        parcel.writeInt(this.paid ? 1 : 0);
        parcel.writeInt(this.isNew ? 1 : 0);
        parcel.writeInt(this.isDirty ? 1 : 0);
        parcel.writeInt(this.isHidden ? 1 : 0);
        parcel.writeInt(this.isCompleted ? 1 : 0);
        parcel.writeInt(this.isDownloaded ? 1 : 0);
        parcel.writeInt(this.isPaidStatusChanged ? 1 : 0);
        parcel.writeInt(this.shouldOpenAnyway ? 1 : 0);
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public Template(String name, String categoryName, String templateFolderPath, String remoteUrl, int orderIndex, int orderIndexInNew, long lastModifiedTime, boolean paid, boolean isNew, boolean isDirty, boolean isHidden, boolean isCompleted, boolean isDownloaded, boolean isPaidStatusChanged, boolean shouldOpenAnyway, int mask) {
        // Bits 1, 2, 4 up to 16384 match the parameters in order; e.g. mask 48 resets orderIndex
        // and orderIndexInNew to -1 and keeps everything else.
        this((mask & 1) != 0 ? "" : name, (mask & 2) != 0 ? "" : categoryName, (mask & 4) != 0 ? "" : templateFolderPath, (mask & 8) != 0 ? "" : remoteUrl, (mask & 16) != 0 ? -1 : orderIndex, (mask & 32) != 0 ? -1 : orderIndexInNew, (mask & 64) != 0 ? 0L : lastModifiedTime, (mask & 128) != 0 ? false : paid, (mask & 256) != 0 ? false : isNew, (mask & 512) != 0 ? false : isDirty, (mask & 1024) != 0 ? false : isHidden, (mask & 2048) != 0 ? false : isCompleted, (mask & 4096) != 0 ? true : isDownloaded, (mask & 8192) != 0 ? false : isPaidStatusChanged, (mask & 16384) != 0 ? false : shouldOpenAnyway);
    }

    public static final class ParcelCreator implements Parcelable.Creator {
        // Reads the fields in the order writeToParcel writes them.
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Template template;
            // Arguments are evaluated left to right, so four readString calls, two readInt, one
            // readLong and eight more readInt follow writeToParcel exactly; any nonzero int
            // becomes true.
            template = new Template(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readInt(), parcel.readInt(), parcel.readLong(), parcel.readInt() != 0, parcel.readInt() != 0,
                    parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0,
                    parcel.readInt() != 0, parcel.readInt() != 0);
            return template;
        }

        @Override
        public final Object[] newArray(int size) {
            // Typed array for the framework; slots start null.
            return new Template[size];
        }
    }
}
