/*
 * Robolectric tests of SendActivity's answer history. @Before writes setting.txt and builds the
 * launch intent with two questions, each spread over eight numbered slots of text and rating
 * extras. The tests read the rendered rows, like and dislike questions, open a web search for a
 * question, and check that Back returns the updated slots.
 */
package evdador.intellect_battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import evdador.intellect_battle.jk.jk;
import evdador.intellect_battle.jk.server.ISrvManagerListener;
import evdador.intellect_battle.jk.server.SrvManager;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SendActivityTest {

    private SendActivity send;

    // Slot k of the history arrives under key k + 10.
    private static void put(Intent intent, int question, int field, String text, int rating) {
        // Example: question 1, field 7 is slot 17 and travels under key 27, which is the slot
        // checked later as RATING_HISTORY[17].
        int slot = question * 10 + field + 10;
        // A null text leaves the string extra out; a rating is always put.
        if (text != null) intent.putExtra("QWEST_HISTORY" + slot, text);
        intent.putExtra("RATING_HISTORY" + slot, rating);
    }

    @Before
    public void openWithTwoQuestions() throws Exception {
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("setting.txt", 0)) {
            // Auto-offline 0 and background 3; the activity picks its background from the second
            // line, checked below as game_fon_3.
            out.write("0\n3\n".getBytes());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendActivity.class);
        String[] first = {"1", "Столица России?", "Москва", "yes", "Москва"};
        String[] second = {"2", "Столица Канады?", "Оттава", "no", "Торонто"};
        // 30 + 10 + 5 + 5 = 50, the vote count row 0 shows; the like raises slot 6 from 5 to 6 and
        // the count to 51.
        int[] firstRating = {1, 30, 10, 0, 0, 0, 5, 5};
        for (int field = 0; field < 8; field++) {
            put(intent, 0, field, field < 5 ? first[field] : null, firstRating[field]);
            put(intent, 1, field, field < 5 ? second[field] : null, 0);
        }
        // Tells the activity how many questions the history holds.
        intent.putExtra("iNQ", 2);
        send = Robolectric.buildActivity(SendActivity.class, intent).setup().get();
    }

    private View row(int position) {
        ListView list = send.findViewById(R.id.list);
        // populateItems lays out the adapter's rows so that getChildAt finds them; it is called on
        // every access because clicks change the rows.
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTheQuestionsAndALikeCountsOnce() {
        assertEquals(R.drawable.game_fon_3, shadowOf(send.findViewById(R.id.fon).getBackground()).getCreatedFromResId());
        assertEquals("Столица России?", text(0, R.id.list_text_qw));
        assertEquals("Ответ: Москва", text(0, R.id.list_text_ans));
        // Question 0's check field is "yes", so the line for the player's own answer is collapsed
        // to zero height; question 1's "no" shows it.
        assertEquals(0, row(0).findViewById(R.id.list_text_pans).getLayoutParams().height);
        assertEquals("\u26057.0", text(0, R.id.list_text_rat));
        assertEquals("Голосов: 50", text(0, R.id.list_text_gol));
        assertEquals("Ваш ответ: Торонто", text(1, R.id.list_text_pans));
        assertEquals("-", text(1, R.id.list_text_rat));
        assertEquals("Голосов: -", text(1, R.id.list_text_gol));

        List<String> heard = new ArrayList<>();
        jk.sm().addListener(new ISrvManagerListener() {
            public void onResultCmdGetQuestTop(int errorCode, String quest, long top1, long top2, long top3, long you) {}
            public void onResultCmdSetQuestLike(int errorCode, String quest, long top1, long top2, long top3, long you) {
                heard.add(errorCode + " " + quest);
            }
            public void onResultCmdSetQuestDislike(int errorCode, String quest, long top1, long top2, long top3, long you) {}
        });
        row(0).findViewById(R.id.list_like).performClick();
        assertEquals("Голосов: 51", text(0, R.id.list_text_gol));
        // The placeholder keys send nothing, and the listener hears of the failed request.
        assertEquals("[" + SrvManager.SM_ERROR_COMM + " Столица России?]", heard.toString());
        // Slot 5 is now 1, so a second like only shows a toast and leaves the count at 51.
        row(0).findViewById(R.id.list_like).performClick();
        assertEquals("Вы уже оценили этот вопрос", ShadowToast.getTextOfLatestToast());
        assertEquals("Голосов: 51", text(0, R.id.list_text_gol));
        assertEquals(1, send.RATING_HISTORY[5]);
        assertEquals(6, send.RATING_HISTORY[6]);

        ListView list = send.findViewById(R.id.list);
        // An item click opens a web search whose URL ends with that row's question text.
        list.performItemClick(row(1), 1, 1);
        Intent search = shadowOf(send).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertTrue(search.getDataString().endsWith("Столица Канады?"));
    }

    @Test
    public void aDislikeTakesAReasonAndBackHandsTheSlotsBack() {
        View dial = send.findViewById(R.id.dial);
        row(1).findViewById(R.id.list_dislike).performClick();
        assertEquals(View.VISIBLE, dial.getVisibility());
        send.findViewById(R.id.text_qw_dis4).performClick();
        // 300 ms of looper time lets the dialog finish closing.
        shadowOf(send.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.INVISIBLE, dial.getVisibility());
        assertEquals(0, send.RATING_HISTORY[15]);

        row(1).findViewById(R.id.list_dislike).performClick();
        send.findViewById(R.id.text_qw_dis2).performClick();
        shadowOf(send.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.INVISIBLE, dial.getVisibility());
        // The dialog closes for both reasons, but only the second one marks question 1, through
        // slots 15 and 17.
        assertEquals(-1, send.RATING_HISTORY[15]);
        assertEquals(1, send.RATING_HISTORY[17]);

        assertTrue(send.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        Intent result = shadowOf(send).getResultIntent();
        // The result uses bare slot numbers without the +10: question 1's text, which arrived as
        // key 21, returns under key 11, and question 0's 30 returns under key 1.
        assertEquals("Столица Канады?", result.getStringExtra("QWEST_HISTORY11"));
        assertEquals(-1, result.getIntExtra("RATING_HISTORY15", 0));
        assertEquals(1, result.getIntExtra("RATING_HISTORY17", 0));
        assertEquals(30, result.getIntExtra("RATING_HISTORY1", 0));
        assertTrue(send.isFinishing());
    }
}
