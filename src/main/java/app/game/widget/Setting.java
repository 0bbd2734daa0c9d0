package app.game.widget;

import javax.microedition.lcdui.Graphics;

/**
 * A row whose value the left and right keys change.
 */
public abstract class Setting extends Entry {

    public Setting(String label) {
        super(label);
    }

    /**
     * Moves the value one step down (-1) or up (1).
     */
    public abstract void change(int step);

    public abstract String valueText();

    public void paint(Graphics g, int x, int y, int w) {
        super.paint(g, x, y, w);
        g.drawString("< " + valueText() + " >", x + w, y, Graphics.TOP | Graphics.RIGHT);
    }
}
