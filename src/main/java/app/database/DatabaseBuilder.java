/*
 * A one-argument Kotlin lambda that takes a Context and returns the Room MainDatabase stored under
 * the file name "Main_database". It registers the three migrations from DatabaseMigrations, so an
 * older database file is upgraded step by step to the current schema.
 */
package app.database;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;

import com.renlenex.coloring.database.MainDatabase;

public final class DatabaseBuilder extends Lambda implements Function1 {
    public static final DatabaseBuilder INSTANCE = new DatabaseBuilder();

    public DatabaseBuilder() {
        super(1);
    }

    @Override
    public Object invoke(Object context) {
        Context it = (Context) context;
        RoomDatabase.Builder<MainDatabase> builder = Room.databaseBuilder(it, MainDatabase.class, "Main_database");
        // Room chains these by version number, so a version 1 file runs 1→2, then 2→3, then 3→4 in
        // order.
        builder.addMigrations(DatabaseMigrations.MIGRATION_1_2, DatabaseMigrations.MIGRATION_2_3, DatabaseMigrations.MIGRATION_3_4);
        RoomDatabase build = builder.build();
        // The message text only appears in the exception thrown if build returns null.
        Intrinsics.checkNotNullExpressionValue(build, "Room.databaseBuilder(\n  \u2026\n                .build()");
        return (MainDatabase) build;
    }
}
