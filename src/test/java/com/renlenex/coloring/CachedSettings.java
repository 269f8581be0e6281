package com.renlenex.coloring;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Settings as the settings server would have sent them: the bundled settings.json with some values changed. */
final class CachedSettings {
    private CachedSettings() {
    }

    /** Writes the cache that SettingsManager reads before the bundled asset; each pair is a text and its replacement. */
    static void write(Context context, String... replacements) throws IOException {
        String settings = new String(Files.readAllBytes(new File("src/main/assets/settings.json").toPath()), StandardCharsets.UTF_8);
        for (int i = 0; i < replacements.length; i += 2) {
            if (!settings.contains(replacements[i])) throw new AssertionError("not in settings.json: " + replacements[i]);
            settings = settings.replace(replacements[i], replacements[i + 1]);
        }
        Files.write(new File(context.getFilesDir(), "settings_cache").toPath(), settings.getBytes(StandardCharsets.UTF_8));
    }
}
