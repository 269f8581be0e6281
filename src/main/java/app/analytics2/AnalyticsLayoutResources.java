/*
 * Groups integer identifiers as compile-time constants, each copied into any class that reads it,
 * so changing one means recompiling those classes.
 */
package app.analytics2;

public final class AnalyticsLayoutResources {
    /**
     * Shares its name with a field in AnalyticsIdResources that holds a different number; the two
     * are not interchangeable.
     */
    public static final int activity_analytics_settings = 2131427356;
    public static final int activity_experiments = 2131427358;
    public static final int activity_select_variant = 2131427360;
    public static final int experiment_item = 2131427386;
    public static final int notification_action = 2131427442;
    public static final int notification_action_tombstone = 2131427443;
    public static final int notification_template_custom_big = 2131427444;
    public static final int notification_template_icon_group = 2131427445;
    public static final int notification_template_part_chronometer = 2131427446;
    public static final int notification_template_part_time = 2131427447;
}
