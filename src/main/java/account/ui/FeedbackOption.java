/*
 * The three feedback actions a user can pick, with ENTRIES built from values() once, when the enum
 * initializes.
 */
package account.ui;

import android.support.v4.media.session.a_2;

import enums.EntryList;

public enum FeedbackOption {
  IN_APP_RATING,
  DELETE_DATA,
  LOGOUT;

  private static final EntryList ENTRIES = a_2.N(values());

  FeedbackOption() {
  }
}
