/*
 * Holds named int identifiers for user-facing strings and for preference keys, defaults, dialog
 * texts and titles, all as static final fields read by name. Some fields get their value at the
 * declaration and are therefore compile-time constants. The rest are blank finals that the static
 * initializer assigns when the class is first initialized. The class keeps no other state and
 * cannot be instantiated, so it acts only as a namespace for these values.
 */
package app.resource;

/**
 * Reading a field assigned in the static block triggers initialization of this class. Reading a
 * field initialized at its declaration does not, because that value is copied into the reading
 * class when the reading class is compiled.
 */
public final class StringIds {
    /**
     * The abc_ fields form one unbroken run, 2131886086 through 2131886112, one apart in
     * declaration order; for example, abc_capital_off is 2131886092 and abc_capital_on is
     * 2131886093.
     */
    public static final int abc_action_bar_home_description = 2131886086;
    public static final int abc_action_bar_up_description = 2131886087;
    public static final int abc_action_menu_overflow_description = 2131886088;
    public static final int abc_action_mode_done = 2131886089;
    public static final int abc_activity_chooser_view_see_all = 2131886090;
    public static final int abc_activitychooserview_choose_application = 2131886091;
    public static final int abc_capital_off = 2131886092;
    public static final int abc_capital_on = 2131886093;
    public static final int abc_menu_alt_shortcut_label = 2131886094;
    public static final int abc_menu_ctrl_shortcut_label = 2131886095;
    public static final int abc_menu_delete_shortcut_label = 2131886096;
    public static final int abc_menu_enter_shortcut_label = 2131886097;
    public static final int abc_menu_function_shortcut_label = 2131886098;
    public static final int abc_menu_meta_shortcut_label = 2131886099;
    public static final int abc_menu_shift_shortcut_label = 2131886100;
    public static final int abc_menu_space_shortcut_label = 2131886101;
    public static final int abc_menu_sym_shortcut_label = 2131886102;
    public static final int abc_prepend_shortcut_label = 2131886103;
    public static final int abc_search_hint = 2131886104;
    public static final int abc_searchview_description_clear = 2131886105;
    public static final int abc_searchview_description_query = 2131886106;
    public static final int abc_searchview_description_search = 2131886107;
    public static final int abc_searchview_description_submit = 2131886108;
    public static final int abc_searchview_description_voice = 2131886109;
    public static final int abc_shareactionprovider_share_with = 2131886110;
    public static final int abc_shareactionprovider_share_with_application = 2131886111;
    public static final int abc_toolbar_collapse_description = 2131886112;
    /**
     * Values jump after the abc_ run, from 2131886112 to 2131886121, so neighbouring fields do not
     * necessarily hold neighbouring values; look each one up by name.
     */
    public static final int action_loopback = 2131886121;
    public static final int action_settings = 2131886122;
    public static final int add_favorite_description = 2131886242;
    public static final int app_name = 2131886335;
    /**
     * This is the first blank final. It has no initializer, so Java's definite-assignment rule
     * requires the static block to assign it exactly once; removing that assignment or adding a
     * second one stops compilation.
     */
    public static final int camera2_texture_only_error;
    public static final int capture_format_change_text = 2131886509;
    /**
     * Like every field declared without an initializer, this one is not a constant expression. It
     * therefore cannot be used as a switch case label or an annotation value, whereas in-place
     * fields such as capture_format_change_text can.
     */
    public static final int channel_error_title;
    public static final int connect_description = 2131886654;
    public static final int connecting_to;
    public static final int creating_answer;
    public static final int creating_offer;
    public static final int creating_peer_connection_delay_sec;
    /**
     * disconnect_call is a constant variable, so classes that reference it embed 2131886878 when
     * they are compiled. Changing the number here without recompiling those classes leaves them
     * with the old value. Blank finals such as dtls_connected_delay are instead read from this
     * class at run time.
     */
    public static final int disconnect_call = 2131886878;
    public static final int dtls_connected_delay;
    public static final int dtls_disconnected;
    public static final int failed_to_open_camera;
    public static final int failed_to_open_video_file_for_emualted_camera;
    public static final int favorites = 2131887234;
    public static final int format_description;
    public static final int ice_connected_delay;
    public static final int ice_disconnected;
    public static final int invalid_url_text;
    public static final int invalid_url_title;
    public static final int missing_permissions_try_again;
    public static final int missing_stream_id;
    /**
     * missing_stream_mode is initialized in place even though its neighbours are blank finals. Its
     * value, 2131888230, falls between missing_stream_id (2131888229) and missing_url
     * (2131888231), which are both assigned in the static block. Whether a field is inlined
     * depends on which style it uses, not on its name.
     */
    public static final int missing_stream_mode = 2131888230;
    public static final int missing_url;
    public static final int muted;
    public static final int no;
    public static final int no_favorites = 2131888345;
    public static final int non_number_response_to_method_url_connection_header_name = 2131888386;
    public static final int ok;
    public static final int permission_is_not_granted;
    /**
     * Most settings form groups that share a stem, with the suffixes _default, _dlg, _key and
     * _title numbered consecutively in that order. For pref_aecdump the values are 2131888607,
     * 2131888608, 2131888609 and 2131888610. In this group, _default and _key are assigned in the
     * static block, while _dlg and _title are set at their declarations.
     */
    public static final int pref_aecdump_default;
    public static final int pref_aecdump_dlg = 2131888608;
    public static final int pref_aecdump_key;
    public static final int pref_aecdump_title = 2131888610;
    public static final int pref_audiocodec_default;
    public static final int pref_audiocodec_dlg = 2131888612;
    public static final int pref_audiocodec_key;
    public static final int pref_audiocodec_title = 2131888614;
    /**
     * pref_audiosettings_key and pref_audiosettings_title have no _default or _dlg partner, and
     * both are initialized in place. The datasettings, miscsettings and videosettings pairs have
     * the same shape.
     */
    public static final int pref_audiosettings_key = 2131888615;
    public static final int pref_audiosettings_title = 2131888616;
    /**
     * These three _not_available fields fit no stem group. Their values, 2131888617 to 2131888619,
     * sit between pref_audiosettings_title and pref_camera2_default.
     */
    public static final int pref_built_in_aec_not_available;
    public static final int pref_built_in_agc_not_available;
    public static final int pref_built_in_ns_not_available;
    /**
     * The pref_camera2 group has no _dlg field. Instead, pref_camera2_not_supported takes the slot
     * between _key (2131888621) and _title (2131888623), so the four-step pattern of pref_aecdump
     * does not hold here.
     */
    public static final int pref_camera2_default;
    public static final int pref_camera2_key;
    public static final int pref_camera2_not_supported;
    public static final int pref_camera2_title = 2131888623;
    public static final int pref_capturequalityslider_default;
    public static final int pref_capturequalityslider_dlg = 2131888625;
    public static final int pref_capturequalityslider_key;
    public static final int pref_capturequalityslider_title = 2131888627;
    public static final int pref_capturetotexture_default;
    public static final int pref_capturetotexture_dlg = 2131888629;
    public static final int pref_capturetotexture_key;
    public static final int pref_capturetotexture_title = 2131888631;
    public static final int pref_data_id_default;
    public static final int pref_data_id_dlg = 2131888633;
    public static final int pref_data_id_key;
    public static final int pref_data_id_title = 2131888635;
    public static final int pref_data_protocol_default;
    public static final int pref_data_protocol_dlg = 2131888637;
    public static final int pref_data_protocol_key;
    public static final int pref_data_protocol_title = 2131888639;
    public static final int pref_datasettings_key = 2131888640;
    public static final int pref_datasettings_title = 2131888641;
    public static final int pref_disable_built_in_aec_default;
    public static final int pref_disable_built_in_aec_dlg = 2131888643;
    public static final int pref_disable_built_in_aec_key;
    public static final int pref_disable_built_in_aec_title = 2131888645;
    public static final int pref_disable_built_in_agc_default;
    public static final int pref_disable_built_in_agc_dlg = 2131888647;
    public static final int pref_disable_built_in_agc_key;
    public static final int pref_disable_built_in_agc_title = 2131888649;
    public static final int pref_disable_built_in_ns_default;
    public static final int pref_disable_built_in_ns_dlg = 2131888651;
    public static final int pref_disable_built_in_ns_key;
    public static final int pref_disable_built_in_ns_title = 2131888653;
    /**
     * This group's default is named with a shorter stem, pref_disable_webrtc_agc_default
     * (2131888656), so it must be referenced by that exact name. Unlike this _key, it is
     * initialized in place.
     */
    public static final int pref_disable_webrtc_agc_and_hpf_key;
    public static final int pref_disable_webrtc_agc_and_hpf_title = 2131888655;
    public static final int pref_disable_webrtc_agc_default = 2131888656;
    public static final int pref_displayhud_default;
    public static final int pref_displayhud_dlg = 2131888658;
    public static final int pref_displayhud_key;
    public static final int pref_displayhud_title = 2131888660;
    /**
     * Groups without a _dlg field number their _default, _key and _title members with no gap; for
     * pref_enable_datachannel these are 2131888661, 2131888662 and 2131888663.
     * pref_enable_rtceventlog, pref_negotiated, pref_ordered and pref_screencapture have the same
     * three-member shape.
     */
    public static final int pref_enable_datachannel_default;
    public static final int pref_enable_datachannel_key;
    public static final int pref_enable_datachannel_title = 2131888663;
    public static final int pref_enable_rtceventlog_default;
    public static final int pref_enable_rtceventlog_key;
    public static final int pref_enable_rtceventlog_title = 2131888666;
    public static final int pref_enable_save_input_audio_to_file_default;
    public static final int pref_enable_save_input_audio_to_file_dlg = 2131888668;
    public static final int pref_enable_save_input_audio_to_file_key;
    public static final int pref_enable_save_input_audio_to_file_title = 2131888670;
    public static final int pref_flexfec_default;
    public static final int pref_flexfec_dlg = 2131888672;
    public static final int pref_flexfec_key;
    public static final int pref_flexfec_title = 2131888674;
    public static final int pref_fps_default;
    public static final int pref_fps_dlg = 2131888676;
    public static final int pref_fps_key;
    public static final int pref_fps_title = 2131888678;
    public static final int pref_hwcodec_default;
    public static final int pref_hwcodec_dlg = 2131888680;
    public static final int pref_hwcodec_key;
    public static final int pref_hwcodec_title = 2131888682;
    public static final int pref_max_retransmit_time_ms_default;
    public static final int pref_max_retransmit_time_ms_dlg = 2131888684;
    public static final int pref_max_retransmit_time_ms_key;
    public static final int pref_max_retransmit_time_ms_title = 2131888686;
    public static final int pref_max_retransmits_default;
    public static final int pref_max_retransmits_dlg = 2131888688;
    public static final int pref_max_retransmits_key;
    public static final int pref_max_retransmits_title = 2131888690;
    public static final int pref_maxvideobitrate_default;
    public static final int pref_maxvideobitrate_dlg = 2131888692;
    public static final int pref_maxvideobitrate_key;
    public static final int pref_maxvideobitrate_title = 2131888694;
    public static final int pref_maxvideobitratevalue_default;
    public static final int pref_maxvideobitratevalue_dlg = 2131888696;
    public static final int pref_maxvideobitratevalue_key;
    public static final int pref_maxvideobitratevalue_title = 2131888698;
    public static final int pref_miscsettings_key = 2131888699;
    public static final int pref_miscsettings_title = 2131888700;
    public static final int pref_negotiated_default;
    public static final int pref_negotiated_key;
    public static final int pref_negotiated_title = 2131888703;
    public static final int pref_noaudioprocessing_default;
    public static final int pref_noaudioprocessing_dlg = 2131888705;
    public static final int pref_noaudioprocessing_key;
    public static final int pref_noaudioprocessing_title = 2131888707;
    public static final int pref_opensles_default;
    public static final int pref_opensles_dlg = 2131888709;
    public static final int pref_opensles_key;
    public static final int pref_opensles_title = 2131888711;
    public static final int pref_ordered_default;
    public static final int pref_ordered_key;
    public static final int pref_ordered_title = 2131888714;
    public static final int pref_resolution_default;
    public static final int pref_resolution_dlg = 2131888716;
    public static final int pref_resolution_key;
    public static final int pref_resolution_title = 2131888718;
    /**
     * pref_room_key and pref_room_list_key have no title, dialog or default partner. Both are
     * blank finals, set to 2131888719 and 2131888720.
     */
    public static final int pref_room_key;
    public static final int pref_room_list_key;
    public static final int pref_room_server_url_default;
    public static final int pref_room_server_url_dlg = 2131888722;
    public static final int pref_room_server_url_key;
    public static final int pref_room_server_url_title = 2131888724;
    public static final int pref_screencapture_default;
    public static final int pref_screencapture_key;
    public static final int pref_screencapture_title = 2131888727;
    public static final int pref_speakerphone_default;
    public static final int pref_speakerphone_dlg = 2131888729;
    public static final int pref_speakerphone_key;
    public static final int pref_speakerphone_title = 2131888731;
    public static final int pref_startaudiobitrate_default;
    public static final int pref_startaudiobitrate_dlg = 2131888733;
    public static final int pref_startaudiobitrate_key;
    public static final int pref_startaudiobitrate_title = 2131888735;
    public static final int pref_startaudiobitratevalue_default;
    public static final int pref_startaudiobitratevalue_dlg = 2131888737;
    public static final int pref_startaudiobitratevalue_key;
    public static final int pref_startaudiobitratevalue_title = 2131888739;
    public static final int pref_tracing_default;
    public static final int pref_tracing_dlg = 2131888741;
    public static final int pref_tracing_key;
    public static final int pref_tracing_title = 2131888743;
    /**
     * All three pref_use_legacy_audio_device fields are initialized in place, so none of them
     * appears in the static block. The group also has no _dlg member.
     */
    public static final int pref_use_legacy_audio_device_default = 2131888744;
    public static final int pref_use_legacy_audio_device_key = 2131888745;
    public static final int pref_use_legacy_audio_device_title = 2131888746;
    /**
     * pref_value_disabled and pref_value_enabled (2131888747 and 2131888748) belong to no setting
     * stem. They sit between pref_use_legacy_audio_device_title and pref_videocall_default.
     */
    public static final int pref_value_disabled;
    public static final int pref_value_enabled;
    public static final int pref_videocall_default;
    public static final int pref_videocall_dlg = 2131888750;
    public static final int pref_videocall_key;
    public static final int pref_videocall_title = 2131888752;
    public static final int pref_videocodec_default;
    public static final int pref_videocodec_dlg = 2131888754;
    public static final int pref_videocodec_key;
    public static final int pref_videocodec_title = 2131888756;
    public static final int pref_videosettings_key = 2131888757;
    public static final int pref_videosettings_title = 2131888758;
    public static final int received_remote_type_delay;
    public static final int remote_end_hung_up;
    public static final int room_description = 2131888916;
    public static final int search_menu_title = 2131888956;
    public static final int settings_name = 2131889069;
    /**
     * Here declaration order differs from numeric order: this field is 2131889178, while the next
     * one, sending_type_delay, is 2131889057. Treating field position as sorted by value would
     * give wrong results.
     */
    public static final int status_bar_notification_info_overflow = 2131889178;
    public static final int sending_type_delay;
    public static final int switch_camera = 2131889326;
    public static final int toggle_debug = 2131889420;
    public static final int toggle_mic = 2131889421;
    /**
     * These two permission fields and yes are the last blank finals, and their assignments close
     * the static block.
     */
    public static final int user_didnot_give_permission_to_capture_the_screen;
    public static final int user_revoked_permission_to_capture_the_screen;
    public static final int yes;

