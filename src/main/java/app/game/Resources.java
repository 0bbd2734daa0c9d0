package app.game;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The canvas, the font metrics and the drawing helpers every screen shares.
 */
public final class Resources {

    public static MainCanvas canvas;
    private static Font font = Font.getDefaultFont();
    public static int fontHeight = font.getHeight();
    /**
     * Height of one list row.
     */
    public static int lineHeight = fontHeight + 4;

    public static Image loadImage(String path) {
        Image image = (Image) Cache.images.get(path);
        if (image == null) {
            try {
                image = Image.createImage(path);
            } catch (IOException e) {
                throw new RuntimeException("missing image " + path);
            }
            Cache.images.put(path, image);
        }
        return image;
    }

    /**
     * Cuts an image into w x h tiles, row by row.
     */
    public static Image[] splitImage(Image image, int w, int h) {
        int columns = image.getWidth() / w;
        Image[] tiles = new Image[columns * (image.getHeight() / h)];
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = Image.createImage(image, i % columns * w, i / columns * h, w, h, Sprite.TRANS_NONE);
        }
        return tiles;
    }

    /**
     * Draws s in color over a one-pixel outline in the outline color.
     */
    public static void drawText(String s, int x, int y, int color, int outline, int anchor, Graphics g) {
        g.setFont(font);
        g.setColor(outline);
        g.drawString(s, x - 1, y, anchor);
        g.drawString(s, x + 1, y, anchor);
        g.drawString(s, x, y - 1, anchor);
        g.drawString(s, x, y + 1, anchor);
        g.setColor(color);
        g.drawString(s, x, y, anchor);
    }

    public static int textWidth(String s) {
        return font.stringWidth(s);
    }
}
