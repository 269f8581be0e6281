/*
 * Describes a project by name, folder and type, and derives the paths of its files from the folder
 * in the constructor. It travels through a Parcel as name, folder and type only, and the receiving
 * side derives the paths again. Equality and hashing use only name, folder and type.
 */
package app.template.model;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Project with its name, folder and type, and the paths of the files inside that folder.
 */
public final class BaseProject implements Parcelable {
    /**
     * Android reads this static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new BaseProjectCreator();
    public final String name;
    public final String templateFolderPath;
    public final ProjectType type;

    /**
     * Built in the constructor from folder and name: folder a/b with name x gives a/b/x.png. Any
     * later change to this or the other path fields is lost after parcelling.
     */
    public String previewImagePath;

    public String thumbnailPath;

    public String originalDataPath;

    public String colorsPath;

    public String historyPath;

    public BaseProject(String name, String templateFolderPath, ProjectType type) {
      super();
      this.name = name;
      this.templateFolderPath = templateFolderPath;
      this.type = type;
      this.previewImagePath = templateFolderPath + '/' + name + ".png";
      // The remaining paths depend only on the folder, for example a/b/thumbnail and
      // a/b/colors.json.
      this.thumbnailPath = templateFolderPath + "/thumbnail";
      this.originalDataPath = templateFolderPath + "/origData.info";
      this.colorsPath = templateFolderPath + "/colors.json";
      this.historyPath = templateFolderPath + "/history.info";
    }

    public String toString() {
      return "BaseProject(name=" + this.name + ", templateFolderPath=" + this.templateFolderPath + ", type=" + this.type + ")";
    }

    public int hashCode() {
      String value = this.name;
      int result = (value != null ? value.hashCode() : 0) * 31;
      value = this.templateFolderPath;
      result = (result + (value != null ? value.hashCode() : 0)) * 31;
      ProjectType projectType = this.type;
      return result + (projectType != null ? projectType.hashCode() : 0);
    }

    public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof BaseProject) {
            BaseProject project = (BaseProject)other;
            if (Intrinsics.areEqual(this.name, project.name) && Intrinsics.areEqual(this.templateFolderPath, project.templateFolderPath) && Intrinsics.areEqual(this.type, project.type)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      // The write order must match the read order in createFromParcel. type must be non-null,
      // because its name() is written here and later passed to ProjectType.valueOf.
      parcel.writeString(this.name);
      parcel.writeString(this.templateFolderPath);
      parcel.writeString(this.type.name());
   }

   public static final class BaseProjectCreator implements Creator {
      public BaseProject createFromParcel(Parcel parcel) {
         // Java evaluates arguments left to right, so the reads return name, folder and type in
         // that order. valueOf throws IllegalArgumentException for a name that ProjectType does
         // not have.
         return new BaseProject(parcel.readString(), parcel.readString(), ProjectType.valueOf(parcel.readString()));
      }

      public BaseProject[] newArray(int size) {
         return new BaseProject[size];
      }
   }
}
