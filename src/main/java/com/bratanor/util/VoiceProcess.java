/*
 * Records microphone audio to AMR-NB files with MediaRecorder and plays files with MediaPlayer
 * while an optional frame animation runs on an image view. It also downloads voice files into
 * FILE_PATH. One recorder and one player are held at a time: each start first releases the
 * previous one, and error paths fall back to the same release. The static animState is shared
 * across instances, so any instance's stopPlay clears it.
 */
package com.bratanor.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 语音录制与播放
 */
public class VoiceProcess {
    /** Folder of the recorded and downloaded voice files. */
    public static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xst/voice/";
    /** The voice message id that is playing now, or null. */
    public static Object animState = null;

    private final Context mContext;
    private MediaRecorder mRecorder;
    private MediaPlayer mPlayer;
    private AnimationDrawable mVoiceAnimation;

    public VoiceProcess(Context context) {
        mContext = context;
    }

    public void setVoiceAnimation(AnimationDrawable animation) {
        mVoiceAnimation = animation;
    }

    public boolean isPlay() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /** Starts recording AMR audio into the file at path. */
    public void startRecordVoice(String path) {
        // Releasing first drops a recorder left from an earlier call, so two recorders never hold
        // the microphone.
        releaseRecordVoice();
        try {
            // getParentFile is null for a bare file name; the resulting exception is caught below
            // and the recorder released.
            new File(path).getParentFile().mkdirs();
            mRecorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then format, then encoder and output file,
            // then prepare before start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(path);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecordVoice();
        }
    }

    public void stopRecordVoice() {
        if (mRecorder != null) {
            try {
                // stop throws when no valid audio was captured, for example when it is called
                // right after start; the exception is logged and the recorder is still released.
                mRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        releaseRecordVoice();
    }

    public void releaseRecordVoice() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    /** The recorder's current amplitude, 0 when not recording. */
    public double getAmplitude() {
        if (mRecorder == null) {
            return 0;
        }
        try {
            // getMaxAmplitude returns the peak since the previous call, so polling it gives
            // per-interval levels.
            return mRecorder.getMaxAmplitude();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Plays the voice file and runs the set animation on the image view until it ends; id is
     * kept in animState meanwhile.
     */
    public void playRecordVoice(String path, final ImageView imageView, final int stopResId, String id) {
        // stopPlay resets animState, which is why the new id is stored only after it.
        stopPlay();
        try {
            animState = id;
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(path);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // stopPlay releases the player and stops the animation, and then the image is
                    // set to the idle resource.
                    stopPlay();
                    if (imageView != null) {
                        imageView.setImageResource(stopResId);
                    }
                }
            });
            // prepare blocks until the source is ready; a bad path throws here, and the catch
            // clears the player and animState.
            mPlayer.prepare();
            mPlayer.start();
            if (mVoiceAnimation != null) {
                if (imageView != null) {
                    imageView.setImageDrawable(mVoiceAnimation);
                }
                mVoiceAnimation.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopPlay();
        }
    }

    public void stopPlay() {
        animState = null;
        if (mVoiceAnimation != null) {
            mVoiceAnimation.stop();
        }
        if (mPlayer != null) {
            try {
                // stop can throw in some player states, so it is guarded, and release still runs
                // afterwards.
                mPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    /** Downloads the voice file at url into FILE_PATH + fileName, on the calling thread. */
    public void downLoadVoice(String url, String fileName) {
        HttpURLConnection conn = null;
        File file = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            file = new File(FILE_PATH, fileName);
            file.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream; each pass writes only the n bytes actually
            // read.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
                // A partly written file is deleted so no truncated voice file remains; file is
                // always set whenever out is.
                file.delete();
            }
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
