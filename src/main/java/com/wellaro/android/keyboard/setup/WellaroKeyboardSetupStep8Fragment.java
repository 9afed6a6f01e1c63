/*
 * The last setup step's screen. It inflates a layout whose "got it" text, when released, logs a
 * done event and passes control to the host activity through FinishListener. It also logs a
 * success-screen event each time it resumes. The host must implement FinishListener, which
 * onAttach enforces.
 */
package com.wellaro.android.keyboard.setup;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellaro.android.keyboard.R;
import com.wellaro.tracking.Tracker;

public class WellaroKeyboardSetupStep8Fragment extends Fragment {

    public interface FinishListener {
        void onFinishClicked();
    }

    private FinishListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails when the fragment is attached rather than at the first tap, and the
            // rethrown exception names the offending context.
            this.listener = (FinishListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement FinishListener!");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup_step8, null);
        TextView gotIt  = (TextView) view.findViewById(R.id.gotit_text);

        // If the layout has no gotit_text view, no listener is set and this screen cannot trigger
        // the finish callback.
        if (gotIt != null) {
            gotIt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every touch is consumed, but only ACTION_UP acts, so one press-and-release
                    // fires the callback once. Returning true on DOWN keeps the gesture's later
                    // events coming here.
                    if (event.getActionMasked() != MotionEvent.ACTION_UP) {
                        return true;
                    }
                    Tracker.Instance.getInstance(getActivity().getApplicationContext()).trackDoneButtonPressed();
                    listener.onFinishClicked();
                    return true;
                }
            });
        }

        return  view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Tracker.Instance.getInstance(getActivity().getApplicationContext()).trackSuccessScreenShown();
    }
}
