/*
 * Wraps one Path so it can travel as an event object; the path is held, not copied.
 */
package com.rensalia.sdgesture.Ges;

import android.graphics.Path;

/**
 * EventBus event: the stroke being drawn on the wallpaper.
 */
public class DrawPathBean {
    private Path path;

    public DrawPathBean(Path path) {
        this.path = path;
    }

    public Path getPath() {
        return path;
    }
}
