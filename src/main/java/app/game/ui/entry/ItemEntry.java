package app.game.ui.entry;

import app.game.ui.Item;
import app.game.widget.Entry;

import javax.microedition.lcdui.Graphics;

/**
 * An owned item: its name and, at the right, how many are held.
 */
public class ItemEntry extends Entry {

    public Item item;
    private int count;

    public ItemEntry(String name, int count, Item item) {
        super(name);
        this.count = count;
        this.item = item;
    }

    public void paint(Graphics g, int x, int y, int w) {
        super.paint(g, x, y, w);
        g.drawString("x" + count, x + w, y, Graphics.TOP | Graphics.RIGHT);
    }
}
