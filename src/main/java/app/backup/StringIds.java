/*
 * Holds string resource ids as non-final static ints, listed in strictly ascending value order
 * from 2131886080 to 2131886112 and read by field name.
 */
package app.backup;

public abstract class StringIds {

    /**
     * backup_done_removed_count, backup_done_restored_count and backup_done_with_count take the
     * first three values, 2131886080 to 2131886082.
     */
    public static int backup_done_removed_count = 2131886080;
    public static int backup_done_restored_count = 2131886081;
    public static int backup_done_with_count = 2131886082;
    public static int clipboard__confirm_delete_selected__message = 2131886083;
    public static int device_limit_explanation = 2131886084;
    public static int device_limit_headline = 2131886085;
    public static int device_limit_keyboard_description = 2131886086;
    public static int dictionary_word_count = 2131886087;
    public static int exit_offer_badge_months = 2131886088;
    /**
     * The run breaks after exit_offer_subtitle_months 2131886089: gboard_import__already_added is
     * 2131886092, so 2131886090 and 2131886091 belong to no field here.
     */
    public static int exit_offer_subtitle_months = 2131886089;
    public static int gboard_import__already_added = 2131886092;
    public static int gboard_import__import_button = 2131886093;
    public static int gboard_import__imported = 2131886094;
    public static int gboard_import__words_found = 2131886095;
    public static int get_chatgpt_features_ask_chatgpt_word_tone_and_grammar_fix_free_for_upto_x_words = 2131886096;
    public static int get_free_words_for_every_friend_who_installs_and_sign_up_with_syrono_using_your_referral_link = 2131886097;
    public static int home_words_left = 2131886098;
    /**
     * A second hole follows last_backup_days_ago 2131886099. paywall_fine_print_offer_months
     * resumes at 2131886102, and after it the values are consecutive to the end.
     */
    public static int last_backup_days_ago = 2131886099;
    public static int paywall_fine_print_offer_months = 2131886102;
    public static int paywall_per_month_for_months = 2131886103;
    public static int prompt_word_count = 2131886104;
    public static int selected = 2131886105;
    public static int share_syrono_desc = 2131886106;
    public static int sync__count_custom = 2131886107;
    public static int sync__count_pinned = 2131886108;
    public static int sync__count_words = 2131886109;
    public static int unit__items__written = 2131886110;
    public static int unit__minutes__written = 2131886111;
    public static int x_price_for_y_months_z_off = 2131886112;
}
