/*
 * A single static listener that receives an int code and a text payload.
 */
package com.galvelin.sdk.sdk_inter.call;

/** The library's caller sets listener before it calls the sdk_inter API. */
public class Delegate {
    public static CallBack listener;

    public interface CallBack {
        void callback(int code, String data);
    }
}
