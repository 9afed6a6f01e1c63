/*
 * Shows the binder's small-card alerts as a RecyclerView list, each card holding a wrong word and
 * a suggestion. The constructor registers the adapter with the binder, and each binder callback
 * maps to the matching RecyclerView notify call. Tapping an alert whose pname is
 * "Spelling/Unknown/General" applies it right away and also opens the long-press menu. Tapping any
 * other alert swaps the text for a checkmark, fades the card out over 200 ms and applies it when
 * the fade ends. Binding undoes the visibility changes a tap made, so a recycled holder shows its
 * card again.
 */
package com.wellaro.softkeyboard.alerts;

import android.content.Context;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.settings.Settings;
import com.wellaro.icore.Alert;
import com.wellaro.logging.Logger;
import com.wellaro.softkeyboard.data.AlertsListBinder;
import com.wellaro.softkeyboard.replacements.AlertAndFeedbackClickListener;

public class AlertsViewAdapter extends RecyclerView.Adapter<AlertsViewAdapter.AlertViewHolder> implements AlertsListBinder.AlertsBinderListener {
    private static final String TAG = "AlertsViewAdapter";
    private AlertAndFeedbackClickListener alertClickListener;
    private final AlertsListBinder binder;
    private Context context;
    /**
     * Last position handed to onLongClickAlert; it is -1 when the holder had no layout position at
     * the long press, and it is passed on unchecked.
     */
    private int longPressedAlertIndex;
    /**
     * Overwritten by every onCreateViewHolder call, so it holds only the most recently inflated
     * card.
     */
    private View mainView;

    /**
     * The four binder callbacks forward positions unchanged, so they must be small-card positions
     * to match getItemCount and onBindViewHolder.
     */
    @Override // com.wellaro.softkeyboard.data.AlertsListBinder.AlertsBinderListener
    public void datasetChanged() {
        notifyDataSetChanged();
    }

    @Override // com.wellaro.softkeyboard.data.AlertsListBinder.AlertsBinderListener
    public void itemInserted(int position) {
        notifyItemInserted(position);
    }

    @Override // com.wellaro.softkeyboard.data.AlertsListBinder.AlertsBinderListener
    public void itemRemoved(int position) {
        notifyItemRemoved(position);
    }

    @Override // com.wellaro.softkeyboard.data.AlertsListBinder.AlertsBinderListener
    public void itemChanged(int position) {
        notifyItemChanged(position);
    }

    public AlertsViewAdapter(AlertAndFeedbackClickListener alertClickListener, AlertsListBinder alertsListBinder, Context context) {
        this.context = context;
        this.alertClickListener = alertClickListener;
        this.binder = alertsListBinder;
        // Registering here is what makes the binder's changes reach the list from construction
        // onward.
        alertsListBinder.addOnAlertsDataChangeListener(this);
    }

