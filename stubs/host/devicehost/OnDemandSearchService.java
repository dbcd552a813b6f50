package devicehost;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.tv.contentsearch.ContentSearchProto.MovieDetails;
import com.google.tv.contentsearch.ContentSearchProto.Offer;
import com.google.tv.contentsearch.ContentSearchProto.SearchResult;
import com.google.tv.contentsearch.ContentSearchProto.SeriesDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's on-demand store (VOD) search service: its catalogue of films and
 * series with their cheapest offer, and its provider logo (a solid orange block).
 */
public class OnDemandSearchService extends ListingSearchService {
  public OnDemandSearchService() {
    super(catalogue());
  }

  private static List<SearchResult> catalogue() {
    List<SearchResult> listings = new ArrayList<SearchResult>();
    listings.add(title("The Long Voyage", 0)
        .setMovieDetails(MovieDetails.newBuilder().setDurationSec(7200).setOriginalDate("2009")
            .build())
        .setCheapestOffer(offer(Offer.OfferType.RENTAL, 3990, 172800))
        .build());
    listings.add(title("Coast Guard Stories", 1)
        .setSeriesDetails(SeriesDetails.newBuilder().setPremiereDate("2011-09-01")
            .setNumEpisodes(24).build())
        .setCheapestOffer(offer(Offer.OfferType.PURCHASE, 19990, 0))
        .build());
    listings.add(title("Wild Coast: The Film", 2)
        .setMovieDetails(MovieDetails.newBuilder().setDurationSec(5400).setOriginalDate("2012")
            .build())
        .setCheapestOffer(offer(Offer.OfferType.FREE, 0, 0))
        .build());
    return listings;
  }

  private static SearchResult.Builder title(String title, int id) {
    return SearchResult.newBuilder()
        .setType(id == 1 ? SearchResult.ResultType.SERIES : SearchResult.ResultType.MOVIE)
        .setTitle(title)
        .setActionUrl("content://" + DeviceHost.ON_DEMAND_PACKAGE + "/titles/" + id);
  }

  private static Offer offer(Offer.OfferType type, long priceMillis, long rentalSecs) {
    return Offer.newBuilder().setOfferType(type).setCurrencyCode("USD")
        .setPriceMillis(priceMillis).setRentalDurationSecs(rentalSecs).build();
  }

  @Override
  public Bitmap getProviderLogo(int width, int height) {
    Bitmap logo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    logo.eraseColor(Color.rgb(255, 140, 0));
    return logo;
  }
}
