/*
 * Holds default playback source settings as public static, non-final fields: a source type, a URL,
 * a video id, and access-key credentials with a token. Any code can reassign them at runtime.
 */
package com.evmeza.app.crtlensselector.aliyunvodplayer.constants;

/**
 * Play params
 */
public class PlayParameter {

    public static String PLAY_PARAM_TYPE = "vidsts";

    public static String PLAY_PARAM_URL = "http://player.alicdn.com/video/aliyunmedia.mp4";
    public static String PLAY_PARAM_VID = "9fb028c29acb421cb634c77cf4ebe078";

    public static String PLAY_PARAM_AK_ID = "";
    public static String PLAY_PARAM_AK_SECRE = "";
    public static String PLAY_PARAM_SCU_TOKEN = "";
}
