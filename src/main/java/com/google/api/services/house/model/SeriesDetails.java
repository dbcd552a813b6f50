package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * The series details. This contains the summary information from episodes and its assocaited
 * season/series.
 */
public final class SeriesDetails extends GenericJson {

    /**
     * Summarized availability info for the series and its episodes for a user.
     */
    @com.google.api.client.util.Key
    private   AvailabilitySummary availabilitySummary;

    /**
     * Year of the series finale.
     */
    @com.google.api.client.util.Key
    private Integer finaleYear;

    /**
     * Year of the series premiere.
     */
    @com.google.api.client.util.Key
    private Integer premiereYear;

    /**
     * A program id identifies the show/series etc and is unique in the entire system.
     */
    @com.google.api.client.util.Key
    private String programId;

    /**
     * The variant identifies a program variant which may be geo specific. A programId can have a
     * number of variants. The pair of programId and variant_id denotes a unique program.
     */
    @com.google.api.client.util.Key
    private String programVariantId;

    static {
        // Caches the null placeholder instance of ProviderIds.
        com.google.api.client.util.Data.nullOf(ProviderIds.class);
    }

    /**
     * Summarized availability info for the series and its episodes for a user.
     * @return value or {@code null} for none
     */
    public AvailabilitySummary getAvailabilitySummary() {
        // Null when the series had no availability summary in the response.
        return availabilitySummary;
    }

    /**
     * Summarized availability info for the series and its episodes for a user.
     * @param availabilitySummary availabilitySummary or {@code null} for none
     */
    public SeriesDetails setAvailabilitySummary(AvailabilitySummary availabilitySummary) {
        this.availabilitySummary = availabilitySummary;
        return this;
    }

    /**
     * Year of the series finale.
     * @return value or {@code null} for none
     */
    public Integer getFinaleYear() {
        // Both years are boxed Integers, and null means not sent. Nothing here keeps finaleYear at
        // or after premiereYear.
        return finaleYear;
    }

    /**
     * Year of the series finale.
     * @param finaleYear finaleYear or {@code null} for none
     */
    public SeriesDetails setFinaleYear(Integer finaleYear) {
        this.finaleYear = finaleYear;
        return this;
    }

    /**
     * Year of the series premiere.
     * @return value or {@code null} for none
     */
    public Integer getPremiereYear() {
        return premiereYear;
    }

    /**
     * Year of the series premiere.
     * @param premiereYear premiereYear or {@code null} for none
     */
    public SeriesDetails setPremiereYear(Integer premiereYear) {
        this.premiereYear = premiereYear;
        return this;
    }

    /**
     * A program id identifies the show/series etc and is unique in the entire system.
     * @return value or {@code null} for none
     */
    public String getProgramId() {
        // On its own this may not name one program; pair it with getProgramVariantId. For example,
        // one programId with two variants is two programs.
        return programId;
    }

    /**
     * A program id identifies the show/series etc and is unique in the entire system.
     * @param programId programId or {@code null} for none
     */
    public SeriesDetails setProgramId(String programId) {
        this.programId = programId;
        return this;
    }

    /**
     * The variant identifies a program variant which may be geo specific. A programId can have a
     * number of variants. The pair of programId and variant_id denotes a unique program.
     * @return value or {@code null} for none
     */
    public String getProgramVariantId() {
        return programVariantId;
    }

    /**
     * The variant identifies a program variant which may be geo specific. A programId can have a
     * number of variants. The pair of programId and variant_id denotes a unique program.
     * @param programVariantId programVariantId or {@code null} for none
     */
    public SeriesDetails setProgramVariantId(String programVariantId) {
        // Set this together with programId; the pair, not this value alone, is the unique key.
        this.programVariantId = programVariantId;
        return this;
    }

    @Override
    public SeriesDetails set(String fieldName, Object value) {
        // The name is the JSON key; here each key equals its field name, e.g. "premiereYear".
        return (SeriesDetails) super.set(fieldName, value);
    }

    @Override
    public SeriesDetails clone() {
        // The copy includes the nested AvailabilitySummary, so editing it leaves this object
        // unchanged.
        return (SeriesDetails) super.clone();
    }

    /**
     * The list of custom provider ids set when the series program was imported.
     */
    public static final class ProviderIds extends GenericJson {

        /**
         * ProviderIds declares no fields, so every key set or parsed is kept as an unknown key in
         * its map.
         */
        @Override
        public ProviderIds set(String fieldName, Object value) {
            return (ProviderIds) super.set(fieldName, value);
        }

        @Override
        public ProviderIds clone() {
            // The cast holds because the copy has this same nested class.
            return (ProviderIds) super.clone();
        }

    }

}
