/*
 * Shows the signed-in user's online dictionary in a searchable RecyclerView, adds words through a
 * dialog opened from the floating button, and deletes a word when its row is swiped left, offering
 * undo in a snackbar. Every change goes through the OnlineDictionaryUtils singleton, which talks
 * to the server. On success the adapter is repopulated and the same word is added to or removed
 * from InputLogicImpl's dictionary. Network availability is checked before each add or delete and
 * again in onResume; when it is missing, the list-and-search layout is swapped for an error view,
 * and only onResume swaps it back.
 */
package com.wellaro.android.keyboard.onlinedictionary;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.inputlogic.InputLogicImpl;
import com.wellaro.networking.NetworkSentinel;
import com.wellaro.tracking.Tracker;

import java.util.Set;

public class OnlineDictionaryListActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private OnlineDictionaryAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private LinearLayout wordListWithSearch;
    private LinearLayout errorScreen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        setContentView(R.layout.activity_online_dictionary_list);

        SearchView searchView = findViewById(R.id.online_dictionary_searchview);
        wordListWithSearch = findViewById(R.id.word_list_with_search);
        errorScreen = findViewById(R.id.error_view);

        searchView.setOnQueryTextListener(onQueryTextListener);
        mRecyclerView = (RecyclerView) findViewById(R.id.online_dictionary_recycler_view);

        // The list's size does not depend on adapter content, so RecyclerView can skip
        // re-measuring itself when items change.
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(mLayoutManager);

        FloatingActionButton addWordfab = findViewById(R.id.btn_onlinedictionary_add);
        addWordfab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new dialog and view are inflated on every tap, so no text from an earlier
                // attempt is carried over.
                final AlertDialog.Builder mBuilder = new AlertDialog.Builder(OnlineDictionaryListActivity.this);
                View v = getLayoutInflater().inflate(R.layout.online_dictionary_add_word, null);
                mBuilder.setView(v);
                final EditText editWord = (EditText) v.findViewById(R.id.edit_word);

                mBuilder.setPositiveButton(R.string.dialog_add, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The network is checked before the input is read, so with no connection
                        // the typed word is dropped and the error screen replaces the list until
                        // the next onResume finds the network back.
                        if (!NetworkSentinel.getInstance().isNetworkAvailable()) {
                            showErrorScreen();
                            return;
                        }
                        String newWord = editWord.getText().toString();
                        // Empty input is ignored silently; the text is not trimmed, so a word of
                        // only spaces is still sent.
                        if (newWord == null || newWord.isEmpty()) {
                            return;
                        }
                        // The cached set's comparator returns 0 only for exactly equal strings, so
                        // "Cat" is not treated as a duplicate of "cat" and both can be stored.
                        if (OnlineDictionaryUtils.getInstance().getWords().contains(newWord)) {
                            Toast.makeText(OnlineDictionaryListActivity.this, R.string.online_dictionary_already_present, Toast.LENGTH_LONG).show();
                            return;
                        }
                        // OnlineDictionaryUtils adds the word to its cache before calling
                        // onSuccess, so the refreshed list can include it; the word also goes into
                        // the keyboard dictionary so typing matches the list. getWords is never
                        // called for an add.
                        OnlineDictionaryUtils.getInstance().addWord(newWord, new OnlineDictionaryUtils.OnlineDictionaryWordOperationListener() {
                            @Override
                            public void onSuccess(String word) {
                                mAdapter.populateDataList();
                                InputLogicImpl.addToDictionary(word);
                            }

                            @Override
                            public void onFailure(String word) {
                                showErrorToast(OnlineDictionaryListActivity.this);
                            }

                            @Override
                            public void getWords(Set<String> words) {

                            }
                        });

                    }
                });

                mBuilder.setNegativeButton(R.string.dialog_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });


                mBuilder.show();

            }

        });

        // The adapter is set here, after the click and search listeners are attached, but before
        // any of them can run, because none of them can fire until onCreate returns.
        mAdapter = new OnlineDictionaryAdapter(getApplicationContext());
        mRecyclerView.setAdapter(mAdapter);

        // Attaching the helper routes swipe gestures on rows to simpleCallback below.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        Tracker.Instance.getInstance(getApplicationContext()).trackDictionaryPageShown();

    }

    /**
     * Hides the list together with its search box and shows the error view; nothing here restores
     * the list, that happens only in onResume.
     */
    private void showErrorScreen() {
        errorScreen.setVisibility(View.VISIBLE);
        wordListWithSearch.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so this is the only path back from
        // the error view to the list.
        if (NetworkSentinel.getInstance().isNetworkAvailable()) {
            errorScreen.setVisibility(View.GONE);
            wordListWithSearch.setVisibility(View.VISIBLE);
        } else {
            showErrorScreen();
        }
        // retrieveWords returns without calling back when the service is not yet built or a fetch
        // is already running. The list refreshes only for a non-empty result; a non-successful
        // HTTP response goes to onFailure and opens NotLoggedInActivity, while a transport error
        // calls no method here.
        OnlineDictionaryUtils.getInstance().retrieveWords(new OnlineDictionaryUtils.OnlineDictionaryWordOperationListener() {
            @Override
            public void getWords(Set<String> words) {
                boolean wordsRetrieved = (words != null) && (words.size() > 0);
                if (wordsRetrieved && mAdapter != null) {
                    mAdapter.populateDataList();
                }
            }

            @Override
            public void onSuccess(String word) {

            }

            @Override
            public void onFailure(String word) {
                Intent intent = new Intent(OnlineDictionaryListActivity.this, NotLoggedInActivity.class);
                startActivity(intent);
            }
        });
    }

    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            final ColorDrawable backgroundDrawable = new ColorDrawable();
            backgroundDrawable.setColor(Color.parseColor("#15C39A"));
            actionBar.setBackgroundDrawable(backgroundDrawable);
        }
    }


    private void showErrorToast(Context context) {
        String errorMessage = context.getResources().getString(R.string.something_went_wrong);
        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * Filtering runs on submit and on every keystroke; returning true marks the event as handled
     * so SearchView does nothing further with it.
     */
    SearchView.OnQueryTextListener onQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            mAdapter.filter(query);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            mAdapter.filter(newText);
            return true;
        }
    };

    /**
     * The constructor asks for left swipes only, but getMovementFlags below overrides the flags
     * that ItemTouchHelper actually uses.
     */
    ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

        @Override
        public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return super.getSwipeDirs(recyclerView, viewHolder);
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

            // view type 1 is not swipeable
            if (viewHolder.getItemViewType() == 1) {
                return 0;
            }
            // Other rows may be swiped left; up/down drag flags are given, but onMove returns
            // false, so no row is ever moved to a new position.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, final int position) {
            // Only item rows carry a word, so any other holder type is ignored.
            if (!(viewHolder instanceof OnlineDictionaryAdapter.ItemViewHolder)) {
                return;
            }
            // ItemTouchHelper passes the swipe direction as the second argument, so the row is
            // located through getAdapterPosition instead.
            final String deletedWord = mAdapter.getWord(viewHolder.getAdapterPosition());
            if (deletedWord == null) {
                return;
            }

            // Nothing was deleted, so rebinding the list brings the swiped row back before the
            // error view is shown.
            if (!NetworkSentinel.getInstance().isNetworkAvailable()) {
                mAdapter.notifyDataSetChanged();
                showErrorScreen();
                return;
            }

            viewHolder.getAdapterPosition();

            // On success the utils class has already removed the word from its cache; the list is
            // refreshed, the keyboard dictionary drops the word, and a snackbar offers undo. For
            // "cat" the message reads "'cat' " followed by the delete string resource.
            OnlineDictionaryUtils.getInstance().deleteWord(deletedWord, new OnlineDictionaryUtils.OnlineDictionaryWordOperationListener() {
                @Override
                public void onSuccess(final String word) {
                    mAdapter.populateDataList();
                    InputLogicImpl.removeFromDictionary(word);
                    String snackbarMsg = "'" + word + "'" + " " + getString(R.string.online_dictionary_delete_snackbar_msg);
                    Snackbar snackbar = Snackbar.make(findViewById(R.id.online_dictionary_list_view), snackbarMsg, Snackbar.LENGTH_LONG);

                    // Undo re-adds the captured deletedWord through the same server call as the
                    // add dialog; no network check is made first. A failure rebinds the list and
                    // shows the generic error toast.
                    snackbar.setAction(R.string.label_undo, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OnlineDictionaryUtils.getInstance().addWord(deletedWord, new OnlineDictionaryUtils.OnlineDictionaryWordOperationListener() {
                                @Override
                                public void onSuccess(String word) {
                                    mAdapter.populateDataList();
                                    InputLogicImpl.addToDictionary(word);
                                }

                                @Override
                                public void onFailure(String word) {
                                    mAdapter.notifyDataSetChanged();
                                    showErrorToast(OnlineDictionaryListActivity.this);
                                }

                                @Override
                                public void getWords(Set<String> words) {

                                }
                            });
                        }
                    });
                    snackbar.show();
                }

                @Override
                public void onFailure(String word) {
                    // Rebinding restores the swiped row, since the server kept the word.
                    mAdapter.notifyDataSetChanged();
                    showErrorToast(OnlineDictionaryListActivity.this);

                }

                @Override
                public void getWords(Set<String> words) {

                }
            });
        }

        // Only the holder's mForegroundView is passed to the default UI helper in this and the
        // three drawing callbacks, so just that view is translated during a swipe while the rest
        // of the row stays in place; the casts rely on view type 1 rows getting no movement flags.
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (viewHolder != null) {
                final View foregrounView = ((OnlineDictionaryAdapter.ItemViewHolder) viewHolder).mForegroundView;
                getDefaultUIUtil().onSelected(foregrounView);
            }
        }

        @Override
        public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            final View foregrounView = ((OnlineDictionaryAdapter.ItemViewHolder) viewHolder).mForegroundView;
            getDefaultUIUtil().onDrawOver(c, recyclerView, foregrounView, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            final View foregrounView = ((OnlineDictionaryAdapter.ItemViewHolder) viewHolder).mForegroundView;
            getDefaultUIUtil().clearView(foregrounView);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            final View foregrounView = ((OnlineDictionaryAdapter.ItemViewHolder) viewHolder).mForegroundView;
            getDefaultUIUtil().onDraw(c, recyclerView, foregrounView, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public int convertToAbsoluteDirection(int flags, int layoutDirection) {
            return super.convertToAbsoluteDirection(flags, layoutDirection);
        }
    };

}
