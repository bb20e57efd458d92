// Stands in for GSYVideoPlayer's IjkPlayerManager (library not served): a name only; playback is MediaPlayer's.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
}
