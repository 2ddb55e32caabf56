/*
 * Declares named int constants, one public static final field each, whose values rise in
 * declaration order and are all distinct. Two of them, name and value, are left blank where
 * declared and assigned by the static initializer at the end; every other field is a compile-time
 * constant. The class holds no methods or instance state, so other code can only read these
 * fields.
 */
package app.resources;

public final class ViewIds {
  /**
   * Values start at 2131296297 and climb with gaps between many entries; action_bar_title at
   * 2131296303 is followed by action_container at 2131296305. Neighbouring names therefore do not
   * always differ by one.
   */
  public static final int action_bar = 2131296297;
  
  public static final int action_bar_activity_content = 2131296298;
  
  public static final int action_bar_container = 2131296299;
  
  public static final int action_bar_root = 2131296300;
  
  public static final int action_bar_spinner = 2131296301;
  
  public static final int action_bar_subtitle = 2131296302;
  
  public static final int action_bar_title = 2131296303;
  
  public static final int action_container = 2131296305;
  
  public static final int action_context_bar = 2131296306;
  
  public static final int action_divider = 2131296309;
  
  public static final int action_image = 2131296315;
  
  public static final int action_menu_divider = 2131296316;
  
  public static final int action_menu_presenter = 2131296317;
  
  public static final int action_mode_bar = 2131296318;
  
  public static final int action_mode_bar_stub = 2131296319;
  
  public static final int action_mode_close_button = 2131296320;
  
  public static final int action_text = 2131296329;
  
  public static final int actions = 2131296330;
  
  public static final int activity_chooser_view_content = 2131296331;
  
  public static final int add = 2131296348;
  
  public static final int alertTitle = 2131296351;
  
  public static final int async = 2131296355;
  
  public static final int blocking = 2131296362;
  
  public static final int bottom = 2131296363;
  
  public static final int buttonPanel = 2131296372;
  
  public static final int checkbox = 2131296380;
  
  public static final int chronometer = 2131296381;
  
  public static final int content = 2131296387;
  
  public static final int contentPanel = 2131296388;
  
  public static final int custom = 2131296392;
  
  public static final int customPanel = 2131296393;
  
  public static final int decor_content_parent = 2131296395;
  
  public static final int default_activity_button = 2131296396;
  
  public static final int edit_query = 2131296413;
  
  public static final int end = 2131296416;
  
  public static final int expand_activities_button = 2131296438;
  
  public static final int expanded_menu = 2131296439;
  
  public static final int forever = 2131296452;
  
  public static final int group_divider = 2131296457;
  
  public static final int home = 2131296464;
  
  public static final int icon = 2131296479;
  
  public static final int icon_group = 2131296481;
  
  public static final int image = 2131296484;
  
  public static final int info = 2131296485;
  
  public static final int italic = 2131296487;
  
  public static final int left = 2131296492;
  
  public static final int line1 = 2131296496;
  
  public static final int line3 = 2131296497;
  
  public static final int listMode = 2131296501;
  
  public static final int list_item = 2131296502;
  
  public static final int message = 2131296539;
  
  public static final int multiply = 2131296559;
  
  /**
   * name gets no value here and receives 2131296560 in the static block, which places it between
   * multiply at 2131296559 and none at 2131296566. As a blank final it is not a constant variable,
   * so it cannot be a switch case label. Other classes read it at run time instead of embedding
   * it.
   */
  public static final int name;
  
  public static final int none = 2131296566;
  
  public static final int normal = 2131296567;
  
  public static final int notification_background = 2131296568;
  
  public static final int notification_main_column = 2131296569;
  
  public static final int notification_main_column_container = 2131296570;
  
  public static final int parentPanel = 2131296577;
  
  public static final int progress_circular = 2131296592;
  
  public static final int progress_horizontal = 2131296593;
  
  public static final int radio = 2131296596;
  
  public static final int render_view = 2131296603;
  
  public static final int right = 2131296604;
  
  public static final int right_icon = 2131296605;
  
  public static final int right_side = 2131296606;
  
  public static final int screen = 2131296613;
  
  public static final int scrollIndicatorDown = 2131296615;
  
  public static final int scrollIndicatorUp = 2131296616;
  
  public static final int scrollView = 2131296617;
  
  /**
   * The search_ entries from search_badge to search_voice_btn hold consecutive values 2131296623
   * through 2131296632, and select_dialog_listview takes the next one, 2131296633.
   */
  public static final int search_badge = 2131296623;
  
  public static final int search_bar = 2131296624;
  
  public static final int search_button = 2131296625;
  
  public static final int search_close_btn = 2131296626;
  
  public static final int search_edit_frame = 2131296627;
  
  public static final int search_go_btn = 2131296628;
  
  public static final int search_mag_icon = 2131296629;
  
  public static final int search_plate = 2131296630;
  
  public static final int search_src_text = 2131296631;
  
  public static final int search_voice_btn = 2131296632;
  
  public static final int select_dialog_listview = 2131296633;
  
  public static final int shortcut = 2131296636;
  
  public static final int spacer = 2131296647;
  
  public static final int split_action_bar = 2131296649;
  
  public static final int src_atop = 2131296653;
  
  public static final int src_in = 2131296654;
  
  public static final int src_over = 2131296655;
  
  public static final int start = 2131296658;
  
  public static final int submenuarrow = 2131296666;
  
  public static final int submit_area = 2131296667;
  
  public static final int tabMode = 2131296670;
  
  public static final int table = 2131296671;
  
  /**
   * The three tag_ fields take consecutive values 2131296677 to 2131296679, directly before text
   * at 2131296680.
   */
  public static final int tag_transition_group = 2131296677;
  
  public static final int tag_unhandled_key_event_manager = 2131296678;
  
  public static final int tag_unhandled_key_listeners = 2131296679;
  
  public static final int text = 2131296680;
  
  public static final int text2 = 2131296681;
  
  public static final int textSpacerNoButtons = 2131296682;
  
  public static final int textSpacerNoTitle = 2131296683;
  
  public static final int time = 2131296693;
  
  public static final int title = 2131296694;
  
  public static final int titleDividerNoCustom = 2131296695;
  
  public static final int title_template = 2131296697;
  
  public static final int top = 2131296706;
  
  public static final int topPanel = 2131296707;
  
  public static final int uniform = 2131296715;
  
  public static final int up = 2131296717;
  
  /**
   * value is the second blank final and gets 2131296722 in the static block, which places it
   * between up at 2131296717 and wrap_content at 2131296733.
   */
  public static final int value;
  
  public static final int wrap_content = 2131296733;
  
  static {
    // Each of the two blank finals must be assigned exactly once here or the class will not
    // compile. The assignments take effect when the class is first initialized, for instance on
    // the first read of name or value from another class.
    name = 2131296560;
    value = 2131296722;
  }
}
