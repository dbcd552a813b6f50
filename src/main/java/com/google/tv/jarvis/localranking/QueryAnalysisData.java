package com.google.tv.jarvis.localranking;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.tv.localranking.RankingDataProto.CastCrewRestriction;
import com.google.tv.localranking.RankingDataProto.ChannelRestriction;
import com.google.tv.localranking.RankingDataProto.Corpus;
import com.google.tv.localranking.RankingDataProto.CorpusTypeRestriction;
import com.google.tv.localranking.RankingDataProto.CorpusTypeRestriction.CorpusType;
import com.google.tv.localranking.RankingDataProto.GenreRestriction;
import com.google.tv.localranking.RankingDataProto.QueryAnalysis;
import com.google.tv.localranking.RankingDataProto.SearchRestriction;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * The class designed wrap {@link QueryAnalysis} with convenient data structures to
 * store contents within a QueryAnalysis object.
 * 
 */
public class QueryAnalysisData {
	/**
	 * The wrapped analysis. May be null, in which case every derived set and map below is null and
	 * every count is zero.
	 */
	public final QueryAnalysis queryAnalysis;
	
	/**
	 * Stores the {@link Corpus}s in search corpus in a set.
	 */
	public final Set<Corpus> searchCorpusSet;
	
    /**
     * Stores the {@link CorpusType}s of a query presented in
     * the QueryAnalysis in a set.
     */
    public final Set<CorpusType> corpusTypeSet;
    
    /**
     * Maps normalized cast/crew names to the names in original form.
     */
    public final Map<String, String> castCrewMap;
    
    /**
     * Number of cast/crew restrictions in the analysis, counted before normalization. It can
     * exceed the number of distinct originals in castCrewMap, because entries with empty names are
     * dropped and entries that normalize to the same key overwrite each other.
     */
    public final int numCastCrews;
    
    /**
     * Maps normalized genre names to the names in original form.
     */
    public final Map<String, String> genreMap;
    
    /**
     * Number of genre restrictions as given, not the size of genreMap; the map also holds alias
     * keys and drops empty names.
     */
    public final int numGenres;
    
    /**
     * Maps normalized channel names to the names in original form.
     */
    public final Map<String, String> channelMap;
    
    /**
     * Number of channel restrictions as given, independent of how many keys channelMap ends up
     * with.
     */
    public final int numChannels;

	public QueryAnalysisData(QueryAnalysis queryAnalysis) {
		this.queryAnalysis = queryAnalysis;
		// A null analysis yields an empty wrapper rather than an exception; callers must check the
		// collections for null before use.
		if (queryAnalysis == null) {
			searchCorpusSet = null;
			corpusTypeSet = null;
			castCrewMap = null;
			numCastCrews = 0;
			genreMap = null;
			numGenres = 0;
			channelMap = null;
			numChannels = 0;
		} else {
			// Taken even when the analysis has no restriction set; the proto getter then returns
			// the default instance, whose lists are empty, so the maps come out empty and the
			// counts zero.
			SearchRestriction searchRestriction = queryAnalysis.getSearchRestriction();
			this.searchCorpusSet = createSearchCorpusSet(queryAnalysis.getSearchCorpusList());
			this.corpusTypeSet = createCorpusTypeSet(searchRestriction.getTypeList());
			this.castCrewMap = createCastCrewMap(searchRestriction.getCastCrewList());
			this.numCastCrews = searchRestriction.getCastCrewList().size();
			this.genreMap = createGenreMap(searchRestriction.getGenreList());
			this.numGenres = searchRestriction.getGenreList().size();
			this.channelMap = createChannelMap(searchRestriction.getChannelList());
			this.numChannels = searchRestriction.getChannelList().size();
		}
	}
	
	/**
	 * Gets the corpus in search corpus field from a QueryAnalysis and stores them in a Set.
	 * 
	 * @param searchCorpusList the search corpus list of a QueryAnalysis
	 * @return the set of search corpus
	 */
	private static Set<Corpus> createSearchCorpusSet(List<Corpus> searchCorpusList) {
		// Duplicate corpora in the analysis collapse to one entry; order is not kept.
		Set<Corpus> searchCorpusSet = Sets.newHashSet();
		searchCorpusSet.addAll(searchCorpusList);
		return searchCorpusSet;
	}
	
	/**
	 * Gets the {@link CorpusTypeRestriction} in the search restriction from a QueryAnalysis and
	 * stores the {@link CorpusType}s to a Set.
	 * 
	 * @param corpusTypeList the type restrictions, may be null
	 * @return the set of corpus types
	 */
	private static Set<CorpusType> createCorpusTypeSet(List<CorpusTypeRestriction> corpusTypeList) {
		Set<CorpusType> corpusTypeSet = Sets.newHashSet();
		if (corpusTypeList != null) {
			for (CorpusTypeRestriction corpusType : corpusTypeList) {
				// Restrictions with no type set are skipped rather than contributing a default
				// enum value.
				if (corpusType.hasType()) {
					corpusTypeSet.add(corpusType.getType());
				}
			}
		}
		return corpusTypeSet;
	}
	
