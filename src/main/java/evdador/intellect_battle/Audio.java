/*
 * Plays short effect sounds and one background track from mp3 files in the app's assets, using
 * static MediaPlayer fields shared across the process. getInstance().init(context) must run first:
 * it stores the context used to open assets and creates the six players, and until then the static
 * play methods hit null fields. Effects are spread over five players so that up to five can
 * overlap, while the background track has a single player that each new track replaces. Each play
 * call swaps the chosen player for a fresh one before loading the file, and load errors are logged
 * rather than thrown.
 */
package evdador.intellect_battle;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

public class Audio {
    //Аудиоплеер
    private static Context context;
    /**
     * Five interchangeable effect players; soundPlayer checks them in order, 1 to 5, for one that
     * is not playing.
     */
    private static MediaPlayer soundPlayer1;
    private static MediaPlayer soundPlayer2;
    private static MediaPlayer soundPlayer3;
    private static MediaPlayer soundPlayer4;
    private static MediaPlayer soundPlayer5;
    /**
     * Holds the current background track; fonPlayer replaces it and fonStop halts it.
     */
    private static MediaPlayer fonPlayer;
    private static Audio instance;

    /**
     * Creates the instance lazily, and synchronized keeps two threads from both seeing null and
     * building two. The instance holds no state of its own because every field is static.
     */
    public static synchronized Audio getInstance() {
        if (instance == null) { //проверка на пустоту
            instance = new Audio();
        }
        return instance;
    }

