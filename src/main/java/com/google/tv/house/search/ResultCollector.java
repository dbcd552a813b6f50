/*
 * Buffers search results of three kinds, one-box items, group lists and direct links, each with a
 * score and category, and on post delivers them to the handler through the matching callback in
 * ranked order. Ranking sorts by descending score; ties go to the fresher item by years since last
 * update, and when that is missing or equal, to the cheaper offer, with priced items ahead of
 * unpriced ones. Freshness and price come from the metadata of one representative DataItem per
 * result, the first one for a group list. Results are only ever added, so calling post again
 * re-sends everything.
 */
package com.google.tv.house.search;

import android.text.format.Time;

import com.google.common.collect.Lists;
import com.google.tv.dataitem.DataItem;

import java.util.Collections;
import java.util.List;

/**
 * Collects remote and local group results and posts them ordered by score.
 */
class ResultCollector {

  /** enum of price type */
  enum PriceType {
    RENTAL,
    PURCHASE,
    FREE,
    SUBSCRIPTION,
    UNKNOWN
  }

  private static class Price {
    private final PriceType priceType;
    private final long priceMillis;
    private final String currencyCode;

    Price(String priceType, String priceMillis, String currencyCode) {
      // valueOf throws IllegalArgumentException for an offer type not among the enum constants,
      // and parseLong throws NumberFormatException for a non-numeric price; neither is caught
      // here.
      this.priceType = PriceType.valueOf(priceType);
      Long priceMillisLong = Long.parseLong(priceMillis);
      // FREE offers always compare as price 0, whatever amount the metadata holds.
      this.priceMillis =
          (this.priceType != PriceType.FREE && priceMillisLong != null) ? priceMillisLong : 0;
      this.currencyCode = currencyCode;
    }

    public static Price extractPrice(DataItem item) {
      if (item == null) { return null; }
      String priceType = item.getMetadataString("offer_type");
      String priceMillis = item.getMetadataString("offer_price_millis");
      String currencyCode = item.getMetadataString("offer_currency_code");
      // Any of the three keys missing means no price, so the item sorts after priced ones in a
      // tie.
      if (priceType == null || priceMillis == null || currencyCode == null) {
        return null;
      }
      return new Price(priceType, priceMillis, currencyCode);
    }

    /**
     * Compares two prices of an item, and returns positive, 0, or negative
     * depending on whether this price is greater than, equal to, or less
     * than the specified price.
     *
     * @param other The other price
     * @return -1, 0, or 1
     */
    public int compareTo(Price other) {
      if (!currencyCode.equals(other.currencyCode)) {
        // Prices in different currencies are treated as equal.
        return 0;
      }
      // Example: 1500 and 900 millis in the same currency give a positive result, so the 900 offer
      // sorts first.
      return Long.valueOf(priceMillis).compareTo(other.priceMillis);
    }

    public static int compare(Price one, Price other) {
      if (one == null && other == null) {
        return 0;
      } else if (one == null && other != null) {
        // A null price counts as greater, so in an ascending sort unpriced items follow priced
        // ones.
        return 1;
      } else if (one != null && other == null) {
        return -1;
      } else {
        return one.compareTo(other);
      }
    }
  }

  /**
   * Computed once when the class loads and reused for every freshness calculation afterwards.
   */
  private static final int currentYear = getCurrentYear();
  private final List<ResultItem> results = Lists.newLinkedList();

  private abstract class ResultItem implements Comparable<ResultItem> {
    protected double score;
    protected String categoryId;
    protected String categoryName;
    protected Integer ageInYears;
    protected Price price;

    ResultItem(double score,
               String categoryId,
               String categoryName,
               DataItem representative) {
      this.score = score;
      this.categoryId = categoryId;
      this.categoryName = categoryName;
      // Age is null when no year metadata exists; price is null unless all offer keys are present.
      this.ageInYears = getFreshness(extractUpdatedYear(representative));
      this.price = Price.extractPrice(representative);
    }

    /** Orders by descending score, then by age and price. */
    @Override
    public int compareTo(ResultItem other) {
      // Higher score comes first: scores 0.9 and 0.4 return -1 for the 0.9 item.
      if (this.score > other.score) {
        return -1;
      } else if (this.score < other.score) {
        return 1;
      } else {
        return breakTie(other);
      }
    }

