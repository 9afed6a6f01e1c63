package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import com.wellaro.android.keyboard.R;

/** View binding of layout/layout_subscription_carousel_page (one image of the upsell carousel). */
public final class SubscriptionCarouselPageBinding {
  private final FrameLayout rootView;

  public final ImageView image;

  private SubscriptionCarouselPageBinding(FrameLayout rootView, ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static SubscriptionCarouselPageBinding bind(View rootView) {
    ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
    if (image == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.image));
    }
    return new SubscriptionCarouselPageBinding((FrameLayout) rootView, image);
  }
}
