/*
 * Turns a bitmap into a numbered palette JSON file. Pixels are scanned row by row: the value 0 is
 * empty, and any other color joins the palette unless it lies within squared RGB distance 25 of a
 * listed color, in which case it is snapped to that color. The output holds "colors", one entry
 * per palette color with a 1-based number, a hex color and a gray defaultColor, and "arrays", one
 * row of palette numbers per bitmap row, with -1 for empty pixels. The path overload decodes the
 * template file first.
 */
package app.coloring.analytics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PaletteExporter {
   /**
    * Both export methods are instance methods of this single Companion object, reached as
    * PaletteExporter.companion.
    */
   public static final PaletteExporter.Companion companion = new PaletteExporter.Companion(null);

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
      }

      public final void exportPalette(Bitmap bitmap, String palettePath) {
         try {
            ArrayList<Integer> colors = new ArrayList<>();
            JSONObject origJson = new JSONObject();
            JSONArray colorsJson = new JSONArray();
            JSONArray rowsJson = new JSONArray();
            int height = bitmap.getHeight();
            for (int y = 0; y < height; y++) {
               JSONArray rowJson = new JSONArray();
               int width = bitmap.getWidth();
               for (int x = 0; x < width; x++) {
                  int pixel = bitmap.getPixel(x, y);
                  // Only the exact value 0 counts as empty; a transparent pixel with any nonzero
                  // channel is treated as a color, and alpha plays no part in the distance test.
                  if (pixel != 0) {
                     // a color counts as known when it lies within a distance of 5 of a listed color
                     boolean known;
                     if (colors.isEmpty()) {
                        known = false;
                     } else if (colors.contains(pixel)) {
                        known = true;
                     } else {
                        known = false;
                        int red = Color.red(pixel);
                        int green = Color.green(pixel);
                        int blue = Color.blue(pixel);
                        for (Integer color : colors) {
                           // Squared distance avoids a square root: for a listed 0xFF102030 and a
                           // pixel 0xFF132430 the channels differ by 3, 4 and 0, giving 9 + 16 =
                           // 25, so the pixel counts as known.
                           double distance = Math.pow(red - Color.red(color), 2.0) + Math.pow(green - Color.green(color), 2.0) + Math.pow(blue - Color.blue(color), 2.0);
                           if (distance <= 25) {
                              known = true;
                              break;
                           }
                        }
                     }

                     if (!known) {
                        colors.add(pixel);
                     } else if (!colors.contains(pixel)) {
                        // snap the pixel to the first listed color close to it
                        int red = Color.red(pixel);
                        int green = Color.green(pixel);
                        int blue = Color.blue(pixel);
                        // This loop repeats the test from the known check, so it always finds a
                        // match, and the pixel takes the first listed color in range rather than
                        // the nearest.
                        for (Integer color : colors) {
                           double distance = Math.pow(red - Color.red(color), 2.0) + Math.pow(green - Color.green(color), 2.0) + Math.pow(blue - Color.blue(color), 2.0);
                           if (distance <= 25) {
                              pixel = color;
                              break;
                           }
                        }
                     }
                  }

                  // Every nonzero pixel is now in the list, so indexOf is at least 0 and stored
                  // numbers start at 1; -1 marks empty pixels.
                  rowJson.put(pixel == 0 ? -1 : colors.indexOf(pixel) + 1);
               }

               rowsJson.put(rowJson);
            }

            int size = colors.size();
            for (int index = 0; index < size; index++) {
               JSONObject colorJson = new JSONObject();
               colorJson.put("number", index + 1);
               // Masking with 0xFFFFFF drops alpha, so the string is always six hex digits.
               colorJson.put("color", String.format("#%06X", colors.get(index) & 0xFFFFFF));
               int color = colors.get(index);
               int red = Color.red(color);
               int green = Color.green(color);
               int blue = Color.blue(color);
               int alpha = Color.alpha(color);
               int max = Math.max(Math.max(red, green), blue);
               // Lightness is the integer mean of the largest and smallest channel: for red 200,
               // green 100 and blue 50 it is (50 + 200) / 2 = 125, giving defaultColor #7D7D7D
               // once alpha is masked off.
               int lightness = (Math.min(Math.min(red, green), blue) + max) / 2;
               colorJson.put("defaultColor", String.format("#%06X", Color.argb(alpha, lightness, lightness, lightness) & 0xFFFFFF));
               colorsJson.put(colorJson);
            }

            File file = new File(palettePath);
            if (!file.getParentFile().exists()) {
               file.getParentFile().mkdirs();
            }

            origJson.put("colors", colorsJson);
            origJson.put("arrays", rowsJson);
            String text = origJson.toString();
            Charset charset = Charsets.UTF_8;
            byte[] bytes = text.getBytes(charset);
            FileOutputStream stream = new FileOutputStream(file);
            // The stream is closed on both paths: on a write failure closeFinally runs with the
            // error before it propagates, otherwise after the write completes.
            try {
               stream.write(bytes);
            } catch (Throwable error) {
               try {
                  throw error;
               } finally {
                  CloseableKt.closeFinally(stream, error);
               }
            }

            CloseableKt.closeFinally((Closeable) stream, (Throwable) null);
         } catch (Throwable thrown) {
            // Rethrows any failure, including checked IO or JSON exceptions, without wrapping,
            // though the method declares none.
            throw rethrow(thrown);
         }
      }

      public final void exportPalette(String templatePath, String palettePath) {
         // If either path is null, nothing is read or written.
         if (templatePath != null && palettePath != null) {
            Bitmap templateBitmap = BitmapFactory.decodeFile(templatePath);
            this.exportPalette(templateBitmap, palettePath);
         }
      }

      // rethrows checked exceptions without declaring them
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
