/*
 * Callback pair receiving the FloatingMagnetView that was removed or clicked.
 */
package com.callatra.sdk.lib.floatingview;

public interface MagnetViewListener {

    void onRemove(FloatingMagnetView magnetView);

    void onClick(FloatingMagnetView magnetView);
}
