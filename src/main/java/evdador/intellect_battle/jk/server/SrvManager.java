/*
 * Sends quest rating commands to a web server and reports each outcome to registered listeners. A
 * public cmd method stores the quest text and calls sendCmd, which encrypts "cmd|22501|data" with
 * toServerKey and sends it as an HTTP GET from an AsyncTask. When the task finishes, parseAnswer
 * decrypts the reply with toDeviceKey and splits it into command, error code and data. A
 * per-command parse method then turns the data into four counts for the listener callback.
 * Transport, decryption and field-count failures reach the listeners as error codes with zero
 * counts.
 */
package evdador.intellect_battle.jk.server;

import evdador.intellect_battle.jk.comm.Comm;
import evdador.intellect_battle.jk.comm.MyCrypto;
import evdador.intellect_battle.jk.jk;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class SrvManager {

    /**
     * Base address: getUrlPageOfCmd appends the page for a command, and sendCmd appends the
     * encrypted request as the p query parameter.
     */
    private final String SERVER_URL = "http://quiz-server.example/qtop/";
    /**
     * Command names travel as the first field of the request, and a reply is dispatched only if
     * its first field equals one of them.
     */
    private final String CMD_GET_QUEST_TOP = "getQTop";
    private final String CMD_SET_QUEST_LIKE = "setQLike";
    private final String CMD_SET_QUEST_DISLIKE = "setQDislike";
    private final String PAGE_CMD_GET_QUEST_TOP = "game_qtop.php";
    private final String PAGE_CMD_SET_QUEST_LIKE = "game_qtop.php";
    private final String PAGE_CMD_SET_QUEST_DISLIKE = "game_qtop.php";

    /**
     * SM_ERROR_NONE, SM_ERROR_COMM and SM_ERROR_PARAMS_COUNT are set here; any other code comes
     * from the server in the second field of the reply.
     */
    public static final int SM_ERROR_NONE = 0;
    public static final int SM_ERROR_COMM = 1;
    public static final int SM_ERROR_VER = 2;
    public static final int SM_ERROR_PARAMS_COUNT = 3;

    /**
     * Each public cmd method overwrites this before sending, so if a second command is sent before
     * the first reply arrives, an error from the first reports the second quest's text.
     */
    private String questText;

    private Context context;
    /**
     * Encrypts requests, while toDeviceKey decrypts replies; both are set once in the constructor.
     */
    private String toServerKey;
    private String toDeviceKey;
    /**
     * Listeners are called in the order added. ArrayList keeps duplicates, so a listener added
     * twice is notified twice, and remove drops one occurrence.
     */
    private ArrayList<ISrvManagerListener> listeners = new ArrayList<ISrvManagerListener>();

    public SrvManager(Context context) {
        this.context = context;
        toServerKey = getToServerKey();
        toDeviceKey = getToDeviceKey();
    }

    public void addListener(ISrvManagerListener listener) {
        listeners.add(listener);
    }
    public void removeListener(ISrvManagerListener listener) {
        listeners.remove(listener);
    }

    /**
     * A reply of counts reports the quest returned by the server; an error reports questText, the
     * text of the most recent command.
     */
    public void cmdGetQuestTop( String quest ) {
        questText = quest;
        sendCmd(CMD_GET_QUEST_TOP, questText);
    }
    public void cmdSetQuestLike( String quest ) {
        questText = quest;
        sendCmd(CMD_SET_QUEST_LIKE, questText);
    }
    /**
     * The reason code follows a tilde in the data field: quest "Q" with code 3 sends data "Q~3",
     * while questText keeps just "Q" for error callbacks.
     */
    public void cmdSetQuestDislike( String quest, int reasonCode ) {
        questText = quest;
        sendCmd(CMD_SET_QUEST_DISLIKE, questText + "~" + String.valueOf(reasonCode));
    }

    /**
     * Forwards one result to each listener in add order; a listener that throws stops the loop for
     * those after it.
     */
    private void sendOnResultCmdGetQuestTop(int errorCode, String quest, long top1, long top2, long top3, long you) {
        for (ISrvManagerListener l : listeners)
            l.onResultCmdGetQuestTop(errorCode, quest, top1, top2, top3, you);

    }
    private void sendOnResultCmdSetQuestLike(int errorCode, String quest, long top1, long top2, long top3, long you) {
        for (ISrvManagerListener l : listeners)
            l.onResultCmdSetQuestLike(errorCode, quest, top1, top2, top3, you);

    }
    private void sendOnResultCmdSetQuestDislike(int errorCode, String quest, long top1, long top2, long top3, long you) {
        for (ISrvManagerListener l : listeners)
            l.onResultCmdSetQuestDislike(errorCode, quest, top1, top2, top3, you);

    }

    /**
     * Returns before any listener is called: the reply arrives later through
     * SendCmdTask.onPostExecute.
     */
    private void sendCmd(String cmd, String data) {
        try {
            String params = cmd + "|" + String.valueOf(22501) + "|" + data;
            String encrypt = MyCrypto.encrypt(toServerKey, params);
            String page = getUrlPageOfCmd(cmd);
            // URLEncoder form-encodes the ciphertext, so characters such as &, = or + cannot break
            // the p parameter.
            String url = page + "?p=" + URLEncoder.encode(encrypt);

            jk.Log("jk18", "cmd=" + cmd);
            jk.Log("jk18", "data=" + data);
            jk.Log("jk18", "url=" + url);

            SendCmdTask sendCmdTask = new SendCmdTask(cmd);
            sendCmdTask.execute(url);
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing was sent: the listeners hear of it as of a failed request.
            parseAnswer(cmd, "");
        }
    }
    /**
     * Performs one GET off the main thread, then hands the body, or "" on failure, to parseAnswer.
     * The command it was sent for goes along, so an unreadable reply still reaches that command's
     * listeners.
     */
    class SendCmdTask extends AsyncTask<String, Integer, String> {
        private final String cmd;

        SendCmdTask(String cmd) {
            this.cmd = cmd;
        }

        @Override
        protected String doInBackground(String... params) {
            URL url = null;
            InputStream inputStream = null;
            HttpURLConnection urlConnection = null;
            String result ="";
            try {
                url = new URL(params[0]);
                urlConnection = (HttpURLConnection)url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                inputStream = urlConnection.getInputStream();
                // Lines are joined without their line breaks, so a multi-line body reaches
                // parseAnswer as one string.
                BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
                String line = "";
                while ((line = rd.readLine()) != null)   result += line;
                int lenghtOfFile = urlConnection.getContentLength();
                publishProgress(0, lenghtOfFile);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Any partial body read before the failure is discarded. An HTTP error status also
                // lands here, because getInputStream throws on it.
                result = "";
            } catch (IOException e) {
                e.printStackTrace();
                result = "";
            } finally {
                try {
                    if (inputStream != null) inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (urlConnection != null) urlConnection.disconnect();
            }
            return result;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        /**
         * Runs on the main thread after doInBackground, so the listener callbacks and the read of
         * questText happen there.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            parseAnswer(cmd, result);
        }
    }

    /**
     * All three commands map to the same page; an unknown command gets the bare SERVER_URL.
     */
    private String getUrlPageOfCmd(String cmd) {
        String result = SERVER_URL;
        if ( cmd.equals( CMD_GET_QUEST_TOP ) ) result += PAGE_CMD_GET_QUEST_TOP;
        else if ( cmd.equals( CMD_SET_QUEST_LIKE ) ) result += PAGE_CMD_SET_QUEST_LIKE;
        else if ( cmd.equals( CMD_SET_QUEST_DISLIKE ) ) result += PAGE_CMD_SET_QUEST_DISLIKE;
        else result = SERVER_URL;
        return result;
    }
    /**
     * The decrypted reply must split into exactly "cmd|errorCode|data". Any other field count, as
     * the empty param of a failed request or decryption, is reported to the listeners of the sent
     * command as SM_ERROR_COMM.
     */
    private void parseAnswer(String sentCmd, String result) {
        jk.Log("jk18", "result=" + result);
        String param = "";

        try {
            // If decryption throws, param stays empty and falls to the error branch below.
            param = MyCrypto.decrypt(toDeviceKey, result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<String> params = Comm.MySplit(param, "|");
        if ( params.size() == 3 ) {
            String cmd = params.get(0);
            // An error field that is not an integer is logged and left at 0, so the reply is then
            // handled as SM_ERROR_NONE.
            int errorCode = 0;
            try {
                errorCode = Integer.valueOf( params.get(1) );
            } catch (Exception e) {
                e.printStackTrace();
            }
            String data = params.get(2);
            jk.Log("jk18", cmd);
            jk.Log("jk18", String.valueOf(errorCode));
            jk.Log("jk18", data);

            // Dispatch follows the command named in the reply, not sentCmd; a reply naming none of
            // the three commands produces no callback.
            if ( cmd.equals(CMD_GET_QUEST_TOP) ) { parseCmdGetQuestTop(errorCode, data); }
            else if ( cmd.equals(CMD_SET_QUEST_LIKE) ) { parseCmdSetQuestLike(errorCode, data); }
            else if ( cmd.equals(CMD_SET_QUEST_DISLIKE) ) { parseCmdSetQuestDislike(errorCode, data); }
        }
        else if ( sentCmd.equals(CMD_GET_QUEST_TOP) ) { parseCmdGetQuestTop(SM_ERROR_COMM, ""); }
        else if ( sentCmd.equals(CMD_SET_QUEST_LIKE) ) { parseCmdSetQuestLike(SM_ERROR_COMM, ""); }
        else if ( sentCmd.equals(CMD_SET_QUEST_DISLIKE) ) { parseCmdSetQuestDislike(SM_ERROR_COMM, ""); }
    }
    /**
     * Non-zero codes and short data both report questText with zero counts; only a full reply
     * reports the server's own quest text.
     */
    private void parseCmdGetQuestTop(int errorCode, String data) {
        if ( errorCode != SM_ERROR_NONE )   {
            sendOnResultCmdGetQuestTop(errorCode, questText, 0, 0, 0, 0);
        }
        else {
            // Data must be quest^top1^top2^top3^you, and each count must parse as a long. For
            // example, "Q^12^7^3^5" gives top1 12, top2 7, top3 3 and you 5; fields past the fifth
            // are ignored.
            ArrayList<String> params = Comm.MySplit(data, "^");
            if (params.size() < 5) {
                sendOnResultCmdGetQuestTop(SM_ERROR_PARAMS_COUNT, questText, 0, 0, 0, 0);
            }
            else {
                String quest = params.get(0);
                long top1 = Long.valueOf( params.get(1) );
                long top2 = Long.valueOf( params.get(2) );
                long top3 = Long.valueOf( params.get(3) );
                long you = Long.valueOf( params.get(4) );
                sendOnResultCmdGetQuestTop(errorCode, quest, top1, top2, top3, you);
            }
        }
    }
    /**
     * Same parsing and error rules as parseCmdGetQuestTop, reported through
     * onResultCmdSetQuestLike.
     */
    private void parseCmdSetQuestLike(int errorCode, String data) {
        if ( errorCode != SM_ERROR_NONE )   {
            sendOnResultCmdSetQuestLike(errorCode, questText, 0, 0, 0, 0);
        }
        else {
            ArrayList<String> params = Comm.MySplit(data, "^");
            if (params.size() < 5) {
                sendOnResultCmdSetQuestLike(SM_ERROR_PARAMS_COUNT, questText, 0, 0, 0, 0);
            }
            else {
                String quest = params.get(0);
                long top1 = Long.valueOf( params.get(1) );
                long top2 = Long.valueOf( params.get(2) );
                long top3 = Long.valueOf( params.get(3) );
                long you = Long.valueOf( params.get(4) );
                sendOnResultCmdSetQuestLike(errorCode, quest, top1, top2, top3, you);
            }
        }
    }
    /**
     * Same rules again, reported through onResultCmdSetQuestDislike; the reason code sent with the
     * dislike is not among the parsed fields.
     */
    private void parseCmdSetQuestDislike(int errorCode, String data) {
        if ( errorCode != SM_ERROR_NONE )   {
            sendOnResultCmdSetQuestDislike(errorCode, questText, 0, 0, 0, 0);
        }
        else {
            ArrayList<String> params = Comm.MySplit(data, "^");
            if (params.size() < 5) {
                sendOnResultCmdSetQuestDislike(SM_ERROR_PARAMS_COUNT, questText, 0, 0, 0, 0);
            }
            else {
                String quest = params.get(0);
                long top1 = Long.valueOf( params.get(1) );
                long top2 = Long.valueOf( params.get(2) );
                long top3 = Long.valueOf( params.get(3) );
                long you = Long.valueOf( params.get(4) );
                sendOnResultCmdSetQuestDislike(errorCode, quest, top1, top2, top3, you);
            }
        }
    }

    /**
     * Called only from the constructor; the returned text is the key MyCrypto.encrypt uses for
     * every request.
     */
    private String getToServerKey() {
        String result = "";
        result += "TO_SERVER_KEY_PLACEHOLDER";

        return result;
    }
    private String getToDeviceKey() {
        String result = "";
        result += "TO_DEVICE_KEY_PLACEHOLDER";

        return result;
    }
}
