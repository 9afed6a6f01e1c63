/*
 * Dialog button listener for the account screen. It closes the dialog and opens a support request
 * form in whichever app handles web links.
 */
package app.account.transform;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.wellaro.host.account.AccountFragment;
import com.wellaro.sdk.R;

import kotlin.jvm.internal.Intrinsics;

public final class SupportLinkDialogListener implements DialogInterface.OnClickListener {

    public final AccountFragment fragment;

    public SupportLinkDialogListener(AccountFragment accountFragment) {
        this.fragment = accountFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AccountFragment accountFragment = this.fragment;
        Intrinsics.checkNotNullParameter(accountFragment, "this$0");
        // The dialog is cancelled first, so it is gone even when the link cannot be opened.
        dialogInterface.cancel();
        try {
            accountFragment.getAccountViewModel().getClass();
            accountFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://support.example/hc/en-us/requests/new?showform")));
        } catch (ActivityNotFoundException unused) {
            // When no installed app can view the link, a long toast is shown instead of letting
            // the exception escape.
            Toast.makeText(accountFragment.getContext(), R.string.start_activity_no_application, Toast.LENGTH_LONG).show();
        }
    }
}
