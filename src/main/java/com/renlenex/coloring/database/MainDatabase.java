package com.renlenex.coloring.database;

import android.content.Context;

import app.coloring.analytics.SynchronizedLazy;
import app.database.DatabaseBuilder;
import app.database.StoryTemplateDao;
import app.database.StoryTemplateListener;
import app.database.ProjectDao;
import app.coloring.core.database.TemplateDaoBase;
import app.database.TemplateMarker;

import p.v.j;

import s.u.c.f;

/**
 * Subclasses supply every DAO accessor; MainDatabase_Impl creates each DAO at most once per
 * database object.
 */
public abstract class MainDatabase extends j {

    public static final Companion Companion = new Companion(null);
    public abstract TemplateDaoBase templateDao();

    public abstract TemplateMarker projectDao();

    public abstract StoryTemplateDao storyTemplateDao();

    public abstract StoryTemplateListener templateCategoryDao();

    public abstract ProjectDao storyDao();

    public static final class Companion
        extends SynchronizedLazy<MainDatabase, Context> {
        /**
         * The marker argument is unused; only DatabaseBuilder.INSTANCE reaches the superclass,
         * which is keyed on a Context.
         */
        public Companion(f marker) {
            super(DatabaseBuilder.INSTANCE);
        }
    }
}
