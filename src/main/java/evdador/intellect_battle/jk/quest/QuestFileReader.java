/*
 * Reads single questions from the encrypted question file in the layout QuestFileCoder writes.
 * setFileName loads the file header into memory, and its per-level counts and offsets drive
 * everything else. getQuest range-checks against the counts, seeks to the level's offset, then
 * decodes records one after another until it reaches the requested one. Each lookup reopens the
 * file, so nothing stays open between calls. With the no-argument constructor and before
 * setFileName, the header is all zero, every count is 0 and getQuest returns null.
 */
package evdador.intellect_battle.jk.quest;

import evdador.intellect_battle.jk.comm.Xor;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;

public class QuestFileReader {

    private String fileName;
    /**
     * Cached copy of the file header. It is read once per setFileName and is not refreshed if the
     * file changes afterwards.
     */
    private QuestFileHeader header = new QuestFileHeader();

    public QuestFileReader()
    {
    }

    public QuestFileReader(String fileName) {
        setFileName(fileName);
    }


    // получить Вопрос с номером iQuestIndex уровня QuestLevel
    public Quest getQuest(int iQuestLevel, int iQuestIndex) {

        Quest q = null;

        // Indexes are 1-based within a level. An out-of-range level or index returns null without
        // touching the file.
        if (iQuestLevel<1 || iQuestLevel> QuestComm.QUESTION_LEVELS || iQuestIndex<1 || iQuestIndex>getCountQuestOfLevel(iQuestLevel))
        {
            return q;
        }

        // try-with-resources closes the file on every path, including the returns inside the catch
        // blocks.
        try (RandomAccessFile file = new RandomAccessFile(fileName, "r")) {
            String s;

            q = new Quest();

            // установить указатель на начало данного уровня
            file.seek(header.getOffsetBeginQuestLevel(iQuestLevel));

            // найти вопрос по индексу
            int iskip = 0;
            // iskip is the block within a record (0 for the question, 1..4 for the answers) and
            // icount counts whole records read. The scan is linear, so question n of a level reads
            // the n-1 records before it and keeps only the last. For iQuestIndex 3 the loop
            // decodes 15 blocks and stops after the third record's fourth answer.
            int icount = 0;

            while (true){

                // если это первая строка, то вопрос
                if (iskip == 0)
                {
                    // Question length is a 2-byte big-endian short, matching the 2-byte prefix the
                    // coder writes for question text.
                    int len;

                    // длина через short (2 байта)
                    len = file.readShort();

                    // начитать байты для дешифровки
                    byte[] bytes = new byte[len];
                    file.read(bytes, 0, len);

                    s = new String(Xor.decrypt(bytes, QuestComm.getEncriptKey()), "Cp1251");

                    q.setQuestText(s);

                }
                else  // ответы
                {
                    // Answer length is one unsigned byte, 0..255, matching the 1-byte prefix the
                    // coder writes for answers.
                    int len;

                    // длина через byte (1 байт)
                    len = file.readUnsignedByte();

                    // начитать байты для дешифровки
                    byte[] bytes = new byte[len];
                    file.read(bytes, 0, len);

                    s = new String(Xor.decrypt(bytes, QuestComm.getEncriptKey()), "Cp1251");

                    // The reader treats the first stored answer as the correct one. Callers
                    // shuffle afterwards if it must not stay in position 1.
                    q.setAnsText(iskip, s);

                    // если это первый ответ, то запомнить как правильный
                    if (iskip == 1) q.setValidAnsText(s);

                }

                iskip++;
                if (iskip > 4){
                    iskip = 0;
                    icount++;  // следующий вопрос

                    // если это наш вопрос, то выйти
                    if (icount == iQuestIndex)
                    {
                        // установить уровень
                        q.setLevel(iQuestLevel);
                        // Level is set only on the record that is returned.
                        break;
                    }
                }

            }

        }
        catch (FileNotFoundException e) {
                e.printStackTrace();
                // Any I/O or encoding failure yields null, the same result as an out-of-range
                // request.
                return null;
        }
        catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
        }
        catch (IOException e) {
                e.printStackTrace();
                return null;
        }

        return q;

    }

    // количество вопросов, включая все уровни сложности
    public int getCountAllQuests() {

        // Sums the cached header counts for levels 1..15 without reading the file.
        int ics = 0;  // сумма всех вопросов

        for (int i = 1; i <= QuestComm.QUESTION_LEVELS; i++) {
            ics += getCountQuestOfLevel(i);
        }

        return ics;
    }

    public int getCountQuestOfLevel(int QuestLevel) {

        if (QuestLevel>=1 && QuestLevel<= QuestComm.QUESTION_LEVELS) {
            return header.getCountQuestLevel(QuestLevel);
        }
        else {
            return 0;
        }

    }

    // если установлен Файл с вопросами
    public void setFileName(String fileName) {
        this.fileName = fileName;
        // The header is read at once. If that read fails, the error is only printed and the header
        // keeps its earlier values, possibly part-updated.
        refreshHeader();
    }

    public String getFileName() {
        return fileName;
    }

    // установить заголовок файла
    private void refreshHeader() {

        try (RandomAccessFile file = new RandomAccessFile(fileName, "r")) {
            header.read(file);
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

    }

}
