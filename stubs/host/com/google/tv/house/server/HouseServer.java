/*
 * Stand-in for the House backend, the maker's REST server that the app searches through
 * com.google.api.services.house.House. It serves, on 127.0.0.1 and a free port:
 *   POST .../search/qsbQuery     result shelves for SearchRequest.query, from house_data.json
 *   POST .../search/suggestQuery completions of the typed prefix
 *   (... is the service path house/v1/, the app's default; other paths are not found)
 *   GET  /images/<kind>/<id>.png a plain placeholder image, one solid colour per kind of item
 * An unknown clientLineupConfig.lineupId gets a 404 JSON error located at "lineupId". Following
 * the data file: a query that names one of its "sites" gets that site as a nav one-box; a query
 * that matches nothing gets a web search link; a query of one of its "directLaunchWords" and a
 * title gets a direct launch of that program; results to watch name its "preferredPackages". A
 * program's own "type" is sent as it is, in place of the one its kind gives.
 * Point the app at it with the Gservices keys gtv_apiary_backend_override_scheme_app_qsb2=http
 * and gtv_apiary_backend_override_host_app_qsb2=127.0.0.1:<port>.
 */
package com.google.tv.house.server;

import com.google.tv.localranking.RankingDataProto.CastCrewRestriction;
import com.google.tv.localranking.RankingDataProto.ChannelRestriction;
import com.google.tv.localranking.RankingDataProto.Corpus;
import com.google.tv.localranking.RankingDataProto.CorpusScore;
import com.google.tv.localranking.RankingDataProto.GenreRestriction;
import com.google.tv.localranking.RankingDataProto.QualityLevel;
import com.google.tv.localranking.RankingDataProto.QualityScore;
import com.google.tv.localranking.RankingDataProto.QueryAnalysis;
import com.google.tv.localranking.RankingDataProto.RankingData;
import com.google.tv.localranking.RankingDataProto.RankingScores;
import com.google.tv.localranking.RankingDataProto.ScoringParams;
import com.google.tv.localranking.RankingDataProto.SearchRestriction;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.JsonEncoding;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class HouseServer {
  /** Shelves in the order of the data file's kinds: id, display name. */
  private static final String[][] SHELVES = {
      {"movie", "movies", "Movies"}, {"series", "tv_shows", "TV Shows"},
      {"episode", "episodes", "Episodes"}, {"live", "live_tv", "On TV"}};
  private static final Map<String, Color> COLOURS = Map.of("movie", new Color(0x1565C0),
      "series", new Color(0x2E7D32), "episode", new Color(0x00838F), "live", new Color(0xC62828));
  private static final JsonFactory JSON = new JsonFactory();
  /** The path the House API is served under; any other path is not found. */
  private static final String SERVICE = "/house/v1/";

  private final HttpServer mServer;
  private final List<Map<String, Object>> mPrograms;
  private final Set<Object> mLineups;
  private final List<Map<String, Object>> mSites;
  private final List<Object> mDirectLaunchWords;
  private final List<Object> mPreferredPackages;
  private final AtomicInteger mDrops = new AtomicInteger();

  /** Starts a server on 127.0.0.1 and a free port, answering from house_data.json. */
  @SuppressWarnings("unchecked")
  public static HouseServer start() throws IOException {
    try (InputStream in = HouseServer.class.getResourceAsStream("house_data.json")) {
      return new HouseServer((Map<String, Object>) read(JSON.createJsonParser(in)));
    }
  }

  @SuppressWarnings("unchecked")
  private HouseServer(Map<String, Object> data) throws IOException {
    mPrograms = (List<Map<String, Object>>) data.get("programs");
    mLineups = new LinkedHashSet<Object>((List<Object>) data.get("lineups"));
    mSites = (List<Map<String, Object>>) data.get("sites");
    mDirectLaunchWords = (List<Object>) data.get("directLaunchWords");
    mPreferredPackages = (List<Object>) data.get("preferredPackages");
    mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    mServer.createContext("/", this::handle);
    mServer.start();
  }

  public int getPort() {
    return mServer.getAddress().getPort();
  }

  /** "127.0.0.1:port", the value of the host override key. */
  public String getHost() {
    return "127.0.0.1:" + getPort();
  }

  public void stop() {
    mServer.stop(0);
  }

  /** Drops the next {@code count} requests unanswered, as a broken connection would. */
  public void dropNextRequests(int count) {
    mDrops.set(count);
  }

  private void handle(HttpExchange exchange) throws IOException {
    try {
      String path = exchange.getRequestURI().getPath();
      String method = exchange.getRequestMethod();
      if (mDrops.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
        return;
      } else if (method.equals("GET") && path.startsWith("/images/")) {
        String kind = path.split("/")[2];
        BufferedImage image = new BufferedImage(160, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(COLOURS.getOrDefault(kind, Color.GRAY));
        graphics.fillRect(0, 0, 160, 240);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
      } else if (method.equals("POST") && path.equals(SERVICE + "search/qsbQuery")) {
        Map<String, Object> request = readRequest(exchange);
        Object lineupId = get(request, "clientLineupConfig", "lineupId", "id");
        if (lineupId != null && !mLineups.contains(lineupId)) {
          sendError(exchange, 404, "Lineup not found: " + lineupId, "notFound", "lineupId");
        } else {
          sendJson(exchange, search(request, "http://" + getHost()));
        }
      } else if (method.equals("POST") && path.equals(SERVICE + "search/suggestQuery")) {
        sendJson(exchange, suggest((String) readRequest(exchange).get("query")));
      } else {
        sendError(exchange, 404, "Not found: " + method + " " + path, "notFound", null);
      }
    } finally {
      exchange.close();
    }
  }

  /** The query's matches, one shelf per kind, and the local ranking data of what matched. */
  private Map<String, Object> search(Map<String, Object> request, String base) {
    String query = String.valueOf(request.get("query"));
    List<String> words = words(query);
    boolean liveTv = "TV_QSB_VIEW".equals(request.get("groupListView"));
    Number max = (Number) request.get("maxResultsPerGroup");
    Number maxDescription = (Number) request.get("maxDescriptionLength");
    if (words.size() > 1 && mDirectLaunchWords.contains(words.get(0))) {
      for (Map<String, Object> program : mPrograms) {
        String kind = (String) program.get("kind");
        if (!kind.equals("live") && words(program.get("title").toString())
            .equals(words.subList(1, words.size()))) {
          return map("directLaunch", true, "resultGroup", List.of(map("id", kind,
              "searchResult", List.of(result(program, kind, 4, base, maxDescription)))));
        }
      }
    }
    Map<String, List<Map<String, Object>>> byKind = new LinkedHashMap<>();
    Map<String, Double> shelfScore = new TreeMap<>();
    Set<String> casts = new LinkedHashSet<>();
    Set<String> genres = new LinkedHashSet<>();
    Set<String> channels = new LinkedHashSet<>();
    Set<Corpus> corpora = new LinkedHashSet<>();
    for (Map<String, Object> program : mPrograms) {
      String kind = (String) program.get("kind");
      if (kind.equals("live") && !liveTv) {
        continue;
      }
      double score = 0;
      if (matchesWords(words, (String) program.get("title"))) {
        score = words(program.get("title").toString()).equals(words) ? 4 : 3;
      }
      for (Object name : list(program.get("cast"))) {
        if (matchesWords(words, (String) name)) {
          score = Math.max(score, 2);
          casts.add((String) name);
        }
      }
      for (Object genre : list(program.get("genres"))) {
        if (words.contains(genre)) {
          score = Math.max(score, 1);
          genres.add((String) genre);
        }
      }
      Object callSign = get(program, "channel", "callSign");
      if (callSign != null && words.contains(callSign.toString().toLowerCase(Locale.US))) {
        score = Math.max(score, 2);
        channels.add((String) callSign);
      }
      if (score > 0) {
        add(byKind, shelfScore, kind, score, result(program, kind, score, base, maxDescription));
        corpora.add(kind.equals("live") ? Corpus.LOCAL_EPG : Corpus.VOD);
      }
      for (Object episode : list(program.get("episodes"))) {
        Map<?, ?> details = (Map<?, ?>) episode;
        if (matchesWords(words, (String) details.get("title"))) {
          Map<String, Object> item = new LinkedHashMap<>(program);
          item.putAll(Map.of("id",
              program.get("id") + "-s" + details.get("season") + "e" + details.get("episode"),
              "title", program.get("title") + ": " + details.get("title"),
              "description", "Season " + details.get("season") + ", episode "
                  + details.get("episode") + ". " + program.get("description")));
          add(byKind, shelfScore, "episode", 3, result(item, "episode", 3, base, maxDescription));
          corpora.add(Corpus.VOD);
        }
      }
    }
    List<Object> groups = new ArrayList<>();
    for (String[] shelf : SHELVES) {
      List<Map<String, Object>> items = byKind.get(shelf[0]);
      if (items != null) {
        items.sort((a, b) -> Double.compare(score(b), score(a)));
        if (max != null && items.size() > max.intValue()) {
          items = items.subList(0, max.intValue());
        }
        groups.add(map("id", shelf[1], "displayName", shelf[2],
            "corpusScore", shelfScore.get(shelf[0]), "searchResult", items));
      }
    }
    Map<String, Object> oneBox = null;
    for (Map<String, Object> site : mSites) {
      if (oneBox == null && matchesWords(words, (String) site.get("name"))) {
        oneBox = map("id", "nav", "displayName", "Web", "corpusScore", 1.0, "searchResult",
            List.of(map("type", "NAV_SUGGEST", "title", site.get("name"),
                "actionUrl", site.get("url"))));
      }
    }
    if (groups.isEmpty() && oneBox == null) {
      groups.add(map("id", "web", "displayName", "Web", "corpusScore", 0.0, "searchResult",
          List.of(map("type", "WEB_SEARCH_LINK", "title", query,
              "actionUrl", base + "/web?q=" + String.join("+", words)))));
    }
    RankingData ranking = rankingData(query, corpora, casts, genres, channels);
    return map("onebox", oneBox, "resultGroup", groups,
        "localRankingData", new String(ranking.toByteArray(), StandardCharsets.ISO_8859_1));
  }

  private static void add(Map<String, List<Map<String, Object>>> byKind,
      Map<String, Double> shelfScore, String kind, double score, Map<String, Object> result) {
    byKind.computeIfAbsent(kind, k -> new ArrayList<>()).add(result);
    shelfScore.merge(kind, score / 4, Math::max);
  }

  private static double score(Map<String, Object> result) {
    return (Double) ((Map<?, ?>) result.get("ranking")).get("secondaryLevel");
  }

  /** A SearchResult for one program of the data file. */
  private Map<String, Object> result(Map<String, Object> program, String kind,
      double score, String base, Number maxDescription) {
    String id = program.get("id").toString();
    String description = String.valueOf(program.get("description"));
    if (maxDescription != null && description.length() > maxDescription.intValue()) {
      description = description.substring(0, maxDescription.intValue());
    }
    Map<String, Object> result = map("type", program.containsKey("type") ? program.get("type")
            : kind.equals("live") ? "LIVE_TV" : kind.equals("series") ? "SERIES"
            : kind.equals("episode") ? "EPISODE" : "MOVIE",
        "etag", id, "title", program.get("title"), "description", description,
        "actionUrl", base + "/watch/" + id,
        "imageInfos", List.of(map("uri", base + "/images/" + kind + "/" + id + ".png")),
        "ranking", map("secondaryLevel", score));
    if (!kind.equals("live")) {
      result.put("preferredPackageDetails", map("preferredPackages", mPreferredPackages));
    }
    if (program.get("rating") != null) {
      result.put("contentRating", List.of(program.get("rating")));
    }
    Map<String, Object> availability = program.get("offer") == null ? null
        : map("cheapestOffer", program.get("offer"), "sourceCount", 1, "totalCount", 1);
    if (kind.equals("movie")) {
      result.put("movieDetails", map("durationSec", program.get("durationSec"),
          "releaseYear", program.get("year"), "programId", id,
          "availabilitySummary", availability));
    } else if (kind.equals("series")) {
      result.put("seriesDetails", map("premiereYear", program.get("premiereYear"),
          "finaleYear", program.get("finaleYear"), "programId", id,
          "availabilitySummary", availability));
    } else if (kind.equals("live")) {
      // Airings start on the half hour at the data file's offset from now.
      long now = System.currentTimeMillis() / 1000 / 1800 * 1800;
      result.put("liveTvDetails", map("channel", program.get("channel"),
          "startTimeUtcSec", now + ((Number) program.get("startOffsetSec")).longValue(),
          "durationSec", program.get("durationSec"), "programId", id,
          "episodeTitle", program.get("episodeTitle"), "actuality", program.get("actuality")));
    }
    return result;
  }

  /** The local ranking data: an analysis of the query from what matched, and fixed scores. */
  private static RankingData rankingData(String query, Set<Corpus> corpora, Set<String> casts,
      Set<String> genres, Set<String> channels) {
    SearchRestriction.Builder restriction = SearchRestriction.newBuilder();
    for (String cast : casts) {
      restriction.addCastCrew(CastCrewRestriction.newBuilder().setCastCrewString(cast).build());
    }
    for (String genre : genres) {
      restriction.addGenre(GenreRestriction.newBuilder().setGenreString(genre).build());
    }
    for (String channel : channels) {
      restriction.addChannel(ChannelRestriction.newBuilder().setChannelString(channel).build());
    }
    QueryAnalysis.Builder analysis = QueryAnalysis.newBuilder()
        .setOriginalQuery(query)
        .setCanonicalizedQuery(String.join(" ", words(query)));
    for (Corpus corpus : corpora) {
      analysis.addSearchCorpus(corpus);
    }
    if (!casts.isEmpty() || !genres.isEmpty() || !channels.isEmpty()) {
      analysis.setSearchRestriction(restriction.build());
    }
    RankingScores.Builder scores = RankingScores.newBuilder()
        .addPriorityScore(CorpusScore.newBuilder().setCorpus(Corpus.VOD).setScore(0.6).build())
        .addPriorityScore(CorpusScore.newBuilder().setCorpus(Corpus.LOCAL_EPG).setScore(0.5).build())
        .addPriorityScore(CorpusScore.newBuilder().setCorpus(Corpus.DVR).setScore(0.4).build());
    double[] quality = {0, 0.2, 0.5, 1};
    for (QualityLevel level : QualityLevel.values()) {
      scores.addQualityScore(
          QualityScore.newBuilder().setQualityLevel(level).setScore(quality[level.ordinal()]).build());
    }
    return RankingData.newBuilder()
        .addQueryAnalysis(analysis.build())
        .setRankingScores(scores.build())
        .setScoringParams(ScoringParams.newBuilder()
            .setMaxResultsToEvaluate(5)
            .setQsbMatchedLengthThresholdForTitlePrefixMatching(3)
            .setVoiceMatchedLengthThresholdForTitlePrefixMatching(3)
            .setMatchedLengthThresholdForChannelPrefixMatching(2)
            .setAgeThresholdForOldDvrInSec(30L * 24 * 3600)
            .setPointsForCorpusTypeMatching(1)
            .setPointsForCastCrewMatching(1)
            .setPointsForGenreMatching(1)
            .setPointsRatioThresholdForNonTitleMatchings(0.6)
            .setPointsRatioThresholdForNonTitlePartialMatchings(0.3)
            .build())
        .build();
  }

  /** Titles and cast names that complete the typed prefix, those starting with it first. */
  private Map<String, Object> suggest(String prefix) {
    String lower = prefix.toLowerCase(Locale.US).trim();
    TreeMap<String, Object> found = new TreeMap<>();
    for (Map<String, Object> program : mPrograms) {
      List<Object> names = new ArrayList<>(List.of(program.get("title")));
      names.addAll(list(program.get("cast")));
      for (int i = 0; i < names.size(); i++) {
        String name = (String) names.get(i);
        String text = name.toLowerCase(Locale.US);
        if (!lower.isEmpty() && (text.startsWith(lower) || text.contains(" " + lower))) {
          found.putIfAbsent((text.startsWith(lower) ? "0" : "1") + text,
              map("suggest", name, "loggingHint", i == 0 ? "title" : "cast"));
        }
      }
    }
    return map("suggest", new ArrayList<>(found.values()).subList(0, Math.min(8, found.size())));
  }

  /** True if each word of the query begins a word of {@code text}. */
  private static boolean matchesWords(List<String> query, String text) {
    List<String> textWords = words(text);
    return !query.isEmpty()
        && query.stream().allMatch(q -> textWords.stream().anyMatch(w -> w.startsWith(q)));
  }

  private static List<String> words(String text) {
    List<String> words = new ArrayList<>();
    for (String word : text.toLowerCase(Locale.US).split("[^\\p{L}\\p{N}]+")) {
      if (!word.isEmpty()) {
        words.add(word);
      }
    }
    return words;
  }

  private static List<?> list(Object value) {
    return value == null ? List.of() : (List<?>) value;
  }

  private static Object get(Map<?, ?> map, String... path) {
    Object value = map;
    for (String key : path) {
      value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
    }
    return value;
  }

  /** A map of the given keys and values, leaving out null values. */
  private static Map<String, Object> map(Object... keysAndValues) {
    Map<String, Object> map = new LinkedHashMap<>();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      if (keysAndValues[i + 1] != null) {
        map.put((String) keysAndValues[i], keysAndValues[i + 1]);
      }
    }
    return map;
  }

  @SuppressWarnings("unchecked")
  private static Map<String, Object> readRequest(HttpExchange exchange) throws IOException {
    return (Map<String, Object>) read(JSON.createJsonParser(exchange.getRequestBody()));
  }

  private static void sendError(HttpExchange exchange, int code, String message, String reason,
      String location) throws IOException {
    Map<String, Object> error = map("domain", "global", "reason", reason, "message", message,
        "location", location, "locationType", location == null ? null : "parameter");
    send(exchange, code, "application/json; charset=UTF-8", write(map("error",
        map("code", code, "message", message, "errors", List.of(error)))));
  }

  private static void sendJson(HttpExchange exchange, Object value) throws IOException {
    send(exchange, 200, "application/json; charset=UTF-8", write(value));
  }

  private static void send(HttpExchange exchange, int code, String type, byte[] body)
      throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(code, body.length);
    exchange.getResponseBody().write(body);
  }

  /** Reads the next JSON value as maps, lists, strings, numbers, booleans and nulls. */
  private static Object read(JsonParser parser) throws IOException {
    JsonToken token = parser.getCurrentToken() == null ? parser.nextToken()
        : parser.getCurrentToken();
    switch (token) {
      case START_OBJECT:
        Map<String, Object> map = new LinkedHashMap<>();
        while (parser.nextToken() == JsonToken.FIELD_NAME) {
          String name = parser.getCurrentName();
          parser.nextToken();
          map.put(name, read(parser));
        }
        return map;
      case START_ARRAY:
        List<Object> list = new ArrayList<>();
        while (parser.nextToken() != JsonToken.END_ARRAY) {
          list.add(read(parser));
        }
        return list;
      case VALUE_STRING:
        return parser.getText();
      case VALUE_NUMBER_INT:
        return parser.getLongValue();
      case VALUE_NUMBER_FLOAT:
        return parser.getDoubleValue();
      case VALUE_TRUE:
      case VALUE_FALSE:
        return parser.getBooleanValue();
      default:
        return null;
    }
  }

  private static byte[] write(Object value) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try (JsonGenerator generator = JSON.createJsonGenerator(out, JsonEncoding.UTF8)) {
      write(generator, value);
    }
    return out.toByteArray();
  }

  private static void write(JsonGenerator generator, Object value) throws IOException {
    if (value instanceof Map) {
      generator.writeStartObject();
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
        generator.writeFieldName((String) entry.getKey());
        write(generator, entry.getValue());
      }
      generator.writeEndObject();
    } else if (value instanceof List) {
      generator.writeStartArray();
      for (Object item : (List<?>) value) {
        write(generator, item);
      }
      generator.writeEndArray();
    } else if (value instanceof Double) {
      generator.writeNumber((Double) value);
    } else if (value instanceof Number) {
      generator.writeNumber(((Number) value).longValue());
    } else if (value instanceof Boolean) {
      generator.writeBoolean((Boolean) value);
    } else {
      generator.writeString((String) value);
    }
  }
}
