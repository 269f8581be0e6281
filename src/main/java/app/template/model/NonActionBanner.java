/*
 * Banner backed only by a local file: the file goes to BaseBanner together with null and is also
 * kept here, where equality, hashing and toString use it alone.
 */
package app.template.model;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class NonActionBanner extends BaseBanner {

    public final File localFile;

    public NonActionBanner(File localFile) {
        super(localFile, null);
        this.localFile = localFile;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof NonActionBanner) && Intrinsics.areEqual(this.localFile, ((NonActionBanner) obj).localFile);
    }

    @Override
    public int hashCode() {
        // A null file hashes to 0, and two banners with null files are equal.
        File file = this.localFile;
        if (file != null) {
            return file.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("NonActionBanner(localFile=");
        sb.append(this.localFile);
        sb.append(")");
        return sb.toString();
    }
}
