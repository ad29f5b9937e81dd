package com.telvetro.search.config;

import com.telvetro.search.index.builder.textextract.TextExtractor;

import java.util.Map;

/**
 * Represents the configuration of the search engine.  Here is an example of 
 * a spring-based configuration file used for this class:
 * <code>
 *  
 * 	<bean id="searchEngineConfig" class="com.telvetro.search.config.SearchEngineConfig">
 *		<property name="indexStorageLocation">
 *      	<value>x:\ESB\AM\www\tmp\index</value>
 *      </property>
 *      <property name="indexReopenInterval">
 *      	<value>1</value>
 *      </property>
 *  	<property name="formatTextExtractorMap">
 *   		<map>
 *   			<entry key="html">
 *      			<bean class="com.telvetro.search.index.builder.textextract.HTMLTextExtractor"/>
 *      		</entry>
 *   			<entry key="htm">
 *      			<bean class="com.telvetro.search.index.builder.textextract.HTMLTextExtractor"/>
 *      		</entry>
 *      		<entry key="pdf">
 *      			<bean class="com.telvetro.search.index.builder.textextract.PDFTextExtractor"/>
 *      		</entry>
 *      		<entry key="txt">
 *      			<bean class="com.telvetro.search.index.builder.textextract.NullTextExtractor"/>
 *      		</entry>
 *   		</map>
 *   	</property>
 *  </bean>
 * 
 * </code>
 */
public class SearchEngineConfig
{
	/**
	 * Directory of the Lucene index, shared by the index builder and the query service. The
	 * builder treats an existing directory as an existing index.
	 */
	private String indexStorageLocation;
	private int indexReopenInterval;
	/**
	 * Keys are file extensions matched exactly against the extension of each incoming file, so
	 * "htm" and "html" each need their own entry.
	 */
	private Map<String, TextExtractor> formatTextExtractorMap;
	
	public Map<String, TextExtractor> getFormatTextExtractorMap()
	{
		return formatTextExtractorMap;
	}

	public void setFormatTextExtractorMap(
			Map<String, TextExtractor> formatTextExtractorMap)
	{
		this.formatTextExtractorMap = formatTextExtractorMap;
	}

	public int getIndexReopenInterval()
	{
		return indexReopenInterval;
	}

	public void setIndexReopenInterval(int indexReopenInterval)
	{
		this.indexReopenInterval = indexReopenInterval;
	}

	public String getIndexStorageLocation()
	{
		return indexStorageLocation;
	}

	public void setIndexStorageLocation(String indexStorageLocation)
	{
		this.indexStorageLocation = indexStorageLocation;
	}	
	
	/**
	 * Used for the startup log. Requires formatTextExtractorMap to be set, since it is iterated
	 * without a check.
	 */
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append(getClass());
		builder.append("\n{");
		builder.append("\n\tindexStorageLocation=");
		builder.append(this.indexStorageLocation);
		builder.append("\n\tindexReopenInterval=");
		builder.append(this.indexReopenInterval);
		builder.append("\n\n\tformatTextExtractorMap\n\t{");
		// Entries print in the map's own key order, each using the extractor's toString.
		for(String format : this.formatTextExtractorMap.keySet())
		{
			builder.append("\n\t\tfiles in ");
			builder.append(format);
			builder.append(" format are processed by ");
			builder.append(formatTextExtractorMap.get(format));
		}		
		builder.append("\n\t}");
		builder.append("\n}\n");
		return builder.toString();
	}
}
