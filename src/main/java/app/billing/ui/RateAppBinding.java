/*
 * Abstract data binding for the rate-app screen, exposing its rate-us, feedback and support cards
 * and holding the RateAppViewModel that receives their clicks. inflate creates it through
 * DataBindingUtil with no parent, so the caller must attach the returned root view itself;
 * setViewModel is implemented by the concrete subclass.
 */
package app.billing.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellaro.android.keyboard.R;

import com.wellaro.host.rate.RateAppViewModel;

public abstract class RateAppBinding extends ViewDataBinding {
    public static final int NONE;
    public final ConstraintLayout feedbackCard;

    public RateAppViewModel mViewModel;
    public final ConstraintLayout rateUsCard;
    public final ConstraintLayout supportCard;

    static {
        NONE = 0;
    }

    public abstract void setViewModel(RateAppViewModel viewModel);

    public RateAppViewModel getViewModel() {
        return mViewModel;
    }

    public static RateAppBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_rate_app, null, false);
    }

    public RateAppBinding(Object obj, View view, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3) {
        // A local field count of 0 means the view model is kept as a plain field and is not
        // observed for changes.
        super(obj, view, 0);
        this.rateUsCard = constraintLayout;
        this.feedbackCard = constraintLayout2;
        this.supportCard = constraintLayout3;
    }
}
