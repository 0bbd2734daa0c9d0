/*
 * Starts the game on the first startApp: it makes the full-screen canvas, records its size in
 * Game, reads the save names, shows the canvas with the title screen on its stack and starts the
 * loop thread.
 */
package app.game;

import app.game.ui.Game;
import app.game.ui.MainMenuScreen;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: makes the canvas, reads the save names and opens the title screen.
 */
public final class GameMIDlet extends MIDlet {

    protected void startApp() {
        // A later startApp for this MIDlet keeps the running canvas instead of starting a second
        // loop.
        if (Resources.canvas != null && Resources.canvas.midlet == this) {
            return;
        }
        MainCanvas canvas = new MainCanvas(this);
        Resources.canvas = canvas;
        Game.screenWidth = canvas.getWidth();
        Game.screenHeight = canvas.getHeight();
        Game.loadSaveNames();
        Display.getDisplay(this).setCurrent(canvas);
        // Pushed before the thread starts, because run reads the top panel at once.
        canvas.push(new MainMenuScreen());
        new Thread(canvas).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
