package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Suggest the movies/tv shows etc to provide more relevant or related options for the user to
 * continue with search.
 */
public final class SuggestResponse extends GenericJson {

    /**
     * The suggest text along with its loggingHint.
     */
    @com.google.api.client.util.Key
    private java.util.List<SearchSuggestResource> suggest;

    static {
        // Caches the null placeholder instance of SearchSuggestResource.
        com.google.api.client.util.Data.nullOf(SearchSuggestResource.class);
    }

    /**
     * The suggest text along with its loggingHint.
     * @return value or {@code null} for none
     */
    public java.util.List<SearchSuggestResource> getSuggest() {
        // The stored list itself, not a copy; null when the response had no suggest field. Its
        // order is kept from the JSON array.
        return suggest;
    }

    @Override
    public SuggestResponse set(String fieldName, Object value) {
        // Returns this type so calls can chain.
        return (SuggestResponse) super.set(fieldName, value);
    }

    @Override
    public SuggestResponse clone() {
        return (SuggestResponse) super.clone();
    }

}
