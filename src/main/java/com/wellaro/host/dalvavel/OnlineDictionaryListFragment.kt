/*
 * Shows a swipeable list of words held by OnlineDictionaryListViewModel, with a search box, an
 * add-word dialog and an undo snackbar. The view model's flows feed the adapter and the screen
 * state, and a swipe feeds back through deleteWord. A swipe stores the word in selectedWord and
 * then asks the view model to delete it. Each later emission of the events flow shows a snackbar
 * that names that word, and its undo action calls restoreWord. The view binding exists only
 * between onCreateView and onDestroyView.
 */
package com.wellaro.host.dalvavel

import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.wellaro.android.keyboard.R
import databinding.LayoutFragmentOnlineDictionaryListBinding
import app.dictionary.DictionaryAdapter
import extensions.runInFragmentScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.dalvavel.AddWordClickListener
import app.dalvavel.CancelClickListener
import app.dalvavel.HiltDictionaryListFragment
import dictionary.AddWordBinding
import app.dalvavel.OnlineDictionarySearchListener

class OnlineDictionaryListFragment :
    HiltDictionaryListFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter uses !!, so reading it
     * outside that window throws a NullPointerException.
     */
    private var _binding: LayoutFragmentOnlineDictionaryListBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated before the touch helper is attached, so onSwiped can read it
     * without an uninitialized-property error.
     */
    private lateinit var onlineDictionaryAdapter: DictionaryAdapter

    val viewModel by viewModels<OnlineDictionaryListViewModel>()

    /**
     * Holds the last swiped word and stays empty until the first swipe; the snackbar text reads it
     * when the delete event arrives, not when the swipe happens.
     */
    private var selectedWord: String = ""

    /**
     * A drag-flag value of 0 turns off drag-to-reorder, and START or END allows swipes in both
     * directions; the callbacks move only the row's foreground view, so the rest of the row stays
     * in place.
     */
    private val swipeCallback = object : ItemTouchHelper.SimpleCallback(
        0,
        ItemTouchHelper.START or ItemTouchHelper.END,
    ) {

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder,
        ): Boolean {
            // Returning false means a move never changes the list.
            return false
        }

        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean,
        ) {
            // super is not called, so the default translation of the whole itemView is replaced by
            // moving only the foreground view; holders of other types are not moved at all.
            if (viewHolder is DictionaryAdapter.WordViewHolder) {
                val foreground = viewHolder.itemBinding.foreground
                if (isCurrentlyActive) {
                    // Lift the swiped row above all other rows, remembering its original elevation
                    if (foreground.getTag(com.wellaro.sdk.R.id.item_touch_helper_previous_elevation) == null) {
                        // The null tag check makes this run once per gesture rather than on every
                        // frame; for example, if the other rows have elevations 2 and 4, the
                        // foreground gets 5, and its old value is kept in the tag for clearView.
                        val originalElevation = ViewCompat.getElevation(foreground)
                        var maxElevation = 0f
                        val childCount = recyclerView.childCount
                        for (i in 0 until childCount) {
                            val child = recyclerView.getChildAt(i)
                            if (child != foreground) {
                                val elevation = ViewCompat.getElevation(child)
                                if (elevation > maxElevation) {
                                    maxElevation = elevation
                                }
                            }
                        }
                        ViewCompat.setElevation(foreground, maxElevation + 1f)
                        foreground.setTag(com.wellaro.sdk.R.id.item_touch_helper_previous_elevation,
                            originalElevation)
                    }
                }
                // The offset is applied on every frame, both while the finger is down and while
                // the row settles after release.
                foreground.translationX = dX
                foreground.translationY = dY
            }
        }

        override fun onChildDrawOver(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder?,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean,
        ) {
            if (viewHolder is DictionaryAdapter.WordViewHolder) {
                val foreground = viewHolder.itemBinding.foreground
            }
        }

        override fun onSelectedChanged(
            viewHolder: RecyclerView.ViewHolder?,
            actionState: Int,
        ) {
            if (viewHolder is DictionaryAdapter.WordViewHolder) {
                val foreground = viewHolder.itemBinding.foreground
            }
        }

        // Restores the saved elevation only when the tag holds a Float, then clears the tag so the
        // next swipe measures again, and resets the offset to zero.
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            if (viewHolder is DictionaryAdapter.WordViewHolder) {
                val foreground = viewHolder.itemBinding.foreground
                val tag = foreground.getTag(com.wellaro.sdk.R.id.item_touch_helper_previous_elevation)
                if (tag is Float) {
                    ViewCompat.setElevation(foreground, tag)
                }
                foreground.setTag(com.wellaro.sdk.R.id.item_touch_helper_previous_elevation, null)
                foreground.translationX = 0f
                foreground.translationY = 0f
            }
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            if (viewHolder is DictionaryAdapter.WordViewHolder) {
                // getWord returns a nullable value; when it is null, nothing is deleted and
                // selectedWord keeps its previous word.
                val word = onlineDictionaryAdapter.getWord(viewHolder.bindingAdapterPosition)
                if (word != null) {
                    // selectedWord must be written before deleteWord, because the delete event
                    // that the call may produce shows a snackbar built from it.
                    selectedWord = word
                    viewModel.deleteWord(word)
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = LayoutFragmentOnlineDictionaryListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree, since the fragment instance can outlive its
        // view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new adapter is created for each view, so the list is rebuilt from the flows each time
        // the view is recreated.
        onlineDictionaryAdapter = DictionaryAdapter()
        val itemTouchHelper = ItemTouchHelper(swipeCallback)

        binding.layoutRecyclerView.onlineDictionaryRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
            adapter = onlineDictionaryAdapter
            itemTouchHelper.attachToRecyclerView(this)
        }
        // Every collector runs in viewLifecycleOwner's lifecycleScope, so it is cancelled when the
        // view is destroyed.
        viewModel.wordList.onEach { words ->
            runInFragmentScope(this) { onlineDictionaryAdapter.updateList(words) }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Null values are dropped; each remaining value is a string resource id shown as a long
        // Toast.
        viewModel.errorMessage.filterNotNull().onEach { error ->
            runInFragmentScope(this) {
                Toast.makeText(requireContext(),
                    requireContext().getText(error),
                    Toast.LENGTH_LONG)
                    .show()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Only a true value changes the layout, swapping the list for errorView; a later false
        // does not switch it back.
        viewModel.isOffline.onEach { isOffline ->
            runInFragmentScope(this) {
                if (isOffline) {
                    binding.errorView.visibility = View.VISIBLE
                    binding.wordListWithSearch.visibility = View.GONE
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // The emitted value is ignored; each emission shows one snackbar.
        viewModel.events.onEach {
            runInFragmentScope(this) {
                showDeleteSnackbar()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Search results go to the adapter through a separate method from the full word list.
        viewModel.filteredWords.onEach { filteredWords ->
            runInFragmentScope(this) { onlineDictionaryAdapter.updateFilteredList(filteredWords) }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        binding.btnOnlineDictionaryAdd.setOnClickListener { view ->
            view.showSettings()
        }
        binding.onlineDictionarySearchView.setOnQueryTextListener(OnlineDictionarySearchListener(this))
        binding.toolbar.setNavigationOnClickListener { hideSearch() }
    }

    /**
     * Opens the add-word dialog; its add button hands the typed word to [AddWordClickListener].
     * The shared SwitchClickListener (kind 3) holds the same dialog and waits for its other screens.
     */
    private fun View.showSettings() {
        // The view is inflated with a null parent because the AlertDialog takes ownership of it
        // through setView.
        val dialogView = layoutInflater.inflate(R.layout.online_dictionary_add_word, null, false) as LinearLayout
        // dialogView fills two of the binding's slots; the other slots are child views looked up
        // by id.
        val dialogBinding = AddWordBinding(dialogView, dialogView.findViewById(R.id.body), dialogView.findViewById(R.id.edit_word),
            dialogView, dialogView.findViewById(R.id.title), dialogView.findViewById(R.id.word))
        AlertDialog.Builder(context).setView(dialogView)
            .setPositiveButton(R.string.dialog_add, AddWordClickListener(this@OnlineDictionaryListFragment, dialogBinding))
            .setNegativeButton(R.string.dialog_close, CancelClickListener()).create().show()
    }

    /** The toolbar's back arrow leaves the screen (as the shared FragmentClickListener's kind 1 does). */
    private fun hideSearch() {
        findNavController().navigateUp()
    }

    private fun showDeleteSnackbar() {
        // The message is formatted with whatever selectedWord holds when the event arrives, and
        // undo calls restoreWord.
        val actionString = getString(R.string.online_dictionary_delete_snack_bar_msg, selectedWord)
        Snackbar.make(binding.onlineDictionaryListView, actionString, Snackbar.LENGTH_LONG)
            .setAction(R.string.label_undo) { viewModel.restoreWord() }
            .show()
    }
}
