/*
 * Stand-in for ImageLoader of StfalconImageViewer (com.github.stfalcon-studio:StfalconImageViewer,
 * not served by any registry here): the caller's callback that loads one image into a view.
 */
package com.stfalcon.imageviewer.loader;

import android.widget.ImageView;

public interface ImageLoader<T> {
    void loadImage(ImageView imageView, T image);
}
