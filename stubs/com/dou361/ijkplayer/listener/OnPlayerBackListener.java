// Stand-in for the unserved dou361 ijkplayer UI: the player's own back button was pressed.
package com.dou361.ijkplayer.listener;

public interface OnPlayerBackListener {
    void onPlayerBack();
}
