/*
 * Renders one of twelve pieces of account-screen content, chosen by an integer variant fixed at
 * construction. The cases are the email and reason prompts, a progress indicator, five social
 * icons, two identical "no thanks" labels, and the profile body and footer. The lambda holder
 * classes wrap instances in ComposableLambda objects. The composer then calls invoke with itself
 * and an integer of changed flags. The variant is read on every call, so one instance always
 * renders the same case.
 */
package account.ui;

import app.backup.DrawableIds;
import app.backup.StringResources;
import app.theme.AppColors;
import colorspace.ColorUtils2;
import material.IconComposable;
import material.LocalTypography;
import material.ProgressIndicators;
import material.TextComposable;
import material.Typography;
import runtime.Composer;
import runtime.ComposerImpl;
import runtime.SnapshotStateKt;
import kotlin.Unit;
import painters.ResourcesHelpers;
import strings.StringLookup;
import text.TextStyle;
import modifier.Modifier2;
import modifier.ModifierCompanion;
import functions.SuspendFunction2;

public final class FeedbackContent implements SuspendFunction2 {

  /**
   * Selects the switch case in invoke. Values 0 to 10 each pick their own case, and every other
   * value, negatives included, falls through to the profile footer.
   */
  public final int variant;

  public FeedbackContent(int i) {
    this.variant = i;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    // Changed flags from the composer. The skip checks below use bit 0 and whether bits 0-1 equal
    // 2; for i = 2, (i & 3) != 2 is false and bit 0 is 0.
    int i = (Integer) obj2;
    // Each composable case skips its body when recomposition isn't needed.
    switch (this.variant) {
      case 0:
        if (!((ComposerImpl) composer).shouldExecute(1 & i, (i & 3) != 2)) {
          ((ComposerImpl) composer).skipToGroupEnd();
        } else {
          // Shows the localized email prompt and leaves every other text parameter null or zero.
          TextComposable.text(StringLookup.stringResource(StringResources.enter_your_email, new Object[0], (ComposerImpl) composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (ComposerImpl) composer, 0, 0, 131070);
        }
        return Unit.INSTANCE;
      case 1:
        if (!((ComposerImpl) composer).shouldExecute(1 & i, (i & 3) != 2)) {
          ((ComposerImpl) composer).skipToGroupEnd();
        } else {
          // Same text call as the email prompt, but with the reason prompt string.
          TextComposable.text(StringLookup.stringResource(StringResources.please_tell_us_the_reason, new Object[0], (ComposerImpl) composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (ComposerImpl) composer, 0, 0, 131070);
        }
        return Unit.INSTANCE;
      case 2:
        if (!((ComposerImpl) composer).shouldExecute(1 & i, (i & 3) != 2)) {
          ((ComposerImpl) composer).skipToGroupEnd();
        } else {
          // Renders a progress indicator and leaves every sizing and color argument null or zero.
          ProgressIndicators.INSTANCE.progressIndicator(null, 0.0F, 0.0F, null, 0L, (ComposerImpl) composer, 196608);
        }
        return Unit.INSTANCE;
      case 3:
        if (!((ComposerImpl) composer).shouldExecute(1 & i, (i & 3) != 2)) {
          ((ComposerImpl) composer).skipToGroupEnd();
        } else {
          // Each social icon is sized through the same layout helper with 22 and tinted with the
          // shared ColorUtils2.tint, so changing one case's size leaves the other icons unchanged.
          Modifier2 modifier = androidx.compose.foundation.layout.d_2.n(ModifierCompanion.INSTANCE, 22);
          // The second argument is the icon's content description, which accessibility services
          // read out.
          IconComposable.icon(ResourcesHelpers.painterResource(DrawableIds.ic_social_instagram, 0, (ComposerImpl) composer), "Instagram", modifier, ColorUtils2.tint, (ComposerImpl) composer, 3504, 0);
        }
        return Unit.INSTANCE;
      case 4:
        if (!((ComposerImpl) composer).shouldExecute(1 & i, (i & 3) != 2)) {
          ((ComposerImpl) composer).skipToGroupEnd();
        } else {
          Modifier2 modifier = androidx.compose.foundation.layout.d_2.n(ModifierCompanion.INSTANCE, 22);
          IconComposable.icon(ResourcesHelpers.painterResource(DrawableIds.ic_social_twitter_x, 0, (ComposerImpl) composer), "X (Twitter)", modifier, ColorUtils2.tint, (ComposerImpl) composer, 3504, 0);
        }
        return Unit.INSTANCE;
      case 5:
        if (!((ComposerImpl) composer).shouldExecute(1 & i, (i & 3) != 2)) {
          ((ComposerImpl) composer).skipToGroupEnd();
        } else {
          Modifier2 modifier = androidx.compose.foundation.layout.d_2.n(ModifierCompanion.INSTANCE, 22);
          IconComposable.icon(ResourcesHelpers.painterResource(DrawableIds.ic_social_youtube, 0, (ComposerImpl) composer), "YouTube", modifier, ColorUtils2.tint, (ComposerImpl) composer, 3504, 0);
        }
        return Unit.INSTANCE;
      case 6:
        if (!((ComposerImpl) composer).shouldExecute(1 & i, (i & 3) != 2)) {
          ((ComposerImpl) composer).skipToGroupEnd();
        } else {
          Modifier2 modifier = androidx.compose.foundation.layout.d_2.n(ModifierCompanion.INSTANCE, 22);
          IconComposable.icon(ResourcesHelpers.painterResource(DrawableIds.ic_social_facebook, 0, (ComposerImpl) composer), "Facebook", modifier, ColorUtils2.tint, (ComposerImpl) composer, 3504, 0);
        }
        return Unit.INSTANCE;
      case 7:
        if (!((ComposerImpl) composer).shouldExecute(1 & i, (i & 3) != 2)) {
          ((ComposerImpl) composer).skipToGroupEnd();
        } else {
          Modifier2 modifier = androidx.compose.foundation.layout.d_2.n(ModifierCompanion.INSTANCE, 22);
          // The website icon uses the site's host name as its content description, not a platform
          // name.
          IconComposable.icon(ResourcesHelpers.painterResource(DrawableIds.ic_social_website, 0, (ComposerImpl) composer), "keyboard.example", modifier, ColorUtils2.tint, (ComposerImpl) composer, 3504, 0);
        }
        return Unit.INSTANCE;
      case 8:
        if (!((ComposerImpl) composer).shouldExecute(1 & i, (i & 3) != 2)) {
          ((ComposerImpl) composer).skipToGroupEnd();
        } else {
          String text = StringLookup.stringResource(StringResources.no_thanks, new Object[0], (ComposerImpl) composer);
          // Reads the body style from the LocalTypography composition local, so the label follows
          // the theme's typography.
          TextStyle style = ((Typography) ((ComposerImpl) composer).consume(LocalTypography.local)).bodyStyle;
          // Colored with the app primary color and given an explicit style, unlike the prompts
          // above, which leave both at their defaults.
          TextComposable.text(text, null, AppColors.getPrimaryColor(), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, (ComposerImpl) composer, 384, 0, 65530);
        }
        return Unit.INSTANCE;
      case 9:
        if (!((ComposerImpl) composer).shouldExecute(1 & i, (i & 3) != 2)) {
          ((ComposerImpl) composer).skipToGroupEnd();
        } else {
          // Identical to case 8; the two variants back separate lambdas in NoThanksLambdas.
          String text = StringLookup.stringResource(StringResources.no_thanks, new Object[0], (ComposerImpl) composer);
          TextStyle style = ((Typography) ((ComposerImpl) composer).consume(LocalTypography.local)).bodyStyle;
          TextComposable.text(text, null, AppColors.getPrimaryColor(), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, (ComposerImpl) composer, 384, 0, 65530);
        }
        return Unit.INSTANCE;
      case 10:
        // No skip check is made here, and the incoming flags i are not passed on; ProfileBody
        // receives updateChangedFlags(1).
        ProfileScreenKt.ProfileBody(composer, SnapshotStateKt.updateChangedFlags(1));
        return Unit.INSTANCE;
      default:
        // Reached for variant 11 and for any value outside 0 to 10.
        ProfileScreenKt.ProfileFooter(composer, SnapshotStateKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
  }

  /**
   * Takes the variant from the second argument, so FeedbackContent(5, 3) renders the same
   * Instagram icon as FeedbackContent(3).
   */
  public FeedbackContent(int i, int i1) {
    this.variant = i1;
  }
}
