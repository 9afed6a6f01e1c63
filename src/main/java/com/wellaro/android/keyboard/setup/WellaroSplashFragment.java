/*
 * A splash fragment that the setup wizard activity drives through the fadeIn and fadeOut
 * callbacks. onCreateView caches the three animated views, so both callbacks need the view to
 * exist first. fadeIn fades the whole splash layout in. fadeOut fades the white G image while
 * zooming the green circle, then fills the layout with solid green once the zoom ends.
 */
package com.wellaro.android.keyboard.setup;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wellaro.android.keyboard.R;

public class WellaroSplashFragment extends Fragment implements WellaroKeyboardSetupWizardActivity.SetupWizardFragmentCallbacks {

    /**
     * These views are set in onCreateView and are null before it runs.
     */
    private RelativeLayout splashLayout;
    private ImageView whiteG;
    private RelativeLayout greenCircle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wellaro_splash, null);
        splashLayout = (RelativeLayout) view.findViewById(R.id.splash);
        whiteG = (ImageView) view.findViewById(R.id.white_g);
        greenCircle = (RelativeLayout) view.findViewById(R.id.green_circle);

        return view;
    }

    @Override
    public void fadeIn() {

        Animation fadeAnimation = AnimationUtils.loadAnimation(
                getContext(), R.anim.fade_in);
        splashLayout.startAnimation(fadeAnimation);

    }

    @Override
    public void fadeOut() {

        Animation fadeAnimation = AnimationUtils.loadAnimation(
                getContext(), R.anim.fade_out_g);

        Animation zoomAnimation = AnimationUtils.loadAnimation(
                getContext(), R.anim.zoom_green_circle);

        zoomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This runs only after the zoom finishes, so the screen turns fully green once the
                // circle has grown. The colour is set on the layout itself rather than left to the
                // animation.
                splashLayout.setBackgroundColor(Color.parseColor("#23D1A8"));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        // Both animations start together, so the G fades while the circle zooms.
        whiteG.startAnimation(fadeAnimation);
        greenCircle.startAnimation(zoomAnimation);

    }

}
