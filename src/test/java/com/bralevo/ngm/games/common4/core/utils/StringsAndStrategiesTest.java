/*
 * Covers helpers in the utils package. A real login gets a random six-character window id that
 * goes to the platform exactly once. The CSV parsers trim items, drop a trailing empty one and
 * return null on any bad item. Random strings and monospacing are checked too. Linear and Bezier
 * strategies place a point between two ends, the Bezier one bending through a control point pushed
 * off the midpoint.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.example.GameHarness;
import com.bralevo.ngm.uicore.common.Point2D;
import org.junit.Test;

import java.util.Arrays;

import static com.bralevo.ngm.games.common4.core.utils.StringUtils.StringConverter.TO_INT;
import static org.junit.Assert.*;

public class StringsAndStrategiesTest {

    @Test
    public void realLoginSendsARandomSixCharacterWindowId() {
        GameHarness harness = new GameHarness(new String[]{"real=REAL"});
        try {
            String id = GameContext.user().getLoginData().getSessionId();
            assertTrue(id, id.matches("[0-9A-Za-z]{6}"));
            // count ignores spaces, so the request must hold this classifier with this exact id
            // once.
            assertEquals(1, harness.count("\"classifier\":\"GameRuntimeParameters\",\"windowId\":\"" + id + "\""));
        } finally {
            harness.stop();
        }
    }

    @Test
    public void csvRulesTrimSkipTrailingEmptiesAndGiveNullOnFailure() {
        // Items are trimmed and a trailing empty item is dropped, but an empty item in the middle
        // makes the whole result null, as do null input and an item that cannot be parsed.
        assertEquals(Arrays.asList(1, 2), StringUtils.csvToList("1, 2,", TO_INT));
        assertNull(StringUtils.csvToList("1,,2", TO_INT));
        assertNull(StringUtils.csvToList(null, TO_INT));
        assertArrayEquals(new Object[]{1.5f, 2f}, StringUtils.csvToArray(" 1.5 ,2", StringUtils.StringConverter.TO_FLOAT));
        assertNull(StringUtils.csvToArray("x", StringUtils.StringConverter.TO_DOUBLE));
        Integer[] sizes = StringUtils.csvToArray("4, 5", TO_INT);
        assertArrayEquals(new Integer[]{4, 5}, sizes);
        // A null item is written as the text "null", while a null array gives an empty string.
        assertEquals("a,null,3", StringUtils.listToCSV(Arrays.asList("a", null, 3)));
        assertEquals("", StringUtils.arrayToCSV(null));
        assertEquals("x,y", StringUtils.arrayToCSV(new Object[]{"x", "y"}));
    }

    @Test
    public void randomStringsAndMonospace() {
        // Length 0 gives null rather than an empty string.
        assertNull(StringUtils.getRandomString(0));
        assertEquals(1, StringUtils.getRandomString(1).length());
        // A hair space (U+200A) goes between characters, and the surrogate pair of an emoji stays
        // together as one character.
        assertEquals("a\u200Ab", StringUtils.monospace("ab"));
        assertEquals("\uD83D\uDE00\u200Ax", StringUtils.monospace("\uD83D\uDE00x"));
        assertEquals("", StringUtils.monospace(""));
    }

    @Test
    public void strategiesGoStraightOrBendOffTheMiddle() {
        Point2D from = new Point2D(0, 0), to = new Point2D(100, 0);
        assertEquals(new Point2D(33, 0), new LinearStrategy().get(from, to, 0.333f));
        BezierStrategy bezier = new BezierStrategy(0.5f);
        // The control point sits above the midpoint (50, 0) by factor times length: 0.5 × 100 = 50
        // gives (50, −50), and 0.2 gives (50, −20).
        assertEquals(new Point2D(50, -50), bezier.getBezierPoint(from, to));
        // The same object comes back when the ends are swapped, so one control point serves the
        // pair in either order.
        assertSame(bezier.getBezierPoint(from, to), bezier.getBezierPoint(new Point2D(100, 0), new Point2D(0, 0)));
        assertEquals(new Point2D(50, -20), new BezierStrategy(0.2f).getBezierPoint(from, to));
        // At t = 0.5 a quadratic curve weighs the ends and control point 0.25, 0.5 and 0.25: y =
        // 0.5 × −50 = −25, and x = 0.5 × 50 + 0.25 × 100 = 50.
        assertEquals(new Point2D(50, -25), bezier.get(from, to, 0.5f));
        assertEquals(to, bezier.get(from, to, 1));
        // The vertical segment from (0, 0) to (0, 100) comes out straight at (0, 50), as does any
        // segment with factor 0.
        assertEquals(new Point2D(0, 50), bezier.get(from, new Point2D(0, 100), 0.5f));
        assertEquals(new Point2D(50, 0), new BezierStrategy(0).get(from, to, 0.5f));
    }
}
