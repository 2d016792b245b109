/*
 * Tests the PlayerProfileManager from jk.pm(). Loading local files picks between prof.txt and
 * prof_reserve2.txt and rewrites both. Profiles round-trip through text and bytes. Cloud save and
 * load go through the in-memory SnapshotsClient and report each result to registered listeners.
 * The files sit in the Robolectric application's private storage, which is where both the helpers
 * below and the manager read and write.
 */
package evdador.intellect_battle.jk.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import evdador.intellect_battle.jk.jk;

import android.content.Context;

import com.google.android.gms.games.SnapshotsClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerProfileManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final PlayerProfileManager pm = jk.pm();
    private final List<String> heard = new ArrayList<>();

    private static PlayerProfile profile(String name, int win) {
        // Every field is fixed except the name and the fourth argument, which the tests vary as
        // the win count.
        return new PlayerProfile(name, 4, 1, win, 3, 1234567890123L, 2, "Омск", "30", 8, 9, 10, 11, 12, 13);
    }

    private void write(String file, PlayerProfile profile) throws Exception {
        // Writes the profile's toString text as UTF-8, in the same form the manager reads back.
        try (FileOutputStream out = context.openFileOutput(file, Context.MODE_PRIVATE)) {
            out.write(profile.toString().getBytes("UTF-8"));
        }
    }

    private byte[] read(String file) throws Exception {
        return Files.readAllBytes(context.getFileStreamPath(file).toPath());
    }

    /**
     * Records each callback as "save" or "load" plus its result, so both the order and the count
     * of callbacks can be asserted.
     */
    private void listen() {
        pm.addListener(new IPlayerProfileManagerListener() {
            @Override
            public void onResultCloudSaveProfile(boolean result) {
                heard.add("save " + result);
            }

            @Override
            public void onResultCloudLoadProfile(boolean result) {
                heard.add("load " + result);
            }
        });
    }

    @Test
    public void theFileWithMoreWinsWinsAndBothFilesAgree() throws Exception {
        write("prof.txt", profile("main", 3));
        write("prof_reserve2.txt", profile("reserve", 7));
        // prof.txt has 3 wins and the reserve has 7, so the reserve profile is taken and copied
        // over prof.txt byte for byte.
        pm.loadFileProfile();
        assertEquals("reserve", pm.getProfile().getName());
        assertArrayEquals(read("prof_reserve2.txt"), read("prof.txt"));

        write("prof.txt", profile("main", 9));
        // Now prof.txt has 9 wins against 7, so the choice flips and the reserve file is
        // rewritten; the first line of the file is the name.
        pm.loadFileProfile();
        assertEquals("main", pm.getProfile().getName());
        assertEquals("main", new String(read("prof_reserve2.txt"), "UTF-8").split("\n")[0]);
    }

    @Test
    public void aProfileKeepsEveryFieldThroughTextAndBytes() throws Exception {
        // A Cyrillic name checks UTF-8 handling in both encodings.
        PlayerProfile original = profile("Игрок", 5);
        PlayerProfile fromText = new PlayerProfile();
        fromText.fromString(original.toString());
        PlayerProfile fromBytes = new PlayerProfile();
        fromBytes.fromArrayByte(original.toArrayByte());
        assertEquals(original.toString(), fromText.toString());
        assertEquals(original.toString(), fromBytes.toString());
        // 1234567890123 does not fit in an int, so this checks that money keeps all 64 bits in the
        // byte form.
        assertEquals(1234567890123L, fromBytes.getMoney());
        // 13 is the last constructor argument, so this checks the end of the byte layout.
        assertEquals(13, fromBytes.getWin_bs());
    }

    @Test
    public void theCloudCopyComesBackUnlessTheLocalOneHasMoreWins() throws Exception {
        listen();
        pm.setSnapshotsClient(null);
        // With no client, loading reports nothing to the listeners.
        pm.loadCloudProfile("device");
        assertEquals(new ArrayList<String>(), heard);

        // The stub keeps committed snapshots only in memory, so this save and the loads below must
        // go through this same client.
        pm.setSnapshotsClient(new SnapshotsClient());
        pm.setProfile(profile("cloud", 5));
        pm.saveCloudProfile();
        assertEquals("[save true]", heard.toString());
        String device = android.provider.Settings.Secure.getString(context.getContentResolver(), "android_id");

        write("prof.txt", profile("local", 5));
        write("prof_reserve2.txt", profile("local", 5));
        heard.clear();
        // The local files and the cloud copy both have 5 wins; the cloud copy is taken, reported
        // as true, and written to prof.txt.
        pm.loadCloudProfile(device);
        assertEquals("[load true]", heard.toString());
        assertEquals("cloud", pm.getProfile().getName());
        assertEquals("cloud", new String(read("prof.txt"), "UTF-8").split("\n")[0]);

        // The local profile now has 6 wins against the cloud's 5, so the load reports false and
        // the local profile stays.
        write("prof.txt", profile("local", 6));
        heard.clear();
        pm.loadCloudProfile(device);
        assertEquals("[load false]", heard.toString());
        assertEquals("local", pm.getProfile().getName());
    }
}
