package com.telvetro.search.query.result;

/**
 * One document that matched a query: its title, its path and its relevance
 * (the score times 100, rounded).
 */
public class SearchResult
{
	private String title;
	private String path;
	private int relevance;

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public int getRelevance()
	{
		return relevance;
	}

	public void setRelevance(int relevance)
	{
		this.relevance = relevance;
	}
}
