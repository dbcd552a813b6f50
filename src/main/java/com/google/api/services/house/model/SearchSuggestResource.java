package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * One suggestion with its logging hint. Both fields have getters only and are filled by parsing or
 * set(...).
 */
public final class SearchSuggestResource extends GenericJson {

    /**
     * An opaque string from the server that identifies this suggest. This value should match the
     * logging_hint from the SearchSuggest response.
     */
    @com.google.api.client.util.Key
    private String loggingHint;

    /**
     * Suggest text to display below the query in UI.
     */
    @com.google.api.client.util.Key
    private String suggest;

    /**
     * An opaque string from the server that identifies this suggest. This value should match the
     * logging_hint from the SearchSuggest response.
     * @return value or {@code null} for none
     */
    public String getLoggingHint() {
        // Pass it back unchanged; the doc above ties it to the logging_hint of the same response.
        return loggingHint;
    }

    /**
     * Suggest text to display below the query in UI.
     * @return value or {@code null} for none
     */
    public String getSuggest() {
        return suggest;
    }

    @Override
    public SearchSuggestResource set(String fieldName, Object value) {
        return (SearchSuggestResource) super.set(fieldName, value);
    }

    @Override
    public SearchSuggestResource clone() {
        return (SearchSuggestResource) super.clone();
    }

}
