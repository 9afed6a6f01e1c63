package dictionary;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of online_dictionary_add_word (generated shape): the add-word dialog's views.
 */
public final class AddWordBinding {
    public final LinearLayout root;
    public final TextView body;
    public final EditText editWord;
    public final LinearLayout onlineDictionaryAddWord;
    public final TextView title;
    public final TextInputLayout word;

    public AddWordBinding(LinearLayout root, TextView body, EditText editWord, LinearLayout onlineDictionaryAddWord, TextView title, TextInputLayout word) {
        this.root = root;
        this.body = body;
        this.editWord = editWord;
        this.onlineDictionaryAddWord = onlineDictionaryAddWord;
        this.title = title;
        this.word = word;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
