package app.account.transform;

import android.view.View;

import com.wellaro.host.account.AccountFragment;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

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
                Intrinsics.checkNotNullParameter(accountFragment, "this$0");
                NavHostFragment.findNavController(accountFragment).navigateUp();
                return;
            }
            case 1: {
                // waits: com.wellaro.host.gallery.GalleryFragment sets its own back arrow and has no DEFAULT_INDEX (README)
//                GalleryFragment galleryFragment = (GalleryFragment) this.target;
//                int i = GalleryFragment.DEFAULT_INDEX;
//                Intrinsics.checkNotNullParameter(galleryFragment, "this$0");
//                KeyBounds.findNavController(galleryFragment).navigateUp();
//                return;
                return;
            }
            // target is a caller-supplied function that is run on click. Any other target type
            // fails the cast.
            case 2: {
                // waits: com.wellaro.service.tone.views.ToneIntroView has no stable (README)
//                Function0 function0 = (Function0) this.target;
//                int i = ToneIntroView.stable;
//                Intrinsics.checkNotNullParameter(function0, "$function");
//                function0.invoke();
//                return;
                return;
            }
            case 3: {
                // waits: app.view.InflaterHolder keeps its listener private (README)
//                InflaterHolder inflaterHolder = (InflaterHolder) this.target;
//                Intrinsics.checkNotNullParameter(inflaterHolder, "this$0");
//                ActionListener actionListener = inflaterHolder.listener;
//                // A holder with no listener swallows the dismiss click.
//                if (actionListener != null) {
//                    actionListener.onDismiss();
//                    return;
//                }
//                return;
                return;
            }
            // Actions above 3 go back from the picker activity.
            default: {
                // waits: the Unsplash picker activity is not in the build (README)
//                UnsplashPickerActivity unsplashPickerActivity = (UnsplashPickerActivity) this.target;
//                int i = UnsplashPickerActivity.I;
//                Intrinsics.checkNotNullParameter(unsplashPickerActivity, "this$0");
//                unsplashPickerActivity.onBackPressed();
//                return;
                return;
            }
        }
    }
}
