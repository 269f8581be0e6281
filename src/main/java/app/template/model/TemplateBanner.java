/*
 * Banner linked to one Template plus a local file; the file goes to BaseBanner with null and is
 * also stored here. Equality and hashing combine Template.equals and hashCode with this class's
 * localFile, so two banners match only when their templates agree on all fifteen compared values
 * and the files are equal.
 */
package app.template.model;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateBanner extends BaseBanner {

    public final Template template;

    public final File localFile;

    public TemplateBanner(Template template, File localFile) {
        super(localFile, null);
        this.template = template;
        this.localFile = localFile;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TemplateBanner)) {
            return false;
        }
        TemplateBanner templateBanner = (TemplateBanner) obj;
        return Intrinsics.areEqual(this.template, templateBanner.template) && Intrinsics.areEqual(this.localFile, templateBanner.localFile);
    }

    public final Template getTemplate() {
        return this.template;
    }

    @Override
    public int hashCode() {
        // Template hash first, times 31, plus the file hash; a null template or file counts as 0.
        int result = this.template != null ? this.template.hashCode() : 0;
        result = result * 31 + (this.localFile != null ? this.localFile.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TemplateBanner(template=");
        sb.append(this.template);
        sb.append(", localFile=");
        sb.append(this.localFile);
        sb.append(")");
        return sb.toString();
    }
}
