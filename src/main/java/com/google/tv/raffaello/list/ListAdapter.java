package com.google.tv.raffaello.list;

import java.util.List;

/**
 * The data shown by a {@link VerticalListElement}, one item a position.
 */
public interface ListAdapter extends List<Object> {
}
