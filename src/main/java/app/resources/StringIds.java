/*
 * Declares a flat table of named int constants, one public static final field per name, whose
 * values rise in declaration order and are all distinct. Most fields get their value where they
 * are declared, which makes them compile-time constants. Some are left blank there and filled by
 * the static initializer at the end, so they are ordinary static finals rather than constant
 * variables. The class has no methods or instance state, so other code can only read these fields.
 */
package app.resources;

public final class StringIds {
  /**
   * N_A holds the lowest value here, and each following name takes the next integer, so
   * TrackType_audio is 2131689472 + 1 = 2131689473. The run continues without a gap through the
   * VideoView_, a_cache and abc_ names.
   */
  public static final int N_A = 2131689472;
  
  public static final int TrackType_audio = 2131689473;
  
  public static final int TrackType_metadata = 2131689474;
  
  public static final int TrackType_subtitle = 2131689475;
  
  public static final int TrackType_timedtext = 2131689476;
  
  public static final int TrackType_unknown = 2131689477;
  
  public static final int TrackType_video = 2131689478;
  
  public static final int VideoView_ar_16_9_fit_parent = 2131689479;
  
  public static final int VideoView_ar_4_3_fit_parent = 2131689480;
  
  public static final int VideoView_ar_aspect_fill_parent = 2131689481;
  
  public static final int VideoView_ar_aspect_fit_parent = 2131689482;
  
  public static final int VideoView_ar_aspect_wrap_content = 2131689483;
  
  public static final int VideoView_ar_match_parent = 2131689484;
  
  /**
   * This field and the two after it get no value here; the static block gives them 2131689485 to
   * 2131689487, filling the run between VideoView_ar_match_parent at 2131689484 and
   * VideoView_player_AndroidMediaPlayer at 2131689488. As blank finals they are not constant
   * expressions, so they cannot serve as switch case labels or annotation values. Other classes
   * read them at run time instead of having the value copied in at compile time.
   */
  public static final int VideoView_error_button;
  
  public static final int VideoView_error_text_invalid_progressive_playback;
  
  public static final int VideoView_error_text_unknown;
  
  public static final int VideoView_player_AndroidMediaPlayer = 2131689488;
  
  public static final int VideoView_player_IjkExoMediaPlayer = 2131689489;
  
  public static final int VideoView_player_IjkMediaPlayer = 2131689490;
  
  public static final int VideoView_player_none = 2131689491;
  
  public static final int VideoView_render_none = 2131689492;
  
  public static final int VideoView_render_surface_view = 2131689493;
  
  public static final int VideoView_render_texture_view = 2131689494;
  
  /**
   * a_cache is also set in the static block, to 2131689495, one past
   * VideoView_render_texture_view, so the consecutive run carries on into the abc_ names.
   */
  public static final int a_cache;
  
  /**
   * The abc_ names take every integer from 2131689496 through 2131689534 with no gaps, so there is
   * no free value inside this run for a new entry that must stay distinct.
   */
  public static final int abc_action_bar_home_description = 2131689496;
  
  public static final int abc_action_bar_up_description = 2131689497;
  
  public static final int abc_action_menu_overflow_description = 2131689498;
  
  public static final int abc_action_mode_done = 2131689499;
  
  public static final int abc_activity_chooser_view_see_all = 2131689500;
  
  public static final int abc_activitychooserview_choose_application = 2131689501;
  
  public static final int abc_capital_off = 2131689502;
  
  public static final int abc_capital_on = 2131689503;
  
  public static final int abc_font_family_body_1_material = 2131689504;
  
  public static final int abc_font_family_body_2_material = 2131689505;
  
  public static final int abc_font_family_button_material = 2131689506;
  
  public static final int abc_font_family_caption_material = 2131689507;
  
  public static final int abc_font_family_display_1_material = 2131689508;
  
  public static final int abc_font_family_display_2_material = 2131689509;
  
  public static final int abc_font_family_display_3_material = 2131689510;
  
  public static final int abc_font_family_display_4_material = 2131689511;
  
  public static final int abc_font_family_headline_material = 2131689512;
  
