/*
 * Runs the client end to end: each test starts a fresh JVM on unnamed.Start in a temporary game
 * folder, feeds it typed commands on stdin, then checks the exit code and the printed draw calls.
 * Tests of the mod menu, saved config and anticheat read those printed lines; the drag and
 * hit-pruning tests call the classes directly.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fluid.client.mods.GuiMod;
import fluid.client.mods.impl.HitDelayFix;

import java.io.File;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The client's jobs, each run from unnamed.Start in its own process with typed commands. The
 * window is 854x480; key 54 is the mod menu's key. The mod menu shows HitDelayFix and
 * MinimalViewBobbing (Reach can't be built): their status bars are at x 312 and 402, y 140-150;
 * button 1 is at 532,95, button 2 at 467,95.
 */
class StartTest {

    /**
     * The menu's background panel as printed; each drawn frame of the menu prints it once.
     */
    private static final String PANEL = "rect 250x300 at 302,90 #c8000000";
    /**
     * Status bar colours: green marks a mod switched on, as the saved "HitDelayFix=true" line
     * shows, and red one switched off.
     */
    private static final String RED = " #ff8b0000";
    private static final String GREEN = " #ff00b612";

    /**
     * A new folder for each test, so every run starts with no saved mods.properties.
     */
    @TempDir
    File gameDir;

    /** Runs the game with the commands as its input; returns what it printed. */
    private String run(int exitCode, String... commands) throws Exception {
        File output = new File(gameDir, "output.txt");
        // A separate JVM on the same classpath, with stderr merged into the output file.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "unnamed.Start", "--gameDir", gameDir.getPath())
                .redirectErrorStream(true).redirectOutput(output).start();
        // Closing the writer ends stdin, which ends the client's command loop.
        try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
            for (String command : commands) {
                in.write(command + "\n");
            }
        }
        assertEquals(exitCode, process.waitFor());
        return new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
    }

    private static List<String> lines(String output, String part) {
        List<String> found = new ArrayList<String>();
        for (String line : output.split("\n")) {
            if (line.contains(part)) {
                found.add(line.trim());
            }
        }
        return found;
    }

    @Test
    void clientStartsWithItsAnticheat() throws Exception {
        // One attack at 3.5 ends the game with code 136 and a last line of 1416.
        String output = run(136, "attack 3.5");
        assertTrue(lines(output, "title ").get(0).contains("DEVELOPER"));
        assertTrue(output.contains("A mod could not be loaded and is left out"), output);
        assertTrue(output.trim().endsWith("1416"), output);
    }

    @Test
    void configKeyOpensModMenu() throws Exception {
        // key 30 opens nothing, so the first frame draws no panel; after key 54 the next frame
        // draws it once.
        String output = run(0, "key 30", "frame 0 0", "key 54", "frame 0 0");
        assertEquals(1, lines(output, PANEL).size(), output);
    }

    @Test
    void modMenuTogglesModsAndItsButtonsGoBackOrToTheHudEditor() throws Exception {
        String output = run(0, "key 54", "frame 0 0", "click 340 145", "frame 0 0", "click 535 100", "frame 0 0",
                "key 54", "click 470 100", "frame 0 0");
        // The first two text lines are the two mod labels, 90 pixels apart like their bars.
        assertEquals(Arrays.asList("text null at 339,130 #ffffffff", "text null at 429,130 #ffffffff"),
                lines(output, "text null at ").subList(0, 2));
        List<String> bars = lines(output, "rect 55x10 at ");
        // The first bar is red; after the click at 340,145, inside the first bar, it turns green.
        assertEquals("rect 55x10 at 312,140" + RED, bars.get(0));
        assertEquals("rect 55x10 at 312,140" + GREEN, bars.get(4));
        // Two frames and three click passes: the frame after button 1 draws no menu.
        assertEquals(5, lines(output, PANEL).size(), output);
        assertTrue(output.trim().endsWith("background"), output);
    }

    @Test
    void hudEditorBoxFollowsTheMouseWhileHeld() {
        // Creating the client sets the singleton the drag code reads; key -100 is the held mouse
        // button, as the client's click command sets it.
        new Minecraft();
        GuiMod mod = new HitDelayFix();
        KeyBinding.setKeyBindState(-100, true);
        mod.drag.draw(-100, -100);
        mod.drag.draw(20, 30);
        KeyBinding.setKeyBindState(-100, false);
        // Once released the box ignores the mouse, so it stays at 20,30.
        mod.drag.draw(50, 50);
        assertEquals(20, mod.getX());
        assertEquals(30, mod.getY());
    }

    @Test
    void closingTheMenuSavesAndARestartReadsItBack() throws Exception {
        // key 1 closes the menu, which writes the file.
        run(0, "key 54", "click 340 145", "key 1");
        File config = new File(gameDir, "mods.properties");
        assertTrue(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8)
                .contains("HitDelayFix=true -100 -100"));
        // A second run in the same folder reads the file back: HitDelayFix on, MinimalViewBobbing
        // still off.
        List<String> bars = lines(run(0, "key 54", "frame 0 0"), "rect 55x10 at ");
        assertEquals("rect 55x10 at 312,140" + GREEN, bars.get(0));
        assertEquals("rect 55x10 at 402,140" + RED, bars.get(1));

        // A position that is not a number gives exactly one FATAL line naming the file and the
        // NumberFormatException, yet the run still exits 0.
        Files.write(config.toPath(), "HitDelayFix=true x\n".getBytes(StandardCharsets.UTF_8));
        List<String> fatal = lines(run(0), "FATAL");
        assertEquals(1, fatal.size());
        assertTrue(fatal.get(0).endsWith("mods.properties: java.lang.NumberFormatException: For input string: \"x\""));
    }

    @Test
    void anticheatEndsTheGameOnThreeBorderlineHits() throws Exception {
        // Hits at 3 do not count, and only two at 3.05 come, so the game goes on and exits 0.
        String output = run(0, "attack 3", "attack 3", "attack 3", "attack 3.05", "attack 3.05");
        assertTrue(!output.contains("1416"), output);
        // Three hits at 3.05 end the game with code 136.
        output = run(136, "attack 3.05", "attack 3.05", "attack 3.05", "attack 3");
        assertTrue(output.trim().endsWith("1416"), output);

        // A hit over three seconds old no longer counts (the game would end this test's run)
        ReachCheck check = new ReachCheck();
        long now = System.currentTimeMillis();
        check.hitTimes.addAll(Arrays.asList(now - 3500L, now - 1000L, now));
        // The 3.5-second-old hit is dropped; the one 1 second old and the current one stay.
        check.pruneOldHits();
        assertEquals(Arrays.asList(now - 1000L, now), check.hitTimes);
    }

    @Test
    void hitDelayFixAndMinimalViewBobbingToggleFromTheMenu() throws Exception {
        // One click on the first bar and three on the second: the second bar flips each time, red
        // at index 3 and green at index 5, and ends on.
        List<String> bars = lines(run(0, "key 54", "click 340 145", "click 430 145", "click 430 145", "click 430 145",
                "frame 0 0"), "rect 55x10 at ");
        assertEquals("rect 55x10 at 312,140" + GREEN, bars.get(bars.size() - 2));
        assertEquals("rect 55x10 at 402,140" + GREEN, bars.get(bars.size() - 1));
        assertEquals("rect 55x10 at 402,140" + RED, bars.get(3));
        assertEquals("rect 55x10 at 402,140" + GREEN, bars.get(5));
    }
}
