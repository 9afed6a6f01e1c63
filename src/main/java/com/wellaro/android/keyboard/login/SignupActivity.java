package com.wellaro.android.keyboard.login;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.wellaro.android.keyboard.R;
import com.wellaro.auth.AuthManager;
import com.wellaro.auth.UserAuthenticationListener;
import com.wellaro.auth.UserInfo;

/**
 * Email sign-up: the form's name, email and password go to AuthManager; a success closes the screen, a
 * failure shows its reason.
 */
public class SignupActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(this);
        final EditText email = new EditText(this);
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        final EditText password = new EditText(this);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button login = new Button(this);
        login.setText(R.string.signup_button_text);
        login.setOnClickListener(v -> {
            AuthManager authManager = AuthManager.getInstance(this);
            authManager.registerListener(new UserAuthenticationListener() {
                @Override
                public void onSuccess(UserInfo userInfo, boolean isSignup) {
                    runOnUiThread(SignupActivity.this::finish);
                }

                @Override
                public void onFailure(String reason) {
                    runOnUiThread(() -> Toast.makeText(SignupActivity.this, reason, Toast.LENGTH_LONG).show());
                }

                @Override
                public void onTimeout(String reason) {
                    onFailure(reason);
                }

                @Override
                public void logout() {
                }

                @Override
                public boolean singleUse() {
                    return true;
                }
            });
            authManager.signup(name.getText().toString(), email.getText().toString(), password.getText().toString());
        });
        layout.addView(name);
        layout.addView(email);
        layout.addView(password);
        layout.addView(login);
        setContentView(layout);
    }
}
