package app.billing.ui;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.PremiumBadgeBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

/** The account screen's views (layout_account), bound by AccountFragment. */
public final class AccountBinding {
    public final ConstraintLayout root;
    public final LinearLayout accountDetails;
    public final ConstraintLayout accountSubscription;
    public final Button loginOrSignUpButton;
    public final Button logoutButton;
    public final LinearLayout notLoggedIn;
    public final PremiumBadgeBinding premium;
    public final Button restorePurchase;
    public final LinearLayout restorePurchaseContainer;
    public final TextView subscriptionDescription;
    public final Toolbar toolbar;
    public final Button upgrade;
    public final TextView userEmail;
    public final TextView userName;

    public AccountBinding(ConstraintLayout root, LinearLayout accountDetails, ConstraintLayout accountSubscription,
            Button loginOrSignUpButton, Button logoutButton, LinearLayout notLoggedIn, PremiumBadgeBinding premium, Button restorePurchase,
            LinearLayout restorePurchaseContainer, TextView subscriptionDescription, Toolbar toolbar, Button upgrade,
            TextView userEmail, TextView userName) {
        this.root = root;
        this.accountDetails = accountDetails;
        this.accountSubscription = accountSubscription;
        this.loginOrSignUpButton = loginOrSignUpButton;
        this.logoutButton = logoutButton;
        this.notLoggedIn = notLoggedIn;
        this.premium = premium;
        this.restorePurchase = restorePurchase;
        this.restorePurchaseContainer = restorePurchaseContainer;
        this.subscriptionDescription = subscriptionDescription;
        this.toolbar = toolbar;
        this.upgrade = upgrade;
        this.userEmail = userEmail;
        this.userName = userName;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
