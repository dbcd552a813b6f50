package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Actor in a movie or TV program.
 *
 */
@SuppressWarnings("javadoc")
public final class CastMember extends GenericJson {

  /**
   * The real, non-character, name of the actor playing the role.
   * The value may be {@code null}.
   */
  @Key
  private String realName;

  /**
   * @return value or {@code null} for none
   */
  public String getRealName() {
    // The only typed field; other keys remain reachable through the generic map.
    return realName;
  }

  @Override
  public CastMember set(String fieldName, Object value) {
    // Narrows the return type for chaining.
    return (CastMember) super.set(fieldName, value);
  }

  @Override
  public CastMember clone() {
    // The cast holds because the clone keeps the runtime class.
    return (CastMember) super.clone();
  }

}
