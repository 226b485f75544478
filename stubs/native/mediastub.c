/*
 * Stand-in for the native media libraries that nativeInterface/playerView and
 * nativeInterface/CameraPreviewInterface load (openh264, FraunhoferAAC, rtmp, FFMPEG, videoLive,
 * playercorejni): their `native` methods, done plainly. The player reports that it got the media,
 * is about to play and plays (callback codes 51, 53, 54); its position follows the clock while it
 * plays. The pusher reports that it connected (callback code 1) when started. Nothing is decoded,
 * encoded or sent. The build copies this one library under each of the names the Java code loads.
 */
#include <jni.h>
#include <string.h>
#include <time.h>

/* ---------------------------------------------------------------- shared */

static long long now_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (long long) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

static int is_live(JNIEnv *env, jstring uri) {
    const char *s;
    int live;
    if (uri == NULL) {
        return 0;
    }
    s = (*env)->GetStringUTFChars(env, uri, NULL);
    live = s != NULL && (strncmp(s, "rtmp://", 7) == 0 || strstr(s, ".m3u8") != NULL);
    if (s != NULL) {
        (*env)->ReleaseStringUTFChars(env, uri, s);
    }
    return live;
}

/* ---------------------------------------------------------------- player (playerView) */

#define MEDIA_LENGTH_MS 600000 /* a recording lasts ten minutes; live streams have no length */
#define VIDEO_WIDTH 1280
#define VIDEO_HEIGHT 720

static struct {
    int started;
    int paused;
    int live;
    int muted;
    long long pos_ms;      /* position when last resumed or sought */
    long long resumed_at;  /* clock when last resumed, or -1 while paused/stopped */
} player;

