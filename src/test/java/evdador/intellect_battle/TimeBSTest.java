/*
 * Checks that TimeBS.getTimeBS matches the UTC clock: before 15:58 it is a countdown to the 16:01
 * start, from just after 16:00 to 18:00 it is the start label, and after 18:02 it is an
 * hours-and-minutes countdown. Instants within about two minutes of a switch are asserted on no
 * branch.
 */
package evdador.intellect_battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalTime;
import java.time.ZoneOffset;

@RunWith(RobolectricTestRunner.class)
public class TimeBSTest {

    @Test
    public void theTextFollowsTheUtcTimeOfDay() {
        LocalTime now = LocalTime.now(ZoneOffset.UTC);
        String text = TimeBS.getTimeBS();
        if (now.isBefore(LocalTime.of(15, 58))) {
            assertTrue(text, text.matches("ДО ИГРЫ: \\d+ Ч\\. \\d\\d МИН\\.|ДО ИГРЫ: \\d+ МИН\\."));
            // Non-digit runs become spaces, so the first number is the hours when "Ч." is shown,
            // or else the minutes.
            long minutes = Long.parseLong(text.replaceAll("\\D+", " ").trim().split(" ")[0]);
            long expected = java.time.Duration.between(now, LocalTime.of(16, 1)).toMinutes();
            // At 14:30, expected is 91 minutes, so the text shows 1 hour and the assertion
            // compares 1 with 91 / 60 = 1. The tolerance of 1 covers a minute that ends between
            // reading the clock and calling getTimeBS.
            assertEquals(text.contains("Ч.") ? expected / 60 : expected, minutes, 1);
        } else if (now.isAfter(LocalTime.of(16, 0, 1)) && now.isBefore(LocalTime.of(18, 0))) {
            assertEquals("НАЧАТЬ!", text);
        } else if (now.isAfter(LocalTime.of(18, 2))) {
            assertTrue(text, text.matches("ДО ИГРЫ: \\d+ Ч\\. \\d+ МИН\\."));
        }
    }
}
