package devicehost;

import android.graphics.Bitmap;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.tv.contentsearch.ContentSearchProto.SearchRequest;
import com.google.tv.contentsearch.ContentSearchProto.SearchResponse;
import com.google.tv.contentsearch.ContentSearchProto.SearchResult;
import com.google.tv.contentsearch.IContentSearchService;

import java.util.List;

/**
 * Stand-in base for the device's content-search services (the TV guide, the recorder and the
 * on-demand store): each holds its own listings and answers a SearchRequest with the listings
 * whose title matches the query. They offer plain text search only, so they give no ServiceInfo.
 */
public abstract class ListingSearchService extends IContentSearchService.Stub {
  private final List<SearchResult> mListings;

  protected ListingSearchService(List<SearchResult> listings) {
    mListings = listings;
  }

  @Override
  public byte[] search(byte[] searchRequestProto) {
    SearchRequest request;
    try {
      request = SearchRequest.parseFrom(searchRequestProto);
    } catch (InvalidProtocolBufferException e) {
      return status(SearchResponse.SearchStatus.INVALID_QUERY).build().toByteArray();
    }
    if (request.getQuery().trim().isEmpty()) {
      return status(SearchResponse.SearchStatus.NO_OP).build().toByteArray();
    }
    SearchResponse.Builder response = status(SearchResponse.SearchStatus.OK);
    int left = request.getNumResults() > 0 ? request.getNumResults() : Integer.MAX_VALUE;
    for (SearchResult listing : mListings) {
      if (left > 0 && DeviceHost.matches(request.getQuery(), listing.getTitle())) {
        response.addResult(listing);
        left--;
      }
    }
    return response.build().toByteArray();
  }

  private static SearchResponse.Builder status(SearchResponse.SearchStatus status) {
    return SearchResponse.newBuilder().setStatus(status);
  }

  @Override
  public byte[] getServiceInfo() {
    return null;
  }

  @Override
  public Bitmap getProviderLogo(int width, int height) {
    return null;
  }
}
