/*
 * Holds one music track's name, two gradient strings, paid flag, remote url and download state.
 * Five fields are final, while isDownloaded and localPath can be updated in place; copy builds a
 * fresh instance instead. equals, hashCode and toString all cover the same seven values.
 */
package app.template.model;

import kotlin.jvm.internal.Intrinsics;

public final class MusicModel {

    public final String name;

    public final String gradientStart;

    public final String gradientEnd;

    public final boolean isPaid;

    /**
     * Mutable yet part of equals and hashCode, as is localPath, so changing either alters the
     * hash; an instance used as a HashMap key or HashSet element must not be changed while stored.
     */
    public boolean isDownloaded;

    public String localPath;

    public final String url;

    /**
     * The parameters put url before localPath, unlike the field order, so callers must pass them
     * in this order.
     */
    public MusicModel(String name, String gradientStart, String gradientEnd, boolean isPaid, boolean isDownloaded, String url, String localPath) {
        this.name = name;
        this.gradientStart = gradientStart;
        this.gradientEnd = gradientEnd;
        this.isPaid = isPaid;
        this.isDownloaded = isDownloaded;
        this.url = url;
        this.localPath = localPath;
    }

    /**
     * Takes every value explicitly and calls the constructor, so nothing carries over from this
     * instance; it keeps the url-then-localPath order.
     */
    public final MusicModel copy(String name, String gradientStart, String gradientEnd, boolean isPaid, boolean isDownloaded, String url, String localPath) {
        return new MusicModel(name, gradientStart, gradientEnd, isPaid, isDownloaded, url, localPath);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MusicModel)) {
            return false;
        }
        MusicModel musicModel = (MusicModel) obj;
        return Intrinsics.areEqual(this.name, musicModel.name) && Intrinsics.areEqual(this.gradientStart, musicModel.gradientStart) && Intrinsics.areEqual(this.gradientEnd, musicModel.gradientEnd) && this.isPaid == musicModel.isPaid && this.isDownloaded == musicModel.isDownloaded && Intrinsics.areEqual(this.url, musicModel.url) && Intrinsics.areEqual(this.localPath, musicModel.localPath);
    }

    public final String getLocalPath() {
        return this.localPath;
    }

    @Override
    public int hashCode() {
        // Folds the values in constructor order as result*31 + hash, with null as 0 and booleans
        // as 1 or 0; e.g. all strings null, only isPaid true gives 1, then three more
        // multiplications by 31 give 29791.
        int result = this.name != null ? this.name.hashCode() : 0;
        result = result * 31 + (this.gradientStart != null ? this.gradientStart.hashCode() : 0);
        result = result * 31 + (this.gradientEnd != null ? this.gradientEnd.hashCode() : 0);
        result = result * 31 + (this.isPaid ? 1 : 0);
        result = result * 31 + (this.isDownloaded ? 1 : 0);
        result = result * 31 + (this.url != null ? this.url.hashCode() : 0);
        result = result * 31 + (this.localPath != null ? this.localPath.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("MusicModel(name=");
        sb.append(this.name);
        sb.append(", gradientStart=");
        sb.append(this.gradientStart);
        sb.append(", gradientEnd=");
        sb.append(this.gradientEnd);
        sb.append(", isPaid=");
        sb.append(this.isPaid);
        sb.append(", isDownloaded=");
        sb.append(this.isDownloaded);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(", localPath=");
        sb.append(this.localPath);
        sb.append(")");
        return sb.toString();
    }
}
