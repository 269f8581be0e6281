/*
 * Rebuilds a coloring fragment's color map from its saved project JSON when the colors preview
 * asks for a restore. It then pushes the map to the coloring view, the preview fragment and the
 * history, in that order.
 */
package app.coloring.ui;

import android.graphics.Color;

import com.renlenex.coloring.fragment.ColoringFragment;
import com.renlenex.coloring.view.ColoringView;

import app.ViewIds;
import app.template.model.BaseProject;
import app.template.model.ColorPair;

import java.io.File;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ColoringDataLoader implements ColorsPreviewFragment.RestoreListener {
    public final ColoringFragment fragment;

    public ColoringDataLoader(ColoringFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRestore() {
        ColoringFragment fragment = this.fragment;
        // With no saved JSON nothing is touched, so the current colors stay as they are.
        if (fragment.projectJson == null) {
            return;
        }
        fragment.colorMap.clear();
        BaseProject template = fragment.template;
        // Deletes the saved colors file before reading. new File throws NullPointerException on a
        // null path, so template and its colorsPath must be set here.
        new File(template != null ? template.colorsPath : null).delete();
        // A missing key or a wrong type throws JSONException, which ends the loop. Entries already
        // put stay in the map, and the rest of the method still runs.
        try {
            JSONArray colorArray = null;
            JSONObject json = fragment.projectJson;
            if (json != null) {
                colorArray = json.getJSONArray("colors");
            }
            int colorsLength = colorArray != null ? colorArray.length() : 0;

            JSONObject colorObj = null;
            for (int i = 0; i < colorsLength; i++) {
                int number = 0;
                if (colorArray != null) {
                    colorObj = colorArray.getJSONObject(i);
                }
                if (colorObj != null) {
                    number = colorObj.getInt("number");
                }
                if (colorObj != null) {
                    Map<Integer, ColorPair> colorMap = fragment.colorMap;
                    String primaryColor = colorObj.getString("color");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(primaryColor, "color.getString(\"color\")");
                    String secondaryColor = colorObj.getString("defaultColor");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(secondaryColor, "color.getString(\"defaultColor\")");
                    // Entries are keyed by number, so a repeated number keeps only its last entry.
                    colorMap.put(number, new ColorPair(number, primaryColor, secondaryColor));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((ColoringView) fragment.findCachedView(ViewIds.coloring_view)).setColorMap(fragment.colorMap);
        int mapSize = fragment.colorMap.size();
        // Numbers 1 through the map size get their color, so keys are expected to run from 1
        // without gaps. With keys 1, 2 and 4 the size is 3: number 3 is painted Color.WHITE and
        // number 4 is never set.
        if (1 <= mapSize) {
            int number = 1;
            while (true) {
                ((ColoringView) fragment.findCachedView(ViewIds.coloring_view)).collectNumberItems(number);
                ColoringView coloringView = (ColoringView) fragment.findCachedView(ViewIds.coloring_view);
                ColorPair colorPair = fragment.colorMap.get(number);
                int color = colorPair != null ? colorPair.primaryColor : Color.WHITE;
                coloringView.setNumberColor(color, number);
                if (number == mapSize) {
                    break;
                }
                number += 1;
            }
        }
        ColorsPreviewFragment colorsPreviewFragment = fragment.colorsPreviewFragment;
        // The preview fragment is required at this point. If it is unset,
        // UninitializedPropertyAccessException is thrown and the history is not synced.
        if (colorsPreviewFragment == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("colorsPreviewFragment");
            throw null;
        }
        colorsPreviewFragment.setColorsById(fragment.colorMap);
        fragment.syncHistoryColors();
        // Cleared last, after the history has been resynced from the restored map.
        fragment.historyDirty = false;
    }
}
