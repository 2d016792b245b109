/*
 * Holds one multiple-choice question: its text, four answers numbered 1 to 4, the text of the
 * correct answer and a level. The correct answer is kept as text rather than as a position. This
 * lets mixAnsOfNumQuest or mixAnsOfRnd reorder the answers in place, after which getValidAnsNum
 * finds where the correct one ended up.
 */
package evdador.intellect_battle.jk.quest;

import evdador.intellect_battle.jk.comm.Comm;

import java.util.ArrayList;

public class Quest {

    private String questText;
    /**
     * Slots 0..3 hold answers 1..4. getAnsText returns an empty string, and setAnsText does
     * nothing, for numbers outside 1..4.
     */
    private String[] ansText = new String[4];
    private String validAnsText;
    private int level;  // уровени вопроса - 1..15

    /**
     * Each row is a reordering: entry j gives the old 1-based answer number placed at position
     * j+1.
     */
    private int[][] arrayMixAns = {
            {4,3,2,1},  //index0
            {1,2,3,4},
            {1,4,2,3},
            {2,1,3,4},
            {3,1,4,2},  //index4
            {4,3,1,2},
            {2,4,1,3},
            {2,4,3,1},
            {3,2,4,1},  //index8
            {2,1,3,4}
    };

    //***********************************************

    public String getQuestText() {
        return questText;
    }

    public void setQuestText(String value) {
        this.questText = value;
    }

    public String getAnsText(int num) {
        if (num>=1 && num<=4) return this.ansText[num-1];
        else return "";
    }

    public void setAnsText(int num, String value) {
        if (num>=1 && num<=4) this.ansText[num-1] = value;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int l) {
        this.level = l;
    }

    public String getValidAnsText() {
        return this.validAnsText;
    }

    public void setValidAnsText(String text) {
        this.validAnsText = text;
    }

    // возвращает номер приавльного ответа (1..4) посли перезагрузки массива с текстами ответов
    public int getValidAnsNum() {
        for (int i = 0; i < 4; i++)
        {
            // Matching is by text equality. If two answers share the text, the lower position
            // wins, and -1 comes back when none matches.
            if (ansText[i].equals(validAnsText)) return i + 1;
        }

        return -1;
    }

    //******************************************************

    public void mixAnsOfNumQuest(int numQuest) {
        // перемешать ответы
        int i, j;
        int index;
        ArrayList<String> ola = new ArrayList<String>();

        // The last decimal digit of the question number picks the row, so the same number always
        // gives the same order. For numQuest 12, row 2 {1,4,2,3} makes the new order old answers
        // 1, 4, 2, 3.
        i = numQuest % 10;

        // The old order is copied first because ansText is overwritten while it is still being
        // read from.
        for (index = 0; index < 4; index++) ola.add(ansText[index]);
        for (j = 0; j < 4; j++) {
            ansText[j] = ola.get(arrayMixAns[i][j] - 1);
        }

    }

    public void mixAnsOfRnd() {
        // перемешать ответы
        int index;
        ArrayList<String> ola = new ArrayList<String>();

        ArrayList<Integer> indextab;
        // Each returned value is used as a 1-based index into the old order. The list must
        // therefore hold four distinct values in 1..4 for every answer to be kept.
        indextab = Comm.getNoRepetitionRndArrayInt(1, 4,4);

        for (index = 0; index < 4; index++) ola.add(ansText[index]);
        for (index = 0; index < 4; index++) {
            ansText[index] = ola.get(indextab.get(index)-1);
        }

    }


}
