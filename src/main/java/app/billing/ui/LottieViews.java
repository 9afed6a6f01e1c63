/*
 * Holds a ConstraintLayout root, a Lottie animation view and a message TextView, each stored as
 * passed to the constructor.
 */
package app.billing.ui;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieViews {
  public final LottieAnimationView animationView;
  public final TextView messageView;
  public final ConstraintLayout root;

  public LottieViews(ConstraintLayout root, LottieAnimationView animationView, TextView messageView) {
    super();
    this.root = root;
    this.animationView = animationView;
    this.messageView = messageView;
  }
}
