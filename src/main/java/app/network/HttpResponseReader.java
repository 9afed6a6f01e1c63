/*
 * Wraps an HttpURLConnection so that a failed response can be turned into readable error text, and
 * disconnects on close. getErrorMessage returns null for any 2xx status. Otherwise it returns a
 * message naming the URL and the status code, followed by the error stream's body, line by line.
 * close disconnects the connection, so read the error before closing.
 */
package app.network;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import logging.Logger;

public final class HttpResponseReader implements Closeable {
    public final HttpURLConnection connection;

    public HttpResponseReader(HttpURLConnection connection2) {
        this.connection = connection2;
    }

    public final String getErrorMessage() {
        boolean z = false;
        try {
            // Integer division groups statuses by hundreds: 204 gives 2 and counts as success,
            // while 404 gives 4. If reading the code throws, z stays false and the error path is
            // taken.
            if (this.connection.getResponseCode() / 100 == 2) {
                z = true;
            }
        } catch (IOException unused) {
        }
        if (!z) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("Unable to fetch ");
                sb.append(this.connection.getURL());
                sb.append(". Failed with ");
                sb.append(this.connection.getResponseCode());
                sb.append("\n");
                InputStream errorStream = this.connection.getErrorStream();
                // With no error body, the message ends after the status line, for example "Unable
                // to fetch <url>. Failed with 500" and a newline.
                if (errorStream == null) {
                    return sb.toString();
                }
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(errorStream));
                StringBuilder sb2 = new StringBuilder();
                while (true) {
                    try {
                        String readLine = bufferedReader.readLine();
                        if (readLine != null) {
                            sb2.append(readLine);
                            sb2.append('\n');
                        } else {
                            // The reader is closed both at end of stream and when a read throws.
                            // Errors from close are swallowed so they cannot replace the result or
                            // the original exception.
                            try {
                                bufferedReader.close();
                            } catch (Exception unused2) {
                            }
                            return sb.append(sb2.toString()).toString();
                        }
                    } catch (Throwable th) {
                        try {
                            bufferedReader.close();
                        } catch (Exception unused3) {
                        }
                        throw th;
                    }
                }
            } catch (IOException e) {
                // Any I/O failure here, including a second getResponseCode call that throws, is
                // logged and its message is returned in place of the built text.
                Logger.warning("get error failed ", e);
                return e.getMessage();
            }
        } else {
            return null;
        }
    }

    @Override
    public final void close() {
        this.connection.disconnect();
    }
}
