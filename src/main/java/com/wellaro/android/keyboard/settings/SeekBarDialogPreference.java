package com.wellaro.android.keyboard.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.wellaro.android.keyboard.R;

/**
 * A number picked on a seek bar in a dialog (missing from the first commit; written from its
 * callers). The screen's {@link ValueProxy} reads and stores the value: OK stores the bar's value,
 * the default button removes the stored one.
 */
public final class SeekBarDialogPreference extends DialogPreference
        implements SeekBar.OnSeekBarChangeListener {

    public interface ValueProxy {
        int readValue(String key);

        int readDefaultValue(String key);

        void writeValue(int value, String key);

        void writeDefaultValue(String key);

        String getValueText(int value);

        void feedbackValue(int value);
    }

    private final int mMaxValue;
    private final int mMinValue;
    private final int mStepValue;
    private TextView mValueView;
    private SeekBar mSeekBar;
    private ValueProxy mValueProxy;

    public SeekBarDialogPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekBarDialogPreference);
        mMaxValue = a.getInt(R.styleable.SeekBarDialogPreference_maxValue, 0);
        mMinValue = a.getInt(R.styleable.SeekBarDialogPreference_minValue, 0);
        mStepValue = a.getInt(R.styleable.SeekBarDialogPreference_stepValue, 0);
        a.recycle();
        setDialogLayoutResource(R.layout.legacyfrag_seek_bar_dialog);
    }

    public void setInterface(final ValueProxy proxy) {
        mValueProxy = proxy;
        setSummary(mValueProxy.getValueText(mValueProxy.readValue(getKey())));
    }

    @Override
    protected View onCreateDialogView() {
        final View view = super.onCreateDialogView();
        mSeekBar = view.findViewById(R.id.seek_bar_dialog_bar);
        mSeekBar.setMax(mMaxValue - mMinValue);
        mSeekBar.setOnSeekBarChangeListener(this);
        mValueView = view.findViewById(R.id.seek_bar_dialog_value);
        return view;
    }

    @Override
    protected void onBindDialogView(final View view) {
        super.onBindDialogView(view);
        final int value = mValueProxy.readValue(getKey());
        mValueView.setText(mValueProxy.getValueText(value));
        mSeekBar.setProgress(clipValue(value) - mMinValue);
    }

    @Override
    protected void onPrepareDialogBuilder(final AlertDialog.Builder builder) {
        builder.setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, this)
                .setNeutralButton(R.string.legacyfrag_button_default, this);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        super.onClick(dialog, which);
        final String key = getKey();
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            setSummary(mValueProxy.getValueText(mValueProxy.readDefaultValue(key)));
            mValueProxy.writeDefaultValue(key);
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            final int value = valueOf(mSeekBar.getProgress());
            setSummary(mValueProxy.getValueText(value));
            mValueProxy.writeValue(value, key);
        }
    }

    /** Values fall in [min, max], on whole steps from the minimum. */
    private int clipValue(final int value) {
        final int clipped = Math.max(mMinValue, Math.min(mMaxValue, value));
        return mStepValue <= 1 ? clipped : clipped - (clipped - mMinValue) % mStepValue;
    }

    private int valueOf(final int progress) {
        return clipValue(progress + mMinValue);
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        mValueView.setText(mValueProxy.getValueText(valueOf(progress)));
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        mValueProxy.feedbackValue(valueOf(seekBar.getProgress()));
    }
}
