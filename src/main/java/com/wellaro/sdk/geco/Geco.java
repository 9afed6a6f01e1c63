/*
 * Wraps a native grammar-checking library: it loads the shared library once per class load, checks
 * that a model directory matches the expected version, then loads the model natively.
 * checkSentence sends a whole sentence or a slice of it to native code and turns each resulting
 * GecoAlert into an Alert. The Alert carries a TransformJSON built from the alert's offsets.
 * toAlternatives encodes the edit as a run of retain, delete and insert operations covering the
 * checked range, with the main change and any surrounding highlight tagged. A library failure is
 * remembered and reported from every later constructor call.
 */
package com.wellaro.sdk.geco;

import app.product.ComparisonHelper;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.google.common.collect.s_2;
import com.wellaro.sdk.R;
import com.wellaro.sdk.core.capi.Dialect;
import com.wellaro.sdk.core.icore.Alert;
import com.wellaro.sdk.core.icore.models.Alternatives;
import com.wellaro.sdk.core.icore.models.Highlights;
import com.wellaro.sdk.core.icore.models.Ops;
import com.wellaro.sdk.core.icore.models.TransformJSON;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import text.CharClasses;

public class Geco {

    private static final String LIB_NAME = "geco-native-lib";
    private static final String TAG = "Geco";

    /**
     * Null when the library loaded; otherwise the error from loading it, which each constructor
     * call rethrows as the cause.
     */
    private static final Throwable failReason;
    
    private static final String MANIFEST = "manifest.properties";
    private static final String VERSION_PROP = "version";
    private static final String COMMA_DELIMITER = ",";
    /**
     * Initialized before the constructor body runs, so validateModel compares the manifest against
     * this value; changing it afterwards does not affect a model that is already loaded.
     */
    public String versionName = ComparisonHelper.MODEL_VERSION;

    public static TransformJSON convertToTransformJSON(int start, int end, GecoAlert alert) {
        return new TransformJSON(
                new com.wellaro.sdk.core.icore.models.Context(start, end),
                s_2.I(toHighlights(alert)),
                s_2.I(toAlternatives(alert, start, end)));
    }

    static {
        // Any Throwable is caught, including errors from loadLibrary, so class initialization
        // itself never fails; the failure is only surfaced when an instance is created.
        Throwable reason = null;

        try {
            System.loadLibrary(LIB_NAME);
        } catch (Throwable t) {
            reason = t;
        }
        failReason = reason;
    }

    private native void loadModel(String modelPath);

    private native GecoAlert[] checkSentence(String text, boolean is64Bit);

    private native void updateDialect(int dialectId);

    public Geco(Context context, String modelPath) throws IOException {
        // This exception is thrown before the try block, so it is not wrapped in the localized
        // model-access message.
        if (failReason != null)
            throw new IOException("Loading " + LIB_NAME + " failed.", failReason);
        try {
            validateModel(modelPath);
            loadModel(context, modelPath);
        } catch (IOException e) {
            // Wraps both validation failures and native loading failures with a localized message
            // and the model path, keeping the original exception as the cause.
            throw new IOException(context.getString(R.string.io_excpetion_while_accessing_model) + modelPath, e);
        }
    }

    /**
     * Reads available system memory before and after the native load; the formatted strings are
     * not used by any other code.
     */
    private void loadModel(Context context, String modelPath) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

