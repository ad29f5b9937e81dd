/*
 * Tests copy the shipped configuration into a temporary folder, pointing its index value at a
 * per-test index folder, then drive IndexBuilderService and QueryService through EsbContainer.run.
 * Each run inits a service, calls it once and destroys it, so indexing and querying never share a
 * live service and share only the index on disk. Fixtures come from the classpath into a docs
 * folder. Query replies are read as the first part of the first forwarded envelope and checked
 * against XML fragments built by result().
 */
package com.telvetro.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sonicsw.xq.XQEnvelope;
import com.sonicsw.xq.XQMessage;
import com.sonicsw.xq.XQPart;
import com.sonicsw.xq.XQServiceException;
import com.telvetro.search.index.builder.customj.IndexBuilderService;
import com.telvetro.search.query.customj.QueryService;
import com.sun.management.UnixOperatingSystemMXBean;

import esb.EsbContainer;

import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;

/**
 * Drives both services through the stand-in container, with the shipped configuration pointed
 * at an index in a temporary folder.
 */
public class SearchEngineTest
{
	/**
	 * A fresh root per test means every test starts with no index folder, which the
	 * unsupported-extension test relies on.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * File URI of the rewritten configuration, passed to every run as the configFile parameter.
	 */
	private String configFile;
	private File docs;

	@Before
	public void setUp() throws Exception
	{
		// Read relative to the working directory, so tests must run from the project root.
		String config = new String(Files.readAllBytes(Paths.get("config/search-engine.xml")));
		// Only the path is built here; the folder is not created.
		File index = new File(tmp.getRoot(), "index");
		File file = tmp.newFile("search-engine.xml");
		// FileSystemXmlApplicationContext reads a path that starts with a slash as relative.
		configFile = file.toURI().toString();
		// Every occurrence of value="index" is rewritten; if none matched, the index would stay at
		// the shipped relative location.
		Files.write(file.toPath(), config.replace("value=\"index\"",
				"value=\"" + index.getAbsolutePath() + "\"").getBytes());
		// A period in the folder name must not be taken for the file's extension.
		docs = tmp.newFolder("my.docs");
	}

	/**
	 * Files.copy refuses an existing target, so each fixture name can be copied only once per
	 * test.
	 */
	private File fixture(String name) throws Exception
	{
		File file = new File(docs, name);
		try (InputStream in = getClass().getResourceAsStream("/" + name))
		{
			Files.copy(in, file.toPath());
		}
		return file;
	}

	/**
	 * Returns the envelopes the service forwarded during this single init-service-destroy cycle.
	 */
	private List<XQEnvelope> index(XQEnvelope... envelopes) throws Exception
	{
		return EsbContainer.run(new IndexBuilderService(), configFile, envelopes);
	}

	private File index(String name) throws Exception
	{
		File file = fixture(name);
		index(EsbContainer.fileEnvelope(file));
		return file;
	}

	/**
	 * Assumes the query service forwards at least one envelope; otherwise get(0) throws
	 * IndexOutOfBoundsException.
	 */
	private String query(String text) throws Exception
	{
		List<XQEnvelope> out = EsbContainer.run(new QueryService(), configFile,
				EsbContainer.textEnvelope(text));
		return (String) out.get(0).getMessage().getPart(0).getContent();
	}

	/**
	 * Relevance is left out, so contains checks ignore the score.
	 */
	private static String result(String title, File file)
	{
		return "<title>" + title + "</title><path>" + file.getAbsolutePath() + "</path>";
	}

	@Test
	public void indexesAndFindsTextFile() throws Exception
	{
		File fox = index("fox.txt");
		assertTrue(query("whales").contains(result("fox", fox)));
		// Only the last period starts the extension.
		File dotted = new File(docs, "fox.v2.txt");
		Files.copy(fox.toPath(), dotted.toPath());
		index(EsbContainer.fileEnvelope(dotted));
		// For fox.v2.txt the expected title is fox.v2.
		assertTrue(query("whales").contains(result("fox.v2", dotted)));
	}

	@Test
	public void indexesAndFindsHtmlTextButNotMarkup() throws Exception
	{
		File lava = index("lava.html");
		assertTrue(query("volcano").contains(result("lava", lava)));
		// "flows" ends the heading and "Molten" starts the next paragraph.
		assertTrue(query("flows").contains(result("lava", lava)));
		// The word appears only in markup, so the reply must hold no result at all.
		assertFalse(query("body").contains("<searchResult>"));
	}

	@Test
	public void indexesAndFindsPdf() throws Exception
	{
		File iceberg = index("iceberg.pdf");
		assertTrue(query("glaciers").contains(result("iceberg", iceberg)));
	}

	@Test
	public void indexesAndFindsWordDocument() throws Exception
	{
		File octopus = index("octopus.doc");
		assertTrue(query("coral").contains(result("octopus", octopus)));
	}

