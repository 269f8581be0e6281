/*
 * Keeps a coloring project's loaded state in static fields and renders it as a PNG, a video or one
 * cell at a time onto a canvas. loadDrawing must run first. It reads the project's history JSON
 * and then, depending on the mode, either a number-mode region grid with its palette or a
 * drawing-mode canvas window, and finally sizes cells to fit the screen. exportPng, drawGrid,
 * drawHistoryItem and startVideoExport all read those fields, so a later loadDrawing for another
 * project changes what they produce.
 */
package app.coloring.analytics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.MediaScannerConnection;

import com.renlenex.coloring.R;
import com.renlenex.coloring.fragment.ShareFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.storage.AppDirs;
import app.template.model.BaseProject;
import app.template.model.ColorPair;
import app.template.model.DrawingCell;
import app.template.model.DrawingItemModel;
import app.template.model.PaintState;
import app.template.model.ProjectType;
import app.template.model.UserProject;
import video.encoder.VideoExportThread;

public final class ColoringHistory {

    /**
     * Drawing-mode cell grid, indexed [row][column]; loadDrawing rebuilds it as 100 by 100 on each
     * drawing-mode load.
     */
    public static DrawingItemModel[][] drawingItemModels;

    /**
     * Canvas size in cells; in number mode it comes from the origin grid, in drawing mode from the
     * canvas parameters.
     */
    public static int canvasWidth;
    public static int canvasHeight;
    /**
     * Side of one cell in pixels, computed at the end of loadDrawing; 0 when no context was given.
     */
    public static int cellSize;
    /**
     * Top-left cell of the drawing-mode window inside drawingItemModels; exports and
     * drawHistoryItem subtract these to move cells to the origin.
     */
    public static int startingRow;
    public static int startingColumn;
    /**
     * History entries whose isWrongFilled flag is false, in file order; loadDrawing replaces the
     * whole list.
     */
    public static ArrayList<DrawingCell> fillHistoryList;
    public static boolean isDrawingMode;
    /**
     * Target of the next video export; loadDrawing gives it a fresh path, and so does
     * startVideoExport when newVideo is true.
     */
    public static String videoPath;
    public static int gridWidthPx;
    public static int gridHeightPx;

    /**
     * Number-mode grid indexed [row][column]; columns holds the history fill colour and rows the
     * palette colour from colorMap.
     */
    public static PaintState[][] itemGrid;
    /**
     * Maps a region number to its colour pair. Its insertion order follows the "colors" array, and
     * loadDrawing refills it for each number-mode project.
     */
    public static final LinkedHashMap<Integer, ColorPair> colorMap = new LinkedHashMap<>();

    public static final Companion companion = new Companion();

    public static final class Companion {

