/*
 * Callbacks through which SrvManager reports a quest command's outcome: an error code, the quest
 * text, three top counts and the user's own count.
 */
package evdador.intellect_battle.jk.server;

public interface ISrvManagerListener {

    void onResultCmdGetQuestTop( int errorCode, String quest, long top1, long top2, long top3, long you );
    void onResultCmdSetQuestLike( int errorCode, String quest, long top1, long top2, long top3, long you );
    void onResultCmdSetQuestDislike( int errorCode, String quest, long top1, long top2, long top3, long you );

}
