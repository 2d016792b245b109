/*
 * Robolectric tests of MenuActivity's panels. Each click is followed by waiting, through Host,
 * until the expected label appears, because the labels change only on a later timer tick. The
 * tests cover navigation and Back, the return from a game start, the storage of both settings in
 * setting.txt across two activity instances, the cloud profile restore and its toasts, and the
 * countdown on the battle panel.
 */
package evdador.intellect_battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import evdador.intellect_battle.jk.jk;
import evdador.intellect_battle.jk.profile.PlayerProfile;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private MenuActivity menu;

    private MenuActivity open() throws Exception {
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        shows(R.id.k1, "БЫСТРАЯ ИГРА");
        return menu;
    }

    private String text(int id) {
        return ((TextView) menu.findViewById(id)).getText().toString();
    }

    private void shows(int id, String expected) throws Exception {
        // Waits up to 3 s for the label, then lets the transition run its remaining ticks so that
        // the next click starts from a settled panel.
        assertTrue(expected + " on " + menu.NAV, Host.waitUntil(() -> text(id).equals(expected), 3000));
        Host.runFor(100);
    }

    private void click(int id) {
        menu.findViewById(id).performClick();
    }

    private String setting() throws Exception {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(menu.openFileInput("setting.txt")))) {
            // The two lines joined by a space, for example "1 4" for auto-offline 1 and background
            // 4.
            return in.readLine() + " " + in.readLine();
        }
    }

    private String profileFile(String name) throws Exception {
        return new String(Files.readAllBytes(menu.getFileStreamPath(name).toPath()), "UTF-8");
    }

    @Test
    public void panelsFollowTheButtons() throws Exception {
        open();
        click(R.id.k1);
        shows(R.id.k3, "ОФФЛАЙН");
        click(R.id.k2);
        shows(R.id.k1, "СОЗДАТЬ ИГРУ");
        click(R.id.k1);
        shows(R.id.k2, "НАЧАТЬ ИГРУ!");
        int room = Integer.parseInt(text(R.id.id_text));
        assertTrue(room >= 1000 && room <= 4998);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.id_text).getVisibility());

        // On a panel other than start, Back returns true, goes back to start and hides the room
        // number again.
        assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shows(R.id.k1, "БЫСТРАЯ ИГРА");
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.id_text).getVisibility());

        click(R.id.m3);
        shows(R.id.k2, "ПРОМОКОД");
        assertEquals(View.VISIBLE, menu.findViewById(R.id.k2).getVisibility());

        click(R.id.m5);
        shows(R.id.k3, "ВОССТАНОВИТЬ ПРОФИЛЬ");
    }

    @Test
    public void gameStartReturnsToTheStartPanel() throws Exception {
        open();
        click(R.id.k1);
        shows(R.id.k3, "ОФФЛАЙН");
        click(R.id.k3);
        // The bot game goes through game_start, which sets NAV back to start.
        assertTrue(Host.waitUntil(() -> menu.NAV == "start", 3000));
        shows(R.id.k2, "ПРОФИ-КЛУБ");
    }

    @Test
    public void settingsGoThroughSettingTxt() throws Exception {
        open();
        click(R.id.m5);
        shows(R.id.k2, "ТОЛЬКО ОНЛАЙН");
        click(R.id.k2);
        shows(R.id.k2, "АВТО ОФФЛАЙН");
        // The defaults are 0 and 1, so one toggle writes "1 1".
        assertEquals("1 1", setting());
        // Eleven clicks step the background from 2 to 12; the twelfth wraps it to 1 through 12 %
        // 12 + 1.
        for (int fon = 2; fon <= 12; fon++) {
            click(R.id.k1);
            assertEquals("1 " + fon, setting());
        }
        click(R.id.k1);
        assertEquals("1 1", setting());
        // Lets the last transitions finish before a second activity opens on the same files.
        Host.runFor(700);

        // The new activity reads the stored "1 1", so its panel shows the auto-offline label, and
        // one toggle writes "0 1".
        open();
        click(R.id.m5);
        shows(R.id.k2, "АВТО ОФФЛАЙН");
        click(R.id.k2);
        shows(R.id.k2, "ТОЛЬКО ОНЛАЙН");
        assertEquals("0 1", setting());
    }

    @Test
    public void restoreProfileTakesTheCloudCopyOfThisDevice() throws Exception {
        PlayerProfile cloud = new PlayerProfile("cloud", 7, 0, 5, 2, 100, 0, "", "", 0, 0, 0, 0, 0, 0);
        jk.pm().setProfile(cloud);
        jk.pm().saveCloudProfile();
        jk.pm().setProfile(new PlayerProfile("local", 3, 0, 4, 1, 50, 0, "", "", 0, 0, 0, 0, 0, 0));
        // The cloud holds the "cloud" profile while the files hold a different local one, so a
        // successful restore is visible in both files.
        jk.pm().saveFileProfile();

        open();
        click(R.id.m5);
        shows(R.id.k3, "ВОССТАНОВИТЬ ПРОФИЛЬ");
        click(R.id.k3);
        assertEquals("Профиль восстановлен", ShadowToast.getTextOfLatestToast());
        assertEquals(cloud.toString(), profileFile("prof.txt"));
        assertEquals(cloud.toString(), profileFile("prof_reserve2.txt"));

        PlayerProfile local = new PlayerProfile("local", 3, 0, 6, 1, 50, 0, "", "", 0, 0, 0, 0, 0, 0);
        jk.pm().setProfile(local);
        jk.pm().saveFileProfile();
        // After the local wins change from 4 to 6, the same restore reports failure and leaves
        // both files on the local profile.
        click(R.id.k3);
        assertEquals("Профиль не восстановлен", ShadowToast.getTextOfLatestToast());
        assertEquals(local.toString(), profileFile("prof.txt"));
        assertEquals(local.toString(), profileFile("prof_reserve2.txt"));
    }

    @Test
    public void battlePanelShowsTheTimeToTheGame() throws Exception {
        open();
        click(R.id.k3);
        String before = TimeBS.getTimeBS();
        assertTrue(Host.waitUntil(() -> text(R.id.k2).startsWith("ДО ИГРЫ") || text(R.id.k2).equals("НАЧАТЬ!"), 3000));
        String shown = text(R.id.k2);
        // The time can change between the panel's reading and the test's, so either reading is
        // accepted.
        assertTrue(shown, shown.equals(before) || shown.equals(TimeBS.getTimeBS()));
        // Lets the transition finish before the test ends.
        Host.runFor(700);
    }
}
