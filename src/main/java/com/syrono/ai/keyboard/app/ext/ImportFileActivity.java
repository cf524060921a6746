/*
 * An activity whose onCreate runs the ComponentActivity setup and then reads the data URI of its
 * launching intent.
 */
package com.syrono.ai.keyboard.app.ext;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

public final class ImportFileActivity extends ComponentActivity {

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getIntent().getData();
  }
}
