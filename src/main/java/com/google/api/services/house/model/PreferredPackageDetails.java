/*
 * JSON model object with one mapped field, a list of package strings read through a getter, plus
 * set and clone returning this type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

public final class PreferredPackageDetails extends GenericJson {
    @Key
    private List<String> preferredPackages;

    public List<String> getPreferredPackages() {
        return preferredPackages;
    }

    @Override
    public PreferredPackageDetails set(String fieldName, Object value) {
        return (PreferredPackageDetails) super.set(fieldName, value);
    }

    @Override
    public PreferredPackageDetails clone() {
        return (PreferredPackageDetails) super.clone();
    }
}
