/*
 * Banner for a category, pairing its name with a local image file that is also handed to the base
 * class as localFile. Equality and hashing use the name and the file.
 */
package app.template.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

/**
 * A category banner with the category name and its local image file.
 */
public final class CategoryBanner extends BaseBanner {
    public final String categoryName;
    public final File categoryFile;

    public final String getCategoryName() {
      return this.categoryName;
    }

    public CategoryBanner(String categoryName, final File categoryFile) {
      super(categoryFile, null);
      this.categoryName = categoryName;
      this.categoryFile = categoryFile;
    }

    public String toString() {
      return "CategoryBanner(categoryName=" + this.categoryName + ", localFile=" + this.categoryFile + ")";
    }

    /**
     * Computed as name hash * 31 + file hash, with null counting as 0, so a banner whose name and
     * file are both null hashes to 0.
     */
    public int hashCode() {
      int fileHash = 0;
      String value = this.categoryName;
      int result = (value != null ? value.hashCode() : 0) * 31;
      File file = this.categoryFile;
      if (file != null) {
         fileHash = file.hashCode();
      }

      return result + fileHash;
    }

   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof CategoryBanner) {
            CategoryBanner banner = (CategoryBanner)other;
            if (Intrinsics.areEqual(this.categoryName, banner.categoryName) && Intrinsics.areEqual(this.categoryFile, banner.categoryFile)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
