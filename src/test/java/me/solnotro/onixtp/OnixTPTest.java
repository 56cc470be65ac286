package me.solnotro.onixtp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** Drives the plug-in as the stand-in server loads it, with the lines a player's actions give. */
class OnixTPTest {
    /**
     * Output of loading the plug-in, kept so a test can check the enable message.
     */
    static String startOutput;

    @BeforeAll
    static void start() throws Exception {
        // The data folder is emptied first so a database or config.yml left by an earlier run
        // cannot carry homes or settings over.
        Path data = Files.createDirectories(Path.of("plugins/OnixTP"));
        for (File f : data.toFile().listFiles()) {
            f.delete();
        }
        // The edited config must exist before load, because saveDefaultConfig leaves an existing
        // config.yml alone. The replace only takes effect if the bundled file holds exactly
        // "random: 10" and a newline; otherwise the check on config.random fails.
        try (InputStream in = OnixTPTest.class.getResourceAsStream("/config.yml")) {
            String config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Files.writeString(data.resolve("config.yml"), config.replace("random: 10\n", "random: 100\n"));
        }
        startOutput = capture(() -> StandInServer.load());
    }

    /**
     * Lets a lambda throw checked exceptions, which Runnable does not allow.
     */
    interface Steps {
        void run() throws Exception;
    }

