package app.game.ui.cell;

import app.game.ui.Item;
import app.game.ui.entry.ItemEntry;

import javax.microedition.lcdui.Graphics;

/**
 * An item row of the item picker: name and count, and the price at the right.
 */
public final class ItemCell extends ItemEntry {

    private int price;

    public ItemCell(String name, int count, int price, Item item) {
        super(name, count, item);
        this.price = price;
    }

    public void paint(Graphics g, int x, int y, int w) {
        super.paint(g, x, y, w - 48);
        g.drawString(String.valueOf(price), x + w, y, Graphics.TOP | Graphics.RIGHT);
    }
}