        manager.getMemoryInfo(memoryInfo);
        long memoryBefore = memoryInfo.availMem;
        String.format("%,d", Long.valueOf(memoryBefore));
        loadModel(modelPath);
        manager.getMemoryInfo(memoryInfo);
        long memoryAfter = memoryInfo.availMem;
        String.format("%,d", Long.valueOf(memoryAfter));
        String.format("%+,d", Long.valueOf(memoryAfter - memoryBefore));
    }

    public List<Alert> checkSentence(String text) {
        return checkSentence(text, 0, text.length());
    }

    public void updateDialect(Dialect dialect) {
        // The native side receives the enum ordinal, so reordering Dialect constants changes which
        // dialect id is sent.
        updateDialect(dialect.ordinal());
    }

    public List<Alert> checkSentence(String text, int start, int end) {
        // True when the device reports any 64-bit ABI; passed to native code with the text.
        boolean is64Bit = Build.SUPPORTED_64_BIT_ABIS.length > 0;
        boolean needsShift = start > 0 || end < text.length();
        // Native offsets are therefore relative to the slice; for example, start 10 and end 30
        // send 20 characters, and start and end go into the TransformJSON context.
        text = needsShift ? text.substring(start, end) : text;
        GecoAlert[] gecoAlerts = checkSentence(text, is64Bit);
        List<Alert> alerts = new ArrayList<>(gecoAlerts.length);
        for (GecoAlert alert : gecoAlerts)
            alerts.add(new Alert(alert, convertToTransformJSON(start, end, alert)));
        return alerts;
    }

    /**
     * Checks, in order, the directory, manifest.properties, a version matching versionName
     * ignoring case, and a non-empty comma-separated files list. The first check that fails throws
     * an IOException, so a later check is never reached.
     */
    private void validateModel(String modelPath) throws IOException {
        File modelDir = new File(modelPath);
        boolean modelDirExists = modelDir.exists();
        if (!modelDirExists) {
            throw new IOException("Model directory does not exist");
        }
        File manifest = new File(modelPath, MANIFEST);
        boolean manifestExists = manifest.exists();
        if (!manifestExists) {
            throw new IOException("manifest.properties not found at " + modelPath);
        }
        Properties manifestProperties = new Properties();

        FileInputStream fileInputStream = null;

        try {
            fileInputStream = new FileInputStream(manifest);
            manifestProperties.load(fileInputStream);
        } catch (IOException ignored) {
            throw new IOException("Could not open manifest at " + modelPath);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        if (!manifestProperties.containsKey(VERSION_PROP)) {
            throw new IOException("Version number not found");
        } else if (!manifestProperties.getProperty(VERSION_PROP).equalsIgnoreCase(versionName)) {
            throw new IOException("Model files not found for version " + versionName);
        }
        String models = manifestProperties.getProperty("files");
        if (models == null || models.isEmpty()) {
            throw new IOException("File list is empty check " + MANIFEST);
        }
        // With files=a.bin,b.bin the loop checks modelPath/a.bin and then modelPath/b.bin,
        // stopping at the first one that is missing.
        for (String modelName : models.split(",")) {
            File model = new File(modelPath, modelName);
            if (!model.exists()) {
                throw new IOException("Model file does not exist " + model.getAbsolutePath());
            }
        }
    }

    public static Highlights toHighlights(GecoAlert alert) {
        return new Highlights(alert.getHighlightBegin(), alert.getHighlightEnd());
    }

    /**
     * Walks the range from begin to end left to right. Example: highlight 3..12, alert 5..9, text
     * " cat", replacement "dog ", range 0..20. Ops: retain 3; important retain 2; delete 1; main
     * delete 3; main insert "dog"; insert " "; important retain 3; retain 8. Retained and deleted
     * lengths add up to 20.
     */
    public static Alternatives toAlternatives(GecoAlert alert, int begin, int end) {
        List<Ops> ops = new ArrayList<>();
        String text = alert.getText();
        String replacement = alert.getReplacement();

        int textStart, textEnd;
        int replacementStart;
        int replacementEnd;

        // When the highlight starts before the edit, the gap up to the edit is tagged important;
        // otherwise plain retain covers everything up to begin.
        if (alert.getBegin() > alert.getHighlightBegin()) {
            if (alert.getHighlightBegin() > 0) {
                ops.add(Ops.Factory.retain(alert.getHighlightBegin()));
            }
            ops.add(Ops.Factory.retain(alert.getBegin() - alert.getHighlightBegin(), "important"));
        } else {
            ops.add(Ops.Factory.retain(alert.getBegin()));
        }
        // An empty text adds no delete ops. Leading and trailing whitespace are deleted as
        // untagged ops so that only the trimmed core carries the main tag.
        if (!"".equals(text)) {
            textStart = 0;
            textEnd = text.length();
            // Leading and trailing whitespace is deleted separately from the main part
            for (; textStart < text.length() && CharClasses.Whitespace.INSTANCE.matches(text.charAt(textStart)); ++textStart) ;
            for (; textEnd > textStart && CharClasses.Whitespace.INSTANCE.matches(text.charAt(textEnd - 1)); --textEnd) ;
            if (textStart > 0) {
                ops.add(Ops.Factory.delete(textStart));
            }
            if (textStart < textEnd) {
                ops.add(Ops.Factory.delete(textEnd - textStart, "main"));
            }
            if (textEnd < text.length()) {
                ops.add(Ops.Factory.delete(text.length() - textEnd));
            }
        }
        // Same trimming for the replacement. An all-whitespace replacement leaves replacementStart
        // at its length, so it becomes one untagged insert and no main insert.
        if (!"".equals(replacement)) {
            replacementStart = 0;
            replacementEnd = replacement.length();
            for (;
                 replacementStart < replacement.length()
                         && CharClasses.Whitespace.INSTANCE.matches(replacement.charAt(replacementStart));
                 ++replacementStart) ;
            for (; replacementEnd > replacementStart
                    && CharClasses.Whitespace.INSTANCE.matches(replacement.charAt(replacementEnd - 1));
                 --replacementEnd) ;
            if (replacementStart > 0) {
                ops.add(Ops.Factory.insert(replacement.substring(0, replacementStart)));
            }
            if (replacementStart < replacementEnd) {
                ops.add(Ops.Factory.insert(
                        replacement.substring(replacementStart, replacementEnd), "main"));
            }
            if (replacementEnd < replacement.length()) {
                ops.add(Ops.Factory.insert(replacement.substring(replacementEnd)));
            }
        }
        if (alert.getHighlightEnd() > alert.getEnd()) {
            // Distance from the edit's end to the highlight start. If it is positive, plain retain
            // fills that gap and the important retain shrinks by the same amount, so the ops reach
            // exactly to highlightEnd.
            int len = alert.getHighlightBegin() - alert.getEnd();
            if (len > 0) {
                ops.add(Ops.Factory.retain(len));
            }
            ops.add(
                    Ops.Factory.retain(alert.getHighlightEnd() - alert.getEnd() - Math.max(0, len),
                            "important"));
        }
        // Retains whatever follows the highlight up to the range length; if highlightEnd already
        // reaches end - begin, no trailing op is added.
        int len = end - begin - alert.getHighlightEnd();
        if (len > 0) {
            ops.add(Ops.Factory.retain(len));
        }
        return new Alternatives(s_2.B(ops));
    }

}
