package app.database;

import android.content.Context;

import com.renlenex.coloring.database.MainDatabase;

/**
 * Singleton function that takes a Context and opens "Main_database" with the migrations below.
 */
public final class DatabaseBuilder extends s.u.c.j implements s.u.b.l {
    public static final DatabaseBuilder INSTANCE = new DatabaseBuilder();

    public DatabaseBuilder() {
        super(1);
    }

    @Override
    public Object a(Object context) {
        Context it = (Context) context;
        p.v.j.a builder = p.a.d.a(it, MainDatabase.class, "Main_database");
        // Versions chain 1→2→3→4, so a stored database at any of these versions is upgraded one
        // step at a time.
        builder.a(DatabaseMigrations.MIGRATION_1_2, DatabaseMigrations.MIGRATION_2_3, DatabaseMigrations.MIGRATION_3_4);
        p.v.j build = builder.a();
        s.u.c.i.a(build, "Room.databaseBuilder(\n  \u2026\n                .build()");
        return (MainDatabase) build;
    }
}
