/*
 * Pairs a deep-link URI with a local file and passes that file up to BaseBanner, with null as its
 * second argument. Equality and hashing look only at the URI and this class's own reference to the
 * file.
 */
package app.template.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class PADeepLinkBanner extends BaseBanner {
    public final String deepLinkUri;

    public final File localFile;

    public PADeepLinkBanner(String deepLinkUri, File file) {
        super(file, null);
        this.deepLinkUri = deepLinkUri;
        // The file is kept here as well as being passed to the superclass, so equals and hashCode
        // can read it directly.
        this.localFile = file;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PADeepLinkBanner) {
                PADeepLinkBanner banner = (PADeepLinkBanner) obj;
                return Intrinsics.areEqual(this.deepLinkUri, banner.deepLinkUri) && Intrinsics.areEqual(this.localFile, banner.localFile);
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String uri = this.deepLinkUri;
        int result = (uri != null ? uri.hashCode() : 0) * 31;
        File file = this.localFile;
        // With both fields null the hash is 0*31 + 0 = 0.
        return result + (file != null ? file.hashCode() : 0);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("PADeepLinkBanner(deepLinkUri=");
        builder.append(this.deepLinkUri);
        builder.append(", localFile=");
        builder.append(this.localFile);
        builder.append(")");
        return builder.toString();
    }
}
