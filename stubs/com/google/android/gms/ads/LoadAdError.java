// Stand-in for the Google Mobile Ads library: the error of a failed ad load. Loads never fail in
// this stand-in; the class exists for the callbacks' signatures.
package com.google.android.gms.ads;

public class LoadAdError {

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
