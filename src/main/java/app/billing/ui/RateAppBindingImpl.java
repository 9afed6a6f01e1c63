/*
 * Connects the three cards of the rate-app layout to a RateAppViewModel. The constructor maps the
 * layout into sixteen slots, stores the cards, creates three numbered ClickListeners and marks the
 * binding dirty. executeBindings later attaches those listeners to the cards. Each click comes
 * back through _internalCallbackOnClick with its number and is forwarded to whichever view model
 * is set at click time.
 */
package app.billing.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.wellaro.android.keyboard.R;
import com.wellaro.host.rate.RateAppViewModel;

import callback.ClickListener;

public final class RateAppBindingImpl extends RateAppBinding implements ClickListener.ClickCallback {
    /**
     * Maps view IDs to slots 4 to 15; slots 0 to 3 (the root scroll view and the three cards) are
     * absent here and are found through their binding tags instead.
     */
    public static final SparseIntArray VIEWS_BY_ID = new SparseIntArray();
    public final ClickListener callbackThree;
    public final ClickListener callbackOne;
    public final ClickListener callbackTwo;
    /**
     * Bit value 2 means the card listeners must be attached; bit value 1 means the view model
     * changed.
     */
    public long mDirtyFlags;

    static {
        VIEWS_BY_ID.put(R.id.iv_logo, 4);
        VIEWS_BY_ID.put(R.id.tv_title, 5);
        VIEWS_BY_ID.put(R.id.tv_subtitle, 6);
        VIEWS_BY_ID.put(R.id.iv_rate_us, 7);
        VIEWS_BY_ID.put(R.id.tv_rate_us_title, 8);
        VIEWS_BY_ID.put(R.id.tv_rate_us_subtitle, 9);
        VIEWS_BY_ID.put(R.id.iv_feedback, 10);
        VIEWS_BY_ID.put(R.id.tv_feedback_title, 11);
        VIEWS_BY_ID.put(R.id.tv_feedback_subtitle, 12);
        VIEWS_BY_ID.put(R.id.iv_support, 13);
        VIEWS_BY_ID.put(R.id.tv_support_title, 14);
        VIEWS_BY_ID.put(R.id.tv_support_subtitle, 15);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock and the view work runs outside it,
            // so a change flagged during that work causes a later pass rather than being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Listeners are set only when bit 2 is dirty, which invalidateAll sets and the
        // constructor's -1 also covers. A setViewModel call alone sets only bit 1, and the
        // callbacks still reach the new model because they read mViewModel on every click.
        if ((dirtyFlags & 2) != 0) {
            this.rateUsCard.setOnClickListener(this.callbackTwo);
            this.feedbackCard.setOnClickListener(this.callbackOne);
            this.supportCard.setOnClickListener(this.callbackThree);
        }
    }

    public RateAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // 16 is the slot count, indices 0 to 15.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, (ViewDataBinding.IncludedLayouts) null, VIEWS_BY_ID));
    }

    private RateAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 2 is the rate-us card, slot 1 the feedback card and slot 3 the support card, passed
        // in RateAppBinding's constructor order.
        super(bindingComponent, view, (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[3]);
        this.mDirtyFlags = -1;
        ((NestedScrollView) bindings[0]).setTag((Object) null);
        this.rateUsCard.setTag((Object) null);
        this.feedbackCard.setTag((Object) null);
        this.supportCard.setTag((Object) null);
        // Stores this binding on its root view so DataBindingUtil can retrieve it from the view
        // later.
        view.setTag(R.id.dataBinding, this);
        // Numbers 1 to 3 are the IDs _internalCallbackOnClick switches on: 1 for feedback, 2 for
        // rate us, 3 for support.
        this.callbackThree = new ClickListener(this, 3);
        this.callbackOne = new ClickListener(this, 1);
        this.callbackTwo = new ClickListener(this, 2);
        // Narrows the flags to 2 and schedules executeBindings, which then attaches the listeners.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, that is, until executeBindings clears the flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // app.billing.ui.RateAppBinding
    public void setViewModel(RateAppViewModel rateAppViewModel) {
        this.mViewModel = rateAppViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        synchronized (this) {
        }
        requestRebind();
    }

    @Override // callback.ClickListener.ClickCallback
    public final void _internalCallbackOnClick(int i, View view) {
        // A number outside 1 to 3, or a null view model, makes the click do nothing.
        if (i == 1) {
            RateAppViewModel rateAppViewModel = this.mViewModel;
            if (rateAppViewModel != null) {
                rateAppViewModel.onFeedbackClick();
            }
        } else if (i == 2) {
            RateAppViewModel rateAppViewModel2 = this.mViewModel;
            if (rateAppViewModel2 != null) {
                rateAppViewModel2.onRateUsClick();
            }
        } else if (i == 3) {
            RateAppViewModel rateAppViewModel3 = this.mViewModel;
            if (rateAppViewModel3 != null) {
                rateAppViewModel3.onSupportClick();
            }
        }
    }
}
