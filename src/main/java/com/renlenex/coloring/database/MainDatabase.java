/*
 * Provides the application's Room database with five abstract DAO accessors and one process-wide
 * instance. The static get() method returns Companion.getValue(context). Companion extends
 * SynchronizedLazy and hands DatabaseBuilder.INSTANCE to it, so how the instance is built and
 * cached is decided there.
 */
package com.renlenex.coloring.database;

import androidx.room.RoomDatabase;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;

import app.coloring.analytics.SynchronizedLazy;
import app.database.DatabaseBuilder;
import app.database.StoryTemplateDao;
import app.database.StoryTemplateListener;
import app.database.ProjectDao;
import app.coloring.core.database.TemplateDaoBase;
import app.database.TemplateMarker;

public abstract class MainDatabase extends RoomDatabase {

    /**
     * Created with a null marker, which the Companion constructor ignores.
     */
    public static final Companion Companion = new Companion(null);
    public abstract TemplateDaoBase templateDao();

    public abstract ProjectDao projectDao();

    public abstract StoryTemplateDao storyTemplateDao();

    public abstract StoryTemplateListener templateCategoryDao();

    public abstract TemplateMarker storyDao();

    /**
     * The shared database, opened on first use.
     */
    public static MainDatabase get(Context context) {
        return Companion.getValue(context);
    }

    /**
     * Holds no state of its own; everything comes from the SynchronizedLazy superclass.
     */
    public static final class Companion
        extends SynchronizedLazy<MainDatabase, Context> {
        public Companion(DefaultConstructorMarker marker) {
            super(DatabaseBuilder.INSTANCE);
        }
    }
}