    private int breakTie(ResultItem other) {
      // Smaller age sorts first: ages 2 and 7 give -5, putting the item updated two years ago
      // ahead; equal or missing ages defer to price.
      if (this.ageInYears == null ||
          other.ageInYears == null ||
          this.ageInYears == other.ageInYears) {
        // Can't break tie using the age in years if one of the items
        // does not possess the age information. See if price can help.
        return Price.compare(this.price, other.price);
      } else {
        // age in years of both items are present, so compare it.
        return this.ageInYears - other.ageInYears;
      }
    }

    abstract void post(DataResponseHandlerInterface dataResponseHandlerInterface);
  }

  private class OneBoxItem extends ResultItem {
    DataItem dataItem;

    OneBoxItem(double score,
               String categoryId,
               String categoryName,
               DataItem dataItem) {
      super(score, categoryId, categoryName, dataItem);
      this.dataItem = dataItem;
    }

    @Override
    void post(DataResponseHandlerInterface dataResponseHandlerInterface) {
      dataResponseHandlerInterface.onOneBox(categoryId, categoryName, dataItem);
    }
  }

  private class GroupListItem extends ResultItem {
    List<DataItem> dataItems;

    GroupListItem(double score,
                  String categoryId,
                  String categoryName,
                  List<DataItem> dataItems) {
      // The first item is the representative for freshness and price, so the list must not be
      // empty or get(0) throws.
      super(score, categoryId, categoryName, dataItems.get(0));
      this.dataItems = dataItems;
    }

    @Override
    void post(DataResponseHandlerInterface dataResponseHandlerInterface) {
      dataResponseHandlerInterface.onGroupList(categoryId, categoryName, dataItems);
    }
  }

  private class DirectLinkItem extends ResultItem {
    DataItem dataItem;

    DirectLinkItem(double score,
                   String categoryId,
                   String categoryName,
                   DataItem dataItem) {
      super(score, categoryId, categoryName, dataItem);
      this.dataItem = dataItem;
    }

    @Override
    void post(DataResponseHandlerInterface dataResponseHandlerInterface) {
      dataResponseHandlerInterface.onDirectLink(categoryId, categoryName, dataItem);
    }
  }

  public ResultCollector() { }

  public void addOneBox(double score,
                        String categoryId,
                        String categoryName,
                        DataItem dataItem) {
    addResult(new OneBoxItem(score, categoryId, categoryName, dataItem));
  }

  public void addGroupList(double score,
                           String categoryId,
                           String categoryName,
                           List<DataItem> dataItems) {
    addResult(new GroupListItem(score,categoryId, categoryName, dataItems));
  }

  public void addDirectLink(double score,
                            String categoryId,
                            String categoryName,
                            DataItem dataItem) {
    addResult(new DirectLinkItem(score, categoryId, categoryName, dataItem));
  }

  public void post(DataResponseHandlerInterface dataResponseHandlerInterface) {
    // Collections.sort is stable, so results fully tied on score, age and price keep the order
    // they were added in.
    Collections.sort(results);
    for (ResultItem item : results) {
      item.post(dataResponseHandlerInterface);
    }
  }

  private void addResult(ResultItem item) {
    results.add(item);
  }

  /**
   * Returns the year the item was last updated.
   */
  private static Integer extractUpdatedYear(DataItem dataItem) {
    // Uses a series finale year first; a series with a premiere but no finale counts as updated in
    // the current year; otherwise the plain year metadata, which may also be null.
    Integer updatedYear =
        dataItem.getMetadataInt("series_finale");
    if (updatedYear == null) {
      Integer showPremiereYear =
          dataItem.getMetadataInt("series_premiere");
      if (showPremiereYear != null) {
        // Series still running, assume it updated this year.
        updatedYear = currentYear;
      } else {
        // Not a TV show, use the item's year.
        updatedYear = dataItem.getMetadataInt("year");
      }
    }
    return updatedYear;
  }

  /** Returns the age in years, capped at 20. */
  private static Integer getFreshness(Integer updatedYear) {
    Integer freshness;
    if (updatedYear == null) {
      freshness = null;
    } else {
      // Example: an item updated 25 years before the current year gets 20; a year later than the
      // current one gives a negative age, which is kept.
      freshness = currentYear - updatedYear;
      if (freshness > 20) {
        freshness = 20;
      }
    }
    return freshness;
  }

  private static int getCurrentYear() {
    // The year is read in the device's current time zone.
    Time now = new Time(Time.getCurrentTimezone());
    now.setToNow();
    return now.year;
  }
}
