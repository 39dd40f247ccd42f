// Stands in for com.google.android.gms.wearable.Asset of Google Play services (play-services-
// wearable), which is served only from Google's Maven repository. Only the member this app calls:
// an asset made from bytes, which keeps them.
package com.google.android.gms.wearable;

public class Asset {
    private final byte[] data;

    private Asset(byte[] data) {
        this.data = data;
    }

    public static Asset createFromBytes(byte[] assetData) {
        if (assetData == null) {
            throw new IllegalArgumentException("assetData is null");
        }
        return new Asset(assetData.clone());
    }
}
