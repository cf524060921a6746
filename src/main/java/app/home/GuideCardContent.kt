/*
 * Renders a guide card body for one Guide in one of two layouts picked by variant. Each layout is
 * an outer column holding an image box (picture, dark vertical fade and a badge) above a text
 * column. The single method a receives the composer and change flags as untyped arguments and
 * casts them. Both branches then emit nodes in the same open, configure and close sequence.
 * Variant 0 uses a 200-high image with the introduction subtitle; every other variant uses a 4:3
 * image with the quick tutorial label.
 */
package app.home

import androidx.compose.foundation.layout.FillElement
import app.GuideCardSingletons
import app.theme.AppColors
import com.syrono.ai.keyboard.app.home.Guide
import g0.a2_2
import g0.l2
import g0.o2_2
import g0.q2_2
import j0.W0

/**
 * Content variants for the guide cards, drawn inside an elevated card.
 * Variant 0: 200dp-high image with a dark fade and the introduction text.
 * Variant 1: 4:3 image with a lighter dark fade and the quick tutorial label.
 */
class GuideCardContent(@JvmField val guide: Guide, @JvmField val variant: Int) : Wb.f_2 {
	/**
	 * Casts composerArg to j0.o_2 and changedArg to Int, so an argument of any other type throws
	 * ClassCastException before anything is drawn.
	 */
	override fun a(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
		val composer = composerArg as j0.o_2
		val changed = changedArg as Int
		// Only variant 0 selects the introduction layout; 1 and any other value, including
		// negatives, fall to the else branch.
		when (this.variant) {
			0 -> {
				// Bits 0x11 of changed decide whether to compose: changed 16 gives 16 and so
				// false, while 0, 1 or 17 give true; bit 0 is passed to composer.P alongside the
				// result.
				val shouldCompose = (changed and 0x11) != 16
				if (composer.P(changed and 1, shouldCompose)) {
					val modifier = v0.p_2.a
					val arrangement = I.l.c
					val horizontalAlignment = v0.c_2.C

					// Outer column
					val columnPolicy = I.x_2.a(arrangement, horizontalAlignment, composer, 0)
					// composer.P, composer.m() and the materialized modifier are read before c0(),
					// then policy, locals, key hash and modifier are applied in that order; the
					// box and text column repeat this sequence.
					val columnKeyHash = composer.P
					val columnLocals = composer.m()
					val columnModifier = v0.a_2.c(composer, modifier)
					val nodeConstructor = U0.j_2.b
					composer.c0()
					if (composer.O) {
						composer.l(nodeConstructor)
					} else {
						composer.m0()
					}
					val setMeasurePolicy = U0.j_2.g
					j0.b_2.C(setMeasurePolicy, composer, columnPolicy)
					val setLocals = U0.j_2.f
					j0.b_2.C(setLocals, composer, columnLocals)
					val setKeyHash = U0.j_2.j
					// The key hash is written only when composer.O is set or composer.M() differs
					// from the value read before c0(), so an unchanged hash skips F5.v_2.r.
					if (composer.O || composer.M() != columnKeyHash) {
						F5.v_2.r(columnKeyHash, composer, columnKeyHash, setKeyHash)
					}
					val setModifier = U0.j_2.d
					j0.b_2.C(setModifier, composer, columnModifier)

					// Image box, full width and 200 high
					val boxModifier = androidx.compose.foundation.layout.d_2.g(
						androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), 200f)
					val boxPolicy = I.r_2.d(v0.c_2.a, false)
					val boxKeyHash = composer.P
					val boxLocals = composer.m()
					val boxMaterialized = v0.a_2.c(composer, boxModifier)
					composer.c0()
					if (composer.O) {
						composer.l(nodeConstructor)
					} else {
						composer.m0()
					}
					j0.b_2.C(setMeasurePolicy, composer, boxPolicy)
					j0.b_2.C(setLocals, composer, boxLocals)
					if (composer.O || composer.M() != boxKeyHash) {
						F5.v_2.r(boxKeyHash, composer, boxKeyHash, setKeyHash)
					}
					j0.b_2.C(setModifier, composer, boxMaterialized)
					val boxScope = androidx.compose.foundation.layout.b_2.a
					val card = guide
					val painter = G7.d_2.J(card.image, 0, composer)
					val title = card.title
					val contentScale = S0.i_2.a
					val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
					// The value 16 is also passed to the badge modifier below, so changing it
					// alters the badge modifier as well as the image shape.
					val cornerRadius = 16f
					p4.r_2.f(painter, title, u1.b_2.a(fillMaxSize, R.h_2.e(cornerRadius, cornerRadius, 0.0f, 0.0f, 12)), null,
						contentScale, 0.0f, composer, 24576, 104)

					// Dark fade over the lower part of the image
					val brushCompanion = C0.p_2.Companion
					// The fade runs between two colours, the second being C0.t_2.b at 0.4 alpha,
					// with 100.0f passed alongside them; the tutorial variant uses 0.3 and 60.0f.
					val gradientColors = arrayOf(
						C0.t_2(C0.t_2.l),
						C0.t_2(C0.t_2.c(0.4f, C0.t_2.b))
					)
					I.r_2.a(androidx.compose.foundation.a_2.a(fillMaxSize,
						C0.o_2.d(brushCompanion, android.support.v4.media.session.a_2.e0(*gradientColors), 100.0f, 12), null, 6),
						composer, 6)

					// Round badge on the image
					val badgeModifier = androidx.compose.foundation.layout.a_2.o(boxScope.a(modifier, v0.c_2.x), cornerRadius)
					val badgeShape = R.h_2.a
					val badgeColor = C0.t_2.c(0.2f, C0.t_2.e)
					// The badge content comes from featuredBadgeContent() on a 0.2 alpha colour;
					// the tutorial variant uses tutorialBadgeContent() at 0.9 alpha.
					a2_2.a(badgeModifier, badgeShape, badgeColor, 0L, 0.0f, 0.0f, null, GuideCardSingletons.featuredBadgeContent(),
						composer, 12583296, 120)
					// Pairs with the image box's c0(); each c0() in this branch has exactly one
					// matching p(true), and this one comes before the text column is opened.
					composer.p(true)

					// Text column
					val textModifier = androidx.compose.foundation.layout.a_2.o(
						androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), 20f)
					val textPolicy = I.x_2.a(arrangement, horizontalAlignment, composer, 0)
					val textKeyHash = composer.P
					val textLocals = composer.m()
					val textMaterialized = v0.a_2.c(composer, textModifier)
					composer.c0()
					if (composer.O) {
						composer.l(nodeConstructor)
					} else {
						composer.m0()
					}
					j0.b_2.C(setMeasurePolicy, composer, textPolicy)
					j0.b_2.C(setLocals, composer, textLocals)
					if (composer.O || composer.M() != textKeyHash) {
						F5.v_2.r(textKeyHash, composer, textKeyHash, setKeyHash)
					}
					j0.b_2.C(setModifier, composer, textMaterialized)
					val cardTitle = card.title
					val typographyLocal: W0 = q2_2.a
					// Title and subtitle styles come from the same q2_2.a local cast to o2_2,
					// using its f and k fields here and i and l in the other variant.
					val titleStyle = (composer.k(typographyLocal) as o2_2).f
					val titleWeight = j1.t_2.A
					// The title uses AppColors.primaryText() with weight j1.t_2.A, while the
					// subtitle below uses that colour at 0.7 alpha and no weight.
					l2.b(cardTitle, null, AppColors.primaryText(), 0L, null, titleWeight, 0L, null, null, 0L, 2, false, 2, 0,
						titleStyle, composer, 196992, 3120, 55258)
					// Separates title and subtitle by 8; the tutorial variant uses 4.
					I.d_2.d(composer, androidx.compose.foundation.layout.d_2.g(modifier, 8f))
					val subtitle = app.editor.compose.U_2.e(app.R.string.start_your_syrono_journey_with_this_comprehensive_guide,
						arrayOf<Any>(), composer)
					val subtitleStyle = (composer.k(typographyLocal) as o2_2).k
					l2.b(subtitle, null, C0.t_2.c(0.7f, AppColors.primaryText()), 0L, null, null, 0L, null, null, 0L, 2, false,
						2, 0, subtitleStyle, composer, 384, 3120, 55290)
					// These two closes pair with the text column's and then the outer column's
					// c0(), so three opens are matched by three closes.
					composer.p(true)
					composer.p(true)
				} else {
					// Reached when the changed bits equal 16 or composer.P returns false;
					// composer.S() is called and no nodes are opened.
					composer.S()
				}
			}