    static String capture(Steps steps) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            steps.run();
        } finally {
            System.setOut(out);
        }
        String text = buffer.toString(StandardCharsets.UTF_8);
        System.out.print(text);
        assertFalse(text.contains("Could not pass event"), text);
        return text;
    }

    /**
     * Feeds each line to StandInServer.handle in order, so later lines see the players and items
     * that earlier ones made; lines are not trimmed here.
     */
    static String run(String... lines) throws Exception {
        return capture(() -> {
            for (String line : lines) {
                StandInServer.handle(line);
            }
        });
    }

    /**
     * The configured text for translation.KEY, so the checks follow whatever wording config.yml
     * holds.
     */
    static String msg(String key) {
        return OnixTP.getInstance().getConfig().get("translation." + key).toString();
    }

    // The jobs

    @Test
    void startEnablesThePluginWithItsConfigAndDatabase() {
        assertTrue(startOutput.contains("OnixTP enabled!"));
        assertTrue(Files.exists(Path.of("plugins/OnixTP/coordinatestest.db")));
        assertEquals(100, OnixTP.getInstance().getConfig().get("config.random"));
        assertEquals(5, OnixTP.costGypsumHomeSet);
    }

    @Test
    void sethomeInsertsThenUpdatesForItsPrice() throws Exception {
        // Coordinates are floored to blocks, so -20.5 becomes -21, not -20.
        run("join Sam world 10.5 70 -20.5", "give Sam STICK 11 1001", "chat Sam /sethome");
        assertArrayEquals(new int[] {10, 70, -21}, OnixTP.db.getHomeCoordinates("Sam"));
        // With 11 gypsum, the first /sethome stores the home for 5 and this one overwrites it for
        // 5 more, leaving 1.
        String out = run("move Sam world 30 71 40", "chat Sam /sethome", "inv Sam");
        assertArrayEquals(new int[] {30, 71, 40}, OnixTP.db.getHomeCoordinates("Sam"));
        assertTrue(out.contains(msg("spent") + 5 + msg("gypsum_in_inventory_for_sethome")));
        assertTrue(out.contains("Sam slot 0: 1 STICK model 1001"));
    }

    @Test
    void homeTeleportsForOneGypsumPerCostBlocks() throws Exception {
        String out = run("join Hal world 0 64 0", "give Hal STICK 20 1001", "chat Hal /sethome",
                "move Hal world 250 64 0", "chat Hal /home", "inv Hal");
        assertTrue(out.endsWith("Hal is at world 0 64 0\n[Hal] \u00a7a" + msg("spent") + "2.0" + msg("gypsum_to_teleport") + "\nHal slot 0: 13 STICK model 1001\n"), out);
    }

    @Test
    void spawnTeleportsToTheConfiguredSpawn() throws Exception {
        // 350 blocks back to spawn costs 3, leaving 2 of 5.
        String out = run("join Cid world 0 64 350", "give Cid STICK 5 1001", "chat Cid /spawn", "inv Cid");
        assertTrue(out.contains("Cid is at world 0 64 0"));
        assertTrue(out.contains("Cid slot 0: 2 STICK model 1001"));
    }

    @Test
    void tpAskedAndAcceptedMovesAndCharges() throws Exception {
        // The request only notifies Eve; nothing moves and nothing is paid until she runs /ac.
        String out = run("join Dan world 0 64 0", "join Eve world 300 64 0", "give Dan STICK 5 1001", "chat Dan /tp Eve");
        assertTrue(out.contains("[Eve] \u00a7a" + msg("teleport_to_player")));
        out = run("chat Eve /ac", "inv Dan");
        assertTrue(out.contains("Dan is at world 300 64 0"));
        // Dan pays, not Eve: 300 blocks cost 3 of his 5.
        assertTrue(out.contains("Dan slot 0: 2 STICK model 1001"));
    }

    @Test
    void miningAndKillingDropGypsum() throws Exception {
        String gypsum = " STICK \"" + msg("displayName") + "\" model 1001 at world 0 64 0";
        assertTrue(run("join Fay", "break Fay DIAMOND").contains(gypsum));
        assertTrue(run("kill Fay CREEPER").contains(gypsum));
    }

    @Test
    void doubleRightClickSetsTheHomeThenGoesThere() throws Exception {
        // Ian has no home yet, so the double click stores his current block as his home.
        String out = run("join Ian world 5 64 5", "give Ian STICK 20 1001", "click Ian RIGHT_CLICK_AIR", "click Ian RIGHT_CLICK_AIR");
        assertTrue(out.contains(msg("right_click_sethome")));
        assertArrayEquals(new int[] {5, 64, 5}, OnixTP.db.getHomeCoordinates("Ian"));
        out = run("join Jon world 5 64 5", "give Jon STICK 20 1001", "chat Jon /sethome", "move Jon world 5 64 300",
                "click Jon RIGHT_CLICK_AIR", "click Jon RIGHT_CLICK_AIR");
        assertTrue(out.contains(msg("right_click")));
        // Jon's home is 295 blocks away, which costs 2.
        assertTrue(out.endsWith("Jon is at world 5 64 5\n[Jon] \u00a7a" + msg("spent") + "2.0" + msg("gypsum_to_teleport") + "\n"), out);
    }

    @Test
    void doubleLeftClickGoesToSpawn() throws Exception {
        String out = run("join Kim world 0 64 300", "give Kim STICK 5 1001", "click Kim LEFT_CLICK_AIR", "click Kim LEFT_CLICK_AIR");
        assertTrue(out.contains(msg("left_click")));
        assertTrue(out.contains("Kim is at world 0 64 0"));
    }

    @Test
    void respawnAtHome() throws Exception {
        // Respawn lands at the stored home even when the player is in another world.
        String out = run("join Lea world 7 80 9", "give Lea STICK 5 1001", "chat Lea /sethome", "move Lea world_nether 0 0 0", "respawn Lea");
        assertTrue(out.endsWith("Lea is at world 7 80 9\n"));
        out = run("join Max world 7 80 9", "respawn Max");
        assertTrue(out.contains("[Max] \u00a7a" + msg("home_point_not_set")));
        assertTrue(out.endsWith("Max is at world 0 64 0\n"));
    }

    // The rules the jobs rest on

    @Test
    void homePriceIsRefusedWhenTooCloseAndFlatOutsideWorld() throws Exception {
        // Ned has no home at first, so /home is refused before any price is worked out.
        assertTrue(run("join Ned world 0 64 0", "chat Ned /home").contains(msg("home_point_not_set")));
        // 99 blocks from home counts as too close, and nothing moves.
        String out = run("give Ned STICK 70 1001", "chat Ned /sethome", "move Ned world 99 64 0", "chat Ned /home");
        assertTrue(out.endsWith(msg("close_teleportation") + "\n"));
        // From world_nether the price is a flat 64 whatever the distance: 70, minus 5 for /sethome
        // and 64 here, leaves 1.
        out = run("move Ned world_nether 5000 64 0", "chat Ned /home", "inv Ned");
        assertTrue(out.contains(msg("spent") + "64.0"));
        assertTrue(out.contains("Ned slot 0: 1 STICK model 1001"));
        // Ned now holds 1 against a price of 64, so the message gives the 63 still missing and he
        // stays put.
        out = run("move Ned world_nether 0 64 0", "chat Ned /home");
        assertTrue(out.contains(msg("dont_have") + "63.0" + msg("gypsum_in_inventory_for_teleportation")));
        assertFalse(out.contains("Ned is at world 0 64 0"));
    }

    @Test
    void sethomeIsRefusedOutsideWorldAndWhenShort() throws Exception {
        // Oli is refused in the nether; then in world his 4 gypsum are 1 short of the 5 that
        // /sethome needs, and no home is written.
        assertTrue(run("join Oli world_nether 0 64 0", "give Oli STICK 4 1001", "chat Oli /sethome").contains(msg("main_world")));
        assertTrue(run("move Oli world 0 64 0", "chat Oli /sethome").contains(msg("not_enough") + 1));
        assertNull(OnixTP.db.getHomeCoordinates("Oli"));
    }

    @Test
    void gypsumIsTakenAcrossStacksAndOnlyFromMarkedSticks() throws Exception {
        // The 5 for /sethome come only from sticks with model 1001, in slot order. All 3 come from
        // slot 0, which empties, then 2 of the 3 in slot 3; the plain sticks and the model 7
        // sticks are left alone.
        String out = run("join Pam", "give Pam STICK 3 1001", "give Pam STICK 9", "give Pam STICK 9 7", "give Pam STICK 3 1001",
                "chat Pam /sethome", "inv Pam");
        assertTrue(out.endsWith("Pam slot 1: 9 STICK\nPam slot 2: 9 STICK model 7\nPam slot 3: 1 STICK model 1001\n"), out);
    }

    @Test
    void tpIsRefusedForUnknownNamesTooCloseAndShort() throws Exception {
        assertTrue(run("join Quin", "chat Quin /tp Nobody").contains(msg("not_on_the_server")));
        assertTrue(run("join Ray world 50 64 0", "chat Quin /tp Ray").contains(msg("close_teleportation")));
        // Quin holds no gypsum, so the 500-block request shows the full 5 as missing.
        assertTrue(run("move Ray world 500 64 0", "chat Quin /tp Ray").contains(msg("dont_have") + "5.0"));
        // With no name given, /tp prints nothing at all.
        assertEquals("", run("chat Quin /tp"));
        // None of the refused requests leaves an entry for Ray.
        assertNull(OnixTP.playerRequest.get(Bukkit.getServer().getPlayer("Ray")));
    }

    @Test
    void acceptRefusesExpiredRequestsAndShortRequesters() throws Exception {
        run("join Sue world 0 64 0", "join Tom world 300 64 0", "give Sue STICK 3 1001");
        Player sue = Bukkit.getServer().getPlayer("Sue");
        // Puts a request straight into the map with a time 11 seconds in the past, in seconds
        // since the epoch, so /ac finds it expired and both players are told.
        OnixTP.playerRequest.put(Bukkit.getServer().getPlayer("Tom"), new RequestToTP(sue, System.currentTimeMillis() / 1000L - 11));
        String out = run("chat Tom /ac");
        assertTrue(out.contains("[Sue] \u00a7c" + msg("time_to_teleport")) && out.contains("[Tom] \u00a7c" + msg("time_to_teleport")));
        run("chat Sue /tp Tom");
        // Sue is now 900 blocks from Tom, a price of 9 against her 3, so the accept fails with 6
        // missing. The refusal also drops the request, as the empty output of the next /ac shows.
        out = run("move Sue world -600 64 0", "chat Tom /ac");
        assertTrue(out.contains("[Sue] \u00a7c" + msg("dont_have") + 6));
        assertEquals("", run("chat Tom /ac"));
    }

    @Test
    void tpAndAcceptAcrossWorldsTakeTheFlatPrice() throws Exception {
        // Uma starts with 130. The first cross-world accept takes 64, leaving 66; the second, with
        // Uma in world and Val in world_nether, takes 64 again, leaving 2.
        run("join Uma world_nether 0 64 0", "join Val world 10 64 10", "give Uma STICK 130 1001", "chat Uma /tp Val");
        String out = run("chat Val /ac", "inv Uma");
        assertTrue(out.contains("Uma is at world 10 64 10") && out.contains("Uma slot 0: 66 STICK model 1001"), out);
        run("move Val world_nether 0 64 0", "chat Uma /tp Val");
        out = run("chat Val /ac", "inv Uma");
        assertTrue(out.contains("Uma is at world_nether 0 64 0") && out.contains("Uma slot 0: 2 STICK"), out);
    }

    @Test
    void ordinarySticksAndMobsNotKilledByPlayersDoNothing() throws Exception {
        // Sticks without model data, clicked twice each way, print nothing.
        assertEquals("", run("join Wes", "give Wes STICK 1", "click Wes RIGHT_CLICK_AIR", "click Wes RIGHT_CLICK_AIR",
                "click Wes LEFT_CLICK_AIR", "click Wes LEFT_CLICK_AIR"));
        Player wes = Bukkit.getServer().getPlayer("Wes");
        // A death with no killing player gives no drop.
        assertEquals("", capture(() -> Bukkit.getPluginManager().callEvent(new EntityDeathEvent(new LivingEntity(EntityType.CREEPER, wes.getLocation(), null)))));
    }
}
