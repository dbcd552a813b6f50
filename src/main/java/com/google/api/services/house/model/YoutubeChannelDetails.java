package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Specific details for a YouTube channel. It is the list of extra attributes associated with the
 * YouTube channel program, which includes information like, number of subscribers, number of videos
 * and the youtube id.
 */
public final class YoutubeChannelDetails extends GenericJson {

    /**
     * subscriber count.
     */
    @com.google.api.client.util.Key
    private Integer numSubscribers;

    /**
     * Video count.
     */
    @com.google.api.client.util.Key
    private Integer numVideos;

    /**
     * The Youtube channel Id.
     */
    @com.google.api.client.util.Key
    private String youtubeId;

    /**
     * subscriber count.
     * @return value or {@code null} for none
     */
    public Integer getNumSubscribers() {
        // A boxed Integer: null means not sent, not 0. It holds at most 2147483647.
        return numSubscribers;
    }

    /**
     * subscriber count.
     * @param numSubscribers numSubscribers or {@code null} for none
     */
    public YoutubeChannelDetails setNumSubscribers(Integer numSubscribers) {
        // Stored as given; null removes the key from the written JSON.
        this.numSubscribers = numSubscribers;
        return this;
    }

    /**
     * Video count.
     * @return value or {@code null} for none
     */
    public Integer getNumVideos() {
        // Null means not sent, not a channel with no videos.
        return numVideos;
    }

    /**
     * Video count.
     * @param numVideos numVideos or {@code null} for none
     */
    public YoutubeChannelDetails setNumVideos(Integer numVideos) {
        this.numVideos = numVideos;
        return this;
    }

    /**
     * The Youtube channel Id.
     * @return value or {@code null} for none
     */
    public String getYoutubeId() {
        // Returned as received, with no format check.
        return youtubeId;
    }

    /**
     * The Youtube channel Id.
     * @param youtubeId youtubeId or {@code null} for none
     */
    public YoutubeChannelDetails setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
        return this;
    }

    @Override
    public YoutubeChannelDetails set(String fieldName, Object value) {
        // Names are JSON keys, e.g. "numSubscribers"; other names become unknown keys.
        return (YoutubeChannelDetails) super.set(fieldName, value);
    }

    @Override
    public YoutubeChannelDetails clone() {
        return (YoutubeChannelDetails) super.clone();
    }

}
