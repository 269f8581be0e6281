/*
 * Describes a saved user project by name, type and last modified time, and derives from these the
 * paths of its files inside one project folder. The constructor computes every path once. When a
 * parcel is read, only the name, the type and the time are taken from it, and the paths are
 * rebuilt by the constructor. Equality and hashing use just those three values, so two projects
 * with different paths can still be equal.
 */
package app.template.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.storage.AppDirs;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class UserProject implements Parcelable, HomeItem {
    /**
     * Android reads a parcel back through this CREATOR, which calls the public constructor.
     */
    public static final Parcelable.Creator CREATOR = new UserProjectCreator();

    public final String name;

    /**
     * lastModifiedTime can be changed after construction. Because it feeds equals and hashCode, a
     * change alters the project's hash.
     */
    public long lastModifiedTime;

    public ProjectType projectType;
    /**
     * The paths are fixed when the object is built. Assigning a new projectType later does not
     * move them to the other base directory.
     */
    public String projectPath;
    public String thumbnailPath;
    public String imagePath;
    public String origDataPath;
    public String colorsPath;
    public String canvasParamPath;
    public String historyPath;

    public final String getProjectPath() {
        return this.projectPath;
    }

    public UserProject(String name, ProjectType projectType, long lastModifiedTime) {
        this.name = name;
        this.projectType = projectType;
        this.lastModifiedTime = lastModifiedTime;
        // PHOTO and CAMERA projects live under the photo projects directory, and every other type
        // under the general projects directory. For example, a PHOTO project named p1 gets
        // photoProjectsDir/p1 as its projectPath.
        File projectsDir = (this.projectType == ProjectType.PHOTO || this.projectType == ProjectType.CAMERA) ? AppDirs.folders.getPhotoProjectsDir() : AppDirs.folders.getProjectsDir();
        StringBuilder pathBuilder = new StringBuilder(projectsDir.getPath());
        pathBuilder.append("/");
        pathBuilder.append(this.name);
        this.projectPath = pathBuilder.toString();
        // The image file repeats the project name inside its own folder, so p1 gives
        // .../p1/p1.png.
        StringBuilder imageBuilder = new StringBuilder(this.projectPath);
        imageBuilder.append('/');
        imageBuilder.append(this.name);
        imageBuilder.append(".png");
        this.imagePath = imageBuilder.toString();
        StringBuilder thumbnailBuilder = new StringBuilder(this.projectPath);
        thumbnailBuilder.append("/thumbnail");
        this.thumbnailPath = thumbnailBuilder.toString();
        StringBuilder origDataBuilder = new StringBuilder(this.projectPath);
        origDataBuilder.append("/origData.info");
        this.origDataPath = origDataBuilder.toString();
        StringBuilder colorsBuilder = new StringBuilder(this.projectPath);
        colorsBuilder.append("/colors.json");
        this.colorsPath = colorsBuilder.toString();
        StringBuilder historyBuilder = new StringBuilder(this.projectPath);
        historyBuilder.append("/history.info");
        this.historyPath = historyBuilder.toString();
        StringBuilder canvasParamBuilder = new StringBuilder(this.projectPath);
        canvasParamBuilder.append("/canvasParam.json");
        this.canvasParamPath = canvasParamBuilder.toString();
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UserProject) {
                UserProject userProject = (UserProject) obj;
                // The path fields are left out of the comparison, because they follow from the
                // name and type.
                return Intrinsics.areEqual(this.name, userProject.name) && Intrinsics.areEqual(this.projectType, userProject.projectType) && this.lastModifiedTime == userProject.lastModifiedTime;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String name = this.name;
        int result = (name != null ? name.hashCode() : 0) * 31;
        ProjectType projectType = this.projectType;
        return ((result + (projectType != null ? projectType.hashCode() : 0)) * 31) + Long.hashCode(this.lastModifiedTime);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("UserProject(name=");
        builder.append(this.name);
        builder.append(", projectType=");
        builder.append(this.projectType);
        builder.append(", lastModifiedTime=");
        builder.append(this.lastModifiedTime);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static class UserProjectCreator implements Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            // The reads must follow the order used in writeToParcel: string, string, long.
            // Enum.valueOf throws IllegalArgumentException if the stored type name matches no
            // ProjectType constant.
            return new UserProject(parcel.readString(), Enum.valueOf(ProjectType.class, parcel.readString()), parcel.readLong());
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int size) {
            return new UserProject[size];
        }
    }

    /**
     * The descriptor carries the name, the computed project path and the type, but not the time.
     */
    public BaseProject toDescriptor() {
        return new BaseProject(this.name, this.projectPath, this.projectType);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        // The enum constant name is written, not its key. It is read back with Enum.valueOf, not
        // with ProjectTypeConverter.
        parcel.writeString(this.projectType.name());
        parcel.writeLong(this.lastModifiedTime);
    }
}
