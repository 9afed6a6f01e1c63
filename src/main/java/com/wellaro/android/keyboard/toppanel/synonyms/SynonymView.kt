/*
 * Hosts the synonym title and a horizontal list of synonyms. After inflation it gives the list an
 * empty placeholder adapter, adds theme-dependent dividers and colours the title. It then follows
 * the view model's synonym and title streams on the main thread. A non-empty list installs a new
 * SynonymAdapter, while an empty list clears the title and restores the placeholder. It subscribes
 * once the view model is set or the view attaches, and detaching disposes the subscriptions so a
 * later attach can subscribe again.
 */
package com.wellaro.android.keyboard.toppanel.synonyms

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.SuggestedWords.SuggestedWordInfo
import com.wellaro.android.keyboard.settings.Settings
import com.wellaro.android.keyboard.toppanel.viewmodels.SynonymViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * This view shows synonyms/suggested words
 */
class SynonymView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds both stream subscriptions, and is null whenever the view is not subscribed.
     */
    var disposable: CompositeDisposable? = null

    var viewModel: SynonymViewModel? = null
        set(value) {
            field = value
            // Subscribing here as well as on attach covers a view model that is assigned after the
            // view is already attached.
            subscribeToStreams()
        }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // initialize RecyclerView
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The list gets an adapter with no items before any synonyms arrive.
        recyclerView.adapter = PlaceholderAdapter()

        // add item decoration
        val decoration = SynonymSeparator(context, LinearLayoutManager.HORIZONTAL)
        // If neither drawable resolves, setDrawable is not called and the decoration is added
        // unchanged.
        val drawable: Drawable? = if (Settings.getInstance().current.isDarkThemeOn) context.getDrawable(R.drawable.divider_dark) else context.getDrawable(R.drawable.divider_light)
        if (drawable != null) {
            decoration.setDrawable(drawable)
        }
        recyclerView.addItemDecoration(decoration)

        findViewById<TextView>(R.id.titleTextView).setTextColor(
                if (Settings.getInstance().current.isDarkThemeOn)
                    ContextCompat.getColor(context, R.color.alert_title_dark)
                else
                    ContextCompat.getColor(context, R.color.alert_title_light)
        )
    }

    private fun subscribeToStreams() {
        // Because of the disposable check, repeated calls do nothing while subscribed. A view
        // model assigned during that time is not picked up until the view detaches and attaches
        // again.
        if (viewModel != null && disposable == null) {
            disposable = CompositeDisposable()

            disposable?.add(viewModel!!.synonymStream
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onSynonym(it) }))

            disposable?.add(viewModel!!.synonymTitleStream
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onSynonymTitle(it) }))
        }
    }

    private fun onSynonym(synonyms: List<SuggestedWordInfo>) {
        // A null view model also falls through to the clearing branch.
        if (!synonyms.isEmpty() && viewModel != null) {
            // Each new list gets a fresh adapter, which rebinds every row.
            findViewById<RecyclerView>(R.id.recyclerView).adapter = SynonymAdapter(synonyms, viewModel!!)
        } else {
            // clear title
            findViewById<TextView>(R.id.titleTextView).text = null

            // clear list
            findViewById<RecyclerView>(R.id.recyclerView).adapter = PlaceholderAdapter()
        }
    }

    private fun onSynonymTitle(title: String) {
        val titleString = title.trim()
        // For example, "  run " trims to "run" and is formatted into the title string, while an
        // all-blank title sets the text to null.
        findViewById<TextView>(R.id.titleTextView).text = if (titleString.length > 0) String.format(context.resources.getString(R.string.synonym_title), titleString) else null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscribeToStreams()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposable?.dispose()
        // Setting the field to null lets subscribeToStreams create new subscriptions on the next
        // attach.
        disposable = null
    }
}
