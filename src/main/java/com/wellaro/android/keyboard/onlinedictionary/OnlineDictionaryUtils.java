/*
 * Process-wide singleton that keeps a sorted in-memory copy of the user's dictionary words and
 * wraps the Retrofit service used to list, add and delete them. init must run first: it creates
 * the cache and, while no service exists, registers a single-use auth listener and requests user
 * info. For a non-anonymous user that listener builds the service, fetches the words and feeds
 * each one into InputLogicImpl. While the service is null every network method returns without
 * calling its listener. Results arrive asynchronously through
 * OnlineDictionaryWordOperationListener, with the cache updated before the listener runs.
 */
package com.wellaro.android.keyboard.onlinedictionary;

import android.content.Context;

import app.product.ProductConfig;

import com.wellaro.android.keyboard.inputlogic.InputLogicImpl;
import com.wellaro.auth.AuthManager;
import com.wellaro.auth.UserAuthenticationListener;
import com.wellaro.auth.UserInfo;
import com.wellaro.logging.FELoggerService;
import com.wellaro.sdk.core.utils.WellaroConstants;

import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class OnlineDictionaryUtils {

    private static final String TAG = "OnlineDictionaryUtils";
    /**
     * Created eagerly, so getInstance never returns null, but the instance has no context, cache
     * or service until init runs.
     */
    private static final OnlineDictionaryUtils sInstance = new OnlineDictionaryUtils();
    Context mContext;
    /**
     * Set only here in retrieveWords and its callbacks; it keeps a second fetch from starting
     * while one is outstanding.
     */
    boolean retriveWordsinProgress;
    private OnlineDictionaryInterface mOnlineDictionaryInterface;
    private Set<String> mWords;

    private OnlineDictionaryUtils() {

    }

    public static OnlineDictionaryUtils getInstance() {

        return sInstance;
    }

    /**
     * Safe to repeat: the cache is created once, and the auth listener is registered again only
     * while the service is null, for example after reset.
     */
    public static void init(Context context) {
        sInstance.initInternal(context);
    }

    private void initInternal(Context context) {
        mContext = context;

        if (mWords == null) {
            // Orders words case-insensitively and breaks ties case-sensitively, so only identical
            // strings collide. "apple" sorts before "Banana"; "Banana" and "banana" tie ignoring
            // case, then compareTo puts "Banana" first ('B' is 66, 'b' is 98), and both are kept.
            mWords = new TreeSet<>(new Comparator<String>() {
                public int compare(String s, String t1) {
                    int ret = String.CASE_INSENSITIVE_ORDER.compare(s, t1);

                    if (ret == 0) {
                        ret = s.compareTo(t1);
                    }

                    return ret;
                }
            });
        }

        // Clearing the flag on every init keeps a flag left over from an earlier fetch from
        // blocking the next one.
        retriveWordsinProgress = false;

        if (mOnlineDictionaryInterface == null) {
            AuthManager manager = AuthManager.getInstance(mContext);

            manager.registerListener(new UserAuthenticationListener() {
                @Override
                public void onSuccess(UserInfo userInfo, boolean silent) {
                    // If building the client throws IllegalStateException the service stays null,
                    // and the retrieveWords call below then returns at once.
                    try {
                        if (userInfo != null && !userInfo.isAnonymous()) {
                            mOnlineDictionaryInterface = OnlineDictionaryUtils.getOnlineDictionaryService(mContext, userInfo);
                        }
                    } catch (IllegalStateException e) {

                    }

                    retrieveWords(new OnlineDictionaryWordOperationListener() {
                        @Override
                        public void getWords(Set<String> words) {
                            boolean wordsRetrieved = (words != null) && (words.size() > 0);
                            if (wordsRetrieved) {
                                for (String word : words) {
                                    InputLogicImpl.addToDictionary(word);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(String word) {

                        }

                        @Override
                        public void onFailure(String word) {

                        }
                    });
                }

                @Override
                public void onTimeout(String s) {

                }

                @Override
                public void onFailure(String s) {

                }

                @Override
                public void logout() {

                }

                @Override
                public boolean singleUse() {
                    return true;
                }
            });

            manager.getUserInfo();
        }
    }

    /**
     * Builds a client against the settings base URL for the configured environment; returns null
     * for an anonymous user or a null context.
     */
    public static OnlineDictionaryInterface getOnlineDictionaryService(final Context context, UserInfo userInfo) {
        if (!userInfo.isAnonymous() && context != null) {
            return OnlineDictionaryConnectionClient.getClient(context, WellaroConstants.SettingsUrl.INSTANCE.getBaseUrl(ProductConfig.INSTANCE.getEnvironment().getValue()), userInfo).create(OnlineDictionaryInterface.class);
        }

        return null;
    }

    /**
     * After reset every network method is a no-op until init builds a new service.
     */
    public void reset() {
        resetWords();
        mOnlineDictionaryInterface = null;
    }

    public void resetWords() {
        if (mWords != null && !mWords.isEmpty()) {
            mWords.clear();
        }
    }

    public void retrieveWords(final OnlineDictionaryWordOperationListener listener) {

        if (mOnlineDictionaryInterface == null) {
            return;
        }
        // A second caller during a fetch is dropped with no callback, so its listener never hears
        // about the result of the fetch already running.
        if (retriveWordsinProgress) {
            return;
        }
        retriveWordsinProgress = true;
        FELoggerService.sendCountLog(mContext, "dictionary.retrieveword");

        Call<List<String>> call = mOnlineDictionaryInterface.GetWordList();
        call.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                if (response.isSuccessful()) {
                    // The result is built into a fresh set with the same ordering and replaces the
                    // cache wholesale, so words removed on the server also disappear locally. An
                    // empty result leaves the old cache and calls no listener.
                    Set<String> newSet = new TreeSet<>(new Comparator<String>() {
                        public int compare(String s, String t1) {
                            int ret = String.CASE_INSENSITIVE_ORDER.compare(s, t1);

                            if (ret == 0) {
                                ret = s.compareTo(t1);
                            }

                            return ret;
                        }
                    });
                    newSet.addAll(response.body());
                    if (!newSet.isEmpty()) {
                        setWords(newSet);
                        if (listener != null) {
                            listener.getWords(newSet);
                        }
                    }
                } else {
                    // On an unsuccessful response the HTTP status message is passed in the word
                    // argument.
                    listener.onFailure(response.message());
                }

                retriveWordsinProgress = false;
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
                // Only the flag is cleared on a transport error; the listener is not called.
                retriveWordsinProgress = false;
                t.printStackTrace();
            }
        });
    }

    /**
     * No duplicate check happens here; callers such as the add dialog check getWords first.
     */
    public void addWord(final String word, final OnlineDictionaryWordOperationListener listener) {
        if (mOnlineDictionaryInterface == null) {
            return;
        }
        FELoggerService.sendCountLog(mContext, "dictionary.addword");

        mOnlineDictionaryInterface.AddWord(new OnlineDictionaryAddRequest(word)).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {

                    if (mWords != null && word != null) {
                        // The cache is updated before onSuccess, so the listener already sees the
                        // new word through getWords.
                        mWords.add(word);
                    }
                    if (listener != null) {
                        listener.onSuccess(word);
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(word);
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(word);
                }
                t.printStackTrace();

            }
        });
    }

    public void deleteWord(final String word, final OnlineDictionaryWordOperationListener listener) {
        if (mOnlineDictionaryInterface == null) {
            return;
        }
        FELoggerService.sendCountLog(mContext, "dictionary.deleteword");

        mOnlineDictionaryInterface.deleteword(word).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                if (response.isSuccessful()) {
                    if (mWords != null) {
                        // An empty word is never removed from the cache even when the server call
                        // succeeds.
                        if (word != null && !word.isEmpty()) {
                            mWords.remove(word);
                        }
                    }
                    if (listener != null) {
                        listener.onSuccess(word);
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(word);
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(word);
                }
                t.printStackTrace();
            }
        });
    }

    /**
     * Returns the live cache, not a copy: later adds, deletes and fetches show through it, and
     * changes made by a caller alter the cache itself.
     */
    public Set<String> getWords() {
        return mWords;
    }

    private void setWords(Set<String> words) {
        mWords = words;
    }

    /**
     * retrieveWords reports through getWords and onFailure; addWord and deleteWord report through
     * onSuccess and onFailure with the word they were given.
     */
    public interface OnlineDictionaryWordOperationListener {
        void getWords(Set<String> words);

        void onSuccess(String word);

        void onFailure(String word);
    }
}
