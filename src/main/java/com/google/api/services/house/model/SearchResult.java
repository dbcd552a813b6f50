package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

import java.util.List;

/**
 * The news group of the Search result.
 */
public final class SearchResult extends GenericJson {

    /**
     * On device provider specific action. Setting on Device results: Android intent: associated
     * Launch on device. Leanback intent.
     */
    @com.google.api.client.util.Key
    private String actionUrl;

    /**
     * The number of available media sources for the Entity. This could be a tv_program,
     * movie_program, live_tv_program, game, episode, season, series. For episode or series, the
     * number of available sources is the OR of the number of available sources of its children
     * (child programs, seasons or episodes).
     */
    @com.google.api.client.util.Key
    private Integer availabilityCount;

    /**
     * The information of the Cast and Crew.
     */
    @com.google.api.client.util.Key
    private List<CastMember> castMembers;

    /**
     * The clip details of the search result.
     */
    @com.google.api.client.util.Key
    private ClipDetails clipDetails;

    /**
     * Composite content rating of the content.
     */
    @com.google.api.client.util.Key
    private List<ContentRating> contentRating;

    /**
     * Descriptive text for the result.
     */
    @com.google.api.client.util.Key
    private String description;

    /**
     * Etag of the Entity.
     */
    @com.google.api.client.util.Key
    private String etag;

    /**
     * Entity related images.
     */
    @com.google.api.client.util.Key
    private List<ImageInfo> imageInfos;

    /**
     * The kind of the struct
     */
    @com.google.api.client.util.Key
    private String kind;

    /**
     * Live tv details of an Entity.
     */
    @com.google.api.client.util.Key
    private LiveTvDetails liveTvDetails;

    /**
     * The movie details.
     */
    @com.google.api.client.util.Key
    private MovieDetails movieDetails;

    /**
     * The preferred package details.
     */
    @com.google.api.client.util.Key
    private PreferredPackageDetails preferredPackageDetails;

    /**
     * Ranking information for the result.
     */
    @com.google.api.client.util.Key
    private Ranking ranking;

    /**
     * Series details. This contains the aggregated information from a series and its children
     * season/episode.
     */
    @com.google.api.client.util.Key
    private SeriesDetails seriesDetails;

    /**
     * The title of the result. The movie title for movies.
     */
    @com.google.api.client.util.Key
    private String title;

    /**
     * The description of the result after truncation and indication of truncation if applicable
     */
    @com.google.api.client.util.Key
    private TruncatedString truncatedDescription;

    /**
     * The type of the search result. e.g "tv_program", "movie", "season" etc.
     */
    @com.google.api.client.util.Key
    private String type;

    /**
     * Video quality of the entity.
     */
    @com.google.api.client.util.Key
    private String videoQuality;

    /**
     * Youtube channel specific details. This is used by youtube channel provider to show
     * subscriber/video count in the UI.
     */
    @com.google.api.client.util.Key
    private YoutubeChannelDetails youtubeChannelDetails;

    static {
        // Caches the null placeholder instance of CastMember.
        com.google.api.client.util.Data.nullOf(CastMember.class);
    }

    static {
        // Caches the null placeholder instance of ContentRating.
        com.google.api.client.util.Data.nullOf(ContentRating.class);
    }

    static {
        // Caches the null placeholder instance of ImageInfo.
        com.google.api.client.util.Data.nullOf(ImageInfo.class);
    }

    /**
     * On device provider specific action. Setting on Device results: Android intent: associated
     * Launch on device. Leanback intent.
     * @return value or {@code null} for none
     */
    public String getActionUrl() {
        // Null when the response left the field out.
        return actionUrl;
    }

    /**
     * On device provider specific action. Setting on Device results: Android intent: associated
     * Launch on device. Leanback intent.
     * @param actionUrl actionUrl or {@code null} for none
     */
    public SearchResult setActionUrl(String actionUrl) {
        // Null clears the field; a null field is left out when this object is written as JSON.
        this.actionUrl = actionUrl;
        // Returning this lets setters chain, e.g. new SearchResult().setTitle(t).setType("movie").
        return this;
    }