  public static final int abc_font_family_menu_material = 2131689513;
  
  public static final int abc_font_family_subhead_material = 2131689514;
  
  public static final int abc_font_family_title_material = 2131689515;
  
  public static final int abc_menu_alt_shortcut_label = 2131689516;
  
  public static final int abc_menu_ctrl_shortcut_label = 2131689517;
  
  public static final int abc_menu_delete_shortcut_label = 2131689518;
  
  public static final int abc_menu_enter_shortcut_label = 2131689519;
  
  public static final int abc_menu_function_shortcut_label = 2131689520;
  
  public static final int abc_menu_meta_shortcut_label = 2131689521;
  
  public static final int abc_menu_shift_shortcut_label = 2131689522;
  
  public static final int abc_menu_space_shortcut_label = 2131689523;
  
  public static final int abc_menu_sym_shortcut_label = 2131689524;
  
  public static final int abc_prepend_shortcut_label = 2131689525;
  
  public static final int abc_search_hint = 2131689526;
  
  public static final int abc_searchview_description_clear = 2131689527;
  
  public static final int abc_searchview_description_query = 2131689528;
  
  public static final int abc_searchview_description_search = 2131689529;
  
  public static final int abc_searchview_description_submit = 2131689530;
  
  public static final int abc_searchview_description_voice = 2131689531;
  
  public static final int abc_shareactionprovider_share_with = 2131689532;
  
  public static final int abc_shareactionprovider_share_with_application = 2131689533;
  
  public static final int abc_toolbar_collapse_description = 2131689534;
  
  /**
   * The values skip ahead from here: bit_rate gets 2131689544 in the static block, ten above the
   * last abc_ value. close, at 2131689550, is a plain constant, so both kinds of field are mixed
   * regardless of position.
   */
  public static final int bit_rate;
  
  public static final int close = 2131689550;
  
  public static final int fps;
  
  public static final int load_cost;
  
  public static final int media_information = 2131689641;
  
  /**
   * The mi_ fields form a gapless run from 2131689652 to 2131689668, and the three names with a
   * double underscore come first with the lowest three values.
   */
  public static final int mi__selected_audio_track = 2131689652;
  
  public static final int mi__selected_subtitle_track = 2131689653;
  
  public static final int mi__selected_video_track = 2131689654;
  
  public static final int mi_bit_rate = 2131689655;
  
  public static final int mi_channels = 2131689656;
  
  public static final int mi_codec = 2131689657;
  
  public static final int mi_frame_rate = 2131689658;
  
  public static final int mi_language = 2131689659;
  
  public static final int mi_length = 2131689660;
  
  public static final int mi_media = 2131689661;
  
  public static final int mi_pixel_format = 2131689662;
  
  public static final int mi_player = 2131689663;
  
  public static final int mi_profile_level = 2131689664;
  
  public static final int mi_resolution = 2131689665;
  
  public static final int mi_sample_rate = 2131689666;
  
  public static final int mi_stream_fmt1 = 2131689667;
  
  public static final int mi_type = 2131689668;
  
  /**
   * The pref_key_ fields span 2131689690 to 2131689703 with no gaps. Only
   * pref_key_enable_background_play, pref_key_last_directory and pref_key_using_android_player are
   * constant variables; the other eleven are set in the static block.
   */
  public static final int pref_key_enable_background_play = 2131689690;
  
  public static final int pref_key_enable_detached_surface_texture;
  
  public static final int pref_key_enable_no_view;
  
  public static final int pref_key_enable_surface_view;
  
  public static final int pref_key_enable_texture_view;
  
  public static final int pref_key_last_directory = 2131689695;
  
  public static final int pref_key_media_codec_handle_resolution_change;
  
  public static final int pref_key_pixel_format;
  
  public static final int pref_key_player;
  
  public static final int pref_key_using_android_player = 2131689699;
  
  public static final int pref_key_using_media_codec;
  
  public static final int pref_key_using_media_codec_auto_rotate;
  
  public static final int pref_key_using_mediadatasource;
  
  public static final int pref_key_using_opensl_es;
  
