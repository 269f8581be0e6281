/*
 * Banner backed by a single local image file; equality and hashing depend only on that file.
 */
package app.template.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

/**
 * Camera banner with its local image file.
 */
public final class CameraBanner extends BaseBanner {
    /**
     * Field initializers run after super(), so this picks up the localFile the constructor passed
     * up; both fields refer to the same File.
     */
    public final File imageFile = this.getLocalFile();

    public CameraBanner(final File imageFile) {
      super(imageFile, null);
    }

    public String toString() {
      return "CameraBanner(localFile=" + this.imageFile + ")";
    }

    public int hashCode() {
      File file = this.imageFile;
      return file != null ? file.hashCode() : 0;
    }

    public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof CameraBanner) {
            CameraBanner banner = (CameraBanner)other;
            if (Intrinsics.areEqual(this.imageFile, banner.imageFile)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
