/*
 * Checks how JacksonFactory maps JSON to and from the house API model classes. Parsing keeps a
 * JSON null array entry in place as Data's null marker, keeps an empty array as an empty list,
 * reads keys through get and returns a number as BigDecimal; serializing leaves out unset fields
 * and writes UTF-8 whatever charset it is given. Each test makes its own parser or generator from
 * the one factory field.
 */
package com.google.api.client.json.jackson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.api.client.json.JsonGenerator;
import com.google.api.client.util.Data;
import com.google.api.services.house.model.SearchRequest;
import com.google.api.services.house.model.SearchSuggestResource;
import com.google.api.services.house.model.StandardFields;
import com.google.api.services.house.model.SuggestResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class JacksonFactoryTest {
  private final JacksonFactory factory = new JacksonFactory();

  @Test
  public void readsSuggestResponseListNullItemsAndUnknownKeys() throws Exception {
    // The middle array entry is JSON null, and the third item has no loggingHint but does have a
    // score key.
    String json = "{\"kind\":\"house#suggest\",\"suggest\":[{\"suggest\":\"Amélie\","
        + "\"loggingHint\":\"h1\"},null,{\"suggest\":\"star trek\",\"score\":0.5}]}";
    SuggestResponse response = factory.createJsonParser(
        new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)
        .parseAndClose(SuggestResponse.class);

    List<SearchSuggestResource> suggestions = response.getSuggest();
    assertEquals(3, suggestions.size());
    assertEquals("Amélie", suggestions.get(0).getSuggest());
    assertEquals("h1", suggestions.get(0).getLoggingHint());
    // The null entry is kept as Data's null marker for the item type, not dropped, so the list
    // still has three items.
    assertTrue(Data.isNull(suggestions.get(1)));
    assertNull(suggestions.get(2).getLoggingHint());
    // BigDecimal equals also compares scale, so the value must come back as 0.5 exactly as
    // written.
    assertEquals(new BigDecimal("0.5"), suggestions.get(2).get("score"));
    assertEquals("house#suggest", response.get("kind"));
  }

  @Test
  public void readsTimeZoneUnderItsJsonKeyAndKeepsEmptyLists() throws Exception {
    SearchRequest request = factory.createJsonParser("{\"query\":\"news\",\"imagePreferences\":[],"
        + "\"standardFields\":{\"time_zone\":\"Europe/Paris\",\"timeZone\":\"other\"}}")
        .parseAndClose(SearchRequest.class);

    StandardFields standardFields = (StandardFields) request.get("standardFields");
    assertEquals("Europe/Paris", standardFields.get("time_zone"));
    // the field's own name is not its JSON key, so it stays an unknown key
    assertEquals("other", standardFields.get("timeZone"));
    // An empty JSON array stays an empty list rather than becoming null.
    assertEquals(Collections.emptyList(), request.get("imagePreferences"));
    // A key absent from the input reads as null.
    assertNull(request.get("maxResultsPerGroup"));
  }

  @Test
  public void writesSearchRequestAsUtf8WithoutNullFields() throws Exception {
    SearchRequest request = new SearchRequest().setQuery("café").setMaxResultsPerGroup(5)
        .setStandardFields(new StandardFields().setLocale("fr_FR").setTimeZone("UTC"));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // the charset given is ignored: the output is UTF-8
    JsonGenerator generator = factory.createJsonGenerator(out, StandardCharsets.UTF_16);
    generator.serialize(request);
    generator.flush();

    // The expected text fixes both the key order and the absence of any null field, and shows the
    // timeZone value written under time_zone.
    assertEquals("{\"maxResultsPerGroup\":5,\"query\":\"café\","
        + "\"standardFields\":{\"locale\":\"fr_FR\",\"time_zone\":\"UTC\"}}",
        new String(out.toByteArray(), StandardCharsets.UTF_8));
  }
}
