package com.wellaro.android.keyboard.settings.languages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellaro.android.keyboard.R

/**
 * The enabled keyboard languages in settings: reordered by dragging a row's handle, opened for
 * their layouts, and more added through the add-language page.
 */
class CurrentKeyboardLanguageFragment : Fragment() {
    private lateinit var adapter: CurrentLanguageAdapter
    private lateinit var touchHelper: ItemTouchHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.current_language_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(this).get(LanguageViewModel::class.java)
        adapter = CurrentLanguageAdapter(this, viewModel)
        val list = view.findViewById<RecyclerView>(R.id.enabled_language_list)
        list.adapter = adapter
        list.layoutManager = LinearLayoutManager(requireContext())
        touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                adapter.moveItem(from.adapterPosition, to.adapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            override fun isLongPressDragEnabled() = false
        })
        touchHelper.attachToRecyclerView(list)
        viewModel.getEnabledLanguageList().observe(viewLifecycleOwner, Observer { languages ->
            adapter.setLanguageList(languages.sortedBy { it.position }.toMutableList())
        })
        view.findViewById<LinearLayout>(R.id.add_language_button).setOnClickListener {
            parentFragmentManager.beginTransaction()
                .replace(R.id.container, AddLanguageFragment.newInstance())
                .addToBackStack(null)
                .commit()
        }
    }

    fun startDragging(viewHolder: RecyclerView.ViewHolder) = touchHelper.startDrag(viewHolder)

    override fun onDestroyView() {
        adapter.flushToRoom()
        super.onDestroyView()
    }
}
