// Stand-in for the unserved dou361 ijkplayer UI: audio focus for the player. false takes the focus (other media pause),
// true gives it back (other media resume).
package com.dou361.ijkplayer.utils;

import android.content.Context;
import android.media.AudioManager;

public class MediaUtils {
    public static boolean muteAudioFocus(Context context, boolean bMute) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int result = bMute ? am.abandonAudioFocus(null)
                : am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
