package app.game.widget;

import app.game.Panel;
import app.game.Resources;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A scrolling list of entries with a cursor. Style 0 draws its own frame and title, style 1 only
 * the rows, for a screen that draws its own frame. Keys 1 and 2 move the cursor with wrap, 4 and 8
 * change a Setting row, fire and the left soft key report the row to the listener.
 */
public class ItemList extends Panel {

    public Vector entries = new Vector();
    private byte style;
    /**
     * Numbers drawn at the right of the rows, by row; may be shorter than the list or null.
     */
    private int[] values;
    private String title;
    private String emptyText;
    private boolean cancelable;
    private int index;
    private int firstRow;

    public ItemList(int x, int y, int width, int height, byte style) {
        this(x, y, width, height, style, null);
    }

    public ItemList(int x, int y, int width, int height, byte style, int[] values) {
        super(x, y, width, height);
        this.style = style;
        this.values = values;
    }

    public void setEntries(Entry[] rows) {
        entries.removeAllElements();
        for (int i = 0; i < rows.length; i++) {
            entries.addElement(rows[i]);
        }
    }

    public void setLabels(String[] labels) {
        entries.removeAllElements();
        for (int i = 0; i < labels.length; i++) {
            entries.addElement(new Entry(labels[i]));
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Whether the right soft key backs out of choose.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void resetIndex() {
        index = 0;
        firstRow = 0;
    }

    public Entry getSelected() {
        return entries.size() == 0 ? null : (Entry) entries.elementAt(index);
    }

    public void init() {
        resetIndex();
    }

    public void onKey(int key) {
        if (handleCommon(key)) {
            return;
        }
        int count = entries.size();
        if (count == 0) {
            return;
        }
        switch (key) {
        case 1:
            index = (index + count - 1) % count;
            break;
        case 2:
            index = (index + 1) % count;
            break;
        case 4:
        case 8:
            if (getSelected() instanceof Setting) {
                ((Setting) getSelected()).change(key == 4 ? -1 : 1);
            }
            break;
        case 16:
        case 32:
            if (listener != null) {
                listener.handleSelect(this);
            }
            break;
        }
    }

    public void paint(Graphics g) {
        int top = y + 4;
        if (style == 0) {
            Panel.drawFrame(x, y, width, height, g);
            if (title != null) {
                Resources.drawText(title, x + (width >> 1), top, 16777215, 0, Graphics.TOP | Graphics.HCENTER, g);
                top += Resources.lineHeight;
            }
        }
        int rows = Math.max(1, (y + height - 4 - top) / Resources.lineHeight);
        if (index < firstRow) {
            firstRow = index;
        } else if (index >= firstRow + rows) {
            firstRow = index - rows + 1;
        }
        if (entries.size() == 0 && emptyText != null) {
            g.setColor(16777215);
            g.drawString(emptyText, x + (width >> 1), top, Graphics.TOP | Graphics.HCENTER);
        }
        for (int i = firstRow; i < entries.size() && i < firstRow + rows; i++) {
            int rowY = top + (i - firstRow) * Resources.lineHeight;
            if (i == index) {
                g.setColor(10053171);
                g.fillRect(x + 3, rowY, width - 6, Resources.lineHeight);
            }
            g.setColor(16777215);
            ((Entry) entries.elementAt(i)).paint(g, x + 6, rowY + 2, width - 12);
            if (values != null && i < values.length) {
                g.drawString(String.valueOf(values[i]), x + width - 6, rowY + 2, Graphics.TOP | Graphics.RIGHT);
            }
        }
    }

    public boolean handlePointer(int x, int y) {
        return false;
    }

    public void release() {
    }

    /**
     * Shows the list over the screen until the player picks a row: returns its index, or -1 when
     * a cancelable list is backed out of with the right soft key.
     */
    public static int choose(ItemList list, boolean cancelable) {
        list.setCancelable(cancelable);
        Resources.canvas.showPanel(list);
        while (true) {
            Resources.canvas.flushGraphics();
            int key = Resources.canvas.readKey();
            if ((key == 16 || key == 32) && list.entries.size() > 0) {
                Resources.canvas.closePanel();
                return list.index;
            } else if (key == 64) {
                if (list.cancelable) {
                    Resources.canvas.closePanel();
                    return -1;
                }
            } else {
                list.onKey(key);
            }
            try {
                Thread.sleep(33);
            } catch (InterruptedException e) {
                return -1;
            }
        }
    }
}
