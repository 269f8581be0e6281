/*
 * Stores analytics events, session attributes and network request logs in SQLite through one
 * shared instance built on DatabaseHelper. Construction opens a file database, or an in-memory one
 * when free storage is 10 MB or less or the file open fails. It then records the page limit and
 * file, and purges events older than five days. The wrappers deleteRows, rawQuery, insertRow and
 * execSql check isOpen and report SQLite errors to CrashReporter instead of throwing. Events carry
 * a send flag, so a batch goes insertEvent, getEvents, markEventsSent, then deleteSentEvents or
 * deleteEventsUpTo.
 */
package analytics.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.os.StatFs;

import app.analytics2.AnalyticsService;
import analytics.cache.CrashReporter;
import analytics.model.AnalyticsEvent;
import analytics.model.EventParam;
import analytics.model.HttpPayload;
import analytics.model.NetworkLog;
import app.analytics.util.DeviceInfo;

import com.renlenex.analytics.util.DefaultGsonBuilder;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import com.google.android.gms.tasks.Tasks;

public final class EventDatabase extends DatabaseHelper {
    /**
     * Set once by getInstance; the Context from the first call is the one kept.
     */
    public static EventDatabase instance;
    public Gson gson;
    public final File dbFile;
    /**
     * Read once at construction; deleteRows compares the live page_count against three quarters of
     * it.
     */
    public final Long maxPageCount;
    public Context context2;
    /**
     * Filled by the asynchronous device-id listener, or synchronously by getRequests if still
     * null; it stays null until one of them succeeds.
     */
    public String advertisingId;

    public EventDatabase(Context context) {
        // With target version 11, openDatabase drops and rebuilds any file stored at an older
        // version.
        super(context, "eventBatcher", null, 11);
        this.context2 = context;
        this.gson = DefaultGsonBuilder.getGson();

        DeviceInfo.getDeviceId(context).addOnSuccessListener(new OnSuccessListener() {
            @Override
            public void onSuccess(Object deviceInfo) {
                advertisingId = (String) deviceInfo;
            }
        });

        SQLiteDatabase databaseWriter;
        StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        long cavailblocks;
        boolean memoryMode;
        // Free bytes are truncated to whole megabytes: 10,485,759 bytes gives 9 and 10,485,760
        // gives 10, and both select memory mode because the test is <= 10.
        cavailblocks = (stat.getFreeBytes()) / 1048576;
        memoryMode = cavailblocks <= 10;
        try {
            DeviceInfo.logDebug("h.a.c.r.a", "Opening db in memory mode:" + memoryMode);
            // Passing true yields an in-memory database, so with little storage nothing goes to
            // disk; WAL is enabled only for the file database.
            databaseWriter = openDb(memoryMode);
            if (!memoryMode) {
                databaseWriter.enableWriteAheadLogging();
            }
        } catch (Exception ex) {
            DeviceInfo.logDebug("h.a.c.r.a", ex.toString());
            // Any failure, including one from enabling WAL, falls back to an in-memory database;
            // an exception from this second open leaves the constructor.
            databaseWriter = openDb(true);
        }
        writableDb = databaseWriter;
        // Read from whichever database was opened, so in memory mode the limit and dbFile describe
        // the in-memory database.
        maxPageCount = DatabaseUtils.longForQuery(writableDb, "PRAGMA max_page_count;", null);
        dbFile = new File(writableDb.getPath());

        long fiveDaysAgo = System.currentTimeMillis() - 432000000; // 432.000.000ms = 5 days ago
        // Runs once per constructed instance; deleteRows may also run a VACUUM here.
        deleteRows("events", "timestamp < " + fiveDaysAgo, null);
    }

