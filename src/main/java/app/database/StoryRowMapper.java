/*
 * A paging data source over a Room query that turns each page of rows into Story objects.
 * LimitOffsetDataSource runs the query with LIMIT and OFFSET for each page and hands the cursor to
 * convertRows. The tables passed to the constructor are watched through Room's invalidation
 * tracker, so the source is invalidated when they change. Mapping reads fourteen columns by name
 * and passes them, in a fixed order, to the Story constructor.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.template.model.Story;

import java.util.ArrayList;
import java.util.List;

public class StoryRowMapper extends LimitOffsetDataSource<Story> {
    public StoryRowMapper(StoryDao_Impl.DirtyStoriesFactory factory, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, String... tables) {
        super(database, query, inTransaction, tables);
    }

    @Override
    public List<Story> convertRows(Cursor cursor) {
        // Column indices are resolved once per page, before the loop. getColumnIndexOrThrow throws
        // IllegalArgumentException if the query's result has no column by one of these names. For
        // example, a query that does not compute templatesCount or completedCount fails here.
        int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int _cursorIndexOfLocalizedName = CursorUtil.getColumnIndexOrThrow(cursor, "localizedName");
        int _cursorIndexOfStoryFolderPath = CursorUtil.getColumnIndexOrThrow(cursor, "storyFolderPath");
        int _cursorIndexOfVideoGravity = CursorUtil.getColumnIndexOrThrow(cursor, "videoGravity");
        int _cursorIndexOfIsPaid = CursorUtil.getColumnIndexOrThrow(cursor, "isPaid");
        int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
        int _cursorIndexOfIsDirty = CursorUtil.getColumnIndexOrThrow(cursor, "isDirty");
        int _cursorIndexOfIsCompletedVideoShown = CursorUtil.getColumnIndexOrThrow(cursor, "isCompletedVideoShown");
        int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(cursor, "isDownloaded");
        int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderIndex");
        int _cursorIndexOfTemplatesCount = CursorUtil.getColumnIndexOrThrow(cursor, "templatesCount");
        int _cursorIndexOfCompletedCount = CursorUtil.getColumnIndexOrThrow(cursor, "completedCount");
        int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(cursor, "lastModifiedTime");
        int _cursorIndexOfNewMark = CursorUtil.getColumnIndexOrThrow(cursor, "newMark");
        // The list is sized to the page's row count. An empty page yields an empty list, never
        // null.
        final List<Story> _result = new ArrayList<>(cursor.getCount());
        // The cursor starts before the first row, and moveToNext returns false after the last one,
        // so each row is visited exactly once.
        while (cursor.moveToNext()) {
            final String _tmpName;
            _tmpName = cursor.getString(_cursorIndexOfName);
            final String _tmpLocalizedName;
            _tmpLocalizedName = cursor.getString(_cursorIndexOfLocalizedName);
            final String _tmpStoryFolderPath;
            _tmpStoryFolderPath = cursor.getString(_cursorIndexOfStoryFolderPath);
            final String _tmpVideoGravity;
            _tmpVideoGravity = cursor.getString(_cursorIndexOfVideoGravity);
            final boolean _tmpIsPaid;
            // Booleans are stored as integers, and any non-zero value reads as true. A stored 2
            // maps to true just as 1 does.
            _tmpIsPaid = cursor.getInt(_cursorIndexOfIsPaid) != 0;
            final boolean _tmpIsHidden;
            _tmpIsHidden = cursor.getInt(_cursorIndexOfIsHidden) != 0;
            final boolean _tmpIsDirty;
            _tmpIsDirty = cursor.getInt(_cursorIndexOfIsDirty) != 0;
            final boolean _tmpIsCompletedVideoShown;
            _tmpIsCompletedVideoShown = cursor.getInt(_cursorIndexOfIsCompletedVideoShown) != 0;
            final boolean _tmpIsDownloaded;
            _tmpIsDownloaded = cursor.getInt(_cursorIndexOfIsDownloaded) != 0;
            final int _tmpOrderIndex;
            _tmpOrderIndex = cursor.getInt(_cursorIndexOfOrderIndex);
            final int _tmpTemplatesCount;
            _tmpTemplatesCount = cursor.getInt(_cursorIndexOfTemplatesCount);
            final int _tmpCompletedCount;
            _tmpCompletedCount = cursor.getInt(_cursorIndexOfCompletedCount);
            final long _tmpLastModifiedTime;
            // lastModifiedTime is read as a 64-bit long. Rows that existed before the version 3
            // migration start at its default of -1.
            _tmpLastModifiedTime = cursor.getLong(_cursorIndexOfLastModifiedTime);
            final int _tmpNewMark;
            // newMark keeps the -1 default from the version 4 migration for rows that predate it.
            _tmpNewMark = cursor.getInt(_cursorIndexOfNewMark);
            final Story _item;
            // The arguments must follow Story's constructor order. Swapping two of the same type,
            // such as templatesCount and completedCount, would still compile but would silently
            // mix up the values.
            _item = new Story(_tmpName,_tmpLocalizedName,_tmpStoryFolderPath,_tmpVideoGravity,_tmpIsPaid,_tmpIsHidden,_tmpIsDirty,_tmpIsCompletedVideoShown,_tmpIsDownloaded,_tmpOrderIndex,_tmpTemplatesCount,_tmpCompletedCount,_tmpLastModifiedTime,_tmpNewMark);
            _result.add(_item);
        }
        return _result;
    }
}