    public void init(Context context1) {
        context = context1;
        soundPlayer1 = new MediaPlayer();
        soundPlayer2 = new MediaPlayer();
        soundPlayer3 = new MediaPlayer();
        soundPlayer4 = new MediaPlayer();
        soundPlayer5 = new MediaPlayer();
        fonPlayer = new MediaPlayer();

        // Lollipop and later take AudioAttributes, while older releases accept only a stream type,
        // so both branches route all six players to media playback.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            soundPlayer1.setAudioAttributes(audioAttributes);
            soundPlayer2.setAudioAttributes(audioAttributes);
            soundPlayer3.setAudioAttributes(audioAttributes);
            soundPlayer4.setAudioAttributes(audioAttributes);
            soundPlayer5.setAudioAttributes(audioAttributes);
            fonPlayer.setAudioAttributes(audioAttributes);
        } else {
            soundPlayer1.setAudioStreamType(AudioManager.STREAM_MUSIC);
            soundPlayer2.setAudioStreamType(AudioManager.STREAM_MUSIC);
            soundPlayer3.setAudioStreamType(AudioManager.STREAM_MUSIC);
            soundPlayer4.setAudioStreamType(AudioManager.STREAM_MUSIC);
            soundPlayer5.setAudioStreamType(AudioManager.STREAM_MUSIC);
            fonPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }
//     Звуки - небольшие файли
    public static void soundPlayer (String name) {
        // With name "click" this opens "raw/click.mp3" inside the assets folder, not a res/raw
        // resource.
        String soundDir = "raw/" + name + ".mp3";
        //определение, какой у нас свободный плеер
        int freeSoundPlayer = 0;
        // With players 1 and 2 busy and player 3 idle, the chain picks 3.
        if(!soundPlayer1.isPlaying()) freeSoundPlayer = 1;
        else if(!soundPlayer2.isPlaying()) freeSoundPlayer = 2;
        else if(!soundPlayer3.isPlaying()) freeSoundPlayer = 3;
        else if(!soundPlayer4.isPlaying()) freeSoundPlayer = 4;
        else if(!soundPlayer5.isPlaying()) freeSoundPlayer = 5;

        // Every block repeats these steps for its own player. A new MediaPlayer starts in the idle
        // state that setDataSource requires, whatever state the released one was left in.
        if (freeSoundPlayer == 1) {
            // openFd works only for assets stored uncompressed in the package; a missing or
            // compressed file throws and lands in the catch. The descriptor is closed when the
            // block ends: the player keeps its own copy.
            try (AssetFileDescriptor afd = context.getAssets().openFd(soundDir)) {
                long start = afd.getStartOffset();
                long length = afd.getLength();
                if (soundPlayer1.isPlaying()) {
                    soundPlayer1.stop();
                }
                soundPlayer1.release();
                soundPlayer1 = new MediaPlayer();
                // The offset and length limit playback to this asset's bytes inside the package
                // file.
                soundPlayer1.setDataSource(afd.getFileDescriptor(), start, length);
                // prepare is synchronous, so the file is read on the calling thread before start.
                soundPlayer1.prepare();
                soundPlayer1.start();
            } catch (Exception e) {
                // Failures from openFd, setDataSource or prepare all end here and are only logged
                // under tag "op", so the caller gets no signal.
                Log.d("op", "Не могу воспроизвести musicPlayer = " + name);
            }
        }
        if (freeSoundPlayer == 2) {
            try (AssetFileDescriptor afd = context.getAssets().openFd(soundDir)) {
                long start = afd.getStartOffset();
                long length = afd.getLength();
                if (soundPlayer2.isPlaying()) {
                    soundPlayer2.stop();
                }
                soundPlayer2.release();
                soundPlayer2 = new MediaPlayer();
                soundPlayer2.setDataSource(afd.getFileDescriptor(), start, length);
                soundPlayer2.prepare();
                soundPlayer2.start();
            } catch (Exception e) {
                Log.d("op", "Не могу воспроизвести musicPlayer = " + name);
            }
        }
        if (freeSoundPlayer == 3) {
            try (AssetFileDescriptor afd = context.getAssets().openFd(soundDir)) {
                long start = afd.getStartOffset();
                long length = afd.getLength();
                if (soundPlayer3.isPlaying()) {
                    soundPlayer3.stop();
                }
                soundPlayer3.release();
                soundPlayer3 = new MediaPlayer();
                soundPlayer3.setDataSource(afd.getFileDescriptor(), start, length);
                soundPlayer3.prepare();
                soundPlayer3.start();
            } catch (Exception e) {
                Log.d("op", "Не могу воспроизвести musicPlayer = " + name);
            }
        }
        if (freeSoundPlayer == 4) {
            try (AssetFileDescriptor afd = context.getAssets().openFd(soundDir)) {
                long start = afd.getStartOffset();
                long length = afd.getLength();
                if (soundPlayer4.isPlaying()) {
                    soundPlayer4.stop();
                }
                soundPlayer4.release();
                soundPlayer4 = new MediaPlayer();
                soundPlayer4.setDataSource(afd.getFileDescriptor(), start, length);
                soundPlayer4.prepare();
                soundPlayer4.start();
            } catch (Exception e) {
                Log.d("op", "Не могу воспроизвести musicPlayer = " + name);
            }
        }
        if (freeSoundPlayer == 5) {
            try (AssetFileDescriptor afd = context.getAssets().openFd(soundDir)) {
                long start = afd.getStartOffset();
                long length = afd.getLength();
                if (soundPlayer5.isPlaying()) {
                    soundPlayer5.stop();
                }
                soundPlayer5.release();
                soundPlayer5 = new MediaPlayer();
                soundPlayer5.setDataSource(afd.getFileDescriptor(), start, length);
                soundPlayer5.prepare();
                soundPlayer5.start();
            } catch (Exception e) {
                Log.d("op", "Не могу воспроизвести musicPlayer = " + name);
            }
        }
    }
    //     Фон - большие файли
    public static void fonPlayer (String name) {
        String fonDir = "raw/" + name + ".mp3";
        // openFd runs before the old track is touched, so a missing file leaves the current
        // background track playing.
        try (AssetFileDescriptor afd = context.getAssets().openFd(fonDir)) {
            long start = afd.getStartOffset();
            long length = afd.getLength();
            if(fonPlayer.isPlaying()) {
                fonPlayer.stop();
            }
            // Stopping and releasing first keeps to one background track, so calling again with
            // another name switches tracks.
            fonPlayer.release();
            fonPlayer = new MediaPlayer();
            fonPlayer.setDataSource(afd.getFileDescriptor(), start, length);
            fonPlayer.prepare();
            fonPlayer.start();
        } catch (Exception e) {
            Log.d("op", "Не могу воспроизвести soundPlayer = " + name);
        }
    }
    /**
     * Stops without releasing: the stopped player stays in fonPlayer until the next fonPlayer call
     * releases and replaces it. Before init, fonPlayer is still null and this call throws.
     */
    public static void fonStop () {
        if (fonPlayer.isPlaying()) {fonPlayer.stop();}
    }
}