        /**
         * Renders the loaded project into a canvasWidth*cellSize by canvasHeight*cellSize bitmap,
         * saves it as a PNG under the pictures folder, frees the bitmap, asks the media scanner to
         * index the file and returns its absolute path.
         */
        @NotNull public final String exportPng(boolean fillAll, @NotNull Context context) {
            Bitmap bitmap;
            Paint paint = new Paint();
            Rect rect = new Rect();
            File resultFile = new File(newPngPath());
            if (isDrawingMode) {
                bitmap = Bitmap.createBitmap(canvasWidth * cellSize, canvasHeight * cellSize, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Walks only the canvasWidth by canvasHeight window that starts at
                // startingRow/startingColumn and shifts each cell back to the origin; with a start
                // of 10 and cellSize 8, row 12 lands at top 16.
                for (int i = startingRow; i < canvasHeight + startingRow; i++) {
                    for (int j = startingColumn; j < canvasWidth + startingColumn; j++) {
                        DrawingItemModel drawingItemModel = drawingItemModels[i][j];
                        int left = (j - startingColumn) * cellSize;
                        int top = (i - startingRow) * cellSize;
                        int right = (j - startingColumn + 1) * cellSize;
                        int bottom = (i + 1 - startingRow) * cellSize;
                        rect.set(left, top, right, bottom);
                        if (drawingItemModel != null && drawingItemModel.isEnabled) {
                            paint.setColor(drawingItemModel.color);
                            paint.setAlpha(255);
                            canvas.drawRect(rect, paint);
                        }
                    }
                }
            } else {
                bitmap = Bitmap.createBitmap(canvasWidth * cellSize, canvasHeight * cellSize, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // itemGrid[0] is read only after the outer test passes, so the empty grid left by
                // a failed load draws nothing.
                for (int i = 0; i < itemGrid.length; i++) {
                    for (int j = 0; j < itemGrid[0].length; j++) {
                        PaintState paintState = itemGrid[i][j];
                        int left = j * cellSize;
                        int top = i * cellSize;
                        int right = (j + 1) * cellSize;
                        int bottom = (i + 1) * cellSize;
                        rect.set(left, top, right, bottom);
                        // Cells with region number 0 or less are never painted.
                        if (paintState != null && paintState.selectedIndex > 0) {
                            // Filled cells get their history colour at full opacity and locked
                            // cells the same colour at alpha 50 of 255. Other cells are painted
                            // only when fillAll is set, with the palette colour, or with -1
                            // (opaque white) if the number has no entry in colorMap.
                            if (paintState.isSelected) {
                                paint.setColor(paintState.columns);
                                paint.setAlpha(255);
                                canvas.drawRect(rect, paint);
                            } else if (paintState.isLocked) {
                                paint.setColor(paintState.columns);
                                paint.setAlpha(50);
                                canvas.drawRect(rect, paint);
                            } else if (fillAll) {
                                ColorPair colorPair = colorMap.get(paintState.selectedIndex);
                                paint.setColor(colorPair != null ? colorPair.secondaryColor : -1);
                                paint.setAlpha(255);
                                canvas.drawRect(rect, paint);
                            }
                        }
                    }
                }
            }
            // The bitmap is recycled once it is saved, so it must not be used again; the media
            // scan is given no completion callback.
            CommonUtils.Helpers.saveBitmap(resultFile, bitmap, Bitmap.CompressFormat.PNG);
            bitmap.recycle();
            MediaScannerConnection.scanFile(context, new String[]{resultFile.getAbsolutePath()}, new String[]{"image/png"}, null);
            String absolutePath = resultFile.getAbsolutePath();
            return absolutePath;
        }

        /**
         * Loads a project into the static fields. A template project takes precedence over a user
         * project and always means number mode; a user project is in drawing mode when its type is
         * DRAWING.
         */
        public final void loadDrawing(@Nullable Context context, @Nullable BaseProject templateProj, @Nullable UserProject userProj) {
            String originPath;
            String historyPath;
            if (templateProj != null) {
                originPath = templateProj.originalDataPath;
                historyPath = templateProj.historyPath;
                ColoringHistory.isDrawingMode = false;
            } else if (userProj != null) {
                originPath = userProj.origDataPath;
                historyPath = userProj.historyPath;
                ColoringHistory.isDrawingMode = userProj.projectType == ProjectType.DRAWING;
            } else {
                originPath = null;
                historyPath = null;
            }
            // If the history file is not valid JSON or has no historyArray, the error is printed
            // and the history stays empty.
            JSONArray historyJsonArray = new JSONArray();
            try {
                JSONObject obj = new JSONObject(CommonUtils.Helpers.readFileText(new File(historyPath)));
                historyJsonArray = obj.getJSONArray("historyArray");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Entries marked isWrongFilled are dropped. A malformed entry ends the loop but keeps
            // the entries already read, because the catch sits outside the loop.
            ArrayList<DrawingCell> list = new ArrayList<>();
            try {
                int size = historyJsonArray.length();
                for (int i = 0; i < size; i++) {
                    if (!historyJsonArray.getJSONObject(i).getBoolean("isWrongFilled")) {
                        JSONObject jsonObject = historyJsonArray.getJSONObject(i);
                        list.add(new DrawingCell(jsonObject));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            fillHistoryList = list;
            if (!ColoringHistory.isDrawingMode) {
                PaintState[][] paintStates;
                try {
                    JSONObject obj = new JSONObject(CommonUtils.Helpers.readFileText(new File(originPath)));
                    JSONArray arrays = obj.getJSONArray("arrays");
                    // An empty "arrays" makes getJSONArray(0) throw after canvasHeight has already
                    // been set to 0; the catch below then leaves a 0 by 0 grid.
                    canvasHeight = arrays != null ? arrays.length() : 0;
                    canvasWidth = arrays != null && (arrays.getJSONArray(0)) != null ? arrays.getJSONArray(0).length() : 0;
                    paintStates = new PaintState[canvasHeight][canvasWidth];
                    JSONArray colors = obj.getJSONArray("colors");
                    if (colors == null) colors = new JSONArray();
                    int count = colors.length();
                    // The map is cleared first so numbers from a previous project do not linger. A
                    // repeated number keeps its first position but takes the later colours.
                    colorMap.clear();
                    for (int i = 0; i < count; i++) {
                        JSONObject color = colors.getJSONObject(i);
                        int number = color.getInt("number");
                        colorMap.put(number, new ColorPair(number, color.getString("color"), color.getString("defaultColor")));
                    }
                    int arraysSize = arrays != null ? arrays.length() : 0;
                    for (int i = 0; i < arraysSize; i++) {
                        JSONArray subArray = arrays != null ? arrays.getJSONArray(i) : null;
                        int subSize = subArray != null ? subArray.length() : 0;
                        for (int j = 0; j < subSize; j++) {
                            int index;
                            index = subArray != null ? subArray.getInt(j) : 0;
                            // Each cell starts from its region number. Numbered cells also get
                            // their palette colour in rows, or -1 when the number is missing from
                            // "colors".
                            PaintState paintState = new PaintState(index);
                            if (paintState.selectedIndex > 0) {
                                ColorPair colorPair = colorMap.get(paintState.selectedIndex);
                                paintState.rows = colorPair != null ? colorPair.secondaryColor : -1;
                            }

                            paintStates[i][j] = paintState;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // After any parse error the grid is empty, but canvasWidth and canvasHeight
                    // keep whatever was assigned before the failure.
                    paintStates = new PaintState[0][0];
                }
                itemGrid = paintStates;

                // Replays the history onto the grid in file order, so a later entry for the same
                // cell overwrites an earlier one.
                int size = fillHistoryList.size();
                for (int i = 0; i < size; i++) {
                    DrawingCell drawingCell = fillHistoryList.get(i);
                    DrawingCell drawingCell1 = drawingCell;
                    PaintState paintState = itemGrid[drawingCell1.raw][drawingCell1.column];
                    if (paintState != null) {
                        paintState.columns = drawingCell1.color;
                        paintState.isSelected = drawingCell1.isFilled;
                        paintState.isLocked = drawingCell1.isWrongFilled;
                    }
                }
            } else {
                // Drawing mode
                int size = 100;
                // The grid is a fixed 100 by 100 and is rebuilt on every load, which discards
                // earlier models.
                DrawingItemModel[][] drawingItemModels = new DrawingItemModel[size][];
                for (int i = 0; i < size; i++) {
                    drawingItemModels[i] = new DrawingItemModel[size];
                }
                ColoringHistory.drawingItemModels = drawingItemModels;
                for (int i = 0; i < size; i++) {
                    for (int j = 0; j < size; j++) {
                        // Each model receives its own row and column indices as its first two
                        // arguments.
                        ColoringHistory.drawingItemModels[j][i] = new DrawingItemModel(j, i, 0, 0);
                    }
                }

                boolean historyLoad = true;
                JSONObject canvasParam = null;
                try {
                    // Canvas parameters come from canvasParamPath when that file exists. Otherwise
                    // the text of the history file is parsed as the parameters, and an empty
                    // history file leaves historyLoad false.
                    if (new File(userProj != null ? userProj.canvasParamPath : null).exists()) {
                        canvasParam = new JSONObject(CommonUtils.Helpers.readFileText(new File(userProj != null ? userProj.canvasParamPath : null)));
                    } else {
                        String canvasParamText = CommonUtils.Helpers.readFileText(new File(userProj != null ? userProj.historyPath : null));
                        if (canvasParamText.length() > 0) {
                            canvasParam = new JSONObject(canvasParamText);
                        } else {
                            historyLoad = false;
                        }
                    }
                } catch (JSONException e) {
                    // A parse error here is passed on to the caller unchecked
                    throw sneakyThrow(e);
                }

                // Without loaded parameters, the canvas size and starting cell keep their values
                // from the previous load. Missing keys default to 20 by 30 cells and a start of
                // -1.
                if (historyLoad) {
                    canvasWidth = canvasParam.optInt("canvas_width", 20);
                    canvasHeight = canvasParam.optInt("canvas_height", 30);
                    startingRow = canvasParam.optInt("starting_row", -1);
                    startingColumn = canvasParam.optInt("starting_column", -1);
                }

                // Applies each history entry's number, colour and filled flag to its cell; the
                // last entry for a cell wins.
                int dicSize = fillHistoryList.size();
                for (int j = 0; j < dicSize; j++) {
                    DrawingItemModel model = drawingItemModels[fillHistoryList.get(j).raw][fillHistoryList.get(j).column];
                    if (model != null)
                        model.number = fillHistoryList.get(j).number;
                    if (model != null)
                        model.color = fillHistoryList.get(j).color;
                    if (model != null)
                        model.isEnabled = fillHistoryList.get(j).isFilled;
                }
            }

            // Cells start at the grid_item_size dimension and shrink only when a row would be
            // wider than the screen minus two margins. For example, a 1080 screen with margin 20
            // and item size 60 over 20 columns needs 1200 > 1040, so cellSize becomes 1040 / 20 =
            // 52.
            int maxWidth = 0;
            if (context != null) {
                int maxGridWidth = context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelSize(R.dimen.color_view_margin) * 2;
                int itemSize = context.getResources().getDimensionPixelSize(R.dimen.grid_item_size);
                maxWidth = itemSize;
                if (itemSize * canvasWidth > maxGridWidth)
                    maxWidth = maxGridWidth / canvasWidth;
            }
            // With a null context cellSize stays 0, so both pixel sizes below are 0 as well.
            cellSize = maxWidth;
            videoPath = newVideoPath();
            gridWidthPx = canvasWidth * cellSize;
            gridHeightPx = canvasHeight * cellSize;
        }

        /**
         * Starts a video export of the loaded project and returns the started thread. The history
         * file comes from the template project when it has a history path, otherwise from the user
         * project.
         */
        @Nullable public final VideoExportThread startVideoExport(@NotNull ShareFragment.ShareCallback listenerCallBack, @NotNull Context context, boolean withBackground, boolean newVideo,
                          @Nullable BaseProject templProj, @Nullable UserProject userProj) {
            String historyPath = templProj != null && templProj.historyPath != null ? templProj.historyPath : userProj != null ? userProj.historyPath : null;
            File drawHistoryFile = new File(historyPath);
            // Without newVideo the export reuses the path set by loadDrawing or by an earlier
            // call.
            if (newVideo) videoPath = newVideoPath();
            File videoFile = new File(videoPath);
            // The number-mode grid is passed only outside drawing mode; in drawing mode null is
            // passed instead.
            VideoExportThread videoExportThread = new VideoExportThread(context, withBackground, videoFile, cellSize, canvasWidth, canvasHeight, 8,
                    listenerCallBack, drawHistoryFile, isDrawingMode ? null : itemGrid);

            if (isDrawingMode) {
                videoExportThread.erasing = isDrawingMode;
                videoExportThread.startRow = startingRow;
                videoExportThread.startColumn = startingColumn;
            }
            videoExportThread.start();
            return videoExportThread;
        }

        /**
         * Names the file after the current time in milliseconds, so two calls within the same
         * millisecond return the same path.
         */
        @NotNull public final String newVideoPath() {
            String fileName = String.valueOf(System.currentTimeMillis()) + ".mp4";
            return AppDirs.folders.getMoviesDir().getPath() + "/" + fileName;
        }

        @NotNull public final String newPngPath() {
            String fileName = String.valueOf(System.currentTimeMillis()) + ".png";
            return AppDirs.folders.getPicturesDir().getPath() + "/" + fileName;
        }

        @Nullable public final String getVideoPath() {
            return videoPath;
        }

        public final int getGridWidthPx() {
            return gridWidthPx;
        }

        public final int getGridHeightPx() {
            return gridHeightPx;
        }

        /**
         * Paints every numbered cell of itemGrid at its unshifted position. It uses the history
         * fill colour when fillColor is set and the palette colour otherwise, and it modifies the
         * caller's paint and rect.
         */
        public final void drawGrid(@NotNull Canvas canvas, @NotNull Paint paint, @NotNull Rect rect, boolean fillColor) {
            for (int i = 0; i < itemGrid.length; i++) {
                for (int j = 0; j < itemGrid[0].length; j++) {
                    PaintState gridItem = itemGrid[i][j];
                    int left = j * cellSize;
                    int top = i * cellSize;
                    int right = (j + 1)* cellSize;
                    int bottom = (i + 1) * cellSize;
                    rect.set(left, top, right, bottom);
                    if (gridItem != null && gridItem.selectedIndex > 0) {
                        paint.setColor(fillColor ? gridItem.columns : gridItem.rows);
                        canvas.drawRect(rect, paint);
                    }
                }
            }
        }

        /**
         * Repaints one history cell: it first clears the cell to transparent, then fills it with
         * the entry's colour unless the entry was a wrong fill, which leaves the cell cleared. In
         * drawing mode the rect is shifted, so startingColumn 40, column 42 and cellSize 10 give
         * left 20 and right 30.
         */
        public final void drawHistoryItem(@NotNull Canvas canvas, @NotNull DrawingCell drawing, @NotNull Paint paint, @NotNull Rect mRect) {
            if (isDrawingMode) {
                mRect.set((drawing.column - startingColumn) * cellSize, (drawing.raw - startingRow) * cellSize, (drawing.column - startingColumn + 1) * cellSize, (drawing.raw - startingRow + 1) * cellSize);
            } else {
                mRect.set(drawing.column * cellSize, drawing.raw * cellSize, (drawing.column + 1) * cellSize, (drawing.raw + 1) * cellSize);
            }

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawRect(mRect, paint);
            paint.setColor(drawing.color);
            // The paint is left in SRC_OVER with the entry's colour.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            if (!drawing.isWrongFilled) canvas.drawRect(mRect, paint);
        }

        /**
         * Returns the shared list itself, which the next loadDrawing replaces.
         */
        @NotNull public final ArrayList<DrawingCell> getFillHistoryList() {
            return fillHistoryList;
        }

        // Throws a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // At the call site T is inferred as RuntimeException and the erased cast performs no
            // check, so the checked exception propagates undeclared. The method never returns
            // normally, which is why callers write throw sneakyThrow(e).
            throw (T) thrown;
        }
    }
}
