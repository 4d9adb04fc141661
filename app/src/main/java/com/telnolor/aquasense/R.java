package com.telnolor.aquasense;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static int com_google_android_gms_fonts_certs = 0x7f030000;

    public static int com_google_android_gms_fonts_certs_dev = 0x7f030001;

    public static int com_google_android_gms_fonts_certs_prod = 0x7f030002;
  }

  public static final class color {
    private color() {}

    public static int black = 0x7f050002;

    public static int purple_200 = 0x7f050007;

    public static int purple_500 = 0x7f050008;

    public static int purple_700 = 0x7f050009;

    public static int teal_200 = 0x7f05000a;

    public static int teal_700 = 0x7f05000b;

    public static int white = 0x7f05000e;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_action_name = 0x7f070002;

    public static int ic_data_off = 0x7f070009;

    public static int ic_data_on = 0x7f07000a;

    public static int ic_home_off = 0x7f07000b;

    public static int ic_home_on = 0x7f07000c;

    public static int ic_launcher_background = 0x7f07000d;

    public static int ic_launcher_foreground = 0x7f07000e;

    public static int ic_profile_off = 0x7f07000f;

    public static int ic_profile_on = 0x7f070010;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0b0000;

    public static int ic_launcher_foreground = 0x7f0b0001;

    public static int ic_launcher_round = 0x7f0b0002;
  }

  public static final class string {
    private string() {}

    public static int action_cannot_be_undone = 0x7f0c0000;

    public static int add_fish_form_title = 0x7f0c0001;

    public static int add_fish_nav = 0x7f0c0002;

    public static int add_fish_title = 0x7f0c0003;

    public static int add_tank_nav = 0x7f0c0004;

    public static int add_tank_title = 0x7f0c0005;

    public static int age_label = 0x7f0c0006;

    public static int age_placeholder = 0x7f0c0007;

    public static int age_validation = 0x7f0c0008;

    public static int ai_alert = 0x7f0c0009;

    public static int ai_alert_no_ia = 0x7f0c000a;

    public static int ai_crisis_no_ia = 0x7f0c000b;

    public static int ai_critical = 0x7f0c000c;

    public static int ai_loading = 0x7f0c000d;

    public static int ai_normal = 0x7f0c000e;

    public static int ai_normal_no_ia = 0x7f0c000f;

    public static int ai_unavailable = 0x7f0c0010;

    public static int all_historical_data = 0x7f0c0011;

    public static int api_info_title = 0x7f0c0013;

    public static int api_url_label = 0x7f0c0014;

    public static int app_name = 0x7f0c0015;

    public static int attention = 0x7f0c0016;

    public static int attention_needed = 0x7f0c0017;

    public static int camera_option = 0x7f0c001f;

    public static int cancel = 0x7f0c0020;

    public static int capacity = 0x7f0c0021;

    public static int cd_api_info = 0x7f0c0022;

    public static int cd_cancel = 0x7f0c0023;

    public static int cd_chart = 0x7f0c0024;

    public static int cd_delete = 0x7f0c0025;

    public static int cd_download = 0x7f0c0026;

    public static int cd_generate_report = 0x7f0c0027;

    public static int cd_hide_password = 0x7f0c0028;

    public static int cd_logout = 0x7f0c0029;

    public static int cd_navigate = 0x7f0c002a;

    public static int cd_refresh_data = 0x7f0c002b;

    public static int cd_save = 0x7f0c002c;

    public static int cd_select_tank = 0x7f0c002d;

    public static int cd_selected = 0x7f0c002e;

    public static int cd_show_password = 0x7f0c002f;

    public static int cd_tank = 0x7f0c0030;

    public static int cd_warning = 0x7f0c0031;

    public static int change_password = 0x7f0c0032;

    public static int change_password_title = 0x7f0c0033;

    public static int chart_label = 0x7f0c0034;

    public static int choose_profile_photo = 0x7f0c0035;

    public static int choose_tanks_to_compare = 0x7f0c0036;

    public static int close = 0x7f0c0037;

    public static int confirm_deletion = 0x7f0c003a;

    public static int confirm_new_password = 0x7f0c003b;

    public static int confirm_password_placeholder = 0x7f0c003c;

    public static int country_label = 0x7f0c003d;

    public static int country_placeholder = 0x7f0c003e;

    public static int create_account = 0x7f0c003f;

    public static int create_fish = 0x7f0c0040;

    public static int create_tank = 0x7f0c0041;

    public static int critical = 0x7f0c0042;

    public static int critical_situation = 0x7f0c0043;

    public static int csv_file_analysis = 0x7f0c0044;

    public static int current_password = 0x7f0c0045;

    public static int data_screen_title = 0x7f0c0046;

    public static int data_updated = 0x7f0c0047;

    public static int data_will_display_automatically = 0x7f0c0048;

    public static int delete_button = 0x7f0c004b;

    public static int delete_confirmation_message = 0x7f0c004c;

    public static int delete_fish_confirmation = 0x7f0c004d;

    public static int delete_fish_confirmation_msg = 0x7f0c004e;

    public static int delete_fish_form_title = 0x7f0c004f;

    public static int delete_fish_nav = 0x7f0c0050;

    public static int delete_fish_title = 0x7f0c0051;

    public static int delete_tank_confirmation = 0x7f0c0052;

    public static int delete_tank_form_title = 0x7f0c0053;

    public static int delete_tank_nav = 0x7f0c0054;

    public static int delete_tank_title = 0x7f0c0055;

    public static int dissolved_solids = 0x7f0c0056;

    public static int download = 0x7f0c0057;

    public static int edit_personal_data = 0x7f0c0059;

    public static int email_label = 0x7f0c005a;

    public static int email_label_simple = 0x7f0c005b;

    public static int email_placeholder = 0x7f0c005c;

    public static int endpoints_label = 0x7f0c005d;

    public static int enter = 0x7f0c005e;

    public static int error_message = 0x7f0c005f;

    public static int excellent = 0x7f0c0060;

    public static int fish_age_label = 0x7f0c0061;

    public static int fish_age_placeholder = 0x7f0c0062;

    public static int fish_count = 0x7f0c0063;

    public static int fish_created_success = 0x7f0c0064;

    public static int fish_deleted_success = 0x7f0c0065;

    public static int fish_id_required = 0x7f0c0066;

    public static int fish_name_label = 0x7f0c0067;

    public static int fish_name_placeholder = 0x7f0c0068;

    public static int fish_name_required = 0x7f0c0069;

    public static int fish_name_simple = 0x7f0c006a;

    public static int fish_option = 0x7f0c006b;

    public static int fish_quantity_label = 0x7f0c006c;

    public static int fish_quantity_placeholder = 0x7f0c006d;

    public static int fish_species_label = 0x7f0c006e;

    public static int fish_species_placeholder = 0x7f0c006f;

    public static int fish_species_required = 0x7f0c0070;

    public static int fish_test_default = 0x7f0c0071;

    public static int fish_updated_success = 0x7f0c0072;

    public static int fish_weight_label = 0x7f0c0073;

    public static int fish_weight_placeholder = 0x7f0c0074;

    public static int fishes_count = 0x7f0c0075;

    public static int format = 0x7f0c0076;

    public static int gallery_option = 0x7f0c0077;

    public static int general_conditions = 0x7f0c0078;

    public static int generate_download_report = 0x7f0c0079;

    public static int generate_report = 0x7f0c007a;

    public static int generating_report = 0x7f0c007b;

    public static int get_data = 0x7f0c007c;

    public static int get_history = 0x7f0c007d;

    public static int get_predictions = 0x7f0c007e;

    public static int goldfish_default = 0x7f0c007f;

    public static int good = 0x7f0c0080;

    public static int good_params_consideration = 0x7f0c0081;

    public static int graph_title = 0x7f0c0082;

    public static int graphs_nav = 0x7f0c0083;

    public static int graphs_title = 0x7f0c0084;

    public static int greeting = 0x7f0c0085;

    public static int greeting_default = 0x7f0c0086;

    public static int home_all_good = 0x7f0c0087;

    public static int home_attention = 0x7f0c0088;

    public static int home_loading = 0x7f0c0089;

    public static int home_ph_high = 0x7f0c008a;

    public static int home_ph_low = 0x7f0c008b;

    public static int home_tds_high = 0x7f0c008c;

    public static int home_tds_low = 0x7f0c008d;

    public static int home_temperature_high = 0x7f0c008e;

    public static int home_temperature_low = 0x7f0c008f;

    public static int included_data = 0x7f0c0091;

    public static int insufficient_data = 0x7f0c0093;

    public static int invalid_format = 0x7f0c0094;

    public static int lets_check_title_1 = 0x7f0c0095;

    public static int lets_check_title_2 = 0x7f0c0096;

    public static int load_fish = 0x7f0c0097;

    public static int load_tanks = 0x7f0c0098;

    public static int loading = 0x7f0c0099;

    public static int logged_in = 0x7f0c009a;

    public static int logged_out = 0x7f0c009b;

    public static int login_button = 0x7f0c009c;

    public static int login_success = 0x7f0c009d;

    public static int login_title = 0x7f0c009e;

    public static int logout = 0x7f0c009f;

    public static int logout_account = 0x7f0c00a0;

    public static int logout_success = 0x7f0c00a1;

    public static int logout_success_simple = 0x7f0c00a2;

    public static int logs_count = 0x7f0c00a3;

    public static int member_since = 0x7f0c00dd;

    public static int name_label_simple = 0x7f0c00de;

    public static int name_length_validation = 0x7f0c00df;

    public static int name_placeholder = 0x7f0c00e0;

    public static int nav_data = 0x7f0c00e1;

    public static int nav_home = 0x7f0c00e2;

    public static int nav_profile = 0x7f0c00e3;

    public static int new_password = 0x7f0c00e5;

    public static int no_aquarium_found = 0x7f0c00e6;

    public static int no_data_available = 0x7f0c00e7;

    public static int no_data_to_display = 0x7f0c00e8;

    public static int no_fish_registered = 0x7f0c00e9;

    public static int no_tank_registered = 0x7f0c00ea;

    public static int no_tanks_found = 0x7f0c00eb;

    public static int no_tanks_registered = 0x7f0c00ec;

    public static int normal_conditions = 0x7f0c00ed;

    public static int now_label = 0x7f0c00ef;

    public static int number_validation = 0x7f0c00f0;

    public static int password_change_error = 0x7f0c00f1;

    public static int password_change_error_msg = 0x7f0c00f2;

    public static int password_change_success_msg = 0x7f0c00f3;

    public static int password_changed_success = 0x7f0c00f4;

    public static int password_label_simple = 0x7f0c00f5;

    public static int password_placeholder = 0x7f0c00f6;

    public static int period = 0x7f0c00f7;

    public static int personal_information = 0x7f0c00f8;

    public static int ph = 0x7f0c00f9;

    public static int ph_high = 0x7f0c00fa;

    public static int ph_low = 0x7f0c00fb;

    public static int ph_simple = 0x7f0c00fc;

    public static int ph_subtitle = 0x7f0c00fd;

    public static int processing = 0x7f0c00fe;

    public static int profile_title = 0x7f0c00ff;

    public static int profile_updated_success = 0x7f0c0100;

    public static int quantity_validation = 0x7f0c0101;

    public static int quick_login = 0x7f0c0102;

    public static int refresh_data = 0x7f0c0105;

    public static int register_button = 0x7f0c0106;

    public static int register_button_fish = 0x7f0c0107;

    public static int register_button_tank = 0x7f0c0108;

    public static int register_tank_to_see_graphs = 0x7f0c0109;

    public static int register_title = 0x7f0c010a;

    public static int registration_success = 0x7f0c010b;

    public static int remove_photo_option = 0x7f0c010c;

    public static int remove_tank = 0x7f0c010d;

    public static int report_generated = 0x7f0c010e;

    public static int report_information = 0x7f0c010f;

    public static int reports_nav = 0x7f0c0110;

    public static int required_field = 0x7f0c0111;

    public static int save_changes = 0x7f0c0112;

    public static int save_changes_button = 0x7f0c0113;

    public static int select = 0x7f0c0114;

    public static int select_fish_title = 0x7f0c0115;

    public static int select_fish_to_delete = 0x7f0c0116;

    public static int select_fish_to_delete_error = 0x7f0c0117;

    public static int select_fish_to_update = 0x7f0c0118;

    public static int select_tank = 0x7f0c0119;

    public static int select_tank_first = 0x7f0c011a;

    public static int select_tank_for_graph = 0x7f0c011b;

    public static int select_tank_report = 0x7f0c011c;

    public static int select_tank_title = 0x7f0c011d;

    public static int select_tank_to_delete = 0x7f0c011e;

    public static int select_tank_to_delete_error = 0x7f0c011f;

    public static int select_tank_to_update = 0x7f0c0120;

    public static int select_tanks = 0x7f0c0121;

    public static int select_up_to_3_tanks = 0x7f0c0122;

    public static int sensor_graphs_title = 0x7f0c0124;

    public static int sensor_reports_description = 0x7f0c0125;

    public static int sensor_reports_title = 0x7f0c0126;

    public static int sensor_selected = 0x7f0c0127;

    public static int session_ended = 0x7f0c0128;

    public static int session_expired = 0x7f0c0129;

    public static int species_simple = 0x7f0c012a;

    public static int species_validation = 0x7f0c012b;

    public static int statistics_title = 0x7f0c012f;

    public static int tank_created_success = 0x7f0c0133;

    public static int tank_deleted_success = 0x7f0c0134;

    public static int tank_info_title = 0x7f0c0135;

    public static int tank_label = 0x7f0c0136;

    public static int tank_name_label = 0x7f0c0137;

    public static int tank_name_placeholder = 0x7f0c0138;

    public static int tank_name_placeholder_long = 0x7f0c0139;

    public static int tank_name_required = 0x7f0c013a;

    public static int tank_name_simple = 0x7f0c013b;

    public static int tank_number_label = 0x7f0c013c;

    public static int tank_number_placeholder = 0x7f0c013d;

    public static int tank_number_placeholder_long = 0x7f0c013e;

    public static int tank_number_required = 0x7f0c013f;

    public static int tank_option = 0x7f0c0140;

    public static int tank_test_default = 0x7f0c0141;

    public static int tank_updated_success = 0x7f0c0142;

    public static int tank_volume_display = 0x7f0c0143;

    public static int tank_volume_label = 0x7f0c0144;

    public static int tank_volume_placeholder = 0x7f0c0145;

    public static int tank_volume_placeholder_long = 0x7f0c0146;

    public static int tank_volume_required = 0x7f0c0147;

    public static int tanks_count = 0x7f0c0148;

    public static int tanks_selected = 0x7f0c0149;

    public static int tds = 0x7f0c014a;

    public static int tds_high = 0x7f0c014b;

    public static int tds_low = 0x7f0c014c;

    public static int tds_ppm = 0x7f0c014d;

    public static int tds_subtitle = 0x7f0c014e;

    public static int temp = 0x7f0c014f;

    public static int temp_celsius = 0x7f0c0150;

    public static int temperature = 0x7f0c0151;

    public static int temperature_high = 0x7f0c0152;

    public static int temperature_low = 0x7f0c0153;

    public static int temperature_subtitle = 0x7f0c0154;

    public static int test_center_title = 0x7f0c0156;

    public static int thermal_data = 0x7f0c0157;

    public static int timeout_label = 0x7f0c0158;

    public static int update_button = 0x7f0c015b;

    public static int update_data = 0x7f0c015c;

    public static int update_fish_form_title = 0x7f0c015d;

    public static int update_fish_nav = 0x7f0c015e;

    public static int update_fish_title = 0x7f0c015f;

    public static int update_tank_form_title = 0x7f0c0160;

    public static int update_tank_nav = 0x7f0c0161;

    public static int update_tank_title = 0x7f0c0162;

    public static int updating = 0x7f0c0163;

    public static int user_id_required = 0x7f0c0164;

    public static int username_label = 0x7f0c0165;

    public static int values_timestamps_stats = 0x7f0c0166;

    public static int volume = 0x7f0c0167;

    public static int volume_alert = 0x7f0c0168;

    public static int volume_alert_state = 0x7f0c0169;

    public static int volume_crisis_state = 0x7f0c016a;

    public static int volume_critical = 0x7f0c016b;

    public static int volume_in_state = 0x7f0c016c;

    public static int volume_liters = 0x7f0c016d;

    public static int volume_subtitle = 0x7f0c016e;

    public static int volume_validation = 0x7f0c016f;

    public static int wait_for_more_data = 0x7f0c0170;

    public static int warning_deletion = 0x7f0c0171;

    public static int warning_fish_deletion = 0x7f0c0172;

    public static int water = 0x7f0c0173;

    public static int water_acidity = 0x7f0c0174;

    public static int water_level = 0x7f0c0175;

    public static int weight_validation = 0x7f0c0176;
  }

  public static final class style {
    private style() {}

    public static int Theme_Aquasense = 0x7f0d000a;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f0f0000;

    public static int data_extraction_rules = 0x7f0f0001;

    public static int file_provider_paths = 0x7f0f0002;

    public static int network_security_config = 0x7f0f0003;
  }
}
