/*
 * Callback receiving the position of a clicked item.
 */
package com.selmetix.splitvideo.statusdownloader.mp3converter;

public interface StatusListener {
    void onItemClick(int position);
}
