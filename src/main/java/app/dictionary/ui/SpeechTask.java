/*
 * Holds up to thirteen captured values for one of three no-argument tasks chosen by variant:
 * launching a DeleteWordEffect, assembling four survey questions, or retrying a voice upload. Each
 * constructor fixes the variant and fills the slots in its own order, and invoke casts them back,
 * so a constructor and its case must change together. Variant 0 launches its effect only after
 * validation and then resets the word form. Variant 2 increments a retry counter before starting
 * an upload whose callbacks share the same state holders and editor.
 */
package app.dictionary.ui;

import V0.W0;

import android.content.Context;

import app.backup.StringResources;
import app.compose.util.AppHelpers;
import app.dictionary.UserDictionaryWord;
import app.grammar.GrammarActionLambda;
import app.tips.ChipAction;
import app.tips.TryOutState;
import app.userdictionary.UserDictionaryManager;
import app.voice.TranscriptFieldUpdater;
import app.voice.VoiceBarComposables;
import app.voice.VoiceLanguages;
import app.voice.VoiceRecordingViewModel;
import app.voice.VoiceRejectTracker;

import editor.KeyboardTextEditor;

import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import survey.Question;

public final class SpeechTask implements Function0 {
    /**
     * Untyped slots whose meaning depends on the variant. Their declaration order does not follow
     * the names, and each constructor assigns them in its own order.
     */
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object tenth;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final Object eighth;
    public final Object eleventh;
    public final Object twelfth;
    public final Object thirteenth;
    public final Object ninth;

