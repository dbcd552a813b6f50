package com.google.tv.jarvis.localranking;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.tv.contentsearch.ContentSearchProto.ContentSearchRestriction;
import com.google.tv.contentsearch.ContentSearchProto.ContentSearchRestriction.ContentTypeRestriction;
import com.google.tv.contentsearch.ContentSearchProto.NameAlias;
import com.google.tv.contentsearch.ContentSearchProto.SearchData;
import com.google.tv.contentsearch.ContentSearchProto.SearchData.SearchCorpus;
import com.google.tv.contentsearch.ContentSearchProto.StructuredSearchData;
import com.google.tv.localranking.RankingDataProto.CastCrewRestriction;
import com.google.tv.localranking.RankingDataProto.ChannelRestriction;
import com.google.tv.localranking.RankingDataProto.Corpus;
import com.google.tv.localranking.RankingDataProto.CorpusTypeRestriction;
import com.google.tv.localranking.RankingDataProto.GenreRestriction;
import com.google.tv.localranking.RankingDataProto.QueryAnalysis;
import com.google.tv.localranking.RankingDataProto.SearchRestriction;

import java.util.List;
import java.util.Map;

/**
 * This class whose functionality is to parse current local-ranking data.
 * 
 */
public class SearchDataParser {
	/**
	 * Keyed by the original query text. If two analyses share an original query, the later one in
	 * the list replaces the earlier.
	 */
	final Map<String, QueryAnalysis> queryAnalysisMap;
	private final CorpusScorerLogger logger;
	
	protected SearchDataParser(List<QueryAnalysis> queryAnalysisList, CorpusScorerLogger logger) {
		this.queryAnalysisMap = createQueryAnalysisMap(queryAnalysisList);
		// A no-op logger stands in for null so the rest of the class can call logger.log without
		// null checks.
		if (logger == null) {
			this.logger = new CorpusScorerLogger() {
				@Override
				public void log(String text) {
					// log nothing
				}
			};
		} else {
			this.logger = logger;
		}
	}
	
	/**
	 * Gets a map from original queries to the corresponding query analyses.
	 * 
	 * @param queryAnalysisList the query analyses, may be null
	 * @return the map from original queries to query analyses
	 */
	private static Map<String, QueryAnalysis> createQueryAnalysisMap(
			List<QueryAnalysis> queryAnalysisList) {
		// Package-visible field is built once here; getSearchData only reads from it.
		Map<String, QueryAnalysis> queryAnalysisMap = Maps.newHashMap();
		if (queryAnalysisList != null) {
			for (QueryAnalysis queryAnalysis : queryAnalysisList) {
				queryAnalysisMap.put(queryAnalysis.getOriginalQuery(), queryAnalysis);
			}
		}
		return queryAnalysisMap;
	}
	
	/**
	 * Converts scorer's proto buffer format to content-search's format.
	 * 
	 * @param query the original query whose analysis is converted
	 * @return search data in content-search's proto buffer format, or null if no analysis exists
	 */
	public SearchData getSearchData(String query) {
		SearchData contentSearchData = null;
		// Null is rejected before the map lookup, so a null key is never looked up; the log text
		// then shows "null".
		if (query == null) {
			logger.log("Invalid original query: " + query);
		} else {
			// Lookup is by exact string; no normalization is applied to the query.
			QueryAnalysis queryAnalysis = queryAnalysisMap.get(query);
			if (queryAnalysis == null) {
				logger.log("No analysis is available for query: " + query);
			} else {
				// The original query is always set; the other text fields are copied only when
				// present, so absent fields stay unset in the result rather than becoming empty
				// strings.
				SearchData.Builder contentSearchDataBuilder =
                        SearchData.newBuilder().setOriginalQuery(query);
				if (queryAnalysis.hasCanonicalizedQuery()) {
					contentSearchDataBuilder.setCanonicalizedQuery(
							queryAnalysis.getCanonicalizedQuery());
				}
				if (queryAnalysis.hasCommandString()) {
					contentSearchDataBuilder.setCommandString(queryAnalysis.getCommandString());
				}
				if (queryAnalysis.hasCommandFreeQuery()) {
					contentSearchDataBuilder.setCommandFreeQuery(queryAnalysis.getCommandFreeQuery());
				}
				// Corpora that have no content-search equivalent are dropped, so this list may be
				// shorter than the source list or empty.
				contentSearchDataBuilder.addAllSearchCorpus(getSearchCorpusList(queryAnalysis));
				StructuredSearchData structuredSearchData = getStructuredSearchData(queryAnalysis);
				// Null means the analysis had no search restriction; the structured field is then
				// left unset instead of being set to an empty restriction.
				if (structuredSearchData != null) {
					contentSearchDataBuilder.setStructuredSearchData(structuredSearchData);
				}
				contentSearchData = contentSearchDataBuilder.build();
			}
		}
		return contentSearchData;
	}
	
	/**
	 * Gets the search corpus field from the analysis and converts to the format in content-search
	 * proto buffer package.
	 * 
	 * @param queryAnalysis the source of query analysis data
	 * @return search corpus list
	 */
	private List<SearchCorpus> getSearchCorpusList(QueryAnalysis queryAnalysis) {
		List<SearchCorpus> searchCorpusList = Lists.newArrayList();
		for (Corpus searchCorpus : queryAnalysis.getSearchCorpusList()) {
			SearchCorpus contentSearchCorpus = convertSearchCorpus(searchCorpus);
			if (contentSearchCorpus != null) {
				searchCorpusList.add(contentSearchCorpus);
			}
		}
		return searchCorpusList;
	}
	
