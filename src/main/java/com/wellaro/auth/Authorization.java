/*
 * Signs users up and in against a remote account service over HTTPS, with email, Facebook, Google
 * and anonymous flows, and also handles token refresh, password reset, group and custom-field
 * updates and dialect sync. Public methods start AsyncTasks whose doInBackground calls the
 * blocking doPost or doGet. Those methods build a JSON or form body, attach the grauth and csrf
 * cookies and client headers, parse the reply into a UserInfo and pull new tokens from Set-Cookie
 * through createAuthData. On success a task persists the UserInfo to the private preferences file
 * and calls the listener; errors go to onFailure, and IOExceptions go to onTimeout. Most login
 * tasks lock the static MUTEX_LOGIN and first fetch stored or anonymous auth data to send with the
 * request.
 */
package com.wellaro.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.wellaro.android.keyboard.common.Constants;
import com.wellaro.android.keyboard.inputlogic.InputLogicImpl;
import com.wellaro.logging.FELoggerService;
import com.wellaro.mobile.internal.Dialect;
import com.wellaro.tracking.UserIdentifier;
import com.wellaro.utils.DetectGDPRCountryUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for handling authorization items.
 */
public class Authorization {
	private static final String TAG = "Authorization";
	
	/**
	 * Time (in days) when the grauth token expires and must be refreshed.
	 */
	private static final int TOKEN_EXPIRATION_DURATION_IN_DAYS = 1;

	/**
	 * Storage key for saved email in preferences.
	 */
	static final String KEY_EMAIL = "wellaro_email";

	/**
	 * Private preferences file where UserInfo is persisted; the isLoggedIn family rereads it on
	 * every call, and logout clears it entirely.
	 */
	private final SharedPreferences sharedPreferences;
	protected static final String SHARED_PREFS_NAME = "wellaro-auth";

	/**
	 * Supplies every endpoint URL; the constructor replaces a null argument with a default
	 * AuthUrls, so this is set from construction on.
	 */
	private AuthUrls authUrls;

	/**
	 * Used for preference files, the X-Container-Id user id, the device locale and auth logging.
	 */
	private final Context context;

	/**
	 * Listener that will be called with the results of the authorization requests.
	 */
	private UserAuthenticationListener listener;

	/**
	 * The tasks call these callbacks from doInBackground, so they run on the AsyncTask worker
	 * thread and not on the main thread.
	 */
	public interface UserAuthenticationListener {
		/**
		 * isSignup is mIsSignup, which doPost sets from the response's "action" field on login and
		 * signup replies.
		 */
		void onSuccess(UserInfo userInfo, boolean isSignup);

		void onFailure(String errorMsg);

		/**
		 * Called for any IOException raised while talking to the server, such as a refused
		 * connection or unreadable stream, not only for timeouts.
		 */
		void onTimeout(String errorMsg);
	}

	/**
	 * Last UserInfo assigned by a background task; getUserInfoSynced returns it as is and
	 * setDialectIfEmpty reads it, so it stays null until a task has run.
	 */
	private UserInfo userInfo;
	/**
	 * Only doPost updates this, on a successful LOGIN, SIGNUP, FB_SIGNUP or GOOGLE_SIGNUP reply;
	 * other flows report whatever value the last of those left.
	 */
	private boolean mIsSignup = false;

	/**
	 * If tokens should be refreshed even if we know they don't need refreshing yet.
	 */
	private boolean bForceRefreshToken;

	/**
	 * Read by getCachedOrRenewedToken, which clears the flag after every refresh attempt,
	 * successful or not.
	 */
	private boolean isbForceRefreshToken() {
		return bForceRefreshToken;
	}

	public void setbForceRefreshToken(boolean but) {
		bForceRefreshToken = but;
	}

	/**
	 * The listener may be null; each callback site checks it before calling.
	 */
	public Authorization(Context context, UserAuthenticationListener listener, @Nullable AuthUrls authUrls) {
		this.context = context;
		sharedPreferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);

