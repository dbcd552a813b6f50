package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Message indicating that the text is truncated to include an indication of whether or not it is
 * truncated followed by the string value itself
 */
public final class TruncatedString extends GenericJson {

    /**
     * Whether the value is truncated.
     */
    @com.google.api.client.util.Key
    private Boolean isTruncated;

    /**
     * The text after any cutting; isTruncated tells whether it is shorter than the source.
     */
    @com.google.api.client.util.Key
    private String value;

    /**
     * Whether the value is truncated.
     * @param isTruncated isTruncated
     */
    public TruncatedString setIsTruncated(Boolean isTruncated) {
        // A boxed Boolean: null means not sent, which differs from false.
        this.isTruncated = isTruncated;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getValue() {
        // Only value has a getter; read isTruncated with get("isTruncated").
        return value;
    }

    /**
     * @param value value or {@code null} for none
     */
    public TruncatedString setValue(String value) {
        this.value = value;
        return this;
    }

    @Override
    public TruncatedString set(String fieldName, Object value) {
        return (TruncatedString) super.set(fieldName, value);
    }

    @Override
    public TruncatedString clone() {
        return (TruncatedString) super.clone();
    }

}
