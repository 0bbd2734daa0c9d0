/*
 * Draws a string broken into lines that fit the box and lets the player scroll through it a line
 * at a time. The wrapped lines are built lazily on the first paint after setText or release, since
 * both drop them. Until the text has been painted once, onKey ignores keys.
 */
package app.game.widget;

import app.game.Panel;
import app.game.Resources;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Text wrapped to the box's width; keys 1 and 2 scroll it a line.
 */
public class TextBox extends Panel {

    private String text = "";
    private Vector lines;
    private int firstLine;
    private byte style;

    public TextBox(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public void setText(String text) {
        this.text = text;
        this.lines = null;
        this.firstLine = 0;
    }

    /**
     * 1 draws a frame around the text.
     */
    public void setStyle(byte style) {
        this.style = style;
    }

    public void init() {
        firstLine = 0;
    }

    /**
     * Breaks the text at its newlines and wherever a line grows wider than the box.
     */
    private Vector wrap() {
        Vector result = new Vector();
        int start = 0;
        // i runs one past the end so the last piece is emitted too; empty text gives one empty
        // line, and a trailing newline gives an extra empty one.
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || text.charAt(i) == '\n') {
                result.addElement(text.substring(start, i));
                start = i + 1;
            } else if (i > start && Resources.textWidth(text.substring(start, i + 1)) > width - 8) {
                result.addElement(text.substring(start, i));
                start = i;
            }
        }
        return result;
    }

    private int visibleLines() {
        // Each row is the font height plus 2, inside a 4-pixel margin: a box 100 high with a
        // 14-pixel font gives 92 / 16 = 5 rows.
        return Math.max(1, (height - 8) / (Resources.fontHeight + 2));
    }

    public void onKey(int key) {
        if (lines == null) {
            return;
        }
        if (key == 1 && firstLine > 0) {
            firstLine--;
        } else if (key == 2 && firstLine + visibleLines() < lines.size()) {
            firstLine++;
        }
    }

    public void paint(Graphics g) {
        if (lines == null) {
            lines = wrap();
        }
        if (style == 1) {
            Panel.drawFrame(x, y, width, height, g);
        }
        g.setColor(16777215);
        int end = Math.min(lines.size(), firstLine + visibleLines());
        for (int i = firstLine; i < end; i++) {
            g.drawString((String) lines.elementAt(i), x + 4, y + 4 + (i - firstLine) * (Resources.fontHeight + 2), Graphics.TOP | Graphics.LEFT);
        }
    }

    public boolean handlePointer(int x, int y) {
        return false;
    }

    public void release() {
        lines = null;
    }
}
