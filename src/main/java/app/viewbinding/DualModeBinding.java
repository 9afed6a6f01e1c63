/*
 * Holds several unrelated jobs behind one class, chosen by kind and by the constructor used. They
 * are an image-frame view binding, a session check and a component toggle behind get(), the
 * handler for a finished upload, Reed-Solomon check-word computation with cached generator
 * polynomials, and a synchronized deserializer lookup. The two Object fields are cast to whatever
 * each job needs, so a method works only on an instance built by the matching constructor.
 * onUploadComplete and correctErrors never look at kind.
 */
package app.viewbinding;

import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import app.utils.AppUtils;
import app.utils.ContextProvider;
import app.utils.Listener;
import app.utils.Result;
import app.utils.SessionEntry;
import app.utils.SessionStore;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.wellaro.sdk.R;

import common.Preconditions;

import components.ComponentUtils;

import ecc.galois.GaloisField;
import ecc.galois.GaloisPoly;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import keys.MapKey;

import performance.logging.CollectionUtils;

import mapping.Deserializer;
import mapping.TypeKey;

import providers.Provider;

import upload.Clock;
import upload.Database;
import upload.SessionState2;
import upload.TimestampField;
import upload.UploadHandler;
import upload.UploadJob;

import views.ViewFinder;

/* The meaning of first and second depends on kind, which is set by the constructor used. */
public final class DualModeBinding implements UploadHandler, Listener, Provider {
    /**
     * Selects the branch taken by get(); the constructors set 0, 1, 2, 5 or 7, and the general
     * constructor can set any value, such as 3.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Stores the kind and both values unchecked; callers must pass objects that match the casts of
     * the methods they will use.
     */
    public DualModeBinding(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Requires a SimpleDraweeView with id image under the given view; the result has kind 0, the
     * root FrameLayout in first and the image view in second.
     */
    public static DualModeBinding bind(View view) {
        int i = R.id.image;
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewFinder.findOptionalView(view, R.id.image);
        if (simpleDraweeView != null) {
            return new DualModeBinding(0, (FrameLayout) view, simpleDraweeView);
        }
        // A missing image view fails at once with the resource's full name in the message rather
        // than returning a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // app.utils.Listener, providers.Provider
    public final Object get() {
        // Only kind 3 has its own branch; every other kind, including 0 and 1, takes the default
        // branch and needs a Provider and a ContextProvider.
        switch (this.kind) {
            case 3: {
                SessionStore sessionStore = (SessionStore) this.first;
                Bundle bundle = (Bundle) this.second;
                // getInt returns 0 when session_id is absent, and 0 is handled like an unknown
                // session.
                int id = bundle.getInt("session_id");
                if (id != 0 && sessionStore.sessions.containsKey(Integer.valueOf(id))) {
                    SessionEntry sessionData = (SessionEntry) sessionStore.sessions.get(Integer.valueOf(id));
                    // A stored status of 6 gives FALSE no matter what the bundle says.
                    if (sessionData.state.status == 6) {
                        return Boolean.FALSE;
                    }
                    // Otherwise the answer negates isInvalidPair on the stored status and the
                    // bundle's status, read under a key built from "status" and the bundle's
                    // session key.
                    return Boolean.valueOf(!AppUtils.isInvalidPair(sessionData.state.status, bundle.getInt(CollectionUtils.buildKey("status", SessionStore.getSessionKey(bundle)))));
                }
                // An absent or unknown session id yields TRUE.
                return Boolean.TRUE;
            }
            default: {
                // The first provider supplies the result, and the second supplies the context used
                // to reach the package manager.
                Object value = ((Provider) this.first).get();
                Context context = ((ContextProvider) this.second).get();
                Result result = (Result) value;
                // Sets the enabled state of two Play Core components in this package, the
                // extraction service and the dialog wrapper activity, passing the values 4 and 1
                // as given.
                ComponentUtils.setComponentEnabled(context.getPackageManager(), new ComponentName(context.getPackageName(), "com.google.android.play.core.assetpacks.AssetPackExtractionService"), 4);
                int i = PlayCoreDialogWrapperActivity.C;
                ComponentUtils.setComponentEnabled(context.getPackageManager(), new ComponentName(context.getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), 1);
                // Both component changes are already made when validate runs, so a failure there
                // does not undo them.
                ComponentUtils.validate(result);
                return result;
            }
        }
    }

    /**
     * Handles the end of one upload attempt for the UploadJob held in second. The ids of the rows
     * sent in this attempt are taken and cleared first. A 200 or 204 with no error deletes those
     * rows, records success and may start the next upload at once; any other outcome hands the
     * rows back as pending and stamps retry times. The finally block clears the uploading flag and
     * calls finishUpload on every path, including early returns and thrown exceptions.
     */
    @Override // upload.UploadHandler
    public final void onUploadComplete(String uploadUrl, int statusCode, Throwable error, byte[] contents, Map headers) {
        UploadJob uploadJob = (UploadJob) this.second;
        // The job's lock must already be held and the job must be running; both are checked before
        // any state changes.
        uploadJob.getChecker().assertLocked();
        uploadJob.checkRunning();
        try {
            if (contents == null) {
                // A null body becomes an empty array, so the size logged below is 0 rather than a
                // failure.
                contents = new byte[0];
            }
            ArrayList<Long> ids = uploadJob.pendingIds;
            // The pending list must exist; it is cleared at once, so a second completion fails
            // this check instead of reusing the same ids.
            Preconditions.checkNotNull(ids);
            uploadJob.pendingIds = null;
            // Success needs both a 200 or 204 and no error: 200 with an error, or 500 with none,
            // falls through to the retry path below.
            if (statusCode == 200 || statusCode == 204) {
                if (error == null) {
                    try {
                        TimestampField field = uploadJob.config.lastSuccess;
                        ((Clock) uploadJob.getClock()).getClass();
                        // The stored time comes from System.currentTimeMillis(); the clock object
                        // above is only dereferenced.
                        field.set(System.currentTimeMillis());
                        // A success resets the retry delay to 0 before the next run is scheduled.
                        uploadJob.config.retryDelay.set(0L);
                        uploadJob.scheduleNext();
                        uploadJob.getLogger().verbose.log(statusCode, contents.length, "Successful upload. Got network response. code, size");
                        Database database = uploadJob.database;
                        UploadJob.checkInitialized(database);
                        // All deletions share one transaction, which is marked successful only
                        // after the loop finishes without an escaping exception.
                        database.beginTransaction();
                        try {
                            for (Long pendingId : ids) {
                                try {
                                    Database database2 = uploadJob.database;
                                    UploadJob.checkInitialized(database2);
                                    long rowId = pendingId;
                                    database2.assertOpen();
                                    database2.assertWritable();
                                    SQLiteDatabase db = database2.getWritableDatabase();
                                    String[] split = {String.valueOf(rowId)};
                                    try {
                                        // Each row must be deleted exactly once; deleting zero
                                        // rows, for an id already gone, is turned into an
                                        // SQLiteException, logged and rethrown.
                                        if (db.delete("queue", "rowid=?", split) != 1) {
                                            throw new SQLiteException("Deleted fewer rows from queue than expected");
                                        }
                                    } catch (SQLiteException e) {
                                        database2.app.getLogger().error.log(e, "Failed to delete a bundle in a queue table");
                                        throw e;
                                    }
                                } catch (SQLiteException e2) {
                                    ArrayList<Long> arrayList = uploadJob.failedIds;
                                    // A failing id is tolerated only if it appears in failedIds;
                                    // any other failure leaves the loop, skips
                                    // setTransactionSuccessful and lands in the catch below.
                                    if (arrayList == null || !arrayList.contains(pendingId)) {
                                        throw e2;
                                    }
                                }
                            }
                            Database database3 = uploadJob.database;
                            UploadJob.checkInitialized(database3);
                            // Reached only when every id was deleted or tolerated.
                            database3.setTransactionSuccessful();
                        } finally {
                            Database database4 = uploadJob.database;
                            UploadJob.checkInitialized(database4);
                            // endTransaction runs even after a failed delete, so the transaction
                            // is never left open.
                            database4.endTransaction();
                        }
                        // Tolerated ids are no longer needed once the batch has gone through.
                        uploadJob.failedIds = null;
                        SessionState2 sessionState2 = uploadJob.session;
                        UploadJob.checkInitialized(sessionState2);
                        // With an active session and an available network the next upload starts
                        // right away; otherwise nextAttemptTime becomes -1 and scheduleNext is
                        // called again.
                        if (sessionState2.isActive() && uploadJob.isNetworkAvailable()) {
                            uploadJob.startUpload();
                        } else {
                            uploadJob.nextAttemptTime = -1L;
                            uploadJob.scheduleNext();
                        }
                        // A successful round clears any earlier disable time.
                        uploadJob.disabledAt = 0L;
                        return;
                    } catch (SQLiteException e3) {
                        // A database error here does not send the request again; uploads are
                        // disabled from this moment, and failedIds keeps its value.
                        uploadJob.getLogger().error.log(e3, "Database error while trying to delete uploaded bundles");
                        ((Clock) uploadJob.getClock()).getClass();
                        // disabledAt is measured on the elapsed-realtime clock, unlike the
                        // wall-clock timestamps kept in config.
                        uploadJob.disabledAt = SystemClock.elapsedRealtime();
                        uploadJob.getLogger().verbose.log(uploadJob.disabledAt, "Disable upload, time");
                        return;
                    }
                }
            }
            uploadJob.getLogger().verbose.log(statusCode, error, "Network upload failed. Will retry later. code, error");
            TimestampField field2 = uploadJob.config.retryDelay;
            ((Clock) uploadJob.getClock()).getClass();
            // The retry field receives the wall-clock time of this failure.
            field2.set(System.currentTimeMillis());
            // 503 and 429 also stamp the rate-limit field, while a 500, for example, updates only
            // the retry field.
            if (statusCode == 503 || statusCode == 429) {
                TimestampField field3 = uploadJob.config.rateLimit;
                ((Clock) uploadJob.getClock()).getClass();
                field3.set(System.currentTimeMillis());
            }
            Database database5 = uploadJob.database;
            UploadJob.checkInitialized(database5);
            // The ids taken at the start are handed back to the database as pending.
            database5.markPending(ids);
            uploadJob.scheduleNext();
        } finally {
            // Runs on every exit, so the job is never left marked as uploading.
            uploadJob.uploading = false;
            uploadJob.finishUpload();
        }
    }

    /* Writes the Reed-Solomon check words for the leading data words into the tail of received. */
    public final void correctErrors(int[] received, int numECWords) {
        // A zero count of check words is rejected before anything else is computed.
        if (numECWords == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        // The leading words are data and the last numECWords are overwritten: length 10 with 4
        // check words gives data in slots 0 to 5 and check words in slots 6 to 9.
        int dataBytes = received.length - numECWords;
        if (dataBytes <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }
        // Generator polynomials are cached by degree; build the missing ones.
        if (((List) this.second).size() <= numECWords) {
            // Index d holds the degree-d generator, with index 0 being the constant 1 seeded by
            // the GaloisField constructor; with two cached entries and numECWords 4, degrees 2, 3
            // and 4 are built in turn, each from the one before.
            List list2 = (List) this.second;
            GaloisPoly lastGenerator = (GaloisPoly) list2.get(list2.size() - 1);
            for (int d = ((List) this.second).size(); d <= numECWords; d++) {
                GaloisField galoisField = (GaloisField) this.first;
                // Each new degree multiplies the previous generator by a linear factor with
                // coefficients 1 and expTable[d - 1 + generatorBase], coefficients running from
                // the highest degree at index 0.
                GaloisPoly simpleGenerator = new GaloisPoly(galoisField, new int[]{1, galoisField.expTable[(d - 1) + galoisField.generatorBase]});
                if (!lastGenerator.field.equals(galoisField)) {
                    throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
                }
                if (lastGenerator.isZero() || simpleGenerator.isZero()) {
                    lastGenerator = lastGenerator.field.zero;
                } else {
                    int[] aCoefficients = lastGenerator.coefficients;
                    int aLength = aCoefficients.length;
                    int[] bCoefficients = simpleGenerator.coefficients;
                    int bLength = bCoefficients.length;
                    int[] product = new int[(aLength + bLength) - 1];
                    for (int i = 0; i < aLength; i++) {
                        int aCoeff = aCoefficients[i];
                        for (int j = 0; j < bLength; j++) {
                            int index = i + j;
                            // Product by convolution: each pair of terms adds into index i + j,
                            // and field addition is XOR.
                            product[index] = lastGenerator.field.multiply(aCoeff, bCoefficients[j]) ^ product[index];
                        }
                    }
                    lastGenerator = new GaloisPoly(lastGenerator.field, product);
                }
                ((List) this.second).add(lastGenerator);
            }
        }
        // After the fill the list has more than numECWords entries, so this index exists.
        GaloisPoly generator = (GaloisPoly) ((List) this.second).get(numECWords);
        int[] dataBytesArray = new int[dataBytes];
        System.arraycopy(received, 0, dataBytesArray, 0, dataBytes);
        GaloisPoly info = new GaloisPoly((GaloisField) this.first, dataBytesArray);
        // Shifting the data polynomial up by numECWords degrees leaves the low-order coefficients
        // free for the check words.
        GaloisPoly info2 = info.multiplyByMonomial(numECWords, 1);
        if (!info2.field.equals(generator.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (generator.isZero()) {
            throw new IllegalArgumentException("Divide by 0");
        }
        GaloisField galoisField2 = info2.field;
        GaloisPoly quotient = galoisField2.zero;
        int[] iArr = generator.coefficients;
        int i2 = iArr.length - 1;
        int i3 = iArr[(iArr.length - 1) - i2];
        if (i3 == 0) {
            throw new ArithmeticException();
        }
        // Inverse of the generator's leading coefficient through the log and exp tables, so each
        // division step multiplies instead of dividing.
        int inverseDenominatorLeadingTerm = galoisField2.expTable[(galoisField2.size - galoisField2.logTable[i3]) - 1];
        GaloisPoly remainder;
        GaloisPoly term;
        // Long division: each pass cancels the remainder's leading term by subtracting the
        // generator, scaled and shifted to match. It stops once the remainder's degree falls below
        // numECWords or the remainder is zero.
        for (remainder = info2; remainder.coefficients.length - 1 >= generator.coefficients.length - 1 && !remainder.isZero(); remainder = remainder.addOrSubtract(term)) {
            int[] iArr2 = remainder.coefficients;
            int degreeDifference = (iArr2.length - 1) - (generator.coefficients.length - 1);
            int leadingIndex = iArr2.length - 1;
            int scale = info2.field.multiply(iArr2[(iArr2.length - 1) - leadingIndex], inverseDenominatorLeadingTerm);
            term = generator.multiplyByMonomial(degreeDifference, scale);
            GaloisField galoisField3 = info2.field;
            if (degreeDifference < 0) {
                throw new IllegalArgumentException();
            }
            GaloisPoly iterationQuotient;
            if (scale == 0) {
                iterationQuotient = galoisField3.zero;
            } else {
                degreeDifference++;
                int[] monomial = new int[degreeDifference];
                monomial[0] = scale;
                iterationQuotient = new GaloisPoly(galoisField3, monomial);
            }
            quotient = quotient.addOrSubtract(iterationQuotient);
        }
        // The remainder can have fewer coefficients than numECWords: with 4 check words and 3
        // coefficients, one slot is zeroed and the 3 coefficients fill the last three slots.
        int[] errorInfo = remainder.coefficients;
        int leadingZeros = numECWords - errorInfo.length;
        for (int i4 = 0; i4 < leadingZeros; i4++) {
            received[dataBytes + i4] = 0;
        }
        System.arraycopy(errorInfo, 0, received, dataBytes + leadingZeros, errorInfo.length);
    }

    /**
     * Returns the deserializer stored for a type key in the kind 1 map, or null when none is
     * stored; the read is synchronized on this instance.
     */
    public final Deserializer findByKey(TypeKey key) {
        Deserializer deserializer;
        synchronized (this) {
            deserializer = (Deserializer) ((HashMap) this.first).get(new MapKey(key));
        }
        return deserializer;
    }

    /**
     * Same lookup keyed by a raw class; the key is built with false as its second argument, unlike
     * the type-key lookup above.
     */
    public final Deserializer findByClass(Class cls) {
        Deserializer deserializer;
        synchronized (this) {
            deserializer = (Deserializer) ((HashMap) this.first).get(new MapKey(cls, false));
        }
        return deserializer;
    }

    /**
     * Kind 2 puts the upload job in second, the slot that onUploadComplete reads, and the string
     * in first.
     */
    public DualModeBinding(UploadJob uploadJob, String str) {
        this.kind = 2;
        this.second = uploadJob;
        this.first = str;
    }

    /**
     * Kind 7 pairs the given object with the thread that runs this constructor.
     */
    public DualModeBinding(Object threadPriorityListener) {
        this.kind = 7;
        this.first = threadPriorityListener;
        this.second = Thread.currentThread();
    }

    /**
     * Kind 5 seeds the generator cache with the constant polynomial 1 as degree 0; correctErrors
     * extends the cache from its last entry.
     */
    public DualModeBinding(GaloisField loneField) {
        this.kind = 5;
        this.first = loneField;
        this.second = new ArrayList();
        ((List) this.second).add(new GaloisPoly(loneField, new int[]{1}));
    }

    /**
     * Kind 1 starts with an empty HashMap of initial capacity 64 for the lookups and an empty
     * AtomicReference in second.
     */
    public DualModeBinding() {
        this.kind = 1;
        this.first = new HashMap(64);
        this.second = new AtomicReference();
    }
}
