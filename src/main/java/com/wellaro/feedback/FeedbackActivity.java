/*
 * Shows a screen where the user types feedback and sends it from the action bar menu. The Send
 * item, in menu group 0, is enabled only while the text field holds text. onCreateOptionsMenu sets
 * its first state, and a TextWatcher added in onResume and removed in onPause keeps it current.
 * Sending reports the text through Tracker, shows a thank-you toast, sets RESULT_OK and finishes
 * the activity.
 */
package com.wellaro.feedback;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.wellaro.android.keyboard.R;
import com.wellaro.tracking.Tracker;

public class FeedbackActivity extends AppCompatActivity {
	
	/**
	 * Null until onCreateOptionsMenu runs, which is why the watcher checks it before enabling or
	 * disabling Send.
	 */
	private Menu menu;
	private EditText feedbackText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        Tracker.Instance.getInstance(this).trackFeedbackTabLaunch();
        setupActionBar();

        feedbackText = (EditText) this.findViewById(R.id.feedback_edittext);
        // Pans the window instead of resizing it when the keyboard opens, keeping the focused
        // field in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.send_feedback_entry, menu);
		// Group 0 holds Send. It starts enabled only if the field already holds text.
		menu.setGroupEnabled(0, feedbackText.getText().length() > 0);
		this.menu = menu;
	    return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Added on every resume and removed on every pause, so only one registration of the
		// watcher is active at a time.
		feedbackText.addTextChangedListener(watcher);
	}

	@Override
	protected void onPause() {
		super.onPause();
		feedbackText.removeTextChangedListener(watcher);
	}

	TextWatcher watcher = new TextWatcher() {
	    // Enables group 0 when the text is non-empty and disables it when the text is empty, for
	    // example after the user deletes the last character.
	    @Override public void afterTextChanged(Editable editable) {
            if (menu != null) {
                if (editable.length() > 0) {
                    menu.setGroupEnabled(0, true);
                } else {
                    menu.setGroupEnabled(0, false);
                }
            }
	    }

	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	    }

	    @Override
	    public void onTextChanged(CharSequence s, int start, int before, int count) {
	    }
	};
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item == null)
        	return false;
        // Send is recognised by its title matching the send string. The empty-text toast remains
        // as a guard in case the item is triggered while the field is empty.
        if(item.getTitle()!=null 
        		&& item.getTitle().equals(getString(R.string.send))){
        	if(feedbackText != null) {
        		if(TextUtils.isEmpty(feedbackText.getText().toString())) {
        			Toast.makeText(FeedbackActivity.this, "Please type something to be sent as feedback.", Toast.LENGTH_LONG).show();  
        		}
        		else {
        			Tracker.Instance.getInstance(getApplicationContext()).trackFeedback(feedbackText.getText().toString(), getApplicationContext());
        			Toast.makeText(FeedbackActivity.this, "Thanks for you feedback!", Toast.LENGTH_LONG).show();  
        			setResult(RESULT_OK);
        			finish();
        		}
        	}
        	return true;
        }
        // An item without a title closes the screen without setting a result.
        if(item.getTitle() == null) {
        	finish();
        	return true;
        }
        // Any other item is reported as not handled here.
        return false;
    }
    
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#15C39A")));
        }

    }
}
