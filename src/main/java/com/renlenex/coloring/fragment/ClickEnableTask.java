package com.renlenex.coloring.fragment;

import android.view.View;
import android.widget.FrameLayout;

import app.ViewIds;

public final class ClickEnableTask implements Runnable {

   public final View view;
   public final ShareFragment fragment;

   /**
    * Runs at the end of slideUpView. It sets isReady, which lets onResume restart the replay, and makes
    * the slid view enabled and clickable.
    */
   @Override
   public final void run() {
      this.fragment.isReady = true;
      this.view.setEnabled(true);
      this.view.setClickable(true);
      // block_view stops taking clicks and focus, so touches reach the views below.
      FrameLayout blockView = (FrameLayout) this.fragment.findViewCached(ViewIds.block_view);
      if (blockView != null) {
         blockView.setClickable(false);
      }

      FrameLayout focusBlockView = (FrameLayout) this.fragment.findViewCached(ViewIds.block_view);
      if (focusBlockView != null) {
         focusBlockView.setFocusable(false);
      }

   }

   public ClickEnableTask(View view, ShareFragment fragment) {
      this.view = view;
      this.fragment = fragment;
   }
}
