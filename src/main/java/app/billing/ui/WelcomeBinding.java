package app.billing.ui;

import android.view.View;
import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Views of the welcome carousel: its pager, the page indicator and the next button.
 */
public final class WelcomeBinding {
    public final View root;
    public final ViewPager2 viewPager;
    public final TabLayout tabs;
    public final Button nextButton;

    public WelcomeBinding(View root, ViewPager2 viewPager, TabLayout tabs, Button nextButton) {
        this.root = root;
        this.viewPager = viewPager;
        this.tabs = tabs;
        this.nextButton = nextButton;
    }
}