			else -> {
				// Same change check as variant 0: changed 16 skips, any other combination of bits
				// 0x11 proceeds.
				val shouldCompose = (changed and 0x11) != 16
				if (composer.P(changed and 1, shouldCompose)) {
					val modifier = v0.p_2.a
					val arrangement = I.l.c
					val horizontalAlignment = v0.c_2.C

					// Outer column
					val columnPolicy = I.x_2.a(arrangement, horizontalAlignment, composer, 0)
					val columnKeyHash = composer.P
					val columnLocals = composer.m()
					val columnModifier = v0.a_2.c(composer, modifier)
					val nodeConstructor = U0.j_2.b
					composer.c0()
					if (composer.O) {
						composer.l(nodeConstructor)
					} else {
						composer.m0()
					}
					val setMeasurePolicy = U0.j_2.g
					j0.b_2.C(setMeasurePolicy, composer, columnPolicy)
					val setLocals = U0.j_2.f
					j0.b_2.C(setLocals, composer, columnLocals)
					val setKeyHash = U0.j_2.j
					if (composer.O || composer.M() != columnKeyHash) {
						F5.v_2.r(columnKeyHash, composer, columnKeyHash, setKeyHash)
					}
					val setModifier = U0.j_2.d
					j0.b_2.C(setModifier, composer, columnModifier)

					// Image box, full width with a 4:3 aspect ratio
					val boxModifier = androidx.compose.foundation.layout.a_2.f(
						androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), 1.3333334f)
					val boxPolicy = I.r_2.d(v0.c_2.a, false)
					val boxKeyHash = composer.P
					val boxLocals = composer.m()
					val boxMaterialized = v0.a_2.c(composer, boxModifier)
					composer.c0()
					if (composer.O) {
						composer.l(nodeConstructor)
					} else {
						composer.m0()
					}
					j0.b_2.C(setMeasurePolicy, composer, boxPolicy)
					j0.b_2.C(setLocals, composer, boxLocals)
					if (composer.O || composer.M() != boxKeyHash) {
						F5.v_2.r(boxKeyHash, composer, boxKeyHash, setKeyHash)
					}
					j0.b_2.C(setModifier, composer, boxMaterialized)
					val boxScope = androidx.compose.foundation.layout.b_2.a
					val card = guide
					val painter = G7.d_2.J(card.image, 0, composer)
					val title = card.title
					val contentScale = S0.i_2.a
					val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
					// A smaller radius of 12 is used here, and unlike variant 0 the badge modifier
					// below does not use it.
					val cornerRadius = 12f
					p4.r_2.f(painter, title, u1.b_2.a(fillMaxSize, R.h_2.e(cornerRadius, cornerRadius, 0.0f, 0.0f, 12)), null,
						contentScale, 0.0f, composer, 24576, 104)

					// Lighter dark fade over the image
					val brushCompanion = C0.p_2.Companion
					val gradientColors = arrayOf(
						C0.t_2(C0.t_2.l),
						C0.t_2(C0.t_2.c(0.3f, C0.t_2.b))
					)
					I.r_2.a(androidx.compose.foundation.a_2.a(fillMaxSize,
						C0.o_2.d(brushCompanion, android.support.v4.media.session.a_2.e0(*gradientColors), 60.0f, 12), null, 6),
						composer, 6)

					// Round badge on the image
					val badgeModifier = boxScope.a(modifier, v0.c_2.e)
					val badgeShape = R.h_2.a
					val badgeColor = C0.t_2.c(0.9f, C0.t_2.e)
					a2_2.a(badgeModifier, badgeShape, badgeColor, 0L, 0.0f, 0.0f, null, GuideCardSingletons.tutorialBadgeContent(),
						composer, 12583296, 120)
					composer.p(true)

					// Text column
					val textModifier = androidx.compose.foundation.layout.a_2.o(
						androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), 16f)
					val textPolicy = I.x_2.a(arrangement, horizontalAlignment, composer, 0)
					val textKeyHash = composer.P
					val textLocals = composer.m()
					val textMaterialized = v0.a_2.c(composer, textModifier)
					composer.c0()
					if (composer.O) {
						composer.l(nodeConstructor)
					} else {
						composer.m0()
					}
					j0.b_2.C(setMeasurePolicy, composer, textPolicy)
					j0.b_2.C(setLocals, composer, textLocals)
					if (composer.O || composer.M() != textKeyHash) {
						F5.v_2.r(textKeyHash, composer, textKeyHash, setKeyHash)
					}
					j0.b_2.C(setModifier, composer, textMaterialized)
					val cardTitle = card.title
					val typographyLocal: W0 = q2_2.a
					val titleStyle = (composer.k(typographyLocal) as o2_2).i
					val titleWeight = j1.t_2.z
					// The title passes a_2.b0(18) in a slot where variant 0 passes 0L, with its
					// own flag ints 27702 and 37850.
					l2.b(cardTitle, null, AppColors.primaryText(), 0L, null, titleWeight, 0L, null, null,
						android.support.v4.media.session.a_2.b0(18), 2, false, 2, 2, titleStyle, composer, 196992, 27702,
						37850)
					I.d_2.d(composer, androidx.compose.foundation.layout.d_2.g(modifier, 4f))
					val label = app.editor.compose.U_2.e(app.R.string.quick_tutorial, arrayOf<Any>(), composer)
					val labelStyle = (composer.k(typographyLocal) as o2_2).l
					// The label uses AppColors.secondaryText() and passes a_2.b0(11) in the fourth
					// slot, where both titles pass 0L.
					l2.b(label, null, AppColors.secondaryText(), android.support.v4.media.session.a_2.b0(11), null, null, 0L, null,
						null, 0L, 0, false, 0, 0, labelStyle, composer, 3456, 0, 65522)
					// As in variant 0, these close the text column and then the outer column.
					composer.p(true)
					composer.p(true)
				} else {
					composer.S()
				}
			}
		}
		// Both branches, including the skip path, end here and return the same Jb.B_2.a value.
		return Jb.B_2.a
	}
}
