package com.renlenex.coloring.fragment;

import android.view.KeyEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

// Swallows the back key so onboarding cannot be left from this screen
public final class BackKeyListener implements View.OnKeyListener {

   public static final BackKeyListener INSTANCE = new BackKeyListener();

   @Override
   public final boolean onKey(View view, int keyCode, KeyEvent event) {
      Intrinsics.checkNotNullParameter(event, "event");
      // Only the back key's down event (action 0, key code 4) is consumed; its up event returns
      // false.
      return event.getAction() == 0 && keyCode == 4;
   }
}
