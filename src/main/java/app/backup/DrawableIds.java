/*
 * Holds drawable resource ids as public static int fields on an abstract class, so code reads them
 * as DrawableIds.name without making an instance. Values rise strictly in declaration order with
 * no repeats. The gaps between them mean stepping from one id does not reach the next name. The
 * fields are not final, so they are not constant expressions: they cannot be switch case labels,
 * and a reader gets whatever value was last assigned at run time.
 */
package app.backup;

public abstract class DrawableIds {

    /**
     * ai_assistance_guide and ai_task_placeholder are adjacent (2131230845, 2131230846), but
     * chat_gpt_ai_task jumps to 2131230863, a gap of 17, so the table is not a dense range that
     * can be indexed by offset.
     */
    public static int ai_assistance_guide = 2131230845;
    public static int ai_task_placeholder = 2131230846;
    public static int chat_gpt_ai_task = 2131230863;
    /**
     * The xmas entries are scattered, not grouped: chatgpt_xmas 2131230864, lanvilia_xmas
     * 2131230868, grammar_xmas 2131231014, translate_xmas 2131231430 and lanlatec_xmas 2131231434,
     * so picking a seasonal image means naming each field.
     */
    public static int chatgpt_xmas = 2131230864;
    public static int christmas_balls = 2131230865;
    public static int christmas_tree = 2131230866;
    public static int clever_reply_guide = 2131230867;
    /**
     * lanvilia_xmas sits out of name order between clever_reply_guide and custom_tone_placeholder
     * because the list follows value order: 2131230867 < 2131230868 < 2131230914.
     */
    public static int lanvilia_xmas = 2131230868;
    public static int custom_tone_placeholder = 2131230914;
    /**
     * The four border fields are not contiguous: day_border 2131230916 and day_purenight_border
     * 2131230917 are adjacent, while night_border is 2131231362 and purenight_border 2131231391.
     */
    public static int day_border = 2131230916;
    public static int day_purenight_border = 2131230917;
    public static int dot_space = 2131230925;
    public static int gdpr_logo = 2131231010;
    public static int google_play_protect = 2131231011;
    public static int grammar_xmas = 2131231014;
    public static int guide_thumbnail_chrome = 2131231016;
    public static int guide_thumbnail_desktop = 2131231017;
    public static int header = 2131231018;
    /**
     * From ic_add onward the ic_ icons run from 2131231020 to 2131231285 in value order, and
     * variants of one icon often take neighbouring values, as noted below.
     */
    public static int ic_add = 2131231020;
    public static int ic_app_icon_monochrome = 2131231021;
    public static int ic_archive = 2131231022;
    public static int ic_arrow_back = 2131231023;
    public static int ic_arrow_drop_down = 2131231026;
    public static int ic_arrow_forward = 2131231027;
    public static int ic_arrow_right_alt = 2131231028;
    public static int ic_assignment = 2131231029;
    public static int ic_auto_capital = 2131231030;
    public static int ic_backspace = 2131231031;
    public static int ic_bar = 2131231032;
    public static int ic_bug_report = 2131231040;
    public static int ic_bulb_filled = 2131231042;
    public static int ic_call_border = 2131231047;
    public static int ic_capslock = 2131231050;
    /**
     * The four chatgpt icon styles, black, coloured, glyph and no_coloured, take consecutive
     * values 2131231053 to 2131231056, one apart in that order.
     */
    public static int ic_chatgpt_black = 2131231053;
    public static int ic_chatgpt_coloured = 2131231054;
    public static int ic_chatgpt_glyph = 2131231055;
    public static int ic_chatgpt_no_coloured = 2131231056;
    public static int ic_check_24 = 2131231057;
    public static int ic_check_circle = 2131231058;
    public static int ic_check_circle_outline = 2131231059;
    public static int ic_chrome = 2131231060;
    public static int ic_clear_all = 2131231061;
    /**
     * ic_syrono_inapp_icon is placed between ic_clear_all and ic_close by value, 2131231061 <
     * 2131231063 < 2131231065, not by name.
     */
    public static int ic_syrono_inapp_icon = 2131231063;
    public static int ic_close = 2131231065;
    public static int ic_close_circle = 2131231066;
    public static int ic_cloud_sync = 2131231068;
    public static int ic_code = 2131231069;
    public static int ic_content_copy = 2131231072;
    public static int ic_content_cut = 2131231073;
    public static int ic_content_paste = 2131231074;
    public static int ic_crown = 2131231077;
    public static int ic_custom_ai_assistance = 2131231078;
    public static int ic_dark_mode = 2131231081;
    public static int ic_delete = 2131231082;
    public static int ic_delete_data = 2131231083;
    public static int ic_delete_outline = 2131231084;
    public static int ic_delete_sweep = 2131231085;
    public static int ic_diamond = 2131231087;
    public static int ic_dictionary = 2131231088;
    public static int ic_done = 2131231089;
    public static int ic_drag_pan = 2131231090;
    public static int ic_edit = 2131231091;
    public static int ic_edit_pencil = 2131231092;
    public static int ic_email = 2131231093;
    /**
     * The nine ic_emoji_ category icons, emotions through transportation, take the unbroken run
     * 2131231095 to 2131231103, so emotions + 8 equals transportation, and no other field in this
     * class falls inside that run.
     */
    public static int ic_emoji_emotions = 2131231095;
    public static int ic_emoji_events = 2131231096;
    public static int ic_emoji_flags = 2131231097;
    public static int ic_emoji_food_beverage = 2131231098;
    public static int ic_emoji_nature = 2131231099;
    public static int ic_emoji_objects = 2131231100;
    public static int ic_emoji_people = 2131231101;
    public static int ic_emoji_symbols = 2131231102;
    public static int ic_emoji_transportation = 2131231103;
    public static int ic_error_outline = 2131231104;
    public static int ic_feedback_chat = 2131231107;
    public static int ic_feedback_outline = 2131231108;
    public static int ic_file_blank = 2131231111;
    /**
     * These on/off pairs sit one apart with the plain name first: ic_floating_keyboard 2131231114
     * and its _disable form 2131231115, and likewise ic_font_download and _off at 2131231116 and
     * 2131231117.
     */
    public static int ic_floating_keyboard = 2131231114;
    public static int ic_floating_keyboard_disable = 2131231115;
    public static int ic_font_download = 2131231116;
    public static int ic_font_download_off = 2131231117;
    public static int ic_format_size = 2131231121;
    public static int ic_front_hand = 2131231122;
    public static int ic_general = 2131231123;
    public static int ic_gesture = 2131231124;
    public static int ic_google_drive = 2131231125;
    public static int ic_google_icon = 2131231126;
    /**
     * ic_grammar_colour, _glyph and _no_colour are 2131231127 to 2131231129. The ic_lanlatec_ set
     * repeats this three-style pattern at 2131231279 to 2131231281, but names its styles coloured,
     * glyph and no_coloured.
     */
    public static int ic_grammar_colour = 2131231127;
    public static int ic_grammar_glyph = 2131231128;
    public static int ic_grammar_no_colour = 2131231129;
    public static int ic_guides_outline = 2131231130;
    public static int ic_help_outline = 2131231132;
    public static int ic_history = 2131231133;
    public static int ic_image = 2131231136;
    /**
     * ic_incognito 2131231138 and ic_incognito_off 2131231139 are adjacent, following the same
     * plain-then-off order.
     */
    public static int ic_incognito = 2131231138;
    public static int ic_incognito_off = 2131231139;
    public static int ic_info = 2131231140;
    public static int ic_input = 2131231141;
    public static int ic_keyboard = 2131231142;
    /**
     * The four ic_keyboard_arrow_ directions run down, left, right, up at 2131231143 to
     * 2131231146, alphabetical and one apart.
     */
    public static int ic_keyboard_arrow_down = 2131231143;
    public static int ic_keyboard_arrow_left = 2131231144;
    public static int ic_keyboard_arrow_right = 2131231145;
    public static int ic_keyboard_arrow_up = 2131231146;
    public static int ic_keyboard_back = 2131231147;
    public static int ic_keyboard_capslock = 2131231149;
    /**
     * Switcher pairs are adjacent: char_width full 2131231150 then half 2131231151, and kana hira
     * 2131231153 then kata 2131231154, with 2131231152 taken by ic_keyboard_external_input between
     * them.
     */
    public static int ic_keyboard_char_width_switcher_full = 2131231150;
    public static int ic_keyboard_char_width_switcher_half = 2131231151;
    public static int ic_keyboard_external_input = 2131231152;
    public static int ic_keyboard_kana_switcher_hira = 2131231153;
    public static int ic_keyboard_kana_switcher_kata = 2131231154;
    public static int ic_keyboard_rectangle = 2131231155;
    public static int ic_keyboard_return = 2131231156;
    public static int ic_keyboard_voice = 2131231159;
    public static int ic_landscape = 2131231160;
    public static int ic_language = 2131231161;
    public static int ic_library_books = 2131231164;
    public static int ic_light_mode = 2131231165;
    public static int ic_link = 2131231166;
    public static int ic_logout = 2131231168;
    public static int ic_minus = 2131231173;
    public static int ic_more_horiz = 2131231174;
    public static int ic_no_color_quickreply = 2131231181;
    public static int ic_north_west = 2131231182;
    public static int ic_notification_small_icon = 2131231183;
    public static int ic_pageview = 2131231189;
    public static int ic_palette = 2131231190;
    public static int ic_palette_outline = 2131231191;
    /**
     * ic_password_visibility 2131231194 and its _off form 2131231195 are one apart, and ic_pause,
     * ic_phone and ic_pin continue the run to 2131231198.
     */
    public static int ic_password_visibility = 2131231194;
    public static int ic_password_visibility_off = 2131231195;
    public static int ic_pause = 2131231196;
    public static int ic_phone = 2131231197;
    public static int ic_pin = 2131231198;
    public static int ic_play = 2131231201;
    public static int ic_playstore = 2131231203;
    public static int ic_portrait = 2131231205;
    public static int ic_premium_star = 2131231206;
    public static int ic_preview = 2131231207;
    public static int ic_quickreply = 2131231211;
    public static int ic_quickreply_glyph = 2131231212;
    public static int ic_rate_us = 2131231214;
    public static int ic_redo = 2131231215;
    public static int ic_referrer_star = 2131231217;
    public static int ic_refresh = 2131231218;
    public static int ic_rewrite = 2131231220;
    public static int ic_schedule = 2131231225;
    public static int ic_search = 2131231226;
    public static int ic_select_all = 2131231229;
    public static int ic_select_items = 2131231230;
    public static int ic_send = 2131231231;
    public static int ic_sentence_suggestion = 2131231232;
    public static int ic_sentiment_satisfied = 2131231233;
    public static int ic_settings_backup_restore = 2131231235;
    public static int ic_settings_outline = 2131231236;
    public static int ic_share = 2131231239;
    public static int ic_shuffle = 2131231242;
    public static int ic_social_facebook = 2131231244;
    public static int ic_social_instagram = 2131231245;
    public static int ic_social_twitter_x = 2131231247;
    public static int ic_social_website = 2131231248;
    public static int ic_social_youtube = 2131231249;
    public static int ic_space = 2131231250;
    public static int ic_space_bar = 2131231251;
    /**
     * ic_split_keyboard 2131231253 and its _disable form 2131231254 follow the same one-apart
     * pattern as the floating keyboard pair.
     */
    public static int ic_split_keyboard = 2131231253;
    public static int ic_split_keyboard_disable = 2131231254;
    public static int ic_star_filled = 2131231255;
    public static int ic_star_rate = 2131231256;
    public static int ic_straighten = 2131231257;
    public static int ic_suggestion = 2131231259;
    public static int ic_support_agent = 2131231260;
    /**
     * ic_toggle_off 2131231263 comes before ic_toggle_on 2131231264, the reverse of the
     * plain-then-off order used by the other pairs.
     */
    public static int ic_toggle_off = 2131231263;
    public static int ic_toggle_on = 2131231264;
    /**
     * ic_translate_colour, _glyph and _outline are 2131231265 to 2131231267, and ic_voice_colour
     * and ic_voice_glyph follow later at 2131231275 and 2131231276.
     */
    public static int ic_translate_colour = 2131231265;
    public static int ic_translate_glyph = 2131231266;
    public static int ic_translate_outline = 2131231267;
    public static int ic_tune = 2131231269;
    public static int ic_undo = 2131231270;
    public static int ic_unfold_less = 2131231271;
    public static int ic_unfold_more = 2131231272;
    public static int ic_vibration = 2131231273;
    public static int ic_videocam = 2131231274;
    public static int ic_voice_colour = 2131231275;
    public static int ic_voice_glyph = 2131231276;
    public static int ic_warning = 2131231277;
    public static int ic_warning_outline = 2131231278;
    /**
     * The ic_lanlatec_ set comes after ic_warning_outline 2131231278 and before ic_zoom_out_map
     * 2131231285, out of name order but in value order.
     */
    public static int ic_lanlatec_coloured = 2131231279;
    public static int ic_lanlatec_glyph = 2131231280;
    public static int ic_lanlatec_no_coloured = 2131231281;
    public static int ic_zoom_out_map = 2131231285;
    public static int iso_logo = 2131231288;
    public static int main_guide = 2131231302;
    public static int more_vert = 2131231322;
    public static int night_border = 2131231362;
    /**
     * The notification_ images span 2131231364 to 2131231385 with holes. For example, 2131231365
     * and 2131231376 belong to no field here, so these ids cannot be walked by incrementing one.
     */
    public static int notification_50_perc_offer = 2131231364;
    public static int notification_banana = 2131231366;
    public static int notification_dont_stay_behind = 2131231373;
    public static int notification_exclusive_50_perc_offer = 2131231374;
    public static int notification_grammar_fixed_instantly = 2131231375;
    public static int notification_level_up = 2131231377;
    public static int notification_level_up_2 = 2131231378;
    public static int notification_mistake_free_gradiant = 2131231379;
    public static int notification_mistake_free_typing = 2131231380;
    public static int notification_offen_ending_soon = 2131231381;
    public static int notification_perfect_every_word = 2131231383;
    public static int notification_perfect_your_texts = 2131231384;
    public static int notification_still_waiting = 2131231385;
    public static int purenight_border = 2131231391;
    /**
     * The rating emojis alternate grey and yellow from 2131231395 to 2131231404. For level n the
     * grey id is 2131231393 + 2n and the yellow id is one more, so level 3 gives grey 2131231399
     * and yellow 2131231400.
     */
    public static int rating_emoji_1_grey = 2131231395;
    public static int rating_emoji_1_yellow = 2131231396;
    public static int rating_emoji_2_grey = 2131231397;
    public static int rating_emoji_2_yellow = 2131231398;
    public static int rating_emoji_3_grey = 2131231399;
    public static int rating_emoji_3_yellow = 2131231400;
    public static int rating_emoji_4_grey = 2131231401;
    public static int rating_emoji_4_yellow = 2131231402;
    public static int rating_emoji_5_grey = 2131231403;
    public static int rating_emoji_5_yellow = 2131231404;
    /**
     * social_proof_avatar_in 2131231407, social_proof_avatar_out 2131231408 and spark 2131231409
     * are one apart.
     */
    public static int social_proof_avatar_in = 2131231407;
    public static int social_proof_avatar_out = 2131231408;
    public static int spark = 2131231409;
    /**
     * The ten theme_ swatches, blue through violet, fill 2131231416 to 2131231425 without a hole,
     * in name order.
     */
    public static int theme_blue = 2131231416;
    public static int theme_brown = 2131231417;
    public static int theme_green = 2131231418;
    public static int theme_jazzberry_jam = 2131231419;
    public static int theme_pastal_gray = 2131231420;
    public static int theme_photo_sample = 2131231421;
    public static int theme_pink = 2131231422;
    public static int theme_red = 2131231423;
    public static int theme_verdigris = 2131231424;
    public static int theme_violet = 2131231425;
    public static int translate_xmas = 2131231430;
    public static int unread_email = 2131231431;
    public static int user = 2131231432;
    /**
     * lanlatec_xmas comes last at 2131231434, after user 2131231432, even though its name sorts
     * earlier; 2131231433 is used by no field in this class.
     */
    public static int lanlatec_xmas = 2131231434;
}
