/*
 * Shows a modal message box and blocks the calling thread until the player answers. Each static
 * show builds a private instance, sets the soft keys through setAlign and calls waitForAnswer.
 * waitForAnswer puts the dialog on the canvas, feeds it one key per frame through onKey, and
 * returns result once onKey has set it. There are two kinds: a row of buttons picked with
 * left/right, and a box with soft keys only, where the left key gives 0 and the right key gives
 * -1.
 */
package app.game.widget;

import app.game.Panel;
import app.game.Resources;

import javax.microedition.lcdui.Graphics;

/**
 * A message box over the screen that blocks until the player answers.
 */
public final class Dialog extends Panel {

    public static final int CONFIRM = 0;
    public static final int CANCEL = 1;
    private static final String[] titles = { "确认", "提示" };
    /**
     * Marks that no answer has come yet; it differs from every answer, which is a button index, 0
     * or -1.
     */
    private static final int WAITING = -2;

    private TextBox message;
    private String[] buttons;
    private int type;
    private int index;
    private int result;

    private Dialog(String text, String[] buttons, int type) {
        // Places the box at a quarter of the screen: on 240 by 320 this gives x 30, y 80, 180 wide
        // and 160 high.
        super(Resources.canvas.getWidth() >> 3, Resources.canvas.getHeight() >> 2, Resources.canvas.getWidth() * 3 >> 2, Resources.canvas.getHeight() >> 1);
        // The message sits under the title row and leaves one more row free at the bottom for the
        // buttons.
        this.message = new TextBox(x, y + Resources.lineHeight, width, height - (Resources.lineHeight << 1));
        this.message.setText(text);
        this.buttons = buttons;
        this.type = type;
    }

    /**
     * A row of buttons, picked with left/right and fire; returns the button's index.
     */
    public static int show(String text, String[] buttons) {
        Dialog dialog = new Dialog(text, buttons, CONFIRM);
        dialog.setAlign((byte) 0, (byte) -1);
        return dialog.waitForAnswer();
    }

    /**
     * Soft keys only: 0 for the left one (fire too), -1 for the right one; -1 hides a key.
     */
    public static int show(String text, byte left, byte right, int type) {
        Dialog dialog = new Dialog(text, null, type);
        dialog.setAlign(left, right);
        return dialog.waitForAnswer();
    }

    private int waitForAnswer() {
        Resources.canvas.showPanel(this);
        // The loop runs only while init has set result to WAITING; an interrupted sleep answers
        // -1.
        while (result == WAITING) {
            Resources.canvas.flushGraphics();
            onKey(Resources.canvas.readKey());
            try {
                Thread.sleep(33);
            } catch (InterruptedException e) {
                result = -1;
            }
        }
        Resources.canvas.closePanel();
        return result;
    }

    public void init() {
        result = WAITING;
        index = 0;
    }

    public void onKey(int key) {
        if (buttons != null && (key == 4 || key == 8)) {
            // Adding length - 1 steps left with wrap: with three buttons, left from 0 gives 2.
            index = (index + (key == 4 ? buttons.length - 1 : 1)) % buttons.length;
        } else if ((key == 16 || key == 32) && leftSoftKey() != -1) {
            result = buttons == null ? 0 : index;
        } else if (key == 64 && rightSoftKey() != -1) {
            result = -1;
        }
    }

    public void paint(Graphics g) {
        Panel.drawFrame(x, y, width, height, g);
        Resources.drawText(titles[type], x + (width >> 1), y + 4, 16777215, 0, Graphics.TOP | Graphics.HCENTER, g);
        message.paint(g);
        if (buttons != null) {
            int buttonWidth = width / buttons.length;
            int buttonY = y + height - Resources.lineHeight;
            for (int i = 0; i < buttons.length; i++) {
                Resources.drawText(buttons[i], x + buttonWidth * i + (buttonWidth >> 1), buttonY, i == index ? 16737792 : 16777215, 0, Graphics.TOP | Graphics.HCENTER, g);
            }
        }
    }

    public boolean handlePointer(int x, int y) {
        return false;
    }

    public void release() {
        message.release();
    }
}
