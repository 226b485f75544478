// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IMediaPlayer: the player type and its
// "playback completed" listener.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }
}
