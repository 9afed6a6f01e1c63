/*
 * Callable whose kind picks the work: 0 returns RxUtils.callBlock's result for a gs.a_2 source,
 * and any other kind reads the JsonFileStore's file and parses it into StoredSettings.
 */
package app.tasks;

import app.settings.JsonFileStore;
import app.settings.StoredSettings;

import co.quavinia.fleksy.core.common.RxUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class FileReadTask implements Callable {
  public final int kind;

  public final Object source;

  public FileReadTask(int kind, Object source) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Object call() throws IOException {
    Object result;
    switch (kind) {
      case 0:
        result = RxUtils.callBlock((gs.a_2) source);
        break;
      default: {
        JsonFileStore store = (JsonFileStore) source;
        // The read is synchronized on the store, so it cannot overlap other code locked on the
        // same store.
        synchronized (store) {
          FileInputStream stream = null;
          try {
            stream = store.context.openFileInput(store.fileName);
            // The buffer is sized from available() and filled by a single read call, then decoded
            // as UTF-8 JSON.
            int available = stream.available();
            byte[] bytes = new byte[available];
            stream.read(bytes, 0, available);
            String json = new String(bytes, "UTF-8");
            result = StoredSettings.fromJson(new JSONObject(json));
          } catch (JSONException | FileNotFoundException e) {
            // a missing or malformed file yields no settings
            result = null;
          } finally {
            // The stream is closed on every path that opened it; any other IOException, including
            // one from close, propagates out of call.
            if (stream != null)
              stream.close();
          }
        }
        break;
      }
    }
    return result;
  }
}
