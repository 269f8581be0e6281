/*
 * Holds integer identifiers that other code reads, mostly to look up views and tags. There are two
 * kinds of field. Fields with an initializer on their own line are compile-time constants, which
 * javac copies into each class that reads them. The blank finals are assigned in the static
 * initializer when the class loads, and are read from this class at run time. A changed number
 * therefore reaches readers of the first kind only after those readers are recompiled.
 */
package app.analytics2;

public final class AnalyticsIdResources {
    /**
     * A constant-expression initializer makes this a compile-time constant, so it can be used as a
     * switch case label. The fields assigned in the static block cannot.
     */
    public static final int action_container = 2131230778;
    public static final int action_divider = 2131230781;
    public static final int action_image = 2131230790;
    public static final int action_text = 2131230804;
    public static final int actions = 2131230805;
    /**
     * The same name exists in AnalyticsLayoutResources with a different number, so a caller must
     * pick the class that matches the kind of lookup it makes.
     */
    public static final int activity_analytics_settings = 2131230806;
    public static final int adjust_height = 2131230809;
    public static final int adjust_width = 2131230810;
    /**
     * This is a blank final: its declaration has no value, and it gets its single assignment in
     * the static block below. Java rejects the class if such a field is left unassigned or is
     * assigned twice.
     */
    public static final int advertising_id;
    public static final int analytics_enabled_checkbox;
    public static final int async = 2131230823;
    public static final int auto = 2131230824;
    public static final int blocking = 2131230840;
    public static final int bottom = 2131230843;
    public static final int chronometer = 2131230895;
    public static final int country_code;
    public static final int dark = 2131230929;
    public static final int debug_mode_checkbox;
    public static final int device_id;
    public static final int direct_send_mode_checkbox;
    public static final int end = 2131230979;
    public static final int events_flush_button;
    public static final int experiment = 2131230987;
    public static final int experiment_id;
    public static final int experiment_name;
    public static final int experiment_variant;
    public static final int experiments_button;
    public static final int experiments_count;
    public static final int experiments_list;
    public static final int forever = 2131231011;
    public static final int icon = 2131231037;
    public static final int icon_group = 2131231039;
    public static final int icon_only = 2131231040;
    public static final int info = 2131231050;
    public static final int italic = 2131231053;
    public static final int left = 2131231062;
    public static final int lib_version;
    public static final int light = 2131231068;
    public static final int line1 = 2131231069;
    public static final int line3 = 2131231070;
    public static final int network_monitoing_flush_button;
    public static final int network_monitoring_enabled_checkbox;
    public static final int none = 2131231128;
    public static final int normal = 2131231129;
    public static final int notification_background = 2131231130;
    public static final int notification_main_column = 2131231131;
    public static final int notification_main_column_container = 2131231132;
    public static final int progressBar;
    public static final int request_debug_mode_checkbox;
    public static final int reset;
    public static final int right = 2131231189;
    public static final int right_icon = 2131231190;
    public static final int right_side = 2131231191;
    public static final int search;
    public static final int segments;
    public static final int settings_preprod;
    public static final int settings_submit_button;
    public static final int settings_url;
    public static final int share_settings_button;
    public static final int standard = 2131231270;
    public static final int start = 2131231277;
    public static final int tag_transition_group = 2131231326;
    public static final int tag_unhandled_key_event_manager = 2131231327;
    public static final int tag_unhandled_key_listeners = 2131231328;
    public static final int text = 2131231341;
    public static final int text2 = 2131231342;
    public static final int time = 2131231361;
    public static final int title = 2131231362;
    public static final int top = 2131231372;
    public static final int user_id;
    public static final int variants_list;
    public static final int wide = 2131231412;

    static {
        // Each blank final declared above is assigned exactly once here, when the class is
        // initialized. A field added above without an initializer needs a matching line here. A
        // field that gains an initializer above must lose its line here, or the class will not
        // compile.
        advertising_id = 2131230811;
        analytics_enabled_checkbox = 2131230816;
        country_code = 2131230922;
        debug_mode_checkbox = 2131230933;
        device_id = 2131230950;
        direct_send_mode_checkbox = 2131230954;
        events_flush_button = 2131230983;
        experiment_id = 2131230988;
        experiment_name = 2131230989;
        experiment_variant = 2131230990;
        experiments_button = 2131230991;
        experiments_count = 2131230992;
        experiments_list = 2131230993;
        lib_version = 2131231065;
        network_monitoing_flush_button = 2131231122;
        network_monitoring_enabled_checkbox = 2131231123;
        progressBar = 2131231170;
        request_debug_mode_checkbox = 2131231180;
        reset = 2131231181;
        search = 2131231213;
        segments = 2131231226;
        settings_preprod = 2131231234;
        settings_submit_button = 2131231235;
        settings_url = 2131231236;
        share_settings_button = 2131231238;
        user_id = 2131231395;
        variants_list = 2131231397;
    }
}
