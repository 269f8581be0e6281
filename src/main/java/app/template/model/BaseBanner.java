package app.template.model;

import java.io.File;

/**
 * Base class for all types of banners.
 */
public abstract class BaseBanner {
    public final File localFile;

    /**
     * Subclasses pass their image file here. It is set before their own field initializers run.
     */
    public BaseBanner(File localFile, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this.localFile = localFile;
    }

    public final File getLocalFile() {
      return this.localFile;
    }
}
