/*
 * Runs the plugin under StandInServer with a temporary plugins folder whose config.yml sets the
 * defalt key per test, feeds console lines as input and checks the captured output for each
 * expected fragment. Every run first joins A (an op) and B in world w, sqrt(3²+0²+4²) = 5 blocks
 * apart, and C alone in world n.
 */
package main;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.plugin.java.StandInServer;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class CommandHandlerTest
	{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Fragments are matched as substrings of the whole output, so their order and any extra lines
	 * do not matter; the full output is the failure message.
	 */
	void check(String defalt, String lines, String... expected) throws Exception
		{
		File plugins = folder.newFolder();
		// StandInServer reads plugins/<plugin name>/config.yml, so this folder must carry the name
		// that plugin.yml gives.
		Files.writeString(Files.createDirectory(plugins.toPath().resolve("FindMe")).resolve("config.yml"), "defalt: " + defalt);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new StandInServer().run(plugins, new ByteArrayInputStream(("join A w 0 64 0 op\njoin B w 3 64 4\njoin C n 0 0 0\n" + lines).getBytes()), new PrintStream(out));
		for(String line : expected)
			{
			assertTrue(out.toString(), out.toString().contains(line));
			}
		}

	@Test
	public void enablesAndDisables() throws Exception
		{
		check("true", "", "[FindMe] FindMe v1.0 has been enabled!\n[FindMe] FindMe v1.0 has been disabled!");
		}

	@Test
	public void findsInTheSameWorldOnly() throws Exception
		{
		check("true", "B /find A\nB /find C\nB /find D", "/find <player>", "You are 5.0 blocks away from A", "A is at 0.0, 64.0, 0.0", "Unable to calculate location.", "teleport to C?");
		}

	@Test
	public void findmeNeedsThePermission() throws Exception
		{
		check("true", "B /findme A\nA /findme B\nA /true B\nA /find B", "[B] /findme <player>", "5.0 blocks away from B", "0.0 blocks away from B");
		}

	@Test
	public void acceptsWithTheConfiguredPair() throws Exception
		{
		check("false", "B /find A\nB /true A\nB /f-a A\nB /find A", "[B] /true <player>", "Teleporting to A...", "0.0 blocks away from A");
		}

	@Test
	public void declinesWithTheConfiguredPair() throws Exception
		{
		check("true", "B /find A\nB /false\nB /true A", "/true <player>");
		check("false", "B /find A\nB /f-d\nB /f-a A", "/f-a <player>");
		}
	}
