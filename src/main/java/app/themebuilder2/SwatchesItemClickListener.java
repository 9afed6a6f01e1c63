/*
 * Click handler for one swatch position. It calls updateTheme on the swatches fragment's view
 * model with that position's index, then passes R.id.preview to h on the object f_2.t returns for
 * the fragment.
 */
package app.themebuilder2;

import android.view.View;

import com.wellaro.android.keyboard.R;
import com.wellaro.themebuilder.ThemeBuilderViewModel;
import com.wellaro.themebuilder.fragments.SwatchesFragment;

import d8.f_2;

import hs.k_2;

import java.util.List;

public final class SwatchesItemClickListener implements View.OnClickListener {
    public final SwatchesFragment fragment;
    public final int index;

    public SwatchesItemClickListener(SwatchesFragment swatchesFragment, int i) {
        this.fragment = swatchesFragment;
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        SwatchesFragment swatchesFragment = this.fragment;
        int i = this.index;
        List<Integer> list = SwatchesFragment.COLOR_IDS;
        k_2.f(swatchesFragment, "this$0");
        // The view model is fetched through viewModelDelegate at click time, not captured when the
        // listener is built; the theme update runs before the R.id.preview call.
        ThemeBuilderViewModel.updateTheme((ThemeBuilderViewModel) swatchesFragment.viewModelDelegate.getValue(), i, null, null, 13);
        f_2.t(swatchesFragment).h(R.id.preview, null);
    }
}
