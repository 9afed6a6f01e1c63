package com.wellaro.widget.ui.scratchpad.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import com.wellaro.android.keyboard.R
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent
import com.wellaro.widget.ui.scratchpad.viewmodel.ScratchPadViewModel
import model.ScratchGnarEventType

/** One scratch: its text, typed and stored as it changes; "View all" lists every scratch, "Close" ends the screen. */
@Composable
fun ScratchPadContent(activity: ScratchPadActivity) {
    val viewModel = activity.viewModel
    val scratch = viewModel.scratchState
    // A scratch opened by its id takes its stored text once the list is loaded.
    val stored = viewModel.scratchListState.items.firstOrNull { it.id == scratch.id }
    if (stored != null && scratch.text.isEmpty()) viewModel.scratchState = stored
    AndroidView(
        factory = { context ->
            LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(LinearLayout(context).apply {
                    addView(button(context, R.string.scratch_view_all) {
                        viewModel.trackButtonClick(AlpacaEvent.ClickLocation.SCRATCH_PAD, ScratchGnarEventType.VIEW_ALL)
                        activity.startActivity(Intent(activity, ScratchPadViewAllActivity::class.java))
                    })
                    addView(button(context, R.string.scratch_close) {
                        viewModel.trackButtonClick(AlpacaEvent.ClickLocation.SCRATCH_PAD, ScratchGnarEventType.CLOSE)
                        viewModel.close()
                    })
                })
                addView(EditText(context).apply {
                    setHint(R.string.scratch_hint)
                    addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                        override fun afterTextChanged(s: Editable) {
                            if (s.toString() != viewModel.scratchState.text) viewModel.onTextChanged(s.toString(), selectionEnd)
                        }
                    })
                })
            }
        },
        update = { layout ->
            val editor = layout.getChildAt(1) as EditText
            if (editor.text.toString() != scratch.text) editor.setText(scratch.text)
        },
    )
}

/** Every scratch, with a button to delete it; tapping one opens it, "New" starts a blank one. */
@Composable
fun ViewAllContent(activity: ScratchPadViewAllActivity) {
    val viewModel = activity.viewModel.value
    val items = viewModel.scratchListState.items
    AndroidView(
        factory = { context -> LinearLayout(context).apply { orientation = LinearLayout.VERTICAL } },
        update = { layout ->
            val context = layout.context
            layout.removeAllViews()
            layout.addView(button(context, R.string.scratch_add_new) {
                viewModel.trackButtonClick(AlpacaEvent.ClickLocation.VIEW_ALL, ScratchGnarEventType.ADD_NEW)
                activity.startActivity(Intent(activity, ScratchPadActivity::class.java))
            })
            items.forEach { scratch ->
                layout.addView(LinearLayout(context).apply {
                    addView(TextView(context).apply {
                        text = scratch.text
                        setOnClickListener {
                            viewModel.trackButtonClick(AlpacaEvent.ClickLocation.VIEW_ALL, ScratchGnarEventType.OPEN)
                            activity.startActivity(Intent(activity, ScratchPadActivity::class.java).putExtra("scratchId", scratch.id))
                        }
                    })
                    addView(button(context, R.string.scratch_delete) {
                        viewModel.trackButtonClick(AlpacaEvent.ClickLocation.VIEW_ALL, ScratchGnarEventType.DELETE)
                        viewModel.deleteScratch(scratch)
                    })
                })
            }
        },
    )
}

private fun button(context: Context, label: Int, onClick: () -> Unit) =
    Button(context).apply {
        setText(label)
        setOnClickListener { onClick() }
    }
