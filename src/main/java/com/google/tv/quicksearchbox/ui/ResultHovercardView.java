package com.google.tv.quicksearchbox.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.tv.dataitem.DataItem;
import com.google.tv.house.search.DataSourceInterface;
import com.google.tv.logging.LogUtil;
import com.google.tv.quicksearchbox.R;
import com.google.tv.raffaello.util.TextUtil;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The view that displays a search result in hover card mode.
 */
public class ResultHovercardView extends LinearLayout {

    private static final String TAG = LogUtil.logTagFor(ResultHovercardView.class);

    private TextView mTitle;
    private TextView mTitleExtra;
    private TextView mDescription;
    private View mDivider;
    private List<TextView> mBadges;
    private List<TextView> mInfoExtras;
    private List<View> mInfoExtraSeparators;

    public ResultHovercardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitle = (TextView) findViewById(R.id.title);
        mTitleExtra = (TextView) findViewById(R.id.title_extra);
        mDescription = (TextView) findViewById(R.id.description);
        mDivider = findViewById(R.id.divider);

        TextUtil.setTextViewFont(getContext(), R.string.font_full_weight, mTitle);
        TextUtil.setTextViewFont(getContext(), R.string.font_light_weight, mTitleExtra,
                mDescription);

        ViewGroup infoGroup = (ViewGroup) findViewById(R.id.info_group);
        mBadges = Lists.newArrayList();
        mInfoExtras = Lists.newArrayList();
        mInfoExtraSeparators = Lists.newArrayList();
        // Only direct children of info_group are collected, in layout order. That order decides
        // which string each badge or extra view receives.
        for (int i = 0; i < infoGroup.getChildCount(); i++) {
            View child = infoGroup.getChildAt(i);
            if (child.getId() == R.id.badge) {
                mBadges.add((TextView) child);
                TextUtil.setTextViewFont(getContext(), R.string.font_full_weight, (TextView) child);
            } else if (child.getId() == R.id.info_extra) {
                mInfoExtras.add((TextView) child);
                TextUtil.setTextViewFont(getContext(), R.string.font_condensed, (TextView) child);
            } else if (child.getId() == R.id.info_separator) {
                mInfoExtraSeparators.add(child);
            }
        }