		this.listener = listener;
		bForceRefreshToken = false;
		if (authUrls == null) {
			this.authUrls = new AuthUrls();
		} else {
			this.authUrls = authUrls;
		}
	}

	/**
	 * Delegates with a fresh default AuthUrls.
	 */
	public Authorization(Context context, UserAuthenticationListener listener) {
		this(context, listener, new AuthUrls());
	}

	/**
	 * Executes the sign up in async way.
	 */
	public void signup(@NonNull String name, @NonNull String email, @NonNull String password) {
		// Parameter order is name, email, password; SignupTask reads them back in this order and
		// passes them to doSignup as email, password, name.
		new SignupTask().execute(name, email, password);
	}

	/**
	 * Executes the sign up in async way.
	 */
	public void googleSignUp(@NonNull String token) {
		// The token goes as access_token in the google_signup body; an empty token fails with
		// REQUIRED_FIELDS before any network call.
		new GoogleSignUpTask().execute(token);
	}
	
	/**
	 * Executes the fb login in async way.
	 */
	public void fbLogin(@NonNull String token) {
		// Sends the token to the social signup endpoint as an FB_SIGNUP request with no email.
		new FBLoginTask().execute(token);
	}
	
	/**
	 * Executes the fb signup in async way.
	 */
	public void fbSignup(@NonNull String email, @NonNull String token) {
		// Email is optional in the body; it is only added when it is non-null and non-empty.
		new FBSignupTask().execute(email, token);
	}

	/**
	 * Logs in the user with the given credentials. Will call
	 * {@link UserAuthenticationListener#onSuccess(UserInfo, boolean)} on success and will pass the filled
	 * {@link UserInfo} object in the callback, else call
	 * {@link UserAuthenticationListener#onFailure(String)}.
	 */
	public void login(@NonNull String email, @NonNull String password) {
		// The request carries the stored or freshly obtained anonymous auth data as cookies.
		new LoginTask().execute(email, password);
	}

	/**
	 * storeResult controls whether the result is persisted and the dialect initialised;
	 * isAnonymous marks the stored copy as anonymous, and only when storeResult is true.
	 */
	public void loginAsAnonymous(boolean isAnonymous, boolean storeResult) {
		new LoginAnonymousTask().execute(isAnonymous, storeResult);
	}

	/**
	 * Does nothing if no UserInfo is stored; the server's answer is discarded and the listener is
	 * never called.
	 */
	public void addUserToGroup(String group) {
		new AddUserToGroupTask().execute(group);
	}

	/**
	 * Sends a one-key JSON object {field: value} with the stored auth data; the outcome is not
	 * reported.
	 */
	public void addCustomField(String field, String value) {
		new AddCustomFieldTask().execute(field, value);
	}

	/**
	 * Only the failure paths inside doPost reach the listener; a successful reset produces no
	 * callback.
	 */
	public void resetPassword(String email) {
		new ResetPasswordTask().execute(email);
	}

	/**
	 * Generates a unique UUID password.
	 * @return a {@code String} with the UUID password.
	 */
	private String createUniquePassword() {
		// UUID.toString gives the 36-character hyphenated form, such as 8-4-4-4-12 hex digits.
		String password = UUID.randomUUID() + "";
		return password;
	}
	
	/**
	 * Generates a unique EMAIL.
	 * Email will always be unique - <uuid>@bh.exacttarget.com
	 * @return a {@code String} with the UUID email.
	 */
	private String createUniqueEmail() {
		return UUID.randomUUID()	+ "@bh.exacttarget.com";
	}

	/**
	 * Gets a user info. Synchronous read of the {@link SharedPreferences},
	 * through here.
	 * 
	 * If grauth is expired, will try refreshing and returning it. If refresh is
	 * not successful, will return stale data. If data is null, means user
	 * should login once again.
	 */
	protected @Nullable
	UserInfo getCachedOrRenewedToken(SharedPreferences sharedPrefs) {
		// Stored data is refreshed when the refresh time is positive and at least
		// TOKEN_EXPIRATION_DURATION_IN_DAYS days have passed, or when forced. Example: last
		// refresh 2 days ago gives 2 >= 1, so it renews. A stored refresh time of 0 or less skips
		// refreshing even when forced.
		UserInfo userInfo = UserInfo.getFromDisk(sharedPrefs);

		if (userInfo != null) {
			// If token data is available, check if token refresh time need
			// update
			if (userInfo.getRefreshTokenTime() > 0
					&& (userInfo.findDaysSinceLastRefresh() >= TOKEN_EXPIRATION_DURATION_IN_DAYS || isbForceRefreshToken())) {

				// A null result, meaning the refresh failed, keeps the stale userInfo, which is
				// still written back and returned.
				UserInfo newInfo = renewUserInfo(sharedPrefs, userInfo.getAuthData());

				if (newInfo != null) {
					userInfo = newInfo;
				}
				// Write userInfo to disk in any case
				storeUserInfoToDisk(RequestType.REFRESH_TOKEN, userInfo, sharedPrefs, true, mIsSignup);

				// Cleared after every attempt, so a forced refresh happens at most once per
				// setbForceRefreshToken(true).
				setbForceRefreshToken(false);
			}
		}

		return userInfo;
	}

	@Nullable
	protected UserInfo renewUserInfo(SharedPreferences sharedPrefs, AuthData authData) {
		// The early exit only happens when a listener is set; without one, the refresh request
		// goes out with an empty grauth cookie.
		String grAuth = authData.getGrauth();
		if (TextUtils.isEmpty(grAuth) && listener != null) {
			listener.onFailure("No token saved, can't refresh it.");
			return null;
		}
		return doGet(authData, RequestType.REFRESH_TOKEN);
	}

	/**
	 * Retrieves the user's dialect from the server with a GET request.
	 * 
	 * @param authData
	 *            Current {@link AuthData} of the user
	 * @return the dialect, or an empty string in case of failure
	 */
	@NonNull
	String doGetDialect(@NonNull AuthData authData) {
		// Any IOException or JSONException yields "", and so does a reply without "dialectStrong",
		// because optString returns "" for a missing key.
		String result = "";

		HttpsURLConnection urlConnection;
		BufferedReader reader = null;

		try {
			// Same endpoint that doPostForSettingDialect writes to; reads use GET and writes use
			// POST.
			URL url = new URL(authUrls.getUrlDapi());

			urlConnection = (HttpsURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setRequestProperty("Content-Type", "application/json");
			setUrlConnectionProperties(authData, urlConnection);
			urlConnection.connect();

			// HttpURLConnection throws IOException from getInputStream for error statuses, so a
			// 4xx or 5xx reply lands in the catch block and returns "".
			reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
			StringBuffer buffer = new StringBuffer();
			String line = "";

			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}

			// set dialect and finish
			JSONObject object = new JSONObject(buffer.toString());
			result = object.optString("dialectStrong");

		} catch (IOException | JSONException e) {
			e.printStackTrace();
			result = "";
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}

		return result;
	}

	/**
	 * Retrieves data from the server as specified by the following parameters.
	 * Will force GET request.
	 * 
	 * @param authData
	 *            Current {@link AuthData} of the user
	 * @param requestType
	 *            Type of request; only REFRESH_TOKEN is supported.
	 * @return the parsed {@link UserInfo}, or null in case of failure
	 */
	@NonNull
	UserInfo doGet(@NonNull AuthData authData, @NonNull RequestType requestType) {
		HttpsURLConnection urlConnection;
		AuthData newAuthData;
		BufferedReader reader = null;

		try {

			URL url = null;

			// Only REFRESH_TOKEN is handled; any other type throws IllegalArgumentException, which
			// is not caught here and reaches the caller.
			switch (requestType) {
			case REFRESH_TOKEN:
				url = new URL(authUrls.getUrlRefreshToken());
				break;
			default:
				throw new IllegalArgumentException("Wrong requestType sent to doGet");
			}

			urlConnection = (HttpsURLConnection) url.openConnection();

			setUrlConnectionProperties(authData, urlConnection);

			urlConnection.setRequestMethod("GET");
			urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

			urlConnection.connect();

			// Any status other than 200, including other 2xx codes, counts as a failure.
			if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				if (listener != null) {
					listener.onFailure("Unable to get token");
				}
				return null;
			}

			// Returns null without a listener callback when the reply sets no cookies.
			List<String> cookies = urlConnection.getHeaderFields().get("Set-Cookie");
			if (cookies == null) {
				return null;
			}

			// Passing the current authData lets a missing grauth or csrf cookie fall back to the
			// value already held.
			newAuthData = createAuthData(cookies, authData);

			if (newAuthData == null) {
				if (listener != null) {
					listener.onFailure("Unable to get authData");
				}
				return null;
			}

			reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
			StringBuffer buffer = new StringBuffer();
			String line;

			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}

			// The reply body is the user profile; a non-JSON body throws JSONException and is
			// reported through onFailure.
			JSONObject jsonProfile = new JSONObject(buffer.toString());

			// will fall in catch block if the parser fails
			UserInfo ui = UserInfo.fromJSON(jsonProfile, newAuthData);

			reader.close();

			return ui;
		} catch (JSONException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onFailure(e.getMessage());
			}
			return null;
		} catch (IOException e) {
			if (listener != null) {
				listener.onTimeout(e.getMessage());
			}
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}

	}

	/**
	 * The Cookie header always holds a grauth cookie. Only when a csrf token exists is a
	 * csrf-token cookie appended after a semicolon, with the same token also sent as the
	 * X-CSRF-Token header.
	 */
	private void setUrlConnectionProperties(@NonNull AuthData authData, @NonNull HttpsURLConnection urlConnection) {
		setUrlConnectionCommonHeaderProperties(urlConnection);

		String cookie = new HttpCookie("grauth", authData.getGrauth()).toString();
		if (!TextUtils.isEmpty(authData.getCsrf())) {
			urlConnection.setRequestProperty("X-CSRF-Token", authData.getCsrf());

			cookie = cookie + ";" + new HttpCookie("csrf-token", authData.getCsrf()).toString();
		}
		urlConnection.setRequestProperty("Cookie", cookie);
	}

	private void setUrlConnectionCommonHeaderProperties(@NonNull HttpsURLConnection urlConnection) {
		// The same constant bounds both connecting and each read; exceeding either throws an
		// IOException, which doPost and doGet report as onTimeout.
		urlConnection.setConnectTimeout(Constants.INTERNET_CONNECTION_TIMEOUT);
		urlConnection.setReadTimeout(Constants.INTERNET_CONNECTION_TIMEOUT);

		urlConnection.setRequestProperty("Origin", "https://mobile-android.app.example");
		urlConnection.setRequestProperty("X-Client-Type", "mobile-android");
		urlConnection.setRequestProperty("X-Client-Version", "1.2.0.12");
		// The same per-user identifier is sent as container_id in signup and login bodies.
		urlConnection.setRequestProperty("X-Container-Id", UserIdentifier.getUserID(context));
	}

	@Nullable
	private String getValuefromCookies(@NonNull String key, List<String> cookies) {
		// Parses each Set-Cookie header and returns the first non-empty value whose name equals
		// key exactly. Headers that HttpCookie.parse rejects are skipped. If the key only appears
		// with an empty value, or not at all, the result is "".
		String cookieValue = "";

		for (String cookie : cookies) {
			List<HttpCookie> parsedList;

			try {
				parsedList = HttpCookie.parse(cookie);
			} catch (IllegalArgumentException | NullPointerException e) {
				continue;
			}

			if (parsedList == null) {
				continue;
			}

			for (HttpCookie c : parsedList) {
				if (c.getName().equals(key)) {
					cookieValue = c.getValue();
					if (!TextUtils.isEmpty(cookieValue)) {
						return cookieValue;
					}
				}
			}
		}
		return cookieValue;
	}
	
	/**
	 * Body is {"group": group}; a malformed URL or JSON error is logged and gives false.
	 */
	private boolean doPostForAddingUserToGroup(String group, AuthData authData) {
		URL url;
		try {
			url = new URL(authUrls.getUrlAddUserToGroup());
			JSONObject jsonData = new JSONObject();
			jsonData.put("group", group);
			
			return doPostForCustomFields(url, jsonData.toString(), authData);
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		
		return false;
	}

	/**
	 * Body is a single-key object, such as {"plan": "pro"} for field "plan"; errors give false.
	 */
	private boolean doPostForAddingCustomField(String field, String fieldValue, AuthData authData) {
		URL url;
		try {
			url = new URL(authUrls.getUrlAddUserCustomData());
			JSONObject jsonData = new JSONObject();
			jsonData.put(field, fieldValue);
			
			return doPostForCustomFields(url, jsonData.toString(), authData);
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * Returns true only when the reply parses as JSON and its "ok" field is true. Any exception, a
	 * missing "ok", or a status above 400 gives false. A 400 passes the status check, but
	 * getInputStream then throws, so it also ends as false.
	 */
	private boolean doPostForCustomFields(@NonNull URL url, String jsondata, @NonNull AuthData authData) {
		BufferedReader reader = null;
		try {
			HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
			setUrlConnectionProperties(authData, urlConnection);
			
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Content-Type", "application/json");
			urlConnection.setDoOutput(true);
			
			DataOutputStream os = new DataOutputStream(urlConnection.getOutputStream());
			os.write(jsondata.getBytes("UTF-8"));
			os.flush();
			os.close();
			
			if (urlConnection.getResponseCode() > 400) {
				return false;
			}
			
			reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
			StringBuffer buffer = new StringBuffer();
			String line = "";

			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}

			JSONObject jsonProfile = new JSONObject(buffer.toString());

			reader.close();
			
			if (jsonProfile.has("ok")) {
				return jsonProfile.getBoolean("ok");
			}
			
			
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		
		return false;
	}
	
	/**
	 * getResponseCode at the end forces the request to be sent and waits for the reply; the status
	 * and body are ignored. writeBytes keeps only the low byte of each char, so the body is only
	 * intact for single-byte characters.
	 */
	private void doPostForSettingDialect(AuthData authData, String dialect) {
		try {
			URL url = new URL(authUrls.getUrlDapi());

			HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Content-Type", "application/json"); 
			setUrlConnectionProperties(authData, urlConnection);
			
			urlConnection.setDoOutput(true);
			
			// dialect field is all we need 
			JSONObject jsondata = new JSONObject();
			jsondata.put("dialectStrong", dialect);

			DataOutputStream os = new DataOutputStream(urlConnection.getOutputStream());
			os.writeBytes(jsondata.toString());
			os.flush();
			os.close();
			urlConnection.getResponseCode();
			
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Retrieves data from the server as specified by the following parameters.
	 * Will force a POST request.
	 * 
	 * @param email
	 *            User's email address
	 * @param password
	 *            User's password (if needed; else pass null)
	 * @param name
	 *            User's name; can be null in case of not provided
	 * @param oauthToken
	 *            OAuth token received upon registration through their OAuth
	 *            providers
	 * @param authData
	 *            Current {@link AuthData} of the user
	 * @param requestType
	 *            Type of request.
	 * @return non-null {@link UserInfo} in case of success, null in case of
	 *         failure
	 */
	UserInfo doPost(@NonNull String email, @Nullable String password,
			@Nullable String name, @Nullable String oauthToken,
			@Nullable AuthData authData, @NonNull RequestType requestType) {
		// Only used in the error log message, to show whether auth data was sent.
		String authDataNotNull = "false";
		if (authData != null) {
			authDataNotNull = "true";
		}

		HttpsURLConnection urlConnection;
		AuthData newAuthData = null;
		BufferedReader reader = null;

		try {
			URL url = null;
			String postData = "";

			switch (requestType) {
			case FB_SIGNUP:
				url = new URL(authUrls.getUrlSocialSignup());
				// email may be null here; the Facebook body builder then leaves it out.
				postData = getFacebookSignupBody(email, oauthToken, getDisableMarketingEmailValue(), UserIdentifier.getUserID(context));
				break;
			case GOOGLE_SIGNUP:
				url = new URL(authUrls.getUrlSocialSignup());
				postData = getGoogleSignupBody(oauthToken, getDisableMarketingEmailValue(), UserIdentifier.getUserID(context));
				break;
			case SIGNUP:
				url = new URL(authUrls.getUrlSignup());
				postData = getSignupBody(email, password, name, getDisableMarketingEmailValue(), UserIdentifier.getUserID(context));
				break;
			case LOGIN:
				url = new URL(authUrls.getUrlLogin());
				postData = getLoginBody(email, password, getDisableMarketingEmailValue(), UserIdentifier.getUserID(context));
				break;
			case RESET_PASSWORD:
				url = new URL(authUrls.getUrlResetPassword());
				postData = String.format(STRING_RESET_PASSWORD,
						email != null ? URLEncoder.encode(email, "UTF-8") : null);
				break;
			case LOGIN_ANONYMOUS:
				// Anonymous login sends an empty body and, from doLoginAnonymous, no auth cookies.
				url = new URL(authUrls.getUrlLoginAnonymous());
				postData = "";
				break;
			default:
				// REFRESH_TOKEN, ADD_USER_TO_GROUP and SET_DIALECT reach this branch; the
				// exception is not caught in this method.
				throw new IllegalArgumentException("Wrong requestType sent to doPost");
			}

			// The body builders return "" when a required field is empty, so these four types fail
			// with REQUIRED_FIELDS before any connection is opened.
			if (requestType == RequestType.SIGNUP 
					|| requestType == RequestType.FB_SIGNUP
					|| requestType == RequestType.GOOGLE_SIGNUP
					|| requestType == RequestType.LOGIN
					) {
				if (postData.isEmpty()) {
					if (listener != null) {
						listener.onFailure("REQUIRED_FIELDS");
					}
					return null;
				}
			} 


			urlConnection = (HttpsURLConnection) url.openConnection();
			// JSON for the four login and signup types; reset password and anonymous login are
			// form-encoded.
			if (requestType == RequestType.SIGNUP 
					|| requestType == RequestType.LOGIN 
					|| requestType == RequestType.FB_SIGNUP
					|| requestType == RequestType.GOOGLE_SIGNUP)
				urlConnection.setRequestProperty("Content-Type", "application/json");
			else {
				urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			}

			// With auth data, the session cookies and CSRF header go with the request; without it,
			// only the client identification headers are set.
			if (authData != null) {
				setUrlConnectionProperties(authData, urlConnection);
			} else {
				// without authData only the common headers are set
				setUrlConnectionCommonHeaderProperties(urlConnection);
			}

			urlConnection.setRequestMethod("POST");
			urlConnection.setDoOutput(true);

			DataOutputStream os = new DataOutputStream(
					urlConnection.getOutputStream());
			os.write(postData.getBytes("UTF-8"));
			os.flush();
			os.close();

			InputStream stream = null;
			// Error replies are read from the error stream so that the server's JSON "error"
			// message can reach the listener.
			if (urlConnection.getResponseCode() >= 400) {
				stream = urlConnection.getErrorStream();
			} else {
				stream = urlConnection.getInputStream();
			}

			// getErrorStream returns null when the error reply has no body; the listener then gets
			// only the status, such as "HTTP 502".
			if (stream == null) {
				if (listener != null) {
					listener.onFailure("HTTP " + urlConnection.getResponseCode());
				}
				return null;
			}

			reader = new BufferedReader(new InputStreamReader(stream));
			StringBuffer buffer = new StringBuffer();
			String line = "";

			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}

			JSONObject jsonProfile = new JSONObject(buffer.toString());

			reader.close();

			// An "error" key fails the request even with a 2xx status, and the failure is also
			// sent to the auth log.
			if (jsonProfile.has("error")) {
				String errorMessage = jsonProfile.getString("error");

				if (listener != null) {
					listener.onFailure(errorMessage);
				}

				// SET LOG MESSAGE
				String logMsg = "Message: post error, type: " + requestType
						+ ", authDataPresent: " + authDataNotNull
						+ ", result: " + errorMessage;
				FELoggerService.sendAuthLog(context, "ERROR", logMsg);

				return null;
			}

			// Even a successful profile reply is rejected if it sets no cookies, because the new
			// tokens come only from Set-Cookie.
			List<String> cookies = urlConnection.getHeaderFields().get(
					"Set-Cookie");
			
			if (cookies == null) {
				if (listener != null) {
					listener.onFailure("Unable to get token");
				}
				return null;
			}

			// extract grauth and csrf-token
			newAuthData = createAuthData(cookies, null);

			if (newAuthData == null) {
				if (listener != null) {
					listener.onFailure("Unable to get authData");
				}
				
				return null;
			}

			UserInfo ui = null;

			// Login and signup replies use the new profile format and report via "action" whether
			// an account was created; for example "signup" in any case makes mIsSignup true, and a
			// missing field makes it false.
			if (requestType == RequestType.LOGIN
					|| requestType == RequestType.SIGNUP
					|| requestType == RequestType.FB_SIGNUP
					|| requestType == RequestType.GOOGLE_SIGNUP) {

				ui = UserInfo.fromNewJSON(jsonProfile, newAuthData);

				mIsSignup = jsonProfile.optString("action").equalsIgnoreCase("SIGNUP");
			} else {
				ui = UserInfo.fromJSON(jsonProfile, newAuthData);
			}

			return ui;
		} catch (JSONException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onFailure(e.getMessage());
			}
			return null;
		} catch (IOException e) {
			if (listener != null) {
				listener.onTimeout(e.getMessage());
			}
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Example: cookies carry only grauth g2 and the old data holds csrf c1, giving AuthData(g2,
	 * c1, ""). Returns null when no grauth comes from the cookies or the old data.
	 */
	private AuthData createAuthData(@NonNull List<String> cookies,
			AuthData oldAuthData) {
		AuthData newAuthData;
		String grAuth = getValuefromCookies("grauth", cookies);
		String csrf = getValuefromCookies("csrf-token", cookies);
		if (oldAuthData != null) {
			if (TextUtils.isEmpty(grAuth)) {
				grAuth = oldAuthData.getGrauth();
			}

			if (TextUtils.isEmpty(csrf)) {
				csrf = oldAuthData.getCsrf();
			}
		}

		if (!TextUtils.isEmpty(grAuth)) {
			newAuthData = new AuthData(grAuth, csrf, "");
		} else {
			newAuthData = null;
		}

		return newAuthData;
	}
	/**
	 * Returns "" when email, password or name is empty, which doPost turns into REQUIRED_FIELDS;
	 * null arguments are not checked.
	 */
	public static String getSignupBody(String email,
			String password,
			String name,
			boolean disableMarketingEmails,
			String containerId) throws JSONException {

		if (email.isEmpty()
				|| password.isEmpty()
				|| name.isEmpty()) {
			return "";
		}

		JSONObject _userbody = new JSONObject();
		_userbody.put("email", email);
		_userbody.put("password", password);
		_userbody.put("name", name);

		// Signup sends custom_fields with the marketing-email flag.
		return generateSignUpCommonFieldsJson(STRING_REGISTER, _userbody, disableMarketingEmails, containerId, true);
	}

	/**
	 * Only the access token is required; an empty token returns "".
	 */
	public static String getFacebookSignupBody(String email, String access_token, boolean disableMarketingEmails, String containerId) throws JSONException {

		if (access_token.isEmpty()) {
			return "";
		}

		final JSONObject _userbody = new JSONObject();
		if (email != null && !email.isEmpty()) {
			_userbody.put("email", email);
		}
		_userbody.put("access_token", access_token);

		return generateSignUpCommonFieldsJson(STRING_FB_REGISTER, _userbody, disableMarketingEmails, containerId, true);
	}

	public static String getGoogleSignupBody(String access_token, boolean disableMarketingEmails, String containerId) throws JSONException {

		if (access_token.isEmpty()) {
			return "";
		}

		final JSONObject _userbody = new JSONObject();
		_userbody.put("access_token", access_token);
		
		return generateSignUpCommonFieldsJson(STRING_GOOGLE_REGISTER, _userbody, disableMarketingEmails, containerId, true);
	}

	/**
	 * Has no emptiness check, and generateSignUpCommonFieldsJson only returns "" for an empty
	 * provider, so a LOGIN body is never empty and never hits REQUIRED_FIELDS.
	 */
	public static String getLoginBody(String email, String password, boolean disableMarketingEmails,
			String containerId) throws JSONException {

		final JSONObject _userbody = new JSONObject();
		_userbody.put("email", email);
		_userbody.put("password", password);

		// custom fields are not sent for login
		return generateSignUpCommonFieldsJson(STRING_LOGIN, _userbody, disableMarketingEmails, containerId, false);
	}

	/**
	 * Wraps the user body under the provider key and adds the groups, app, app_version and
	 * container_id fields. Example for signup:
	 * {"email_signup":{...},"groups":["mobile-app","mobile-android"],"custom_fields":{"disableMarketingEmails":"true"},"app":"mobile-android",...}.
	 * The flag is sent as the string "true" or "false". An empty JSONObject still serializes to
	 * {}, so only an empty provider gives "".
	 */
	public static String generateSignUpCommonFieldsJson(
			String provider,
			JSONObject jsonUserBody,
			boolean disableMarketingEmails,
			String containerId,
			boolean sendingCustomFields
	) throws JSONException {

		if (provider.isEmpty() || jsonUserBody.toString().isEmpty()) {
			return "";
		}

		final JSONObject jsonObjectOuter = new JSONObject();
		jsonObjectOuter.put(provider, jsonUserBody);

		JSONArray _groups = new JSONArray();
		_groups.put("mobile-app");
		_groups.put("mobile-android");

		jsonObjectOuter.put("groups", _groups);

		if (sendingCustomFields) {
			JSONObject _customFields = new JSONObject();
			_customFields.put("disableMarketingEmails", String.valueOf(disableMarketingEmails));

			jsonObjectOuter.put("custom_fields", _customFields);
		}

		jsonObjectOuter.put("app", "mobile-android");
		jsonObjectOuter.put("app_version", "1.2.0.12");
		jsonObjectOuter.put("container_id", containerId);

		return jsonObjectOuter.toString();
	}

	private static final String STRING_LOGIN_BODY = "email=%1s&password=%2s";
	private static final String STRING_REGISTER_BODY = "email=%1s&name=%2s&password=%3s";
	/**
	 * Used for the form-encoded password reset body.
	 */
	private static final String STRING_RESET_PASSWORD = "email=%1s";

	/**
	 * Outside GDPR countries this is always false. In a GDPR country it is false only when the
	 * SignUpCheckBox preference is true; unchecked or unset gives true. logout resets the
	 * checkbox, so a GDPR user defaults to true afterwards.
	 */
	protected boolean getDisableMarketingEmailValue() {
		boolean disableMarketingEmails = false;

		if (DetectGDPRCountryUtils.getInstance().isGDPRCountry()) {
			if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("SignUpCheckBox", false)) // checkbox is checked
				disableMarketingEmails = false;
			else // checkbox in unchecked or is in default state (in default we need it to mean as false for GDPR countries)
				disableMarketingEmails = true;
		}
		
		return disableMarketingEmails;
	}

	/**
	 * These names become the top-level JSON key holding the user body, which tells the server
	 * which sign-in method is used.
	 */
	private static final String STRING_LOGIN = "email_login";
	private static final String STRING_REGISTER = "email_signup";
	private static final String STRING_GOOGLE_REGISTER = "google_signup";
	private static final String STRING_FB_REGISTER = "facebook_signup";

	@Nullable
	public UserInfo getUserInfoSynced() {
		return userInfo;
	}

	/**
	 * Fetches the user info asynchronously; the listener is called on success/failure.
	 */
	public void getUserInfo() {
		// Uses the cached data, refreshed if due; when nothing is stored, it falls back to a new
		// anonymous login.
		new GetUserInfoTask().execute();
	}

	/**
	 * @return Authdata of disk if present, otherwise will perform a sync request to get fresh anonymous token.
	 * MUST be called from a worker thread
	 */
	@Nullable
	protected AuthData getExistingOrAnonymousAuthData() {
		// Does a blocking network call when nothing is stored. An anonymous result fetched here is
		// only returned, not saved to disk.
		UserInfo userInfo = UserInfo.getFromDisk(sharedPreferences);
		if (userInfo == null) {
			userInfo = doLoginAnonymous();
			if (userInfo == null) {
				// We've got an error:
				Log.e(TAG, "Could not get anonymous user");
				return null;
			}
		}
		return userInfo.getAuthData();
	}

	/**
	 * Will only do the login, won't check for anonymous token and so on.
	 * Has to be executed in an async fashion.
	 */
	protected UserInfo doLogin(String email, String password, AuthData anonymousAuthData) {
		// Synchronous call that returns data from network:
		return doPost(email, password, null, null, anonymousAuthData, RequestType.LOGIN);
	}

	/**
	 * Only userInfo and writeAsYes are used; the request type and signup flag have no effect here.
	 */
	protected void storeUserInfoToDisk(RequestType requestType,
			UserInfo userInfo, SharedPreferences sharedPreferences,
			boolean writeAsYes, boolean isSignup) {
		userInfo.writeToDisk(sharedPreferences.edit(), writeAsYes);
	}
	
	@Nullable
	protected UserInfo doLoginAnonymous() {
		// Email is not used for LOGIN_ANONYMOUS, and null auth data means only the common headers
		// are sent.
		UserInfo userInfo = doPost("", "", null, null, null,
				RequestType.LOGIN_ANONYMOUS);

		if (userInfo == null) {
			Log.e(TAG, "null anonymous data");
		}

		return userInfo;
	}

	protected UserInfo doSignup(String email, String password, String name,
			AuthData authdata) {
		return doPost(email, password, name, null, authdata,
				RequestType.SIGNUP);
	}
	
	/**
	 * Uses FB_SIGNUP with a null email, so login and signup by Facebook share one endpoint and
	 * differ only by whether an email is sent.
	 */
	protected UserInfo doFBLogin(String oauthtoken, AuthData authdata) {
		return doPost(null, null, null, oauthtoken, authdata,
				RequestType.FB_SIGNUP);
	}

	protected UserInfo doGoogleSignup(String oauthtoken, AuthData authdata) {
		return doPost(null, null, null, oauthtoken, authdata,
				RequestType.GOOGLE_SIGNUP);
	}
	
	protected UserInfo doFBSignup(String email, String oauthtoken, AuthData authdata){
		return doPost(email, null, null, oauthtoken, authdata,
				RequestType.FB_SIGNUP);
	}

	/**
	 * Requires both csrf and grauth to be non-empty. createAuthData can yield an empty csrf, and
	 * such data fails this check.
	 */
	protected boolean userInfoHasAuthData(@NonNull UserInfo userInfo) {
		if (userInfo == null || userInfo.getAuthData() == null
				|| TextUtils.isEmpty(userInfo.getAuthData().getCsrf())
				|| TextUtils.isEmpty(userInfo.getAuthData().getGrauth())) {
			return false;
		}
		return true;
	}

	/**
	 * Skips users without full auth data and users whose cached dialect is already set. Otherwise
	 * it tries the server's dialect, then the locale map, then "american", and stores the result
	 * through doSetDialect. It does network I/O, so it is only called from background tasks.
	 */
	private void setDialectIfEmpty() {
		Locale locale;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			locale = context.getResources().getConfiguration().getLocales()
					.get(0);
		} else {
			locale = context.getResources().getConfiguration().locale;
		}

		if (userInfo == null || !userInfoHasAuthData(userInfo)) {
			return;
		}

		if (TextUtils.isEmpty(userInfo.getDialect())) {
			String dialect = doGetDialect(userInfo.getAuthData());

			if (TextUtils.isEmpty(dialect)) {
				// user has empty dialect from server
				if (Dialects.LOCALE_TO_DIALECT_MAP.get(locale) != null) {
					dialect = Dialects.LOCALE_TO_DIALECT_MAP.get(locale);
				} else {
					dialect = "american";

				}
			}
			doSetDialect(dialect);
		}
	}

	/**
	 * Works on the UserInfo read from disk, not on the field, so the result of a login must be
	 * stored before this runs. Anonymous users get the dialect only locally; others also get a
	 * blocking POST, so callers should be on a worker thread.
	 */
	public void doSetDialect(String dialect) {
		UserInfo userInfo = UserInfo.getFromDisk(sharedPreferences);
		if (userInfo == null) {
			return;
		}
		userInfo = new UserInfo(userInfo, dialect);
		// save to disk synchronously
		storeUserInfoToDisk(RequestType.SET_DIALECT, userInfo,
				sharedPreferences, false, false);

		saveDialectToPreferences(sharedPreferences, dialect);
		
		if (InputLogicImpl.isInitialized()) {
			try {
				// valueOf needs the enum constant name, so "american" becomes AMERICAN. An unknown
				// name throws, and the exception is swallowed, so the engine keeps its previous
				// dialect while the preferences hold the new one.
				InputLogicImpl.updateDialect(Dialect.valueOf(dialect
						.toUpperCase(Locale.US)));
			} catch (IllegalArgumentException e) {
			}
		}
		
		// Anonymous users keep the dialect only on the device.
		if (userInfo == null || userInfo.isAnonymous()) {
			return;
		}
		doPostForSettingDialect(userInfo.getAuthData(), dialect);

	}

	private void saveDialectToPreferences(SharedPreferences sharedPreferences, String dialect) {
		// commit writes synchronously, so the keyboard settings see the new dialect as soon as
		// this returns.
		SharedPreferences appPreferences = context.getSharedPreferences("com.wellaro.android.keyboard_preferences", Context.MODE_PRIVATE);
		appPreferences.edit().putString("pref_dialects", dialect).commit();
	}

	/**
	 * Holds MUTEX_LOGIN for the whole request, so it cannot overlap the other locked login tasks;
	 * doPost reports failures and only success is handled here.
	 */
	private class FBSignupTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			synchronized (MUTEX_LOGIN) {
				String email = params[0];
				String token = params[1];

				userInfo = doFBSignup(email,token,
						getExistingOrAnonymousAuthData());

				if (userInfo != null) {
					storeUserInfoToDisk(RequestType.FB_SIGNUP, userInfo, sharedPreferences, true, mIsSignup);
					if (listener != null) {
						listener.onSuccess(userInfo, mIsSignup);
					}
				}
			}
			return null;
		}
	}
	
	private class GoogleSignUpTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			synchronized (MUTEX_LOGIN) {
				String token = params[0];

				userInfo = doGoogleSignup(token, getExistingOrAnonymousAuthData());

				if (userInfo != null) {
					storeUserInfoToDisk(RequestType.GOOGLE_SIGNUP, userInfo, sharedPreferences, true, mIsSignup);
					if (listener != null) {
						listener.onSuccess(userInfo, mIsSignup);
					}
				}
			}
			return null;
		}
	}
	
	/**
	 * Runs without MUTEX_LOGIN; otherwise it follows the same flow as FBSignupTask, without an
	 * email.
	 */
	private class FBLoginTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			String token = params[0];

			userInfo = doFBLogin(token, getExistingOrAnonymousAuthData());

			if (userInfo != null) {
				storeUserInfoToDisk(RequestType.FB_SIGNUP, userInfo, sharedPreferences, true, mIsSignup);
				if (listener != null) {
					listener.onSuccess(userInfo, mIsSignup);
				}
			}
			return null;
		}
	}
	
	private class SignupTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			synchronized (MUTEX_LOGIN) {
				String name = params[0];
				String email = params[1];
				String password = params[2];

				userInfo = doSignup(email, password, name,
						getExistingOrAnonymousAuthData());

				if (userInfo != null) {
					storeUserInfoToDisk(RequestType.SIGNUP, userInfo, sharedPreferences, true, mIsSignup);
					if (listener != null) {
						listener.onSuccess(userInfo, mIsSignup);
					}
				}
			}
			return null;
		}
	}

	/**
	 * Static, so tasks from all Authorization instances share this one lock.
	 */
	private static final Object MUTEX_LOGIN = new Object();

	private class LoginAnonymousTask extends AsyncTask<Boolean, Void, Void> {

		@Override
		protected Void doInBackground(Boolean... params) {
			synchronized (MUTEX_LOGIN) {
				final boolean isAnonymous = params[0];
				final boolean storeResult = params[1];

				userInfo = doLoginAnonymous();
				
				if (userInfo == null) {
					Log.e(TAG, "Could not get anonymous data");
					if (listener != null) {
						listener.onFailure("No user info available");
					}
					
				} else {
					// Always store this info if asked
					if (storeResult) {
						if (isAnonymous) {
							// Replaces the result with a copy flagged as anonymous; when
							// isAnonymous is false, the server's data is stored unchanged.
							userInfo = new UserInfo(userInfo, isAnonymous);
						}
						
						storeUserInfoToDisk(RequestType.LOGIN_ANONYMOUS, userInfo,
								sharedPreferences, true, mIsSignup);

						// Must follow the store, because doSetDialect reads the UserInfo back from
						// disk.
						setDialectIfEmpty();
					}

					// Also, notify listener if there is one
					if (listener != null) {
						// Called even when storeResult is false, in which case nothing was
						// persisted.
						listener.onSuccess(userInfo, mIsSignup);
					} else {
						Log.w(TAG, "Null listener");
					}
				}
			}
			return null;
		}

	}

	private class LoginTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			synchronized (MUTEX_LOGIN) {
				String email = params[0];
				String password = params[1];

				userInfo = doLogin(email, password,
						getExistingOrAnonymousAuthData());

				if (userInfo != null) {
					storeUserInfoToDisk(RequestType.LOGIN, userInfo, sharedPreferences, true, mIsSignup);
					if (listener != null) {
						listener.onSuccess(userInfo, mIsSignup);
					}
				}
			}
			return null;
		}
	}

	/**
	 * Not locked. With nothing stored, it starts a LoginAnonymousTask, which notifies the listener
	 * itself, so this task sends no callback on that path.
	 */
	private class GetUserInfoTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			userInfo = getCachedOrRenewedToken(sharedPreferences);

			if (userInfo == null) {
				// isAnonymous is false, so the server's reply is stored without the anonymous
				// flag.
				loginAsAnonymous(false, true);
			} else {
				setDialectIfEmpty();

				if (listener != null) {
					listener.onSuccess(userInfo, mIsSignup);
				}
			}
			return null;
		}

	}

	/**
	 * Silently does nothing when no user is stored, and ignores the POST result.
	 */
	private class AddUserToGroupTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {

			String group = params[0];
			UserInfo userInfo = UserInfo.getFromDisk(sharedPreferences);
			
			if (userInfo != null) {
				AuthData authData = userInfo.getAuthData();
				doPostForAddingUserToGroup(group, authData);
			}
			
			return null;
		}

	}

	/**
	 * Silently does nothing when no user is stored, and ignores the POST result.
	 */
	private class AddCustomFieldTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {

			String field = params[0];
			String value = params[1];

			UserInfo userInfo = UserInfo.getFromDisk(sharedPreferences);
			
			if (userInfo != null) {
				AuthData authData = userInfo.getAuthData();
				doPostForAddingCustomField(field, value, authData);
			}
			
			return null;
		}

	}

	/**
	 * May first run an anonymous login to get auth data; success is not reported to the listener.
	 */
	private class ResetPasswordTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {

			String email = params[0];
			doPost(email, null, null, null, getExistingOrAnonymousAuthData(),
					RequestType.RESET_PASSWORD);

			return null;
		}
	}

	/**
	 * Use for specifying with which request type we're interacting
	 */
	enum RequestType {
		/**
		 * doPost accepts only the six types in its switch, and doGet only REFRESH_TOKEN;
		 * SET_DIALECT serves only as a label for storeUserInfoToDisk.
		 */
		SIGNUP, FB_SIGNUP, GOOGLE_SIGNUP, LOGIN, REFRESH_TOKEN, RESET_PASSWORD,
		LOGIN_ANONYMOUS, ADD_USER_TO_GROUP, SET_DIALECT
	}

	/**
	 * Checks if particular user is already logged in. This function will return
	 * false when user is anonymous
	 * 
	 * @return true if user is logged in
	 */
	public boolean isLoggedIn() {

		// Anonymous stored data counts as not logged in.
		UserInfo ui = UserInfo.getFromDisk(sharedPreferences);

		if (ui == null || ui.isAnonymous())
			return false;
		else
			return true;
	}

	/**
	 * Checks if there was info, either with auth token, or with anonymous data
	 */
	public boolean isLoggedInOrAnonymous() {
		UserInfo ui = UserInfo.getFromDisk(sharedPreferences);
		if (ui == null)
			return false;
		else
			return true;
	}

	/**
	 * No stored UserInfo also counts as a logout, so this returns true.
	 */
	public boolean wasLastOperationLogout() {
		UserInfo ui = UserInfo.getFromDisk(sharedPreferences);
		if (ui != null)
			return ui.wasLasOperationLogout();
		else
			return true;
	}

	public String getName() {
		// Precondition: a UserInfo must be stored, as isLoggedInOrAnonymous reports; otherwise the
		// null from getFromDisk makes this throw NullPointerException.
		return UserInfo.getFromDisk(sharedPreferences).getName();
	}

	public String getEmail() {
		// Same precondition as getName: a stored UserInfo is required.
		return UserInfo.getFromDisk(sharedPreferences).getEmail();
	}

	/**
	 * Removes a user from the preferences associated with the service
	 */
	public void logout() {
		// REMOVE SHARED PREFERENCES DATA
		sharedPreferences.edit().clear().commit();
		// REMOVE PRIVACY SETTINGS DATA
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("SignUpCheckBox", false).commit();
		
		// SET LOG MESSAGE
		String logMsg = "Message: Logout";
		// Before this, the auth file was cleared, so isLoggedInOrAnonymous now returns false and
		// the next getUserInfo logs in anonymously; the dialect in the keyboard preferences is
		// kept.
		FELoggerService.sendAuthLog(context, "INFO", logMsg);
	}
}
