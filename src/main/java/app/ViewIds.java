/*
 * Holds a flat table of 700 named int constants and no behaviour: nothing is computed, stored at
 * run time or called, so there is no data path, shared mutable state or call order to respect. The
 * values rise by one from 2131230720 to 2131231419 in the same order as the names sorted by
 * String.compareTo, that is by character code. So every value is distinct and equals 2131230720
 * plus the constant's zero-based position in the list. Each field is a compile-time constant, so
 * code that reads one gets the number copied in when that code is compiled.
 */
package app;

/**
 * Declared final so it cannot be subclassed; all members are static, so callers read them as
 * ViewIds.NAME without creating an object.
 */
public final class ViewIds {
    /**
     * First and smallest value; every later constant is this plus its distance down the list, e.g.
     * SHIFT sits seven places below and so equals 2131230720 + 7 = 2131230727.
     */
    public static final int ALT = 2131230720;
    public static final int BOTTOM_END = 2131230721;
    public static final int BOTTOM_START = 2131230722;
    /**
     * As constant expressions these can be case labels in a switch, and since no two values are
     * equal, a switch over several of them compiles without duplicate-label errors.
     */
    public static final int CTRL = 2131230723;
    public static final int FUNCTION = 2131230724;
    public static final int META = 2131230725;
    public static final int NO_DEBUG = 2131230726;
    public static final int SHIFT = 2131230727;
    public static final int SHOW_ALL = 2131230728;
    public static final int SHOW_PATH = 2131230729;
    public static final int SHOW_PROGRESS = 2131230730;
    public static final int SYM = 2131230731;
    public static final int TOP_END = 2131230732;
    public static final int TOP_START = 2131230733;
    /**
     * Lowercase names follow all uppercase ones because the order is by character code, where 'A'
     * to 'Z' (65 to 90) come before 'a' to 'z' (97 to 122); about_story carries the count on to
     * 2131230734, one above TOP_START.
     */
    public static final int about_story = 2131230734;
    public static final int accelerate = 2131230735;
    public static final int accessibility_action_clickable_span = 2131230736;
    public static final int accessibility_custom_action_0 = 2131230737;
    public static final int accessibility_custom_action_1 = 2131230738;
    /**
     * Numbered names are sorted as text, not as numbers, so _10 through _19 come before _2 and the
     * suffix does not predict the value: accessibility_custom_action_10 is 2131230739 while _2 is
     * 2131230749; look these up by name rather than computing from the suffix.
     */
    public static final int accessibility_custom_action_10 = 2131230739;
    public static final int accessibility_custom_action_11 = 2131230740;
    public static final int accessibility_custom_action_12 = 2131230741;
    public static final int accessibility_custom_action_13 = 2131230742;
    public static final int accessibility_custom_action_14 = 2131230743;
    public static final int accessibility_custom_action_15 = 2131230744;
    public static final int accessibility_custom_action_16 = 2131230745;
    public static final int accessibility_custom_action_17 = 2131230746;
    public static final int accessibility_custom_action_18 = 2131230747;
    public static final int accessibility_custom_action_19 = 2131230748;
    public static final int accessibility_custom_action_2 = 2131230749;
    public static final int accessibility_custom_action_20 = 2131230750;
    public static final int accessibility_custom_action_21 = 2131230751;
    public static final int accessibility_custom_action_22 = 2131230752;
    public static final int accessibility_custom_action_23 = 2131230753;
    public static final int accessibility_custom_action_24 = 2131230754;
    public static final int accessibility_custom_action_25 = 2131230755;
    public static final int accessibility_custom_action_26 = 2131230756;
    public static final int accessibility_custom_action_27 = 2131230757;
    public static final int accessibility_custom_action_28 = 2131230758;
    public static final int accessibility_custom_action_29 = 2131230759;
    public static final int accessibility_custom_action_3 = 2131230760;
    public static final int accessibility_custom_action_30 = 2131230761;
    public static final int accessibility_custom_action_31 = 2131230762;
    public static final int accessibility_custom_action_4 = 2131230763;
    public static final int accessibility_custom_action_5 = 2131230764;
    public static final int accessibility_custom_action_6 = 2131230765;
    public static final int accessibility_custom_action_7 = 2131230766;
    public static final int accessibility_custom_action_8 = 2131230767;
    public static final int accessibility_custom_action_9 = 2131230768;
    /**
     * A name that is a prefix of another sorts first, so action_bar (2131230769) comes just before
     * action_bar_activity_content (2131230770) and the rest of that family.
     */
    public static final int action_bar = 2131230769;
    public static final int action_bar_activity_content = 2131230770;
    public static final int action_bar_container = 2131230771;
    public static final int action_bar_root = 2131230772;
    public static final int action_bar_spinner = 2131230773;
    public static final int action_bar_subtitle = 2131230774;
    public static final int action_bar_title = 2131230775;
    public static final int action_cameraFragment_to_cameraTakenImagePreviewFragment = 2131230776;
    public static final int action_coloringFragment_to_shareFragment = 2131230777;
    public static final int action_container = 2131230778;
    public static final int action_context_bar = 2131230779;
    public static final int action_createFragment_to_cameraFragment = 2131230780;
    public static final int action_divider = 2131230781;
    public static final int action_drawingFragment_to_resizeFragment = 2131230782;
    public static final int action_drawingFragment_to_shareFragment = 2131230783;
    public static final int action_global_cameraFragment = 2131230784;
    public static final int action_global_coloringFragment = 2131230785;
    public static final int action_global_drawingFragment = 2131230786;
    public static final int action_global_onboardingFragment = 2131230787;
    public static final int action_global_storyDetailsFragment = 2131230788;
    public static final int action_global_subscriptionFragment = 2131230789;
    public static final int action_image = 2131230790;
    public static final int action_menu_divider = 2131230791;
    public static final int action_menu_presenter = 2131230792;
    public static final int action_mode_bar = 2131230793;
    public static final int action_mode_bar_stub = 2131230794;
    public static final int action_mode_close_button = 2131230795;
    public static final int action_onboardingFragment_to_libraryFragment = 2131230796;
    public static final int action_resizeFragment_to_drawingFragment = 2131230797;
    public static final int action_shareFragment_to_libraryFragment = 2131230798;
    public static final int action_shareFragment_to_myProjectsFragment = 2131230799;
    public static final int action_startFragment_to_forceUpdateFragment = 2131230800;
    public static final int action_storiesFragment_to_settingsFragment = 2131230801;
    public static final int action_storyDetailsFragment_to_shareFragment = 2131230802;
    public static final int action_storyDetailsFragment_to_videoPreviewActivity = 2131230803;
    public static final int action_text = 2131230804;
    public static final int actions = 2131230805;
    public static final int activity_analytics_settings = 2131230806;
    public static final int activity_chooser_view_content = 2131230807;
    public static final int add = 2131230808;
    public static final int adjust_height = 2131230809;
    public static final int adjust_width = 2131230810;
    public static final int advertising_id = 2131230811;
    public static final int alertTitle = 2131230812;
    public static final int aligned = 2131230813;
    public static final int all = 2131230814;
    public static final int always = 2131230815;
    public static final int analytics_enabled_checkbox = 2131230816;
    public static final int animateToEnd = 2131230817;
    public static final int animateToStart = 2131230818;
    public static final int animation_view = 2131230819;
    public static final int app_bar = 2131230820;
    public static final int arrow = 2131230821;
    public static final int asConfigured = 2131230822;
    public static final int async = 2131230823;
    public static final int auto = 2131230824;
    /**
     * autoComplete precedes automatic because 'C' (67) sorts below 'm' (109); the sort is
     * case-sensitive, so mixed-case names do not group by spelling alone.
     */
    public static final int autoComplete = 2131230825;
    public static final int autoCompleteToEnd = 2131230826;
    public static final int autoCompleteToStart = 2131230827;
    public static final int automatic = 2131230828;
    public static final int back_btn = 2131230829;
    public static final int back_from_subscription = 2131230830;
    /**
     * back_btn and back_from_subscription come before background because '_' (95) sorts below 'g'
     * (103).
     */
    public static final int background = 2131230831;
    public static final int background_switcher = 2131230832;
    public static final int banner_image = 2131230833;
    public static final int banner_recycler = 2131230834;
    public static final int barrier = 2131230835;
    public static final int baseline = 2131230836;
    public static final int beginOnFirstDraw = 2131230837;
    public static final int beginning = 2131230838;
    public static final int block_view = 2131230839;
    public static final int blocking = 2131230840;
    public static final int blur_view = 2131230841;
    public static final int bomb_animation_view = 2131230842;
    public static final int bottom = 2131230843;
    public static final int bottom_guideline = 2131230844;
    public static final int bottom_navigation = 2131230845;
    public static final int bottom_to_top = 2131230846;
    public static final int bounce = 2131230847;
    public static final int btn_apply = 2131230848;
    public static final int btn_back = 2131230849;
    public static final int btn_bomb = 2131230850;
    public static final int btn_cancel = 2131230851;
    public static final int btn_continue = 2131230852;
    public static final int btn_mode_settings = 2131230853;
    public static final int btn_music = 2131230854;
    public static final int btn_next = 2131230855;
    public static final int btn_play = 2131230856;
    public static final int btn_reset = 2131230857;
    public static final int btn_resize = 2131230858;
    public static final int btn_share = 2131230859;
    public static final int btn_story_card = 2131230860;
    /**
     * buttonPanel precedes button_instagram because 'P' (80) sorts below '_' (95); uppercase
     * letters sit below the underscore, which sits below lowercase letters.
     */
    public static final int buttonPanel = 2131230861;
    public static final int button_instagram = 2131230862;
    public static final int button_more = 2131230863;
    public static final int button_renlenex = 2131230864;
    public static final int button_save = 2131230865;
    public static final int buttons_container = 2131230866;
    public static final int cache_measures = 2131230867;
    /**
     * cameraFragment, cameraTakenImagePreviewFragment and camera_btn follow the same F, T, '_'
     * ordering, and camera_fragment two entries later is a separate constant, 2131230871 versus
     * 2131230868.
     */
    public static final int cameraFragment = 2131230868;
    public static final int cameraTakenImagePreviewFragment = 2131230869;
    public static final int camera_btn = 2131230870;
    public static final int camera_fragment = 2131230871;
    public static final int camera_preview_fragment = 2131230872;
    public static final int camera_taken_image_preview = 2131230873;
    public static final int camera_view = 2131230874;
    public static final int cancel_button = 2131230875;
    public static final int cancel_export = 2131230876;
    public static final int card = 2131230877;
    public static final int cardView = 2131230878;
    public static final int card_view = 2131230879;
    public static final int category_tab_layout = 2131230880;
    public static final int center = 2131230881;
    public static final int center_horizontal = 2131230882;
    public static final int center_vertical = 2131230883;
    public static final int centre_view = 2131230884;
    public static final int chain = 2131230885;
    public static final int chains = 2131230886;
    public static final int checkbox = 2131230887;
    public static final int checked = 2131230888;
    public static final int chip = 2131230889;
    /**
     * Digits (48 to 57) sort below '_' and all letters, so chip1 to chip3 fall between chip and
     * chip_group, at 2131230890 to 2131230892.
     */
    public static final int chip1 = 2131230890;
    public static final int chip2 = 2131230891;
    public static final int chip3 = 2131230892;
    public static final int chip_group = 2131230893;
    public static final int chooser_btn = 2131230894;
    public static final int chronometer = 2131230895;
    public static final int clear_text = 2131230896;
    public static final int clip_horizontal = 2131230897;
    public static final int clip_vertical = 2131230898;
    public static final int close_btn = 2131230899;
    public static final int collapseActionView = 2131230900;
    public static final int collapsing_toolbar = 2131230901;
    public static final int color_background = 2131230902;
    public static final int color_count_preview = 2131230903;
    public static final int color_list_view_pager = 2131230904;
    public static final int coloringFragment = 2131230905;
    public static final int coloring_view = 2131230906;
    public static final int colors_fragment_container = 2131230907;
    public static final int complete_text = 2131230908;
    public static final int completed_templates = 2131230909;
    public static final int completed_text = 2131230910;
    public static final int confirm_button = 2131230911;
    public static final int congratulations_text = 2131230912;
    public static final int connection_text = 2131230913;
    public static final int constraint_layout = 2131230914;
    public static final int container = 2131230915;
    public static final int content = 2131230916;
    public static final int contentPanel = 2131230917;
    public static final int continue_icon = 2131230918;
    public static final int continue_text = 2131230919;
    public static final int coordinator = 2131230920;
    public static final int cos = 2131230921;
    public static final int country_code = 2131230922;
    /**
     * createFragment (2131230923) and create_fragment (2131230924) differ only in spelling style
     * but hold different values, so substituting one for the other gives a different number.
     */
    public static final int createFragment = 2131230923;
    public static final int create_fragment = 2131230924;
    public static final int custom = 2131230925;
    public static final int customPanel = 2131230926;
    public static final int custom_coloring_view = 2131230927;
    public static final int cut = 2131230928;
    public static final int dark = 2131230929;
    public static final int dark_mode_label = 2131230930;
    public static final int dark_mode_switch = 2131230931;
    public static final int date_picker_actions = 2131230932;
    public static final int debug_mode_checkbox = 2131230933;
    public static final int decelerate = 2131230934;
    public static final int decelerateAndComplete = 2131230935;
    public static final int decor_content_parent = 2131230936;
    public static final int default_activity_button = 2131230937;
    public static final int delete_mask = 2131230938;
    public static final int delete_project_btn = 2131230939;
    public static final int delete_story_btn = 2131230940;
    public static final int delimiter_view_1 = 2131230941;
    public static final int delimiter_view_2 = 2131230942;
    public static final int deltaRelative = 2131230943;
    public static final int dependency_ordering = 2131230944;
    public static final int design_bottom_sheet = 2131230945;
    public static final int design_menu_item_action_area = 2131230946;
    public static final int design_menu_item_action_area_stub = 2131230947;
    public static final int design_menu_item_text = 2131230948;
    public static final int design_navigation_view = 2131230949;
    public static final int device_id = 2131230950;
    public static final int dialog_button = 2131230951;
    public static final int dimensions = 2131230952;
    public static final int direct = 2131230953;
    public static final int direct_send_mode_checkbox = 2131230954;
    public static final int disableHome = 2131230955;
    public static final int disablePostScroll = 2131230956;
    public static final int disableScroll = 2131230957;
    public static final int divider = 2131230958;
    public static final int done_btn = 2131230959;
    public static final int down = 2131230960;
    public static final int dragDown = 2131230961;
    public static final int dragEnd = 2131230962;
    public static final int dragLeft = 2131230963;
    public static final int dragRight = 2131230964;
    public static final int dragStart = 2131230965;
    public static final int dragUp = 2131230966;
    public static final int drawingFragment = 2131230967;
    public static final int drawing_btn = 2131230968;
    public static final int dropdown_menu = 2131230969;
    public static final int easeIn = 2131230970;
    public static final int easeInOut = 2131230971;
    public static final int easeOut = 2131230972;
    public static final int easy = 2131230973;
    public static final int edit_query = 2131230974;
    public static final int effectsview = 2131230975;
    public static final int empty_state_image = 2131230976;
    public static final int empty_state_text = 2131230977;
    public static final int empty_state_view = 2131230978;
    public static final int end = 2131230979;
    public static final int end_guideline = 2131230980;
    public static final int enterAlways = 2131230981;
    public static final int enterAlwaysCollapsed = 2131230982;
    public static final int events_flush_button = 2131230983;
    public static final int exitUntilCollapsed = 2131230984;
    public static final int expand_activities_button = 2131230985;
    public static final int expanded_menu = 2131230986;
    public static final int experiment = 2131230987;
    public static final int experiment_id = 2131230988;
    public static final int experiment_name = 2131230989;
    public static final int experiment_variant = 2131230990;
    public static final int experiments_button = 2131230991;
    public static final int experiments_count = 2131230992;
    public static final int experiments_list = 2131230993;
    public static final int export_video_text = 2131230994;
    public static final int fab_button = 2131230995;
    public static final int fab_expand_menu_button = 2131230996;
    public static final int fab_label = 2131230997;
    public static final int fade = 2131230998;
    public static final int fill = 2131230999;
    public static final int fill_color = 2131231000;
    public static final int fill_horizontal = 2131231001;
    public static final int fill_vertical = 2131231002;
    public static final int filled = 2131231003;
    public static final int fitToContents = 2131231004;
    public static final int fixed = 2131231005;
    public static final int flip = 2131231006;
    public static final int floating = 2131231007;
    public static final int forceUpdateFragment = 2131231008;
    public static final int force_free_card_container = 2131231009;
    public static final int force_free_card_description = 2131231010;
    public static final int forever = 2131231011;
    public static final int fragment_container = 2131231012;
    public static final int fragment_container_view_tag = 2131231013;
    public static final int free_icon = 2131231014;
    public static final int full_screen = 2131231015;
    public static final int full_screen_image = 2131231016;
    public static final int full_screen_video = 2131231017;
    public static final int ghost_view = 2131231018;
    public static final int ghost_view_holder = 2131231019;
    public static final int glide_custom_view_target_tag = 2131231020;
    public static final int gold_view = 2131231021;
    public static final int gone = 2131231022;
    public static final int graph = 2131231023;
    public static final int graph_wrap = 2131231024;
    public static final int group_divider = 2131231025;
    public static final int grouping = 2131231026;
    public static final int groups = 2131231027;
    public static final int hard = 2131231028;
    public static final int hardware = 2131231029;
    public static final int height = 2131231030;
    public static final int hideable = 2131231031;
    public static final int home = 2131231032;
    public static final int homeAsUp = 2131231033;
    public static final int honorRequest = 2131231034;
    public static final int host_fragment = 2131231035;
    public static final int hue_bar_view = 2131231036;
    public static final int icon = 2131231037;
    public static final int icon_frame = 2131231038;
    public static final int icon_group = 2131231039;
    public static final int icon_only = 2131231040;
    public static final int ifRoom = 2131231041;
    public static final int ignore = 2131231042;
    public static final int ignoreRequest = 2131231043;
    public static final int image = 2131231044;
    /**
     * imageView, imageView1 and imageView2 sit together, then image_banner, with image_view at
     * 2131231049 four places below imageView at 2131231045; these are distinct constants.
     */
    public static final int imageView = 2131231045;
    public static final int imageView1 = 2131231046;
    public static final int imageView2 = 2131231047;
    public static final int image_banner = 2131231048;
    public static final int image_view = 2131231049;
    public static final int info = 2131231050;
    public static final int inner_sub_title_text = 2131231051;
    public static final int invisible = 2131231052;
    public static final int italic = 2131231053;
    public static final int item_number = 2131231054;
    public static final int item_touch_helper_previous_elevation = 2131231055;
    public static final int jumpToEnd = 2131231056;
    public static final int jumpToStart = 2131231057;
    public static final int konfetti = 2131231058;
    public static final int labeled = 2131231059;
    public static final int largeLabel = 2131231060;
    public static final int layout = 2131231061;
    public static final int left = 2131231062;
    public static final int left_to_right = 2131231063;
    public static final int level = 2131231064;
    public static final int lib_version = 2131231065;
    public static final int libraryFragment = 2131231066;
    public static final int library_fragment_layout = 2131231067;
    public static final int light = 2131231068;
    public static final int line1 = 2131231069;
    public static final int line3 = 2131231070;
    public static final int linear = 2131231071;
    public static final int listMode = 2131231072;
    public static final int list_item = 2131231073;
    public static final int loading = 2131231074;
    public static final int lock_view = 2131231075;
    public static final int lottie_layer_name = 2131231076;
    public static final int lottie_view = 2131231077;
    public static final int main_layout = 2131231078;
    public static final int masked = 2131231079;
    public static final int message = 2131231080;
    public static final int message_text = 2131231081;
    public static final int middle = 2131231082;
    public static final int mini = 2131231083;
    public static final int month_grid = 2131231084;
    public static final int month_navigation_bar = 2131231085;
    public static final int month_navigation_fragment_toggle = 2131231086;
    public static final int month_navigation_next = 2131231087;
    public static final int month_navigation_previous = 2131231088;
    public static final int month_title = 2131231089;
    public static final int motion_base = 2131231090;
    /**
     * If a new name is added while keeping the sort order, every value after the insertion point
     * moves up by one; code compiled against the old table keeps its old copied numbers, so all
     * users must be recompiled together with this class.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131231091;
    public static final int mtrl_calendar_days_of_week = 2131231092;
    public static final int mtrl_calendar_frame = 2131231093;
    public static final int mtrl_calendar_main_pane = 2131231094;
    public static final int mtrl_calendar_months = 2131231095;
    public static final int mtrl_calendar_selection_frame = 2131231096;
    public static final int mtrl_calendar_text_input_frame = 2131231097;
    public static final int mtrl_calendar_year_selector_frame = 2131231098;
    public static final int mtrl_card_checked_layer_id = 2131231099;
    public static final int mtrl_child_content_container = 2131231100;
    public static final int mtrl_internal_children_alpha_tag = 2131231101;
    public static final int mtrl_motion_snapshot_view = 2131231102;
    public static final int mtrl_picker_fullscreen = 2131231103;
    public static final int mtrl_picker_header = 2131231104;
    public static final int mtrl_picker_header_selection_text = 2131231105;
    public static final int mtrl_picker_header_title_and_selection = 2131231106;
    public static final int mtrl_picker_header_toggle = 2131231107;
    public static final int mtrl_picker_text_input_date = 2131231108;
    public static final int mtrl_picker_text_input_range_end = 2131231109;
    public static final int mtrl_picker_text_input_range_start = 2131231110;
    public static final int mtrl_picker_title_text = 2131231111;
    public static final int multiply = 2131231112;
    public static final int music_recycler = 2131231113;
    public static final int music_section_title = 2131231114;
    public static final int myProjectsFragment = 2131231115;
    public static final int my_project_tab = 2131231116;
    public static final int my_projects_fragment_layout = 2131231117;
    public static final int nav_controller_view_tag = 2131231118;
    public static final int nav_graph = 2131231119;
    public static final int nav_host_fragment_container = 2131231120;
    public static final int navigation_header_container = 2131231121;
    public static final int network_monitoing_flush_button = 2131231122;
    public static final int network_monitoring_enabled_checkbox = 2131231123;
    public static final int never = 2131231124;
    public static final int new_icon = 2131231125;
    public static final int noScroll = 2131231126;
    public static final int no_internet = 2131231127;
    public static final int none = 2131231128;
    public static final int normal = 2131231129;
    public static final int notification_background = 2131231130;
    public static final int notification_main_column = 2131231131;
    public static final int notification_main_column_container = 2131231132;
    public static final int off = 2131231133;
    public static final int ok_choose_size = 2131231134;
    public static final int on = 2131231135;
    public static final int onboarding_arrow_view = 2131231136;
    public static final int onboarding_fragment_container = 2131231137;
    public static final int onboarding_konfetti = 2131231138;
    public static final int onboarding_loading_video_view = 2131231139;
    public static final int onboarding_placeholder = 2131231140;
    public static final int onboarding_text_1 = 2131231141;
    public static final int onboarding_text_2 = 2131231142;
    public static final int onboarding_text_3 = 2131231143;
    public static final int outer_sub_title_text = 2131231144;
    public static final int outline = 2131231145;
    public static final int packed = 2131231146;
    public static final int paid_icon = 2131231147;
    public static final int parallax = 2131231148;
    public static final int parent = 2131231149;
    public static final int parentPanel = 2131231150;
    public static final int parentRelative = 2131231151;
    public static final int parent_matrix = 2131231152;
    public static final int password_toggle = 2131231153;
    public static final int path = 2131231154;
    public static final int pathRelative = 2131231155;
    public static final int peekHeight = 2131231156;
    public static final int percent = 2131231157;
    public static final int picker_container = 2131231158;
    public static final int picker_icon = 2131231159;
    public static final int picker_preview_button = 2131231160;
    public static final int pin = 2131231161;
    public static final int pixelate_seekbar = 2131231162;
    public static final int play_button = 2131231163;
    public static final int play_button_container = 2131231164;
    public static final int position = 2131231165;
    public static final int postLayout = 2131231166;
    public static final int preview_container = 2131231167;
    public static final int privacy_btn = 2131231168;
    public static final int progress = 2131231169;
    /**
     * progress, progressBar and progress_bar are three distinct values, 2131231169, 2131231170 and
     * 2131231171, ordered so by 'B' (66) below '_' (95).
     */
    public static final int progressBar = 2131231170;
    public static final int progress_bar = 2131231171;
    public static final int progress_circular = 2131231172;
    public static final int progress_horizontal = 2131231173;
    public static final int radial = 2131231174;
    public static final int radio = 2131231175;
    public static final int ratio = 2131231176;
    public static final int real_app_bar = 2131231177;
    public static final int rectangles = 2131231178;
    public static final int recycler_view = 2131231179;
    public static final int request_debug_mode_checkbox = 2131231180;
    public static final int reset = 2131231181;
    public static final int resizeFragment = 2131231182;
    public static final int resize_view = 2131231183;
    public static final int restart = 2131231184;
    public static final int retake_btn = 2131231185;
    public static final int reverse = 2131231186;
    public static final int reverseSawtooth = 2131231187;
    public static final int ribbon = 2131231188;
    public static final int right = 2131231189;
    public static final int right_icon = 2131231190;
    public static final int right_side = 2131231191;
    public static final int right_to_left = 2131231192;
    public static final int root = 2131231193;
    public static final int root_view = 2131231194;
    public static final int rounded = 2131231195;
    public static final int row_index_key = 2131231196;
    public static final int saturation_bar_view = 2131231197;
    public static final int save_button_container = 2131231198;
    public static final int save_image = 2131231199;
    public static final int save_non_transition_alpha = 2131231200;
    public static final int save_overlay_view = 2131231201;
    public static final int save_video = 2131231202;
    public static final int saved_text = 2131231203;
    public static final int sawtooth = 2131231204;
    public static final int scale = 2131231205;
    public static final int screen = 2131231206;
    public static final int scroll = 2131231207;
    public static final int scrollIndicatorDown = 2131231208;
    public static final int scrollIndicatorUp = 2131231209;
    /**
     * scrollIndicatorDown, scrollIndicatorUp, scrollView, scroll_view and then scrollable show the
     * full ordering: uppercase letters, then '_', then lowercase; scrollView (2131231210) and
     * scroll_view (2131231211) are separate constants.
     */
    public static final int scrollView = 2131231210;
    public static final int scroll_view = 2131231211;
    public static final int scrollable = 2131231212;
    public static final int search = 2131231213;
    public static final int search_badge = 2131231214;
    public static final int search_bar = 2131231215;
    public static final int search_button = 2131231216;
    public static final int search_close_btn = 2131231217;
    public static final int search_edit_frame = 2131231218;
    public static final int search_go_btn = 2131231219;
    public static final int search_mag_icon = 2131231220;
    public static final int search_plate = 2131231221;
    public static final int search_src_text = 2131231222;
    public static final int search_voice_btn = 2131231223;
    public static final int seekbar = 2131231224;
    public static final int seekbar_value = 2131231225;
    public static final int segments = 2131231226;
    public static final int select_dialog_listview = 2131231227;
    public static final int selected = 2131231228;
    public static final int selected_color_mask = 2131231229;
    public static final int selected_mask = 2131231230;
    public static final int send_report = 2131231231;
    public static final int settingsFragment = 2131231232;
    public static final int settings_btn = 2131231233;
    public static final int settings_preprod = 2131231234;
    public static final int settings_submit_button = 2131231235;
    public static final int settings_url = 2131231236;
    public static final int shareFragment = 2131231237;
    public static final int share_settings_button = 2131231238;
    public static final int shortcut = 2131231239;
    public static final int showCustom = 2131231240;
    public static final int showHome = 2131231241;
    public static final int showTitle = 2131231242;
    public static final int sin = 2131231243;
    public static final int single_finger_coloring_label = 2131231244;
    public static final int single_finger_coloring_switch = 2131231245;
    public static final int size_preview = 2131231246;
    public static final int skip = 2131231247;
    public static final int skipCollapsed = 2131231248;
    public static final int skip_btn = 2131231249;
    public static final int slide = 2131231250;
    public static final int smallLabel = 2131231251;
    public static final int snackbar_action = 2131231252;
    public static final int snackbar_text = 2131231253;
    public static final int snap = 2131231254;
    public static final int snapMargins = 2131231255;
    public static final int software = 2131231256;
    public static final int sound_name = 2131231257;
    public static final int sounds_recycler = 2131231258;
    public static final int sounds_section_title = 2131231259;
    public static final int spacer = 2131231260;
    public static final int spinner = 2131231261;
    public static final int spline = 2131231262;
    public static final int split_action_bar = 2131231263;
    public static final int spread = 2131231264;
    public static final int spread_inside = 2131231265;
    public static final int square = 2131231266;
    public static final int src_atop = 2131231267;
    public static final int src_in = 2131231268;
    public static final int src_over = 2131231269;
    public static final int standard = 2131231270;
    public static final int star_1 = 2131231271;
    public static final int star_2 = 2131231272;
    public static final int star_3 = 2131231273;
    public static final int star_4 = 2131231274;
    public static final int star_5 = 2131231275;
    public static final int star_group = 2131231276;
    public static final int start = 2131231277;
    public static final int startFragment = 2131231278;
    public static final int startHorizontal = 2131231279;
    public static final int startVertical = 2131231280;
    public static final int start_guideline = 2131231281;
    public static final int staticLayout = 2131231282;
    public static final int staticPostLayout = 2131231283;
    public static final int step_action_view = 2131231284;
    public static final int step_name_view = 2131231285;
    public static final int stop = 2131231286;
    public static final int storiesFragment = 2131231287;
    public static final int stories_fragment_layout = 2131231288;
    public static final int stories_rec_view = 2131231289;
    public static final int stories_recycler = 2131231290;
    public static final int stories_ribbon = 2131231291;
    public static final int storyDetailsFragment = 2131231292;
    public static final int story_background = 2131231293;
    public static final int story_card_container = 2131231294;
    public static final int story_lock_video_background = 2131231295;
    public static final int story_name = 2131231296;
    public static final int story_new_icon = 2131231297;
    public static final int story_preview = 2131231298;
    public static final int story_scroll_view = 2131231299;
    public static final int story_subtitle = 2131231300;
    public static final int story_temp_rec_view = 2131231301;
    public static final int story_template_preview = 2131231302;
    public static final int story_title = 2131231303;
    public static final int story_video_prev = 2131231304;
    public static final int stretch = 2131231305;
    public static final int sub_title = 2131231306;
    public static final int submenuarrow = 2131231307;
    public static final int submit_area = 2131231308;
    public static final int subscribe_button = 2131231309;
    public static final int subscribe_button_background_view = 2131231310;
    public static final int subscribe_icon = 2131231311;
    public static final int subscriptionFragment = 2131231312;
    public static final int subscription_fragment = 2131231313;
    public static final int subscription_shimmer_view = 2131231314;
    public static final int subtitle_text = 2131231315;
    public static final int switchWidget = 2131231316;
    public static final int switch_camera = 2131231317;
    public static final int system_setting_label = 2131231318;
    public static final int system_settings_switch = 2131231319;
    public static final int tabMode = 2131231320;
    public static final int tag_accessibility_actions = 2131231321;
    public static final int tag_accessibility_clickable_spans = 2131231322;
    public static final int tag_accessibility_heading = 2131231323;
    public static final int tag_accessibility_pane_title = 2131231324;
    public static final int tag_screen_reader_focusable = 2131231325;
    public static final int tag_transition_group = 2131231326;
    public static final int tag_unhandled_key_event_manager = 2131231327;
    public static final int tag_unhandled_key_listeners = 2131231328;
    public static final int take_picture = 2131231329;
    public static final int template_preview = 2131231330;
    public static final int template_rec_view = 2131231331;
    public static final int templates_view_pager = 2131231332;
    public static final int terms_and_offline_container = 2131231333;
    public static final int terms_btn = 2131231334;
    public static final int terms_layout = 2131231335;
    public static final int terms_text = 2131231336;
    public static final int test_checkbox_android_button_tint = 2131231337;
    public static final int test_checkbox_app_button_tint = 2131231338;
    public static final int test_radiobutton_android_button_tint = 2131231339;
    public static final int test_radiobutton_app_button_tint = 2131231340;
    public static final int text = 2131231341;
    /**
     * text2 precedes textEnd because '2' (50) sorts below 'E' (69), and textView through textView4
     * come before text_container for the same reason, 'V' (86) below '_' (95).
     */
    public static final int text2 = 2131231342;
    public static final int textEnd = 2131231343;
    public static final int textSpacerNoButtons = 2131231344;
    public static final int textSpacerNoTitle = 2131231345;
    public static final int textStart = 2131231346;
    public static final int textView = 2131231347;
    public static final int textView2 = 2131231348;
    public static final int textView3 = 2131231349;
    public static final int textView4 = 2131231350;
    public static final int text_container = 2131231351;
    public static final int text_input_end_icon = 2131231352;
    public static final int text_input_start_icon = 2131231353;
    public static final int text_view_layout = 2131231354;
    public static final int textinput_counter = 2131231355;
    public static final int textinput_error = 2131231356;
    public static final int textinput_helper_text = 2131231357;
    public static final int textinput_placeholder = 2131231358;
    public static final int textinput_prefix_text = 2131231359;
    public static final int textinput_suffix_text = 2131231360;
    public static final int time = 2131231361;
    public static final int title = 2131231362;
    public static final int titleDividerNoCustom = 2131231363;
    public static final int title_template = 2131231364;
    public static final int title_text = 2131231365;
    public static final int toggle = 2131231366;
    public static final int tool_tip_icon = 2131231367;
    public static final int tool_tip_sub_title = 2131231368;
    public static final int tool_tip_title = 2131231369;
    public static final int toolbar = 2131231370;
    public static final int toolbar_label = 2131231371;
    public static final int top = 2131231372;
    public static final int topPanel = 2131231373;
    public static final int top_guideline = 2131231374;
    public static final int top_to_bottom = 2131231375;
    public static final int top_toolbar = 2131231376;
    public static final int top_view = 2131231377;
    public static final int touch_handler_view = 2131231378;
    public static final int touch_outside = 2131231379;
    public static final int transitionToEnd = 2131231380;
    public static final int transitionToStart = 2131231381;
    public static final int transition_current_scene = 2131231382;
    public static final int transition_layout_save = 2131231383;
    public static final int transition_position = 2131231384;
    public static final int transition_scene_layoutid_cache = 2131231385;
    public static final int transition_transform = 2131231386;
    public static final int triangle = 2131231387;
    public static final int unchecked = 2131231388;
    public static final int uniform = 2131231389;
    public static final int unlabeled = 2131231390;
    public static final int up = 2131231391;
    public static final int update_button = 2131231392;
    public static final int useLogo = 2131231393;
    public static final int use_btn = 2131231394;
    public static final int user_id = 2131231395;
    public static final int value_bar_view = 2131231396;
    public static final int variants_list = 2131231397;
    public static final int vibration_label = 2131231398;
    public static final int vibration_switch = 2131231399;
    public static final int videoPreviewActivity = 2131231400;
    public static final int video_banner = 2131231401;
    public static final int video_close_btn = 2131231402;
    public static final int video_container = 2131231403;
    public static final int video_preview = 2131231404;
    public static final int video_progress = 2131231405;
    public static final int view = 2131231406;
    public static final int view_offset_helper = 2131231407;
    public static final int viewpager_indicator = 2131231408;
    public static final int viewpager_indicator_container = 2131231409;
    public static final int visible = 2131231410;
    public static final int visible_removing_fragment_view_tag = 2131231411;
    public static final int wide = 2131231412;
    public static final int width = 2131231413;
    public static final int withText = 2131231414;
    public static final int withinBounds = 2131231415;
    public static final int wrap = 2131231416;
    public static final int wrap_content = 2131231417;
    public static final int your_mission = 2131231418;
    /**
     * Last and largest value: 2131231419 = 2131230720 + 699, so there are 700 constants in all; it
     * stays below Integer.MAX_VALUE (2147483647), so int leaves room for more entries above it.
     */
    public static final int zero_corner_chip = 2131231419;
}
