/*
 * Checked exception that keeps a numeric HTTP status code and also puts it in its message as
 * "Response Code: " plus the code.
 */
package com.wellaro.android.keyboard.network;

import com.wellaro.android.annotations.UsedForTesting;

public class HttpException extends Exception {

    private final int mStatusCode;

    public HttpException(int statusCode){
        super("Response Code: "+statusCode);
        mStatusCode = statusCode;
    }

    @UsedForTesting
    public int getHttpStatusCode() {
        return mStatusCode;
    }
}
