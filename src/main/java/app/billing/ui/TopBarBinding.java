package app.billing.ui;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import com.wellaro.service.topbar.alert.AlertsSuggestionView;
import com.wellaro.service.topbar.glogo.GLogoView;
import com.wellaro.service.topbar.predictions.PredictionsView;
import com.wellaro.service.topbar.synonyms.SynonymsView;

/**
 * View binding of layout_top_bar (generated shape).
 */
public final class TopBarBinding {
    public final ConstraintLayout root;
    public final AlertsSuggestionView alerts;
    public final View darkOverlay;
    public final GLogoView wellaroLogo;
    public final Guideline guidePredictions;
    public final Guideline guideSynonyms;
    public final PredictionsView predictions;
    public final SynonymsView synonyms;

    public TopBarBinding(ConstraintLayout root, AlertsSuggestionView alerts, View darkOverlay, GLogoView wellaroLogo,
                         Guideline guidePredictions, Guideline guideSynonyms, PredictionsView predictions, SynonymsView synonyms) {
        this.root = root;
        this.alerts = alerts;
        this.darkOverlay = darkOverlay;
        this.wellaroLogo = wellaroLogo;
        this.guidePredictions = guidePredictions;
        this.guideSynonyms = guideSynonyms;
        this.predictions = predictions;
        this.synonyms = synonyms;
    }
}
