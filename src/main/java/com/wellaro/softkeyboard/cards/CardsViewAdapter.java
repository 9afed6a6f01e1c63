/*
 * Builds one swipeable card view for each alert held by an AlertsListBinder, for use in a
 * ViewPager. The constructor registers the adapter as a binder listener, and the adapter answers
 * every binder change with a full notifyDataSetChanged. getItemPosition then looks up each card's
 * tagged Alert by identity to decide whether the pager keeps that card. instantiateItem fills the
 * replacement buttons, the explanation and the header from the Alert, then recolours the card for
 * the dark theme and pads it for landscape. Button clicks find the Alert through the card's tag
 * and report it to the CardShowingListener and to the binder; the binder's removal then comes back
 * here as a rebuild.
 */
package com.wellaro.softkeyboard.cards;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.common.Constants;
import com.wellaro.android.keyboard.settings.Settings;
import com.wellaro.auth.Authorization;
import com.wellaro.icore.Alert;
import com.wellaro.logging.FELoggerService;
import com.wellaro.softkeyboard.data.AlertsListBinder;
import com.wellaro.softkeyboard.replacements.AlertAndFeedbackClickListener;

import java.util.List;

public class CardsViewAdapter extends PagerAdapter implements View.OnClickListener,
                                                   AlertsListBinder.AlertsBinderListener {

    /**
     * Number of replacement slots in the card_item layout; replacements after the third are never
     * shown.
     */
    private static final int MAX_REPLACEMENTS = 3;
    private final Context context;
    private final Authorization auth;
    private final AlertsListBinder binder;
    /**
     * Like textViewReplacement, these fields are reassigned by every instantiateItem call, so they
     * always point at the views of the card created last; the helper methods that read them run
     * inside that same call.
     */
    private ImageView addToDictionary;
    private ImageView ignoreAlert;
    private TextView addToDictionaryText;
    private TextView ignoreAlertText;
    private LinearLayout llBottomView;
    private final CardShowingListener listener;
    private TextView[] textViewReplacement;

    public CardsViewAdapter(Context context, CardShowingListener listener,
                            AlertsListBinder binder, Authorization auth) {
        super();
        this.binder = binder;
        // Registering makes the binder call datasetChanged on this adapter at once, before
        // context, listener and auth are assigned; datasetChanged reads none of them.
        binder.addOnAlertsDataChangeListener(this);
        this.context = context;
        this.listener = listener;
        this.auth = auth;
    }

    @Override
    public int getCount() {
        // Counts every alert in the binder, not the filtered small-card subset.
        return binder.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // binder.get returns null for an out-of-range position, and alert is dereferenced below
        // without a check, so position must lie within getCount.
        Alert alert = binder.get(position);

        // Inflated with attachToRoot false and added to the container explicitly near the end of
        // this method.
        View newView = LayoutInflater.from(context).inflate(R.layout.card_item,
                                                            container,
                                                            false);
        textViewReplacement = new TextView[MAX_REPLACEMENTS];
        textViewReplacement[0] = newView.findViewById(R.id.replacement1);
        textViewReplacement[1] = newView.findViewById(R.id.replacement2);
        textViewReplacement[2] = newView.findViewById(R.id.replacement3);

        TextView expl = newView.findViewById(R.id.explanation);
        View bottomLine = newView.findViewById(R.id.bottom_line);
        llBottomView = newView.findViewById(R.id.bg_bottom_row);

        // Lets a long explanation scroll inside its TextView.
        expl.setMovementMethod(new ScrollingMovementMethod());

        addToDictionary = newView.findViewById(R.id.add_to_dictionary);
        addToDictionary.setOnClickListener(this);
        ignoreAlert = newView.findViewById(R.id.ignore_alert);
        ignoreAlert.setOnClickListener(this);
        addToDictionaryText = newView.findViewById(R.id.add_to_dictionary_text);
        addToDictionaryText.setOnClickListener(this);
        ignoreAlertText = newView.findViewById(R.id.ignore_alert_text);
        ignoreAlertText.setOnClickListener(this);
        checkIfAddToDictShouldBeVisible(alert, auth);

        // All three slots are hidden and made clickable first, so a slot stays hidden when the
        // alert has fewer replacements; with two replacements, slot three stays GONE.
        for (int i = 0; i < MAX_REPLACEMENTS; i++) {
            textViewReplacement[i].setVisibility(View.GONE);
            textViewReplacement[i].setOnClickListener(this);
        }

        List<String> replacementList = binder.get(position).getReplacements();
        for (int i = 0; i < MAX_REPLACEMENTS; i++) {
            if (i < replacementList.size()) {
                String replacementItem = replacementList.get(i);
                String strikeReplacementItem = replacementItem;

                // Transform i is paired with replacement i, so an alert needs at least as many
                // transforms as the replacements shown.
                String transform = alert.getTransforms().get(i);

                // Both insert and delete spans: show the bare replacement in bold. Only one kind:
                // rewrite the transform's own markup, for example "<span
                // class='gr_grammar_del'>teh</span>" becomes a font-coloured
                // "<strike>teh</strike>". Neither: the replacement text is used unchanged.
                if (transform.contains("gr_grammar_ins") && transform.contains("gr_grammar_del")) {
                    strikeReplacementItem = String.format("<b>%s</b>", replacementItem);
                } else if (transform.contains("gr_grammar_ins")) {
                    strikeReplacementItem = transform.replace("<span class='gr_grammar_ins'>", "<font color=\"#FFFFFF\"><b>")
                            .replace("</span>", "</b></font>");
                } else if (transform.contains("gr_grammar_del")) {
                    strikeReplacementItem = transform.replace("<span class='gr_grammar_del'>", "<font color=\"#FFFFFF\"><strike>")
                            .replace("</span>", "</strike></font>");
                }

                // The two-argument fromHtml exists from API 24 onward; older releases use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    textViewReplacement[i].setText(Html.fromHtml(strikeReplacementItem, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    textViewReplacement[i].setText(Html.fromHtml(strikeReplacementItem));
                }

                textViewReplacement[i].setVisibility(View.VISIBLE);
            }
        }

        // Only the first "<p>" is dropped. Each bold run is wrapped in a theme-dependent font
        // colour, and each "</b>" gets a matching "</font>" so the tags stay nested: "<b>x</b>"
        // becomes "<b><font color=...>x</font></b>".
        String ex = alert.getExplanation().trim().replaceFirst("<p>", "");
        CharSequence expText;
        if (Settings.getInstance().getCurrent().isDarkThemeOn()) {
            ex = ex.replace("<b>", "<b><font color=\"#D8D9D9\">");
        } else {
            ex = ex.replace("<b>", "<b><font color=\"#8189A9\">");
        }
        ex = ex.replace("</b>", "</font></b>");
        expText = Constants.parseHTMLToSpan(ex);

        expl.setText(expText);
        TextView bigCardHeader = newView.findViewById(R.id.big_card_header);
        FrameLayout flowLayout = newView.findViewById(R.id.replacements_flowlayout);

        // Misspellings get no header. Transformless alerts show their title with the replacements
        // hidden. All others show both the header and the replacements.
        if (alert.isMisSpelled()) {
            bigCardHeader.setVisibility(View.GONE);
        } else if (alert.isTransformlessAlert()) {
            bigCardHeader.setVisibility(View.VISIBLE);
            String title = alert.getTitle();

            // Assumes a non-empty title: "SUBJECT VERB" becomes "Subject verb".
            String beforeHtmlParse = (title.substring(0, 1).toUpperCase() + title.substring(1).toLowerCase());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                bigCardHeader.setText(Html.fromHtml(beforeHtmlParse, Html.FROM_HTML_MODE_LEGACY));
            } else {
                bigCardHeader.setText(Html.fromHtml(beforeHtmlParse));
            }


            // This colour is overridden afterwards by applyDarkKeyboardThemeIfEnabled when the
            // dark theme is on.
            bigCardHeader.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            bigCardHeader.setTextColor(Color.parseColor("#2B2D38"));
            flowLayout.setVisibility(View.GONE);
        } else {
            bigCardHeader.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.VISIBLE);
            if (alert.isAccidentallyConfused()) {
                bigCardHeader.setText(R.string.check_word_usage);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String strippedTodo = Html.fromHtml(alert.getTodo(), Html.FROM_HTML_MODE_LEGACY).toString();
                    bigCardHeader.setText(strippedTodo.substring(0, 1).toUpperCase() +
                                                  strippedTodo.substring(1));
                } else {
                    String strippedTodo = Html.fromHtml(alert.getTodo()).toString();
                    bigCardHeader.setText(strippedTodo.substring(0, 1).toUpperCase() +
                                                  strippedTodo.substring(1));
                }
            }
        }

        // The card's tag carries its Alert; onClick and getItemPosition read it back.
        newView.setTag(binder.get(position));

        newView.setOnClickListener(this);

        container.addView(newView);

        // Runs after the header colour is set above, so the dark-theme colours take precedence.
        applyDarkKeyboardThemeIfEnabled(newView, expl, bigCardHeader, bottomLine);

        // Pads the replacement slots of this card, the one just stored in textViewReplacement.
        applyLandscapeViewChangesIfNeeded();

        return newView;
    }

    /**
     * Padding values are raw pixels, not dp.
     */
    private void applyLandscapeViewChangesIfNeeded() {
        int orientation = context.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            for (int i = 0; i < MAX_REPLACEMENTS; i++) {
                textViewReplacement[i].setPadding(10, 1, 10, 3);
            }
        }
    }

    private void applyDarkKeyboardThemeIfEnabled(View newView, TextView expl,
                                                 TextView bigCardHeader,
                                                 View bottomLine) {
        if (Settings.getInstance().getCurrent().isDarkThemeOn()) {
            bigCardHeader.setTextColor(Color.parseColor("#D8D9D9"));
            expl.setTextColor(Color.parseColor("#D8D9D9"));
            newView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_big_dark));
            bottomLine.setBackgroundColor(Color.parseColor("#545759"));
            addToDictionaryText.setTextColor(Color.parseColor("#AAABB2"));
            ignoreAlertText.setTextColor(Color.parseColor("#AAABB2"));
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the dictionary controls keep their layout space. They
     * show only when the alert, its extra properties and auth are all present, the user is logged
     * in and the alert can be added to the dictionary.
     */
    private void checkIfAddToDictShouldBeVisible(Alert alert,
                                                 Authorization auth) {
        if (alert == null || alert.getExtraProperties() == null || auth == null || !auth.isLoggedIn()) {
            addToDictionaryText.setVisibility(View.INVISIBLE);
            addToDictionary.setVisibility(View.INVISIBLE);
        } else {
            addToDictionaryText.setVisibility(alert.getExtraProperties().canBeAddedToDictionary() ?
                                                      View.VISIBLE : View.INVISIBLE);
            addToDictionary.setVisibility(alert.getExtraProperties().canBeAddedToDictionary() ?
                                                  View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The card root, whose tag holds the Alert, is reached by climbing three parents from the
     * clicked view, so this depends on the nesting depth of card_item. For replacements the
     * listener is called before the alert is removed from the binder. For ignore and dictionary
     * clicks the alert is removed first and then a count log is sent.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.replacement1 || v.getId() == R.id.replacement2 ||
                v.getId() == R.id.replacement3) {
            Alert a = (Alert) ((View) v.getParent().getParent().getParent())
                    .getTag();
            if (a != null) {
                listener.onApplyAlert(a, getReplacementIndex(v));
                binder.removeAlert(a.getId());
            }
        } else {
            Alert a = (Alert) ((View) v.getParent().getParent().getParent())
                    .getTag();
            if (v.getId() == R.id.ignore_alert || v.getId() == R.id.ignore_alert_text) {
                binder.removeAlert(a.getId());
                listener.onClickIgnoreAlert(a);
                FELoggerService.sendCountLog(v.getContext(), "alert.ignored");
            } else if (v.getId() == R.id.add_to_dictionary ||
                    v.getId() == R.id.add_to_dictionary_text) {
                binder.removeAlert(a.getId());
                listener.onClickAddToDictionary(a);
                FELoggerService.sendCountLog(v.getContext(), "alert.dictionary");
            }
        }
    }

    /**
     * Maps each replacement view to its slot; an unknown id falls back to slot 0.
     */
    private int getReplacementIndex(View v) {
        if (v.getId() == R.id.replacement1) {
            return 0;
        } else if (v.getId() == R.id.replacement2) {
            return 1;
        } else if (v.getId() == R.id.replacement3) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Compares by identity. An alert replaced in the binder, for example by addAlert or a position
     * shift, is a different object, so its old card gets POSITION_NONE and is rebuilt. A card
     * whose alert is still present reports its alert's current index.
     */
    @Override
    public int getItemPosition(Object object) {
        Alert alert = (Alert) ((View) object).getTag();
        for (int i = 0; i < binder.size(); i++) {
            Alert currentAlert = binder.get(i);
            if (alert == currentAlert) {
                return i;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The root of card_item must be a RelativeLayout, or this cast throws.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public void datasetChanged() {
        notifyDataSetChanged();
    }

    /**
     * The item-level callbacks ignore the position and rebuild every card, as datasetChanged does.
     */
    @Override
    public void itemInserted(int position) {
        super.notifyDataSetChanged();
    }

    @Override
    public void itemRemoved(int position) {
        super.notifyDataSetChanged();
    }

    @Override
    public void itemChanged(int position) {
        super.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The card view returned by instantiateItem is itself the key object.
        return view == object;
    }

    /**
     * Passes the highlighted range of the alert at position to the listener; an out-of-range
     * position yields null from the binder and no callback.
     */
    public void newCardShown(int position) {
        Alert tmpAlert = binder.get(position);
        if (tmpAlert != null) {
            listener.showingAlertForWordWithStartAndEnd(tmpAlert
                                                                .getHighlightBegin(),
                                                        tmpAlert.getHighlightEnd());
        }
    }

    public interface CardShowingListener extends AlertAndFeedbackClickListener {
        void showingAlertForWordWithStartAndEnd(int highlightBegin,
                                                int highlightEnd);
    }

}
