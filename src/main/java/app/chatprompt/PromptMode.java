package app.chatprompt;

public enum PromptMode {
    SELECT,
    OR,
    TYPE,
    ;
    /**
     * Built once from values() when the enum class initializes.
     */
    private static final Qb.a_2 entries = android.support.v4.media.session.a_2.N(values());
}
