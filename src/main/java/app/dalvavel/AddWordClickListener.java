package app.dalvavel;

import android.content.DialogInterface;
import android.widget.EditText;

import com.wellaro.host.dalvavel.OnlineDictionaryListFragment;
import com.wellaro.host.dalvavel.OnlineDictionaryListViewModel;

import databinding.VideoModels;

import collections.CollectionUtils;

import common.Utils;

import coroutines.Scopes;

public final class AddWordClickListener implements DialogInterface.OnClickListener {
    public final VideoModels dialogBinding;
    public final OnlineDictionaryListFragment fragment;

    public AddWordClickListener(OnlineDictionaryListFragment fragment, VideoModels dialogBinding) {
        this.fragment = fragment;
        this.dialogBinding = dialogBinding;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        OnlineDictionaryListViewModel model = this.fragment.getViewModel();
        String word = ((EditText) this.dialogBinding.input).getText().toString();
        // Empty input does nothing, and no message or coroutine is started.
        if (word != null && word.length() != 0) {
            // Availability is checked before duplicates, so an unavailable dictionary never
            // reports a duplicate word. Only a new word reaches addWord.
            if (!model.isAvailable()) {
                model.availability.setValue(Boolean.FALSE);
                Utils.launch(Scopes.viewModelScope(model), null, null, new UnavailableCoroutine(model, null), 3);
            } else if (CollectionUtils.toSet(model.dictionary.words).contains(word)) {
                model.message.setValue(null);
                Utils.launch(Scopes.viewModelScope(model), null, null, new DuplicateWordCoroutine(model, null), 3);
            } else {
                model.addWord(word);
            }
        }
    }
}
