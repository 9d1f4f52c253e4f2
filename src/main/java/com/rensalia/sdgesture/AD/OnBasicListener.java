package com.rensalia.sdgesture.AD;

/**
 * Callback for reporting success or failure with a message.
 */
public interface OnBasicListener {
    void result(boolean isSuccess, String msg);
}