    static {
        // Each line assigns exactly one blank final declared above. The lines run in this order
        // the first time the class is initialized, and their values ascend from 2131886485 to
        // 2131889662.
        camera2_texture_only_error = 2131886485;
        channel_error_title = 2131886525;
        connecting_to = 2131886657;
        creating_answer = 2131886794;
        creating_offer = 2131886795;
        creating_peer_connection_delay_sec = 2131886796;
        dtls_connected_delay = 2131886919;
        dtls_disconnected = 2131886920;
        failed_to_open_camera = 2131887229;
        failed_to_open_video_file_for_emualted_camera = 2131887230;
        format_description = 2131887276;
        ice_connected_delay = 2131887553;
        ice_disconnected = 2131887554;
        invalid_url_text = 2131887734;
        invalid_url_title = 2131887735;
        missing_permissions_try_again = 2131888228;
        missing_stream_id = 2131888229;
        missing_url = 2131888231;
        muted = 2131888283;
        no = 2131888317;
        ok = 2131888434;
        permission_is_not_granted = 2131888538;
        // The pref_ assignments fill the gaps left by the in-place fields of the same groups. For
        // example, pref_aecdump_default gets 2131888607 and pref_aecdump_key gets 2131888609,
        // while 2131888608 comes from pref_aecdump_dlg's own initializer.
        pref_aecdump_default = 2131888607;
        pref_aecdump_key = 2131888609;
        pref_audiocodec_default = 2131888611;
        pref_audiocodec_key = 2131888613;
        pref_built_in_aec_not_available = 2131888617;
        pref_built_in_agc_not_available = 2131888618;
        pref_built_in_ns_not_available = 2131888619;
        pref_camera2_default = 2131888620;
        pref_camera2_key = 2131888621;
        pref_camera2_not_supported = 2131888622;
        pref_capturequalityslider_default = 2131888624;
        pref_capturequalityslider_key = 2131888626;
        pref_capturetotexture_default = 2131888628;
        pref_capturetotexture_key = 2131888630;
        pref_data_id_default = 2131888632;
        pref_data_id_key = 2131888634;
        pref_data_protocol_default = 2131888636;
        pref_data_protocol_key = 2131888638;
        pref_disable_built_in_aec_default = 2131888642;
        pref_disable_built_in_aec_key = 2131888644;
        pref_disable_built_in_agc_default = 2131888646;
        pref_disable_built_in_agc_key = 2131888648;
        pref_disable_built_in_ns_default = 2131888650;
        pref_disable_built_in_ns_key = 2131888652;
        // This is the only member of its group set here. Its _title and the differently named
        // pref_disable_webrtc_agc_default are both set at their declarations.
        pref_disable_webrtc_agc_and_hpf_key = 2131888654;
        pref_displayhud_default = 2131888657;
        pref_displayhud_key = 2131888659;
        pref_enable_datachannel_default = 2131888661;
        pref_enable_datachannel_key = 2131888662;
        pref_enable_rtceventlog_default = 2131888664;
        pref_enable_rtceventlog_key = 2131888665;
        pref_enable_save_input_audio_to_file_default = 2131888667;
        pref_enable_save_input_audio_to_file_key = 2131888669;
        pref_flexfec_default = 2131888671;
        pref_flexfec_key = 2131888673;
        pref_fps_default = 2131888675;
        pref_fps_key = 2131888677;
        pref_hwcodec_default = 2131888679;
        pref_hwcodec_key = 2131888681;
        pref_max_retransmit_time_ms_default = 2131888683;
        pref_max_retransmit_time_ms_key = 2131888685;
        pref_max_retransmits_default = 2131888687;
        pref_max_retransmits_key = 2131888689;
        pref_maxvideobitrate_default = 2131888691;
        pref_maxvideobitrate_key = 2131888693;
        pref_maxvideobitratevalue_default = 2131888695;
        pref_maxvideobitratevalue_key = 2131888697;
        pref_negotiated_default = 2131888701;
        pref_negotiated_key = 2131888702;
        pref_noaudioprocessing_default = 2131888704;
        pref_noaudioprocessing_key = 2131888706;
        pref_opensles_default = 2131888708;
        pref_opensles_key = 2131888710;
        pref_ordered_default = 2131888712;
        pref_ordered_key = 2131888713;
        pref_resolution_default = 2131888715;
        pref_resolution_key = 2131888717;
        // pref_room_key, pref_room_list_key and pref_room_server_url_default take three
        // consecutive values, 2131888719 to 2131888721. Only the last of these belongs to a full
        // four-member group.
        pref_room_key = 2131888719;
        pref_room_list_key = 2131888720;
        pref_room_server_url_default = 2131888721;
        pref_room_server_url_key = 2131888723;
        pref_screencapture_default = 2131888725;
        pref_screencapture_key = 2131888726;
        pref_speakerphone_default = 2131888728;
        pref_speakerphone_key = 2131888730;
        pref_startaudiobitrate_default = 2131888732;
        pref_startaudiobitrate_key = 2131888734;
        pref_startaudiobitratevalue_default = 2131888736;
        pref_startaudiobitratevalue_key = 2131888738;
        pref_tracing_default = 2131888740;
        pref_tracing_key = 2131888742;
        // Values jump from pref_tracing_key (2131888742) to pref_value_disabled (2131888747). The
        // numbers in between belong to pref_tracing_title and the three
        // pref_use_legacy_audio_device fields, which are initialized at their declarations.
        pref_value_disabled = 2131888747;
        pref_value_enabled = 2131888748;
        pref_videocall_default = 2131888749;
        pref_videocall_key = 2131888751;
        pref_videocodec_default = 2131888753;
        pref_videocodec_key = 2131888755;
        received_remote_type_delay = 2131888824;
        remote_end_hung_up = 2131888862;
        // sending_type_delay is assigned after remote_end_hung_up, matching its place among the
        // blank finals even though four in-place fields are declared between them.
        sending_type_delay = 2131889057;
        user_didnot_give_permission_to_capture_the_screen = 2131889545;
        user_revoked_permission_to_capture_the_screen = 2131889550;
        // This is the final assignment. A new blank final declared above needs its own line in
        // this block, and no field may be assigned here twice.
        yes = 2131889662;
    }

    /**
     * The private constructor stops other classes from creating instances, so every value is
     * reached statically through the class name.
     */
    private StringIds() {}
}
