/*
 * Maps a long list of names to fixed integer values, held as public static int fields of an
 * abstract class so that callers read them through the class name without making an object. No
 * code here computes, checks or links the values; each field gets its number from its own literal
 * initializer when the class is initialized. The values rise as the list goes down, often by one
 * and sometimes by more, while the order of the names only mostly follows the alphabet. None of
 * the fields is final, so each is read at run time rather than copied into callers, and none can
 * serve as a switch case label.
 */
package app.backup;

/**
 * Application string resources - contains ids to various strings used
 * within the application.
 */
public abstract class StringResources {
    /**
     * Holds 2132017179, the lowest value in the list. The field is public and not final, so any
     * code can assign it. After such an assignment, every later read through StringResources in
     * that class loader sees the new number, while code that copied the value into its own
     * variable earlier keeps the old one.
     */
    public static int about_syrono = 2132017179;
    /**
     * The trailing digit is only part of the name and says nothing about the value. This id is
     * 2132017180, one above about_syrono at 2132017179.
     */
    public static int about_syrono_details_3 = 2132017180;
    /**
     * The _2 ending is part of the name only. The value, 2132017181, is one above
     * about_syrono_details_3, and no field in the list carries this name without the suffix.
     */
    public static int accessibility_permission_enabled_success_2 = 2132017181;
    public static int accessibility_permission_guide_title = 2132017182;
    /**
     * StringResources is abstract, so new StringResources() does not compile. A subclass could be
     * instantiated, but reading this field through the subclass or through any instance still
     * reaches the one static slot declared here.
     */
    public static int accessibility_privacy_description = 2132017183;
    public static int accessibility_privacy_link = 2132017184;
    /**
     * Holds 2132017186, two above accessibility_privacy_link at 2132017184, so neighbouring
     * declarations do not always differ by one. Counting one declaration on from 2132017184
     * reaches 2132017186, which means a value cannot be found by adding the number of lines
     * between two fields.
     */
    public static int accessibility_terms_link = 2132017186;
    /**
     * Reading any one field, this one included, initializes the class on first access, which runs
     * every initializer in declaration order. These initializers are plain literals that refer to
     * no other field, so the order in which they run has no effect on the numbers.
     */
    public static int accessibility_what_we_do_description = 2132017187;
    public static int accessibility_why_we_need_description = 2132017188;
    /**
     * Opens a run of fields whose names begin with action__. Their values go from 2132017189 here
     * to 2132017210 at action__yes in steps of one, one value per field across the 22
     * declarations.
     */
    public static int action__add = 2132017189;
    /**
     * Holds 2132017190, while the field named plain apply further down holds 2132017257. They are
     * separate numbers, so code that compares an incoming value against one of them will not match
     * the other.
     */
    public static int action__apply = 2132017190;
    public static int action__back_up = 2132017191;
    /**
     * 2132017192 here and 2132017360 in the plain cancel field are different values, even though
     * the names differ only by the action__ prefix; each name reads its own number and must be
     * used as written.
     */
    public static int action__cancel = 2132017192;
    public static int action__create = 2132017193;
    public static int action__default = 2132017194;
    /**
     * Holds 2132017195. The plain delete field holds 2132017560 and dictionary_delete_word holds
     * 2132017604: three distinct numbers for three distinct names.
     */
    public static int action__delete = 2132017195;
    public static int action__delete_confirm_message = 2132017196;
    public static int action__delete_confirm_title = 2132017197;
    public static int action__discard = 2132017198;
    public static int action__discard_confirm_message = 2132017199;
    public static int action__discard_confirm_title = 2132017200;
    public static int action__edit = 2132017201;
    public static int action__export = 2132017202;
    public static int action__import = 2132017203;
    public static int action__no = 2132017204;
    public static int action__ok = 2132017205;
    public static int action__restore = 2132017206;
    public static int action__save = 2132017207;
    public static int action__select_file = 2132017208;
    public static int action__select_files = 2132017209;
    /**
     * The field is not a constant expression, because it is not final. A switch with case
     * StringResources.action__yes is therefore rejected by the compiler, and branching on this
     * value needs if tests or a map.
     */
    public static int action__yes = 2132017210;
    /**
     * Holds 2132017211, one above action__yes at 2132017210, so the step of one carries on past
     * the end of the action__ run into the names that follow.
     */
    public static int actions_button_2 = 2132017211;
    public static int add_custom_tone = 2132017212;
    public static int add_custom_tones_to_word_tone = 2132017213;
    public static int add_language = 2132017214;
    public static int add_new_word = 2132017215;
    public static int add_rewriting_configuration = 2132017216;
    public static int add_to_keyboard = 2132017217;
    public static int add_tone = 2132017218;
    public static int add_word = 2132017219;
    public static int add_your_custom_ai_assistants = 2132017220;
    /**
     * Java resolves fields by exact identifier, so any reference must match this spelling letter
     * for letter. The field holds 2132017221, one above add_your_custom_ai_assistants.
     */
    public static int add_your_cutom_intr = 2132017221;
    public static int added_on_keyboard_please_go_to_ask_chatgpt_to_use_this_writing_assiatant = 2132017222;
    public static int adjust_audio_feedback_volume = 2132017223;
    public static int advanced = 2132017224;
    public static int afterwards = 2132017225;
    public static int agree = 2132017226;
    public static int ai_assistance_library = 2132017227;
    public static int ai_empty_anim_or = 2132017228;
    public static int ai_empty_anim_select = 2132017229;
    public static int ai_empty_anim_type = 2132017230;
    public static int ai_empty_tap_to_ask_chatgpt = 2132017231;
    public static int ai_empty_tap_to_change_tone = 2132017232;
    public static int ai_empty_tap_to_fix_grammar = 2132017233;
    public static int ai_empty_tap_to_translate = 2132017234;
    public static int ai_features_font_size = 2132017235;
    public static int ai_features_font_size__summary = 2132017236;
    public static int ai_unavailable_in_number_field = 2132017237;
    public static int ai_unavailable_in_password_field = 2132017238;
    public static int ai_voice_typing_not_enabled = 2132017239;
    /**
     * Reachable only through this exact spelling. No field with a differently spelled name exists
     * in the list, so a reference written another way fails to compile instead of falling back to
     * this value. Holds 2132017240.
     */
    public static int ai_writing_assisatance = 2132017240;
    public static int all_drafts = 2132017241;
    public static int allow_syrono_to_access_your_google_drive_app_data_folder_to_save_your_dictionary_backups_securely = 2132017242;
    /**
     * Holds 2132017244, two above the long allow_syrono name before it at 2132017242. The step of
     * one then resumes for the next three fields, up to 2132017247 at and_make_syrono_truly_yours.
     */
    public static int already_have_an_account = 2132017244;
    public static int already_present = 2132017245;
    public static int an_error_has_occurred_please_give_it_another_try = 2132017246;
    public static int and_make_syrono_truly_yours = 2132017247;
    /**
     * Holds 2132017251, a step of four from and_make_syrono_truly_yours at 2132017247, the widest
     * step between neighbours up to this point in the list.
     */
    public static int api_key_support_disabled = 2132017251;
    public static int app_link_already_sent = 2132017252;
    public static int app_link_send_failed = 2132017253;
    public static int app_link_sent = 2132017254;
    /**
     * Holds 2132017255, while floris_app_name, declared much later, holds 2132017975. The two
     * names are separate fields with separate values, and reading one never yields the other's
     * number.
     */
    public static int app_name = 2132017255;
    /**
     * Two above app_name (2132017255 to 2132017257), and distinct from action__apply at
     * 2132017190.
     */
    public static int apply = 2132017257;
    public static int are_you_sure_you_want_to_delete_your_data = 2132017258;
    public static int are_you_sure_you_want_to_logout = 2132017259;
    public static int assistance_name = 2132017261;
    public static int audio = 2132017262;
    public static int audio_feedback_mode = 2132017263;
    /**
     * The seven auth_error_ fields run from 2132017264 here to 2132017270 at
     * auth_error_wrong_password_hint, one apart and in name order; authenticating follows at
     * 2132017271.
     */
    public static int auth_error_account_disabled = 2132017264;
    public static int auth_error_account_not_found = 2132017265;
    public static int auth_error_email_already_registered = 2132017266;
    public static int auth_error_existing_account_password_mismatch = 2132017267;
    public static int auth_error_too_many_attempts = 2132017268;
    public static int auth_error_wrong_email_or_password = 2132017269;
    public static int auth_error_wrong_password_hint = 2132017270;
    public static int authenticating = 2132017271;
    public static int auto_capitalization = 2132017272;
    /**
     * auto_correct, auto_correct_words, auto_correction and auto_correction_and_predictions hold
     * the four consecutive values 2132017273 to 2132017276. Names that share a stem are still
     * independent fields, and none derives its value from another.
     */
    public static int auto_correct = 2132017273;
    public static int auto_correct_words = 2132017274;
    public static int auto_correction = 2132017275;
    public static int auto_correction_and_predictions = 2132017276;
    public static int auto_correction_needs_word_suggestions = 2132017277;
    /**
     * autocorrect__ with a double underscore (2132017278 to 2132017281) and autocorrect_ with a
     * single one (from 2132017282) are different prefixes, but the values carry on one apart
     * across the change.
     */
    public static int autocorrect__toast_after_disabled = 2132017278;
    public static int autocorrect__toast_after_enabled = 2132017279;
    public static int autocorrect__toast_language_disabled = 2132017280;
    public static int autocorrect__toast_language_enabled = 2132017281;
    public static int autocorrect_banner_language_button = 2132017282;
    public static int autocorrect_banner_language_title = 2132017283;
    public static int autocorrect_by_language = 2132017284;
    public static int autocorrect_language_off = 2132017285;
    public static int autocorrect_language_on = 2132017286;
    public static int autocorrect_language_on_when_back = 2132017287;
    public static int autocorrect_language_stays_off = 2132017288;
    public static int autocorrect_language_translit_independent = 2132017289;
    public static int autocorrect_language_translit_title = 2132017290;
    public static int autocorrect_languages_all_off = 2132017291;
    public static int autocorrect_languages_all_on = 2132017292;
    public static int autocorrect_languages_except = 2132017293;
    public static int autocorrect_languages_section = 2132017294;
    public static int autocorrect_languages_shortcut_tip = 2132017295;
    public static int autocorrect_turn_off_all = 2132017296;
    public static int autocorrect_turn_off_confirm = 2132017297;
    public static int autocorrect_turn_off_title = 2132017298;
    public static int autocorrect_turn_off_undo_rate = 2132017299;
    public static int autocorrect_turn_off_worst = 2132017300;
    /**
     * Two above autocorrect_turn_off_worst (2132017300 to 2132017302).
     */
    public static int automatic_backup = 2132017302;
    /**
     * The 3 in the name is not read or used as a number anywhere in the class; the field holds
     * 2132017303, one above automatic_backup.
     */
    public static int automatically_backup_your_dictionary_every_3_days = 2132017303;
    public static int automatically_remove_old_clipboard_items = 2132017304;
    public static int back_to_keyboard = 2132017305;
    public static int back_up_now = 2132017306;
    public static int background__color_2 = 2132017307;
    public static int backing_up = 2132017308;
    /**
     * Opens the backup_and_restore__ run: 24 fields from 2132017309 to backup_and_restore__title
     * at 2132017332, stepping by one, with the __back_up__ names first and the __restore__ names
     * after them.
     */
    public static int backup_and_restore__back_up__destination = 2132017309;
    public static int backup_and_restore__back_up__destination_file_sys = 2132017310;
    public static int backup_and_restore__back_up__destination_share_intent = 2132017311;
    public static int backup_and_restore__back_up__failure = 2132017312;
    public static int backup_and_restore__back_up__files = 2132017313;
    public static int backup_and_restore__back_up__files_ime_keyboard = 2132017314;
    public static int backup_and_restore__back_up__files_ime_theme = 2132017315;
    public static int backup_and_restore__back_up__files_jetpref_datastore = 2132017316;
    public static int backup_and_restore__back_up__success = 2132017317;
    public static int backup_and_restore__back_up__summary = 2132017318;
    public static int backup_and_restore__back_up__title = 2132017319;
    public static int backup_and_restore__restore__failure = 2132017320;
    public static int backup_and_restore__restore__files = 2132017321;
    /**
     * The __restore__metadata field at 2132017322 is followed by its error field and its two
     * warning fields at 2132017323, 2132017324 and 2132017325.
     */
    public static int backup_and_restore__restore__metadata = 2132017322;
    public static int backup_and_restore__restore__metadata_error_invalid_metadata = 2132017323;
    public static int backup_and_restore__restore__metadata_warn_different_vendor = 2132017324;
    public static int backup_and_restore__restore__metadata_warn_different_version = 2132017325;
    /**
     * __restore__mode at 2132017326 comes before its two choices, erase_and_overwrite at
     * 2132017327 and merge at 2132017328.
     */
    public static int backup_and_restore__restore__mode = 2132017326;
    public static int backup_and_restore__restore__mode_erase_and_overwrite = 2132017327;
    public static int backup_and_restore__restore__mode_merge = 2132017328;
    public static int backup_and_restore__restore__success = 2132017329;
    public static int backup_and_restore__restore__summary = 2132017330;
    public static int backup_and_restore__restore__title = 2132017331;
    public static int backup_and_restore__title = 2132017332;
    public static int backup_checking_drive = 2132017333;
    public static int backup_failed = 2132017334;
    public static int backup_restoring_words = 2132017335;
    public static int backup_timed_out = 2132017336;
    public static int backup_uploading = 2132017337;
    /**
     * Holds 2132017339, two above backup_uploading at 2132017337. billed_annualy on the next line
     * holds 2132017340: the names differ by one letter and the values by one, and each is its own
     * field, so a reference to either spelling compiles and reads its own number.
     */
    public static int billed_annually = 2132017339;
    public static int billed_annualy = 2132017340;
    public static int billed_monthly = 2132017341;
    public static int billing_unavailable_alternative_payment_message = 2132017342;
    public static int borderless_keys = 2132017343;
    /**
     * Holds 2132017350, seven above borderless_keys at 2132017343, so counting declarations does
     * not give the value here.
     */
    public static int bug_report = 2132017350;
    public static int by_countinue_agree_terms_privacy = 2132017351;
    /**
     * A step of eight from by_countinue_agree_terms_privacy (2132017351 to 2132017359).
     */
    public static int call_us_for_issues_suggestions = 2132017359;
    /**
     * The plain cancel field, 2132017360. action__cancel holds 2132017192 and
     * cancel_subscription_2 holds 2132017361, each a value of its own.
     */
    public static int cancel = 2132017360;
    public static int cancel_subscription_2 = 2132017361;
    public static int capitalize_sentence_beginning = 2132017362;
    /**
     * Starts the cd_ run, whose values climb in steps of one from 2132017363 here to 2132017400 at
     * cd_warning: 38 declarations for 38 consecutive values.
     */
    public static int cd_add = 2132017363;
    public static int cd_ai_ask_chatgpt = 2132017364;
    public static int cd_ai_change_tone = 2132017365;
    public static int cd_ai_fix_grammar = 2132017366;
    public static int cd_ai_translate = 2132017367;
    public static int cd_back = 2132017368;
    public static int cd_back_to_keyboard = 2132017369;
    public static int cd_char_width_to_full = 2132017370;
    public static int cd_char_width_to_half = 2132017371;
    /**
     * Sits between cd_char_width_to_half and cd_close, out of alphabetical order, yet its value
     * 2132017372 still falls between theirs, 2132017371 and 2132017373. The numbers follow
     * declaration order, not the order of the names.
     */
    public static int cd_syrono_logo = 2132017372;
    public static int cd_close = 2132017373;
    public static int cd_collapse = 2132017374;
    public static int cd_delete_recording = 2132017375;
    public static int cd_enter_key = 2132017376;
    public static int cd_enter_key_done = 2132017377;
    public static int cd_enter_key_go = 2132017378;
    public static int cd_enter_key_next = 2132017379;
    public static int cd_enter_key_previous = 2132017380;
    public static int cd_enter_key_send = 2132017381;
    public static int cd_expand = 2132017382;
    public static int cd_kana_switch_to_hiragana = 2132017383;
    public static int cd_kana_switch_to_katakana = 2132017384;
    public static int cd_keep_transcript = 2132017385;
    public static int cd_more_options = 2132017386;
    public static int cd_preview_unavailable = 2132017387;
    public static int cd_profile = 2132017388;
    public static int cd_regenerate = 2132017389;
    public static int cd_search = 2132017390;
    public static int cd_send_recording = 2132017391;
    public static int cd_smartbar_hide_toolbar = 2132017392;
    public static int cd_smartbar_show_actions = 2132017393;
    public static int cd_smartbar_show_suggestions = 2132017394;
    public static int cd_smartbar_show_toolbar = 2132017395;
    public static int cd_theme_card = 2132017396;
    public static int cd_theme_card_named = 2132017397;
    public static int cd_theme_preview = 2132017398;
    public static int cd_undo = 2132017399;
    public static int cd_warning = 2132017400;
    /**
     * Holds 2132017405, five above cd_warning at 2132017400, ending the steps of one that the cd_
     * fields kept.
     */
    public static int chatgpt_responds_to_your_text_input_ask_anything = 2132017405;
    public static int check_email = 2132017407;
    public static int check_our_chrome_extension = 2132017408;
    /**
     * The Java language sets no length limit on identifiers, so this long name compiles as
     * written. It holds 2132017409, one above check_our_chrome_extension.
     */
    public static int check_out_syrono_the_ai_mobile_keyboard_that_offers_advanced_features_such_as_grammar_fixes_translation_lanlatec_and_chatgpt_integration_to_assist_you_with_various_writing_assistance = 2132017409;
    public static int choose_a_language_to_translate_to = 2132017410;
    public static int choose_base_theme_2 = 2132017411;
    public static int choose_language = 2132017412;
    public static int chrome_webstore_link_sent = 2132017413;
    public static int claim_now = 2132017414;
    public static int claim_you_free_credits = 2132017415;
    /**
     * The seven clever_reply fields hold 2132017417 to 2132017423, one apart; the three tone
     * fields end the run in name order, negative, neutral and positive.
     */
    public static int clever_reply = 2132017417;
    public static int clever_reply_empty_no_context = 2132017418;
    public static int clever_reply_sending = 2132017419;
    public static int clever_reply_tap_to_enable = 2132017420;
    public static int clever_reply_tone_negative = 2132017421;
    public static int clever_reply_tone_neutral = 2132017422;
    public static int clever_reply_tone_positive = 2132017423;
    /**
     * Declared between the clever_reply_ fields and the clip__ fields although its name sorts
     * elsewhere. Its value 2132017424 is one above clever_reply_tone_positive at 2132017423, so
     * position in the list, not the name, tracks the number.
     */
    public static int syrono_plans = 2132017424;
    /**
     * Three above syrono_plans (2132017424 to 2132017427); the clip__ fields that follow step by
     * one up to clip__unpin_item at 2132017430.
     */
    public static int clip__delete_item = 2132017427;
    public static int clip__paste_item = 2132017428;
    public static int clip__pin_item = 2132017429;
    public static int clip__unpin_item = 2132017430;
    public static int clip_paste_failed = 2132017431;
    /**
     * clip_paste_image_refused (2132017432) and its _copied twin (2132017433) are separate fields
     * one apart, as are the two video fields below at 2132017434 and 2132017435.
     */
    public static int clip_paste_image_refused = 2132017432;
    public static int clip_paste_image_refused_copied = 2132017433;
    public static int clip_paste_video_refused = 2132017434;
    public static int clip_paste_video_refused_copied = 2132017435;
    /**
     * Opens the clipboard__ run, 21 fields from 2132017436 to clipboard__selected_count at
     * 2132017456, stepping by one.
     */
    public static int clipboard__cleared_history = 2132017436;
    public static int clipboard__cleared_primary_clip = 2132017437;
    public static int clipboard__confirm_clear_history__message = 2132017438;
    public static int clipboard__disabled__enable_button = 2132017439;
    public static int clipboard__disabled__message = 2132017440;
    public static int clipboard__disabled__title = 2132017441;
    public static int clipboard__empty__message = 2132017442;
    public static int clipboard__empty__title = 2132017443;
    public static int clipboard__group_other = 2132017444;
    public static int clipboard__group_pinned = 2132017445;
    public static int clipboard__group_recent = 2132017446;
    public static int clipboard__header_title = 2132017447;
    public static int clipboard__item_description_email = 2132017448;
    public static int clipboard__item_description_phone = 2132017449;
    public static int clipboard__item_description_url = 2132017450;
    public static int clipboard__locked__message = 2132017451;
    public static int clipboard__locked__title = 2132017452;
    public static int clipboard__reset_confirm_body = 2132017453;
    public static int clipboard__reset_confirm_title = 2132017454;
    public static int clipboard__select = 2132017455;
    public static int clipboard__selected_count = 2132017456;
    /**
     * clipboard_clear_history, with a single underscore, holds 2132017457 and is a different
     * identifier from any clipboard__ field with a double one.
     */
    public static int clipboard_clear_history = 2132017457;
    public static int clipboard_history = 2132017458;
    public static int clipboard_image_unavailable = 2132017459;
    public static int clipboard_suggestions = 2132017460;
    public static int clipboard_video_unavailable = 2132017461;
    /**
     * Holds 2132017464, three above clipboard_video_unavailable at 2132017461. The next two fields
     * step further, by 26 to 2132017490 and then by 20 to 2132017510.
     */
    public static int colours = 2132017464;
    public static int common_colors_2 = 2132017490;
    public static int confirm_email = 2132017510;
    public static int connect_google_drive = 2132017511;
    public static int connect_google_drive_to_save_your_data = 2132017512;
    public static int contact = 2132017513;
    public static int contact_support = 2132017514;
    public static int continue_button = 2132017515;
    public static int continue_with_google = 2132017516;
    public static int copied_to_clipboard = 2132017517;
    public static int copy = 2132017518;
    public static int copy_to_clipboard = 2132017519;
    public static int could_you_tell_us_what_went_wrong_please_share_a_feedback_mail_with_us_and_we_ll_definitely_help = 2132017521;
    /**
     * A step of four from the long could_you_tell_us name (2132017521 to 2132017525).
     */
    public static int cr_service_not_running_toast = 2132017525;
    public static int crash_dialog__bug_report_template = 2132017526;
    /**
     * Three above crash_dialog__bug_report_template (2132017526 to 2132017529); the _success field
     * follows one higher at 2132017530.
     */
    public static int crash_dialog__copy_to_clipboard_failure = 2132017529;
    public static int crash_dialog__copy_to_clipboard_success = 2132017530;
    /**
     * Ten above crash_dialog__copy_to_clipboard_success (2132017530 to 2132017540).
     */
    public static int create_account = 2132017540;
    /**
     * Two above create_account (2132017540 to 2132017542); the three create_custom_ fields then
     * run to 2132017544, and create_theme holds 2132017545.
     */
    public static int create_custom_assistance = 2132017542;
    public static int create_custom_fix_grammar = 2132017543;
    public static int create_custom_tone = 2132017544;
    public static int create_theme = 2132017545;
    public static int custom_assistance = 2132017547;
    public static int custom_fix_grammar_instructions = 2132017548;
    public static int custom_tones = 2132017549;
    public static int custom_tones_will_show_up_in_the_word_tone_section = 2132017550;
    public static int customise_ai = 2132017551;
    public static int customize_keyboard_appearance = 2132017552;
    /**
     * day_0, day_6 and day_7 hold 2132017553, 2132017554 and 2132017555. The number in the name
     * jumps from 0 to 6 while the value rises by one, so the digit cannot be used to compute the
     * value.
     */
    public static int day_0 = 2132017553;
    public static int day_6 = 2132017554;
    public static int day_7 = 2132017555;
    /**
     * Five above day_7 (2132017555 to 2132017560). This plain delete field differs from
     * action__delete at 2132017195 and from theme__delete at 2132019193.
     */
    public static int delete = 2132017560;
    public static int delete_account = 2132017561;
    public static int delete_my_data = 2132017562;
    public static int delete_prompt = 2132017563;
    public static int delete_success = 2132017564;
    public static int delete_word = 2132017565;
    /**
     * The desktop_announcement_ and desktop_link_ fields run from 2132017566 to 2132017575 in
     * steps of one, and the device_limit_ fields carry on from 2132017576 to 2132017581.
     */
    public static int desktop_announcement_button = 2132017566;
    public static int desktop_announcement_home_subtitle = 2132017567;
    public static int desktop_announcement_title = 2132017568;
    public static int desktop_link_copied = 2132017569;
    public static int desktop_link_copy = 2132017570;
    public static int desktop_link_copy_detail = 2132017571;
    public static int desktop_link_copy_title = 2132017572;
    public static int desktop_link_email_detail = 2132017573;
    public static int desktop_link_email_title = 2132017574;
    public static int desktop_link_send = 2132017575;
    public static int device_limit_available_in = 2132017576;
    public static int device_limit_available_now = 2132017577;
    public static int device_limit_devices_used_today = 2132017578;
    public static int device_limit_reached = 2132017579;
    public static int device_limit_resets_at = 2132017580;
    public static int device_limit_unknown_device = 2132017581;
    /**
     * Opens the devtools__ run, 2132017582 to devtools__title at 2132017600. Inside it each
     * __label field is followed by its __summary field one higher, for example 2132017582 and
     * 2132017583, and devtools__title ends the run as the only field without a partner.
     */
    public static int devtools__clear_udm_internal_database__label = 2132017582;
    public static int devtools__clear_udm_internal_database__summary = 2132017583;
    public static int devtools__enabled__label = 2132017584;
    public static int devtools__enabled__summary = 2132017585;
    public static int devtools__show_drag_and_drop_helpers__label = 2132017586;
    public static int devtools__show_drag_and_drop_helpers__summary = 2132017587;
    public static int devtools__show_heap_memory_stats__label = 2132017588;
    public static int devtools__show_heap_memory_stats__summary = 2132017589;
    public static int devtools__show_input_state_overlay__label = 2132017590;
    public static int devtools__show_input_state_overlay__summary = 2132017591;
    public static int devtools__show_key_touch_boundaries__label = 2132017592;
    public static int devtools__show_key_touch_boundaries__summary = 2132017593;
    public static int devtools__show_primary_clip__label = 2132017594;
    public static int devtools__show_primary_clip__summary = 2132017595;
    public static int devtools__show_spelling_overlay__label = 2132017596;
    public static int devtools__show_spelling_overlay__summary = 2132017597;
    public static int devtools__test_crash_report__label = 2132017598;
    public static int devtools__test_crash_report__summary = 2132017599;
    public static int devtools__title = 2132017600;
    /**
     * Starts a run of dictionary names up to dictionary_word_placeholder at 2132017619, 19 fields
     * one apart from 2132017601 here.
     */
    public static int dictionary = 2132017601;
    public static int dictionary_backup_restore = 2132017602;
    public static int dictionary_content = 2132017603;
    public static int dictionary_delete_word = 2132017604;
    public static int dictionary_edit_word = 2132017605;
    public static int dictionary_empty_learned_body = 2132017606;
    public static int dictionary_empty_learned_title = 2132017607;
    public static int dictionary_empty_mine_body = 2132017608;
    public static int dictionary_empty_mine_title = 2132017609;
    public static int dictionary_empty_search_body = 2132017610;
    public static int dictionary_empty_search_title = 2132017611;
    public static int dictionary_search_placeholder = 2132017612;
    public static int dictionary_shortcut_label = 2132017613;
    public static int dictionary_shortcut_placeholder = 2132017614;
    public static int dictionary_tab_learned = 2132017615;
    public static int dictionary_tab_mine = 2132017616;
    public static int dictionary_word_already_added = 2132017617;
    public static int dictionary_word_label = 2132017618;
    public static int dictionary_word_placeholder = 2132017619;
    public static int disable = 2132017620;
    public static int disable_sentence_suggestions = 2132017621;
    public static int disagree = 2132017622;
    public static int don_t_have_an_account = 2132017623;
    public static int double_space_period = 2132017624;
    public static int double_space_period_summary = 2132017625;
    public static int drafts = 2132017626;
    /**
     * Two above drafts (2132017626 to 2132017628); edit_word follows one higher at 2132017629.
     */
    public static int edit_prompt = 2132017628;
    public static int edit_word = 2132017629;
    public static int eg_angry_sarcastic = 2132017630;
    public static int email = 2132017631;
    public static int email_format_not_valid = 2132017632;
    /**
     * The emoji__, emoji_category_, emoji_kitchen_ and emoji_search_ names form one block of 16
     * consecutive values, 2132017633 to 2132017648, with emojis_and_skin_tone last.
     */
    public static int emoji__recently_used__removal_success_message = 2132017633;
    public static int emoji__recently_used_no = 2132017634;
    public static int emoji_category_activities = 2132017635;
    public static int emoji_category_animals_nature = 2132017636;
    public static int emoji_category_flags = 2132017637;
    public static int emoji_category_food_drink = 2132017638;
    public static int emoji_category_objects = 2132017639;
    public static int emoji_category_people_body = 2132017640;
    public static int emoji_category_recently_used = 2132017641;
    public static int emoji_category_smileys_emotion = 2132017642;
    public static int emoji_category_symbols = 2132017643;
    public static int emoji_category_travel_places = 2132017644;
    public static int emoji_kitchen_dismiss = 2132017645;
    public static int emoji_kitchen_title = 2132017646;
    public static int emoji_search_no_results = 2132017647;
    public static int emojis_and_skin_tone = 2132017648;
    public static int enable = 2132017649;
    public static int enable_accessibility = 2132017650;
    public static int enable_ai_voice_typing_from_settings = 2132017651;
    public static int enable_backup = 2132017652;
    public static int enable_backup_to_save_your_dictionary = 2132017653;
    public static int enable_syrono = 2132017654;
    public static int enable_dictionary = 2132017655;
    public static int enter_assistance_name = 2132017657;
    public static int enter_tone_name = 2132017659;
    public static int enter_your_email = 2132017660;
    public static int enter_your_email_to_reset_the_password = 2132017661;
    public static int enter_your_input_here = 2132017662;
    public static int enter_your_text_here = 2132017663;
    public static int enter_your_text_here_grammar_advance = 2132017664;
    /**
     * Starts the enum__ fields, each named enum__, then a setting such as candidates_display_mode,
     * then a choice. The block opens at 2132017665 here and closes at 2132017778 with
     * enum__utility_key_action__switch_to_translate.
     */
    public static int enum__candidates_display_mode__4_columns = 2132017665;
    public static int enum__candidates_display_mode__classic = 2132017666;
    public static int enum__candidates_display_mode__dynamic = 2132017667;
    public static int enum__candidates_display_mode__dynamic_scrollable = 2132017668;
    public static int enum__display_colors_as__hex8 = 2132017669;
    public static int enum__display_colors_as__rgba = 2132017670;
    /**
     * Each choice in this group is followed by its __description one higher: always at 2132017671
     * with 2132017672, never at 2132017673 with 2132017674, and remember at 2132017675 with
     * 2132017676.
     */
    public static int enum__display_kbd_after_dialogs__always = 2132017671;
    public static int enum__display_kbd_after_dialogs__always__description = 2132017672;
    public static int enum__display_kbd_after_dialogs__never = 2132017673;
    public static int enum__display_kbd_after_dialogs__never__description = 2132017674;
    public static int enum__display_kbd_after_dialogs__remember = 2132017675;
    public static int enum__display_kbd_after_dialogs__remember__description = 2132017676;
    /**
     * Five above the remember description (2132017676 to 2132017681); the six emoji skin tone
     * fields then run to 2132017686 in name order, not in any order of shade.
     */
    public static int enum__emoji_skin_tone__dark_skin_tone = 2132017681;
    public static int enum__emoji_skin_tone__default = 2132017682;
    public static int enum__emoji_skin_tone__light_skin_tone = 2132017683;
    public static int enum__emoji_skin_tone__medium_dark_skin_tone = 2132017684;
    public static int enum__emoji_skin_tone__medium_light_skin_tone = 2132017685;
    public static int enum__emoji_skin_tone__medium_skin_tone = 2132017686;
    /**
     * The four extended_actions_placement fields all end in _2, but that suffix puts no number
     * into the values; they hold 2132017687 through 2132017690 in declaration order.
     */
    public static int enum__extended_actions_placement__above_candidates_2 = 2132017687;
    public static int enum__extended_actions_placement__above_candidates__description_2 = 2132017688;
    public static int enum__extended_actions_placement__below_candidates_2 = 2132017689;
    public static int enum__extended_actions_placement__below_candidates__description_2 = 2132017690;
    public static int enum__haptic_vibration_mode__use_haptic_feedback_interface = 2132017691;
    public static int enum__haptic_vibration_mode__use_haptic_feedback_interface__description = 2132017692;
    public static int enum__haptic_vibration_mode__use_vibrator_directly = 2132017693;
    public static int enum__haptic_vibration_mode__use_vibrator_directly__description = 2132017694;
    public static int enum__incognito_mode__dynamic_on_off = 2132017695;
    public static int enum__incognito_mode__dynamic_on_off__description = 2132017696;
    public static int enum__incognito_mode__force_off = 2132017697;
    public static int enum__incognito_mode__force_off__description = 2132017698;
    public static int enum__incognito_mode__force_on = 2132017699;
    public static int enum__incognito_mode__force_on__description = 2132017700;
    /**
     * The four input_feedback_activation_mode fields hold 2132017701 to 2132017704, audio before
     * haptic and ignore before respect within each.
     */
    public static int enum__input_feedback_activation_mode__audio_ignore_system_settings = 2132017701;
    public static int enum__input_feedback_activation_mode__audio_respect_system_settings = 2132017702;
    public static int enum__input_feedback_activation_mode__haptic_ignore_system_settings = 2132017703;
    public static int enum__input_feedback_activation_mode__haptic_respect_system_settings = 2132017704;
    public static int enum__input_shift_state__caps_lock = 2132017705;
    public static int enum__input_shift_state__shifted_automatic = 2132017706;
    public static int enum__input_shift_state__shifted_manual = 2132017707;
    public static int enum__input_shift_state__unshifted = 2132017708;
    /**
     * Twelve above enum__input_shift_state__unshifted (2132017708 to 2132017720), the largest step
     * inside the enum__ block.
     */
    public static int enum__one_handed_mode__end = 2132017720;
    public static int enum__one_handed_mode__off = 2132017721;
    public static int enum__one_handed_mode__start = 2132017722;
    public static int enum__shape_corner__bottom_end = 2132017723;
    public static int enum__shape_corner__bottom_start = 2132017724;
    public static int enum__shape_corner__top_end = 2132017725;
    public static int enum__shape_corner__top_start = 2132017726;
    /**
     * Nine above enum__shape_corner__top_start (2132017726 to 2132017735). The snygg_level choices
     * pair each level with a __description one higher, 2132017735 and 2132017736 for advanced.
     */
    public static int enum__snygg_level__advanced = 2132017735;
    public static int enum__snygg_level__advanced__description = 2132017736;
    public static int enum__snygg_level__basic = 2132017737;
    public static int enum__snygg_level__basic__description = 2132017738;
    public static int enum__snygg_level__developer = 2132017739;
    public static int enum__snygg_level__developer__description = 2132017740;
    /**
     * Three above the last snygg_level description (2132017740 to 2132017743). The 28 swipe_action
     * fields run one apart to enum__swipe_action__undo at 2132017770.
     */
    public static int enum__swipe_action__cycle_to_next_keyboard_mode = 2132017743;
    public static int enum__swipe_action__cycle_to_previous_keyboard_mode = 2132017744;
    public static int enum__swipe_action__delete_character = 2132017745;
    public static int enum__swipe_action__delete_characters_precisely = 2132017746;
    public static int enum__swipe_action__delete_word = 2132017747;
    public static int enum__swipe_action__delete_words_precisely = 2132017748;
    public static int enum__swipe_action__hide_keyboard = 2132017749;
    public static int enum__swipe_action__insert_space = 2132017750;
    public static int enum__swipe_action__move_cursor_down = 2132017751;
    public static int enum__swipe_action__move_cursor_end_of_line = 2132017752;
    public static int enum__swipe_action__move_cursor_end_of_page = 2132017753;
    public static int enum__swipe_action__move_cursor_left = 2132017754;
    public static int enum__swipe_action__move_cursor_right = 2132017755;
    public static int enum__swipe_action__move_cursor_start_of_line = 2132017756;
    public static int enum__swipe_action__move_cursor_start_of_page = 2132017757;
    public static int enum__swipe_action__move_cursor_up = 2132017758;
    public static int enum__swipe_action__no_action = 2132017759;
    public static int enum__swipe_action__redo = 2132017760;
    public static int enum__swipe_action__select_characters_precisely = 2132017761;
    public static int enum__swipe_action__select_words_precisely = 2132017762;
    public static int enum__swipe_action__shift = 2132017763;
    public static int enum__swipe_action__show_input_method_picker = 2132017764;
    public static int enum__swipe_action__switch_to_clipboard_context = 2132017765;
    public static int enum__swipe_action__switch_to_next_subtype = 2132017766;
    public static int enum__swipe_action__switch_to_prev_keyboard = 2132017767;
    public static int enum__swipe_action__switch_to_prev_subtype = 2132017768;
    public static int enum__swipe_action__toggle_smartbar_visibility = 2132017769;
    public static int enum__swipe_action__undo = 2132017770;
    /**
     * Three above enum__swipe_action__undo (2132017770 to 2132017773); follow_system is the only
     * theme_mode choice declared in the list.
     */
    public static int enum__theme_mode__follow_system = 2132017773;
    public static int enum__utility_key_action__dynamic_switch_language_emojis = 2132017774;
    public static int enum__utility_key_action__switch_language = 2132017775;
    public static int enum__utility_key_action__switch_to_emojis = 2132017776;
    public static int enum__utility_key_action__switch_to_grammar = 2132017777;
    public static int enum__utility_key_action__switch_to_translate = 2132017778;
    public static int error__snackbar_message = 2132017779;
    /**
     * Five above error__snackbar_message (2132017779 to 2132017784); exceeded_daily_limit and its
     * _description field sit one apart.
     */
    public static int exceeded_daily_limit = 2132017784;
    public static int exceeded_daily_limit_description = 2132017785;
    public static int exceeded_free_word_limit = 2132017786;
    public static int exit_offer_badge_one_month = 2132017787;
    public static int exit_offer_cta = 2132017788;
    public static int exit_offer_dismiss = 2132017789;
    public static int exit_offer_price_suffix = 2132017790;
    public static int exit_offer_subtitle_one_month = 2132017791;
    public static int exit_offer_then_price = 2132017792;
    public static int exit_offer_title = 2132017793;
    /**
     * Holds 2132017846, a step of 53 from exit_offer_title at 2132017793, the widest step between
     * neighbours up to this point.
     */
    public static int explore_more_assistance = 2132017846;
    /**
     * Opens the ext__ run: 48 fields from 2132017848 here to ext__meta__version at 2132017895,
     * each one above the one before.
     */
    public static int ext__editor__create_component__from_empty = 2132017848;
    public static int ext__editor__create_component__from_empty_warning = 2132017849;
    public static int ext__editor__create_component__from_existing = 2132017850;
    public static int ext__editor__create_component__title = 2132017851;
    public static int ext__editor__create_component__title_theme = 2132017852;
    public static int ext__editor__create_custom_theme_2 = 2132017853;
    public static int ext__editor__dependencies__title = 2132017854;
    public static int ext__editor__edit_component__title_theme = 2132017855;
    public static int ext__editor__files__title = 2132017856;
    public static int ext__editor__metadata__message_invalid = 2132017857;
    public static int ext__editor__metadata__title = 2132017858;
    public static int ext__editor__metadata__title_invalid = 2132017859;
    public static int ext__editor__title_create_any = 2132017860;
    public static int ext__editor__title_create_keyboard = 2132017861;
    public static int ext__editor__title_create_theme = 2132017862;
    public static int ext__editor__title_edit_any = 2132017863;
    public static int ext__editor__title_edit_keyboard = 2132017864;
    public static int ext__editor__title_edit_theme = 2132017865;
    public static int ext__error__not_found_description = 2132017866;
    public static int ext__error__not_found_title = 2132017867;
    public static int ext__export__failure = 2132017868;
    public static int ext__export__success = 2132017869;
    /**
     * The eleven ext__import__ fields hold 2132017870 to 2132017880; the four file_skip names sit
     * together at 2132017876 to 2132017879.
     */
    public static int ext__import__error_unexpected_exception = 2132017870;
    public static int ext__import__ext_any = 2132017871;
    public static int ext__import__ext_keyboard = 2132017872;
    public static int ext__import__ext_languagepack = 2132017873;
    public static int ext__import__ext_theme = 2132017874;
    public static int ext__import__failure = 2132017875;
    public static int ext__import__file_skip = 2132017876;
    public static int ext__import__file_skip_ext_core = 2132017877;
    public static int ext__import__file_skip_ext_corrupted = 2132017878;
    public static int ext__import__file_skip_unsupported = 2132017879;
    public static int ext__import__success = 2132017880;
    /**
     * The fifteen ext__meta__ fields hold 2132017881 to 2132017895 and end the ext__ run.
     */
    public static int ext__meta__authors = 2132017881;
    public static int ext__meta__components_language_pack = 2132017882;
    public static int ext__meta__components_none_found = 2132017883;
    public static int ext__meta__components_theme = 2132017884;
    public static int ext__meta__description = 2132017885;
    public static int ext__meta__homepage = 2132017886;
    public static int ext__meta__id = 2132017887;
    public static int ext__meta__issue_tracker = 2132017888;
    public static int ext__meta__keywords = 2132017889;
    public static int ext__meta__label = 2132017890;
    public static int ext__meta__license = 2132017891;
    public static int ext__meta__maintainers = 2132017892;
    public static int ext__meta__maintainers_by = 2132017893;
    public static int ext__meta__title = 2132017894;
    public static int ext__meta__version = 2132017895;
    /**
     * Five above ext__meta__version (2132017895 to 2132017900).
     */
    public static int failed_to_send_verification_email = 2132017900;
    public static int failed_to_start_purchase = 2132017901;
    /**
     * Four above failed_to_start_purchase (2132017901 to 2132017905); the question and its _answer
     * field sit one apart at 2132017905 and 2132017906.
     */
    public static int faq_install_desktop_app = 2132017905;
    public static int faq_install_desktop_app_answer = 2132017906;
    /**
     * Opens the fb_ fields, which run to fb_turn_on_two_2 at 2132017959. The last value is 52
     * above the first over 49 declarations, because two steps inside the run exceed one:
     * 2132017928 to 2132017930 and 2132017942 to 2132017946.
     */
    public static int fb_again = 2132017907;
    public static int fb_allowed = 2132017908;
    public static int fb_card_finish = 2132017909;
    public static int fb_card_half = 2132017910;
    public static int fb_card_manage = 2132017911;
    public static int fb_card_off = 2132017912;
    public static int fb_card_on = 2132017913;
    public static int fb_card_subtitle = 2132017914;
    public static int fb_done = 2132017915;
    public static int fb_enable = 2132017916;
    /**
     * The step numbers in these names match nothing in the values: fb_enable_step_1 holds
     * 2132017917 and fb_enable_step_2 holds 2132017918.
     */
    public static int fb_enable_step_1 = 2132017917;
    public static int fb_enable_step_2 = 2132017918;
    public static int fb_explainer_body = 2132017919;
    public static int fb_explainer_title = 2132017920;
    public static int fb_eyebrow_new = 2132017921;
    public static int fb_finish_step_1_first = 2132017922;
    public static int fb_heres_what_to_tap = 2132017923;
    public static int fb_hint_not_running_action = 2132017924;
    public static int fb_hint_not_running_body = 2132017925;
    public static int fb_hint_not_running_title = 2132017926;
    public static int fb_home_banner_permissions = 2132017927;
    public static int fb_home_banner_turn_on = 2132017928;
    /**
     * Two above fb_home_banner_turn_on (2132017928 to 2132017930), the first of the two wider
     * steps inside the fb_ run.
     */
    public static int fb_mock_leave_off = 2132017930;
    public static int fb_mock_not_allowed = 2132017931;
    public static int fb_not_now = 2132017932;
    public static int fb_off_body = 2132017933;
    public static int fb_off_title = 2132017934;
    public static int fb_perm_footer = 2132017935;
    public static int fb_perm_progress = 2132017936;
    public static int fb_pre_a11y_body_2 = 2132017937;
    public static int fb_pre_a11y_restricted = 2132017938;
    public static int fb_pre_note_plain = 2132017939;
    public static int fb_pre_overlay_body = 2132017940;
    public static int fb_ready_body = 2132017941;
    public static int fb_ready_title = 2132017942;
    /**
     * Four above fb_ready_title (2132017942 to 2132017946), the second wider step in the fb_ run;
     * the four fb_step_ fields then hold 2132017946 to 2132017949.
     */
    public static int fb_step_a11y_subtitle = 2132017946;
    public static int fb_step_a11y_title = 2132017947;
    public static int fb_step_overlay_subtitle = 2132017948;
    public static int fb_step_overlay_title = 2132017949;
    public static int fb_success_body = 2132017950;
    public static int fb_success_skip = 2132017951;
    public static int fb_success_title = 2132017952;
    public static int fb_tap_this = 2132017953;
    public static int fb_title = 2132017954;
    public static int fb_try_done_line = 2132017955;
    public static int fb_try_it = 2132017956;
    public static int fb_try_once = 2132017957;
    public static int fb_try_sample = 2132017958;
    public static int fb_turn_on_two_2 = 2132017959;
    public static int feature_request = 2132017961;
    public static int featured = 2132017962;
    /**
     * Nine above featured (2132017962 to 2132017971); fix_payment follows two higher at
     * 2132017973.
     */
    public static int fix_grammar = 2132017971;
    public static int fix_payment = 2132017973;
    public static int floating_mode__drag_handle = 2132017974;
    /**
     * Holds 2132017975, distinct from app_name at 2132017255. The florisboard__ fields follow at
     * 2132017976, 2132017977, 2132017979 and 2132017980, with a step of two between the second and
     * the third.
     */
    public static int floris_app_name = 2132017975;
    public static int florisboard__changelog_url = 2132017976;
    public static int florisboard__character_key_codes_url = 2132017977;
    public static int florisboard__internal_key_codes_url = 2132017979;
    public static int florisboard__issue_tracker_url = 2132017980;
    /**
     * Five above florisboard__issue_tracker_url (2132017980 to 2132017985).
     */
    public static int follow_us = 2132017985;
    public static int for_eg_summerize_this = 2132017986;
    public static int forgot_password = 2132017987;
    public static int free_limit_exceeded_tap_to_upgrade = 2132017988;
    public static int free_limit_reached = 2132017989;
    public static int from_common_color = 2132017990;
    /**
     * Opens the gboard_import__ run of 20 fields, 2132017991 to 2132018010. The values pass from
     * 2132017999 at gboard_import__reading to 2132018000 at gboard_import__select_all with an
     * ordinary step of one.
     */
    public static int gboard_import__action = 2132017991;
    public static int gboard_import__already_added_label = 2132017992;
    public static int gboard_import__choose_file = 2132017993;
    public static int gboard_import__empty = 2132017994;
    public static int gboard_import__failed = 2132017995;
    public static int gboard_import__imported_body = 2132017996;
    public static int gboard_import__not_an_export = 2132017997;
    public static int gboard_import__nothing_new = 2132017998;
    public static int gboard_import__reading = 2132017999;
    public static int gboard_import__select_all = 2132018000;
    /**
     * gboard_import__step_1 holds 2132018001 and gboard_import__step_2 holds 2132018003, with
     * step_1_path between them at 2132018002, so a step number in a name does not map to a fixed
     * offset.
     */
    public static int gboard_import__step_1 = 2132018001;
    public static int gboard_import__step_1_path = 2132018002;
    public static int gboard_import__step_2 = 2132018003;
    public static int gboard_import__step_3 = 2132018004;
    public static int gboard_import__steps_subtitle = 2132018005;
    public static int gboard_import__steps_title = 2132018006;
    public static int gboard_import__title = 2132018007;
    public static int gboard_import__view_dictionary = 2132018008;
    public static int gboard_import__why_body = 2132018009;
    public static int gboard_import__why_title = 2132018010;
    /**
     * Two above gboard_import__why_title (2132018010 to 2132018012); the general__ fields follow
     * one apart up to the dropdown placeholder at 2132018018.
     */
    public static int general = 2132018012;
    public static int general__empty_string = 2132018013;
    public static int general__example_given = 2132018014;
    public static int general__invalid_fatal = 2132018015;
    public static int general__no_app_found_for_action = 2132018016;
    public static int general__no_browser_app_found_for_url = 2132018017;
    public static int general__select_dropdown_value_placeholder = 2132018018;
    /**
     * Two above general__select_dropdown_value_placeholder (2132018018 to 2132018020).
     */
    public static int general__unlimited = 2132018020;
    public static int general_appearance = 2132018021;
    public static int general_gestures = 2132018022;
    public static int general_typing_suggestions = 2132018023;
    /**
     * Four above general_typing_suggestions (2132018023 to 2132018027).
     */
    public static int gestures__reset_confirm_body = 2132018027;
    public static int gestures__reset_confirm_title = 2132018028;
    public static int get_offer = 2132018029;
    public static int get_unlimited_next_sentence_suggestions_with_premium = 2132018030;
    public static int glide_typing = 2132018031;
    public static int go_back = 2132018032;
    /**
     * Five above go_back (2132018032 to 2132018037); grace_notice_update_payment_to_keep_premium
     * follows three higher at 2132018040.
     */
    public static int google_play_billing_unavailable = 2132018037;
    public static int grace_notice_update_payment_to_keep_premium = 2132018040;
    public static int grace_period_keyboard_banner = 2132018041;
    public static int grammar_humanise = 2132018042;
    public static int grammar_nudge_tooltip = 2132018043;
    public static int grammar_profile_add_emojis = 2132018044;
    /**
     * grammar_profile_example_1, _2 and _3 hold 2132018045, 2132018046 and 2132018047. Digit and
     * value rise together here, but nothing in the class ties one to the other.
     */
    public static int grammar_profile_example_1 = 2132018045;
    public static int grammar_profile_example_2 = 2132018046;
    public static int grammar_profile_example_3 = 2132018047;
    public static int grammar_profile_few_examples = 2132018048;
    public static int grammar_profile_name = 2132018049;
    public static int grammar_profile_realistic = 2132018050;
    public static int grammar_profile_rephrase = 2132018051;
    public static int grant_drive_access = 2132018052;
    public static int guide_for_grammar_fix_lanlatec_and_chatgpt = 2132018053;
    public static int guides = 2132018054;
    /**
     * Opens the handwriting_ run, 23 fields from 2132018055 to handwriting_stroke_width_title at
     * 2132018077. The speed names are in alphabetical order, so the values do not rise with speed:
     * handwriting_speed_fast is 2132018062 while handwriting_speed_very_fast is 2132018068.
     */
    public static int handwriting_pad_description = 2132018055;
    public static int handwriting_pad_downloading = 2132018056;
    public static int handwriting_pad_unsupported = 2132018057;
    public static int handwriting_pad_waiting_network = 2132018058;
    public static int handwriting_pad_will_retry = 2132018059;
    public static int handwriting_pad_write_here = 2132018060;
    public static int handwriting_settings_section = 2132018061;
    public static int handwriting_speed_fast = 2132018062;
    public static int handwriting_speed_normal = 2132018063;
    public static int handwriting_speed_slightly_fast = 2132018064;
    public static int handwriting_speed_slightly_slow = 2132018065;
    public static int handwriting_speed_slow = 2132018066;
    public static int handwriting_speed_title = 2132018067;
    public static int handwriting_speed_very_fast = 2132018068;
    public static int handwriting_speed_very_slow = 2132018069;
    /**
     * The stroke names are likewise alphabetical: handwriting_stroke_thin holds 2132018074, higher
     * than handwriting_stroke_thickest at 2132018073.
     */
    public static int handwriting_stroke_normal = 2132018070;
    public static int handwriting_stroke_thick = 2132018071;
    public static int handwriting_stroke_thicker = 2132018072;
    public static int handwriting_stroke_thickest = 2132018073;
    public static int handwriting_stroke_thin = 2132018074;
    public static int handwriting_stroke_thinner = 2132018075;
    public static int handwriting_stroke_thinnest = 2132018076;
    public static int handwriting_stroke_width_title = 2132018077;
    public static int haptic = 2132018078;
    public static int haptic_feedback_mode = 2132018079;
    /**
     * Two above haptic_feedback_mode (2132018079 to 2132018081).
     */
    public static int hide_changes = 2132018081;
    /**
     * The fifteen home_ fields run from 2132018082 here to home_voice_minutes_used_up at
     * 2132018096, one apart.
     */
    public static int home_ai_words_used_up = 2132018082;
    public static int home_all_free_credits_used = 2132018083;
    public static int home_free_credits_left = 2132018084;
    public static int home_meter_ai_words = 2132018085;
    public static int home_meter_all_used = 2132018086;
    public static int home_meter_left = 2132018087;
    public static int home_meter_voice_typing = 2132018088;
    public static int home_plan_free = 2132018089;
    public static int home_signed_out_banner = 2132018090;
    public static int home_unlimited_words = 2132018091;
    public static int home_upgrade_for_unlimited = 2132018092;
    public static int home_voice_left_min = 2132018093;
    public static int home_voice_left_min_sec = 2132018094;
    public static int home_voice_left_sec = 2132018095;
    public static int home_voice_minutes_used_up = 2132018096;
    public static int hooray_welcome_to_the_syrono_family_thank_you_for_subscribing = 2132018097;
    /**
     * Used with the spelling shown; it holds 2132018098, while the field vertical holds
     * 2132019345, far from it in value.
     */
    public static int horizondal = 2132018098;
    public static int how_to_use = 2132018099;
    public static int how_to_use_ai_assistance = 2132018100;
    public static int how_to_use_clever_reply = 2132018101;
    public static int how_to_use_syrono_guide = 2132018102;
    public static int how_upgrading_to_annual_plan = 2132018103;
    public static int i_am_facing_issues_with_subscription = 2132018104;
    public static int i_have_verified_continue = 2132018105;
    /**
     * Eight above i_have_verified_continue (2132018105 to 2132018113); the two incognito_mode__
     * toasts follow two higher at 2132018115 and 2132018116.
     */
    public static int improvement = 2132018113;
    public static int incognito_mode__toast_after_disabled = 2132018115;
    public static int incognito_mode__toast_after_enabled = 2132018116;
    public static int incorrect_openai_api_key = 2132018117;
    public static int input_feedback__reset_confirm_body = 2132018119;
    public static int input_feedback__reset_confirm_title = 2132018120;
    public static int input_feedback_system_settings_info_2 = 2132018121;
    public static int input_length_error_desc = 2132018122;
    public static int input_length_error_title = 2132018123;
    public static int install_syrono_on_chrome = 2132018124;
    public static int install_syrono_on_desktop = 2132018125;
    public static int instructions_prompt = 2132018126;
    public static int internal_clipboard = 2132018127;
    public static int introducing_daily_task = 2132018128;
    public static int it_appears_you_re_not_connected_to_the_internet_please_take_a_moment_to_check_your_connection_and_give_it_another_try = 2132018129;
    /**
     * Four above the long internet connection message (2132018129 to 2132018133); the ten key__
     * fields then run one apart to key__view_symbols2 at 2132018142.
     */
    public static int key__phone_pause = 2132018133;
    public static int key__phone_wait = 2132018134;
    public static int key__view_characters = 2132018135;
    public static int key__view_half_space = 2132018136;
    public static int key__view_keshida = 2132018137;
    public static int key__view_numeric = 2132018138;
    public static int key__view_phone = 2132018139;
    public static int key__view_phone2 = 2132018140;
    public static int key__view_symbols = 2132018141;
    public static int key__view_symbols2 = 2132018142;
    public static int key_background_2 = 2132018143;
    public static int key_font_size = 2132018144;
    public static int key_long_press_delay = 2132018145;
    public static int keyboard_height = 2132018146;
    public static int keyboard_languages = 2132018147;
    public static int keyboard_not_enabled = 2132018148;
    public static int keyboard_not_selected = 2132018149;
    public static int keyboard_switcher_add_languages = 2132018150;
    public static int keyboard_switcher_other_keyboards = 2132018151;
    public static int keyboard_switcher_title = 2132018152;
    public static int keyboard_themes_2 = 2132018153;
    /**
     * Two above keyboard_themes_2 (2132018153 to 2132018155).
     */
    public static int language_added_globe_hint = 2132018155;
    public static int language_added_globe_hint_add_more = 2132018156;
    public static int language_pack_state_downloading = 2132018157;
    public static int language_pack_state_downloading_no_percent = 2132018158;
    public static int language_pack_state_failed = 2132018159;
    public static int language_pack_state_none = 2132018160;
    public static int language_pack_state_queued = 2132018161;
    /**
     * Two above language_pack_state_queued (2132018161 to 2132018163); language_utility_keys is
     * likewise two above language_search_no_results, 2132018164 to 2132018166.
     */
    public static int language_pack_strip_downloading = 2132018163;
    public static int language_search_no_results = 2132018164;
    public static int language_utility_keys = 2132018166;
    /**
     * Opens the languages run: 28 fields from 2132018167 here to
     * languages_translit_auto_write_detail at 2132018194, one apart.
     */
    public static int languages = 2132018167;
    public static int languages_autocorrect_for = 2132018168;
    public static int languages_autocorrect_for_detail = 2132018169;
    public static int languages_change_currency = 2132018170;
    public static int languages_could_not_save = 2132018171;
    public static int languages_currency_explainer = 2132018172;
    public static int languages_currency_search = 2132018173;
    public static int languages_currency_title = 2132018174;
    public static int languages_handwriting_downloading = 2132018175;
    public static int languages_handwriting_retry = 2132018176;
    public static int languages_handwriting_waiting_network = 2132018177;
    public static int languages_hinglish_detail = 2132018178;
    public static int languages_layout_handwriting = 2132018179;
    public static int languages_layout_handwriting_detail = 2132018180;
    public static int languages_layout_transliteration_detail_2 = 2132018181;
    public static int languages_layouts_done = 2132018182;
    public static int languages_layouts_for = 2132018183;
    public static int languages_layouts_separator = 2132018184;
    public static int languages_more_options_for = 2132018185;
    public static int languages_pack_waiting_network = 2132018186;
    public static int languages_pick_layout_back = 2132018187;
    public static int languages_remove_confirm_action = 2132018188;
    public static int languages_remove_confirm_body_2 = 2132018189;
    public static int languages_remove_confirm_title = 2132018190;
    public static int languages_remove_language = 2132018191;
    public static int languages_switch_hint_short = 2132018192;
    public static int languages_translit_auto_write = 2132018193;
    public static int languages_translit_auto_write_detail = 2132018194;
    public static int last_backup_today = 2132018195;
    public static int last_backup_yesterday = 2132018196;
    public static int layout__reset_confirm_body = 2132018197;
    public static int layout__reset_confirm_title = 2132018198;
    public static int layout_and_key_arrangements = 2132018199;
    public static int learn_how_to_use_syrono = 2132018200;
    public static int learn_more_about_custom_tone = 2132018201;
    public static int learn_other_essentials_in_minutes = 2132018202;
    public static int leave_a_review = 2132018203;
    public static int let_s_get_to_know_you_better = 2132018204;
    public static int limit_reached = 2132018205;
    public static int limit_reached_tap_for_support = 2132018206;
    public static int loading_status = 2132018207;
    public static int localization_search_languages = 2132018208;
    public static int logout = 2132018209;
    public static int logout_success = 2132018210;
    /**
     * A step of 74 from logout_success (2132018210 to 2132018284), wider than the 53 between
     * exit_offer_title and explore_more_assistance.
     */
    public static int mail_link_to_desktop_app = 2132018284;
    public static int mail_link_to_extension_web_store = 2132018285;
    public static int make_sure_you_re_signed_in_with_the_account_used_for_your_syrono_subscription_that_should_resolve_the_issue = 2132018287;
    public static int make_your_first_custom_tone = 2132018288;
    public static int make_your_first_instruction_grammar = 2132018289;
    /**
     * manage_subscription and manage_subscription_2 are separate fields holding 2132018290 and
     * 2132018291; nothing in the code links one to the other.
     */
    public static int manage_subscription = 2132018290;
    public static int manage_subscription_2 = 2132018291;
    /**
     * 23 above manage_subscription_2 (2132018291 to 2132018314).
     */
    public static int maximum_number_of_items_to_keep = 2132018314;
    public static int maximum_number_of_recently_used_emojis = 2132018315;
    /**
     * Ten above maximum_number_of_recently_used_emojis (2132018315 to 2132018325).
     */
    public static int media__reset_confirm_body_2 = 2132018325;
    public static int media__reset_confirm_title = 2132018326;
    /**
     * Three above media__reset_confirm_title (2132018326 to 2132018329). The media_ and
     * membership_ fields then step by one for 17 declarations up to menu at 2132018345.
     */
    public static int media_category_recent = 2132018329;
    public static int media_category_trending = 2132018330;
    public static int media_search_back = 2132018331;
    public static int media_search_clear = 2132018332;
    public static int media_search_clear_query = 2132018333;
    public static int media_search_klipy = 2132018334;
    public static int media_search_recent_fill = 2132018335;
    public static int media_search_recent_remove = 2132018336;
    public static int media_tab_emoji = 2132018337;
    public static int media_tab_gif = 2132018338;
    public static int media_tab_sticker = 2132018339;
    public static int membership_cancelled_note = 2132018340;
    public static int membership_next_renewal = 2132018341;
    public static int membership_offer_note_monthly = 2132018342;
    public static int membership_offer_note_yearly = 2132018343;
    public static int membership_premium_ends = 2132018344;
    public static int menu = 2132018345;
    /**
     * Two above menu (2132018345 to 2132018347).
     */
    public static int mic_permission_denied_permanently = 2132018347;
    public static int monthly = 2132018348;
    public static int more_guides = 2132018349;
    /**
     * A step of 63 from more_guides (2132018349 to 2132018412).
     */
    public static int my_themes = 2132018412;
    public static int name = 2132018413;
    /**
     * Four above name (2132018413 to 2132018417).
     */
    public static int no_api_key_found = 2132018417;
    public static int no_assistance_added_you_can_add_your_own_custom_assistance_by_providing_instructions_to_the_assistant = 2132018418;
    public static int no_languages_configured = 2132018419;
    public static int no_payment_now_cancel_anytime = 2132018420;
    public static int no_thanks = 2132018421;
    public static int not_a_fan_of_autocorrect_you_can_turn_it_off_in_settings = 2132018422;
    /**
     * Three above the autocorrect hint before it (2132018422 to 2132018425); the eight
     * notes_sunset__ fields then run to 2132018432.
     */
    public static int notes_sunset__available_until = 2132018425;
    public static int notes_sunset__body = 2132018426;
    public static int notes_sunset__download_all = 2132018427;
    public static int notes_sunset__download_failure = 2132018428;
    public static int notes_sunset__download_success = 2132018429;
    public static int notes_sunset__empty = 2132018430;
    public static int notes_sunset__home_title = 2132018431;
    public static int notes_sunset__title = 2132018432;
    public static int number_row = 2132018433;
    public static int number_symbol_input = 2132018434;
    /**
     * Two above number_symbol_input (2132018434 to 2132018436), and
     * onboarding_languages_empty_hint sits two higher again at 2132018438.
     */
    public static int onboarding_add_more_languages = 2132018436;
    public static int onboarding_languages_empty_hint = 2132018438;
    public static int once_you_update_your_current_paid_subscription_period_will_be_transferred_to_the_updated_plan = 2132018439;
    public static int one_handed__close_btn_content_description = 2132018440;
    public static int one_handed__move_end_btn_content_description = 2132018441;
    public static int one_handed__move_start_btn_content_description = 2132018442;
    public static int oops_internet_connection_lost = 2132018443;
    /**
     * The name ends in an underscore, which Java allows in identifiers, and every reference must
     * include it. The field holds 2132018444.
     */
    public static int oops_it_appears_that_you_ve_exceeded_the_limit_of_requests_within_a_specific_timeframe_for_uninterrupted_usage_of_syrono_s_ai_features_we_recommend_upgrading_to_a_paid_plan_on_openai_or_syrono_alternatively_you_can_ = 2132018444;
    /**
     * oops_something_went_wrong (2132018445) and oops_something_wrong (2132018446) differ by one
     * word in the name and by one in value; both are declared, so switching a caller from one name
     * to the other changes the number it reads.
     */
    public static int oops_something_went_wrong = 2132018445;
    public static int oops_something_wrong = 2132018446;
    public static int open_google_play_subscriptions = 2132018447;
    public static int openai_enabled_voice_typing = 2132018448;
    /**
     * or is a legal Java identifier, not an operator, since the language writes its logical or as
     * two bar characters. It holds 2132018449.
     */
    public static int or = 2132018449;
    public static int or_pick_from_assistance_library = 2132018450;
    public static int other_gestures = 2132018451;
    public static int others = 2132018452;
    public static int password = 2132018453;
    public static int password_reset_link_sent_if_account = 2132018454;
    public static int password_reset_send_failed = 2132018455;
    /**
     * Six above password_reset_send_failed (2132018455 to 2132018461); the field play sits much
     * later at 2132018526.
     */
    public static int pause = 2132018461;
    public static int payment_error = 2132018462;
    public static int payment_method_updated_premium_continues = 2132018463;
    public static int payments_are_handled_by_google_play_tap_contact_support_below_for_assistance = 2132018464;
    /**
     * Opens the paywall_ run, 41 fields from 2132018465 to paywall_support_title at 2132018505,
     * stepping by one; per_month and per_year continue it at 2132018506 and 2132018507.
     */
    public static int paywall_badge_best_value = 2132018465;
    public static int paywall_badge_limited_offer = 2132018466;
    public static int paywall_benefit_ai_writing_assistant = 2132018467;
    public static int paywall_benefit_ai_writing_grammar = 2132018468;
    public static int paywall_benefit_ai_writing_subtitle = 2132018469;
    public static int paywall_benefit_ai_writing_tile = 2132018470;
    public static int paywall_benefit_ai_writing_title = 2132018471;
    public static int paywall_benefit_ai_writing_tone = 2132018472;
    public static int paywall_benefit_ai_writing_translate = 2132018473;
    public static int paywall_benefit_ai_writing_unlocked = 2132018474;
    public static int paywall_benefit_desktop_apps = 2132018475;
    public static int paywall_benefit_desktop_same_tools = 2132018476;
    public static int paywall_benefit_desktop_subtitle = 2132018477;
    public static int paywall_benefit_desktop_sync = 2132018478;
    public static int paywall_benefit_desktop_tile = 2132018479;
    public static int paywall_benefit_desktop_title = 2132018480;
    public static int paywall_benefit_voice_any_app = 2132018481;
    public static int paywall_benefit_voice_cleanup = 2132018482;
    public static int paywall_benefit_voice_languages = 2132018483;
    public static int paywall_benefit_voice_no_limit = 2132018484;
    public static int paywall_benefit_voice_subtitle = 2132018485;
    public static int paywall_benefit_voice_tile = 2132018486;
    public static int paywall_benefit_voice_title = 2132018487;
    public static int paywall_contact_support = 2132018488;
    public static int paywall_cta_free_trial = 2132018489;
    public static int paywall_cta_loading_prices = 2132018490;
    public static int paywall_cta_monthly = 2132018491;
    public static int paywall_cta_offer = 2132018492;
    public static int paywall_cta_yearly = 2132018493;
    public static int paywall_fine_print_monthly = 2132018494;
    public static int paywall_fine_print_offer_one_month = 2132018495;
    public static int paywall_fine_print_yearly = 2132018496;
    public static int paywall_headline = 2132018497;
    public static int paywall_per_month_first_month = 2132018498;
    public static int paywall_per_year_with_monthly = 2132018499;
    public static int paywall_price_per_month = 2132018500;
    public static int paywall_price_per_month_after = 2132018501;
    public static int paywall_social_proof_rating = 2132018502;
    public static int paywall_social_proof_title = 2132018503;
    public static int paywall_support_subtitle = 2132018504;
    public static int paywall_support_title = 2132018505;
    public static int per_month = 2132018506;
    public static int per_year = 2132018507;
    public static int permission_denied = 2132018508;
    public static int permission_denied_permanently = 2132018509;
    public static int permission_granted = 2132018510;
    public static int personal_dictionary = 2132018511;
    public static int personalise = 2132018512;
    public static int personalise_subtitle_2 = 2132018513;
    public static int personalize_your_ai_experience = 2132018514;
    /**
     * Five above personalize_your_ai_experience (2132018514 to 2132018519).
     */
    public static int pinned = 2132018519;
    public static int pinned_count = 2132018520;
    public static int plan = 2132018521;
    public static int plan_expired_description = 2132018522;
    public static int plan_expired_title = 2132018523;
    /**
     * plan_status_cancelled and plan_status_payment_failed hold 2132018524 and 2132018525, after
     * plan_expired_title at 2132018523.
     */
    public static int plan_status_cancelled = 2132018524;
    public static int plan_status_payment_failed = 2132018525;
    public static int play = 2132018526;
    public static int please_check_your_internet_connection_and_try_again = 2132018527;
    /**
     * The 6 in the name is not a value anywhere in the class; the field holds only 2132018528, and
     * nothing here checks any length.
     */
    public static int please_enter_at_least_6_characters_for_password = 2132018528;
    public static int please_enter_profile_name = 2132018529;
    public static int please_enter_your_name = 2132018530;
    public static int please_give_storage_permission = 2132018531;
    public static int please_rate_syrono = 2132018532;
    public static int please_tell_us_the_reason = 2132018533;
    /**
     * Two above please_tell_us_the_reason (2132018533 to 2132018535); the pref__ fields start two
     * higher again at 2132018537.
     */
    public static int popular = 2132018535;
    /**
     * Opens the pref__ run, which reaches pref__suggestion__title_3. Its 98 declarations span
     * 2132018537 to 2132018635, 98 apart, because one step near the end is two: 2132018633 at
     * pref__smartbar__hide_toggle__summary to 2132018635.
     */
    public static int pref__advanced__incognito_mode__label = 2132018537;
    public static int pref__advanced__settings_language__label = 2132018538;
    public static int pref__advanced__settings_theme__dark = 2132018539;
    public static int pref__advanced__settings_theme__label = 2132018540;
    public static int pref__advanced__settings_theme__light = 2132018541;
    public static int pref__advanced__show_app_icon__label = 2132018542;
    public static int pref__advanced__show_app_icon__summary_atleast_q = 2132018543;
    /**
     * The fourteen pref__clipboard__ fields hold 2132018544 to 2132018557, most as a __label
     * followed by its __summary one higher.
     */
    public static int pref__clipboard__clean_up_after__label = 2132018544;
    public static int pref__clipboard__clean_up_old__label = 2132018545;
    public static int pref__clipboard__clear_primary_clip_deletes_last_item__label = 2132018546;
    public static int pref__clipboard__clear_primary_clip_deletes_last_item__summary = 2132018547;
    public static int pref__clipboard__enable_clipboard_history__label = 2132018548;
    public static int pref__clipboard__enable_clipboard_history__summary = 2132018549;
    public static int pref__clipboard__limit_history_size__label = 2132018550;
    public static int pref__clipboard__max_history_size__label = 2132018551;
    public static int pref__clipboard__sync_from_system_clipboard__label = 2132018552;
    public static int pref__clipboard__sync_from_system_clipboard__summary = 2132018553;
    public static int pref__clipboard__sync_to_system_clipboard__label = 2132018554;
    public static int pref__clipboard__sync_to_system_clipboard__summary = 2132018555;
    public static int pref__clipboard__use_internal_clipboard__label = 2132018556;
    public static int pref__clipboard__use_internal_clipboard__summary = 2132018557;
    public static int pref__correction__auto_space_punctuation__label = 2132018558;
    public static int pref__correction__auto_space_punctuation__summary = 2132018559;
    public static int pref__correction__remember_caps_lock_state__label = 2132018560;
    public static int pref__correction__remember_caps_lock_state__summary = 2132018561;
    public static int pref__gestures__delete_key_long_press__label = 2132018562;
    public static int pref__gestures__delete_key_swipe_left__label = 2132018563;
    public static int pref__gestures__space_bar_long_press__label = 2132018564;
    public static int pref__gestures__space_bar_swipe_left__label = 2132018565;
    public static int pref__gestures__space_bar_swipe_right__label = 2132018566;
    public static int pref__gestures__space_bar_swipe_up__label = 2132018567;
    public static int pref__gestures__swipe_down__label = 2132018568;
    public static int pref__gestures__swipe_left__label = 2132018569;
    public static int pref__gestures__swipe_right__label = 2132018570;
    public static int pref__gestures__swipe_up__label = 2132018571;
    public static int pref__glide__enabled__label = 2132018572;
    public static int pref__glide__enabled__summary = 2132018573;
    public static int pref__glide__immediate_backspace_deletes_word__label = 2132018574;
    public static int pref__glide__immediate_backspace_deletes_word__summary = 2132018575;
    public static int pref__glide__show_trail__label = 2132018576;
    public static int pref__glide__show_trail__summary = 2132018577;
    public static int pref__input_feedback__any_feat_key_long_press__summary = 2132018578;
    public static int pref__input_feedback__any_feat_key_press__summary = 2132018579;
    public static int pref__input_feedback__any_feat_key_repeated_action__summary = 2132018580;
    public static int pref__input_feedback__audio_enabled__label_1 = 2132018581;
    public static int pref__input_feedback__audio_feat_key_long_press__label = 2132018582;
    public static int pref__input_feedback__audio_feat_key_press__label = 2132018583;
    public static int pref__input_feedback__audio_feat_key_repeated_action__label = 2132018584;
    public static int pref__input_feedback__audio_volume__label_1 = 2132018585;
    public static int pref__input_feedback__haptic_enabled__label = 2132018586;
    public static int pref__input_feedback__haptic_feat_key_long_press__label = 2132018587;
    public static int pref__input_feedback__haptic_feat_key_press__label = 2132018588;
    public static int pref__input_feedback__haptic_feat_key_repeated_action__label = 2132018589;
    public static int pref__input_feedback__haptic_vibration__summary_haptic_interface = 2132018590;
    public static int pref__input_feedback__haptic_vibration_duration__label = 2132018591;
    public static int pref__input_feedback__haptic_vibration_mode__label = 2132018592;
    public static int pref__input_feedback__haptic_vibration_strength__label = 2132018593;
    public static int pref__input_feedback__haptic_vibration_strength__summary_no_amplitude_ctrl = 2132018594;
    public static int pref__input_feedback__haptic_vibration_strength__summary_no_vibrator = 2132018595;
    public static int pref__input_feedback__haptic_vibration_strength__summary_unsupported_android_version = 2132018596;
    /**
     * The thirty pref__keyboard__ fields hold 2132018597 to 2132018626, one apart.
     */
    public static int pref__keyboard__bottom_offset__label = 2132018597;
    public static int pref__keyboard__bottom_offset__off = 2132018598;
    public static int pref__keyboard__bottom_offset__summary = 2132018599;
    public static int pref__keyboard__emojis_in_symbol_keyboard__label = 2132018600;
    public static int pref__keyboard__emojis_in_symbol_keyboard__summary = 2132018601;
    public static int pref__keyboard__floating_mode__label = 2132018602;
    public static int pref__keyboard__floating_mode__summary = 2132018603;
    public static int pref__keyboard__floating_scale__label = 2132018604;
    public static int pref__keyboard__foldable_separate_size__label = 2132018605;
    public static int pref__keyboard__foldable_separate_size__not_ready = 2132018606;
    public static int pref__keyboard__foldable_separate_size__summary = 2132018607;
    public static int pref__keyboard__height_factor__label = 2132018608;
    /**
     * pref__keyboard__hinted_number_row_mode__label and its _1 twin hold 2132018609 and
     * 2132018610, and the hinted_symbols_mode pair below holds 2132018611 and 2132018612; each
     * name reads its own value.
     */
    public static int pref__keyboard__hinted_number_row_mode__label = 2132018609;
    public static int pref__keyboard__hinted_number_row_mode__label_1 = 2132018610;
    public static int pref__keyboard__hinted_symbols_mode__label = 2132018611;
    public static int pref__keyboard__hinted_symbols_mode__label_1 = 2132018612;
    public static int pref__keyboard__key_spacing__label = 2132018613;
    public static int pref__keyboard__number_row__label = 2132018614;
    public static int pref__keyboard__number_row__summary_1 = 2132018615;
    public static int pref__keyboard__one_handed_mode__label = 2132018616;
    public static int pref__keyboard__one_handed_mode_scale_factor__label = 2132018617;
    public static int pref__keyboard__popup_enabled__label_1 = 2132018618;
    public static int pref__keyboard__popup_enabled__summary = 2132018619;
    public static int pref__keyboard__size_profile__folded = 2132018620;
    public static int pref__keyboard__size_profile__unfolded = 2132018621;
    public static int pref__keyboard__space_bar_language_display_enabled__label = 2132018622;
    public static int pref__keyboard__split_keyboard__label = 2132018623;
    public static int pref__keyboard__split_keyboard__summary = 2132018624;
    public static int pref__keyboard__utility_key_action__label = 2132018625;
    public static int pref__keyboard__utility_key_enabled__label = 2132018626;
    /**
     * The summery spelling is part of the identifier and must be used as written; the field holds
     * 2132018627, with its _title partner one higher at 2132018628.
     */
    public static int pref__smartbar__ac_feature_color_summery = 2132018627;
    public static int pref__smartbar__ac_feature_color_title = 2132018628;
    public static int pref__smartbar__ac_feature_voice_typing_summary = 2132018629;
    public static int pref__smartbar__ac_feature_voice_typing_title = 2132018630;
    public static int pref__smartbar__extended_actions_placement__label_3 = 2132018631;
    public static int pref__smartbar__hide_toggle = 2132018632;
    public static int pref__smartbar__hide_toggle__summary = 2132018633;
    /**
     * Two above pref__smartbar__hide_toggle__summary (2132018633 to 2132018635), the one wider
     * step in the pref__ run.
     */
    public static int pref__suggestion__title_3 = 2132018635;
    /**
     * Seven above pref__suggestion__title_3 (2132018635 to 2132018642); the three prefs__media__
     * fields then hold 2132018643 to 2132018645.
     */
    public static int pref_slider_label_value = 2132018642;
    public static int prefs__media__emoji_preferred_skin_tone = 2132018643;
    public static int prefs__media__emoji_recently_used_max_size = 2132018644;
    public static int prefs__media__emoji_spacing = 2132018645;
    public static int premium = 2132018646;
    public static int premium_found_login_using_the_email_below_to_access_premium_features = 2132018647;
    public static int premium_plan = 2132018648;
    public static int premium_plan_includes_everything = 2132018649;
    public static int premium_purchase_successful = 2132018650;
    public static int proceed = 2132018651;
    public static int profile_anonymous_user = 2132018652;
    public static int profile_create_account_subtitle = 2132018653;
    public static int profile_delete_account_success = 2132018654;
    public static int profile_saved = 2132018655;
    /**
     * Two above profile_saved (2132018655 to 2132018657).
     */
    public static int prompts_add_to_keyboard = 2132018657;
    public static int prompts_remove_from_keyboard = 2132018658;
    /**
     * Opens the quick_action__ run. Most actions are followed by a __tooltip field one higher,
     * such as 2132018659 and 2132018660 here; the run, with the editor and overflow fields,
     * reaches quick_tutorial at 2132018721 with every step one.
     */
    public static int quick_action__arrow_down = 2132018659;
    public static int quick_action__arrow_down__tooltip = 2132018660;
    public static int quick_action__arrow_left = 2132018661;
    public static int quick_action__arrow_left__tooltip = 2132018662;
    public static int quick_action__arrow_right = 2132018663;
    public static int quick_action__arrow_right__tooltip = 2132018664;
    public static int quick_action__arrow_up = 2132018665;
    public static int quick_action__arrow_up__tooltip = 2132018666;
    public static int quick_action__clipboard_clear_primary_clip = 2132018667;
    public static int quick_action__clipboard_clear_primary_clip__tooltip = 2132018668;
    public static int quick_action__clipboard_copy = 2132018669;
    public static int quick_action__clipboard_copy__tooltip = 2132018670;
    public static int quick_action__clipboard_cut = 2132018671;
    public static int quick_action__clipboard_cut__tooltip = 2132018672;
    public static int quick_action__clipboard_paste = 2132018673;
    public static int quick_action__clipboard_paste__tooltip = 2132018674;
    public static int quick_action__clipboard_select_all = 2132018675;
    public static int quick_action__clipboard_select_all__tooltip = 2132018676;
    public static int quick_action__drag_marker = 2132018677;
    public static int quick_action__drag_marker__tooltip = 2132018678;
    /**
     * The chat_gpt action has four fields instead of two: the action at 2132018679, __grammar at
     * 2132018680, __tooltip at 2132018681 and __translate at 2132018682, so its tooltip is two
     * above the action, not one.
     */
    public static int quick_action__ime_ui_mode_chat_gpt = 2132018679;
    public static int quick_action__ime_ui_mode_chat_gpt__grammar = 2132018680;
    public static int quick_action__ime_ui_mode_chat_gpt__tooltip = 2132018681;
    public static int quick_action__ime_ui_mode_chat_gpt__translate = 2132018682;
    public static int quick_action__ime_ui_mode_clever_reply = 2132018683;
    public static int quick_action__ime_ui_mode_clever_reply__tooltip = 2132018684;
    public static int quick_action__ime_ui_mode_clipboard = 2132018685;
    public static int quick_action__ime_ui_mode_clipboard__tooltip = 2132018686;
    public static int quick_action__ime_ui_mode_media = 2132018687;
    public static int quick_action__ime_ui_mode_media__tooltip = 2132018688;
    public static int quick_action__ime_ui_mode_word_tune = 2132018689;
    public static int quick_action__ime_ui_mode_word_tune__tooltip = 2132018690;
    public static int quick_action__noop = 2132018691;
    public static int quick_action__noop__tooltip = 2132018692;
    public static int quick_action__one_handed_mode = 2132018693;
    public static int quick_action__one_handed_mode__tooltip = 2132018694;
    public static int quick_action__redo = 2132018695;
    public static int quick_action__redo__tooltip = 2132018696;
    public static int quick_action__settings = 2132018697;
    public static int quick_action__settings__tooltip = 2132018698;
    /**
     * quick_action__switch_language at 2132018699 has no __tooltip partner; quick_action__theme
     * follows directly at 2132018700, with its tooltip at 2132018701.
     */
    public static int quick_action__switch_language = 2132018699;
    public static int quick_action__theme = 2132018700;
    public static int quick_action__theme__tooltip = 2132018701;
    public static int quick_action__toggle_actions_overflow = 2132018702;
    public static int quick_action__toggle_actions_overflow__tooltip = 2132018703;
    public static int quick_action__toggle_autocorrect = 2132018704;
    public static int quick_action__toggle_autocorrect__tooltip = 2132018705;
    public static int quick_action__toggle_floating_mode = 2132018706;
    public static int quick_action__toggle_floating_mode__tooltip = 2132018707;
    public static int quick_action__toggle_incognito_mode = 2132018708;
    public static int quick_action__toggle_incognito_mode__tooltip = 2132018709;
    public static int quick_action__toggle_split_keyboard = 2132018710;
    public static int quick_action__toggle_split_keyboard__tooltip = 2132018711;
    public static int quick_action__undo = 2132018712;
    public static int quick_action__undo__tooltip = 2132018713;
    public static int quick_action__voice_input = 2132018714;
    public static int quick_action__voice_input__tooltip = 2132018715;
    public static int quick_actions_editor__header = 2132018716;
    public static int quick_actions_editor__subheader_dynamic_actions = 2132018717;
    public static int quick_actions_editor__subheader_hidden_actions = 2132018718;
    public static int quick_actions_editor__subheader_sticky_action = 2132018719;
    public static int quick_actions_overflow__customize_actions_button = 2132018720;
    public static int quick_tutorial = 2132018721;
    /**
     * The name ends in an underscore that every reference must keep; the value is 2132018724,
     * three above quick_tutorial at 2132018721.
     */
    public static int rate_syrono_ = 2132018724;
    public static int rate_limit_reached = 2132018725;
    public static int rate_on_play_store = 2132018726;
    public static int reactivated = 2132018727;
    public static int ready_to_backup_your_dictionary = 2132018728;
    public static int referral_stats_title = 2132018730;
    /**
     * referrals (2132018731) and referrals_1 (2132018732) are separate fields;
     * referral_stats_title is declared just before them at 2132018730.
     */
    public static int referrals = 2132018731;
    public static int referrals_1 = 2132018732;
    public static int referrals_and_free_words_are_awarded_once = 2132018733;
    public static int reminder_sent = 2132018734;
    public static int remove_clipboard_items_after_specified_time = 2132018735;
    public static int remove_from_keyboard = 2132018736;
    /**
     * Two above remove_from_keyboard (2132018736 to 2132018738).
     */
    public static int removed_from_keyboard = 2132018738;
    public static int replace_selected_text = 2132018739;
    public static int replace_text = 2132018740;
    public static int replay = 2132018741;
    public static int reset = 2132018742;
    public static int reset_password = 2132018743;
    /**
     * resubscribe, resubscribe_monthly and resubscribe_yearly hold 2132018744, 2132018745 and
     * 2132018746, three fields with no link between them.
     */
    public static int resubscribe = 2132018744;
    public static int resubscribe_monthly = 2132018745;
    public static int resubscribe_yearly = 2132018746;
    public static int retry = 2132018747;
    public static int revert_to_original_text_on_backspace = 2132018748;
    public static int rewriting_configuration = 2132018749;
    /**
     * The ten rich_media_ fields hold 2132018750 to 2132018759, one apart.
     */
    public static int rich_media_copied_gif = 2132018750;
    public static int rich_media_copied_sticker = 2132018751;
    public static int rich_media_empty_gif = 2132018752;
    public static int rich_media_empty_sticker = 2132018753;
    public static int rich_media_error_offline = 2132018754;
    public static int rich_media_error_provider = 2132018755;
    public static int rich_media_error_throttled = 2132018756;
    public static int rich_media_error_unknown = 2132018757;
    public static int rich_media_retry = 2132018758;
    public static int rich_media_send_failed = 2132018759;
    public static int save_percentage = 2132018760;
    public static int scale_factor_for_one_handed_mode = 2132018761;
    public static int screen_orientation__landscape = 2132018762;
    public static int screen_orientation__portrait = 2132018763;
    public static int search_drafts = 2132018764;
    public static int search_emoji = 2132018765;
    /**
     * Five above search_emoji (2132018765 to 2132018770).
     */
    public static int secure_private_certified = 2132018770;
    public static int select = 2132018771;
    public static int select_syrono_as_input = 2132018772;
    /**
     * Two above select_syrono_as_input (2132018772 to 2132018774); sentence_suggestions follows
     * two higher at 2132018776.
     */
    public static int send_email = 2132018774;
    public static int sentence_suggestions = 2132018776;
    public static int sentence_suggestions_while_typing = 2132018777;
    public static int set_delay_for_long_press_on_keys = 2132018778;
    public static int set_maximum_number_of_clipboard_items = 2132018779;
    public static int set_vibration_duration = 2132018780;
    public static int set_vibration_strength = 2132018781;
    public static int settings = 2132018782;
    public static int settings__advanced__title = 2132018783;
    public static int settings__clipboard__title = 2132018784;
    /**
     * Two above settings__clipboard__title (2132018784 to 2132018786).
     */
    public static int settings__gestures__title_2 = 2132018786;
    public static int settings__input_feedback__title = 2132018787;
    public static int settings__layout_keys = 2132018788;
    public static int settings__localization__lang_no_lang_configured_warning = 2132018789;
    public static int settings__localization__language_add_title = 2132018790;
    public static int settings__localization__language_pack_title = 2132018791;
    /**
     * 27 above settings__localization__language_pack_title (2132018791 to 2132018818).
     * settings__localization__title and settings__localization__title_2 are separate fields at
     * 2132018818 and 2132018819.
     */
    public static int settings__localization__title = 2132018818;
    public static int settings__localization__title_2 = 2132018819;
    public static int settings__media__title = 2132018820;
    public static int settings__reset_done = 2132018821;
    public static int settings__section__appearance = 2132018822;
    public static int settings__section__input_typing = 2132018823;
    public static int settings__section__language = 2132018824;
    public static int settings__system_default = 2132018825;
    public static int settings__theme__title = 2132018826;
    /**
     * Opens the settings__theme_editor__ run of 35 fields, 2132018827 to 2132018861, one apart;
     * the three theme_manager titles follow at 2132018862 to 2132018864.
     */
    public static int settings__theme_editor__add_code = 2132018827;
    public static int settings__theme_editor__add_property = 2132018828;
    public static int settings__theme_editor__add_rule = 2132018829;
    public static int settings__theme_editor__code_already_exists = 2132018830;
    public static int settings__theme_editor__code_help_text = 2132018831;
    public static int settings__theme_editor__code_invalid = 2132018832;
    public static int settings__theme_editor__code_placeholder = 2132018833;
    public static int settings__theme_editor__code_recording_help_text = 2132018834;
    public static int settings__theme_editor__code_recording_placeholder = 2132018835;
    public static int settings__theme_editor__code_recording_requires_default_ime_floris = 2132018836;
    public static int settings__theme_editor__code_recording_started = 2132018837;
    public static int settings__theme_editor__code_recording_stopped = 2132018838;
    public static int settings__theme_editor__codes_defined = 2132018839;
    public static int settings__theme_editor__component_meta_is_borderless = 2132018840;
    public static int settings__theme_editor__component_meta_is_night_theme = 2132018841;
    public static int settings__theme_editor__component_meta_stylesheet_path = 2132018842;
    public static int settings__theme_editor__edit_code = 2132018843;
    public static int settings__theme_editor__edit_property = 2132018844;
    public static int settings__theme_editor__edit_rule = 2132018845;
    public static int settings__theme_editor__fine_tune__display_colors_as = 2132018846;
    public static int settings__theme_editor__fine_tune__display_kbd_after_dialogs = 2132018847;
    public static int settings__theme_editor__fine_tune__level = 2132018848;
    public static int settings__theme_editor__fine_tune__title = 2132018849;
    public static int settings__theme_editor__no_codes_defined = 2132018850;
    public static int settings__theme_editor__no_rules_defined = 2132018851;
    public static int settings__theme_editor__property_already_exists = 2132018852;
    public static int settings__theme_editor__property_name = 2132018853;
    public static int settings__theme_editor__property_value = 2132018854;
    public static int settings__theme_editor__property_value_color_dialog_title = 2132018855;
    public static int settings__theme_editor__property_value_shape_apply_for_all_corners = 2132018856;
    public static int settings__theme_editor__rule_already_exists = 2132018857;
    public static int settings__theme_editor__rule_codes = 2132018858;
    public static int settings__theme_editor__rule_element = 2132018859;
    public static int settings__theme_editor__rule_selectors = 2132018860;
    public static int settings__theme_editor__rule_shift_states = 2132018861;
    public static int settings__theme_manager__title_day = 2132018862;
    public static int settings__theme_manager__title_manage = 2132018863;
    public static int settings__theme_manager__title_night = 2132018864;
    public static int settings__title = 2132018865;
    public static int settings__typing__title = 2132018866;
    /**
     * Seven above settings__typing__title (2132018866 to 2132018873).
     */
    public static int settings_default_keyboard_section = 2132018873;
    public static int settings_default_keyboard_subtitle = 2132018874;
    public static int settings_default_keyboard_title = 2132018875;
    public static int setup_screen_title = 2132018876;
    public static int share = 2132018877;
    /**
     * share_syrono and share_syrono_summary hold 2132018878 and 2132018879 and are declared before
     * share_earn at 2132018880, although share_earn sorts first by name; here too the values
     * follow declaration order, not the alphabet.
     */
    public static int share_syrono = 2132018878;
    public static int share_syrono_summary = 2132018879;
    public static int share_earn = 2132018880;
    public static int share_feedback = 2132018881;
    public static int share_with_friends = 2132018882;
    public static int share_your_thoughts_ideas_or_experiences = 2132018883;
    public static int show_changes = 2132018884;
    public static int show_details = 2132018885;
    public static int show_keyboard = 2132018886;
    /**
     * Three above show_keyboard (2132018886 to 2132018889); the sign_in, signin_, signing_in and
     * skip fields then step by one for 31 declarations up to 2132018919.
     */
    public static int sign_in = 2132018889;
    public static int sign_in_help_button_content_description = 2132018890;
    public static int sign_in_privacy_link = 2132018891;
    public static int sign_in_support_no_email_app_toast = 2132018892;
    public static int sign_in_support_no_email_app_toast_fallback = 2132018893;
    public static int sign_in_support_sheet_cancel = 2132018894;
    public static int sign_in_support_sheet_email_us = 2132018895;
    public static int sign_in_support_sheet_subtitle = 2132018896;
    public static int sign_in_support_sheet_title = 2132018897;
    public static int sign_in_terms_link = 2132018898;
    public static int sign_in_timed_out = 2132018899;
    public static int sign_in_to_app = 2132018900;
    public static int sign_in_with_email = 2132018901;
    public static int sign_in_with_google = 2132018902;
    public static int sign_in_with_google_to_enable_backup = 2132018903;
    public static int sign_in_with_google_to_securely_backup_your_dictionary_all_your_data_stays_yours_we_never_access_your_personal_data_on_our_servers = 2132018904;
    public static int sign_out = 2132018905;
    public static int sign_up = 2132018906;
    /**
     * signin_ without an underscore inside and sign_in_ with one are different prefixes;
     * signin_purchase_already_premium holds 2132018908, one above signed_up_on.
     */
    public static int signed_up_on = 2132018907;
    public static int signin_purchase_already_premium = 2132018908;
    public static int signin_sheet_footer = 2132018909;
    public static int signin_sheet_reason_devices = 2132018910;
    public static int signin_sheet_reason_linked = 2132018911;
    public static int signin_sheet_reason_restore = 2132018912;
    public static int signin_sheet_step_subscribe = 2132018913;
    public static int signin_sheet_subtitle = 2132018914;
    public static int signin_sheet_title = 2132018915;
    public static int signing_in = 2132018916;
    public static int skip = 2132018917;
    public static int skip_sign_in = 2132018918;
    public static int skip_sign_in_blocked_verified_account = 2132018919;
    public static int smart_bar = 2132018920;
    public static int smartbar_clipboard_reply = 2132018921;
    /**
     * Two above smartbar_clipboard_reply (2132018921 to 2132018923). The snygg__ run has 64 fields
     * from here to snygg__rule_selector__pressed at 2132018986: property names, then property
     * values, rule elements and rule selectors, each group starting one above the last.
     */
    public static int snygg__property_name__background = 2132018923;
    public static int snygg__property_name__border_color = 2132018924;
    public static int snygg__property_name__border_style = 2132018925;
    public static int snygg__property_name__border_width = 2132018926;
    public static int snygg__property_name__font_family = 2132018927;
    public static int snygg__property_name__font_size = 2132018928;
    public static int snygg__property_name__font_style = 2132018929;
    public static int snygg__property_name__font_variant = 2132018930;
    public static int snygg__property_name__font_weight = 2132018931;
    public static int snygg__property_name__foreground = 2132018932;
    public static int snygg__property_name__height = 2132018933;
    public static int snygg__property_name__shadow_elevation = 2132018934;
    public static int snygg__property_name__shape = 2132018935;
    public static int snygg__property_name__width = 2132018936;
    public static int snygg__property_value__circle_shape = 2132018937;
    public static int snygg__property_value__cut_corner_shape_dp = 2132018938;
    public static int snygg__property_value__cut_corner_shape_percent = 2132018939;
    public static int snygg__property_value__dp_size = 2132018940;
    public static int snygg__property_value__explicit_inherit = 2132018941;
    public static int snygg__property_value__percentage_size = 2132018942;
    public static int snygg__property_value__rectangle_shape = 2132018943;
    public static int snygg__property_value__rounded_corner_shape_dp = 2132018944;
    public static int snygg__property_value__rounded_corner_shape_percent = 2132018945;
    public static int snygg__property_value__solid_color = 2132018946;
    public static int snygg__property_value__sp_size = 2132018947;
    /**
     * The 36 snygg__rule_element__ fields hold 2132018948 to 2132018983 in name order.
     */
    public static int snygg__rule_element__clipboard_header = 2132018948;
    public static int snygg__rule_element__clipboard_item = 2132018949;
    public static int snygg__rule_element__clipboard_item_popup = 2132018950;
    public static int snygg__rule_element__defines_description = 2132018951;
    public static int snygg__rule_element__emoji_key = 2132018952;
    public static int snygg__rule_element__emoji_key_popup = 2132018953;
    public static int snygg__rule_element__emoji_key_tab = 2132018954;
    public static int snygg__rule_element__extracted_landscape_input_action = 2132018955;
    public static int snygg__rule_element__extracted_landscape_input_field = 2132018956;
    public static int snygg__rule_element__extracted_landscape_input_layout = 2132018957;
    public static int snygg__rule_element__glide_trail = 2132018958;
    public static int snygg__rule_element__incognito_mode_indicator = 2132018959;
    public static int snygg__rule_element__key = 2132018960;
    public static int snygg__rule_element__key_hint = 2132018961;
    public static int snygg__rule_element__key_popup = 2132018962;
    public static int snygg__rule_element__keyboard = 2132018963;
    public static int snygg__rule_element__one_handed_panel = 2132018964;
    public static int snygg__rule_element__smart_action = 2132018965;
    public static int snygg__rule_element__smart_action_button = 2132018966;
    public static int snygg__rule_element__smartbar = 2132018967;
    public static int snygg__rule_element__smartbar_action_key = 2132018968;
    public static int snygg__rule_element__smartbar_action_tile = 2132018969;
    public static int snygg__rule_element__smartbar_actions_editor = 2132018970;
    public static int snygg__rule_element__smartbar_actions_editor_header = 2132018971;
    public static int snygg__rule_element__smartbar_actions_editor_subheader = 2132018972;
    public static int snygg__rule_element__smartbar_actions_overflow = 2132018973;
    public static int snygg__rule_element__smartbar_actions_overflow_customize_button = 2132018974;
    public static int snygg__rule_element__smartbar_candidate_clip = 2132018975;
    public static int snygg__rule_element__smartbar_candidate_spacer = 2132018976;
    public static int snygg__rule_element__smartbar_candidate_word = 2132018977;
    public static int snygg__rule_element__smartbar_candidates_row = 2132018978;
    public static int snygg__rule_element__smartbar_extended_actions_row = 2132018979;
    public static int snygg__rule_element__smartbar_extended_actions_toggle = 2132018980;
    public static int snygg__rule_element__smartbar_shared_actions_row = 2132018981;
    public static int snygg__rule_element__smartbar_shared_actions_toggle = 2132018982;
    public static int snygg__rule_element__system_nav_bar = 2132018983;
    public static int snygg__rule_selector__disabled = 2132018984;
    public static int snygg__rule_selector__focus = 2132018985;
    public static int snygg__rule_selector__pressed = 2132018986;
    public static int sound_and_haptic_feedback = 2132018987;
    public static int space_bar_gestures = 2132018988;
    public static int spacing_between_emoji_characters = 2132018989;
    public static int spacing_between_keys = 2132018990;
    public static int speech_to_text = 2132018991;
    /**
     * Two above speech_to_text (2132018991 to 2132018993).
     */
    public static int start_referring_friends = 2132018993;
    public static int start_your_syrono_journey_with_this_comprehensive_guide = 2132018994;
    public static int state__no_file_selected = 2132018995;
    public static int state__no_files_selected = 2132018996;
    /**
     * Five above state__no_files_selected (2132018996 to 2132019001).
     */
    public static int still_experiencing_issues_and_have_questions = 2132019001;
    public static int submit = 2132019002;
    public static int submit_feedback = 2132019003;
    public static int submit_feedback_summary = 2132019004;
    public static int subscribed_but_can_t_use_after_reinstalling = 2132019005;
    public static int subscription_begins = 2132019006;
    public static int subscription_expires_on = 2132019007;
    public static int subscription_support = 2132019008;
    public static int successfully_logged_in_buy_subscription = 2132019009;
    public static int suggest_previously_copied_clipboard_content = 2132019010;
    public static int suggest_words_stored_in_the_dictionary = 2132019011;
    public static int suggestions_layout_style = 2132019012;
    public static int suggestions_layout_style_transliteration_note = 2132019013;
    public static int support_email_chooser_title = 2132019014;
    /**
     * Opens the survey_ run of 66 fields, 2132019015 to survey_transition_professional at
     * 2132019080, each one above the one before.
     */
    public static int survey_every_app = 2132019015;
    public static int survey_intro_chip_1 = 2132019016;
    public static int survey_intro_chip_2 = 2132019017;
    public static int survey_intro_chip_3 = 2132019018;
    public static int survey_loading_step_feature = 2132019019;
    public static int survey_loading_step_persona = 2132019020;
    public static int survey_loading_step_voice_language = 2132019021;
    public static int survey_loading_step_voice_on = 2132019022;
    public static int survey_loading_step_voice_ready = 2132019023;
    public static int survey_loading_title = 2132019024;
    /**
     * The twenty survey_opt_ fields hold 2132019025 to 2132019044, in name order and not grouped
     * by question.
     */
    public static int survey_opt_content_creator = 2132019025;
    public static int survey_opt_dating_apps = 2132019026;
    public static int survey_opt_embarrassing_typos = 2132019027;
    public static int survey_opt_english_learner = 2132019028;
    public static int survey_opt_entrepreneur = 2132019029;
    public static int survey_opt_instant_messaging = 2132019030;
    public static int survey_opt_linkedin_branding = 2132019031;
    public static int survey_opt_misunderstood_messages = 2132019032;
    public static int survey_opt_none_am_happy = 2132019033;
    public static int survey_opt_personal_chats = 2132019034;
    public static int survey_opt_professional = 2132019035;
    public static int survey_opt_social_media = 2132019036;
    public static int survey_opt_struggle_finding_words = 2132019037;
    public static int survey_opt_unprofessional_tone = 2132019038;
    public static int survey_opt_voice_failed = 2132019039;
    public static int survey_opt_voice_no = 2132019040;
    public static int survey_opt_voice_often = 2132019041;
    public static int survey_opt_voice_sometimes = 2132019042;
    public static int survey_opt_voice_want = 2132019043;
    public static int survey_opt_work_emails = 2132019044;
    public static int survey_persona_phrase_business = 2132019045;
    public static int survey_persona_phrase_creator = 2132019046;
    public static int survey_persona_phrase_learner = 2132019047;
    public static int survey_persona_phrase_personal = 2132019048;
    public static int survey_persona_phrase_professional = 2132019049;
    public static int survey_pick_up_to = 2132019050;
    /**
     * The question titles hold 2132019051 to 2132019054; two of them share the q2 prefix,
     * challenges at 2132019052 and voice at 2132019053.
     */
    public static int survey_q1_identity_title = 2132019051;
    public static int survey_q2_challenges_title = 2132019052;
    public static int survey_q2_voice_title = 2132019053;
    public static int survey_q3_platforms_title = 2132019054;
    public static int survey_subtitle_pain_business = 2132019055;
    public static int survey_subtitle_pain_creator = 2132019056;
    public static int survey_subtitle_pain_learner = 2132019057;
    public static int survey_subtitle_pain_personal = 2132019058;
    public static int survey_subtitle_pain_professional = 2132019059;
    public static int survey_subtitle_q1 = 2132019060;
    public static int survey_subtitle_q2_voice = 2132019061;
    public static int survey_subtitle_q3 = 2132019062;
    public static int survey_summary_cta = 2132019063;
    public static int survey_summary_pain_none = 2132019064;
    public static int survey_summary_pain_tone = 2132019065;
    public static int survey_summary_pain_typos = 2132019066;
    public static int survey_summary_pain_words = 2132019067;
    public static int survey_summary_platforms = 2132019068;
    public static int survey_summary_title = 2132019069;
    public static int survey_summary_voice_on = 2132019070;
    public static int survey_summary_voice_ready = 2132019071;
    public static int survey_transition_business = 2132019072;
    public static int survey_transition_creator = 2132019073;
    public static int survey_transition_happy_user = 2132019074;
    public static int survey_transition_learner = 2132019075;
    public static int survey_transition_pain_tone = 2132019076;
    public static int survey_transition_pain_typos = 2132019077;
    public static int survey_transition_pain_words = 2132019078;
    public static int survey_transition_personal = 2132019079;
    public static int survey_transition_professional = 2132019080;
    public static int swatch_name_numbered = 2132019081;
    public static int swipe_and_glide_typing = 2132019082;
    /**
     * Two above swipe_and_glide_typing (2132019082 to 2132019084). The sync__ run holds 58 fields
     * up to sync__yesterday_at at 2132019141, stepping by one.
     */
    public static int sync__auto_daily = 2132019084;
    public static int sync__auto_off = 2132019085;
    public static int sync__auto_sync = 2132019086;
    public static int sync__auto_weekly = 2132019087;
    public static int sync__banner_clipboard_title = 2132019088;
    public static int sync__banner_dictionary_title = 2132019089;
    public static int sync__banner_synced_title = 2132019090;
    public static int sync__banner_themes_title = 2132019091;
    public static int sync__banner_turn_on = 2132019092;
    public static int sync__cancelled_message = 2132019093;
    public static int sync__changed_at = 2132019094;
    public static int sync__conflict_body = 2132019095;
    public static int sync__conflict_note = 2132019096;
    public static int sync__conflict_title = 2132019097;
    public static int sync__connect_failed = 2132019098;
    public static int sync__disconnect = 2132019099;
    public static int sync__done_message = 2132019100;
    public static int sync__drive_access_hint = 2132019101;
    public static int sync__drive_access_missing = 2132019102;
    public static int sync__drive_full = 2132019103;
    public static int sync__drive_version = 2132019104;
    public static int sync__failed_message = 2132019105;
    public static int sync__google_account = 2132019106;
    public static int sync__intro_body = 2132019107;
    public static int sync__intro_title = 2132019108;
    public static int sync__item_clipboard = 2132019109;
    public static int sync__item_dictionary = 2132019110;
    public static int sync__item_settings = 2132019111;
    public static int sync__item_themes = 2132019112;
    public static int sync__keep_this_phone = 2132019113;
    public static int sync__last_synced = 2132019114;
    public static int sync__not_synced_yet = 2132019115;
    public static int sync__settings_hint = 2132019116;
    public static int sync__settings_row_not_connected = 2132019117;
    public static int sync__settings_row_synced = 2132019118;
    public static int sync__settings_row_title = 2132019119;
    public static int sync__settings_section = 2132019120;
    public static int sync__settings_sheet_title = 2132019121;
    public static int sync__start = 2132019122;
    /**
     * The four sync__state_ fields hold 2132019123 to 2132019126 in name order: done, failed,
     * syncing, waiting.
     */
    public static int sync__state_done = 2132019123;
    public static int sync__state_failed = 2132019124;
    public static int sync__state_syncing = 2132019125;
    public static int sync__state_waiting = 2132019126;
    public static int sync__summary_number_row_off = 2132019127;
    public static int sync__summary_number_row_on = 2132019128;
    public static int sync__summary_sounds_off = 2132019129;
    public static int sync__summary_sounds_on = 2132019130;
    public static int sync__sync_now = 2132019131;
    public static int sync__synced_title = 2132019132;
    public static int sync__syncing = 2132019133;
    public static int sync__syncing_item = 2132019134;
    public static int sync__this_phone = 2132019135;
    public static int sync__title = 2132019136;
    public static int sync__today_at = 2132019137;
    public static int sync__use_drive_version = 2132019138;
    public static int sync__what_to_sync = 2132019139;
    public static int sync__what_to_sync_row = 2132019140;
    public static int sync__yesterday_at = 2132019141;
    /**
     * Two above sync__yesterday_at (2132019141 to 2132019143). Steps of two recur nearby:
     * text_key_color_2 at 2132019145, and thanks_for_your_rating at 2132019150 after thank_you at
     * 2132019148.
     */
    public static int tell_us_more = 2132019143;
    public static int text_key_color_2 = 2132019145;
    public static int text_key_shape = 2132019146;
    public static int text_suggestion_color_2 = 2132019147;
    public static int thank_you = 2132019148;
    public static int thanks_for_your_rating = 2132019150;
    public static int that_s_awesome_could_you_rate_syrono_on_play_store_as_well_it_will_help_other_users_find_syrono_too = 2132019151;
    /**
     * Two above the long rating request before it (2132019151 to 2132019153).
     */
    public static int the_key_to_the_left_of_the_space_bar = 2132019153;
    /**
     * Opens the theme__ run of 93 fields, 2132019154 to theme__your_photo at 2132019246, all one
     * apart.
     */
    public static int theme__adjust_2 = 2132019154;
    public static int theme__adjust_title = 2132019155;
    public static int theme__advanced_intro = 2132019156;
    public static int theme__advanced_title = 2132019157;
    public static int theme__ai_coloured = 2132019158;
    public static int theme__ai_plain = 2132019159;
    public static int theme__auto_name_pattern = 2132019160;
    public static int theme__auto_name_photo = 2132019161;
    public static int theme__bg_source_photo = 2132019162;
    public static int theme__borderless_keys = 2132019163;
    public static int theme__built_in = 2132019164;
    public static int theme__change_photo = 2132019165;
    /**
     * The seventeen theme__colour_ fields are in alphabetical order, 2132019166 for amber up to
     * 2132019182 for yellow; the values carry nothing about the colours.
     */
    public static int theme__colour_amber = 2132019166;
    public static int theme__colour_black = 2132019167;
    public static int theme__colour_blue = 2132019168;
    public static int theme__colour_charcoal = 2132019169;
    public static int theme__colour_cyan = 2132019170;
    public static int theme__colour_green = 2132019171;
    public static int theme__colour_grey = 2132019172;
    public static int theme__colour_indigo = 2132019173;
    public static int theme__colour_light_grey = 2132019174;
    public static int theme__colour_lime = 2132019175;
    public static int theme__colour_orange = 2132019176;
    public static int theme__colour_pink = 2132019177;
    public static int theme__colour_red = 2132019178;
    public static int theme__colour_teal = 2132019179;
    public static int theme__colour_violet = 2132019180;
    public static int theme__colour_white = 2132019181;
    public static int theme__colour_yellow = 2132019182;
    public static int theme__copy_failed = 2132019183;
    public static int theme__copy_name = 2132019184;
    public static int theme__create_colours = 2132019185;
    public static int theme__create_colours_summary = 2132019186;
    public static int theme__create_photo = 2132019187;
    public static int theme__create_photo_summary = 2132019188;
    public static int theme__create_question = 2132019189;
    /**
     * theme__dark holds 2132019190 and theme__light holds 2132019204, fourteen apart because they
     * sit at their alphabetical places in the theme__ run.
     */
    public static int theme__dark = 2132019190;
    public static int theme__darken_photo = 2132019191;
    public static int theme__darken_photo_hint = 2132019192;
    public static int theme__delete = 2132019193;
    public static int theme__delete_confirm_body = 2132019194;
    public static int theme__delete_confirm_title = 2132019195;
    public static int theme__edit_title = 2132019196;
    public static int theme__for_advanced_users = 2132019197;
    public static int theme__group_emoji_clipboard = 2132019198;
    public static int theme__group_keys = 2132019199;
    public static int theme__group_other = 2132019200;
    public static int theme__group_popups = 2132019201;
    public static int theme__group_suggestion_bar = 2132019202;
    public static int theme__hold_hint = 2132019203;
    public static int theme__light = 2132019204;
    public static int theme__make_a_copy = 2132019205;
    public static int theme__make_a_copy_summary = 2132019206;
    /**
     * The 21 theme__name_ fields hold 2132019207 to 2132019227, with theme__name_taken last.
     */
    public static int theme__name_candidate_clip = 2132019207;
    public static int theme__name_clipboard_header = 2132019208;
    public static int theme__name_clipboard_item = 2132019209;
    public static int theme__name_clipboard_popup = 2132019210;
    public static int theme__name_emoji_key = 2132019211;
    public static int theme__name_emoji_popup = 2132019212;
    public static int theme__name_emoji_tab = 2132019213;
    public static int theme__name_enter_key = 2132019214;
    public static int theme__name_glide_trail = 2132019215;
    public static int theme__name_incognito = 2132019216;
    public static int theme__name_key_hint = 2132019217;
    public static int theme__name_key_popup = 2132019218;
    public static int theme__name_one_handed = 2132019219;
    public static int theme__name_shift_key = 2132019220;
    public static int theme__name_smart_action = 2132019221;
    public static int theme__name_smart_action_button = 2132019222;
    public static int theme__name_smartbar = 2132019223;
    public static int theme__name_smartbar_button = 2132019224;
    public static int theme__name_smartbar_toggle = 2132019225;
    public static int theme__name_space_key = 2132019226;
    public static int theme__name_taken = 2132019227;
    public static int theme__pick_colour = 2132019228;
    public static int theme__rename = 2132019229;
    public static int theme__rename_title = 2132019230;
    public static int theme__row_ai = 2132019231;
    public static int theme__row_background_hint = 2132019232;
    public static int theme__row_highlight_hint = 2132019233;
    public static int theme__row_key_hint = 2132019234;
    public static int theme__row_suggestions_hint = 2132019235;
    public static int theme__saved_as = 2132019236;
    public static int theme__shape_round = 2132019237;
    public static int theme__shape_rounded = 2132019238;
    public static int theme__shape_square = 2132019239;
    public static int theme__start_from = 2132019240;
    /**
     * The theme__state_ fields hold 2132019241 to 2132019243, while the similarly named
     * snygg__rule_selector__ fields hold 2132018984 to 2132018986; the two sets are unrelated in
     * value.
     */
    public static int theme__state_disabled = 2132019241;
    public static int theme__state_focus = 2132019242;
    public static int theme__state_pressed = 2132019243;
    public static int theme__use_this = 2132019244;
    public static int theme__you_made_this = 2132019245;
    public static int theme__your_photo = 2132019246;
    /**
     * The theme_ names with a single underscore follow the theme__ run at 2132019247 to
     * 2132019249.
     */
    public static int theme_language_keyboard_more = 2132019247;
    public static int theme_manager_available_themes = 2132019248;
    public static int theme_manager_open_keyboard_hint = 2132019249;
    /**
     * Three above theme_manager_open_keyboard_hint (2132019249 to 2132019252).
     */
    public static int this_account_has_been_deleted_would_you_like_to_reactivate_it = 2132019252;
    public static int this_feature_is_currently_available_for_whatsapp_instagram_and_gmail_only = 2132019253;
    public static int this_is_a_premium_only_feature_kindly_upgrade_to_add_your_own_custom_tone = 2132019254;
    public static int this_language_already_exists_2 = 2132019255;
    public static int this_will_delete_your_account_and_you_will_be_logged_out_please_enter_your_e_mail_id_to_confirm_and_request_data_deletion = 2132019256;
    public static int this_will_sign_you_out_of_your_account = 2132019257;
    public static int this_works_only_when_glide_is_turned_off = 2132019258;
    public static int to_continue_enjoying_syrono_s_ai_features_kindly_upgrade_to_a_paid_plan_or_provide_a_valid_openai_key_the_api_key_you_provided_appears_to_be_invalid_possibly_due_to_a_typo_or_error_in_the_key = 2132019259;
    public static int to_continue_using_our_ai_capabilities_please_log_in_again = 2132019260;
    public static int to_continue_utilizing_syrono_s_ai_features_kindly_consider_upgrading_your_plan_on_syrono_or_obtain_a_paid_api_key_or_one_with_free_credits_from_openai = 2132019261;
    public static int to_keep_enjoying_syrono_s_ai_features_kindly_consider_upgrading_to_a_paid_plan_on_clevertyoe_or_provide_a_valid_openai_key_it_seems_that_your_current_api_key_has_either_depleted_its_allotted_free_credits_or_your_free_credits_have_expired = 2132019262;
    /**
     * Three above the long to_keep_enjoying name (2132019262 to 2132019265).
     */
    public static int transcribing = 2132019265;
    public static int translate = 2132019266;
    public static int trial_starts_no_charges = 2132019267;
    /**
     * The 4 in the name is not a value used here; the field holds 2132019268.
     */
    public static int trusted_by_4_million_users = 2132019268;
    public static int try_now = 2132019269;
    /**
     * The nineteen try_out_ fields hold 2132019270 to 2132019288, with the tip names before the
     * title names.
     */
    public static int try_out_complete = 2132019270;
    public static int try_out_continue = 2132019271;
    public static int try_out_explore_prefix = 2132019272;
    public static int try_out_explore_suffix = 2132019273;
    public static int try_out_field_label_practice = 2132019274;
    public static int try_out_field_label_try_saying = 2132019275;
    public static int try_out_skip = 2132019276;
    public static int try_out_step_done = 2132019277;
    public static int try_out_tip_grammar = 2132019278;
    public static int try_out_tip_listening = 2132019279;
    public static int try_out_tip_mic = 2132019280;
    public static int try_out_tip_replace = 2132019281;
    public static int try_out_tip_send = 2132019282;
    public static int try_out_title_fix_grammar = 2132019283;
    public static int try_out_title_listening = 2132019284;
    public static int try_out_title_replace = 2132019285;
    public static int try_out_title_send = 2132019286;
    public static int try_out_title_voice = 2132019287;
    public static int try_out_title_voice_retry = 2132019288;
    public static int try_your_keyboard_here = 2132019289;
    public static int try_your_theme_here = 2132019290;
    public static int turn_off = 2132019291;
    /**
     * Opens the tutorial_ fields, 2132019292 to 2132019307. Page numbers in names do not fix the
     * values: tutorial_page_1_title holds 2132019296 and tutorial_page_2_title holds 2132019298,
     * with tutorial_page_2_description at 2132019297 between them.
     */
    public static int tutorial_button_get_started = 2132019292;
    public static int tutorial_button_next = 2132019293;
    public static int tutorial_button_skip = 2132019294;
    public static int tutorial_logo_content_description = 2132019295;
    public static int tutorial_page_1_title = 2132019296;
    public static int tutorial_page_2_description = 2132019297;
    public static int tutorial_page_2_title = 2132019298;
    public static int tutorial_page_3_description = 2132019299;
    public static int tutorial_page_3_title = 2132019300;
    public static int tutorial_page_4_description = 2132019301;
    public static int tutorial_page_4_title = 2132019302;
    public static int tutorial_page_5_description_short = 2132019303;
    public static int tutorial_page_5_title = 2132019304;
    public static int tutorial_page_6_title = 2132019305;
    public static int tutorial_page_voice_description = 2132019306;
    public static int tutorial_page_voice_title = 2132019307;
    /**
     * Two above tutorial_page_voice_title (2132019307 to 2132019309).
     */
    public static int typing__reset_confirm_body = 2132019309;
    public static int typing__reset_confirm_title = 2132019310;
    public static int typing__reset_done = 2132019311;
    public static int typing_behavior = 2132019312;
    /**
     * Two above typing_behavior (2132019312 to 2132019314); the three unit__ fields then hold
     * 2132019315 to 2132019317.
     */
    public static int undo_autocorrect = 2132019314;
    public static int unit__display_pixel__symbol = 2132019315;
    public static int unit__milliseconds__symbol = 2132019316;
    public static int unit__percent__symbol = 2132019317;
    public static int unlimited_ai_voice_typing_on_mobile_with_latest_openai_model = 2132019318;
    /**
     * Two above the unlimited voice typing field (2132019318 to 2132019320).
     */
    public static int unlimited_ai_words_on_mobile_desktop = 2132019320;
    public static int update_key = 2132019321;
    public static int update_payment_method = 2132019322;
    public static int update_plans = 2132019323;
    public static int update_word = 2132019324;
    public static int upgrade = 2132019325;
    public static int upgrade_to_annual_plan = 2132019326;
    public static int upgrade_to_premium = 2132019327;
    /**
     * The numbers in this name, 1, 15 and 365, are not values in this class; the field holds
     * 2132019328 and does no date arithmetic.
     */
    public static int upgrading_adds_1_year_to_your_remaining_time_for_example_if_15_days_are_left_you_ll_get_365_15_days_after_payment = 2132019328;
    /**
     * Three above the upgrading_adds name (2132019328 to 2132019331).
     */
    public static int utility_key_action_needs_two_languages = 2132019331;
    public static int value_does_not_match = 2132019332;
    /**
     * The twelve verify_email_ fields hold 2132019333 to 2132019344, one apart.
     */
    public static int verify_email_change_email = 2132019333;
    public static int verify_email_check_failed = 2132019334;
    public static int verify_email_go_to_sign_in = 2132019335;
    public static int verify_email_link_expired = 2132019336;
    public static int verify_email_link_other_account = 2132019337;
    public static int verify_email_not_verified_yet = 2132019338;
    public static int verify_email_open_mail_app = 2132019339;
    public static int verify_email_resend = 2132019340;
    public static int verify_email_resend_in = 2132019341;
    public static int verify_email_sent_again = 2132019342;
    public static int verify_email_sent_to = 2132019343;
    public static int verify_email_verified_elsewhere = 2132019344;
    public static int vertical = 2132019345;
    public static int video_could_not_be_loaded = 2132019346;
    /**
     * Opens the voice run: 26 fields from 2132019347 here to voice_unsent_dictation_discarded at
     * 2132019372, one apart.
     */
    public static int voice = 2132019347;
    public static int voice_banner_close = 2132019348;
    public static int voice_detection_language = 2132019349;
    public static int voice_dictation_discarded_history_off = 2132019350;
    public static int voice_dictation_discarded_private = 2132019351;
    public static int voice_dictation_in_clipboard = 2132019352;
    public static int voice_heard_nothing_toast = 2132019353;
    public static int voice_language_hint_callout = 2132019354;
    public static int voice_limit_banner_cta = 2132019355;
    public static int voice_limit_banner_subtitle = 2132019356;
    public static int voice_limit_banner_title = 2132019357;
    public static int voice_record_again = 2132019358;
    public static int voice_recording_stopped_left_app = 2132019359;
    public static int voice_recording_stopped_retry = 2132019360;
    public static int voice_retrying = 2132019361;
    public static int voice_section_all = 2132019362;
    public static int voice_section_recent = 2132019363;
    public static int voice_section_suggested = 2132019364;
    public static int voice_settings_search_languages = 2132019365;
    public static int voice_tap_field_after_mic_grant = 2132019366;
    public static int voice_typing = 2132019367;
    public static int voice_typing__reset_confirm_body = 2132019368;
    public static int voice_typing__reset_confirm_title = 2132019369;
    public static int voice_typing_main_summary_2 = 2132019370;
    public static int voice_unlock_to_use = 2132019371;
    public static int voice_unsent_dictation_discarded = 2132019372;
    /**
     * Opens the wa_ fields, 48 declarations up to wa_voice_upgrade at 2132019421. The last value
     * is 48 above the first, not 47, because one step inside the run is two.
     */
    public static int wa_chip_a11y_label = 2132019373;
    /**
     * Declared second in the wa_ run although its name sorts later; its value 2132019374 follows
     * declaration order.
     */
    public static int wa_syrono_shortcut = 2132019374;
    public static int wa_empty_body = 2132019375;
    public static int wa_empty_title = 2132019376;
    public static int wa_empty_use_voice = 2132019377;
    public static int wa_new_badge = 2132019378;
    public static int wa_notif_channel_description = 2132019379;
    public static int wa_notif_text = 2132019380;
    public static int wa_notif_title = 2132019381;
    public static int wa_oem_action = 2132019382;
    public static int wa_oem_body_huawei = 2132019383;
    /**
     * Two above wa_oem_body_huawei (2132019383 to 2132019385), the one wider step in the wa_ run;
     * the _2 ending is part of the name.
     */
    public static int wa_oem_body_oppo_2 = 2132019385;
    public static int wa_oem_body_samsung = 2132019386;
    public static int wa_oem_body_transsion = 2132019387;
    public static int wa_oem_body_vivo = 2132019388;
    public static int wa_oem_body_xiaomi = 2132019389;
    public static int wa_oem_title = 2132019390;
    public static int wa_open_settings = 2132019391;
    public static int wa_restricted_action = 2132019392;
    public static int wa_restricted_body = 2132019393;
    public static int wa_restricted_title = 2132019394;
    /**
     * wa_step_1_of_2 and wa_step_2_of_2 hold 2132019395 and 2132019396; the digits in the names
     * are read by no code here.
     */
    public static int wa_step_1_of_2 = 2132019395;
    public static int wa_step_2_of_2 = 2132019396;
    public static int wa_toast_copy_fallback = 2132019397;
    public static int wa_toast_mic_failed = 2132019398;
    public static int wa_use_syrono = 2132019399;
    /**
     * The 22 wa_voice_ fields hold 2132019400 to 2132019421 and close the wa_ run.
     */
    public static int wa_voice_allow_mic = 2132019400;
    public static int wa_voice_auto_detect = 2132019401;
    public static int wa_voice_error = 2132019402;
    public static int wa_voice_language = 2132019403;
    public static int wa_voice_limit_subtitle = 2132019404;
    public static int wa_voice_limit_title = 2132019405;
    public static int wa_voice_listening = 2132019406;
    public static int wa_voice_perm_denied = 2132019407;
    public static int wa_voice_perm_subtitle = 2132019408;
    public static int wa_voice_perm_title = 2132019409;
    public static int wa_voice_processing_subtitle = 2132019410;
    public static int wa_voice_processing_title = 2132019411;
    public static int wa_voice_say_it = 2132019412;
    public static int wa_voice_status_limit = 2132019413;
    public static int wa_voice_status_mic_off = 2132019414;
    public static int wa_voice_status_ready = 2132019415;
    public static int wa_voice_status_rec = 2132019416;
    public static int wa_voice_stop = 2132019417;
    public static int wa_voice_tap_to_start = 2132019418;
    public static int wa_voice_try_again = 2132019419;
    public static int wa_voice_typing = 2132019420;
    public static int wa_voice_upgrade = 2132019421;
    public static int we_are_super_responsive = 2132019422;
    public static int we_do_not_save_your_api_key_it_may_be_lost_when_you_uninstall_the_app_or_switch_devices_please_provide_an_api_key_to_continue_using_syrono = 2132019423;
    public static int we_have_sent_you_an_email_with_alternate_payment_options = 2132019424;
    public static int we_noticed_you_have_not_used_sentence_suggestions_you_can_disable_now = 2132019425;
    public static int we_only_check_what_s_needed = 2132019426;
    public static int we_received_an_error_from_openai_it_could_possibly_be_due_to_a_typo_or_error_in_the_key_please_update_the_key_or_try_again = 2132019427;
    public static int we_value_your_privacy = 2132019428;
    /**
     * Three above we_value_your_privacy (2132019428 to 2132019431); welcome_title_1 and
     * welcome_title_2 hold 2132019431 and 2132019432.
     */
    public static int welcome_title_1 = 2132019431;
    public static int welcome_title_2 = 2132019432;
    public static int welcome_to_app = 2132019433;
    public static int what_s_your_feedback_about = 2132019434;
    public static int whats_included_in_premium_plan = 2132019435;
    public static int why_syrono_needs_accessibility_access = 2132019436;
    /**
     * Two above why_syrono_needs_accessibility_access (2132019436 to 2132019438).
     */
    public static int width = 2132019438;
    public static int word_suggestions = 2132019439;
    public static int word_suggestions_while_typing = 2132019440;
    public static int word_tone = 2132019441;
    /**
     * Two above word_tone (2132019441 to 2132019443).
     */
    public static int words_earned = 2132019443;
    public static int yearly = 2132019444;
    public static int yearly_switch_cta = 2132019445;
    public static int yearly_switch_now = 2132019446;
    public static int yearly_switch_title = 2132019447;
    /**
     * Two above yearly_switch_title (2132019447 to 2132019449).
     */
    public static int you_have_an_active_subscription_please_log_in_to_continue = 2132019449;
    public static int you_have_been_signed_out = 2132019450;
    public static int you_re_all_set = 2132019451;
    public static int you_ve_reached_your_premium_limit_for_next_sentence_suggestions_please_contact_support_for_assistance = 2132019452;
    /**
     * The name ends in an underscore and holds 2132019453. The free_trial name on the next line is
     * a different field at 2132019454, so the shorter name is not an alias of the longer one.
     */
    public static int you_will_be_charged_immediately_after_your_ = 2132019453;
    public static int you_will_be_charged_immediately_after_your_free_trial = 2132019454;
    public static int your_feedback_has_been_sent_successfully = 2132019455;
    public static int your_openai_api_quota_has_expired = 2132019456;
    public static int your_referrals = 2132019457;
    public static int your_request_is_taking_longer_than_expected_your_message_could_be_too_long_or_you_lost_your_internet_connection_for_a_bit_please_try_again = 2132019458;
    /**
     * Holds 2132019459, the highest value, 2280 above about_syrono at 2132017179. It is 15464188
     * below Integer.MAX_VALUE (2147483647), so adding two of these ints overflows: 2132017179 plus
     * 2132019459 wraps to -30930658.
     */
    public static int your_subscription_has_been_canceled_and_will_become_inactive_at_the_end_of_the = 2132019459;

}
