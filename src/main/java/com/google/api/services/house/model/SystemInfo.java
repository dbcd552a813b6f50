package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Setters only; fields are read back through get(name) or by writing the object as JSON.
 */
public final class SystemInfo extends GenericJson {





    /**
     * Optional; leave it null to omit the key from the JSON.
     */
    @com.google.api.client.util.Key
    private String deviceId;



    @com.google.api.client.util.Key
    private String deviceProduct;



    /**
     * A free string, e.g. an Android or iOS version, that is not parsed here.
     */
    @com.google.api.client.util.Key
    private String platformVersion;





    static {
        // Caches the null placeholder instance of InstalledApplications.
        com.google.api.client.util.Data.nullOf(InstalledApplications.class);
    }



    /**

     * An (optional) device id, defining the device where the request originates from.
     * @param deviceId deviceId
     */
    public SystemInfo setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    /**

     * Device's product.
     * @param deviceProduct deviceProduct
     */
    public SystemInfo setDeviceProduct(String deviceProduct) {
        this.deviceProduct = deviceProduct;
        return this;
    }

    /**

     * System/platform (Android/iOS) version.
     * @param platformVersion platformVersion
     */
    public SystemInfo setPlatformVersion(String platformVersion) {
        this.platformVersion = platformVersion;
        return this;
    }

    @Override
    public SystemInfo set(String fieldName, Object value) {
        return (SystemInfo) super.set(fieldName, value);
    }

    @Override
    public SystemInfo clone() {
        return (SystemInfo) super.clone();
    }

}
