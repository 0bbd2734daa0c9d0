/*
 * A list row that draws its icon at the row's top-left and its label top-aligned to the right of
 * the icon.
 */
package app.game.ui.cell;

import app.game.widget.Entry;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A row with an icon before its name.
 */
public final class IconItem extends Entry {

    private Image icon;

    public IconItem(String name, Image icon) {
        super(name);
        this.icon = icon;
    }

    public void paint(Graphics g, int x, int y, int w) {
        g.drawImage(icon, x, y, Graphics.TOP | Graphics.LEFT);
        // With a 16-pixel-wide icon, the label starts at x + 20.
        g.drawString(label, x + icon.getWidth() + 4, y, Graphics.TOP | Graphics.LEFT);
    }
}
