package com.google.tv.quicksearchbox.data;

import com.google.tv.dataitem.DataItem;

/**
 * An aggregate unit of data.
 * 
 * It consists of:
 * <ul>
 * <li>search result: a data item containing the data appropriate for this item
 * <li>category: the name and ID of the category the data item belongs to
 * <li>query: a string specifying the query string used to produce this data item
 * </ul>
 * 
 */
public class QuerySearchResult {

    /** search result */
    private DataItem mResult;

    /** category name */
    private String mCategoryName;

    /** category ID */
    private String mCategoryId;

    /** the query that was used to produce this result */
    private String mCurrentQuery;

    /**
     * Creates a query search result.
     * 
     * @param result the data item
     * @param categoryName the category
     * @param categoryId the category ID
     * @param currentQuery the query string
     */
    public QuerySearchResult(DataItem result, String categoryName, String categoryId,
            String currentQuery) {
        // The values are stored as passed; nothing is checked for null.
        mResult = result;
        mCategoryName = categoryName;
        mCategoryId = categoryId;
        mCurrentQuery = currentQuery;
    }

    /**
     * Returns the search result.
     * 
     * @return the data item
     */
    public DataItem getResult() {
        // Whatever item was given to the constructor, possibly null.
        return mResult;
    }

    /**
     * Returns the category name.
     * 
     * @return the category name
     */
    public String getCategoryName() {
        return mCategoryName;
    }

    /**
     * Returns the category ID.
     * 
     * @return the category ID
     */
    public String getCategoryId() {
        return mCategoryId;
    }

    /**
     * Returns the query string.
     * 
     * @return the query string
     */
    public String getCurrentQuery() {
        // The query text that produced this result, kept so it can be compared with later queries.
        return mCurrentQuery;
    }
}