    /**
     * The number of available media sources for the Entity. This could be a tv_program,
     * movie_program, live_tv_program, game, episode, season, series. For episode or series, the
     * number of available sources is the OR of the number of available sources of its children
     * (child programs, seasons or episodes).
     * @return value or {@code null} for none
     */
    public Integer getAvailabilityCount() {
        // Null means no count was sent, which is not the same as a count of 0.
        return availabilityCount;
    }

    /**
     * The number of available media sources for the Entity. This could be a tv_program,
     * movie_program, live_tv_program, game, episode, season, series. For episode or series, the
     * number of available sources is the OR of the number of available sources of its children
     * (child programs, seasons or episodes).
     * @param availabilityCount availabilityCount or {@code null} for none
     */
    public SearchResult setAvailabilityCount(Integer availabilityCount) {
        // Stored as given, including null or a negative number.
        this.availabilityCount = availabilityCount;
        return this;
    }

    /**
     * The information of the Cast and Crew.
     * @return value or {@code null} for none
     */
    public java.util.List<CastMember> getCastMembers() {
        // Returns the stored list itself, not a copy, so edits to it change this result. It is
        // filled by parsing or by set("castMembers", ...).
        return castMembers;
    }

    /**
     * The clip details of the search result.
     * @return value or {@code null} for none
     */
    public ClipDetails getClipDetails() {
        // Null when the result carries no clip details.
        return clipDetails;
    }

    /**
     * The clip details of the search result.
     * @param clipDetails clipDetails or {@code null} for none
     */
    public SearchResult setClipDetails(ClipDetails clipDetails) {
        // Keeps the reference, so later edits to the passed object show in this result.
        this.clipDetails = clipDetails;
        return this;
    }

    /**
     * Composite content rating of the content.
     * @return value or {@code null} for none
     */
    public java.util.List<ContentRating> getContentRating() {
        // The same list instance as stored. It is null when absent, and an empty list when the
        // response held [].
        return contentRating;
    }

    /**
     * Composite content rating of the content.
     * @param contentRating contentRating or {@code null} for none
     */
    public SearchResult setContentRating(java.util.List<ContentRating> contentRating) {
        // Keeps the caller's list rather than copying it; later edits to that list show up here.
        this.contentRating = contentRating;
        return this;
    }

    /**
     * Descriptive text for the result.
     * @return value or {@code null} for none
     */
    public String getDescription() {
        // The full text; getTruncatedDescription holds the shortened form with its flag.
        return description;
    }

    /**
     * Descriptive text for the result.
     * @param description description or {@code null} for none
     */
    public SearchResult setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * Etag of the Entity.
     * @return value or {@code null} for none
     */
    public String getEtag() {
        // Returned as received, with no parsing.
        return etag;
    }

    /**
     * Etag of the Entity.
     * @param etag etag or {@code null} for none
     */
    public SearchResult setEtag(String etag) {
        this.etag = etag;
        return this;
    }

    /**
     * Entity related images.
     * @return value or {@code null} for none
     */
    public java.util.List<ImageInfo> getImageInfos() {
        // Returns the stored list itself; null when the response had no images.
        return imageInfos;
    }

    /**
     * Entity related images.
     * @param imageInfos imageInfos or {@code null} for none
     */
    public SearchResult setImageInfos(java.util.List<ImageInfo> imageInfos) {
        // Stores the caller's list, not a copy.
        this.imageInfos = imageInfos;
        return this;
    }

    /**
     * The kind of the struct
     * @param kind kind or {@code null} for none
     */
    public SearchResult setKind(String kind) {
        // Kind has a setter only; read it back with get("kind").
        this.kind = kind;
        return this;
    }

    /**
     * Live tv details of an Entity.
     * @return value or {@code null} for none
     */
    public LiveTvDetails getLiveTvDetails() {
        // Null unless the response filled live TV details.
        return liveTvDetails;
    }

    /**
     * Live tv details of an Entity.
     * @param liveTvDetails liveTvDetails or {@code null} for none
     */
    public SearchResult setLiveTvDetails(LiveTvDetails liveTvDetails) {
        this.liveTvDetails = liveTvDetails;
        return this;
    }

    /**
     * The movie details.
     * @return value or {@code null} for none
     */
    public MovieDetails getMovieDetails() {
        return movieDetails;
    }

