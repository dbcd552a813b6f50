package com.google.tv.house.search;

import com.google.tv.dataitem.DataItem;

import java.io.IOException;
import java.util.List;

/**
 * Receives the results of searching on the backend.
 *
 */
public abstract class DataResponseHandlerInterface {
  /** Called when an error happens. */
  public abstract void onError();


  /**
   * Called when the results for group objects are downloaded.
   *
   * @param searchGroupID The search group category
   * @param categoryName The display name of search group category
   * @param dataItems Each search group object of which type is { @link DataItem} .
   *
   */
  public abstract void onGroupList(
      String searchGroupID, String categoryName, List<DataItem> dataItems);


  /**
   * Called when the onebox result is downloaded.
   *
   * @param searchGroupID The search group category
   * @param sourceName The display name of search group category
   * @param oneBoxItem The onebox resutl object of type {@link DataItem}
   *
   */
  public abstract void onOneBox(
      String searchGroupID, String sourceName, DataItem oneBoxItem);

  /**
   * Called when the direct link results are downloaded.
   *
   * @param searchGroupID The search group category
   * @param sourceName The display name of search group category
   * @param groupedItems The result object of type {@link DataItem}
   *
   */
  public void onDirectLink(String searchGroupID, String sourceName, DataItem groupedItems) { }

  /**
   * Called when all client downloads have completed.
   */
  public abstract void onSuccess();

  /**
   * Called when the user input changes to a sufficiently long text and new query suggestions has
   * been fetched.
   *
   * @param suggestions List of query suggestions.
   */
  public abstract void onSuggestion(List<QuerySuggestion> suggestions);

  /**
   * Called when backend error happens.
   */
  public void onBackendError(IOException backendException) { }

  /**
   * Called after all download logic is complete.
   */
  public void onDownloaded() {}

  /**
   * Called when this search query is cancelled.
   */
  public void onCanceled() { }

  /**
   * Set by cancel() and never cleared, so one handler instance serves only one query.
   */
  private boolean mCanceled = false;
  private String mOriginalQuery;

  /**
   * Calls on canceling of search query.
   */
  public void cancel() {
    // Only raises the flag; onCanceled is not called here, and searches see the flag only before
    // their remote call.
    this.mCanceled = true;
  }

  public boolean isCanceled() {
    return mCanceled;
  }

  public void onStartRequest() { }

  /**
   * Maps SearchResultType to client specific integer representing the data item type.
   *
   * @param sourceType result type for the current data source on the server.
   * @return corresponding DATA_TYPE locally defined that is used for layout determination.
   */
  public int mapDataItemType(DataSourceInterface.SearchResultType sourceType) {
    // Returns the enum ordinal, so reordering SearchResultType changes the mapped type; subclasses
    // can override it with fixed values.
    return sourceType.ordinal();
  }

  /**
   * Null until setOriginalQuery is called; candidate and structured searches read it for scoring.
   */
  public String getOriginalQuery() {
    return this.mOriginalQuery;
  }

  public void setOriginalQuery(String originalQuery) {
    this.mOriginalQuery = originalQuery;
  }
}
