/*
 * Packs the arguments of five different composable calls into one Function2 object. Each
 * constructor fixes kind from 0 to 4 and spreads its arguments over the shared fields text,
 * target, payload, flag, flags and extra, which are typed as Object where the kinds disagree.
 * invoke casts the fields back to the types that kind's constructor stored, then passes
 * b_2.F(flags | 1) and extra on to the composable. A constructor and its switch case must
 * therefore agree on which field holds which value, or the casts fail.
 */
package app.gartadex;

import Jb.Unit;
import Wb.Function0;
import Wb.Function2;
import app.currency2.LanguageGroup;
import app.currency2.LanguageScreensKt;
import app.currency2.LanguageSettingsState;
import app.editor.compose.FocusState;
import app.editor.compose.PreviewKt;
import app.paywall.PaywallScreenKt;
import j0.Composer;
import j0.b_2;
import widgets.StateUtils;

// Each kind calls one composable; flags and extra carry its change and default masks.
public final class PackTaskAction implements Function2 {
  /**
   * Set only by the constructors. Kind 4 reaches the default branch, as would any value outside 0
   * to 3.
   */
  public final int kind;
  public final Object target;
  public final boolean flag;
  public final Object text;
  public final Object payload;
  /**
   * Never passed on as is: invoke first ORs in bit 0, so 6 becomes 7 while 7 stays 7.
   */
  public final int flags;
  public final int extra;

  public PackTaskAction(
      String packLabel,
      v0.p_2 contentDescription,
      boolean exclamation,
      r0.c_2 icon,
      int modifier,
      int $dirty) {
    this.kind = 0;
    this.text = packLabel;
    this.target = contentDescription;
    this.flag = exclamation;
    this.payload = icon;
    this.flags = modifier;
    this.extra = $dirty;
  }

  /**
   * Kind 1 stores its arguments in a different order: previewState goes to flags, activePrefetches
   * to extra, onDismiss to target, subtitle to text and dialogTitle to payload.
   */
  public PackTaskAction(
      int previewState,
      int activePrefetches,
      Function0 onDismiss,
      String subtitle,
      String dialogTitle,
      boolean initialState) {
    this.kind = 1;
    this.target = onDismiss;
    this.flag = initialState;
    this.text = subtitle;
    this.payload = dialogTitle;
    this.flags = previewState;
    this.extra = activePrefetches;
  }

  /**
   * Kind 2 keeps the LanguageSettingsState in text and the LanguageGroup in target, so text does
   * not always hold a String.
   */
  public PackTaskAction(
      LanguageSettingsState expandedGroup,
      LanguageGroup onToggleGroup,
      v0.s_2 modifier,
      boolean toggleLanguage,
      int $dirty,
      int category) {
    this.kind = 2;
    this.text = expandedGroup;
    this.target = onToggleGroup;
    this.payload = modifier;
    this.flag = toggleLanguage;
    this.flags = $dirty;
    this.extra = category;
  }

  public PackTaskAction(
      I0.f_2 icon, String style, Function0 color, boolean trailing, int $dirty, int $force) {
    this.kind = 3;
    this.target = icon;
    this.text = style;
    this.payload = color;
    this.flag = trailing;
    this.flags = $dirty;
    this.extra = $force;
  }

  /**
   * Kind 4 puts the FocusState in payload and the label in text, and the default branch reads them
   * back in that layout.
   */
  public PackTaskAction(
      FocusState value, v0.p_2 onEvent, String label, boolean editMode, int $dirty, int $force) {
    this.kind = 4;
    this.payload = value;
    this.target = onEvent;
    this.text = label;
    this.flag = editMode;
    this.flags = $dirty;
    this.extra = $force;
  }

  @Override
  public final Object invoke(Object $composer, Object $changed) {
    switch (this.kind) {
      case 0:
        {
          Composer composer3 = (Composer) $composer;
          // Every kind sets bit 0 of flags before calling b_2.F. The result becomes the changed
          // argument, and extra follows it unchanged.
          int changed = b_2.F(this.flags | 1);
          String packLabel = (String) this.text;
          v0.p_2 contentDescription = (v0.p_2) this.target;
          boolean exclamation = this.flag;
          r0.c_2 icon = (r0.c_2) this.payload;
          int modifier = this.extra;
          StateUtils.LabeledSection(
              packLabel, contentDescription, exclamation, icon, composer3, changed, modifier);
          return Unit.INSTANCE;
        }
      case 1:
        {
          Composer composer2 = (Composer) $composer;
          int changed = b_2.F(this.flags | 1);
          Function0 dialogTitle = (Function0) this.target;
          boolean parent = this.flag;
          // This call takes the two masks first, then the Function0, the composer, the two strings
          // from text and payload, and the flag last.
          android.support.v4.media.session.a_2.k(
              changed,
              this.extra,
              dialogTitle,
              composer2,
              (String) this.text,
              (String) this.payload,
              parent);
          return Unit.INSTANCE;
        }
      case 2:
        {
          Composer composer4 = (Composer) $composer;
          int changed = b_2.F(this.flags | 1);
          boolean parent2 = this.flag;
          int category = this.extra;
          LanguageScreensKt.LayoutGroupItem(
              (LanguageSettingsState) this.text,
              (LanguageGroup) this.target,
              (v0.s_2) this.payload,
              parent2,
              composer4,
              changed,
              category);
          return Unit.INSTANCE;
        }
      case 3:
        {
          Composer composer6 = (Composer) $composer;
          int changed = b_2.F(this.flags | 1);
          String subtitle = (String) this.text;
          boolean parent3 = this.flag;
          int $force = this.extra;
          // The icon in target and the Function0 in payload are cast back in the same places where
          // kind 3's constructor stored them.
          PaywallScreenKt.showIconRow(
              (I0.f_2) this.target,
              subtitle,
              (Function0) this.payload,
              parent3,
              composer6,
              changed,
              $force);
          return Unit.INSTANCE;
        }
      default:
        {
          Composer composer5 = (Composer) $composer;
          int changed = b_2.F(this.flags | 1);
          boolean editMode = this.flag;
          int extraFlags = this.extra;
          PreviewKt.PreviewContent(
              (FocusState) this.payload,
              (v0.p_2) this.target,
              (String) this.text,
              editMode,
              composer5,
              changed,
              extraFlags);
          return Unit.INSTANCE;
        }
    }
  }
}
