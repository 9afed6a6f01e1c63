/*
 * Shows the step that sends the user to the system input-method settings. Its button logs a
 * tracking event and then asks the host, through EnableInSettingsClickListener, to open those
 * settings. Each resume logs that the instructions were shown and uses a visit counter to reveal a
 * check-the-keyboard message only when the user comes back to the screen.
 */
package com.wellaro.android.keyboard.setup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wellaro.android.keyboard.R;
import com.wellaro.tracking.Tracker;

public class WellaroKeyboardSetupStep3Fragment extends Fragment
{
    private EnableInSettingsClickListener listener;
    private TextView textMessage;
    /**
     * Counts resumes of this fragment instance; it starts at zero and is only ever incremented.
     */
    private int pageVisit = 0;

    public interface EnableInSettingsClickListener
    {
        void onEnableInSettingsClicked();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        try
        {
            listener = (EnableInSettingsClickListener) context;
        }
        catch(ClassCastException e)
        {
            throw new ClassCastException(context.toString() + " must implement EnableInSettingsClickListener!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_setup_step3_new, null);
        textMessage = (TextView) view.findViewById(R.id.check_wellaro_keyboard_message);
        // Add click listener to button
        Button button = (Button) view.findViewById(R.id.enable_in_settings_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is tracked before the host callback runs, so it is logged even if the
                // host then leaves the screen.
                Tracker.Instance.getInstance(getActivity().getApplicationContext()).trackEnableInSettingsPressed();
                listener.onEnableInSettingsClicked();
            }
        });

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        pageVisit++;
        Tracker.Instance.getInstance(getActivity().getApplicationContext()).trackInstallationInstructionsShown();
        // The first resume sets pageVisit to 1, so the message stays hidden; returning from
        // settings resumes again with 2, which shows it.
        if (pageVisit < 2)
        {
            textMessage.setVisibility(View.GONE);
        }
        else
        {
            textMessage.setVisibility(View.VISIBLE);
        }
    }
}
