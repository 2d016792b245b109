package evdador.intellect_battle.jk.quest;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Random;

/**
 * Специальный класс, управляющий доступом к базам ag
 */

public class QuestManager {

    public static final int ID_BASE_OLD  = 0;
    public static final int ID_BASE_NEW  = 1;

    private Context context;
    private QuestFileReader qr_old;
    private QuestFileReader qr_new;

    public QuestManager(Context c) {

        context = c;

        // копируем нужную базу из папка assets в папка files
        copyBase("base.ag");

        // The copy must finish first, because setFileName reads the header at once.
        qr_new = new QuestFileReader();
        qr_new.setFileName(context.getFileStreamPath("base.ag").getPath());

    }

    // получить конкретный вопрос по его уровню и номеру (номер в уровне, а не общий)
    public Quest getQuest(int baseId, int iQuestLevel, int iQuestIndex) {

        QuestFileReader qr = getQr(baseId);

        if (iQuestLevel<1 || iQuestLevel> QuestComm.QUESTION_LEVELS) {
            return null;
        }

        // An out-of-range index falls back to question 1. If the level has no questions, the
        // reader returns null.
        if (iQuestIndex >=1 && iQuestIndex <= qr.getCountQuestOfLevel(iQuestLevel)) {
            return qr.getQuest(iQuestLevel, iQuestIndex);
        }
        else {
            // дадим первый вопрос если кончились все
            return qr.getQuest(iQuestLevel, 1);
        }

    }

    // получить случайный вопрос данного уровня
    public Quest getRndQuest(int baseId, int iQuestLevel) {

        // The level must hold at least one question. With a count of 0, getRndOfRange calls
        // nextInt(0), which throws IllegalArgumentException.
        QuestFileReader qr = getQr(baseId);

        if (iQuestLevel<1 || iQuestLevel> QuestComm.QUESTION_LEVELS) {
            return null;
        }

        // получить случайный номер вопроса данного уровня
        int i = getRndOfRange(1, qr.getCountQuestOfLevel(iQuestLevel));

        return qr.getQuest(iQuestLevel, i);

    }

    // количество всех вопросов данного уровня
    public int getCountQuestLevel(int baseId, int level) {

        QuestFileReader qr = getQr(baseId);

        if (level<1 || level> QuestComm.QUESTION_LEVELS) {
            return 0;
        }

        return qr.getCountQuestOfLevel(level);
    }

    // количество всех вопросов, включая все уровни сложности
    public int getCountAllQuests(int baseId){

        QuestFileReader qr = getQr(baseId);

        return qr.getCountAllQuests();
    }

    //************************************************************

    // базу из вопросов копирвоать в папку файла из assets
    private void copyBase(String base_name){

        try {

            // The copy is redone only when the asset size differs from the stored file's length.
            // An asset of the same size keeps the existing file.
            File outFile = new File(context.getFileStreamPath(base_name).getPath());
            // The whole asset is read, since available() and a single read may give less of it.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream inps = context.getAssets().open("base/" + base_name)) {
                byte[] chunk = new byte[8192];
                for (int n; (n = inps.read(chunk)) != -1; ) buffer.write(chunk, 0, n);
            }
            int size = buffer.size();

            boolean write;
            if (!outFile.exists()) {
                write = true;  // если файл не существует в дирриктории файлов программы, то надо записать
            } else {
                if (size != outFile.length()) write = true;  // если размер загружаемого файла не равен существующему
                else write = false;
            }

            if (write) {
                // копируем базу из assets
                try (FileOutputStream fos = new FileOutputStream(outFile)) {
                    buffer.writeTo(fos);
                }
            }

        } catch (Exception e) {
            // Any failure here aborts construction of QuestManager.
            throw new RuntimeException(e);
        }
    }

    /**
     * Both ends are inclusive: getRndOfRange(1, 20) yields 1..20 through nextInt(20) + 1.
     */
    private int getRndOfRange(int min, int max) {
        Random rnd = new Random();
        return rnd.nextInt(max - min + 1) + min;
    }

    private QuestFileReader getQr(int baseId){
        // Any id other than ID_BASE_OLD selects the new base.
        if (baseId == ID_BASE_OLD) return qr_old; else return qr_new;  // получить читателя базы по её ID
    }

}
