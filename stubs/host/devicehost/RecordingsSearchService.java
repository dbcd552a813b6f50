package devicehost;

import com.google.tv.contentsearch.ContentSearchProto.ChannelInfo;
import com.google.tv.contentsearch.ContentSearchProto.DvrDetails;
import com.google.tv.contentsearch.ContentSearchProto.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's recorder (DVR) search service: the recordings on its disk.
 */
public class RecordingsSearchService extends ListingSearchService {
  private static final String[][] RECORDINGS = {
      // title, callsign, days ago, minutes
      {"Wild Coast", "KNAT", "2", "60"},
      {"Championship Final", "KSPT", "5", "150"},
      {"Cooking Tonight", "KFOD", "1", "30"},
  };

  public RecordingsSearchService() {
    super(recordings());
  }

  private static List<SearchResult> recordings() {
    long now = System.currentTimeMillis() / 1000;
    List<SearchResult> listings = new ArrayList<SearchResult>();
    for (int i = 0; i < RECORDINGS.length; i++) {
      String[] r = RECORDINGS[i];
      listings.add(SearchResult.newBuilder()
          .setType(SearchResult.ResultType.DVR)
          .setTitle(r[0])
          .setActionUrl("content://" + DeviceHost.RECORDINGS_PACKAGE + "/recordings/" + i)
          .setDvrDetails(DvrDetails.newBuilder()
              .setRecordTimeUtcSec(now - Long.parseLong(r[2]) * 86400)
              .setDurationSec(Long.parseLong(r[3]) * 60)
              .setChannelInfo(ChannelInfo.newBuilder().setChannelCallsign(r[1]).build())
              .build())
          .build());
    }
    return listings;
  }
}