    class AlertViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set in onBindViewHolder; when true a tap skips the checkmark and fade and applies the
         * alert at once.
         */
        boolean nonAppliable;
        /**
         * Captured at tap time and consumed when the fade ends; -1 means no position was known.
         */
        int pendingPosition = -1;
        Alert pendingAlert;
        TextView suggestion;
        TextView wrongWord;
        LinearLayout alertView = null;
        ImageView checkmark = null;
        View.OnClickListener applyAlertListener = new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The immediate path looks the alert up by position now, and the alert's pname
                // also triggers the long-press menu inside applyAlert.
                if (AlertViewHolder.this.nonAppliable) {
                    AlertViewHolder.this.applyAlert(AlertViewHolder.this.getLayoutPosition());
                    return;
                }
                // INVISIBLE, so the card keeps its width while the checkmark replaces the text.
                AlertViewHolder.this.wrongWord.setVisibility(View.INVISIBLE);
                AlertViewHolder.this.suggestion.setVisibility(View.INVISIBLE);
                AlertViewHolder.this.checkmark.setVisibility(View.VISIBLE);
                // getLayoutPosition gives -1 for a holder that is not laid out; pendingAlert is
                // then null and applyAlert later returns early on the negative position.
                int clickedPosition = AlertViewHolder.this.getLayoutPosition();
                AlertViewHolder.this.pendingPosition = clickedPosition;
                AlertViewHolder.this.pendingAlert = clickedPosition < 0 ? null : AlertsViewAdapter.this.binder.getForSmallCards(clickedPosition);
                AlertViewHolder.this.alertView.startAnimation(AlertViewHolder.this.fadeOutAnimation);
            }
        };
        AlphaAnimation fadeOutAnimation;
        private final View.OnLongClickListener longClickListener;

        AlertViewHolder(View view) {
            super(view);
            this.longClickListener = new View.OnLongClickListener() {
                @Override // android.view.View.OnLongClickListener
                public boolean onLongClick(View v) {
                    AlertsViewAdapter.this.longPressedAlertIndex = AlertViewHolder.this.getLayoutPosition();
                    AlertsViewAdapter.this.alertClickListener.onLongClickAlert(AlertsViewAdapter.this.longPressedAlertIndex);
                    // Returning true consumes the long press, so releasing the finger does not
                    // also fire applyAlertListener.
                    return true;
                }
            };
            this.wrongWord = (TextView) view.findViewById(R.id.wrong_word);
            this.suggestion = (TextView) view.findViewById(R.id.suggestion);
            this.alertView = (LinearLayout) view.findViewById(R.id.alert_view);
            this.alertView.setOnLongClickListener(this.longClickListener);
            this.alertView.setOnClickListener(this.applyAlertListener);
            this.checkmark = (ImageView) view.findViewById(R.id.checkmark);
            // Settings are read only here, so a holder keeps the theme that was active when it was
            // created.
            applyDarkKeyboardThemeIfEnabled();
            // Fades from fully opaque to transparent, speeding up toward the end; the end callback
            // below performs the actual apply.
            this.fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            this.fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
            this.fadeOutAnimation.setDuration(200L);
            this.fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationStart(Animation animation) {
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationEnd(Animation animation) {
                    // onBindViewHolder sets it back to VISIBLE when this holder is rebound.
                    AlertViewHolder.this.alertView.setVisibility(View.GONE);
                    // The alert is read at the click, so a list change during the 200 ms does
                    // not change which alert is applied. A detached holder gives -1, which
                    // applyAlert ignores.
                    AlertViewHolder.this.applyAlert(AlertViewHolder.this.pendingPosition, AlertViewHolder.this.pendingAlert);
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        /**
         * In the light theme nothing is changed and the layout's own colours and background stay.
         */
        private void applyDarkKeyboardThemeIfEnabled() {
            if (Settings.getInstance().getCurrent().isDarkThemeOn()) {
                this.suggestion.setTextColor(Color.WHITE);
                this.wrongWord.setTextColor(Color.parseColor("#B2B3B4"));
                this.alertView.setBackgroundDrawable(ContextCompat.getDrawable(AlertsViewAdapter.this.context, R.drawable.bg_dark));
            }
        }

        /**
         * Resolves the alert from the binder at call time; a negative (detached) position is
         * ignored before any lookup.
         */
        private void applyAlert(int alertPosition) {
            if (alertPosition < 0) {
                return;
            }
            applyAlert(alertPosition, AlertsViewAdapter.this.binder.getForSmallCards(alertPosition));
        }

        /**
         * Only a negative position is rejected; the alert is passed to onApplyAlert without a null
         * check, and only the pname test below guards against null.
         */
        private void applyAlert(int alertPosition, Alert alert) {
            if (alertPosition < 0) {
                return;
            }
            Logger.debug(AlertsViewAdapter.TAG, "Alert at alertPosition " + alertPosition);
            AlertsViewAdapter.this.alertClickListener.onApplyAlert(alert, 0);
            // Unknown spelling alerts also open the long-press menu
            if (alert != null && alert.getPname() != null && alert.getPname().equals("Spelling/Unknown/General")) {
                AlertsViewAdapter.this.alertClickListener.onLongClickAlert(alertPosition);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public AlertViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the root layout params from the XML are not applied
        // to the card.
        this.mainView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.alerts_view, (ViewGroup) null);
        return new AlertViewHolder(this.mainView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Counts small cards, which may differ from the binder.size() total the badge shows.
        return this.binder.sizeForSmallCards();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(AlertViewHolder alertViewHolder, int position) {
        // The holder's adapter position, not the position argument, selects the alert to bind.
        int adapterPosition = alertViewHolder.getAdapterPosition();
        Alert alertForSmallCards = this.binder.getForSmallCards(adapterPosition);
        // Every binding resets the holder's views and nonAppliable flag, with or without a wrong
        // word.
        {
            alertViewHolder.alertView.setVisibility(View.VISIBLE);
            alertViewHolder.wrongWord.setVisibility(View.VISIBLE);
            alertViewHolder.suggestion.setVisibility(View.VISIBLE);
            alertViewHolder.checkmark.setVisibility(View.INVISIBLE);
            alertViewHolder.wrongWord.setText(alertForSmallCards.getWrongWord());
            alertViewHolder.suggestion.setText(alertForSmallCards.getSuggestion());
            alertViewHolder.nonAppliable = alertForSmallCards.getPname() != null && alertForSmallCards.getPname().equals("Spelling/Unknown/General");
        }
    }
}
