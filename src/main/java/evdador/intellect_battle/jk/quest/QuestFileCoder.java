package evdador.intellect_battle.jk.quest;

import evdador.intellect_battle.jk.comm.MsrTime;
import evdador.intellect_battle.jk.comm.Xor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Builds the binary question base: a fixed header, then levels 1..15 in order, each question
 * stored as length-prefixed XOR blocks.
 */
public class QuestFileCoder
{

    public void createOutputFile(String sourceFile, String destFile) throws IOException {

        MsrTime t = new MsrTime();
        QuestFileHeader hdr  = new QuestFileHeader();

        //*******************************************************

        // если файл не найден, то выход
        if (!(new File(sourceFile).exists()))
        {
            System.out.println("Не найден файл: agbase.txt");
            return;
        }

        t.Start();
        System.out.println("Обработка...");

        (new File(destFile)).delete();  // удалить выходнрй файл с одноименным файлом

        // Mode "rw" does not truncate, so without the delete above, a longer old file would keep
        // stale bytes past the new end.
        RandomAccessFile ag_write = new RandomAccessFile(destFile, "rw");

        // сделать резервирование заголовка, т.к. после заполнения вопросов можно будет записать в заголовок их смещение и кол-во
        hdr.write(ag_write);

        long iPos;  // длина файла, это же позиция для записи

        // The header takes 192 bytes, so level 1 starts at offset 192.
        iPos = hdr.getHeaderLength();

        ArrayList[] ola = getAllQuestsLevels(sourceFile);
        //  после этого получим массив, содержащий массивы ArrayList с данными вопросов

        // с каждым массивом вопросов одного уровня
        for (int i = 1; i <= QuestComm.QUESTION_LEVELS; i++) {

            // Levels are written back to back, so each offset is the previous one plus the
            // previous level's bytes. A 1000-byte level 1 puts level 2 at 1192.
            hdr.setOffsetBeginQuestLevel(i, iPos);  // запомнить смещение вопросов данного уровня в заголовке

            // ola has QUESTION_LEVELS + 1 slots with index 0 unused. A level that the source does
            // not start is written with no questions.
            ArrayList a = ola[i] != null ? ola[i] : new ArrayList();

            hdr.setCountQuestLevel(i, a.size()); // запомнить  кол-во вопросов в данном уровне в заголовке

            iPos += writeArrayListQuest(ag_write, a);

        }

        // After the loop, iPos equals the total file length.
        hdr.setFileLength(iPos);

        // записать заголовок в начало файла
        ag_write.seek(0);
        hdr.write(ag_write);

        ag_write.close();
        t.Stop();

        //***************************

        int ics = 0;  // сумма всех вопросов

        System.out.println("Ур.\tКол-во");
        for (int i = 1; i <= QuestComm.QUESTION_LEVELS; i++) {
            ics += hdr.getCountQuestLevel(i);
            System.out.println(i + "." + "\t" + hdr.getCountQuestLevel(i));
        }

        System.out.println("Всего: " + ics);
        System.out.println("Создано за " + t.getTime() + "мс");

    }

    /**
     * Reads the UTF-8 source, which must start with a separator run. A run of four separator lines
     * starts the next level, and lines following the first three separators of a run are skipped.
     * After that, every five lines form one question: text, then four answers with the correct one
     * first. An unfinished question before the next run is dropped. Returns null if the file
     * cannot be read.
     */
    private ArrayList[] getAllQuestsLevels(String sourceFile) throws IOException {

        ArrayList[] array_a = null;
        Quest quest1;
        String[] quest = new String[6];
        int li = 0;  // номер уровня
        int qi = 0;  // номер строки внутри элемента вопроса
        int si = 0;  // кол-во разделителей, прочитанных до начала нового уровня

        BufferedReader br = null;

        try  {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(sourceFile), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return array_a;
        }

        try {

            // создать массив массивов ArrayList с данными вопросов
            array_a = new ArrayList[QuestComm.QUESTION_LEVELS + 1];

            String st;

            while ((st = br.readLine()) != null) {

                // разделитель: каждый 4-й разделитель начинает новый уровень
                if (st.equals("***************************************************************************")) {
                    si++;

                    if (si < 4) continue;

                    si = 0;
                    li++;

                    // создаем ArrayList-лист вопросов этого уровня
                    array_a[li] = new ArrayList();

                    qi = 0;

                }
                else {

                    // строки между разделителями пропускаются
                    if (si!=0) continue;

                    qi++;
                    // quest[0] is unused; quest[1..5] hold the five lines.
                    quest[qi] = st;

                    if (qi<5) continue;

                    // сформируем вопрос

                    qi = 0;

                    quest1 = new Quest();
                    quest1.setQuestText(quest[1]);
                    quest1.setAnsText(1, quest[2]);
                    quest1.setAnsText(2, quest[3]);
                    quest1.setAnsText(3, quest[4]);
                    quest1.setAnsText(4, quest[5]);
                    quest1.setLevel(li);

                    // добавим вопрос в лист вопросов соответствующего уровня
                    array_a[li].add(quest1);

                }

            }

        } catch (IOException e) {
            return null;
        } finally {
            try {
                br.close();
            } catch (IOException e) {
                return null;
            }
        }

        return array_a;

    }

    /**
     * Returns the total bytes written for the level, which becomes the gap to the next level's
     * offset.
     */
    private long writeArrayListQuest(RandomAccessFile fw, ArrayList<Quest> array_q) throws IOException {

        long len = 0;
        for (int i = 0; i < array_q.size(); i++) {

            len += writeQuest(fw, array_q.get(i));  // получить длину вопроса

        }

        return len;
    }

    /**
     * Layout is the text with a 2-byte length, then answers 1..4 each with a 1-byte length. A
     * 30-byte text with answers of 5, 6, 7 and 8 bytes takes 32 + 6 + 7 + 8 + 9 = 62 bytes.
     */
    private long writeQuest(RandomAccessFile fw, Quest quest) throws IOException {

        long len = 0;

        len += writeDataBlockOfString(fw, quest.getQuestText(), 2);

        for (int i = 1; i <= 4; i++) {
            len += writeDataBlockOfString(fw, quest.getAnsText(i), 1);
        }

        return len;

    }

    private long writeDataBlockOfString(RandomAccessFile ag_write, String p, int prefixLenLength) throws IOException {

        // строки записываем в кодировке Windows-1251
        byte[] b = p.getBytes("Cp1251");

        return writeDataBlock(ag_write, b, prefixLenLength);
    }

    private long writeDataBlock(RandomAccessFile ag_write, byte[] b, int prefixLenLength) throws IOException {

        // The prefix widths must match what QuestFileReader reads: a short for the text, a byte
        // for each answer.
        int i = b.length;

        // записываем кол-во байтов в строке
        switch (prefixLenLength) {
            case (1):
                // byteValue keeps only the low 8 bits of the length.
                ag_write.writeByte(Integer.valueOf(i).byteValue());
                break;
            case (2):
                ag_write.writeShort(Integer.valueOf(i).shortValue());
                break;
            case (4):
                ag_write.writeInt(i);
                break;
        }

        // зашифровать и записать в файл
        ag_write.write(Xor.encrypt(b, QuestComm.getEncriptKey()));

        // The count uses b.length, so header offsets hold only while the encrypted block is as
        // long as b.
        return i + prefixLenLength;

    }

}
