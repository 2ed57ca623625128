/*
 * Declares no methods, so an exit carries no result back.
 */
package com.galderen.sdk_juhe.callback;

public interface OnExitCallback {
}
