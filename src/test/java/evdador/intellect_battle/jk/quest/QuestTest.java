/*
 * Tests the question base. QuestFileCoder turns a text source into a binary .ag file,
 * QuestFileReader reads questions back from it, QuestManager serves the bundled base by level and
 * number, and Quest reorders its answers while keeping track of the correct one. Answer positions
 * run from 1 to 4.
 */
package evdador.intellect_battle.jk.quest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import evdador.intellect_battle.jk.jk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class QuestTest {

    /**
     * The first given answer is marked as the correct one.
     */
    private static Quest quest(String... answers) {
        Quest q = new Quest();
        for (int i = 0; i < 4; i++) q.setAnsText(i + 1, answers[i]);
        q.setValidAnsText(answers[0]);
        return q;
    }

    private static String[] answers(Quest q) {
        return new String[] {q.getAnsText(1), q.getAnsText(2), q.getAnsText(3), q.getAnsText(4)};
    }

    @Test
    public void theShippedSourceGivesTheShippedBase() throws Exception {
        File made = File.createTempFile("base", ".ag");
        // The paths are relative to the working directory. Encoding the source must reproduce the
        // bundled asset byte for byte, so any edit to the source requires regenerating the asset.
        new QuestFileCoder().createOutputFile("src/main/base/agbase.txt", made.getPath());
        assertArrayEquals(Files.readAllBytes(new File("src/main/assets/base/base.ag").toPath()), Files.readAllBytes(made.toPath()));
    }

    @Test
    public void anAnswerOfOver127BytesIsReadBack() throws Exception {
        // In the source, each question is preceded by four lines of 75 asterisks and followed by
        // its four answer lines.
        String separators = "*".repeat(75) + "\n";
        // 200 two-byte UTF-8 letters take 400 bytes, a length that a signed byte cannot hold.
        String longAnswer = "Д".repeat(200);
        StringBuilder source = new StringBuilder();
        // One question is written for each of levels 1 to 15.
        for (int level = 1; level <= 15; level++) {
            source.append(separators.repeat(4)).append("Вопрос?\n").append(longAnswer).append("\nБ\nВ\nГ\n");
        }
        File text = File.createTempFile("base", ".txt");
        Files.write(text.toPath(), source.toString().getBytes("UTF-8"));
        File made = File.createTempFile("base", ".ag");
        new QuestFileCoder().createOutputFile(text.getPath(), made.getPath());
        Quest quest = new QuestFileReader(made.getPath()).getQuest(1, 1);
        assertArrayEquals(new String[] {longAnswer, "Б", "В", "Г"}, answers(quest));
    }

    @Test
    public void theManagerServesTheBaseThatTheStartCopied() {
        QuestManager qm = jk.qm();
        // The bundled base holds 30 questions, two of them on level 15 and none on level 16.
        assertEquals(30, qm.getCountAllQuests(QuestManager.ID_BASE_NEW));
        assertEquals(2, qm.getCountQuestLevel(QuestManager.ID_BASE_NEW, 15));
        assertEquals(0, qm.getCountQuestLevel(QuestManager.ID_BASE_NEW, 16));

        // Arguments are base, level and question number; the number starts at 1, so 2 is the
        // second question.
        Quest second = qm.getQuest(QuestManager.ID_BASE_NEW, 1, 2);
        assertEquals("Какого цвета снег?", second.getQuestText());
        assertArrayEquals(new String[] {"Белого", "Чёрного", "Зелёного", "Синего"}, answers(second));
        assertEquals("Белого", second.getValidAnsText());
        assertEquals(1, second.getLevel());

        assertEquals("Сколько дней в неделе?", qm.getQuest(QuestManager.ID_BASE_NEW, 1, 3).getQuestText());
        // Level 0 gives null rather than a question.
        assertNull(qm.getQuest(QuestManager.ID_BASE_NEW, 0, 1));

        Quest random = qm.getRndQuest(QuestManager.ID_BASE_NEW, 15);
        assertEquals(15, random.getLevel());
        // The random pick must be one of the two level-15 questions.
        assertTrue(random.getQuestText().startsWith("Кто") || random.getQuestText().startsWith("Какая"));
    }

    @Test
    public void mixingKeepsTheRightAnswerFindable() {
        Quest byNumber = quest("a", "b", "c", "d");
        // With 23, the first two answers swap and the correct "a" moves to position 2.
        byNumber.mixAnsOfNumQuest(23);
        assertArrayEquals(new String[] {"b", "a", "c", "d"}, answers(byNumber));
        assertEquals(2, byNumber.getValidAnsNum());

        Quest byZero = quest("a", "b", "c", "d");
        // With 10, the order reverses and the correct "a" ends at position 4.
        byZero.mixAnsOfNumQuest(10);
        assertArrayEquals(new String[] {"d", "c", "b", "a"}, answers(byZero));
        assertEquals(4, byZero.getValidAnsNum());

        // Twenty random mixes check that no answer is lost or duplicated and that getValidAnsNum
        // still points at "a".
        for (int i = 0; i < 20; i++) {
            Quest random = quest("a", "b", "c", "d");
            random.mixAnsOfRnd();
            assertEquals(new HashSet<>(Arrays.asList("a", "b", "c", "d")), new HashSet<>(Arrays.asList(answers(random))));
            assertEquals("a", random.getAnsText(random.getValidAnsNum()));
        }
    }
}