	@Test
	public void passwordProtectedPdfFailsAndLeavesNoLockOrScratchFile() throws Exception
	{
		// Counts pdfbox-prefixed files in the system temp folder before and after the failure;
		// indexing lava afterwards shows the index is still writable.
		File tmpDir = new File(System.getProperty("java.io.tmpdir"));
		FilenameFilter scratch = (dir, name) -> name.startsWith("pdfbox");
		int scratchFiles = tmpDir.list(scratch).length;
		assertThrows(XQServiceException.class, () -> index("locked.pdf"));
		assertEquals(scratchFiles, tmpDir.list(scratch).length);
		File lava = index("lava.html");
		assertTrue(query("volcano").contains(result("lava", lava)));
	}

	@Test
	public void queryRepliesWithCastorXmlBestMatchFirst() throws Exception
	{
		File fox = fixture("fox.txt");
		File lava = fixture("lava.html");
		index(EsbContainer.fileEnvelope(fox), EsbContainer.fileEnvelope(lava));
		String xml = query("whales OR lava");
		// The pattern demands exactly two results, lava before fox, each with a digits-only
		// relevance.
		assertTrue(xml, xml.matches("(?s)<\\?xml .*\\?>\\s*<searchResults>"
				+ "<searchResult>" + result("lava", lava) + "<relevance>(\\d+)</relevance></searchResult>"
				+ "<searchResult>" + result("fox", fox) + "<relevance>(\\d+)</relevance></searchResult>"
				+ "</searchResults>\\s*"));
	}

	@Test
	public void secondRunAddsToExistingIndex() throws Exception
	{
		File fox = index("fox.txt");
		File lava = index("lava.html");
		// Two separate runs, each with its own init and destroy; finding both shows the second run
		// kept the first run's entries.
		String xml = query("whales OR volcano");
		assertTrue(xml, xml.contains(result("fox", fox)) && xml.contains(result("lava", lava)));
	}

	@Test
	public void unsupportedExtensionIsIgnoredAndForwarded() throws Exception
	{
		File data = new File(docs, "data.xyz");
		Files.write(data.toPath(), "whales".getBytes());
		XQEnvelope envelope = EsbContainer.fileEnvelope(data);
		// The very same envelope object must be forwarded.
		assertSame(envelope, index(envelope).get(0));
		assertFalse(new File(tmp.getRoot(), "index").exists());
	}

	@Test
	public void sizeAboveLimitIsIgnoredAndLimitItselfIsIndexed() throws Exception
	{
		File fox = fixture("fox.txt");
		File lava = fixture("lava.html");
		XQEnvelope tooLarge = EsbContainer.fileEnvelope(fox);
		// The header, not the real file length, decides: 10 * 1024 * 1024 + 1 is 10485761, one
		// byte over; 10485760 is exactly the limit.
		tooLarge.getMessage().setHeader("SonicESB_FileSize", String.valueOf(10 * 1024 * 1024 + 1));
		XQEnvelope atLimit = EsbContainer.fileEnvelope(lava);
		atLimit.getMessage().setHeader("SonicESB_FileSize", String.valueOf(10 * 1024 * 1024));
		index(tooLarge, atLimit);
		String xml = query("whales OR volcano");
		assertTrue(xml, xml.contains(result("lava", lava)) && !xml.contains("fox"));
	}

	@Test
	public void unparsableQueryRepliesWithParserMessage() throws Exception
	{
		index("fox.txt");
		// The cast fails with ClassCastException on a JVM without the Unix bean.
		UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		long openFiles = os.getOpenFileDescriptorCount();
		for (int i = 0; i < 20; i++)
		{
			assertTrue(query("title:(whales").startsWith("Cannot parse 'title:(whales'"));
		}
		// If each failed query held one descriptor open, 20 queries would add at least 20.
		assertTrue(os.getOpenFileDescriptorCount() < openFiles + 20);
	}

	@Test
	public void configWithoutSearchEngineConfigBeanFailsInit() throws Exception
	{
		Path file = Paths.get(new URI(configFile));
		// Renaming the bean id makes init fail, and the Spring exception reaches the caller
		// unwrapped.
		Files.write(file, new String(Files.readAllBytes(file)).replace("searchEngineConfig", "other").getBytes());
		assertThrows(NoSuchBeanDefinitionException.class, () -> query("whales"));
	}

	@Test
	public void envelopeWithoutAddressIsConsumedAndPartlessMessagePassesThrough() throws Exception
	{
		XQMessage query = EsbContainer.textEnvelope("whales").getMessage();
		// The first envelope has no address and the second message has no parts; only the partless
		// one is expected out.
		XQEnvelope partless = new XQEnvelope(new XQMessage(), "out");
		List<XQEnvelope> out = EsbContainer.run(new QueryService(), configFile,
				new XQEnvelope(query), partless);
		assertEquals(1, out.size());
		assertSame(partless, out.get(0));
	}

	@Test
	public void messageWithoutSizeHeaderFailsService() throws Exception
	{
		XQMessage message = new XQMessage();
		message.setHeader("SonicESB_FullPath", "/docs/fox.txt");
		message.setHeader("SonicESB_FileName", "fox.txt");
		XQPart part = new XQPart();
		part.setContent("whales".getBytes(), "application/octet-stream");
		message.addPart(part);
		// Without SonicESB_FileSize the header read throws XQMessageException, which must surface
		// as XQServiceException.
		assertThrows(XQServiceException.class, () -> index(new XQEnvelope(message, "out")));
	}
}
