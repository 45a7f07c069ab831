// Stand-in for the unserved ijkplayer: a media source the player reads by position.
package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

/**
 * This stub lacks the close() method that ijkplayer's IMediaDataSource declares.
 */
public interface IMediaDataSource {
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;
}