    /**
     * The movie details.
     * @param movieDetails movieDetails or {@code null} for none
     */
    public SearchResult setMovieDetails(MovieDetails movieDetails) {
        this.movieDetails = movieDetails;
        return this;
    }

    /**
     * The preferred package details.
     * @return value or {@code null} for none
     */
    public PreferredPackageDetails getPreferredPackageDetails() {
        // Has a getter only; give it a value by parsing or set("preferredPackageDetails", ...).
        return preferredPackageDetails;
    }

    /**
     * Ranking information for the result.
     * @return value or {@code null} for none
     */
    public Ranking getRanking() {
        return ranking;
    }

    /**
     * Ranking information for the result.
     * @param ranking ranking or {@code null} for none
     */
    public SearchResult setRanking(Ranking ranking) {
        this.ranking = ranking;
        return this;
    }

    /**
     * Series details. This contains the aggregated information from a series and its children
     * season/episode.
     * @return value or {@code null} for none
     */
    public SeriesDetails getSeriesDetails() {
        // Null for results that carry no series data.
        return seriesDetails;
    }

    /**
     * Series details. This contains the aggregated information from a series and its children
     * season/episode.
     * @param seriesDetails seriesDetails or {@code null} for none
     */
    public SearchResult setSeriesDetails(SeriesDetails seriesDetails) {
        this.seriesDetails = seriesDetails;
        return this;
    }

    /**
     * The title of the result. The movie title for movies.
     * @return value or {@code null} for none
     */
    public String getTitle() {
        return title;
    }

    /**
     * The title of the result. The movie title for movies.
     * @param title title or {@code null} for none
     */
    public SearchResult setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * The description of the result after truncation and indication of truncation if applicable
     * @return value or {@code null} for none
     */
    public TruncatedString getTruncatedDescription() {
        // Holds both the shortened text and whether it was cut; see TruncatedString.
        return truncatedDescription;
    }

    /**
     * The description of the result after truncation and indication of truncation if applicable
     * @param truncatedDescription truncatedDescription or {@code null} for none
     */
    public SearchResult setTruncatedDescription(TruncatedString truncatedDescription) {
        this.truncatedDescription = truncatedDescription;
        return this;
    }

    /**
     * The type of the search result. e.g "tv_program", "movie", "season" etc.
     * @return value or {@code null} for none
     */
    public String getType() {
        // A plain string rather than an enum, so a type this code does not know still parses.
        return type;
    }

    /**
     * The type of the search result. e.g "tv_program", "movie", "season" etc.
     * @param type type or {@code null} for none
     */
    public SearchResult setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * Video quality of the entity.
     * @return value or {@code null} for none
     */
    public String getVideoQuality() {
        // A plain string; its values are not checked here.
        return videoQuality;
    }

    /**
     * Video quality of the entity.
     * @param videoQuality videoQuality or {@code null} for none
     */
    public SearchResult setVideoQuality(String videoQuality) {
        this.videoQuality = videoQuality;
        return this;
    }

    /**
     * Youtube channel specific details. This is used by youtube channel provider to show
     * subscriber/video count in the UI.
     * @return value or {@code null} for none
     */
    public YoutubeChannelDetails getYoutubeChannelDetails() {
        // Null unless the response filled YouTube channel details.
        return youtubeChannelDetails;
    }

    /**
     * Youtube channel specific details. This is used by youtube channel provider to show
     * subscriber/video count in the UI.
     * @param youtubeChannelDetails youtubeChannelDetails or {@code null} for none
     */
    public SearchResult setYoutubeChannelDetails(YoutubeChannelDetails youtubeChannelDetails) {
        this.youtubeChannelDetails = youtubeChannelDetails;
        return this;
    }

    /**
     * Narrows the return type so set(...) chains like the typed setters. The name is the JSON key.
     * A name that matches no field is kept as an unknown key instead of being rejected.
     */
    @Override
    public SearchResult set(String fieldName, Object value) {
        return (SearchResult) super.set(fieldName, value);
    }

    /**
     * super.clone makes an object of this same class, so the cast holds. Fields such as lists and
     * nested objects are copied too, so editing the clone leaves this result as it was.
     */
    @Override
    public SearchResult clone() {
        return (SearchResult) super.clone();
    }

}
