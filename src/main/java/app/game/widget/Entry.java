package app.game.widget;

import javax.microedition.lcdui.Graphics;

/**
 * One row of an ItemList: a label; subclasses draw more after it.
 */
public class Entry {

    public String label;

    public Entry(String label) {
        this.label = label;
    }

    /**
     * Draws the row in the box at x, y, w wide, in the color the list has set.
     */
    public void paint(Graphics g, int x, int y, int w) {
        g.drawString(label, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
