package app.account.transform;

import android.view.View;

import com.wellaro.host.account.AccountFragment;
import com.wellaro.host.gallery.GalleryFragment;
import com.wellaro.service.tone.views.ToneIntroView;
import com.unsplash.pickerandroid.photopicker.presentation.UnsplashPickerActivity;

import app.view.ActionListener;
import app.view.InflaterHolder;
import functions.Function0;
import navigation.KeyBounds;
import runtime.Intrinsics;

/**
 * action chooses the branch, and target must match the type that branch casts to.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public NavigationClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                AccountFragment accountFragment = (AccountFragment) this.target;
                int i = AccountFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(accountFragment, "this$0");
                KeyBounds.findNavController(accountFragment).navigateUp();
                return;
            }
            case 1: {
                GalleryFragment galleryFragment = (GalleryFragment) this.target;
                int i = GalleryFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(galleryFragment, "this$0");
                KeyBounds.findNavController(galleryFragment).navigateUp();
                return;
            }
            // target is a caller-supplied function that is run on click. Any other target type
            // fails the cast.
            case 2: {
                Function0 function0 = (Function0) this.target;
                int i = ToneIntroView.stable;
                Intrinsics.checkNotNullParameter(function0, "$function");
                function0.invoke();
                return;
            }
            case 3: {
                InflaterHolder inflaterHolder = (InflaterHolder) this.target;
                Intrinsics.checkNotNullParameter(inflaterHolder, "this$0");
                ActionListener actionListener = inflaterHolder.listener;
                // A holder with no listener swallows the dismiss click.
                if (actionListener != null) {
                    actionListener.onDismiss();
                    return;
                }
                return;
            }
            // Actions above 3 go back from the picker activity.
            default: {
                UnsplashPickerActivity unsplashPickerActivity = (UnsplashPickerActivity) this.target;
                int i = UnsplashPickerActivity.I;
                Intrinsics.checkNotNullParameter(unsplashPickerActivity, "this$0");
                unsplashPickerActivity.onBackPressed();
                return;
            }
        }
    }
}
