package devicehost;

import com.google.tv.contentsearch.ContentSearchProto.ChannelInfo;
import com.google.tv.contentsearch.ContentSearchProto.LiveTvDetails;
import com.google.tv.contentsearch.ContentSearchProto.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's TV guide (EPG) search service: the programmes on its channels from
 * now on, one hour each.
 */
public class GuideSearchService extends ListingSearchService {
  private static final String[][] PROGRAMMES = {
      // title, callsign, channel name, hours from now
      {"Evening News", "KNWS", "News 4", "0"},
      {"Wild Coast", "KNAT", "Nature 9", "0"},
      {"Cooking Tonight", "KFOD", "Food 12", "1"},
      {"Late News", "KNWS", "News 4", "3"},
  };

  public GuideSearchService() {
    super(programmes());
  }

  private static List<SearchResult> programmes() {
    long hour = System.currentTimeMillis() / 1000 / 3600 * 3600;
    List<SearchResult> listings = new ArrayList<SearchResult>();
    for (String[] p : PROGRAMMES) {
      long start = hour + Long.parseLong(p[3]) * 3600;
      listings.add(SearchResult.newBuilder()
          .setType(SearchResult.ResultType.LIVE_TV)
          .setTitle(p[0])
          .setActionUrl("tv://channel/" + p[1])
          .setLiveTvDetails(LiveTvDetails.newBuilder()
              .setStartTimeUtcSec(start)
              .setEndTimeUtcSec(start + 3600)
              .setChannelInfo(ChannelInfo.newBuilder()
                  .setChannelCallsign(p[1])
                  .setChannelName(p[2])
                  .build())
              .build())
          .build());
    }
    return listings;
  }
}
