/*
 * Loads a cached screen's text from the app cache directory under Analytics/Screens and returns it
 * as one string. Any read or open failure is logged, and the method then returns null.
 */
package analytics.cache;

import android.content.Context;

import app.analytics.util.DeviceInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ScreenCache {

    /**
     * The file name is built as "screens_" + screenName + ".txt", so the screen name "home" reads
     * screens_home.txt; a null name yields screens_null.txt.
     */
    public static String readScreen(Context context, String screenName) {
        String screensPath = context.getCacheDir().getAbsolutePath() + "/Analytics/Screens";
        String output = null;
        File screensFile = new File(screensPath, "screens_" + screenName + ".txt");
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        try {
            inputStream = new FileInputStream(screensFile);
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder inputBuffer = new StringBuilder();
            String eachline;
            // Lines are appended with no separator, so a file holding "a", then "b", returns "ab".
            // An empty file returns "" rather than null.
            while ((eachline = bufferedReader.readLine()) != null) {
                inputBuffer.append(eachline);
            }
            output = inputBuffer.toString();
        } catch (IOException ioException) {
            // FileNotFoundException is an IOException, so a missing file lands here and output
            // stays null.
            DeviceInfo.logDebug("h.a.c.t.h", (Object) ioException.toString());
        } finally {
            // Closing runs whether or not the read succeeded; a close failure is only logged and
            // does not change the returned value.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStreamReader != null) {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ioException) {
                DeviceInfo.logDebug("h.a.c.t.h", (Object) ioException.toString());
            }
        }
        return output;
    }
}
