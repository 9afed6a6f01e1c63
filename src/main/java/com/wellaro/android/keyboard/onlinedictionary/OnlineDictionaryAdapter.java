/*
 * Shows the dictionary words from OnlineDictionaryUtils in a RecyclerView as one flat list of
 * strings, where entries prefixed with "HEADER__" are section headers and all others are words.
 * populateDataList builds the sectioned list and filter replaces it with matching words only; both
 * then notify the view. getItemViewType, onCreateViewHolder and onBindViewHolder all rely on the
 * same prefix test, so header rows get SectionHeaderViewHolder and word rows get ItemViewHolder.
 */
package com.wellaro.android.keyboard.onlinedictionary;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellaro.android.keyboard.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

public class OnlineDictionaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> mDataSet;
    private Context mContext;
    /**
     * View-type codes returned by getItemViewType and received back by onCreateViewHolder.
     */
    private static final int TYPE_ITEM =  0;
    private static final int TYPE_HEADER = 1;

    public OnlineDictionaryAdapter(Context context) {
        mContext = context;
        mDataSet = new ArrayList<String>();
        populateDataList();
    }

    /**
     * Rebuilds the list from the dictionary words, inserting a section header before each new first letter.
     */
    public void populateDataList() {
        Set<String> words = OnlineDictionaryUtils.getInstance().getWords();
        if (words != null) {
            mDataSet.clear();
            char currentChar = '+'; // placeholder so the first word always starts a new section
            for (String word : words) {
                // Words starting with a digit share one '#' section; each word must be non-empty,
                // since its first character is read.
                if (word.charAt(0) >= '0' && word.charAt(0) <= '9'){
                    if (currentChar != '#') {
                        mDataSet.add("HEADER__" + '#');
                        currentChar = '#';
                    }
                }
                else if (word.toUpperCase().charAt(0) != currentChar) {
                    currentChar = word.toUpperCase().charAt(0);
                    mDataSet.add("HEADER__" + ""+ currentChar);
                }
                mDataSet.add(word);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Bounds and null checks make out-of-range positions count as items rather than throwing.
        if (position >= 0 && mDataSet != null && mDataSet.size() > position &&  mDataSet.get(position).startsWith("HEADER__")) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER ) {
            View itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.online_dictionary_header_row, parent, false);
            return new SectionHeaderViewHolder(itemView);
        }
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.online_dictionary_list_row, parent, false);

        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String listData = mDataSet.get(position);
        // The header letter is the last character of the entry, so "HEADER__A" shows "A"; the cast
        // holds because getItemViewType used the same prefix test.
        if (listData.startsWith("HEADER__")){
            SectionHeaderViewHolder holderView = (SectionHeaderViewHolder) holder;
            if (holderView.mTextView != null) {
                holderView.mTextView.setText(listData.substring(listData.length() - 1));
            }
            return;
        }
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.mTextView.setText(mDataSet.get(position));
    }

    @Override
    public int getItemCount() {
        if (mDataSet != null) {
            return mDataSet.size();
        }
        return 0;
    }

    /**
     * An empty query restores the sectioned list; otherwise the rows are the words containing the
     * query case-insensitively, with no headers, e.g. "ap" matches "Grape".
     */
    public void filter(String text) {
        if (text.isEmpty()){
            populateDataList();
        } else{
            mDataSet.clear();
            text = text.toLowerCase();
            Set<String> words = OnlineDictionaryUtils.getInstance().getWords();
            if (words != null) {
                for (String word : words) {
                    if (word.toLowerCase().contains(text)) {
                        mDataSet.add(word);
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    @Nullable
    public String getWord(int position) {
        if (position >= 0 && position < getItemCount()) {
            return mDataSet.get(position);
        }
        return null;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public View mForegroundView;
        public View mBackGroundView;
        public TextView mTextView;

        public ItemViewHolder(View view) {
            super(view);

            mForegroundView = view.findViewById(R.id.online_Dictionary_row_view_foreground);
            mBackGroundView = view.findViewById(R.id.online_Dictionary_row_view_background);
            mTextView = (TextView) view.findViewById(R.id.word);
        }

    }

    public class SectionHeaderViewHolder extends RecyclerView.ViewHolder{
        public TextView mTextView;
        public SectionHeaderViewHolder(View view) {
            super(view);

            mTextView = (TextView) view.findViewById(R.id.online_dictionary_header);

        }

    }
}
