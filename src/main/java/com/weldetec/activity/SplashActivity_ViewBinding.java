/*
 * Binds SplashActivity's animation view from the layout and clears it again on unbind; unbind may
 * run once.
 */
package com.weldetec.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.weldetec.R;

/**
 * Binds the splash animation view and clears it again on unbind.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // Starts from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.animation = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animation'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A repeated unbind throws, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animation = null;
  }
}
