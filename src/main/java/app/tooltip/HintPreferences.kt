package app.tooltip

import android.content.Context
import app.tooltip2.TooltipGeneralData

/**
 * The tooltip counters: for each tooltip id, how many more views pass before it shows (0 shows it,
 * -1 never again). A tips_settings version that differs from the stored one starts them afresh.
 */
object HintPreferences {
    private const val FILE = "tooltip_counters"
    private const val VERSION = "tips_settings_version"

    fun save(context: Context, data: TooltipGeneralData?) {
        val preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)
        if (data == null || preferences.getInt(VERSION, -1) == data.version) return
        preferences.edit().clear().putInt(VERSION, data.version).apply()
    }

    /** The counters by tooltip id. */
    fun load(context: Context): MutableMap<String, Int> =
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).all
            .filter { it.key != VERSION && it.value is Int }
            .mapValuesTo(HashMap()) { it.value as Int }

    fun save(context: Context, counters: Map<String, Int>) {
        val editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
        counters.forEach { (id, count) -> editor.putInt(id, count) }
        editor.apply()
    }
}
