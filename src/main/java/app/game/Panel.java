package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * One screen or part of a screen on the canvas. The canvas calls init when it shows the panel,
 * onKey once a frame with the pending key, paint every frame and release when it closes it.
 */
public abstract class Panel {

    private static final String[] softKeyLabels = { "确定", "返回" };

    public int x, y, width, height;
    protected PanelListener listener;
    /**
     * Soft-key labels as indexes of softKeyLabels; -1 shows and accepts no key.
     */
    private byte leftKey = -1, rightKey = -1;

    /**
     * A panel over the whole canvas.
     */
    public Panel() {
        this(0, 0, Resources.canvas.getWidth(), Resources.canvas.getHeight());
    }

    public Panel(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public abstract void init();

    public abstract void paint(Graphics g);

    public abstract void onKey(int key);

    public abstract boolean handlePointer(int x, int y);

    public abstract void release();

    public final void setListener(PanelListener listener) {
        this.listener = listener;
    }

    public final void setAlign(byte left, byte right) {
        this.leftKey = left;
        this.rightKey = right;
    }

    public final byte leftSoftKey() {
        return leftKey;
    }

    public final byte rightSoftKey() {
        return rightKey;
    }

    public final int getHeight() {
        return height;
    }

    /**
     * The right soft key tells the listener, or steps the canvas back when nobody listens.
     */
    public final boolean handleCommon(int key) {
        if (key == 64 && rightKey != -1) {
            if (listener != null) {
                listener.onReturn(this);
            } else {
                Resources.canvas.back();
            }
            return true;
        }
        return false;
    }

    /**
     * Draws the labels of the soft keys in the bottom corners of the canvas.
     */
    final void paintSoftKeys(Graphics g) {
        int bottom = Resources.canvas.getHeight() - 2;
        if (leftKey != -1) {
            Resources.drawText(softKeyLabels[leftKey], 2, bottom, 16777215, 0, Graphics.LEFT | Graphics.BOTTOM, g);
        }
        if (rightKey != -1) {
            Resources.drawText(softKeyLabels[rightKey], Resources.canvas.getWidth() - 2, bottom, 16777215, 0, Graphics.RIGHT | Graphics.BOTTOM, g);
        }
    }

    public static void drawFrame(int x, int y, int w, int h, Graphics g) {
        g.setColor(3290197);
        g.fillRect(x, y, w, h);
        g.setColor(14930355);
        g.drawRect(x + 1, y + 1, w - 3, h - 3);
    }
}
