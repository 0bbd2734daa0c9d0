package app.game.widget;

import app.game.Panel;
import app.game.Resources;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A framed screen with a title and its content under it. Keys go to the first content panel;
 * fire and the left soft key report this panel to the listener, the right soft key returns.
 */
public class MenuPanel extends Panel {

    private String title;
    private Vector parts = new Vector();

    public MenuPanel(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    /**
     * Sets the title and adds a panel to the content; a panel still without a size fills the
     * room between the title and the soft-key row.
     */
    public void setContent(String title, Panel panel) {
        this.title = title;
        if (panel.width == 0) {
            panel.x = x + 4;
            panel.y = y + Resources.lineHeight + 4;
            panel.width = width - 8;
            panel.height = height - (Resources.lineHeight << 1) - 8;
        }
        parts.addElement(panel);
    }

    public void init() {
        for (int i = 0; i < parts.size(); i++) {
            ((Panel) parts.elementAt(i)).init();
        }
    }

    public void onKey(int key) {
        if (handleCommon(key)) {
            return;
        }
        if (key == 16 || key == 32) {
            if (listener != null) {
                listener.handleSelect(this);
            }
        } else {
            ((Panel) parts.elementAt(0)).onKey(key);
        }
    }

    public void paint(Graphics g) {
        Panel.drawFrame(x, y, width, height, g);
        Resources.drawText(title, x + (width >> 1), y + 4, 16777215, 0, Graphics.TOP | Graphics.HCENTER, g);
        for (int i = 0; i < parts.size(); i++) {
            ((Panel) parts.elementAt(i)).paint(g);
        }
    }

    public boolean handlePointer(int x, int y) {
        return false;
    }

    public void release() {
        for (int i = 0; i < parts.size(); i++) {
            ((Panel) parts.elementAt(i)).release();
        }
    }
}
