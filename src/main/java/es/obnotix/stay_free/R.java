package es.obnotix.stay_free;

public final class R {
  private R() {}
  public static final class color {
    private color() {}

    public static int colorPrimary = 0x7f050036;
    public static int colorPrimaryDark = 0x7f050037;
    public static int iconBackground = 0x7f05007b;
  }
  public static final class drawable {
    private drawable() {}

    public static int node_modules_reactnativecalendars_src_calendar_img_next = 0x7f0700e1;
    public static int node_modules_reactnativecalendars_src_calendar_img_previous = 0x7f0700e2;
    public static int node_modules_reactnativecalendars_src_img_down = 0x7f0700e3;
    public static int node_modules_reactnativecalendars_src_img_up = 0x7f0700e4;
    public static int node_modules_reactnavigation_bottomtabs_node_modules_reactnavigation_elements_src_assets_backicon = 0x7f0700e5;
    public static int node_modules_reactnavigation_bottomtabs_node_modules_reactnavigation_elements_src_assets_backiconmask = 0x7f0700e6;
    public static int node_modules_reactnavigation_elements_src_assets_backicon = 0x7f0700e7;
    public static int node_modules_reactnavigation_elements_src_assets_backiconmask = 0x7f0700e8;
    public static int node_modules_storybook_addonondevicecontrols_dist_components_colorpicker_resources_colorcircle = 0x7f0700e9;
    public static int node_modules_storybook_addonondevicecontrols_dist_components_colorpicker_resources_hsv_triangle_mask = 0x7f0700ea;
    public static int notification_icon = 0x7f0700f2;
    public static int rn_edit_text_material = 0x7f0700fa;
    public static int splashscreen = 0x7f0700fb;
    // aapt resource value: 0x7f0700fc
    public static int splashscreen_image = 2131165436;
    public static int src_ui_loyaltyapp_establishments_establishmentsmap__assets_default_map_marker = 0x7f0700fd;
  }
  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 0x7f090034;
  }
  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0c0000;
    public static int ic_launcher_foreground = 0x7f0c0001;
    public static int ic_launcher_round = 0x7f0c0002;
  }
  public static final class string {
    private string() {}

    public static int app_name = 0x7f0e001f;
    public static int default_web_client_id = 0x7f0e005d;
    public static int expo_splash_screen_resize_mode = 0x7f0e0064;
    public static int expo_splash_screen_status_bar_translucent = 0x7f0e0065;
    public static int firebase_database_url = 0x7f0e006d;
    public static int gcm_defaultSenderId = 0x7f0e006e;
    public static int google_api_key = 0x7f0e006f;
    public static int google_app_id = 0x7f0e0070;
    public static int google_crash_reporting_api_key = 0x7f0e0071;
    public static int google_storage_bucket = 0x7f0e0072;
    public static int project_id = 0x7f0e00cb;
  }
  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f0f000a;
    public static int ResetEditText = 0x7f0f0139;
    public static int Theme_App_SplashScreen = 0x7f0f020c;
  }
}
