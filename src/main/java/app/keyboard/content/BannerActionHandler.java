/*
 * Carries out one banner or keyboard action picked by caseIndex. viewModel.getValue() is cast to
 * KeyboardManager, BannerPolicy or AuthSessionHelper depending on the case, and bannerState holds
 * the value the action reads or clears. Cases 0 and 1 work on a ContentType, 2 records a "manual"
 * language source, 3 to 5 suppress or dismiss banners, and 6 computes a Boolean. Any other index
 * clears a flag and returns the IME to text mode. Every branch but 6 returns kotlin.Unit.INSTANCE.
 */
package app.keyboard.content;

import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager;
import app.richmedia.ContentType;
import app.signin.AppInfoBanner;
import app.signin.AuthRepository;
import app.signin.AuthSessionHelper;
import app.signin.BannerPolicy;
import app.analytics2.AnalyticsFacade;
import app.voice.VoiceBarComposables;

import onboarding.OnboardingComposablesKt;

import com.syrono.ai.keyboard.ime.ImeUiMode;

import j0.W_2;

public final class BannerActionHandler implements Wb.a_2 {


    public final int caseIndex;

    public final Jb.h_2 viewModel;
    public final W_2 bannerState;

    public BannerActionHandler(Jb.h_2 viewModel, W_2 bannerState, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
        this.bannerState = bannerState;
    }

    @Override
    public final Object invoke() {



        switch(this.caseIndex){
            case 0 : {
                ((KeyboardManager) this.viewModel.getValue()).openMediaTab((ContentType) this.bannerState.getValue());
                return kotlin.Unit.INSTANCE;
            }

            case 1: {
                ((KeyboardManager) this.viewModel.getValue()).storeMediaQuery((ContentType) this.bannerState.getValue(), "");
                return kotlin.Unit.INSTANCE;
            }

            case 2: {
                OnboardingComposablesKt.saveLanguageSource(this.bannerState, this.viewModel, "manual");
                return kotlin.Unit.INSTANCE;
            }

            case 3: {
                W_2 state = this.bannerState;
                AppInfoBanner banner = (AppInfoBanner) state.getValue();
                // A banner whose getOpenPlans() is true is left in place. Only other non-null
                // banners are suppressed, and then the state is cleared to null.
                if (banner != null && !banner.getOpenPlans()) {
                    BannerPolicy policy = (BannerPolicy) this.viewModel.getValue();
                    policy.appendSuppressedBanner(banner);
                    state.setValue(null);
                }
                return kotlin.Unit.INSTANCE;
            }

            case 4: {
                this.bannerState.setValue(Boolean.FALSE);
                ((BannerPolicy) this.viewModel.getValue()).dismissGraceBanner();
                AnalyticsFacade.trackEvent("clicked_close_button_daily_limit_banner", null);
                return kotlin.Unit.INSTANCE;
            }

            case 5: {
                BannerPolicy policy = (BannerPolicy) this.viewModel.getValue();
                W_2 state = this.bannerState;
                AppInfoBanner bannerData = (AppInfoBanner) state.getValue();
                // Unlike case 3, there is no null or openPlans check here: whatever value is
                // present is suppressed and the state is cleared.
                policy.appendSuppressedBanner(bannerData);
                state.setValue(null);
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                j0.V0_2 timestampState = this.bannerState;
                boolean result;
                // Yields true only when the stored timestamp is non-zero, getLastCompletedAt() is
                // at or after it, and isVerifiedPremium() holds. A timestamp of 1000 with
                // lastCompletedAt 1200 and premium gives true; 1200 with 1000 gives false. A
                // timestamp of 0 gives false without reading the repository.
                if (((Number) timestampState.getValue()).longValue() != 0L) {
                    long lastCompletedAt = AuthRepository.getLastCompletedAt();
                    if (lastCompletedAt >= ((Number) timestampState.getValue()).longValue() && ((AuthSessionHelper) this.viewModel.getValue()).isVerifiedPremium()) {
                        result = true;
                    } else {
                        result = false;
                    }
                } else {
                    result = false;
                }
                return Boolean.valueOf(result);
            }

            default: {
                // Any index outside 0 to 6 ends here. The flag in bannerState is set false before
                // the mode switches to ImeUiMode.TEXT.
                VoiceBarComposables.updateBoolState(this.bannerState, false);
                ((KeyboardManager) this.viewModel.getValue()).getActiveState().setImeUiMode(ImeUiMode.TEXT);
                return kotlin.Unit.INSTANCE;
            }

        }


    }

    /**
     * This differs from the first constructor only in parameter order; both set the same three
     * fields.
     */
    public BannerActionHandler(W_2 bannerState, Jb.h_2 viewModel, int caseIndex) {
        this.caseIndex = caseIndex;
        this.bannerState = bannerState;
        this.viewModel = viewModel;
    }

}
