/*
 * Welcome screen that either forwards straight to setup or shows a get-started button over a
 * looping intro video. onCreate first checks login state. Users who are not logged in trigger a
 * GDPR-country check, and users who are logged in or anonymous and whose last operation was not a
 * logout skip to SetupActivity and finish. Otherwise the layout is shown, and the button opens
 * SetupActivity with a fade. After three seconds a one-shot timer fades the logo out, fades the
 * video layout in and starts playback.
 */
package com.wellaro.android.keyboard.welcome;

import android.app.ActivityOptions;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.login.WellaroVideoView;
import com.wellaro.android.keyboard.setup.SetupActivity;
import com.wellaro.auth.Authorization;
import com.wellaro.utils.DetectGDPRCountryUtils;

import java.util.Timer;
import java.util.TimerTask;

public class GetStartedActivity extends AppCompatActivity {
    private Button getStarted;
    private RelativeLayout videoLayout;
    private WellaroVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Authorization auth = new Authorization(this, null);

        if (!auth.isLoggedIn()) {
            DetectGDPRCountryUtils.getInstance().setContext(this);
            DetectGDPRCountryUtils.getInstance().checkifGDPRCountry();
        }

        // The return after finish() is needed; without it the layout and view lookups below would
        // still run on an activity that is closing.
        if (!auth.wasLastOperationLogout() && auth.isLoggedInOrAnonymous()) {
            Intent intent = new Intent(this, SetupActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        setContentView(R.layout.activity_get_started);
        getStarted = (Button) findViewById(R.id.button_get_started);
        getStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GetStartedActivity.this, SetupActivity.class);
                // ActivityOptions.makeCustomAnimation and startActivity(Intent, Bundle) exist from
                // API 16, so older devices start setup without the fade.
                if (Build.VERSION.SDK_INT >= 16) {
                    ActivityOptions options =
                            ActivityOptions.makeCustomAnimation(GetStartedActivity.this, R.anim.fade_in, R.anim.fade_out);
                    GetStartedActivity.this.startActivity(intent, options.toBundle());
                } else {
                    GetStartedActivity.this.startActivity(intent);
                }
                // Finishing here means pressing back from setup does not return to this screen.
                finish();
            }
        });

        // Keeps the status bar visible while the welcome screen is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        videoLayout = (RelativeLayout) findViewById(R.id.intro_video);
        videoView = (WellaroVideoView)findViewById(R.id.video_view);
        // Builds an android.resource URI from this app's package name and a numeric resource id.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131689472"));
        videoView.requestFocus();

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping is set in the prepared callback because the MediaPlayer is only handed
                // over once the video is ready.
                mp.setLooping(true);
            }
        });

        // Timer runs its task on a background thread, so the view changes are posted through
        // runOnUiThread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the task ends the timer thread after its single three-second
                // run.
                timer.cancel();
                runOnUiThread(new Runnable() {
                    public void run() {
                        ImageView logo = (ImageView) findViewById(R.id.wellaro_logo_welcome);
                        logo.animate().alpha(0.0f).setDuration(500).setListener(null);
                        // Both animations use the same 500 ms, so the video crossfades in as the
                        // logo fades out.
                        videoLayout.animate().alpha(1.0f).setDuration(500).setListener(null);
                        videoView.start();
                    }
                });
            }
        }, 3000);
    }
}
