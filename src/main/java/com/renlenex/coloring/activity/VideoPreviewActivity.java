/*
 * Plays the video at the path given in the intent, looping it once it is prepared. When the intent
 * asks to animate and the activity starts fresh, the video zooms from 4x down to normal size. The
 * close button fades in after a short delay, and ButtonFadeInListener wires it to finish the
 * activity. Views are looked up through findCachedViewById.
 */
package com.renlenex.coloring.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.VideoView;

import com.renlenex.coloring.R;

import app.ViewIds;

import java.util.HashMap;

import androidx.appcompat.app.AppCompatActivity;

public final class VideoPreviewActivity extends AppCompatActivity {
   public HashMap viewCache;

   /**
    * Caches findViewById results by id. A null lookup is stored too, but it reads back as null and
    * so is looked up again on the next call.
    */
   public View findCachedViewById(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(Integer.valueOf(id));
      View view = cached;
      if(cached == null) {
         view = this.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   @Override
   public void onCreate(final Bundle savedInstanceState) {
      boolean animate = false;
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_video_preview);
      Intent intent = this.getIntent();
      if(intent != null) {
         animate = intent.getBooleanExtra("animate", false);
      }

      VideoView videoView = (VideoView)this.findCachedViewById(ViewIds.story_video_prev);
      if(videoView != null) {
         intent = this.getIntent();
         videoView.setVideoPath(intent != null ? intent.getStringExtra("video_path") : null);
      }

      VideoView preparedView = (VideoView)this.findCachedViewById(ViewIds.story_video_prev);
      if(preparedView != null) {
         final boolean shouldAnimate = animate;
         preparedView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer player) {
               player.setLooping(true);
               player.start();
               // savedInstanceState is null only on first creation, so recreation does not replay
               // the zoom. Example: the scale shrinks from 4.0 to 1.0 over 1500 ms.
               if(shouldAnimate && savedInstanceState == null) {
                  VideoView video = (VideoView)VideoPreviewActivity.this.findCachedViewById(ViewIds.story_video_prev);
                  video.setScaleX(4.0F);
                  video = (VideoView)VideoPreviewActivity.this.findCachedViewById(ViewIds.story_video_prev);
                  video.setScaleY(4.0F);
                  ((VideoView)VideoPreviewActivity.this.findCachedViewById(ViewIds.story_video_prev)).animate().scaleY(1.0F).scaleX(1.0F).setDuration(1500L).start();
               }

            }
         });
      }

      Window window = this.getWindow();
      window.getDecorView().setSystemUiVisibility(4098);
      ImageButton closeButton = (ImageButton)this.findCachedViewById(ViewIds.video_close_btn);
      // Starts transparent and GONE. Alpha goes from 0 to 1 over 400 ms after a 200 ms delay, and
      // the listener shows the button when that ends.
      closeButton.setAlpha(0.0F);
      closeButton.setVisibility(View.GONE);
      closeButton.animate().setStartDelay(200L).alpha(1.0F).setDuration(400L).setListener(new ButtonFadeInListener(closeButton, this)).start();
   }
}
