/*
 * Turns swipe gesture samples into JSON lines and writes a JSON description of the keyboard layout
 * alongside them. initialize must run first. It opens the gesture output and keeps the Keyboard
 * for later: with a Context the output goes to app-private storage, and with a null Context to a
 * file path opened for append. Each write first makes sure this instance has written the layout
 * file, then builds one JSON object from the pointer arrays, the surrounding text, the word and
 * its position, and prints it as a flushed line. close releases the gesture writer.
 */
package com.wellaro.android.keyboard;

import android.content.Context;

import com.wellaro.android.keyboard.common.InputPointers;
import com.wellaro.android.keyboardinternal.Key;
import com.wellaro.android.keyboardinternal.Keyboard;
import com.wellaro.logging.Logger;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GestureDataCollector {
    private String TAG = GestureDataCollector.class.getSimpleName();
    /**
     * Default name, replaced only when the three-argument initialize gets a non-empty name.
     */
    protected String fileName="GestureData.txt";
    BufferedWriter bw;
    FileWriter fw;
    PrintWriter pw;
    Keyboard keyboard;
    Context context;

    protected final String keyboardFilename = "Keyboard.txt";
    OutputStreamWriter outputStreamWriter;
    /**
     * Set only after the layout JSON was written without an IOException, so a failed attempt is
     * retried on the next write.
     */
    boolean keyboardFileExists;

    public GestureDataCollector()
    {
        keyboardFileExists = false;
    }

    public boolean initialize(Context context, Keyboard keyboard, String fileName) throws IOException {
        // A null or empty name keeps the current fileName, so later calls keep using it.
        if(fileName != null && !fileName.isEmpty()) this.fileName = fileName;
        return initialize(context, keyboard);
    }

    public boolean initialize(Context context, Keyboard keyboard) throws IOException {
        // Without a Context, FileWriter in append mode keeps earlier lines. With one,
        // openFileOutput in MODE_PRIVATE replaces the file's contents on every initialize.
        if(context == null) {
            fw = new FileWriter(fileName, true);
            bw = new BufferedWriter(fw);
        } else {
            outputStreamWriter = new OutputStreamWriter(context.openFileOutput(fileName, Context.MODE_PRIVATE));
            bw = new BufferedWriter(outputStreamWriter);
        }
        // pw wraps bw, which wraps the underlying stream, so close on pw releases the whole chain.
        pw = new PrintWriter(bw);
        this.context = context;
        this.keyboard = keyboard;
        return true;
    }

    /**
     * Builds {"x":[...],"y":[...],"time":[...]} as three arrays of equal length, with one entry
     * added per nonzero x coordinate.
     */
    protected JSONObject getJsonObjectFromInputPointer(InputPointers pointers) throws JSONException {
        JSONObject jsonObj = new JSONObject();

        int[] x = pointers.getXCoordinates();
        int[] y = pointers.getYCoordinates();
        int[] time = pointers.getTimes();
        JSONArray pointX = new JSONArray();
        JSONArray pointY = new JSONArray();
        JSONArray timeStamp = new JSONArray();

        int i = 0;
        for(int ix:x){
            if(ix != 0) {
                pointX.put(ix);
                pointY.put(y[i]);
                timeStamp.put(time[i]);
                i++;
            }
        }

        jsonObj.put("x", pointX);
        jsonObj.put("y", pointY);
        jsonObj.put("time", timeStamp);
        return jsonObj;
    }

    protected JSONObject getJsonToWrite(InputPointers pointers, String currentText, int position, String gestureWord) {
        JSONObject obj = new JSONObject();
        try {
            // Only the calendar date is stored, with no time of day, formatted in the default time
            // zone.
            String timeStamp = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            obj.put("datetime", timeStamp);
            obj.put("currentText", currentText);
            obj.put("position", position);
            obj.put("gestureWord", gestureWord);
            obj.put("gestureData", getJsonObjectFromInputPointer(pointers));
            return obj;
        }
        catch(JSONException e)
        {
            Logger.dlocal(TAG, "Error: " + e);
            return null;
        }
    }

    /**
     * Serializes one key's position and size, or returns null after logging a JSONException.
     */
    protected JSONObject getKeyToJson(Key key) {
        JSONObject obj = new JSONObject();
        try
        {
            obj.put("x", key.getX());
            obj.put("y", key.getY());
            obj.put("height", key.getHeight());
            obj.put("width", key.getWidth());
            return obj;
        }
        catch (JSONException e)
        {
            Logger.dlocal(TAG, "Error: " + e);
            return null;
        }
    }

    protected JSONObject getAllKeysAsJson(List<Key> keys) {
        JSONObject obj = new JSONObject();
        try
        {
            for(Key k:keys) {
                // Keys without a label are skipped, and a later key with the same label replaces
                // the earlier entry because JSONObject.put overwrites.
                if(k.getLabel() == null || k.getLabel().isEmpty()) continue;
                obj.put(k.getLabel(), getKeyToJson(k));
            }
            return obj;
        }
        catch (JSONException e)
        {
            Logger.dlocal(TAG, "Error: " + e);
            return null;
        }
    }

    protected JSONObject getKeyboardToJson(Keyboard keyboard) {
        JSONObject obj = new JSONObject();
        try
        {
            // A null keyboard yields the string "null" in all three fields rather than JSON null.
            obj.put("height", (keyboard != null ? keyboard.mOccupiedHeight : "null"));
            obj.put("width", (keyboard != null ? keyboard.mOccupiedWidth : "null"));
            obj.put("keys",(keyboard != null ? getAllKeysAsJson(keyboard.getSortedKeys()) : "null"));
            return obj;
        }
        catch (JSONException e)
        {
            Logger.dlocal(TAG, "Error: " + e);
            return null;
        }
    }

    private void writeKeyboardFileIfNotExists() {
        // The layout is written at most once per instance after a success; a new instance writes
        // it again.
        if(keyboardFileExists) return;
        PrintWriter keyboardPw = null;
        BufferedWriter keyboardBw = null;
        try {
            if(context != null) {
                // The Context branch overwrites Keyboard.txt. The path branch appends, so each
                // instance adds another layout object to the same file.
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(keyboardFilename, Context.MODE_PRIVATE));
                keyboardBw = new BufferedWriter(outputStreamWriter);
                keyboardPw = new PrintWriter(keyboardBw);
            } else {
                FileWriter keyboardFw = new FileWriter(keyboardFilename, true);
                keyboardBw = new BufferedWriter(keyboardFw);
                keyboardPw = new PrintWriter(keyboardBw);
            }

            keyboardPw.write(getKeyboardToJson(this.keyboard).toString());
            keyboardFileExists = true;
        }
        catch (FileNotFoundException e) {
            Logger.dlocal(TAG, "Error: " + e);
        } catch (IOException e) {
            Logger.dlocal(TAG, "Error: " + e);
        }
        finally {
            // Closing keyboardBw flushes the buffered layout JSON to the file; finally runs this
            // even when opening or writing failed.
            if(keyboardBw != null) {
                try {
                    keyboardBw.close();
                } catch (IOException ioe) {
                    Logger.dlocal(TAG, "Error: " + ioe);
                }
            }
            if(keyboardPw != null) keyboardPw.close();
        }
    }

    public boolean write(InputPointers pointers, String currentText, int position, String gestureWord) {
        writeKeyboardFileIfNotExists();
        JSONObject str = getJsonToWrite(pointers, currentText, position, gestureWord);

        // println followed by flush puts each sample on its own line before write returns, and
        // write reports true in every case that returns.
        pw.println(str.toString());
        pw.flush();
        Logger.dlocal(TAG, "curText: " + currentText + ", pos: " + position + ", gestureWord: " + gestureWord + ", data: " + str.toString());
        return true;
    }

    /**
     * PrintWriter does not throw on later writes after close; it only sets its error flag.
     */
    public void close() {
        pw.close();
    }
}
