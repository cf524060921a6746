package app.autocorrect.ui

import com.syrono.ai.keyboard.R
import app.attributes.Attribute
import app.attributes.AttributesKt
import app.attributes.AttributesScreenKt
import app.content.ContentScreenKt
import app.context.ContextUtils
import app.editor.compose.StringResources
import app.keyboard.switcher.KeyboardSwitcherKt
import app.theme.AppColors
import app.theme.AppTextStylesKt
import app.util2.MiscUtils

// Shared two-argument lambdas (mostly composable content slots); caseIndex picks the body.
class ScreenContentLambda(val caseIndex: Int) : (Any?, Any?) -> Any? {

    /**
     * Discards its first argument, so ScreenContentLambda(5, 12) behaves exactly like
     * ScreenContentLambda(12).
     */
    constructor(ignored: Int, caseIndex: Int) : this(caseIndex)

    /**
     * Picks a branch with a when on caseIndex, and any index outside 0 to 28, negative ones
     * included, goes to the else branch. A wrong argument type throws ClassCastException at the
     * first cast, for example a composable case given an Int as p1, or case 7 given a p2 that is
     * not an Attribute. The declared return type is non-null Any even though the interface allows
     * Any?, and every branch returns either Unit or an Int.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        // Read once before the when and used only as the starting modifier in cases 19, 20, 26 and
        // 27; no other case uses it.
        val modifierCompanion = v0.p_2.a
        // Returned by every case except 7 and 8, which return an Int.
        val unit = Unit
        when (caseIndex) {
            0 -> {
                // The composable cases share one shape: p1 is cast to j0.k and then to j0.o_2, and
                // p2 is an Int whose bits feed the P check.
                val composer = p1 as j0.k
                val intValue = (p2 as Int).toInt()
                // needsRecompose is false only when the two low bits of p2 equal 2. For p2 = 2 or
                // 6 it is false, and for p2 = 0, 1, 3 or 7 it is true.
                val needsRecompose = (intValue and 3) != 2
                val composerImpl = composer as j0.o_2
                // P gets the lowest bit of p2 together with needsRecompose, and the label is
                // emitted only when P returns true; otherwise the only call is S.
                if (composerImpl.P(intValue and 1, needsRecompose)) {
                    val s = StringResources.stringResource(R.string.reset, arrayOf(), composerImpl)
                    // The style is the k field of whatever composerImpl.k(g0.q2_2.a) returns, cast
                    // to g0.o2_2, and any other type there throws ClassCastException.
                    val style = (composerImpl.k(g0.q2_2.a) as g0.o2_2).k
                    // Draws the reset string in AppColors.getBlack() with that style; case 3 draws
                    // the same string with a style derived from it.
                    g0.l2.b(s, null, AppColors.getBlack(), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composerImpl, 384, 0, 65530)
                } else composerImpl.S()
                return unit
            }
            1 -> {
                val composer = p1 as j0.k
                // Case 1 ignores p2 and makes no P check, so AutocorrectLanguagesScreen is called
                // on every invoke with j0.b_2.F(1) as its second argument.
                AutocorrectLanguagesScreenKt.AutocorrectLanguagesScreen(composer, j0.b_2.F(1))
                return unit
            }
            2 -> {
                val composer = p1 as j0.k
                val intValue = (p2 as Int).toInt()
                val needsRecompose = (intValue and 3) != 2
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(intValue and 1, needsRecompose)) {
                    // Case 2 fetches the menu string through namedStringResource rather than the
                    // stringResource used by the other cases, and pairs it with the icon from
                    // G7.d_2.A() and the color C0.t_2.b.
                    g0.n0_2.b(G7.d_2.A(), StringResources.namedStringResource(R.string.menu, arrayOf(), composerImpl), null, C0.t_2.b, composerImpl, 3072, 4)
                } else composerImpl.S()
                return unit
            }
            3 -> {
                val composer = p1 as j0.k
                val intValue = (p2 as Int).toInt()
                val needsRecompose = (intValue and 3) != 2
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(intValue and 1, needsRecompose)) {
                    val s = StringResources.stringResource(R.string.reset, arrayOf(), composerImpl)
                    // q is built by text.Q_2.a from the same base style case 0 uses, with b0(14)
                    // and j1.t_2.y among its arguments. Cases 0 and 3 therefore differ only in the
                    // style passed to g0.l2.b.
                    val q = text.Q_2.a((composerImpl.k(g0.q2_2.a) as g0.o2_2).k, 0L, android.support.v4.media.session.a_2.b0(14), j1.t_2.y, null, null, 0L, null, 0, 0, 0L, null, null, 16777209)
                    g0.l2.b(s, null, AppColors.getBlack(), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, q, composerImpl, 384, 0, 65530)
                } else composerImpl.S()
                return unit
            }
            4 -> {
                val composer = p1 as j0.k
                val intValue = (p2 as Int).toInt()
                val needsRecompose = (intValue and 3) != 2
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(intValue and 1, needsRecompose)) {
                    // Case 4 draws the search-languages string with 0L and null in the color and
                    // style slots that case 0 fills with black and a style.
                    g0.l2.b(StringResources.stringResource(R.string.voice_settings_search_languages, arrayOf(), composerImpl), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 131070)
                } else composerImpl.S()
                return unit
            }
            5 -> {
                val composer = p1 as j0.k
                val intValue = (p2 as Int).toInt()
                val needsRecompose = (intValue and 3) != 2
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(intValue and 1, needsRecompose)) {
                    // Case 5 shows the icon from M0.c_2.y() with cd_search as its description, and
                    // passes 0L where case 2 passes C0.t_2.b.
                    g0.n0_2.b(M0.c_2.y(), StringResources.stringResource(R.string.cd_search, arrayOf(), composerImpl), null, 0L, composerImpl, 0, 12)
                } else composerImpl.S()
                return unit
            }
            6 -> {
                val composer = p1 as j0.k
                // Case 6, like case 1, calls its screen directly with j0.b_2.F(1) and no P check.
                ContentScreenKt.ContentScreen(composer, j0.b_2.F(1))
                return unit
            }
            7 -> {
                // Keeps the last value an attribute provides, else the value so far.
                val intValue = (p1 as Int).toInt()
                val attribute = p2 as Attribute
                // intValueOf can return null. With p1 = 4 and an attribute yielding 9 the result
                // is 9, and with an attribute yielding null the result stays 4.
                val value = AttributesKt.intValueOf(attribute)
                return value ?: intValue
            }
            8 -> {
                // Case 8 repeats case 7 step for step, so the two indexes give the same result.
                // For example, p1 = 0 with an attribute that has no Int value returns 0.
                val intValue = (p1 as Int).toInt()
                val attribute = p2 as Attribute
                val value = AttributesKt.intValueOf(attribute)
                return value ?: intValue
            }
            9 -> {
                val composer = p1 as j0.k
                // Case 9 calls AttributesScreen the same direct way as cases 1 and 6.
                AttributesScreenKt.AttributesScreen(composer, j0.b_2.F(1))
                return unit
            }
            10 -> {
                val composer = p1 as j0.k
                val intValue = (p2 as Int).toInt()
                val needsRecompose = (intValue and 3) != 2
                val groupKey = intValue and 1
                val composerImpl = composer as j0.o_2
                // Case 10 emits nothing. Its only possible call is S, made when P returns false,
                // and it returns Unit either way.
                if (!composerImpl.P(groupKey, needsRecompose)) composerImpl.S()
                return unit
            }
            11 -> {
                val composer = p1 as j0.k
                val intValue = (p2 as Int).toInt()
                val needsRecompose = (intValue and 3) != 2
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(intValue and 1, needsRecompose)) {
                    // Cases 11 to 14 differ only in the drawable and the string resource (back,
                    // copy, share and delete), and each is tinted black through X.X0_2.a.
                    X.X0_2.a(G7.d_2.J(R.drawable.ic_arrow_back, 0, composerImpl), StringResources.stringResource(R.string.cd_back, arrayOf(), composerImpl), null, AppColors.getBlack(), composerImpl, 3072, 4)
                } else composerImpl.S()
                return unit
            }
            12 -> {
                val composer = p1 as j0.k
                val intValue = (p2 as Int).toInt()
                val needsRecompose = (intValue and 3) != 2
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(intValue and 1, needsRecompose)) {
                    // Copy icon, built the same way as the back icon in case 11.
                    X.X0_2.a(G7.d_2.J(R.drawable.ic_content_copy, 0, composerImpl), StringResources.stringResource(R.string.copy, arrayOf(), composerImpl), null, AppColors.getBlack(), composerImpl, 3072, 4)
                } else composerImpl.S()
                return unit
            }
            13 -> {
                val composer = p1 as j0.k
                val intValue = (p2 as Int).toInt()
                val needsRecompose = (intValue and 3) != 2
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(intValue and 1, needsRecompose)) {
                    // Share icon, built the same way as the back icon in case 11.
                    X.X0_2.a(G7.d_2.J(R.drawable.ic_share, 0, composerImpl), StringResources.stringResource(R.string.share, arrayOf(), composerImpl), null, AppColors.getBlack(), composerImpl, 3072, 4)
                } else composerImpl.S()
                return unit
            }
            14 -> {
                val composer = p1 as j0.k
                val intValue = (p2 as Int).toInt()
                val needsRecompose = (intValue and 3) != 2
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(intValue and 1, needsRecompose)) {
                    // Delete icon with the delete string resource; case 17 uses the same drawable
                    // with a literal description.
                    X.X0_2.a(G7.d_2.J(R.drawable.ic_delete, 0, composerImpl), StringResources.stringResource(R.string.delete, arrayOf(), composerImpl), null, AppColors.getBlack(), composerImpl, 3072, 4)
                } else composerImpl.S()
                return unit
            }
            15 -> {
                val composer = p1 as j0.k
                val intValue = (p2 as Int).toInt()
                val needsRecompose = (intValue and 3) != 2
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(intValue and 1, needsRecompose)) {
                    // Cases 15 and 17 pass a string literal as the description instead of a
                    // resource, and pass 3120 where cases 11 to 14 pass 3072.
                    X.X0_2.a(G7.d_2.J(R.drawable.ic_close, 0, composerImpl), "Close selection", null, AppColors.getBlack(), composerImpl, 3120, 4)
                } else composerImpl.S()
                return unit
            }
            16 -> {
                val composer = p1 as j0.k
                val intValue = (p2 as Int).toInt()
                val needsRecompose = (intValue and 3) != 2
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(intValue and 1, needsRecompose)) {
                    // Case 16 is identical to case 11: the same back drawable, description and
                    // tint.
                    X.X0_2.a(G7.d_2.J(R.drawable.ic_arrow_back, 0, composerImpl), StringResources.stringResource(R.string.cd_back, arrayOf(), composerImpl), null, AppColors.getBlack(), composerImpl, 3072, 4)
                } else composerImpl.S()
                return unit
            }
            17 -> {
                val composer = p1 as j0.k
                val intValue = (p2 as Int).toInt()
                val needsRecompose = (intValue and 3) != 2
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(intValue and 1, needsRecompose)) {
                    // Same delete drawable as case 14, but with the literal Delete selected as its
                    // description.
                    X.X0_2.a(G7.d_2.J(R.drawable.ic_delete, 0, composerImpl), "Delete selected", null, AppColors.getBlack(), composerImpl, 3120, 4)
                } else composerImpl.S()
                return unit
            }
            18 -> {
                val composer = p1 as j0.k
                val intValue = (p2 as Int).toInt()
                val needsRecompose = (intValue and 3) != 2
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(intValue and 1, needsRecompose)) {
                    // Case 18 draws the search_drafts string in AppColors.getGrey3() through
                    // X.r3_2.c. That is a different text helper from the g0.l2.b used in cases 0,
                    // 3, 4, 25 to 28 and else.
                    X.r3_2.c(StringResources.stringResource(R.string.search_drafts, arrayOf(), composerImpl), null, AppColors.getGrey3(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 384, 0, 131066)
                } else composerImpl.S()
                return unit
            }
            19 -> {
                val composer = p1 as j0.k
                val intValue = (p2 as Int).toInt()
                val needsRecompose = (intValue and 3) != 2
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(intValue and 1, needsRecompose)) {
                    val painter = G7.d_2.J(R.drawable.ic_arrow_back, 0, composerImpl)
                    val s = StringResources.stringResource(R.string.cd_back, arrayOf(), composerImpl)
                    val tint = AppColors.getGrey3()
                    // Unlike cases 11 to 17, case 19 tints grey, passes a modifier built from
                    // modifierCompanion with 20F, and passes 0 rather than 4 as the last argument.
                    X.X0_2.a(painter, s, androidx.compose.foundation.layout.d_2.n(modifierCompanion, 20F), tint, composerImpl, 3456, 0)
                } else composerImpl.S()
                return unit
            }
            20 -> {
                val composer = p1 as j0.k
                val intValue = (p2 as Int).toInt()
                val needsRecompose = (intValue and 3) != 2
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(intValue and 1, needsRecompose)) {
                    // Case 20 sets up a container node by hand, using a modifier from a_2.q with
                    // 12F, a measure policy from I.t0_2.a and the call sequence below. It then
                    // emits the icon, spacer and label inside it.
                    val modifier = androidx.compose.foundation.layout.a_2.q(modifierCompanion, 0.0F, 12F, 1)
                    val measurePolicy = I.t0_2.a(I.l.e, v0.c_2.A, composerImpl, 54)
                    // The P property is read before c0 runs, and this value is compared with M()
                    // further down.
                    val groupKey = composerImpl.P
                    val localMap = composerImpl.m()
                    val materialized = v0.a_2.c(composerImpl, modifier)
                    val factory = U0.j_2.b
                    // c0 is called before the O branch and p(true) after the text call, and both
                    // sit inside the if, so neither runs on the S path. An early return between
                    // them would leave c0 without the p(true) that follows it.
                    composerImpl.c0()
                    // Exactly one of l(factory) and m0 runs per pass, chosen by composerImpl.O.
                    if (composerImpl.O) composerImpl.l(factory) else composerImpl.m0()
                    // The three C calls store measurePolicy, localMap and materialized under
                    // U0.j_2.g, f and d, in that order, with the conditional r call placed between
                    // f and d.
                    j0.b_2.C(U0.j_2.g, composerImpl, measurePolicy)
                    j0.b_2.C(U0.j_2.f, composerImpl, localMap)
                    val setter = U0.j_2.j
                    // F5.v_2.r runs when O is true or when M() differs from the groupKey read
                    // above; with O false and an unchanged key it is skipped.
                    if (composerImpl.O || composerImpl.M() != groupKey) F5.v_2.r(groupKey, composerImpl, groupKey, setter)
                    j0.b_2.C(U0.j_2.d, composerImpl, materialized)
                    // Builds the download icon once and caches it.
                    var icon = a.a_2.a
                    // The null test is the only guard. The first call fills a.a_2.a, and every
                    // later call from any instance reuses the stored icon and skips all path steps
                    // below.
                    if (icon == null) {
                        // Named Filled.Download, with 24.0F in all four size arguments and 96 as
                        // the last argument.
                        val builder = I0.e_2("Filled.Download", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96)
                        val fillType = I0.H_2.a
                        val brush = C0.T_2(C0.t_2.b)
                        val pathBuilder = D7.B_2(1, false)
                        pathBuilder.u(5.0F, 20.0F)
                        pathBuilder.r(14.0F)
                        pathBuilder.y(-2.0F)
                        pathBuilder.q(5.0F)
                        pathBuilder.x(20.0F)
                        pathBuilder.m()
                        pathBuilder.u(19.0F, 9.0F)
                        pathBuilder.r(-4.0F)
                        pathBuilder.x(3.0F)
                        pathBuilder.q(9.0F)
                        pathBuilder.y(6.0F)
                        pathBuilder.q(5.0F)
                        pathBuilder.t(7.0F, 7.0F)
                        pathBuilder.s(19.0F, 9.0F)
                        pathBuilder.m()
                        // Adds the path held in pathBuilder.a with the brush built from C0.t_2.b,
                        // and only after that does builder.b() produce the icon that is stored.
                        I0.e_2.a(builder, pathBuilder.a, brush, 14336)
                        icon = builder.b()
                        a.a_2.a = icon
                    }
                    val tint = AppColors.getWhite()
                    // Draws the icon white at 18F with a null description, and the next call puts
                    // an 8F spacer between the icon and the label.
                    X.X0_2.b(icon, null, androidx.compose.foundation.layout.d_2.n(modifierCompanion, 18F), tint, composerImpl, 3504, 0)
                    I.d_2.d(composerImpl, androidx.compose.foundation.layout.d_2.r(modifierCompanion, 8F))
                    val s = StringResources.stringResource(R.string.notes_sunset__download_all, arrayOf(), composerImpl)
                    val style = AppTextStylesKt.bannerLabel()
                    val fontWeight = j1.t_2.z
                    // The label is white, with fontWeight j1.t_2.z and the bannerLabel style,
                    // drawn through X.r3_2.c like case 18.
                    X.r3_2.c(s, null, AppColors.getWhite(), 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composerImpl, 196992, 1572864, 65498)
                    // Ends the sequence that c0 started for this container.
                    composerImpl.p(true)
                } else composerImpl.S()
                return unit
            }
            21 -> {
                val composer = p1 as j0.k
                // Cases 21 to 24 each ignore p2 and call one composable with j0.b_2.F(1), like
                // cases 1, 6 and 9.
                ContextUtils.ContextContent(composer, j0.b_2.F(1))
                return unit
            }
            22 -> {
                val composer = p1 as j0.k
                // Shows the ContextPanel composable with no P check.
                ContextUtils.ContextPanel(composer, j0.b_2.F(1))
                return unit
            }
            23 -> {
                val composer = p1 as j0.k
                // Shows the KeyboardSwitcher composable with no P check.
                KeyboardSwitcherKt.KeyboardSwitcher(composer, j0.b_2.F(1))
                return unit
            }
            24 -> {
                val composer = p1 as j0.k
                // Shows the MiscContent composable with no P check.
                MiscUtils.MiscContent(composer, j0.b_2.F(1))
                return unit
            }
            25 -> {
                val composer = p1 as j0.k
                val intValue = (p2 as Int).toInt()
                val needsRecompose = (intValue and 3) != 2
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(intValue and 1, needsRecompose)) {
                    // Case 25 draws the email string with every optional slot at 0L, null, false
                    // or 0, and the else branch draws the same string the same way.
                    g0.l2.b(StringResources.stringResource(R.string.email, arrayOf(), composerImpl), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 131070)
                } else composerImpl.S()
                return unit
            }
            26 -> {
                val composer = p1 as j0.k
                val intValue = (p2 as Int).toInt()
                val needsRecompose = (intValue and 3) != 2
                val groupKey = intValue and 1
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(groupKey, needsRecompose)) {
                    val spacing = 8F
                    // spacing sets both the outer modifier and the spacer between icon and label,
                    // so changing it moves both.
                    val modifier = androidx.compose.foundation.layout.a_2.o(modifierCompanion, spacing)
                    // Set up the same way as case 20, but with v0.c_2.z and 6 where case 20 passes
                    // v0.c_2.A and 54, and with a_2.o instead of a_2.q for the modifier.
                    val measurePolicy = I.t0_2.a(I.l.e, v0.c_2.z, composerImpl, 6)
                    val groupKey2 = composerImpl.P
                    val localMap = composerImpl.m()
                    val materialized = v0.a_2.c(composerImpl, modifier)
                    val factory = U0.j_2.b
                    composerImpl.c0()
                    if (composerImpl.O) composerImpl.l(factory) else composerImpl.m0()
                    j0.b_2.C(U0.j_2.g, composerImpl, measurePolicy)
                    j0.b_2.C(U0.j_2.f, composerImpl, localMap)
                    val setter = U0.j_2.j
                    if (composerImpl.O || composerImpl.M() != groupKey2) F5.v_2.r(groupKey2, composerImpl, groupKey2, setter)
                    j0.b_2.C(U0.j_2.d, composerImpl, materialized)
                    // Builds the email icon once and caches it.
                    var icon = d8.a_2.b
                    // Same lazy cache as case 20 but held in d8.a_2.b, so the download and email
                    // icons are built and stored independently.
                    if (icon == null) {
                        val builder = I0.e_2("Filled.Email", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96)
                        val fillType = I0.H_2.a
                        val brush = C0.T_2(C0.t_2.b)
                        val pathBuilder = D7.B_2(1, false)
                        pathBuilder.u(20.0F, 4.0F)
                        pathBuilder.s(4.0F, 4.0F)
                        pathBuilder.o(-1.1F, 0.0F, -1.99F, 0.9F, -1.99F, 2.0F)
                        pathBuilder.s(2.0F, 18.0F)
                        pathBuilder.o(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F)
                        pathBuilder.r(16.0F)
                        pathBuilder.o(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F)
                        pathBuilder.s(22.0F, 6.0F)
                        pathBuilder.o(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F)
                        pathBuilder.m()
                        pathBuilder.u(20.0F, 8.0F)
                        pathBuilder.t(-8.0F, 5.0F)
                        pathBuilder.t(-8.0F, -5.0F)
                        pathBuilder.s(4.0F, 6.0F)
                        pathBuilder.t(8.0F, 5.0F)
                        pathBuilder.t(8.0F, -5.0F)
                        pathBuilder.y(2.0F)
                        pathBuilder.m()
                        I0.e_2.a(builder, pathBuilder.a, brush, 14336)
                        icon = builder.b()
                        d8.a_2.b = icon
                    }
                    // Drawn through g0.n0_2.b at 24F with the literal description Email Icon,
                    // whereas case 20 uses X.X0_2.b with no description.
                    g0.n0_2.b(icon, "Email Icon", androidx.compose.foundation.layout.d_2.n(modifierCompanion, 24F), 0L, composerImpl, 432, 8)
                    I.d_2.d(composerImpl, androidx.compose.foundation.layout.d_2.r(modifierCompanion, spacing))
                    // The sign_in_with_email label follows the spacer, and p(true) then ends the
                    // sequence that c0 started.
                    g0.l2.b(StringResources.stringResource(R.string.sign_in_with_email, arrayOf(), composerImpl), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 131070)
                    composerImpl.p(true)
                } else composerImpl.S()
                return unit
            }
            27 -> {
                val composer = p1 as j0.k
                val intValue = (p2 as Int).toInt()
                val needsRecompose = (intValue and 3) != 2
                val groupKey = intValue and 1
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(groupKey, needsRecompose)) {
                    // Case 27 draws the forgot_password string in AppColors.getLink() with the
                    // linkLabel style, using a modifier from a_2.o(modifierCompanion, 8F).
                    val modifier = androidx.compose.foundation.layout.a_2.o(modifierCompanion, 8F)
                    val s = StringResources.stringResource(R.string.forgot_password, arrayOf(), composerImpl)
                    val style = AppTextStylesKt.linkLabel()
                    g0.l2.b(s, modifier, AppColors.getLink(), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composerImpl, 432, 1572864, 65528)
                } else composerImpl.S()
                return unit
            }
            28 -> {
                val composer = p1 as j0.k
                val intValue = (p2 as Int).toInt()
                val needsRecompose = (intValue and 3) != 2
                val groupKey = intValue and 1
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(groupKey, needsRecompose)) {
                    // Case 28 draws the name string the same way case 25 draws the email string.
                    g0.l2.b(StringResources.stringResource(R.string.name, arrayOf(), composerImpl), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 131070)
                } else composerImpl.S()
                return unit
            }
            else -> {
                // Reached for caseIndex 29 and above and for negatives such as -1. It repeats case
                // 25, so an out-of-range index renders the email label rather than throwing.
                val composer = p1 as j0.k
                val intValue = (p2 as Int).toInt()
                val needsRecompose = (intValue and 3) != 2
                val groupKey = intValue and 1
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(groupKey, needsRecompose)) {
                    g0.l2.b(StringResources.stringResource(R.string.email, arrayOf(), composerImpl), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 131070)
                } else composerImpl.S()
                return unit
            }
        }
    }
}