        // Ensure there's exactly one separator between each info text item
        Preconditions.checkState(mInfoExtras.size() - 1 == mInfoExtraSeparators.size(),
                "Must have 1 separator between each info extra");
    }

    public void update(DataItem dataItem) {
        // Title.
        String title = dataItem.getName();

        // Description.
        String description = dataItem.getMetadataString("description");

        // Title extra.
        String titleExtra = dataItem.getMetadataString("year");
        // The year takes precedence, and the episode title is used only when no year is present.
        if (titleExtra == null) {
            titleExtra = dataItem.getMetadataString("episode_title");
        }

        // Badges and info extras.
        List<String> badges = Lists.newArrayListWithExpectedSize(mBadges.size());
        List<String> infoExtras = Lists.newArrayListWithExpectedSize(mInfoExtras.size());

        String parentalRating = dataItem.getMetadataString("parental_rating");
        if (parentalRating != null){
            // Ratings are separated by '|', and each entry is split on ':', with only the part
            // before the first ':' used as the badge. An entry with no ':' is used whole.
            String[] parentalRatings = parentalRating.split("\\|");

            for (String val : parentalRatings) {
                String[] ratingPair = val.split(":");
                badges.add(ratingPair[0]);
            }
        }

        // General info extras that may appear regardless of content type.
        addRecordingChannelExtras(dataItem, infoExtras);

        // The ordinal of getType() indexes the enum directly. A value outside its range throws
        // ArrayIndexOutOfBoundsException instead of reaching the default case.
        final DataSourceInterface.SearchResultType sectionType =
                DataSourceInterface.SearchResultType.values()[dataItem.getType()];
        switch (sectionType) {
            case MOVIE:
                addMovieInfoExtras(dataItem, infoExtras);
                break;

            case SERIES:
                addSeriesInfoExtras(dataItem, infoExtras);
                break;

            case LIVE_TV:
                addLiveTvInfoExtras(dataItem, infoExtras);
                break;

            case CLIP:
                addClipInfoExtras(dataItem, infoExtras);
                break;

            case YOUTUBE_CHANNEL:
                addYouTubeChannelInfoExtras(dataItem, infoExtras);
                break;

            case APPLICATION:
                // For applications this fixed string replaces any description from the metadata.
                description = getContext().getString(R.string.application_description);
                break;

            default:
                // No additional info.
                break;
        }

        // Recording date extras, if this is a recorded item.
        addRecordingDateExtras(dataItem, infoExtras);

        // Show the divider only if anything apart from the title is displayed.
        if ((description == null || description.length() == 0) && badges.size() == 0 &&
                infoExtras.size() == 0) {
            mDivider.setVisibility(GONE);
        } else {
            mDivider.setVisibility(VISIBLE);
        }

        // Update view contents.
        setTextOrHideView(mTitle, title);
        setTextOrHideView(mTitleExtra, titleExtra);
        setTextOrHideView(mDescription, description);
        setTextOrHideViews(mBadges, null, badges);
        setTextOrHideViews(mInfoExtras, mInfoExtraSeparators, infoExtras);
    }

    /**
     * Returns callsign information for an item.
     */
    private String getCallsign(DataItem dataItem) {
        String callsign = dataItem.getMetadataString("channel_callsign");
        if (callsign != null) {
            // Display both call sign and short name, if both exist and have different values.
            String channelShortName = dataItem.getMetadataString("channel_short_name");
            // The short name is added only when it differs from the callsign, so the same name is
            // never shown twice.
            if (channelShortName != null && !channelShortName.equals(callsign)) {
                callsign = getContext().getString(R.string.channel_short_name_callsign_format,
                        channelShortName, callsign);
            }
        }
        return callsign;
    }

    private void addLiveTvInfoExtras(DataItem dataItem, List<String> infoExtras) {
        String callsign = getCallsign(dataItem);
        if (callsign != null) {
            infoExtras.add(callsign);
        }

        String seriesNumber = dataItem.getMetadataString("series_number");
        String episodeNumber = dataItem.getMetadataString("episode_number");

        if ((seriesNumber != null) && (episodeNumber != null)) {
            String formattedEpisode = getResources().getString(
                    R.string.season_episode_number_format, seriesNumber, episodeNumber);
            infoExtras.add(formattedEpisode);
        }

        // Original air date.
        Long airDateSecs = dataItem.getMetadataLong("air_date_secs");
        if (airDateSecs != null) {
            long airDate = TimeUnit.SECONDS.toMillis(airDateSecs);
            String dateString =
                    DateFormat.getMediumDateFormat(getContext()).format(new Date(airDate));
            String infoExtra = getContext().getString(R.string.aired_format, dateString);
            infoExtras.add(infoExtra);
        }

        Long startTimeSecs = dataItem.getMetadataLong("start_time_secs");
        Long endTimeSecs = dataItem.getMetadataLong("end_time_secs");
        if (startTimeSecs != null && endTimeSecs != null) {
            long currentTimeSecs = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            // Time remaining is shown only while the current time lies inside the airing window,
            // with the start included and the end excluded.
            if (currentTimeSecs < endTimeSecs && currentTimeSecs >= startTimeSecs) {
                long timeRemaining = endTimeSecs - currentTimeSecs;
                String timeRemainingStr = formatTimeRemaining(timeRemaining, TimeUnit.SECONDS);
                infoExtras.add(timeRemainingStr);
            }
        }
    }

    private void addMovieInfoExtras(DataItem dataItem, List<String> infoExtras) {
        Long durationSecs = dataItem.getMetadataLong("duration_secs");
        if (durationSecs != null) {
            String formattedDuration =
                formatDurationForFormat(getContext(), durationSecs, TimeUnit.SECONDS);
            // A zero duration formats to null and adds no extra.
            if (formattedDuration != null) {
                infoExtras.add(formattedDuration);
            }
        }

        addAvailabilityInfoExtras(dataItem, infoExtras);
    }

    private void addSeriesInfoExtras(DataItem dataItem, List<String> infoExtras) {
        Long episodeCount = dataItem.getMetadataLong("episodes");
        if (episodeCount != null) {
            String formattedEpisodeCount = getResources().getQuantityString(
                    R.plurals.episode_count, episodeCount.intValue(), episodeCount);
            infoExtras.add(formattedEpisodeCount);
        }

        addAvailabilityInfoExtras(dataItem, infoExtras);
    }

    private void addAvailabilityInfoExtras(DataItem dataItem, List<String> infoExtras) {
        Integer availabilityCount = dataItem.getMetadataInt("availability_count");
        // An explicit count of zero wins over every price or offer field. A null count falls
        // through to the per-type checks.
        if (availabilityCount != null && availabilityCount == 0) {
            infoExtras.add(getContext().getString(R.string.unavailabile_info_extra));
        } else if (dataItem.getType() == DataSourceInterface.SearchResultType.MOVIE.ordinal()) {
            Long priceMillis = dataItem.getMetadataLong("offer_price_millis");
            String currencyCode = dataItem.getMetadataString("offer_currency_code");
            String offerType = dataItem.getMetadataString("offer_type");

            // A free offer type or a zero price is shown as free even when the currency code is
            // missing or unknown.
            if ("FREE".equals(offerType) || priceMillis != null && priceMillis == 0) {
                infoExtras.add(getContext().getString(R.string.movie_watch_for_free));
            } else if (priceMillis != null && currencyCode != null) {
                String priceString = formatCost(priceMillis, currencyCode);
                // When the currency cannot be formatted, no price line is added, and the
                // source-count line in the else branch is not used either.
                if (priceString != null) {
                    if ("RENTAL".equals(offerType)) {
                        infoExtras.add(getContext().getString(R.string.movie_rent_from,
                                priceString));
                    } else if ("PURCHASE".equals(offerType)) {
                        infoExtras.add(getContext().getString(R.string.movie_buy_from,
                                priceString));
                    } else {
                        infoExtras.add(getContext().getString(R.string.movie_watch_from,
                                priceString));
                    }
                }
            } else {
                Integer availabilitySourceCount =
                        dataItem.getMetadataInt("availability_source_count");
                if (availabilitySourceCount != null) {
                    if (availabilitySourceCount > 0) {
                        infoExtras.add(getContext().getResources().getQuantityString(
                                R.plurals.availability_source_count, availabilitySourceCount,
                                availabilitySourceCount));
                    } else {
                        infoExtras.add(getContext().getString(R.string.unavailabile_info_extra));
                    }
                }
            }
        } else if (dataItem.getType() == DataSourceInterface.SearchResultType.SERIES.ordinal()) {
            Long noAdditionalCostCount =
                    dataItem.getMetadataLong("availability_no_additional_cost_count");
            Long availabilityTotalCount =
                    dataItem.getMetadataLong("availability_total_count");

            if (noAdditionalCostCount != null && noAdditionalCostCount > 0) {
                // At least one episode is available at no additional cost.
                infoExtras.add(getContext().getResources().getQuantityString(
                        R.plurals.series_free_availability, noAdditionalCostCount.intValue(),
                        noAdditionalCostCount));
            } else if (availabilityTotalCount != null && availabilityTotalCount > 0) {
                // Otherwise fall back to the total number of available episodes.
                infoExtras.add(getContext().getResources().getQuantityString(
                        R.plurals.series_availability, availabilityTotalCount.intValue(),
                        availabilityTotalCount));
            }
        }
    }

    private void addClipInfoExtras(DataItem dataItem, List<String> infoExtras) {
        Long durationSecs = dataItem.getMetadataLong("duration_secs");
        if (durationSecs != null) {
            Resources res = getContext().getResources();
            String duration = TextUtil.formatDuration(durationSecs, TimeUnit.SECONDS,
                    res.getString(R.string.clip_duration_format_hours_minutes_seconds),
                    res.getString(R.string.clip_duration_format_minutes_seconds));
            infoExtras.add(duration);
        }

        String author = dataItem.getMetadataString("author");
        if (author != null) {
            infoExtras.add(author);
        }

        Long timeSecs = dataItem.getMetadataLong("upload_date_secs");
        if (timeSecs != null) {
            long time = TimeUnit.SECONDS.toMillis(timeSecs);
            long currentTime = System.currentTimeMillis();
            long age = currentTime - time;
            infoExtras.add(formatUploadTime(getContext(), age, TimeUnit.MILLISECONDS));
        }

        Long viewsCount = dataItem.getMetadataLong("view_count");
        if (viewsCount != null) {
            // The count is rounded as a long; the plural form is chosen from the raw count cast to
            // int, not from the rounded value.
            String countString = formatCount(getContext(), viewsCount);
            String formattedViewCount = getResources().getQuantityString(
                    R.plurals.view_count, viewsCount.intValue(), countString);
            infoExtras.add(formattedViewCount);
        }
    }

    private void addYouTubeChannelInfoExtras(DataItem dataItem, List<String> infoExtras) {
        String author = dataItem.getMetadataString("author");
        if (author != null) {
            infoExtras.add(author);
        }

        Long itemCount = dataItem.getMetadataLong("videos_count");
        if (itemCount != null) {
            String countString = formatCount(getContext(), itemCount);
            String formattedVideoCount = getResources().getQuantityString(
                    R.plurals.video_count, itemCount.intValue(), countString);
            infoExtras.add(formattedVideoCount);
        }

        Long subscriberCount = dataItem.getMetadataLong("subscriber_count");
        if (subscriberCount != null) {
            String countString = formatCount(getContext(), subscriberCount);
            String formattedSubscriberCount = getResources().getQuantityString(
                    R.plurals.subscriber_count, subscriberCount.intValue(), countString);
            infoExtras.add(formattedSubscriberCount);
        }
    }

    /**
     * If this is a recorded item, adds channel information (number and callsign) to text
     * list passed.
     */
    private void addRecordingChannelExtras(DataItem dataItem, List<String> infoExtras){
        Long recordedDateSecs = dataItem.getMetadataLong("recorded_date_secs");

        if (recordedDateSecs != null) {
            String channelNumber = dataItem.getMetadataString("channel_number");
            String callsign = getCallsign(dataItem);
            String channelData = null;
            // Uses the combined format only when both parts are present. Otherwise whichever part
            // exists is shown alone.
            if (channelNumber != null && callsign != null) {
                // got both
                channelData = getContext().getString(R.string.channel_number_with_callsign_format,
                        channelNumber, callsign);
            } else if (channelNumber != null) {
                channelData = channelNumber;
            } else if (callsign != null) {
                channelData = callsign;
            }
            if (channelData != null) {
                infoExtras.add(channelData);
            }
        }
    }

    /**
     * If this is a recorded item, adds formatted recording date to text list passed.
     */
    private void addRecordingDateExtras(DataItem dataItem, List<String> infoExtras){
        Long recordedDateSecs = dataItem.getMetadataLong("recorded_date_secs");

        if (recordedDateSecs != null) {
            long recordedDate = TimeUnit.SECONDS.toMillis(recordedDateSecs);
            String dateString =
                    DateFormat.getMediumDateFormat(getContext()).format(new Date(recordedDate));
            String timeString =
                    DateFormat.getTimeFormat(getContext()).format(new Date(recordedDate));
            String formattedDate =
                    getContext().getString(R.string.recorded_date_format, timeString, dateString);

            infoExtras.add(formattedDate);
        }
    }

    private static void setTextOrHideView(TextView textView, String text) {
        // Empty strings are hidden in the same way as null, so a view is never shown blank.
        if (text == null || text.length() <= 0) {
            textView.setVisibility(GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(VISIBLE);
        }
    }

    /**
     * Updates entries in a list of TextViews from their respective text strings, setting any views
     * that do not have corresponding text to GONE and updating visibility of corresponding entries
     * in the separators list.
     *
     * @param textViews The views that display text.
     * @param separators If not null, the views that separate other views.
     * @param textStrings The text strings that correspond to the views in textViews.
     */
    private static void setTextOrHideViews(List<TextView> textViews, List<View> separators,
            List<String> textStrings) {
        for (int i = 0; i < textViews.size(); i++) {
            TextView textView = textViews.get(i);
            // Views beyond the supplied strings get null and are hidden, and extra strings beyond
            // the views are dropped.
            String text = i < textStrings.size() ? textStrings.get(i) : null;
            setTextOrHideView(textView, text);

            // Each separator takes the visibility of the view that follows it. Because the lists
            // are filled from the front, a visible separator always sits between two visible
            // items.
            if (separators != null && i > 0) {
                View separator = separators.get(i - 1);
                separator.setVisibility(textView.getVisibility());
            }
        }
    }


    private String formatTimeRemaining(long timeRemaining, TimeUnit timeUnit) {
        // The only caller passes endTimeSecs - now after checking that now < end, so the value
        // here is always at least 1.
        Preconditions.checkArgument(timeRemaining >= 0, "time remaining cannot be negative");

        // Minutes are rounded up so that a partial minute still counts. For example 61 seconds
        // becomes 2 minutes, and 59 seconds becomes 1, so 0 minutes is shown only when nothing
        // remains.
        int minutes = (int) TimeUnit.MINUTES.convert(timeRemaining, timeUnit);
        if (timeUnit.convert(minutes, TimeUnit.MINUTES) < timeRemaining) {
            minutes += 1;
        }

        // Splits the rounded-up minutes into whole hours and leftover minutes. For example 125
        // minutes gives 2 hours and 5 minutes, and exactly 120 gives the hours-only string.
        int hours = (int) TimeUnit.HOURS.convert(minutes, TimeUnit.MINUTES);
        minutes = (int) (minutes - TimeUnit.MINUTES.convert(hours, TimeUnit.HOURS));
        if (hours == 0) {
            return getResources().getQuantityString(R.plurals.time_remaining_minutes, minutes,
                    minutes);
        }

        if (minutes == 0) {
            return getResources().getQuantityString(R.plurals.time_remaining_hours, hours,
                    hours);
        }

        String hoursStr =
                getResources().getQuantityString(R.plurals.long_duration_hours, hours, hours);
        String minutesStr =
                getResources().getQuantityString(R.plurals.long_duration_minutes, minutes, minutes);
        return getResources().getString(R.string.time_remaining_hours_minutes, hoursStr,
                minutesStr);
    }

    /**
     * Formats a duration given in the passed time unit as hours and minutes, preserving the
     * singular or plural as appropriate. Returns {@code null} for a zero duration.
     */
    private static String formatDurationForFormat(Context context, long duration,
            TimeUnit timeUnit) {
        Preconditions.checkArgument(duration >= 0, "Duration cannot be negative");
        if (duration == 0) {
            // A zero duration is not shown.
            return null;
        }

        // Both values truncate toward zero. For example 5,430 seconds gives 1 hour and 90 minutes,
        // and 90 - 60 leaves 30 minutes.
        long hours = TimeUnit.HOURS.convert(duration, timeUnit);
        long minutes = TimeUnit.MINUTES.convert(duration, timeUnit);

        // Durations of up to one hour are shown in minutes only.
        if (minutes <= TimeUnit.HOURS.toMinutes(1)) {
            hours = 0;
        } else {
            minutes -= TimeUnit.MINUTES.convert(hours, TimeUnit.HOURS);
        }

        String minutesStr = context.getResources().getQuantityString(R.plurals.duration_minutes,
                (int) minutes, (int) minutes);

        String formattedDuration = minutesStr;
        // Skip the hours portion if the answer would be zero.
        if (hours != 0) {
            String hoursStr = context.getResources().getQuantityString(R.plurals.duration_hours,
                    (int) hours, (int) hours);
            formattedDuration = context.getResources().getString(R.string.duration_hours_minutes,
                    hoursStr, minutesStr);
        }

        return formattedDuration;
    }

    /**
     * Formats the upload time for a video for display to the user. The amount of
     * time since the video was uploaded is shown in years, months, days or hours,
     * whichever is the largest non-zero unit.
     *
     * @param base The context used to retrieve system resources.
     * @param age The time elapsed since the video was uploaded.
     * @param ageUnit The units used for the age.
     * @return A string representing upload time.
     */
    static String formatUploadTime(Context base, long age, TimeUnit ageUnit) {
        Resources res = base.getResources();
        long days = ageUnit.toDays(age);
        // A month is taken as 30 days, rounded. For example 15 days already counts as 1 month, so
        // ages from 15 to 44 days read as one month.
        long months = Math.round(days / 30.0);

        // If there are 12 months or more, we will show the number of years.
        long years = months >= 12 ? Math.round(days / 365.0) : 0;
        if (years > 0) {
            return res.getQuantityString(R.plurals.time_years_ago, (int) years, years);
        }

        if (months > 0) {
            return res.getQuantityString(R.plurals.time_months_ago, (int) months, months);
        }

        if (days > 0) {
            return res.getQuantityString(R.plurals.time_days_ago, (int) days, days);
        }

        // Reached only when the age is under one day. A negative age, such as an upload time in
        // the future, also ends up here and falls through to the just-uploaded string.
        long hours = ageUnit.toHours(age);
        if (hours > 0) {
            return res.getQuantityString(R.plurals.time_hours_ago, (int) hours, hours);
        }

        return res.getString(R.string.time_just_uploaded);
    }

    /**
     * Formats a count for human display, rounding it and using a format string chosen by
     * its magnitude.
     */
    static String formatCount(Context base, long count) {
        Preconditions.checkArgument(count >= 0, "Count must be non-negative");

        // Round the count as noted:
        // <= 999        => no rounding
        // 1,000 - 9,999 => round to nearest 500
        // 10,000 - 99,999 => round to nearest 1,000
        // 100,000 - 9,999,999 => round to nearest 10,000
        // 10m - 999m => round to nearest 100,000
        // 1 billion and over => no rounding
        final long roundedCount;
        if (count < 1000) {
            roundedCount = count;
        } else if (count < 10000) {
            // Rounding can carry a count into the next band. For example 9,800 rounds to 10,000,
            // and the display checks below test roundedCount rather than count for that reason.
            roundedCount = roundToNearestMultiple(count, 500);
        } else if (count < 100000) {
            roundedCount = roundToNearestMultiple(count, 1000);
        } else if (count < 10000000) {
            roundedCount = roundToNearestMultiple(count, 10000);
        } else if (count < 1000000000) {
            // A count such as 999,960,000 rounds up to 1,000,000,000 and so is shown by the
            // billion format, not as millions.
            roundedCount = roundToNearestMultiple(count, 100000);
        } else {
            roundedCount = count;
        }

        // The display band comes from the rounded value. For example 2,345,678 rounds to 2,350,000
        // and is passed on as 2.35 millions.
        if (roundedCount < 1000000) {
            // < 1,000,000
            // NOTE: short scale numbers are being used, which may differ for different languages.
            //
            // Just return the number as an integer.
            return base.getString(R.string.count_format,
                    Long.valueOf(roundedCount));
        }
        if (roundedCount < 10000000) {
            // >= 1,000,000 and < 10,000,000
            // Return the number of millions.
            return base.getString(R.string.count_million_under_ten_format,
                    Float.valueOf(roundedCount / 1000000.0f));
        }
        if (roundedCount < 1000000000) {
            // >= 10,000,000 and < 1,000,000,000
            // Return the number of millions.
            return base.getString(R.string.count_million_over_ten_format,
                    Float.valueOf(roundedCount / 1000000.0f));
        }

        // For everything >= 1,000,000,000 (including counts rounded up to it) we return
        // a billion string rather than a number of millions.
        return base.getString(R.string.count_billion_format,
                Float.valueOf(roundedCount / 1000000000.0f));
    }

    /**
     * Rounds a value to the nearest multiple
     */
    private static long roundToNearestMultiple(long number, int multiple) {
        // Truncates down to a multiple, then adds one multiple back when the remainder is at least
        // half of it. For example 1,250 with multiple 500 gives 1,000 and remainder 250, which is
        // not below 250, so it rounds up to 1,500. Inputs are non-negative here, so integer
        // division always truncates toward the lower multiple.
        long roundedDown = (number / multiple) * multiple;
        long remainder = number % multiple;
        if (remainder < multiple / 2) {
          return roundedDown;
        }
        return roundedDown + multiple;
    }

    /**
     * Returns a formatted cost string of the form "$x.yy" or "€x,yy".
     * Returns {@code null} if the cost could not be formatted.
     */
    private static String formatCost(long costMillis, String currencyCode) {
        Currency currency = null;
        try {
            // An unknown ISO 4217 code throws here, and this returns null so the caller adds no
            // price extra.
            currency = Currency.getInstance(currencyCode);
        } catch (IllegalArgumentException e) {
            return null;
        }

        // Create a currency formatter.
        NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();
        // Fixes the number of decimals to the currency's own count rather than the locale default.
        // For example JPY shows none and USD shows two.
        currencyFormatter.setMinimumFractionDigits(currency.getDefaultFractionDigits());
        currencyFormatter.setMaximumFractionDigits(currency.getDefaultFractionDigits());
        currencyFormatter.setCurrency(currency);

        // Format the amount to string.
        return currencyFormatter.format(costMillis / 1000.0);
    }
}
