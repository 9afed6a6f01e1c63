/*
 * Shows a setup screen with an onward button and passes each tap to the hosting activity through
 * OnwardPressedListener; the wizard activity implements it and advances its step machine.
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

public class WellaroKeyboardSetupStep2Fragment extends Fragment
{
    private OnwardPressedListener listener;
    Button onwardButton;

    public interface OnwardPressedListener
    {
        void onOnwardPressed();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try
        {
            // The host activity is the only callback target, so a host without the interface fails
            // here, at attach time, instead of on the first tap.
            listener = (OnwardPressedListener) context;
        }
        catch(ClassCastException e)
        {
            throw new ClassCastException(context.toString() + " must implement OnwardPressedListener!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_setup_step2, container, false);

        onwardButton = (Button) view.findViewById(R.id.onward_button);
        onwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is created after onAttach, so listener is already set when this runs.
                listener.onOnwardPressed();
            }
        });

        return view;
    }
}
