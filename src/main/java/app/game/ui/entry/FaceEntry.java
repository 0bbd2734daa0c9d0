/*
 * A list row for one face piece: the base entry draws the label and the number is right-aligned at
 * x + w, while the FaceData stays reachable through part.
 */
package app.game.ui.entry;

import app.game.ui.FaceData;
import app.game.widget.Entry;

import javax.microedition.lcdui.Graphics;

/**
 * A hero's piece: its label and, at the right, its number.
 */
public final class FaceEntry extends Entry {

    public FaceData part;
    private int number;

    public FaceEntry(String label, int number, FaceData part) {
        super(label);
        this.number = number;
        this.part = part;
    }

    public void paint(Graphics g, int x, int y, int w) {
        super.paint(g, x, y, w);
        g.drawString(String.valueOf(number), x + w, y, Graphics.TOP | Graphics.RIGHT);
    }
}