	/**
	 * Creates a mapping from normalized cast/crew names and aliases to their names in original
	 * form.
	 * 
	 * @param castCrewList the cast/crew restrictions, may be null
	 * @return the map from normalized names and aliases to original names
	 */
	private static Map<String, String> createCastCrewMap(List<CastCrewRestriction> castCrewList) {
		List<NameAlias> castCrewNameAliasList = Lists.newArrayList();
		if (castCrewList != null) {
			for (CastCrewRestriction castCrew : castCrewList) {
				// Names are kept as given here; empty names are filtered later in
				// buildNameAliasMap.
				castCrewNameAliasList.add(new NameAlias(castCrew.getCastCrewString(),
				        ProtoUtil.getSynonymList(castCrew)));
			}
		}
		return buildNameAliasMap(castCrewNameAliasList);
	}
	
	/**
	 * Creates a mapping from normalized genre names and aliases to their names in original form.
	 * 
	 * @param genreList the genre restrictions, may be null
	 * @return the map from normalized names and aliases to original names
	 */
	private static Map<String, String> createGenreMap(List<GenreRestriction> genreList) {
		List<NameAlias> genreNameAliasList = Lists.newArrayList();
		if (genreList != null) {
			for (GenreRestriction genre : genreList) {
				genreNameAliasList.add(new NameAlias(genre.getGenreString(),
				        ProtoUtil.getSynonymList(genre)));
			}
		}
		return buildNameAliasMap(genreNameAliasList);
	}
	
	/**
	 * Creates a mapping from normalized channel names and aliases to their names in original form.
	 * 
	 * @param channelList the channel restrictions, may be null
	 * @return the map from normalized names and aliases to original names
	 */
	private static Map<String, String> createChannelMap(List<ChannelRestriction> channelList) {
		List<NameAlias> channelNameAliasList = Lists.newArrayList();
		if (channelList != null) {
			for (ChannelRestriction channel : channelList) {
				channelNameAliasList.add(new NameAlias(channel.getChannelString(), 
				        ProtoUtil.getSynonymList(channel)));
			}
		}
		return buildNameAliasMap(channelNameAliasList);
	}
	
	/**
	 * Builds map from normalized names and aliases to names in original form.
	 * 
	 * @param nameAliasList the names with their aliases
	 * @return the map from normalized names and aliases to original names
	 */
	private static Map<String, String> buildNameAliasMap(List<NameAlias> nameAliasList) {
		// Later entries win on key collisions. If two names, or a name and another entry's alias,
		// normalize to the same key, the key maps to whichever entry was processed last, so list
		// order decides the result.
		Map<String, String> nameAliasMap = Maps.newHashMap();
		for (NameAlias nameAlias : nameAliasList) {
			final String name = nameAlias.name;
			// An empty name skips its aliases too, so no alias can point at an empty original.
			if (!name.isEmpty()) {
				String normalizedName = MatcherUtil.removeWhitespace(MatcherUtil.normalizeString(name));
				// A name that normalizes to empty is not stored itself, but its aliases are still
				// mapped to it.
				if (!normalizedName.isEmpty()) {
					nameAliasMap.put(normalizedName, name);
				}
				for (String alias : nameAlias.aliasList) {
					String normalizedAlias =
					        MatcherUtil.removeWhitespace(MatcherUtil.normalizeString(alias));
					// Empty normalized keys are never stored, so a lookup with an empty string
					// never matches.
					if (!normalizedAlias.isEmpty()) {
						nameAliasMap.put(normalizedAlias, name);
					}
				}
			}
		}
		return nameAliasMap;
	}
	
	/**
	 * A class contains a entity name and all its aliases.
	 */
	public static class NameAlias {
		public String name;
		public List<String> aliasList;
		
		public NameAlias(String name, List<String> aliasList) {
			this.name = name;
			this.aliasList = aliasList;
		}
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		if (queryAnalysis != null) {
			stringBuilder.append("Original query: " + queryAnalysis.getOriginalQuery() + "\n");
			stringBuilder.append("Canonicalized query: " + queryAnalysis.getCanonicalizedQuery() + "\n");
			stringBuilder.append("Command string: " + queryAnalysis.getCommandString() + "\n");
			stringBuilder.append("Command free query: " + queryAnalysis.getCommandFreeQuery() + "\n");
		}
		if (searchCorpusSet != null) {
			for (Corpus searchCorpus : searchCorpusSet) {
				stringBuilder.append("Search corpus: " + searchCorpus + "\n");
			}
		}
		if (corpusTypeSet != null) {
			for (CorpusType type : corpusTypeSet) {
				stringBuilder.append("Type: " + type + "\n");
			}
		}
		stringBuilder.append("Num cast/crews: " + numCastCrews + "\n");
		if (castCrewMap != null) {
			for (Entry<String, String> entry : castCrewMap.entrySet()) {
				stringBuilder.append("Cast/crew: " + entry.getKey() + " -> " + entry.getValue() + "\n");
			}
		}
		stringBuilder.append("Num genres: " + numGenres + "\n");
		if (genreMap != null) {
			for (Entry<String, String> entry : genreMap.entrySet()) {
				stringBuilder.append("Genre: " + entry.getKey() + " -> " + entry.getValue() + "\n");
			}
		}
		stringBuilder.append("Num channels: " + numChannels + "\n");
		if (channelMap != null) {
			for (Entry<String, String> entry : channelMap.entrySet()) {
				stringBuilder.append("Channel: " + entry.getKey() + " -> " + entry.getValue() + "\n");
			}
		}
		return stringBuilder.toString();
	}
}
