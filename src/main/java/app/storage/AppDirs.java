/*
 * Resolves the app's folders on shared external storage, in the public Pictures and Movies
 * collections and under the app's private files directory, creating most of them on demand. Every
 * getter returns the File whether or not creation succeeded, since mkdir and mkdirs results are
 * ignored.
 */
package app.storage;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class AppDirs {

    public final static AppDirs.Folders folders = new AppDirs.Folders(null);

    public static final class Folders
    {
        public Folders(DefaultConstructorMarker marker)
        {
        }

        /**
         * critical decides creation: true makes the folder when missing with single-level mkdir,
         * which relies on the storage root existing; false only returns the path.
         */
        public final File getAppDir(boolean critical)
        {
            File file = new File(Environment.getExternalStorageDirectory(), "PixArtColoring");
            if (!file.exists() && critical) {
                file.mkdir();
            }
            return file;
        }

        public final File getPicturesDir()
        {
            File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file = new File(picturesDir, "PixArtColoring");
            // Calling mkdirs on every call does nothing once the folder exists.
            file.mkdirs();
            return file;
        }

        public final File getMoviesDir()
        {
            File moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            File file = new File(moviesDir, "PixArtColoring");
            file.mkdirs();
            return file;
        }

        /**
         * Проекты
         */

        public final File getProjectsDir()
        {
            // getAppDir(true) runs first so the parent normally exists; mkdirs would create it
            // anyway.
            File file = new File(getAppDir(true), ".projects");
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        }

        /**
         * Темплейты
         */

        public final File getInternalTemplatesDir(Context context)
        {
            // A null context gives a null parent, so the path becomes the relative name alone.
            File file = new File(context != null ? context.getFilesDir() : null, "templates");
            if (!file.exists()) {
                file.mkdir();
            }
            return file;
        }

        /**
         * Скрытые темплейты
         */

        public final File getHiddenTemplatesDir()
        {
            // Nothing is created here, not even the app folder, because getAppDir is passed false.
            return new File(getAppDir(false), ".templates");
        }

        /**
         * Рисунки
         */

        /**
         * Photo and camera projects
         */

        public final File getPhotoProjectsDir()
        {
            File file = new File(getAppDir(true), ".photos");
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        }

        public final File getDrawingsDir()
        {
            File file = new File(getAppDir(true), ".drawings");
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        }

        public final File getTempDir(Context context)
        {
            File file = new File(context != null ? context.getFilesDir() : null, "temp");
            if (!file.exists()) {
                file.mkdir();
            }
            return file;
        }

        public final File getStoriesDir(Context context)
        {
            // Same layout as templates and temp: one mkdir inside getFilesDir, which the platform
            // provides.
            File file = new File(context != null ? context.getFilesDir() : null, "stories");
            if (!file.exists()) {
                file.mkdir();
            }
            return file;
        }
    }
}
