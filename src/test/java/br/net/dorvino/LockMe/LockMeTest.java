/*
 * Drives the plugin through Server, which turns console-style lines into player events or commands
 * and prints each outcome. Before each test the config file is deleted, standard output is
 * captured and a new Server loads and enables the plugin. The run helper feeds lines and returns
 * what they printed, and locked checks whether PlayerExample is frozen by testing that a move is
 * cancelled.
 */
package br.net.dorvino.LockMe;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.*;

public class LockMeTest {
    Path config = Paths.get("plugins/LockMe/config.yml");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;

    @Before
    public void start() throws Exception {
        // Deleting the file makes every test start from the defaults the plugin writes on enable.
        Files.deleteIfExists(config);
        // Set before the Server is built, so that enable can read the startup messages.
        System.setOut(new PrintStream(out));
        server = new Server();
    }

    String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) server.dispatch(line);
        return out.toString();
    }

    boolean locked(String... lines) throws Exception {
        run(lines);
        // After "PlayerExample /lock" the probe prints "PlayerExample move: cancelled", so this
        // gives true.
        return run("PlayerExample move").endsWith("cancelled\n");
    }

    @Test
    public void enable() throws Exception {
        assertTrue(out.toString().contains("Enabled version 1.0"));
        assertTrue(Files.readString(config).contains("Password: aVeryHardPassword"));
    }

    @Test
    public void joinLocksListedPlayer() throws Exception {
        run("PlayerExample join");
        for (String e : "chat move interact held teleport consume drop /help".split(" "))
            assertTrue(e, run("PlayerExample " + e).endsWith("cancelled\n"));
        assertEquals("Steve drop: done\n", run("Steve drop"));
    }

    @Test
    public void unlock() throws Exception {
        LockMe.plugin.getConfig().set("LockedPlayers.PlayerExample.MatchUUID", null);
        assertTrue(locked("PlayerExample join", "PlayerExample /unlock wrong"));
        assertFalse(locked("PlayerExample /unlock aVeryHardPassword"));
        assertTrue(run("PlayerExample /unlock aVeryHardPassword").contains("already unlocked"));
        // Any MatchUUID other than the player's keeps the right password from unlocking.
        LockMe.plugin.getConfig().set("LockedPlayers.PlayerExample.MatchUUID", "another");
        assertTrue(locked("PlayerExample /lock", "PlayerExample /unlock aVeryHardPassword"));
    }

    @Test
    public void lock() throws Exception {
        assertTrue(locked("PlayerExample /lock"));
        assertFalse(locked("PlayerExample /unlock aVeryHardPassword", "Steve /lock PlayerExample"));
        // Player.hasPermission reads this system property, so Alex passes permission checks.
        System.setProperty("op.Alex", "true");
        assertTrue(locked("Alex /lock PlayerExample"));
    }

    @Test
    public void lockplayer() throws Exception {
        assertTrue(locked("lockplayer PlayerExample"));
        // Only Player adds the "[to Steve]" prefix, and an uncancelled typed command prints no
        // done line.
        assertEquals("lockplayer <player>\n[to Steve] lockplayer <player>\n", run("lockplayer Nobody", "Steve /lockplayer PlayerExample"));
    }

    @Test
    public void reload() throws Exception {
        // Swaps the configured "/lock" line for "/hold", so that once the config is reloaded,
        // typing /hold locks.
        Files.writeString(config, Files.readString(config).replace("/lock\n", "/hold\n"));
        assertTrue(run("lockme reload").contains("Reloaded version 1.0") && locked("PlayerExample /hold"));
        assertEquals("[to Steve] /lockme reload\n", run("Steve /lockme reload"));
    }

    @Test
    public void quitForgetsLock() throws Exception {
        assertTrue(locked("PlayerExample join", "PlayerExample /unlock aVeryHardPassword", "PlayerExample quit", "PlayerExample join"));
    }
}
