/*
 * Shows the step that asks the user to switch to this keyboard. Tapping the button logs a tracking
 * event and hands control to the host through SwitchInputMethodsListener, and every resume logs
 * that the screen was shown.
 */
package com.wellaro.android.keyboard.setup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.wellaro.android.keyboard.R;
import com.wellaro.tracking.Tracker;

public class WellaroKeyboardSetupStep5Fragment extends Fragment
{
    private SwitchInputMethodsListener listener;

    public interface SwitchInputMethodsListener
    {
        void onSwitchInputMethodsClicked();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        try
        {
            // The host must implement the interface, or attaching throws a new ClassCastException
            // that wraps the failed cast.
            listener = (SwitchInputMethodsListener) context;
        }
        catch(ClassCastException e)
        {
            throw new ClassCastException(context.toString() + " must implement EnableInSettingsClickListener!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_setup_step5_new, null);
        // Add click listener to button
        Button button = (Button) view.findViewById(R.id.switch_input_method_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is tracked first; the host then decides what the tap does.
                Tracker.Instance.getInstance(getActivity().getApplicationContext()).trackSwitchInputMethodButtonTap();
                listener.onSwitchInputMethodsClicked();
            }
        });


        return view;

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Logged on every resume, so coming back from the input method picker counts as another
        // showing.
        Tracker.Instance.getInstance(getActivity().getApplicationContext()).trackSwitchKeyboardScreenShown();
    }
}
