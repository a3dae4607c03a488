/*
 * Stand-in for VideoStreamInfo of the AppUnite video player (com.appunite:appunite-video-player,
 * not served by any registry here): the title and address of one video stream.
 */
package com.appunite.appunitevideoplayer;

public class VideoStreamInfo {

    private final String title;
    private final String url;

    public VideoStreamInfo(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
