// Stand-in for the unserved Umeng Push SDK: message tracking. There is no Umeng server, so tracked events are only logged.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static final UTrack instance = new UTrack();

    private boolean clearPrevMessage;

    public static UTrack getInstance(Context context) {
        return instance;
    }

    public void setClearPrevMessage(boolean clear) {
        clearPrevMessage = clear;
    }

    public void trackMsgDismissed(UMessage msg) {
        Log.i("UTrack", "message dismissed: " + msg.msg_id + (clearPrevMessage ? " (previous messages cleared)" : ""));
    }
}
