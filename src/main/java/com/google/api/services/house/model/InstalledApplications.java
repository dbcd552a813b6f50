/*
 * Declares no @Key fields, so the inherited GenericJson map holds every member; set and clone are
 * overridden only to return this class.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Installed applications on a device.
 *
 */
@SuppressWarnings("javadoc")
public final class InstalledApplications extends GenericJson {

  @Override
  public InstalledApplications set(String fieldName, Object value) {
    return (InstalledApplications) super.set(fieldName, value);
  }

  @Override
  public InstalledApplications clone() {
    return (InstalledApplications) super.clone();
  }

}
