package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

/**
 * The game's only screen. It holds a stack of panels, of which the top one gets the keys, and
 * runs the game loop: take the pending key, hand it to the top panel, paint the stack, about 30
 * times a second. showPanel lays one modal panel over the stack for the blocking loops of the
 * popups, which read the keys themselves.
 * Key codes: 1 up, 2 down, 4 left, 8 right, 16 fire, 32 left soft key, 64 right soft key.
 */
public final class MainCanvas extends GameCanvas implements Runnable {

    public MIDlet midlet;
    /**
     * The pending key, from a key press or a tap in a bottom corner; readKey takes it.
     */
    public int lastAction;
    private int heldKeys;
    Vector panels = new Vector();
    Panel overlay;
    private Graphics graphics;
    private boolean running = true;

    public MainCanvas(MIDlet midlet) {
        super(false);
        this.midlet = midlet;
        setFullScreenMode(true);
    }

    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            top().onKey(readKey());
            flushGraphics();
            try {
                Thread.sleep(Math.max(1, 33 - (System.currentTimeMillis() - start)));
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private Panel top() {
        return (Panel) panels.lastElement();
    }

    private int toAction(int keyCode) {
        switch (keyCode) {
        case -6:
            return 32;
        case -7:
            return 64;
        case KEY_NUM2:
            return 1;
        case KEY_NUM8:
            return 2;
        case KEY_NUM4:
            return 4;
        case KEY_NUM6:
            return 8;
        case KEY_NUM5:
            return 16;
        }
        switch (getGameAction(keyCode)) {
        case UP:
            return 1;
        case DOWN:
            return 2;
        case LEFT:
            return 4;
        case RIGHT:
            return 8;
        case FIRE:
            return 16;
        }
        return 0;
    }

    protected void keyPressed(int keyCode) {
        lastAction = toAction(keyCode);
        heldKeys |= lastAction;
    }

    protected void keyReleased(int keyCode) {
        heldKeys &= ~toAction(keyCode);
    }

    protected void pointerPressed(int x, int y) {
        (overlay != null ? overlay : top()).handlePointer(x, y);
    }

    public int readKey() {
        int key = lastAction;
        lastAction = 0;
        return key;
    }

    public boolean isHeld(int mask) {
        return (heldKeys & mask) != 0;
    }

    /**
     * Clears the frame before a full-screen panel draws it.
     */
    public void beginFrame() {
        graphics.setColor(0);
        graphics.fillRect(0, 0, getWidth(), getHeight());
    }

    /**
     * Drops the key that closed the intro and any key still held, so neither reaches the menu.
     */
    public void dismissIntro() {
        lastAction = 0;
        heldKeys = 0;
    }

    public void push(Panel panel) {
        panel.init();
        panels.addElement(panel);
    }

    /**
     * Closes the top panel; the one under it is told it is on top again.
     */
    public void back() {
        Panel closed = top();
        panels.removeElement(closed);
        closed.release();
        Panel resumed = top();
        if (resumed.listener != null) {
            resumed.listener.onResume(resumed);
        }
    }

    /**
     * Puts the panel under the top one, so that the next back() shows it.
     */
    public void replace(Panel panel) {
        panel.init();
        panels.insertElementAt(panel, panels.size() - 1);
    }

    public void showPanel(Panel panel) {
        panel.init();
        overlay = panel;
    }

    public void closePanel() {
        overlay.release();
        overlay = null;
    }

    public void flushGraphics() {
        graphics = getGraphics();
        for (int i = 0; i < panels.size(); i++) {
            ((Panel) panels.elementAt(i)).paint(graphics);
        }
        Panel front = top();
        if (overlay != null) {
            front = overlay;
            front.paint(graphics);
        }
        front.paintSoftKeys(graphics);
        super.flushGraphics();
    }

    public void exit() {
        running = false;
        midlet.notifyDestroyed();
    }
}
