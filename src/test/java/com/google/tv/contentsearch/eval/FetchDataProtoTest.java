/*
 * Round-trips a FetchDataSet through its byte form and checks that a FetchData lacking its request
 * and response fails to parse. record gives each entry its query, a request for that query with 15
 * results, and a NO_OP response holding one result with a titled name and a score of -0.5.
 */
package com.google.tv.contentsearch.eval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.tv.contentsearch.ContentSearchProto.SearchRequest;
import com.google.tv.contentsearch.ContentSearchProto.SearchResponse;
import com.google.tv.contentsearch.ContentSearchProto.SearchResult;
import com.google.tv.contentsearch.eval.FetchDataProto.FetchData;
import com.google.tv.contentsearch.eval.FetchDataProto.FetchDataSet;
import org.junit.Test;

public class FetchDataProtoTest {
  private static FetchData.Builder record(String query) {
    return FetchData.newBuilder()
        .setOriginalQuery(query)
        .setRequest(SearchRequest.newBuilder().setQuery(query).setNumResults(15).build())
        .setResponse(SearchResponse.newBuilder()
            .setStatus(SearchResponse.SearchStatus.NO_OP)
            .addResult(SearchResult.newBuilder()
                .setTitle("Caf\u00e9 " + query).setScore(-0.5).build())
            .build());
  }

  @Test
  public void fetchDataSetRoundTrips() throws Exception {
    byte[] bytes = FetchDataSet.newBuilder()
        .addFetchData(record("news").build())
        .addFetchData(record("up").build())
        .build().toByteArray();

    FetchDataSet parsed = FetchDataSet.parseFrom(bytes);

    // Reads the second record, so the check also covers the order of records across the round
    // trip.
    assertEquals(2, parsed.getFetchDataList().size());
    FetchData second = parsed.getFetchDataList().get(1);
    assertEquals("up", second.getOriginalQuery());
    assertEquals(15, second.getRequest().getNumResults());
    assertEquals(SearchResponse.SearchStatus.NO_OP, second.getResponse().getStatus());
    assertEquals("Caf\u00e9 up", second.getResponse().getResult(0).getTitle());
    // A delta of 0.0 demands the exact double back.
    assertEquals(-0.5, second.getResponse().getResult(0).getScore(), 0.0);
  }

  @Test
  public void recordMissingARequiredFieldIsRejected() throws Exception {
    // Field 1 (original_query) alone: request and response are missing.
    byte[] bytes = {10, 2, 'u', 'p'};
    try {
      // Parsing checks required fields, so the incomplete record is refused rather than returned
      // partly filled.
      FetchData.parseFrom(bytes);
      fail();
    } catch (InvalidProtocolBufferException expected) {
    }
  }
}
