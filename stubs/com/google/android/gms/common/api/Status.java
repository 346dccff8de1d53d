// Stand-in for Google Play services' Status: a status code (0 success) and an optional message.
package com.google.android.gms.common.api;

public final class Status {
    private final int code;
    private final String message;

    public Status(int code) { this(code, null); }

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getStatusCode() { return code; }

    public String getStatusMessage() { return message; }

    @Override
    public String toString() { return "Status{code=" + code + ", message=" + message + "}"; }
}
