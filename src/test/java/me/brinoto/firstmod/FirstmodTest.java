/*
 * Drives the plugin end to end through the stub server: each test feeds console lines on standard
 * input, runs Server.main, then checks that the captured standard output contains an expected
 * piece and that plugins/Firstmod/config.yml holds exactly one users line. Output collects in one
 * buffer per test instance, and the last test keeps polling that buffer after main has returned.
 */
package me.brinoto.firstmod;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.junit.Test;

public class FirstmodTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private void check(String lines, String output, String users) throws Exception {
		// Deleting the file first makes init load the bundled default config rather than the users
		// left by an earlier test.
		new File("plugins/Firstmod/config.yml").delete();
		System.setIn(new ByteArrayInputStream(lines.getBytes()));
		System.setOut(new PrintStream(out, true, "UTF-8"));
		Server.main(null);
		assertTrue(out.toString("UTF-8").contains(output));
		assertEquals("users: " + users + "\n", Files.readString(Path.of("plugins/Firstmod/config.yml")));
	}
	@Test
	public void startWritesDefaultConfig() throws Exception {
		check("", "", "''");
	}
	@Test
	public void getDropsNoteOnlyWithPermission() throws Exception {
		// Each player joins at x = 10 times the number already joined, so ann's note drops at 0.0,
		// and in the next test bob's drops at 10.0,64.0,0.0.
		check("ann join deathnote.get\nbob join\nbob /dn get\nann /dn get", "Luckperms?)\nBOOK_AND_QUILL Death Note dropped at 0.0", "ann,");
	}
	@Test
	public void giveDropsNoteForNamedPlayer() throws Exception {
		check("ann join deathnote.give\nbob join\nann /dn\nann /dn give\nann /dn give nobody\nann /dn give bob", "dropped at 10.0,64.0,0.0", "bob,");
	}
	@Test
	public void removeTakesPlayerOutOfUsers() throws Exception {
		// Removing ann must leave joann, so a name that is part of another name is not matched.
		check("ann join deathnote.get deathnote.remove\njoann join deathnote.get\njoann /dn get\nann /dn get\nann /dn remove ann", "", "joann,");
	}
	@Test(timeout = 60000)
	public void nameInUsersNoteDiesAtFortySeconds() throws Exception {
		long start = System.currentTimeMillis();
		check("ann join deathnote.get\nbob join\nann /dn get\nann write bob", "", "ann,");
		while (!out.toString("UTF-8").contains("bob gets BLINDNESS\nbob has health 0.0\nann reads: \u00a75bob died")) {
			Thread.sleep(100);
		}
		// The death line may appear only after at least 40000 ms, within the 60000 ms timeout.
		assertTrue(System.currentTimeMillis() - start >= 40000);
	}
}
