/*
 * Tests of Audio's static players, read through reflection. Sounds take the five sound players in
 * order while they are idle. Each background track replaces the background player. Each track
 * closes its asset descriptor, and a missing asset is ignored.
 */
package evdador.intellect_battle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    // Robolectric's MediaPlayer plays any data source that it has media info for.
    @Before
    public void everySourceIsOneSecondLong() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static MediaPlayer player(String name) throws Exception {
        // Reads a private static field by name, so renaming a field in Audio breaks these tests at
        // run time, not at compile time.
        Field field = Audio.class.getDeclaredField(name);
        field.setAccessible(true);
        return (MediaPlayer) field.get(null);
    }

    @Test
    public void soundsTakeTheFirstIdlePlayerAndTheBackgroundIsReplaced() throws Exception {
        Audio.soundPlayer("click");
        MediaPlayer first = player("soundPlayer1");
        assertTrue(first.isPlaying());
        assertFalse(player("soundPlayer2").isPlaying());
        for (int i = 2; i <= 5; i++) Audio.soundPlayer("click");
        for (int i = 1; i <= 5; i++) assertTrue(player("soundPlayer" + i).isPlaying());
        // With all five players busy, a sixth sound leaves soundPlayer1 holding the same object.
        Audio.soundPlayer("click");
        assertSame(first, player("soundPlayer1"));

        Audio.fonPlayer("click");
        MediaPlayer fon = player("fonPlayer");
        assertTrue(fon.isPlaying());
        Audio.fonPlayer("click");
        // Each fonPlayer call puts a new MediaPlayer into the field.
        assertFalse(fon == player("fonPlayer"));
        Audio.fonStop();
        assertFalse(player("fonPlayer").isPlaying());
    }

    // Robolectric's own openFd keeps one descriptor of the package open per call; Audio's own is the
    // second one, which it closes.
    @Test
    public void aTrackClosesItsAssetDescriptor() throws Exception {
        File descriptors = new File("/proc/self/fd");
        Audio.fonPlayer("click");
        int before = descriptors.list().length;
        for (int i = 0; i < 20; i++) Audio.fonPlayer("click");
        // Twenty calls leave about 20 descriptors from Robolectric's openFd; if Audio also kept
        // its own, the count would approach 40, above the bound of 30.
        assertTrue(descriptors.list().length - before < 30);
    }

    @Test
    public void aMissingSoundThrowsNothing() throws Exception {
        // "none" names no asset; both calls must return quietly and start nothing.
        Audio.soundPlayer("none");
        Audio.fonPlayer("none");
        assertFalse(player("soundPlayer1").isPlaying());
        assertFalse(player("fonPlayer").isPlaying());
    }
}
