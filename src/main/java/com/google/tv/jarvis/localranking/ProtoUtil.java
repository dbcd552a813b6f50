package com.google.tv.jarvis.localranking;

import com.google.common.collect.Lists;
import com.google.tv.contentsearch.ContentSearchProto;
import com.google.tv.localranking.RankingDataProto;

import java.util.List;

/**
 * Provides utility functions for getters of repeated fields in contentsearch and
 * localranking protos.
 */
public class ProtoUtil {

  /**
   * Returns list of genres from a {@link ContentSearchProto.MovieDetails}.
   * If no genre is set, returns empty list.
   */
  public static List<String> getGenreList(ContentSearchProto.MovieDetails details) {
    List<String> list = Lists.newArrayList();
    for (int i = 0; i < details.getGenreCount(); i++) {
      list.add(details.getGenre(i));
    }
    return list;
  }

  /**
   * Returns list of genres from a {@link ContentSearchProto.SeriesDetails}.
   * If no genre is set, returns empty list.
   */
  public static List<String> getGenreList(ContentSearchProto.SeriesDetails details) {
    List<String> list = Lists.newArrayList();
    for (int i = 0; i < details.getGenreCount(); i++) {
      list.add(details.getGenre(i));
    }
    return list;
  }

  /**
   * Returns list of genres from a {@link ContentSearchProto.ProgramDetails}.
   * If no genre is set, returns empty list.
   */
  public static List<String> getGenreList(ContentSearchProto.ProgramDetails details) {
    List<String> list = Lists.newArrayList();
    for (int i = 0; i < details.getGenreCount(); i++) {
      list.add(details.getGenre(i));
    }
    return list;
  }

  /**
   * Returns list of channel name aliases from a {@link ContentSearchProto.ChannelInfo}.
   * If no alias is set, returns empty list.
   */
  public static List<String> getChannelNameAliasList(ContentSearchProto.ChannelInfo channelInfo) {
    List<String> list = Lists.newArrayList();
    for (int i = 0; i < channelInfo.getChannelNameAliasCount(); i++) {
      list.add(channelInfo.getChannelNameAlias(i));
    }
    return list;
  }

  /**
   * Returns list of synonyms from a cast crew proto.
   * If no synonym is set, returns empty list.
   */
  public static List<String> getSynonymList(
      RankingDataProto.CastCrewRestriction restriction) {
    List<String> list = Lists.newArrayList();
    for (int i = 0; i < restriction.getSynonymCount(); i++) {
      list.add(restriction.getSynonym(i));
    }
    return list;
  }

  /**
   * Returns list of synonyms from a genre proto.
   * If no synonym is set, returns empty list.
   */
  public static List<String> getSynonymList(RankingDataProto.GenreRestriction restriction) {
    List<String> list = Lists.newArrayList();
    for (int i = 0; i < restriction.getSynonymCount(); i++) {
      list.add(restriction.getSynonym(i));
    }
    return list;
  }

  /**
   * Returns list of synonyms from a channel proto.
   * If no synonym is set, returns empty list.
   */
  public static List<String> getSynonymList(RankingDataProto.ChannelRestriction restriction) {
    List<String> list = Lists.newArrayList();
    for (int i = 0; i < restriction.getSynonymCount(); i++) {
      list.add(restriction.getSynonym(i));
    }
    return list;
  }
}
