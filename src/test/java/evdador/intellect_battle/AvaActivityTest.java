/*
 * Tests of AvaActivity's avatar picker. Each test writes a profile through jk's profile manager,
 * opens the picker, clicks one avatar and reads both profile files back line by line. Avatars
 * numbered above 100 need the vip field set. Without it, the picker shows a toast, stays open and
 * leaves both files as they were.
 */
package evdador.intellect_battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import evdador.intellect_battle.jk.jk;
import evdador.intellect_battle.jk.profile.PlayerProfile;

import android.content.Context;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AvaActivityTest {

    /**
     * Reads a file from the app's private storage as a list of lines; it throws if the file does
     * not exist.
     */
    private static List<String> lines(String file) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> lines = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.openFileInput(file)))) {
            for (String line; (line = in.readLine()) != null; ) lines.add(line);
        }
        return lines;
    }

    private static void saveProfile(int vip, int win, int winProfi, int winBs) {
        // Only vip, win and the last two counters vary between tests; the other constructor
        // arguments stay fixed.
        jk.pm().setProfile(new PlayerProfile("Игрок", 3, vip, win, 0, 50, 0, "Омск", "30", 0, 0, 0, 0, winProfi, winBs));
        jk.pm().saveFileProfile();
    }

    private static AvaActivity pick(int id) {
        AvaActivity ava = Robolectric.buildActivity(AvaActivity.class).setup().get();
        ava.findViewById(id).performClick();
        return ava;
    }

    @Test
    public void pickingSavesTheAvatarAndTitleToBothFilesAndCloses() throws Exception {
        saveProfile(0, 3, 2, 1);
        AvaActivity ava = pick(R.id.ava5);
        assertTrue(ava.isFinishing());
        // Every picture loads: one missing asset would leave all after it blank.
        assertNotNull(((ImageView) ava.findViewById(R.id.ava130)).getDrawable());
        for (String file : new String[] {"prof.txt", "prof_reserve2.txt"}) {
            List<String> profile = lines(file);
            assertEquals("Игрок", profile.get(0));
            assertEquals("5", profile.get(1));
            // Index 4 holds the title written together with the avatar; with these counters it
            // must read 2, while the name and the city at indexes 0 and 7 stay untouched.
            assertEquals("2", profile.get(4));
            assertEquals("Омск", profile.get(7));
        }
    }

    @Test
    public void avatarsAbove100NeedVip() throws Exception {
        saveProfile(0, 0, 0, 0);
        // A snapshot taken before the refused pick, to show that neither file was rewritten.
        List<String> before = lines("prof.txt");
        AvaActivity ava = pick(R.id.ava101);
        assertEquals("Нет VIP-статуса", ShadowToast.getTextOfLatestToast());
        assertFalse(ava.isFinishing());
        assertEquals(before, lines("prof.txt"));
        assertEquals(before, lines("prof_reserve2.txt"));

        saveProfile(1, 0, 0, 0);
        assertTrue(pick(R.id.ava101).isFinishing());
        assertEquals("101", lines("prof.txt").get(1));
        assertEquals("101", lines("prof_reserve2.txt").get(1));
    }
}