  /**
   * The pref_summary_ values run from 2131689704 to 2131689714, and the pref_title_ values
   * continue from 2131689715 through 2131689732, all as compile-time constants.
   */
  public static final int pref_summary_enable_background_play = 2131689704;
  
  public static final int pref_summary_enable_detached_surface_texture = 2131689705;
  
  public static final int pref_summary_enable_no_view = 2131689706;
  
  public static final int pref_summary_enable_surface_view = 2131689707;
  
  public static final int pref_summary_enable_texture_view = 2131689708;
  
  public static final int pref_summary_media_codec_handle_resolution_change = 2131689709;
  
  public static final int pref_summary_using_android_player = 2131689710;
  
  public static final int pref_summary_using_media_codec = 2131689711;
  
  public static final int pref_summary_using_media_codec_auto_rotate = 2131689712;
  
  public static final int pref_summary_using_mediadatasource = 2131689713;
  
  public static final int pref_summary_using_opensl_es = 2131689714;
  
  public static final int pref_title_enable_background_play = 2131689715;
  
  public static final int pref_title_enable_detached_surface_texture = 2131689716;
  
  public static final int pref_title_enable_no_view = 2131689717;
  
  public static final int pref_title_enable_surface_view = 2131689718;
  
  public static final int pref_title_enable_texture_view = 2131689719;
  
  public static final int pref_title_general = 2131689720;
  
  public static final int pref_title_ijkplayer_audio = 2131689721;
  
  public static final int pref_title_ijkplayer_video = 2131689722;
  
  public static final int pref_title_media_codec_handle_resolution_change = 2131689723;
  
  public static final int pref_title_misc = 2131689724;
  
  public static final int pref_title_pixel_format = 2131689725;
  
  public static final int pref_title_player = 2131689726;
  
  public static final int pref_title_render_view = 2131689727;
  
  public static final int pref_title_using_android_player = 2131689728;
  
  public static final int pref_title_using_media_codec = 2131689729;
  
  public static final int pref_title_using_media_codec_auto_rotate = 2131689730;
  
  public static final int pref_title_using_mediadatasource = 2131689731;
  
  public static final int pref_title_using_opensl_es = 2131689732;
  
  public static final int search_menu_title = 2131689762;
  
  /**
   * seek_cost and seek_load_cost, set in the static block to 2131689763 and 2131689764, directly
   * follow search_menu_title at 2131689762.
   */
  public static final int seek_cost;
  
  public static final int seek_load_cost;
  
  public static final int status_bar_notification_info_overflow = 2131689774;
  
  /**
   * tcp_speed, v_cache and vdec close the table through the static block, at 2131689778,
   * 2131689781 and 2131689782, after status_bar_notification_info_overflow at 2131689774.
   */
  public static final int tcp_speed;
  
  public static final int v_cache;
  
  public static final int vdec;
  
  static {
    // Java requires each blank static final declared above to be assigned exactly once in this
    // initializer, so dropping or repeating an assignment stops compilation. The assignments run
    // in order the first time the class is initialized.
    VideoView_error_button = 2131689485;
    VideoView_error_text_invalid_progressive_playback = 2131689486;
    VideoView_error_text_unknown = 2131689487;
    a_cache = 2131689495;
    bit_rate = 2131689544;
    fps = 2131689619;
    load_cost = 2131689637;
    pref_key_enable_detached_surface_texture = 2131689691;
    pref_key_enable_no_view = 2131689692;
    pref_key_enable_surface_view = 2131689693;
    pref_key_enable_texture_view = 2131689694;
    pref_key_media_codec_handle_resolution_change = 2131689696;
    pref_key_pixel_format = 2131689697;
    pref_key_player = 2131689698;
    pref_key_using_media_codec = 2131689700;
    pref_key_using_media_codec_auto_rotate = 2131689701;
    pref_key_using_mediadatasource = 2131689702;
    pref_key_using_opensl_es = 2131689703;
    seek_cost = 2131689763;
    seek_load_cost = 2131689764;
    tcp_speed = 2131689778;
    v_cache = 2131689781;
    vdec = 2131689782;
  }
}
