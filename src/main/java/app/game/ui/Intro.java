package app.game.ui;

import app.game.Resources;

import javax.microedition.lcdui.Image;

/**
 * The title image, loaded while the title screen is open.
 */
public final class Intro {

    public static Image[] images;

    public static void start() {
        images = new Image[] { Resources.loadImage("/intro.png") };
    }

    public static void release() {
        images = null;
    }
}
