/*
 * Lazily created singleton that owns the quest, server and player profile managers and gives
 * static access to them. init must run before qm, sm or pm are used, because the managers are only
 * built there and those accessors return null until then. Calling init again replaces all three
 * with fresh instances.
 */
package evdador.intellect_battle.jk;

import evdador.intellect_battle.jk.profile.PlayerProfileManager;
import evdador.intellect_battle.jk.quest.QuestManager;
import evdador.intellect_battle.jk.server.SrvManager;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.games.SnapshotsClient;

import java.util.Random;

public class jk {

    private static jk instance;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized jk getInstance()
    {
        if (instance==null)
        {
            instance = new jk();
        }
        return instance;
    }

    private Context context;
    private Random rnd = new Random();
    private QuestManager questManager;
    private PlayerProfileManager playerProfileManager;
    private SrvManager srvManager;
    private final static boolean LOG_ENABLE = true;

    public static QuestManager qm()
    {
        return getInstance().questManager;
    }
    public static SrvManager sm()
    {
        return getInstance().srvManager;
    }
    public static PlayerProfileManager pm()
    {
        return getInstance().playerProfileManager;
    }

    public static void Log(String tag,String msg)
    {
        // LOG_ENABLE is a compile-time constant, so setting it to false silences every message.
        if(LOG_ENABLE) Log.d(tag, msg);
    }

    public  void  init(Context context, SnapshotsClient snapshotsClient)
    {
        this.context = context;
        questManager = new QuestManager(this.context);
        srvManager = new SrvManager(this.context);
        playerProfileManager = new PlayerProfileManager(this.context,snapshotsClient);

    }



}
