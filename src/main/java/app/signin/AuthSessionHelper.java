/*
 * Answers sign-in status questions by combining the Firebase current user with flags from the
 * onboarding preferences. Each query reads the Firebase auth instance afresh and, where needed,
 * the lazily resolved OnboardingPrefs, so results reflect the state at call time. A null
 * SharedPreferences counts as false for every flag and as an empty pending uid.
 */
package app.signin;

import android.content.Context;
import android.content.SharedPreferences;

import app.backup.AppResolver;
import com.google.firebase.Firebase;
import com.google.firebase.auth.AuthKt;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import kotlin.Lazy;

public final class AuthSessionHelper {
    /** The Kotlin companion this class was compiled with; it holds no state. */
    public static final class AuthSessionHelperCompanion {
    }

    public static final AuthSessionHelperCompanion Companion = new AuthSessionHelperCompanion();
    /**
     * Obtained from the app object at construction; the OnboardingPrefs value itself is produced
     * on the first getValue.
     */
    private final Lazy onBoardingPref;

    public AuthSessionHelper(Context context) {
        onBoardingPref = AppResolver.INSTANCE.resolveApp(context).getOnboardingPrefs();
    }

    /**
     * Null when no Firebase user is signed in.
     */
    public static String getCurrentUid() {
        return AuthKt.getAuth(Firebase.INSTANCE).getUid();
    }

    /**
     * Returns the email of a current user who is not verified and for whom
     * SmartbarDialogs.hasOnlyFirebaseProvider is false. It returns null when there is no user,
     * when that check is true, when the user is verified, or when the email is null or empty.
     */
    public static String getUnverifiedEmail() {
        FirebaseUser currentUser = AuthKt.getAuth(Firebase.INSTANCE).getCurrentUser();
        if (currentUser != null && !SmartbarDialogs.hasOnlyFirebaseProvider(currentUser) && !currentUser.isEmailVerified()) {
            String email = currentUser.getEmail();
            if (email != null && email.length() > 0) {
                return email;
            }
            return null;
        }
        return null;
    }

    /**
     * True when there is no user at all, or when hasOnlyFirebaseProvider holds and neither
     * isUserSignInAnonymous nor verifiedAccountPresent is set. For example, a Firebase-only user
     * with the anonymous flag false and the verified flag true gives false.
     */
    public final boolean needsSignIn() {
        FirebaseUser currentUser = AuthKt.getAuth(Firebase.INSTANCE).getCurrentUser();
        AuthSessionHelperCompanion companion = Companion;
        boolean hasUser = currentUser != null;
        boolean onlyFirebaseProvider = currentUser != null && SmartbarDialogs.hasOnlyFirebaseProvider(currentUser);
        SharedPreferences prefs = getOnBoardingPref().getPrefs();
        boolean signedInAnonymously = prefs != null && prefs.getBoolean("isUserSignInAnonymous", false);
        SharedPreferences prefs2 = getOnBoardingPref().getPrefs();
        boolean verifiedAccountPresent = prefs2 != null && prefs2.getBoolean("verifiedAccountPresent", false);
        companion.getClass();
        return !hasUser || (onlyFirebaseProvider && !signedInAnonymously && !verifiedAccountPresent);
    }

    public final OnboardingPrefs getOnBoardingPref() {
        return (OnboardingPrefs) onBoardingPref.getValue();
    }

    /**
     * True only when a non-empty reactivatePendingUid is stored, it equals the current user's uid,
     * and the prefs do not mark a V1 user. With no user the uid is null, equals fails, and the
     * result is false.
     */
    public final boolean isReactivationPending() {
        String string;
        AuthSessionHelperCompanion companion = Companion;
        SharedPreferences prefs = getOnBoardingPref().getPrefs();
        // Defaults to empty so that a missing prefs object or key can never match a uid.
        String pendingUid = "";
        if (prefs != null && (string = prefs.getString("reactivatePendingUid", "")) != null) {
            pendingUid = string;
        }
        FirebaseUser currentUser = AuthKt.getAuth(Firebase.INSTANCE).getCurrentUser();
        String uid = currentUser != null ? currentUser.getUid() : null;
        boolean isV1User = getOnBoardingPref().isV1User();
        companion.getClass();
        return (pendingUid.length() > 0) && pendingUid.equals(uid) && !isV1User;
    }

    /**
     * True for a present user for whom hasOnlyFirebaseProvider is false, unless the prefs mark a
     * V1 user.
     */
    public final boolean isSignedInUser() {
        FirebaseUser currentUser = AuthKt.getAuth(Firebase.INSTANCE).getCurrentUser();
        AuthSessionHelperCompanion companion = Companion;
        boolean hasUser = currentUser != null;
        boolean onlyFirebaseProvider = currentUser != null && SmartbarDialogs.hasOnlyFirebaseProvider(currentUser);
        boolean isV1User = getOnBoardingPref().isV1User();
        companion.getClass();
        if (hasUser && !onlyFirebaseProvider && !isV1User) {
            return true;
        }
        return false;
    }

    /**
     * True when a uid exists and the isUserSignInAnonymous preference is set; the Firebase user's
     * own anonymous state is not read.
     */
    public final boolean isAnonymousSession() {
        SharedPreferences prefs = getOnBoardingPref().getPrefs();
        boolean signedInAnonymously = prefs != null && prefs.getBoolean("isUserSignInAnonymous", false);
        if (getCurrentUid() != null && signedInAnonymously) {
            return true;
        }
        return false;
    }

    /**
     * True whenever a uid exists and isV1User is set; no other data is read.
     */
    public final boolean isSubscribed() {
        boolean isV1User = getOnBoardingPref().isV1User();
        if (getCurrentUid() != null && isV1User) {
            return true;
        }
        return false;
    }

    /**
     * Same as isSubscribed but also requires the current user's email to be verified. isV1User is
     * read before the uid check, so the prefs are resolved even when no one is signed in.
     */
    public final boolean isVerifiedPremium() {
        boolean isV1User = getOnBoardingPref().isV1User();
        if (getCurrentUid() != null) {
            UserInfo currentUser = AuthKt.getAuth(Firebase.INSTANCE).getCurrentUser();
            if ((currentUser != null && currentUser.isEmailVerified()) && isV1User) {
                return true;
            }
        }
        return false;
    }
}
