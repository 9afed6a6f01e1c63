package com.wellaro.languages.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.engine.SessionEngine
import app.language3.LanguageListAdapter
import app.language4.LanguageItem
import com.wellaro.android.keyboard.R

/** The list of the languages screens: the language rows with their section headers, or an error panel. */
class LanguagesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    class ErrorLayoutBinding(val container: View)
    class Binding(val list: RecyclerView, val errorLayout: ErrorLayoutBinding)

    val binding: Binding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_languages, this, true)
        binding = Binding(findViewById(R.id.languages_list), ErrorLayoutBinding(findViewById(R.id.languages_error_container)))
        binding.list.layoutManager = LinearLayoutManager(context)
    }

    fun showLanguages(
        languages: List<LanguageItem.LanguageDto>,
        listener: SessionEngine,
        supportsWellaroSuggestions: (String) -> Boolean,
    ) {
        binding.errorLayout.container.visibility = View.GONE
        binding.list.adapter = LanguageListAdapter(languages, listener, supportsWellaroSuggestions)
    }

    /** Drops the rows' download subscriptions, once the screen's view is gone. */
    fun release() {
        (binding.list.adapter as? LanguageListAdapter)?.disposables?.clear()
    }
}