    /**
     * Synchronized so concurrent first calls build one instance, which opens the database and runs
     * the purge once.
     */
    public static synchronized EventDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new EventDatabase(context);
        }
        return instance;
    }
    //region Operations
    public SQLiteDatabase writableDb;

    /**
     * Delete failures are logged and reported, not thrown. After every call, even one that removed
     * nothing, the page count is checked: with a limit of 1,000 pages the VACUUM runs at 750 pages
     * or more.
     */
    public final void deleteRows(String table, String selection, String[] selectionArgs) {
        if (isOpen()) {
            try {
                writableDb.delete(table, selection, selectionArgs);
            } catch (SQLiteException ex) {
                DeviceInfo.logDebug("a", ex.toString());
                CrashReporter.reportCrash(null, ex, true);
            }
        }
        // db.delete on it's own doesn't shrink the DB file
        // if it exceeds 75% of the database size
        // We should also make sure we have enough free storage to carry out the action
        if (maxPageCount * 3 / 4 <= DatabaseUtils.longForQuery(writableDb, "PRAGMA page_count;", null)) {
            if (DeviceInfo.getFreeStorageBytes() > dbFile.length()) {
                DeviceInfo.logDebug("h.a.c.r.a", "EXECUTING VACUUM...");
                execSql("VACUUM");
            }
        }
    }

    public final boolean isOpen() {
        return writableDb != null && writableDb.isOpen();
    }

    /**
     * Returns null when the database is closed or the query throws; callers check for null and
     * close any cursor they get.
     */
    public final Cursor rawQuery(String sql, String[] selectionArgs) {
        Cursor cursor = null;
        if (isOpen()) {
            try {
                cursor = writableDb.rawQuery(sql, selectionArgs);
            } catch (SQLException ex) {
                DeviceInfo.logDebug("a", ex.toString());
                CrashReporter.reportException(ex, true);
            }
        }
        return cursor;
    }

    public final void insertRow(String table, ContentValues contentValues) {
        if (isOpen()) {
            try {
                // insertOrThrow turns a failed insert into an exception, so it reaches
                // CrashReporter instead of only returning -1.
                writableDb.insertOrThrow(table, null, contentValues);
            } catch (SQLiteException ex) {
                DeviceInfo.logDebug("a", ex.toString());
                CrashReporter.reportCrash(null, ex, true);
            }
        }
    }

    public final void execSql(String s) {
        if (isOpen()) {
            try {
                writableDb.execSQL(s);
            } catch (SQLiteException ex) {
                DeviceInfo.logDebug("a", ex.toString());
                CrashReporter.reportCrash(null, ex, true);
            }
        }
    }
    //endregion

    //region Events
    public long getEventCount() {
        // Counts only unsent rows. A closed or read-only database, or a query error, yields 0.
        long count = 0;
        String countQuery = "send=0";
        if (isOpen() && !writableDb.isReadOnly()) {
            try {
                count = DatabaseUtils.queryNumEntries(writableDb, "events", countQuery);
            } catch (SQLiteException ex) {
                DeviceInfo.logDebug("a", ex.toString());
                CrashReporter.reportException(ex, true);
            }
        }
        return count;
    }

    /**
     * Builds the query from the flags. For example, limit 50, withSent false, asc true and
     * beforeTimestamp 1000 gives WHERE send = 0 AND timestamp <= 1000 ORDER BY id ASC LIMIT 50.
     * With withSent true and no timestamp there is no WHERE at all, and a null or negative limit
     * returns every match.
     */
    public List<AnalyticsEvent> getEvents(Long limit, boolean withSent, boolean asc, Long beforeTimestamp) {
        List<AnalyticsEvent> eventList = new ArrayList<>();

        StringBuilder queryBuilder = new StringBuilder("SELECT  * FROM events");
        if (!withSent) {
            queryBuilder.append(" WHERE send = 0");
            if (beforeTimestamp != null) {
                queryBuilder.append(" AND ");
            }
        }
        if (beforeTimestamp != null) {
            queryBuilder.append((withSent ? " WHERE " : "") + "timestamp <= " + beforeTimestamp);
        }
        queryBuilder.append(" ORDER BY id");
        if (asc) {
            queryBuilder.append(" ASC");
        } else {
            queryBuilder.append(" DESC");
        }
        if (limit != null && limit >= 0) {
            queryBuilder.append(" LIMIT ").append(limit);
        }

        Cursor cursor = null;
        try {
            cursor = rawQuery(queryBuilder.toString(), null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AnalyticsEvent event = new AnalyticsEvent();
                    // Columns are read by position in the CREATE TABLE order: id, session_id,
                    // event_id, data, timestamp, duration.
                    event.setOrder(Integer.parseInt(cursor.getString(0)));
                    event.setSessionId(cursor.getString(1));
                    event.setEventType(cursor.getString(2));

                    HashMap<String, Object> stringObjectHashMap;
                    try {
                        stringObjectHashMap = gson.fromJson(cursor.getString(3), new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                    } catch (JsonSyntaxException exception) {
                        DeviceInfo.logDebug("h.a.c.r.a", exception.toString());
                        CrashReporter.reportException(exception, true);
                        // A row whose data is not valid JSON is reported and skipped. continue in
                        // a do-while still evaluates moveToNext, so later rows are read.
                        continue;
                    }

                    event.setData(stringObjectHashMap);
                    event.setTimestamp(Long.parseLong(cursor.getString(4)));
                    event.setDuration(cursor.getLong(5));
                    event.setStartedAt(cursor.getLong(6));
                    eventList.add(event);
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (SQLiteException ex) {
            DeviceInfo.logDebug("h.a.c.r.a", ex.toString());
            CrashReporter.reportException(ex, true);
        } finally {
            if (cursor != null) cursor.close();
        }
        return eventList;
    }

    /**
     * New rows start with send 0, so the unsent count and unsent reads pick them up; the user id
     * is looked up from AnalyticsService at insert time.
     */
    public void insertEvent(AnalyticsEvent event) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("session_id", event.getSessionId());
        contentValues.put("event_id", event.getEventType());
        contentValues.put("data", gson.toJson(event.getData()));
        contentValues.put("timestamp", event.getTimestamp());
        contentValues.put("duration", event.getDuration());
        contentValues.put("user_id", AnalyticsService.INSTANCE.getUserId(context2));
        contentValues.put("send", 0);
        insertRow("events", contentValues);
    }

    /**
     * Flags every row with id up to and including lastId as sent, whatever its previous flag.
     */
    public void markEventsSent(int lastId) {
        execSql("UPDATE events SET send=1  WHERE id <= " + lastId);
    }

    public void deleteEventsUpTo(String eventTable, int lastId) {
        deleteRows(eventTable, "id <= " + lastId, null);
    }

    public void deleteSentEvents(int offset) {

        // LIMIT -1 means no limit, so the OFFSET keeps the newest offset sent rows by id and
        // deletes the rest. For example, with 250 sent rows and offset 100, the 150 oldest go.
        // Unsent rows are never touched.
        execSql("DELETE FROM events WHERE id IN ( SELECT id FROM events WHERE send = 1 ORDER BY id DESC LIMIT -1 OFFSET "
                + offset + " )");
    }
    //endregion

    //region Attributes
    public List<EventParam> getAttributes(String sessionId) {

        List<EventParam> attrList = new ArrayList<>();
        String query = "SELECT  * FROM attributes WHERE session_id = ?";

        Cursor cursor = null;
        try {
            // sessionId is bound as an argument rather than concatenated; String.valueOf turns a
            // null into the text null.
            cursor = rawQuery(query, new String[]{String.valueOf(sessionId)});

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    EventParam eventParam = new EventParam();
                    eventParam.setOrder(Integer.parseInt(cursor.getString(0)));
                    eventParam.setTag(cursor.getString(1));
                    eventParam.withName(cursor.getString(2));
                    eventParam.withType(cursor.getString(3));
                    // Values were written with gson.toJson, so they are decoded back into a
                    // generic Object.
                    Object obj = gson.fromJson(cursor.getString(4), Object.class);
                    eventParam.withValue(obj);
                    attrList.add(eventParam);
                } while (cursor.moveToNext());
                cursor.close();
            }

        } catch (SQLiteException ex) {
            DeviceInfo.logDebug("h.a.c.r.a", ex.toString());
            CrashReporter.reportCrash(null, ex, true);
        } finally {
            if (cursor != null) cursor.close();
        }

        return attrList;
    }

    public void insertAttribute(EventParam eventParam) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("session_id", eventParam.getTag());
        contentValues.put("attribute_name", eventParam.getName());
        contentValues.put("attribute_type", eventParam.getType());
        contentValues.put("attribute_value", gson.toJson(eventParam.getValue()));
        insertRow("attributes", contentValues);
    }
    //endregion

    //region Network Logs

    public List<NetworkLog> getRequests(Long limit) {
        // Oldest requests come first by id; a null or negative limit returns all rows.
        List<NetworkLog> requestList = new ArrayList<>();

        String query = "SELECT  * FROM requests ORDER BY id ASC";
        if (limit != null && limit >= 0) {
            query += " LIMIT " + limit;
        }
        Cursor cursor = null;
        try {
            cursor = rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    NetworkLog requestLog = new NetworkLog();
                    requestLog.setOrder(cursor.getInt(0));
                    requestLog.setVersion(cursor.getString(1));
                    requestLog.setRayId(cursor.getString(2));
                    requestLog.setUrl(cursor.getString(3));
                    requestLog.setCountryCode(cursor.getString(4));
                    requestLog.setRadioType(cursor.getString(5));
                    requestLog.setOperator(cursor.getString(6));

                    // insertRequest stores -1 for a missing dns time, status, size or HTTP
                    // version, so -1 here leaves that field unset on the NetworkLog.
                    long dnsTime = cursor.getLong(7);
                    if (dnsTime != -1) requestLog.setDnsTime(dnsTime);

                    int responseStatus = cursor.getInt(8);
                    if (responseStatus != -1) requestLog.setResponseStatus(responseStatus);

                    requestLog.setResponseType(cursor.getString(9));

                    long responseSize = cursor.getLong(10);
                    if (responseSize != -1) requestLog.setResponseSize(responseSize);

                    long requestSize = cursor.getLong(11);
                    if (requestSize != -1) requestLog.setRequestSize(requestSize);

                    requestLog.setResponseTime(cursor.getLong(12));

                    // waits for the device id if the listener has not delivered it yet
                    if (advertisingId == null) {
                        // Tasks.await blocks the reading thread until the id resolves. On the main
                        // thread it throws IllegalStateException, which the outer catch reports,
                        // ending the read with the rows gathered so far.
                        Task<String> getDeviceIdTask = DeviceInfo.getDeviceId(context2);
                        try {
                            Tasks.await(getDeviceIdTask);
                        } catch (ExecutionException exception) {
                            DeviceInfo.logDebug("a", exception.toString());
                        } catch (InterruptedException exception) {
                            DeviceInfo.logDebug("a", exception.toString());
                        }
                        if (getDeviceIdTask.isSuccessful()) {
                            advertisingId = getDeviceIdTask.getResult();
                        }
                    }

                    // http_version is REAL, so the -1.0 written for a missing version reads back
                    // as -1 and is skipped.
                    float httpVersion = cursor.getFloat(13);
                    if (httpVersion != -1) requestLog.setHttpVersion(httpVersion);

                    requestLog.setDebug(cursor.getInt(14) == 1);
                    // A JSON error in either payload ends the whole read, unlike getEvents, which
                    // skips one row; rows already added are still returned.
                    requestLog.setRequest(gson.fromJson(cursor.getString(15), HttpPayload.class));
                    requestLog.setResponse(gson.fromJson(cursor.getString(16), HttpPayload.class));
                    requestLog.setLocalCache(cursor.getString(17));
                    requestLog.setCdnCache(cursor.getString(18));
                    requestLog.setContentEncoding(cursor.getString(19));
                    requestList.add(requestLog);
                } while (cursor.moveToNext());
            }

        } catch (SQLiteException ex) {
            DeviceInfo.logDebug("a", ex.toString());
            CrashReporter.reportException(ex, true);
        } catch (JsonSyntaxException exception2) {
            DeviceInfo.logDebug("a", exception2.toString());
            CrashReporter.reportException(exception2, true);
        } catch (IllegalStateException ilex) {
            DeviceInfo.logDebug("a", ilex.toString());
            CrashReporter.reportException(ilex, true);
        } finally {
            if (cursor != null) cursor.close();
        }

        return requestList;
    }

    /**
     * Counts every stored request; returns 0 when closed, read-only or on a query error.
     */
    public long getRequestCount() {
        long count = 0l;
        if (isOpen() && !writableDb.isReadOnly()) {
            try {
                count = DatabaseUtils.queryNumEntries(writableDb, "requests");
            } catch (SQLiteException ex) {
                DeviceInfo.logDebug("a", ex.toString());
                CrashReporter.reportException(ex, true);
            }
        }
        return count;
    }

    /**
     * Missing numeric values become -1 so these columns hold a number; getRequests maps -1 back to
     * absent.
     */
    public void insertRequest(NetworkLog request) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("ray_id", request.getRayId());
        contentValues.put("version", request.version);
        contentValues.put("url", request.getUrl());
        contentValues.put("content_encoding", request.getContentEncoding());
        Integer mResponseStatus = request.getResponseStatus();
        contentValues.put("response_status", mResponseStatus == null ? -1 : mResponseStatus);
        contentValues.put("response_type", request.getResponseType());

        Long mResponseSize = request.getResponseSize();
        contentValues.put("response_size", mResponseSize == null ? -1 : mResponseSize);
        Long mRequestSize = request.getRequestSize();
        contentValues.put("request_size", mRequestSize == null ? -1 : mRequestSize);

        contentValues.put("response_time", request.getResponseTime());
        contentValues.put("country_code", request.getCountryCode());
        contentValues.put("radio_type", request.getRadioType());

        Long mDnsTime = request.getDnsTime();
        contentValues.put("dns_time", mDnsTime == null ? -1 : mDnsTime);

        contentValues.put("operator", request.getOperator());

        Float mHttpVersion = request.getHttpVersion();
        contentValues.put("http_version", mHttpVersion == null ? -1.0 : mHttpVersion);

        contentValues.put("debug", request.getDebug());
        // Payloads are stored as JSON text and decoded into HttpPayload by getRequests.
        contentValues.put("request", gson.toJson(request.getRequest()));
        contentValues.put("response", gson.toJson(request.getResponse()));
        contentValues.put("local_cache", request.getLocalCache());
        contentValues.put("cdn_cache", request.getCdnCache());
        insertRow("requests", contentValues);
    } // endregion
}