	/**
	 * Converts search corpus from the format in local-ranking proto buffer package to the one in
	 * content-search proto buffer package.
	 * 
	 * @param searchCorpus search corpus in scorer's format
	 * @return search corpus in content-search's format
	 */
	private SearchCorpus convertSearchCorpus(Corpus searchCorpus) {
		SearchCorpus contentSearchCorpus = null;
		// Corpus values not listed here fall through and give null, which the caller drops.
		switch (searchCorpus) {
		case VOD:
			contentSearchCorpus = SearchCorpus.VOD;
			break;
		case DVR:
			contentSearchCorpus = SearchCorpus.DVR;
			break;
		case LOCAL_EPG:
		// All three local-EPG variants collapse to a single LOCAL_EPG, so a query naming several
		// of them yields repeated LOCAL_EPG entries.
		case LOCAL_EPG_CHANNEL:
		case LOCAL_EPG_PROGRAM:
			contentSearchCorpus = SearchCorpus.LOCAL_EPG;
			break;
		}
		return contentSearchCorpus;
	}
	
	/**
	 * Gets the structured search data from query analysis.
	 * 
	 * @param queryAnalysis the source of query analysis data
	 * @return a {@link StructuredSearchData} object
	 */
	private StructuredSearchData getStructuredSearchData(QueryAnalysis queryAnalysis) {
		StructuredSearchData structuredSearchData = null;
		// Only an explicitly set restriction produces structured data, even if it has empty lists;
		// this differs from QueryAnalysisData, which reads the restriction whether set or not.
		if (queryAnalysis.hasSearchRestriction()) {
			SearchRestriction searchRestriction = queryAnalysis.getSearchRestriction();
			structuredSearchData = StructuredSearchData.newBuilder().setSearchRestriction(
					ContentSearchRestriction.newBuilder()
					.addAllType(convertCorpusType(searchRestriction.getTypeList()))
					.addAllCastCrew(convertCastCrew(searchRestriction.getCastCrewList()))
					.addAllGenre(convertGenre(searchRestriction.getGenreList()))
					.addAllChannel(convertChannel(searchRestriction.getChannelList()))
					.build()).build();
		}
		return structuredSearchData;
	}
	
	/**
	 * Converts the search restricted types from their format in local-ranking proto buffer package
	 * to the ones in content-search proto buffer package.
	 * 
	 * @param corpusTypes content types in scorer's format
	 * @return content types in content-search's format
	 */
	private List<ContentTypeRestriction> convertCorpusType(List<CorpusTypeRestriction> corpusTypes) {
		List<ContentTypeRestriction> contentTypes = Lists.newArrayList();
		for (CorpusTypeRestriction corpusType : corpusTypes) {
			if (corpusType.hasType()) {
				// Only MOVIE and TV_SHOW are carried over; any other type is silently skipped.
				switch (corpusType.getType()) {
				case MOVIE:
					contentTypes.add(ContentTypeRestriction.MOVIE);
					break;
				case TV_SHOW:
					contentTypes.add(ContentTypeRestriction.TV_SHOW);
					break;
				}
			}
		}
		return contentTypes;
	}
	
	/**
	 * Converts the cast/crew restrictions from their format in local-ranking proto buffer package
	 * to the ones in content-search proto buffer package.
	 * 
	 * @param castCrewList cast and crew information in scorer's format
	 * @return cast and crew information in content-search's format
	 */
	private List<NameAlias> convertCastCrew(List<CastCrewRestriction> castCrewList) {
		List<NameAlias> nameAliases = Lists.newArrayList();
		// Unlike QueryAnalysisData, empty names are passed through unchanged and no normalization
		// is applied; the content-search side receives the raw strings.
		for (CastCrewRestriction current : castCrewList) {
			NameAlias nameAlias = NameAlias.newBuilder().setName(current.getCastCrewString())
					.addAllAlias(ProtoUtil.getSynonymList(current)).build();
			nameAliases.add(nameAlias);
		}
		return nameAliases;
	}
	
	/**
	 * Converts the genre restrictions from their format in local-ranking proto buffer package to
	 * the ones in content-search proto buffer package.
	 * 
	 * @param genreList genre information in scorer's format
	 * @return genre information in content-search's format
	 */
	private List<NameAlias> convertGenre(List<GenreRestriction> genreList) {
		List<NameAlias> nameAliases = Lists.newArrayList();
		for (GenreRestriction current : genreList) {
			NameAlias nameAlias = NameAlias.newBuilder().setName(current.getGenreString())
					.addAllAlias(ProtoUtil.getSynonymList(current)).build();
			nameAliases.add(nameAlias);
		}
		return nameAliases;
	}
	
	/**
	 * Converts the channel restrictions from their format in local-ranking proto buffer package to
	 * the ones in content-search proto buffer package.
	 * 
	 * @param channelList channel information in scorer's format
	 * @return channel information in content-search's format
	 */
	private List<NameAlias> convertChannel(List<ChannelRestriction> channelList) {
		List<NameAlias> nameAliases = Lists.newArrayList();
		for (ChannelRestriction current : channelList) {
			NameAlias nameAlias = NameAlias.newBuilder().setName(current.getChannelString())
					.addAllAlias(ProtoUtil.getSynonymList(current)).build();
			nameAliases.add(nameAlias);
		}
		return nameAliases;
	}
}
