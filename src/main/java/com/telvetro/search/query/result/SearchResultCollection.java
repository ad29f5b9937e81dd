package com.telvetro.search.query.result;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of one query, in the order they were added.
 */
public class SearchResultCollection
{
	private List<SearchResult> searchResults = new ArrayList<SearchResult>();

	public List<SearchResult> getSearchResults()
	{
		return searchResults;
	}

	public void addSearchResult(SearchResult searchResult)
	{
		searchResults.add(searchResult);
	}
}
