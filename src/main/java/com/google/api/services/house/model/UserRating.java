package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * The rating of a user/viewer, saved as a tv_program or a youtube_video like.
 */
public final class UserRating extends GenericJson {

    @Override
    public UserRating set(String fieldName, Object value) {
        // Narrows the return type so set(...) chains on a UserRating.
        return (UserRating) super.set(fieldName, value);
    }

    @Override
    public UserRating clone() {
        return (UserRating) super.clone();
    }

}
