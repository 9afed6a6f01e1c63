package com.wellaro.android.keyboard.onlinedictionary;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.login.WellaroKeyboardLoginActivity;

/**
 * Shown instead of the personal dictionary to a user who is not signed in: it says so and offers
 * the sign-in screen.
 */
public class NotLoggedInActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(this);
        message.setText(R.string.online_dictionary_not_logged_in);
        Button signIn = new Button(this);
        signIn.setText(R.string.online_dictionary_sign_in);
        signIn.setOnClickListener(v -> {
            startActivity(new Intent(this, WellaroKeyboardLoginActivity.class));
            finish();
        });
        layout.addView(message);
        layout.addView(signIn);
        setContentView(layout);
    }
}
