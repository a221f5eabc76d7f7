/*
 * Failure of live detection; the int constructor keeps an init error code, while the message-only
 * one leaves getCode at 0.
 */
package com.dravelin.ivs.alg;

public class LiveException extends Exception {
    private int code;

    public LiveException(String message) {
        super(message);
    }

    public LiveException(int code) {
        super("live detect init failed: " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
