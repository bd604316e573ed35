// Plain stand-in for the Baidu ad SDK's AdViewListener (not served here, not rebuilt).
package com.baidu.mobads;

import org.json.JSONObject;

/**
 * Events of a Baidu banner view.
 */
public interface AdViewListener {

    void onAdReady(AdView adView);

    void onAdShow(JSONObject info);

    void onAdClick(JSONObject info);

    void onAdClose(JSONObject info);

    void onAdFailed(String reason);

    void onAdSwitch();
}
