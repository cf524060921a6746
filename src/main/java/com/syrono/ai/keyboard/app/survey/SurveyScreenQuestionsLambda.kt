/*
 * Builds the four survey questions from the answers given so far. The identity answer (key 0) sets
 * the challenge subtitle and challenge order. The first matching challenge answer (key 1) becomes
 * a category that, with identity, orders the platform options. The first matching platform answer
 * (key 2) becomes a tone that, with both earlier results, orders the style options. An
 * unrecognised identity gets shuffled lists instead, and the identity options are shuffled on
 * every call.
 */
package com.syrono.ai.keyboard.app.survey

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.syrono.ai.keyboard.R

/**
 * Identity, option and platform labels are matched with `==` against stored answers, so answers
 * must hold these exact strings.
 */
internal class SurveyScreenQuestionsLambda(
    private val answers: SnapshotStateMap<Int, Set<String>>,
    private val professional: String,
    private val professionalChallenges: String,
    private val student: String,
    private val studentChallenges: String,
    private val businessOwner: String,
    private val businessOwnerChallenges: String,
    private val creator: String,
    private val creatorChallenges: String,
    private val learner: String,
    private val learnerChallenges: String,
    private val option1: String,
    private val option2: String,
    private val option3: String,
    private val option4: String,
    private val option5: String,
    private val platform1: String,
    private val platform2: String,
    private val platform3: String,
    private val platform4: String,
    private val style1: String,
    private val style2: String,
    private val style3: String,
    private val style4: String,
    private val context: Context,
    private val styleSubtitle: String
) : () -> List<Question> {
    // Builds the survey questions, ordering later options by the earlier answers
    public override fun invoke(): List<Question> {
        // If more than one identity is stored, the set's iteration order decides which one counts.
        // A missing key yields "", which is then compared against the five labels like any other
        // value.
        val selectedId: String = answers[0]?.firstOrNull() ?: "";
        // Answers are read when `invoke` runs, so calling it again after answers change can give
        // different orders.
        val challengesAnswers: Set<String> = answers[1] ?: emptySet();
        val platformsAnswers: Set<String> = answers[2] ?: emptySet();
        // A null subtitle is passed straight into the challenges `Question`.
        val challengeSubtitle: String? = when {
            selectedId == professional -> {
                professionalChallenges;
            }
            selectedId == student -> {
                studentChallenges;
            }
            selectedId == businessOwner -> {
                businessOwnerChallenges;
            }
            selectedId == creator -> {
                creatorChallenges;
            }
            selectedId == learner -> {
                learnerChallenges;
            }
            else -> {
                null;
            }
        };
        // An English literal rather than a resource string fills the format below. A null label
        // makes `platformsSubtitle` null too.
        val identityLabel: String? = when {
            selectedId == professional -> {
                "professional";
            }
            selectedId == student -> {
                "student";
            }
            selectedId == businessOwner -> {
                "business owner";
            }
            selectedId == creator -> {
                "creator";
            }
            selectedId == learner -> {
                "learner";
            }
            else -> {
                null;
            }
        };
        // `let` skips the resource lookup entirely when the identity is unknown.
        val platformsSubtitle: String? = identityLabel?.let {
            context.getString(R.string.survey_subtitle_q3_format, it)
        };
        // Every branch lists all five options exactly once, so only the order depends on identity.
        val challengeOptions: List<String> = when {
            selectedId == professional -> {
                listOf(option1, option2, option3, option4, option5);
            }
            selectedId == student -> {
                listOf(option4, option3, option1, option2, option5);
            }
            selectedId == businessOwner -> {
                listOf(option2, option1, option3, option4, option5);
            }
            selectedId == creator -> {
                listOf(option3, option1, option2, option4, option5);
            }
            selectedId == learner -> {
                listOf(option3, option4, option2, option1, option5);
            }
            else -> {
                // The shuffle runs on each call, so the order for an unknown identity is not
                // stable between rebuilds.
                listOf(option4, option3, option1, option5, option2).shuffled();
            }
        };
        // The first match wins in the order option1, option2, option3, option4. For example,
        // answers {option3, option1} give "TONE" because option1 is checked first. An answer set
        // holding only option5, or an empty one, gives "NEUTRAL".
        val challengeCategory: String = when {
            challengesAnswers.contains(option1) -> {
                "TONE";
            }
            challengesAnswers.contains(option2) -> {
                "TONE";
            }
            challengesAnswers.contains(option3) -> {
                "EXPRESSION";
            }
            challengesAnswers.contains(option4) -> {
                "ACCURACY";
            }
            else -> {
                "NEUTRAL";
            }
        };
        // Each branch is a permutation of the four platforms. For example, a student whose
        // category is "EXPRESSION" sees platform3, platform1, platform4, platform2.
        val platformOptions: List<String> = when {
            selectedId == professional -> {
                if (challengeCategory == "TONE") {
                    listOf(platform1, platform2, platform3, platform4);
                } else {
                    listOf(platform1, platform3, platform2, platform4);
                }
            }
            selectedId == student -> {
                if (challengeCategory == "EXPRESSION") {
                    listOf(platform3, platform1, platform4, platform2);
                } else {
                    listOf(platform3, platform1, platform2, platform4);
                }
            }
            selectedId == businessOwner -> {
                // The "TONE" and fallback lists here are identical, so only "EXPRESSION" changes a
                // business owner's order.
                when {
                    challengeCategory == "TONE" -> {
                        listOf(platform1, platform2, platform3, platform4);
                    }
                    challengeCategory == "EXPRESSION" -> {
                        listOf(platform2, platform1, platform3, platform4);
                    }
                    else -> {
                        listOf(platform1, platform2, platform3, platform4);
                    }
                }
            }
            selectedId == creator -> {
                if (challengeCategory == "EXPRESSION") {
                    listOf(platform2, platform3, platform4, platform1);
                } else {
                    listOf(platform2, platform3, platform1, platform4);
                }
            }
            selectedId == learner -> {
                if (challengeCategory == "EXPRESSION") {
                    listOf(platform3, platform4, platform1, platform2);
                } else {
                    listOf(platform3, platform1, platform4, platform2);
                }
            }
            else -> {
                listOf(platform1, platform3, platform2, platform4).shuffled();
            }
        };
        // platform1 and platform2 mean "FORMAL", platform3 and platform4 mean "CASUAL". Checks run
        // in order, so {platform3, platform2} gives "FORMAL" because platform2 is tested before
        // platform3.
        val toneCategory: String = when {
            platformsAnswers.contains(platform1) -> {
                "FORMAL";
            }
            platformsAnswers.contains(platform2) -> {
                "FORMAL";
            }
            platformsAnswers.contains(platform3) -> {
                "CASUAL";
            }
            platformsAnswers.contains(platform4) -> {
                "CASUAL";
            }
            else -> {
                "NEUTRAL";
            }
        };
        // Professional, student and business owner branch on both category and tone. For example,
        // a professional with option3 and platform4 reaches "EXPRESSION" then "CASUAL", giving
        // style2, style3, style4, style1.
        val styleOptions: List<String> = when {
            selectedId == professional -> {
                when {
                    challengeCategory == "TONE" -> {
                        when {
                            toneCategory == "FORMAL" -> {
                                listOf(style1, style2, style3, style4);
                            }
                            toneCategory == "CASUAL" -> {
                                listOf(style2, style3, style1, style4);
                            }
                            else -> {
                                listOf(style2, style1, style3, style4);
                            }
                        }
                    }
                    challengeCategory == "EXPRESSION" -> {
                        when {
                            toneCategory == "FORMAL" -> {
                                listOf(style2, style1, style4, style3);
                            }
                            toneCategory == "CASUAL" -> {
                                listOf(style2, style3, style4, style1);
                            }
                            else -> {
                                listOf(style2, style1, style3, style4);
                            }
                        }
                    }
                    challengeCategory == "ACCURACY" -> {
                        when {
                            toneCategory == "FORMAL" -> {
                                listOf(style1, style2, style3, style4);
                            }
                            toneCategory == "CASUAL" -> {
                                listOf(style2, style1, style3, style4);
                            }
                            else -> {
                                listOf(style1, style2, style3, style4);
                            }
                        }
                    }
                    else -> {
                        listOf(style2, style1, style3, style4);
                    }
                }
            }
            selectedId == student -> {
                when {
                    challengeCategory == "TONE" -> {
                        when {
                            toneCategory == "FORMAL" -> {
                                listOf(style2, style1, style3, style4);
                            }
                            toneCategory == "CASUAL" -> {
                                listOf(style3, style2, style4, style1);
                            }
                            else -> {
                                listOf(style2, style3, style1, style4);
                            }
                        }
                    }
                    challengeCategory == "EXPRESSION" -> {
                        when {
                            toneCategory == "FORMAL" -> {
                                listOf(style2, style4, style1, style3);
                            }
                            toneCategory == "CASUAL" -> {
                                listOf(style3, style4, style2, style1);
                            }
                            else -> {
                                listOf(style2, style3, style1, style4);
                            }
                        }
                    }
                    // For a student with "ACCURACY", any tone other than "FORMAL", including
                    // "NEUTRAL", puts style3 first.
                    challengeCategory == "ACCURACY" -> {
                        when {
                            toneCategory == "FORMAL" -> {
                                listOf(style1, style2, style3, style4);
                            }
                            else -> {
                                listOf(style3, style2, style1, style4);
                            }
                        }
                    }
                    else -> {
                        listOf(style2, style3, style1, style4);
                    }
                }
            }
            selectedId == businessOwner -> {
                when {
                    challengeCategory == "TONE" -> {
                        when {
                            toneCategory == "FORMAL" -> {
                                listOf(style1, style2, style3, style4);
                            }
                            toneCategory == "CASUAL" -> {
                                listOf(style2, style3, style1, style4);
                            }
                            else -> {
                                listOf(style1, style2, style3, style4);
                            }
                        }
                    }
                    challengeCategory == "EXPRESSION" -> {
                        when {
                            toneCategory == "FORMAL" -> {
                                listOf(style2, style1, style4, style3);
                            }
                            toneCategory == "CASUAL" -> {
                                listOf(style2, style4, style3, style1);
                            }
                            else -> {
                                listOf(style2, style1, style3, style4);
                            }
                        }
                    }
                    challengeCategory == "ACCURACY" -> {
                        when {
                            toneCategory == "CASUAL" -> {
                                listOf(style2, style1, style3, style4);
                            }
                            else -> {
                                listOf(style1, style2, style3, style4);
                            }
                        }
                    }
                    else -> {
                        listOf(style1, style2, style3, style4);
                    }
                }
            }
            // Creator and learner orders ignore `challengeCategory` and depend only on the tone.
            selectedId == creator -> {
                when {
                    toneCategory == "FORMAL" -> {
                        listOf(style4, style2, style1, style3);
                    }
                    else -> {
                        listOf(style4, style3, style2, style1);
                    }
                }
            }
            selectedId == learner -> {
                when {
                    toneCategory == "CASUAL" -> {
                        listOf(style1, style3, style2, style4);
                    }
                    else -> {
                        listOf(style1, style2, style3, style4);
                    }
                }
            }
            else -> {
                // Like the other fallbacks, this shuffles on each call.
                listOf(style1, style2, style4, style3).shuffled();
            }
        };
        // The identity options are shuffled whatever the answers, so their order differs on each
        // build.
        val identityQuestion: Question = Question(
            "identity",
            context.getString(R.string.survey_q1_identity_title),
            context.getString(R.string.survey_subtitle_q1),
            listOf(professional, student, businessOwner, creator, learner).shuffled(),
            false
        );
        // The challenges and platforms questions pass `true` as the last argument, while identity
        // and style pass `false`.
        val challengesQuestion: Question = Question("challenges", context.getString(R.string.survey_q2_challenges_title), challengeSubtitle, challengeOptions, true);
        val platformsQuestion: Question = Question("platforms", context.getString(R.string.survey_q3_platforms_title), platformsSubtitle, platformOptions, true);
        // The list order identity, challenges, platforms, style lines up with the keys 0, 1 and 2
        // read at the top, so reordering it breaks that mapping.
        return listOf(identityQuestion, challengesQuestion, platformsQuestion, Question("style", context.getString(R.string.survey_q4_style_title), styleSubtitle, styleOptions, false));
    }
}
