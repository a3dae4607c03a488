/*
 * Stand-in for OnDismissListener of StfalconImageViewer (com.github.stfalcon-studio:StfalconImageViewer,
 * not served by any registry here): told when the viewer closes.
 */
package com.stfalcon.imageviewer.listeners;

public interface OnDismissListener {
    void onDismiss();
}
