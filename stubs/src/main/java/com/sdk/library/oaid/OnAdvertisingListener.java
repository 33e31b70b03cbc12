/*
 * Stand-in for the maker's advertising-id library (com.sdk.library.oaid), which is not served
 * anywhere: its callback interface, as AdvertisingManager and InitManagerImpl use it.
 */
package com.sdk.library.oaid;

public interface OnAdvertisingListener {

    /**
     * @param advertisingId the device's advertising id, null when there is none
     */
    void onAdvertisingId(String advertisingId);
}
