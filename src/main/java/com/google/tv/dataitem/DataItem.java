/*
 * Holds one typed, named service entry with a URI, optional child items and string metadata, and
 * carries it across parcels and Java object streams. Parcel writing and the CREATOR handle fields
 * in one fixed order. Java serialization writes the non-transient fields by default and adds the
 * transient URI and metadata by hand. Typed metadata getters parse stored strings on demand and
 * return null when a key is absent or its text does not parse. The boolean getter instead falls
 * back to its default.
 */
package com.google.tv.dataitem;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds a data element returned from a service.
 */
public class DataItem implements Parcelable, Serializable, Cloneable {
  private static final long serialVersionUID = 1L;

  /**
   * The tag to use in logging in this class.
   */
  private static final String LOG_TAG = DataItem.class.getSimpleName();

  /**
   * An empty {@code DataItem} array.
   */
  public static final DataItem[] DATAITEM_ARRAY = {};

  /**
   * Creates {@code DataItem} instances from a {@link Parcel}.
   */
  public static final Parcelable.Creator<DataItem> CREATOR =
      new Parcelable.Creator<DataItem>() {

        /**
         * Creates a new {@link DataItem} instance from the parcel.
         */
        @Override
        public DataItem createFromParcel(Parcel in) {
          // Reads follow writeToParcel's order exactly: type, name, URI string, children array,
          // metadata map. A change to either side must be mirrored on the other.
          int type = in.readInt();
          String name = in.readString();
          Uri uri = Uri.parse(in.readString());
          // readArray returns an Object[], which cannot be cast to DataItem[], so its elements are
          // copied into a typed array. A null result leaves children null.
          Object[] objArray = in.readArray(DataItem.class.getClassLoader());
          DataItem[] children = null;
          if (objArray != null) {
            children = new DataItem[objArray.length];
            System.arraycopy(objArray, 0, children, 0, objArray.length);
          }
          @SuppressWarnings({"unchecked", "deprecation"})
          HashMap<String, String> map =
              in.readHashMap(DataItem.class.getClassLoader());

          return new DataItem(type, name, uri, children, map);
        }

        /**
         * Returns an array of {@link DataItem} of the specific length.
         */
        @Override
        public DataItem[] newArray(int size) {
          return new DataItem[size];
        }
      };

  private final int mType;
  private final String mName;
  /**
   * Transient; writeObject and readObject carry it as its string form and rebuild it with
   * Uri.parse.
   */
  private transient volatile Uri mUri;
  /**
   * Transient and written by hand. The metadata getters require it to be non-null.
   */
  private transient volatile Map<String, String> mMetadata;
  private final DataItem[] mChildren;

  /**
   * Constructor.
   */
  public DataItem(
      int type, String name, Uri uri, DataItem[] children,
      Map<String, String> metadata) {
    // Name and URI are required; children and metadata may be null.
    Preconditions.checkNotNull(name);
    Preconditions.checkNotNull(uri);
    mType = type;
    mName = name;
    mUri = uri;
    mMetadata = metadata;
    mChildren = children;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(mType);
    dest.writeString(mName);
    dest.writeString(mUri.toString());
    dest.writeArray(mChildren);
    @SuppressWarnings("deprecation")
    Map<String, String> metadata = mMetadata;
    dest.writeMap(metadata);
  }

  public int getType() {
    return mType;
  }

  public String getName() {
    return mName;
  }

  public String getPath() {
    return mUri.getPath();
  }

  public Uri getUri() {
    return mUri;
  }

  public Map<String, String> getMetadata() {
    return mMetadata;
  }

  public String getMetadataString(String key) {
    return mMetadata.get(key);
  }

  public Integer getMetadataInt(String key) {
    String value = mMetadata.get(key);
    Integer parsedValue = null;
    if (value == null) {
      parsedValue = null;
    } else {
      try {
        // "42" gives 42, while "4.2" or "abc" logs a warning and gives null.
        parsedValue = Integer.parseInt(value);
      } catch (NumberFormatException e) {
        Log.w(LOG_TAG, "Unable to parse int value for " + key + ": " + value);
        parsedValue = null;
      }
    }
    return parsedValue;
  }

  public Long getMetadataLong(String key) {
    String value = mMetadata.get(key);
    Long parsedValue = null;
    if (value == null) {
      parsedValue = null;
    } else {
      try {
        parsedValue = Long.parseLong(value);
      } catch (NumberFormatException e) {
        Log.w(LOG_TAG, "Unable to parse long value for " + key + ": " + value);
        parsedValue = null;
      }
    }
    return parsedValue;
  }

  /**
   * Makes a shallow copy of the data item.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    // The copy shares the same children array and metadata map with this item.
    return super.clone();
  }

  public Double getMetadataDouble(String key) {
    String value = mMetadata.get(key);
    Double parsedValue = null;
    if (value == null) {
      parsedValue = null;
    } else {
      try {
        parsedValue = Double.parseDouble(value);
      } catch (NumberFormatException e) {
        Log.w(LOG_TAG, "Unable to parse double value for " + key + ": " + value);
        parsedValue = null;
      }
    }
    return parsedValue;
  }

  public Boolean getMetadataBoolean(String key, Boolean defaultValue) {
    final String value = mMetadata.get(key);
    Boolean parsedValue = defaultValue;
    if (value != null) {
      try {
        // parseBoolean gives true only for "true" in any letter case. Any other present value,
        // such as "yes" or "1", gives false, so the default applies only when the key is absent.
        parsedValue = Boolean.parseBoolean(value);
      } catch (NumberFormatException e) {
        Log.w(LOG_TAG, "Unable to parse boolean value for " + key + ": "
            + value);
        parsedValue = defaultValue;
      }
    }
    return parsedValue;
  }

  public DataItem[] getChildren() {
    return mChildren;
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    out.defaultWriteObject();
    // A null map is written as size 0 and comes back as an empty map, not null.
    int size = mMetadata != null ? mMetadata.size() : 0;

    out.writeUTF(mUri.toString());
    out.writeInt(size);
    if (size > 0) {
      for (Map.Entry<String, String> entry : mMetadata.entrySet()) {
        String value = entry.getValue();
        // writeUTF cannot take null, so a null value is written as "" and read back as "".
        if (value == null) {
          value = "";
        }
        out.writeUTF(entry.getKey());
        out.writeUTF(value);
      }
    }
  }

  private void readObject(ObjectInputStream in)
      throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    // Must read in writeObject's order: default fields, URI string, entry count, then alternating
    // key and value.
    mUri = Uri.parse(in.readUTF());
    int size = in.readInt();
    mMetadata = new HashMap<String, String>();
    if (size > 0) {
      for (int i = 0; i < size; i++) {
        mMetadata.put(in.readUTF(), in.readUTF());
      }
    }
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("DataItem(");
    sb.append(mType);
    sb.append(": ");
    sb.append(mName);
    sb.append(", uri: ");
    sb.append(mUri);
    if (mChildren != null) {
      sb.append(", children: ");
      sb.append(mChildren.length);
    }
    if (mMetadata != null) {
      sb.append(", Metadata: ");
      boolean first = true;
      for (String key : mMetadata.keySet()) {
        if (!first) {
          sb.append(", ");
        }
        sb.append(key);
        sb.append(" => \"");
        sb.append(mMetadata.get(key));
        sb.append("\"");
        first = false;
      }
    }
    sb.append(")");
    return sb.toString();
  }
}
