/*
 * Handles a dialog button press by reading the typed word and routing it to the fragment's view
 * model. An empty entry does nothing, an offline model gets its add button toggled, a word already
 * among the repository's cached words raises an already-present error, and any other word is
 * passed to addWord.
 */
package app.dalvavel;

import android.content.DialogInterface;
import android.widget.EditText;

import com.wellaro.host.dalvavel.OnlineDictionaryListFragment;
import com.wellaro.host.dalvavel.OnlineDictionaryListViewModel;

import dictionary.AddWordBinding;

public final class AddWordClickListener implements DialogInterface.OnClickListener {
    public final AddWordBinding dialogBinding;
    public final OnlineDictionaryListFragment fragment;

    public AddWordClickListener(OnlineDictionaryListFragment fragment, AddWordBinding dialogBinding) {
        this.fragment = fragment;
        this.dialogBinding = dialogBinding;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        OnlineDictionaryListViewModel model = this.fragment.getViewModel();
        String word = this.dialogBinding.editWord.getText().toString();
        if (word != null && word.length() != 0) {
            if (!model.isOnline()) {
                new OnlineDictionaryAddButtonToggle(model).toggle();
            } else if (model.getOnlineDictionaryRepository().getCachedWords().contains(word)) {
                // Resets the shared error message to null first, so the already-present error is
                // shown from a cleared state.
                model.getMutableErrorMessage().setValue(null);
                new OnlineDictionaryAlreadyPresentError(model).show();
            } else {
                model.addWord(word);
            }
        }
    }
}
