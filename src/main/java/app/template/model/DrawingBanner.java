/*
 * Banner backed by one local file: the file goes to BaseBanner with a null second argument and is
 * also kept here for equality, hashing and printing.
 */
package app.template.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class DrawingBanner extends BaseBanner {

    public DrawingBanner(File localFile) {
        super(localFile, null);
        this.localFile = localFile;
    }

    public final File localFile;

    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        if (this == other)
            return true;

        if (other instanceof DrawingBanner) {
            DrawingBanner that = (DrawingBanner)other;
            // Equal only when both files are equal; java.io.File compares path names, not file
            // contents, and two null files also match.
            if (Intrinsics.areEqual(localFile, that.localFile))
                return true;

        }

        return false;
    }

    @java.lang.Override
    public int hashCode() {
        int $result = localFile != null ? localFile.hashCode() : 0;
        return $result;
    }

    @java.lang.Override
    public java.lang.String toString() {
        return "DrawingBanner(localFile=" + localFile + ")";
    }
}
