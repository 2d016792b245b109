/*
 * Shared constants for the question code, plus the key that the question file writer and reader
 * both pass to Xor, so both must see the identical string.
 */
package evdador.intellect_battle.jk.quest;

public class QuestComm {  //  конфиг класс

    public static final int ANSWERS = 4;
    public static final int QUESTION_LEVELS = 15;
    public static final int QUEUE_ITEMS = 3;


    //***********************************************************

    public static String getEncriptKey(){

        String key = "";

        key += "Qdg5FyreH7KLver%#675gE42FG" + "D5E4&jUfWgvy^4#5)_h5D3fc$6";
        key += "CnuTYeChjtyghuiMdKJ%3K3DRs";
        key += "ASR55FghyhRTEdfvhuTRvcbhju";

        return key;
    }

}
