/*
 * Deferred recomposition call for AppHelpers.LinkifiedText. The constructor captures every
 * argument, and each invoke replays them with the supplied Composer, so the text is redrawn with
 * the values the action was built with.
 */
package app.signin2;

import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.compose.util.AppHelpers;

import q1.k;
import q1.l;

public final class ComposeAction implements Function2 {

	public ComposeAction(Modifier modifier,
						 String text,
						 List items,
						 j1.t_2 fontWeight,
						 l fontStyle,
						 List links,
						 long fontSize,
						 k textAlign,
						 long letterSpacing,
						 long lineSpacing,
						 int flags,
						 int extraFlags) {
		this.modifier = modifier;
		this.text = text;
		this.items = items;
		this.fontWeight = fontWeight;
		this.fontStyle = fontStyle;
		this.links = links;
		this.fontSize = fontSize;
		this.textAlign = textAlign;
		this.letterSpacing = letterSpacing;
		this.lineSpacing = lineSpacing;
		this.flags = flags;
		this.extraFlags = extraFlags;
	}

	public final Modifier modifier;
	public final String text;
	public final List items;
	public final j1.t_2 fontWeight;
	public final l fontStyle;
	public final List links;
	public final long fontSize;
	public final k textAlign;
	public final long letterSpacing;
	public final long lineSpacing;
	public final int flags;
	public final int extraFlags;

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer) composerArg;
		((Integer) changedArg).getClass();
		// The caller's changed value is ignored. The mask is rebuilt from the stored flags with
		// bit 0 set, so flags 6 becomes 7 before j0.b_2.F.
		int changed = j0.b_2.F(flags | 1);

		Modifier modifier = this.modifier;
		String text = this.text;
		List items = this.items;
		j1.t_2 fontWeight = this.fontWeight;
		l fontStyle = this.fontStyle;
		List links = this.links;
		long fontSize = this.fontSize;
		k textAlign = this.textAlign;
		long letterSpacing = this.letterSpacing;
		long lineSpacing = this.lineSpacing;
		// extraFlags goes through unchanged, while flags is altered above.
		int extraFlags = this.extraFlags;

		AppHelpers.LinkifiedText(
			modifier,
			text,
			items,
			fontWeight,
			fontStyle,
			links,
			fontSize,
			textAlign,
			letterSpacing,
			lineSpacing,
			composer,
			changed,
			extraFlags
		);

		return Unit.INSTANCE;
	}
}
