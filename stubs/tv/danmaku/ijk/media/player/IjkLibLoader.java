// Stand-in for the unserved ijkplayer: loads the native libraries (the stand-in has none).
package tv.danmaku.ijk.media.player;

/**
 * No loadLibrary method here, unlike ijkplayer's loader interface.
 */
public interface IjkLibLoader {
}