    /**
     * Variant 0 constructor. The coroutine scope goes to eleventh, the dictionary manager to
     * twelfth and the Lazy helper to thirteenth.
     */
    public SpeechTask(UserDictionaryWord userDictionaryWord, Context context, j0.W_2 mutableState, W0 controller,
            j0.W_2 mutableState2, j0.W_2 mutableState3, j0.W_2 mutableState4, j0.W_2 mutableState5,
            j0.W_2 mutableState6, jc.B_2 coroutineScope, UserDictionaryManager userDictionaryManager, Lazy lazy,
            j0.W_2 mutableState7) {
        this.variant = 0;
        this.first = userDictionaryWord;
        this.second = context;
        this.third = mutableState;
        this.tenth = controller;
        this.fourth = mutableState2;
        this.fifth = mutableState3;
        this.sixth = mutableState4;
        this.seventh = mutableState5;
        this.eighth = mutableState6;
        this.eleventh = coroutineScope;
        this.twelfth = userDictionaryManager;
        this.thirteenth = lazy;
        this.ninth = mutableState7;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                Context context = (Context) second;
                j0.W_2 mutableState = (j0.W_2) fourth;
                j0.W_2 mutableState2 = (j0.W_2) eighth;
                UserDictionaryWord userDictionaryWord = (UserDictionaryWord) first;
                j0.W_2 mutableState3 = (j0.W_2) third;
                W0 controller = (W0) tenth;
                j0.W_2 mutableState4 = (j0.W_2) fifth;
                j0.W_2 mutableState5 = (j0.W_2) sixth;
                j0.W_2 mutableState6 = (j0.W_2) seventh;

                // The effect is launched only when validateWordSelected returns false and the word
                // is non-null. With a true result or a null word, nothing else runs.
                if (!AppHelpers.validateWordSelected(userDictionaryWord, context, mutableState3, controller,
                        mutableState, mutableState4, mutableState5, mutableState6, mutableState2,
                        "dictionary_word_delete_failed") && userDictionaryWord != null) {
                    UserDictionaryManager dictionaryManager = (UserDictionaryManager) twelfth;
                    j0.W_2 resultState = (j0.W_2) ninth;
                    Lazy dictionaryHelper = (Lazy) thirteenth;
                    DeleteWordEffect effectState = new DeleteWordEffect(userDictionaryWord, context,
                            dictionaryManager, dictionaryHelper, resultState, null);
                    jc.E_2.A((jc.B_2) eleventh, null, null, effectState, 3);
                    // The form reset runs on the same path as the launch and uses the same
                    // controller and state holders that validation received.
                    AppHelpers.resetWordForm(controller, mutableState, mutableState4, mutableState5, mutableState6,
                            mutableState2);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Answers are looked up under key 0. If that entry is absent, firstWord stays null
                // and the challenge map is queried with a null key.
                Integer key = 0;
                List answers = (List) ((t0.t_2) first).get(key);
                String firstWord = answers != null ? (String) Kb.n_2.M0(answers) : null;
                // Exactly four questions are built in a fixed order, and the last two use the
                // longer constructor with true and 2.
                Question[] questions = new Question[4];
                questions[0] = new Question("identity", (String) second, (String) third, (List) fourth);
                questions[1] = new Question("voice", (String) fifth, (String) sixth, (List) seventh);
                // The challenge answer is picked from the map by firstWord. For example, if the
                // first answer is "x", map.get("x") becomes the answer, and a missing key gives
                // null.
                String challengeAnswer = (String) ((Map) ninth).get(firstWord);
                questions[2] = new Question("challenges", (String) eighth, challengeAnswer, (List) tenth, true, 2);
                questions[3] = new Question("platforms", (String) eleventh, (String) twelfth, (List) thirteenth, true,
                        2);
                return android.support.v4.media.session.a_2.e0(questions);
            }
            default: {
                // In this variant, eighth and ninth hold int states. eighth is the retry counter,
                // read with j and written with k.
                j0.U_2 retryCounter = (j0.U_2) eighth;
                j0.b0 counter = (j0.b0) retryCounter;
                // Only a single retry is allowed.
                if (counter.j() < 1) {
                    // The counter is bumped before any work, so a second press sees 1 and does
                    // nothing. For example, 0 becomes 1 and the upload starts.
                    counter.k(counter.j() + 1);
                    VoiceRejectTracker.onRetryPressed();
                    j0.W_2 textState = (j0.W_2) third;
                    String word = (String) textState.getValue();
                    // Text is removed from the editor only when TryOutState reports an active
                    // session, the word is non-empty and fc.r_2.t0 matches it against the current
                    // text. Otherwise toReplace is empty.
                    boolean inTransaction = TryOutState.isSessionActive();
                    Lazy kbHelper = (Lazy) thirteenth;
                    String toReplace;
                    if (inTransaction) {
                        String snapshot = ((KeyboardTextEditor) kbHelper.getValue()).getCurrentText();
                        if (word.length() > 0 && fc.r_2.t0(snapshot, word, false)) {
                            // The index from fc.r_2.O0 starts a selection as long as the word,
                            // then an empty string is committed. For example, index 3 with "there"
                            // selects 3 to 8.
                            int index = fc.r_2.O0(snapshot, word, 0, 6);
                            ((KeyboardTextEditor) kbHelper.getValue()).setSelectionRange(index, word.length() + index);
                            ((KeyboardTextEditor) kbHelper.getValue()).commitTextOnMainThread("");
                            // toReplace is later passed to all three upload callbacks.
                            toReplace = word;
                        } else {
                            toReplace = "";
                        }
                    } else {
                        toReplace = "";
                    }
                    // The step is read before the upload starts, so ActionHandler receives the
                    // step as it was at the time of the press.
                    ChipAction originalStep = TryOutState.getStep();
                    int voiceRetrying = StringResources.voice_retrying;
                    ((j0.b0) ninth).k(voiceRetrying);
                    wb.a_2 prefs = (wb.a_2) tenth;
                    // The language code comes from the prefs store and goes through
                    // normalizeLanguageCode before the upload uses it.
                    String selectedLang = VoiceLanguages.normalizeLanguageCode(
                            (String) ((xb.i_2) VoiceBarComposables.prefsStore(prefs).K().o()).f());
                    VoiceRecordingViewModel repository = (VoiceRecordingViewModel) first;
                    Context context = (Context) second;
                    Lazy secondHelper = (Lazy) twelfth;
                    j0.W_2 mutableState = (j0.W_2) fifth;
                    Context appContext = (Context) eleventh;
                    j0.W_2 mutableState2 = (j0.W_2) fourth;
                    // The updater gets the same textState and retryCounter that this task reads,
                    // so it sees the incremented count.
                    TranscriptFieldUpdater transcriptUpdater = new TranscriptFieldUpdater(inTransaction, toReplace,
                            repository, word, context, kbHelper, appContext, mutableState2, secondHelper, mutableState,
                            textState, retryCounter);
                    j0.W_2 mutableState3 = (j0.W_2) sixth;
                    j0.W_2 mutableState4 = (j0.W_2) seventh;
                    // Three callbacks are handed over: the transcript updater, a
                    // GrammarActionLambda and an ActionHandler, and all three share toReplace and
                    // kbHelper.
                    VoiceRecordingViewModel.startUpload$default(repository, context, selectedLang, transcriptUpdater,
                            new GrammarActionLambda(toReplace, mutableState3, mutableState4, kbHelper, prefs,
                                    secondHelper),
                            new ActionHandler(toReplace, originalStep, repository, kbHelper, mutableState2,
                                    secondHelper),
                            null, null, null, 416);
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Variant 2 constructor. The two Context values go to second and eleventh, the two Lazy values
     * to thirteenth and twelfth, and the int states to eighth and ninth.
     */
    public SpeechTask(VoiceRecordingViewModel voiceRecordingViewModel, Context context, j0.U_2 intState,
            j0.W_2 mutableState, Lazy lazy, j0.U_2 intState2, wb.a_2 prefs, Context appContext,
            j0.W_2 mutableState2, Lazy lazy2, j0.W_2 mutableState3, j0.W_2 mutableState4, j0.W_2 mutableState5) {
        this.variant = 2;
        this.first = voiceRecordingViewModel;
        this.second = context;
        this.eighth = intState;
        this.third = mutableState;
        this.thirteenth = lazy;
        this.ninth = intState2;
        this.tenth = prefs;
        this.eleventh = appContext;
        this.fourth = mutableState2;
        this.twelfth = lazy2;
        this.fifth = mutableState3;
        this.sixth = mutableState4;
        this.seventh = mutableState5;
    }

    /**
     * Variant 1 constructor. Slots follow parameter order, with the challenge answers map in
     * ninth.
     */
    public SpeechTask(t0.t_2 answers, String identityTitle, String identityAnswer, List identityOptions,
            String voiceTitle, String voiceAnswer, List voiceOptions, String challengesTitle, Map challengeAnswers,
            List challengeOptions, String platformsTitle, String platformsAnswer, List platformOptions) {
        this.variant = 1;
        this.first = answers;
        this.second = identityTitle;
        this.third = identityAnswer;
        this.fourth = identityOptions;
        this.fifth = voiceTitle;
        this.sixth = voiceAnswer;
        this.seventh = voiceOptions;
        this.eighth = challengesTitle;
        this.ninth = challengeAnswers;
        this.tenth = challengeOptions;
        this.eleventh = platformsTitle;
        this.twelfth = platformsAnswer;
        this.thirteenth = platformOptions;
    }
}
