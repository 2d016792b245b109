package evdador.intellect_battle.jk.quest;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Fixed-size header at the start of a base file: version, file length, then each level's question
 * count and start offset.
 */
public class QuestFileHeader {

    /**
     * QuestFileCoder never sets this, so it is written as 0.
     */
    private int ver;
    private long fileLength;  // длина файла
    private int[] arrayCountQuestLevel = new int[QuestComm.QUESTION_LEVELS];  // массив кол-ва вопросов в уровне [1..15]
    private long[] arrayOffsetBeginQuestLevel = new long[QuestComm.QUESTION_LEVELS];  // массив смещений вопросов в уровне [1..15]


    public int getVer() {
        return ver;
    }
    public void setVer(int value) {
        ver = value;
    }

    public long getFileLength() {
        return fileLength;
    }
    public void setFileLength(long value) {
        fileLength = value;
    }

    // получить кол-во вопросов данного уровня
    public int getCountQuestLevel(int QuestLevel) {

        // Levels outside 1..QUESTION_LEVELS read as 0, and the setters ignore them.
        if (QuestLevel>=1 && QuestLevel<= QuestComm.QUESTION_LEVELS) return arrayCountQuestLevel[QuestLevel -1];
        else return 0;

    }

    public void setCountQuestLevel(int QuestLevel, int length) {

        if (QuestLevel>=1 && QuestLevel<= QuestComm.QUESTION_LEVELS) arrayCountQuestLevel[QuestLevel -1] = length;

    }

    // получить смещение в файле вопросов данного уровня
    public long getOffsetBeginQuestLevel(int QuestLevel) {

        if (QuestLevel>=1 && QuestLevel<= QuestComm.QUESTION_LEVELS) return arrayOffsetBeginQuestLevel[QuestLevel -1];
        else return 0;
    }

    public void setOffsetBeginQuestLevel(int QuestLevel, long value) {

        if (QuestLevel>=1 && QuestLevel<= QuestComm.QUESTION_LEVELS) arrayOffsetBeginQuestLevel[QuestLevel -1] = value;

    }

    /**
     * Field order and widths must match read(): an int, a long, then 15 pairs of int and long.
     */
    public void write(RandomAccessFile fw) throws IOException {

        // записать заголовок в начало файла
        fw.writeInt(this.ver);
        fw.writeLong(this.fileLength);  // длина фйла, позиция, с которой файл можно дополнить

        for (int i = 1; i<= QuestComm.QUESTION_LEVELS; i++) {
            fw.writeInt(this.getCountQuestLevel(i));
            fw.writeLong(this.getOffsetBeginQuestLevel(i));
        }

    }

    // читать заголовок с начала файла
    public void read(RandomAccessFile fw) throws IOException {

        ver = fw.readInt();
        fileLength = fw.readLong();  // длина фйла, позиция, с которой файл можно дополнить

        for (int i = 1; i<= QuestComm.QUESTION_LEVELS; i++) {

            setCountQuestLevel(i, fw.readInt());
            setOffsetBeginQuestLevel(i, fw.readLong());
        }
    }

    public long getHeaderLength() {
         // 4 + 8 + 12 * 15 = 192 bytes. This must stay equal to what write() emits.
         return 4 + 8 + (4+8) * QuestComm.QUESTION_LEVELS;
    }

}
