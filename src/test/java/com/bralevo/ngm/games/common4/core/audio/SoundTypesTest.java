/*
 * Checks how each configured sound type (cross-loop, smooth, soundtrack and loop) reports start,
 * repeat, stop and complete, and how its volume and handles change over time. Each test registers
 * the SOUNDS table as project data, looks sounds up through Audio, plays them with a recording
 * handler, advances the engine and compares the event log and the volume. recorder() and at()
 * share t0, so logged times are milliseconds since the latest recorder() call.
 */
package com.bralevo.ngm.games.common4.core.audio;

import com.bralevo.ngm.games.common4.example.GameHarness;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SoundTypesTest {

    /**
     * Written with single quotes for readability; start() turns them into double quotes before
     * parsing, so no value may contain an apostrophe.
     */
    private static final String SOUNDS = "{'cross':{'type':'cross-loop','src':'c','duration':1000,'shift':200},"
            + " 'faded':{'type':'cross-loop','src':'f','duration':1000,'shift':200,'fade':true},"
            + " 'smooth':{'type':'smooth','duration':5000,'fade.in':400,'fade.out':800},"
            + " 'short':{'type':'smooth','duration':1000,'fade.in':200,'fade.out':300},"
            + " 'track':{'type':'soundtrack','src':'t','duration':1000,'end':600},"
            + " 'forced':{'type':'soundtrack','duration':1000,'end':600,'force-stop':true},"
            + " 'loop':{'type':'loop','duration':100,'repeat':3},'forced-loop':{'type':'loop','duration':100,'repeat':2,'force-loop':true},"
            + " 'plain':{'duration':100},'slide_in':{'duration':100}}";

    private GameHarness harness;
    /**
     * Collects the handler events of all recorders in one test as "name@ms " entries, so the
     * expected strings list runs in order.
     */
    private final StringBuilder log = new StringBuilder();
    private float t0;

    @Before
    public void start() {
        harness = new GameHarness();
        Project.data().put("sounds", JMM.parse(SOUNDS.replace('\'', '"')));
    }

    @After
    public void stop() {
        harness.stop();
    }

    /**
     * Rebases t0 on the current clock, so each new recorder logs its first start at 0; reusing one
     * recorder keeps the old base.
     */
    private SoundHandler<Sound> recorder() {
        t0 = Project.clock().time();
        return new SoundHandler<Sound>() {
            @Override
            public void onStart(Sound caller) {
                log.append("start@").append(at()).append(' ');
            }

            @Override
            public void onRepeat(Sound caller, int remain) {
                log.append("repeat").append(remain).append('@').append(at()).append(' ');
            }

            @Override
            public void onStop(Sound caller) {
                log.append("stop@").append(at()).append(' ');
            }

            @Override
            public void onComplete(Sound caller) {
                log.append("complete@").append(at()).append(' ');
            }
        };
    }

    /**
     * Truncates the float clock difference to whole milliseconds.
     */
    private int at() {
        return (int) (Project.clock().time() - t0);
    }

    /**
     * Advances in 20 ms updates and rounds ms up to a multiple of 20, so frames(100) is five
     * updates.
     */
    private static void frames(int ms) {
        for (int t = 0; t < ms; t += 20) {
            Project.update(20);
        }
    }

    private static Sound.Frame sound(String id) {
        return (Sound.Frame) Audio.getSound(id);
    }

    @Test
    public void crossLoopStartsItsNextCycleShiftBeforeTheEnd() {
        // With duration 1000 and shift 200, the expected events fall every 1000 - 200 = 800 ms:
        // repeat at 800 and complete at 1600. The 100 harness frames cover exactly 1600 ms at the
        // 16 ms frame step that GameContextTest shows.
        sound("cross").play(2, recorder());
        harness.frames(100);
        assertEquals("start@0 repeat1@800 complete@1600 ", log.toString());
        assertFalse(sound("cross").isPlaying());
    }

    @Test
    public void endlessCrossLoopFadesEachEntryAndStopsOnce() {
        Sound.Frame faded = sound("faded");
        // A count of -1 plays without end and reports each repeat with -1 remaining.
        faded.play(-1, recorder());
        frames(100);
        // 100 ms into the first cycle the expected volume is 100 / 200 = 0.5. At 1000 ms, the end
        // of the first cycle, it is 0. The third cycle began at 1600, so at 1700 it is 0.5 again.
        assertEquals(0.5f, faded.getVolume(), 0.001);
        frames(900);
        assertEquals(0, faded.getVolume(), 0.001);
        frames(700);
        assertEquals(0.5f, faded.getVolume(), 0.001);
        frames(800);
        assertTrue(faded.isPlaying());
        // Stopping at 2500 ms ends the sound at once and logs a single stop.
        faded.stop();
        assertFalse(faded.isPlaying());
        assertEquals("start@0 repeat-1@800 repeat-1@1600 repeat-1@2400 stop@2500 ", log.toString());
    }

    @Test
    public void smoothFadesOutBeforeItsEndAndOnStop() {
        Sound.Frame smooth = sound("smooth");
        // Fade-out begins 800 ms before the 5000 ms end: full volume at 4200, below 1 one update
        // later, and 0 with complete at 5000.
        smooth.play(1, recorder());
        frames(200);
        assertEquals(0.25f, smooth.getVolume(), 0.001);
        frames(4000);
        assertEquals(1, smooth.getVolume(), 0);
        frames(20);
        assertTrue(smooth.getVolume() < 1);
        frames(780);
        assertEquals(0, smooth.getVolume(), 0);
        // A new recorder, so times restart at 0.
        smooth.play(1, recorder());
        frames(200);
        assertEquals(0.25f, smooth.getVolume(), 0.001);
        frames(800);
        // stop() at 1000 ms starts the 800 ms fade-out. The second stop() 780 ms later does not
        // cut it short, and the sound ends with stop at 1000 + 800 = 1800.
        smooth.stop();
        frames(780);
        smooth.stop();
        assertTrue(smooth.isPlaying());
        frames(20);
        assertFalse(smooth.isPlaying());
        assertEquals("start@0 complete@5000 start@0 stop@1800 ", log.toString());
    }

    @Test
    public void smoothPlayedAgainDuringItsFadeOutStopsTheOldRun() {
        Sound.Frame smooth = sound("short");
        smooth.play(1, recorder());
        frames(720);
        // At 720 ms the 300 ms fade-out, which began at 1000 - 300 = 700, is running. Playing
        // again ends the old run with stop@720 and starts a fresh run, at full volume once past
        // its 200 ms fade-in.
        smooth.play(1, null);
        frames(400);
        assertEquals(1, smooth.getVolume(), 0);
        assertEquals("start@0 stop@720 ", log.toString());
    }

    @Test
    public void soundtrackStopsOnlyHandlesBeforeItsEndPoint() {
        Sound.Frame track = sound("track");
        // The first handle reaches 700 ms, past the 600 ms end point, and keeps playing through
        // stop(); the second, at 200 ms, is stopped and removed.
        track.play();
        frames(500);
        track.play();
        frames(200);
        track.stop();
        assertEquals(1, track.getHandles().size());
        assertEquals(700, track.getHandles().get(0).getPosition());
        Sound.Frame forced = sound("forced");
        // With force-stop, stop() ends the sound even past its end point.
        forced.play();
        frames(700);
        forced.stop();
        assertFalse(forced.isPlaying());
    }

    /**
     * The plain loop takes its count of 3 from the config: repeats with 2 and then 1 remaining,
     * and completes at 300 ms. forced-loop is asked for 5 but, with force-loop, plays its
     * configured 2.
     */
    @Test
    public void loopPlaysItsRepeatCount() {
        ((Loop) sound("loop")).play(recorder());
        frames(100);
        frames(100);
        frames(100);
        sound("forced-loop").play(5, recorder());
        frames(100);
        frames(100);
        assertEquals("start@0 repeat2@100 repeat1@200 complete@300 start@0 repeat1@100 complete@200 ", log.toString());
    }

    @Test
    public void handlerProxyForwardsAndKeepsThePosition() {
        // The proxy forwards events to the recorder and keeps the position within the current
        // cycle: 60 ms in gives 60, and 120 ms in, which is 20 ms into the second 100 ms cycle,
        // gives 20.
        SoundHandlerProxy<Sound> proxy = new SoundHandlerProxy<Sound>(recorder());
        sound("plain").play(2, proxy);
        frames(60);
        assertEquals(60, proxy.getPosition());
        frames(60);
        assertEquals(20, proxy.getPosition());
        frames(100);
        // Same recorder and t0, so the restart and the immediate stop both log at 220.
        sound("plain").play(1, proxy);
        sound("plain").stop();
        assertEquals("start@0 repeat1@100 complete@200 start@220 stop@220 ", log.toString());
        // A proxy with a null handler still lets the sound play and finish.
        sound("plain").play(1, new SoundHandlerProxy<Sound>(null));
        frames(100);
        assertFalse(sound("plain").isPlaying());
    }

    @Test
    public void soundSetRefsResolveAgainAfterReset() {
        // After the harness restarts with data holding only slide_in, SoundSet.reset() lets
        // SlideIn play the new sound. play() returns false for SlideOut, which has no entry.
        SoundSet.SlideIn.play();
        harness.stop();
        harness = new GameHarness();
        Project.data().put("sounds", JMM.parse("{\"slide_in\": {\"duration\": 100}}"));
        SoundSet.reset();
        assertTrue(SoundSet.SlideIn.play());
        assertTrue(sound("slide_in").isPlaying());
        assertFalse(SoundSet.SlideOut.play());
    }
}