static void player_callback(JNIEnv *env, jobject thiz, int state) {
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID mid = (*env)->GetMethodID(env, cls, "JNI_Callback", "(I)V");
    if (mid == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    (*env)->CallVoidMethod(env, thiz, mid, state);
}

static long long player_pos(void) {
    long long pos = player.pos_ms;
    if (player.started && player.resumed_at >= 0) {
        pos += now_ms() - player.resumed_at;
    }
    if (!player.live && pos > MEDIA_LENGTH_MS) {
        pos = MEDIA_LENGTH_MS;
    }
    return pos;
}

static void player_start(JNIEnv *env, jobject thiz, jstring uri, jint offset) {
    player.started = 1;
    player.paused = 0;
    player.live = is_live(env, uri);
    player.pos_ms = offset > 0 ? offset : 0;
    player.resumed_at = now_ms();
    player_callback(env, thiz, 51); /* media information */
    player_callback(env, thiz, 53); /* about to play */
    player_callback(env, thiz, 54); /* playing */
}

JNIEXPORT void JNICALL Java_nativeInterface_playerView_nativeOnCreate(JNIEnv *env, jobject thiz, jobject manager) {
    memset(&player, 0, sizeof(player));
    player.resumed_at = -1;
}

JNIEXPORT void JNICALL Java_nativeInterface_playerView_nativeOnPause(JNIEnv *env, jobject thiz) {}

JNIEXPORT void JNICALL Java_nativeInterface_playerView_nativeOnResume(JNIEnv *env, jobject thiz) {}

JNIEXPORT void JNICALL Java_nativeInterface_playerView_nativeOnDelete(JNIEnv *env, jobject thiz) {
    player.started = 0;
    player.resumed_at = -1;
}

JNIEXPORT void JNICALL Java_nativeInterface_playerView_nativePlayerStart(JNIEnv *env, jobject thiz, jstring uri,
        jint offset, jint buffer_time, jint scale_type) {
    player_start(env, thiz, uri, offset);
}

JNIEXPORT void JNICALL Java_nativeInterface_playerView_nativePlayerLoad(JNIEnv *env, jobject thiz, jstring uri,
        jint pos, jint buffer_time, jint scale_type) {
    player_start(env, thiz, uri, pos);
}

JNIEXPORT void JNICALL Java_nativeInterface_playerView_nativePlayerStop(JNIEnv *env, jobject thiz) {
    player.started = 0;
    player.paused = 0;
    player.pos_ms = 0;
    player.resumed_at = -1;
}

JNIEXPORT void JNICALL Java_nativeInterface_playerView_nativePlayerPause(JNIEnv *env, jobject thiz, jint p) {
    if (player.started && !player.paused) {
        player.pos_ms = player_pos();
        player.resumed_at = -1;
        player.paused = 1;
    }
}

JNIEXPORT void JNICALL Java_nativeInterface_playerView_nativePlayerResume(JNIEnv *env, jobject thiz) {
    if (player.started && player.paused) {
        player.resumed_at = now_ms();
        player.paused = 0;
    }
}

JNIEXPORT jint JNICALL Java_nativeInterface_playerView_nativePlayerGetLength(JNIEnv *env, jobject thiz) {
    return player.started && !player.live ? MEDIA_LENGTH_MS : 0;
}

JNIEXPORT jint JNICALL Java_nativeInterface_playerView_nativePlayerGetPlayPos(JNIEnv *env, jobject thiz) {
    return player.started ? (jint) player_pos() : 0;
}

JNIEXPORT void JNICALL Java_nativeInterface_playerView_nativePlayerSeek(JNIEnv *env, jobject thiz, jint pos) {
    if (player.started && !player.live) {
        player.pos_ms = pos < 0 ? 0 : (pos > MEDIA_LENGTH_MS ? MEDIA_LENGTH_MS : pos);
        if (!player.paused) {
            player.resumed_at = now_ms();
        }
    }
}

JNIEXPORT jint JNICALL Java_nativeInterface_playerView_nativePlayerGetBufTime(JNIEnv *env, jobject thiz) {
    return 0;
}

JNIEXPORT jint JNICALL Java_nativeInterface_playerView_nativePlayerMute(JNIEnv *env, jobject thiz, jint mute) {
    player.muted = mute;
    return 0;
}

JNIEXPORT jint JNICALL Java_nativeInterface_playerView_nativeGetVideoWidth(JNIEnv *env, jobject thiz) {
    return player.started ? VIDEO_WIDTH : 0;
}

JNIEXPORT jint JNICALL Java_nativeInterface_playerView_nativeGetVideoHeight(JNIEnv *env, jobject thiz) {
    return player.started ? VIDEO_HEIGHT : 0;
}

JNIEXPORT void JNICALL Java_nativeInterface_playerView_nativeSetSurface(JNIEnv *env, jobject thiz, jobject surface) {}

JNIEXPORT void JNICALL Java_nativeInterface_playerView_nativeSurfaceChanged(JNIEnv *env, jobject thiz, jobject surface) {}

JNIEXPORT jint JNICALL Java_nativeInterface_playerView_nativePlayerVideoMirror(JNIEnv *env, jobject thiz, jint flag) {
    return 0;
}

JNIEXPORT jint JNICALL Java_nativeInterface_playerView_nativePlayerVideoScale(JNIEnv *env, jobject thiz, jint type) {
    return 0;
}

/* ---------------------------------------------------------------- pusher (CameraPreviewInterface) */

#define MAX_NAME 256

static struct {
    int created;
    int streaming;
    int muted;
    int appearance;
    int pitch;
    float reverb;
    float bgm;
    float voice;
    int music_playing;
    int music_effect;
    int kbps;
    int next_mark;
    jlong next_play;
    char device[MAX_NAME];
} pusher = {0, 0, 0, 0, 0, 0.0f, 1.0f, 1.0f, 0, 0, 0, 0, 1, ""};

#define CPI(name) Java_nativeInterface_CameraPreviewInterface_##name

JNIEXPORT jboolean JNICALL CPI(initializeAndroidGlobals)(JNIEnv *env, jclass cls, jobject context) {
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL CPI(nativeCreateInstance)(JNIEnv *env, jobject thiz, jobject manager) {
    pusher.created = 1;
    return 0;
}

JNIEXPORT void JNICALL CPI(nativeReleaseInstance)(JNIEnv *env, jobject thiz) {
    pusher.created = 0;
    pusher.streaming = 0;
}

JNIEXPORT jint JNICALL CPI(nativeCreateVideoStream)(JNIEnv *env, jobject thiz, jint w, jint h, jint fps, jint kbps) {
    pusher.kbps = kbps;
    return 0;
}

JNIEXPORT jint JNICALL CPI(nativeCreateAudioStream)(JNIEnv *env, jobject thiz, jint rate, jint channels, jint kbps) {
    return 0;
}

JNIEXPORT void JNICALL CPI(nativeSetup)(JNIEnv *env, jobject thiz, jstring device, jint landscape) {
    pusher.device[0] = 0;
    if (device != NULL) {
        const char *s = (*env)->GetStringUTFChars(env, device, NULL);
        if (s != NULL) {
            strncpy(pusher.device, s, MAX_NAME - 1);
            pusher.device[MAX_NAME - 1] = 0;
            (*env)->ReleaseStringUTFChars(env, device, s);
        }
    }
}

/* Starting the push "connects" at once: the Java side is told code 1. */
JNIEXPORT void JNICALL CPI(nativeStart)(JNIEnv *env, jobject thiz, jstring url, jint landscape) {
    jclass cls;
    jmethodID mid;
    pusher.streaming = 1;
    cls = (*env)->GetObjectClass(env, thiz);
    mid = (*env)->GetMethodID(env, cls, "JNI_Callback", "(IJLjava/lang/String;)V");
    if (mid == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    (*env)->CallVoidMethod(env, thiz, mid, 1, (jlong) 0, url);
}

/* The camera capturer for the set-up device: org.webrtc.VideoCapturerAndroid.create(name). */
JNIEXPORT jobject JNICALL CPI(nativeGetCaptureObject)(JNIEnv *env, jobject thiz) {
    jclass cls = (*env)->FindClass(env, "org/webrtc/VideoCapturerAndroid");
    jmethodID create;
    if (cls == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    create = (*env)->GetStaticMethodID(env, cls, "create", "(Ljava/lang/String;)Lorg/webrtc/VideoCapturerAndroid;");
    if (create == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    return (*env)->CallStaticObjectMethod(env, cls, create, (*env)->NewStringUTF(env, pusher.device));
}

JNIEXPORT void JNICALL CPI(nativeSetCameraPos)(JNIEnv *env, jobject thiz, jint type) {}

JNIEXPORT void JNICALL CPI(nativeSetPlayerSurface)(JNIEnv *env, jobject thiz, jlong user_data, jobject surface) {}

JNIEXPORT jint JNICALL CPI(nativeGetUploadSpeed)(JNIEnv *env, jobject thiz) {
    return pusher.streaming ? pusher.kbps * 1000 / 8 : 0;
}

JNIEXPORT jint JNICALL CPI(nativeGetESSpeed)(JNIEnv *env, jobject thiz) {
    return pusher.streaming ? pusher.kbps * 1000 / 8 : 0;
}

JNIEXPORT void JNICALL CPI(nativeSetAudioMute)(JNIEnv *env, jobject thiz, jint level) {
    pusher.muted = level;
}

JNIEXPORT void JNICALL CPI(nativeSetAppearanceLevel)(JNIEnv *env, jobject thiz, jint level) {
    pusher.appearance = level;
}

JNIEXPORT void JNICALL CPI(nativeStop)(JNIEnv *env, jobject thiz) {
    pusher.streaming = 0;
}

JNIEXPORT void JNICALL CPI(nativeReleaseStream)(JNIEnv *env, jobject thiz) {
    pusher.streaming = 0;
}

JNIEXPORT void JNICALL CPI(nativeOnPause)(JNIEnv *env, jobject thiz) {}

JNIEXPORT void JNICALL CPI(nativeOnResume)(JNIEnv *env, jobject thiz) {}

JNIEXPORT void JNICALL CPI(nativeOnDestroy)(JNIEnv *env, jobject thiz) {
    pusher.streaming = 0;
}

JNIEXPORT void JNICALL CPI(nativeOnCreate)(JNIEnv *env, jobject thiz) {}

JNIEXPORT void JNICALL CPI(nativeSetSurface)(JNIEnv *env, jobject thiz, jobject surface) {}

JNIEXPORT jint JNICALL CPI(nativeInterVideoSubmitRequest)(JNIEnv *env, jobject thiz, jstring filter) {
    return 0;
}

JNIEXPORT jint JNICALL CPI(nativeGetPitch)(JNIEnv *env, jobject thiz) {
    return pusher.pitch;
}

JNIEXPORT void JNICALL CPI(nativeSetPitch)(JNIEnv *env, jobject thiz, jint pitch) {
    pusher.pitch = pitch;
}

JNIEXPORT void JNICALL CPI(nativeSetReverb)(JNIEnv *env, jobject thiz, jfloat reverb) {
    pusher.reverb = reverb;
}

JNIEXPORT jfloat JNICALL CPI(nativeGetReverb)(JNIEnv *env, jobject thiz) {
    return pusher.reverb;
}

JNIEXPORT void JNICALL CPI(nativeSetMixerParamaters)(JNIEnv *env, jobject thiz, jfloat bgm, jfloat voice) {
    pusher.bgm = bgm;
    pusher.voice = voice;
}

JNIEXPORT jfloat JNICALL CPI(nativeGetMixerBGMParamater)(JNIEnv *env, jobject thiz) {
    return pusher.bgm;
}

JNIEXPORT jfloat JNICALL CPI(nativeGetMixerVoiceParamater)(JNIEnv *env, jobject thiz) {
    return pusher.voice;
}

JNIEXPORT void JNICALL CPI(nativeStopBackgroundMusic)(JNIEnv *env, jobject thiz) {
    pusher.music_playing = 0;
}

JNIEXPORT void JNICALL CPI(nativeStartBackgroundMusic)(JNIEnv *env, jobject thiz, jstring path, jint delay, jstring aux) {
    pusher.music_playing = 1;
}

JNIEXPORT jint JNICALL CPI(nativeGetBackgroundMusicLength)(JNIEnv *env, jobject thiz) {
    return 0;
}

JNIEXPORT jint JNICALL CPI(nativeGetBackgroundMusicTime)(JNIEnv *env, jobject thiz) {
    return 0;
}

JNIEXPORT jint JNICALL CPI(nativeGetBackgroundMusicStatus)(JNIEnv *env, jobject thiz) {
    return pusher.music_playing;
}

JNIEXPORT void JNICALL CPI(nativeSetBackgroundMusicEffect)(JNIEnv *env, jobject thiz, jint level) {
    pusher.music_effect = level;
}

JNIEXPORT jint JNICALL CPI(nativeGetBackgroundMusicEffect)(JNIEnv *env, jobject thiz) {
    return pusher.music_effect;
}

JNIEXPORT jlong JNICALL CPI(nativeStartPlay)(JNIEnv *env, jobject thiz, jstring url, jobject surface) {
    return pusher.next_play++;
}

JNIEXPORT void JNICALL CPI(nativeStopPlay)(JNIEnv *env, jobject thiz, jlong user_data) {}

JNIEXPORT jint JNICALL CPI(nativeAddMark)(JNIEnv *env, jobject thiz, jint w, jint h, jint length, jbyteArray data,
        jfloatArray vertex) {
    return pusher.next_mark++;
}

JNIEXPORT void JNICALL CPI(nativeRemoveMark)(JNIEnv *env, jobject thiz, jint index) {}

JNIEXPORT void JNICALL CPI(nativeChangeMark)(JNIEnv *env, jobject thiz, jint w, jint h, jint length,
        jbyteArray data, jfloatArray vertex, jint index) {}
