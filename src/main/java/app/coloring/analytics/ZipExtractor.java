package app.coloring.analytics;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.storage.AppDirs;

public final class ZipExtractor {

    public static final ZipExtractor.Helper helper = new ZipExtractor.Helper(null);

    public static final class Helper {

        public Helper(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        /**
         * Extracts every entry of the archive at path into the stories folder, overwriting files
         * with the same name. Returns the first directory entry met in archive order, or the first
         * file's top folder when no directory entry comes first, or "" if there is neither. Any
         * failure, checked ones included, propagates unchanged.
         */
        public final String extractZip(String path, Context context)
        {
            try {
                // Also creates the stories folder if it is missing.
                File directory = AppDirs.folders.getStoriesDir(context);
                ZipFile zip = new ZipFile(path);

                try {
                    Enumeration entries = zip.entries();
                    String result = "";
                    while (entries.hasMoreElements()) {
                        ZipEntry entry = (ZipEntry) entries.nextElement();
                        String name = entry.getName();
                        // macOS archive metadata is skipped
                        if (name == null || !kotlin.text.StringsKt.startsWith(name, "__MACOSX", false)) {
                            // Entries that would resolve outside the target directory are skipped
                            if (!new File(directory, entry.getName()).getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator)) {
                                // The appended separator stops a sibling folder such as "stories2"
                                // from passing the prefix test. An entry naming the folder itself
                                // is skipped too.
                                continue;
                            }
                            // Files are written straight into directory; their parent folder is
                            // created first, so an archive listing a file before its directory
                            // entry, or with no directory entries at all, still extracts.
                            if (!entry.isDirectory()) {
                                if (result.length() == 0 && name.indexOf('/') > 0) {
                                    result = name.substring(0, name.indexOf('/') + 1);
                                }
                                InputStream input = zip.getInputStream(entry);

                                try {
                                    new File(directory, entry.getName()).getParentFile().mkdirs();
                                    FileOutputStream output = new FileOutputStream(new File(directory, entry.getName()));

                                    try {
                                        kotlin.io.ByteStreamsKt.copyTo(input, output, 8192);
                                    } catch (Throwable copyError) {
                                        kotlin.io.CloseableKt.closeFinally(output, copyError);
                                        throw copyError;
                                    }

                                    kotlin.io.CloseableKt.closeFinally((Closeable) output, (Throwable) null);
                                } catch (Throwable writeError) {
                                    kotlin.io.CloseableKt.closeFinally(input, writeError);
                                    throw writeError;
                                }

                                kotlin.io.CloseableKt.closeFinally((Closeable) input, (Throwable) null);
                            } else {
                                // The first directory found names the extracted content
                                if (result.length() == 0) {
                                    result = entry.getName();
                                }

                                (new File(directory, entry.getName())).mkdirs();
                            }
                        }
                    }

                    return result;
                } finally {
                    // The archive is closed on every path, including when an entry fails mid-copy.
                    // Files already written stay on disk.
                    zip.close();
                }
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
