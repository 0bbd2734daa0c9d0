/*
 * Shows one hero's equipped pieces as a list under a row of hero portraits, with the selected
 * piece's name in a text box below. init lays out the list and text box and fills them from the
 * first hero. Left and right keys move selectedIndex between heroes, and loadFaces rebuilds the
 * list for the new one. slotIndexes is rebuilt with the list and records which equipIds slot each
 * row came from. paint draws the portraits with the selected hero highlighted, then a header bar,
 * the list and the text box.
 */
package app.game.ui;

import app.game.Panel;
import app.game.PanelListener;
import app.game.Resources;
import app.game.widget.ItemList;
import app.game.widget.TextBox;
import app.game.ui.entry.FaceEntry;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FaceScreen extends Panel implements PanelListener {

    ItemList faceList;
    TextBox infoBox;
    int selectedIndex;
    byte[] slotIndexes;
    private Hero selectedHero;

    /**
     * Portrait tiles cut from one image; each hero's faceIndex picks its tile, and tile 0's size
     * is used for layout.
     */
    private Image[] faceImages = Resources.splitImage(Resources.loadImage("/system_face2.png"), 27, 30);

    public final void init() {
        // The list starts below the portrait row and the header, one font height plus a tile
        // height plus 2 pixels down.
        int contentY = this.y + (Resources.fontHeight + this.faceImages[0].getHeight() + 2);
        // The list is four rows high, each fontHeight + 5 pixels; with a 12-pixel font that is 17
        // * 4 = 68.
        this.faceList = new ItemList(this.x, contentY, this.width, (Resources.fontHeight + 4 + 1) << 2, (byte) 1);
        this.infoBox = new TextBox(this.x, contentY + this.faceList.getHeight(), this.width, this.height - (contentY - this.y) - this.faceList.getHeight());

        // The first pass counts filled slots so entries and slotIndexes can be sized exactly; a
        // slot id of 0 is skipped as empty.
        int equippedCount = 0;
        for (int j = 0; j < Game.heroes[0].equipIds.length; j++) {
            if (Game.heroes[0].equipIds[j] != 0) {
                equippedCount++;
            }
        }

        if (equippedCount != 0) {
            FaceEntry[] entries = new FaceEntry[equippedCount];
            this.slotIndexes = new byte[equippedCount];
            int filled = 0;
            // The second pass fills both arrays in slot order; equipIds {5, 0, 9} gives two rows
            // and slotIndexes {0, 2}.
            for (int i = 0; i < Game.heroes[0].equipIds.length; i++) {
                if (Game.heroes[0].equipIds[i] != 0) {
                    this.slotIndexes[filled] = (byte) i;
                    FaceData data = FaceData.get(Game.heroes[0].equipIds[i]);
                    entries[filled] = new FaceEntry(data.part, data.index, data);
                    filled++;
                }
            }
            this.faceList.setEntries(entries);
            this.infoBox.setText(entries[0].part.getName());
        } else {
            // With nothing equipped, no entries are set and the text box is cleared.
            this.infoBox.setText("");
        }
    }

    /**
     * Same two-pass build as init but for any hero; old rows are cleared first, and the cursor is
     * reset when it falls past the new rows so the name read below comes from an existing row.
     */
    private void loadFaces(Hero hero) {
        this.faceList.entries.removeAllElements();
        int count = 0;
        for (int i = 0; i < hero.equipIds.length; i++) {
            if (hero.equipIds[i] != 0) {
                count++;
            }
        }

        if (count != 0) {
            FaceEntry[] entries = new FaceEntry[count];
            this.slotIndexes = new byte[count];
            int filled = 0;
            for (int i = 0; i < hero.equipIds.length; i++) {
                if (hero.equipIds[i] != 0) {
                    this.slotIndexes[filled] = (byte) i;
                    FaceData data = FaceData.get(hero.equipIds[i]);
                    entries[filled] = new FaceEntry(data.part, data.index, data);
                    filled++;
                }
            }
            this.faceList.setEntries(entries);
            if (this.faceList.getIndex() >= entries.length) {
                this.faceList.resetIndex();
            }
            this.infoBox.setText(entries[this.faceList.getIndex()].part.getName());
        } else {
            this.infoBox.setText("");
        }
    }

    public final void handleSelect(Panel panel) {
    }

    public final void onReturn(Panel panel) {
    }

    public final void onResume(Panel panel) {
    }

    public final void release() {
    }

    public final boolean handlePointer(int x, int y) {
        if (x > 0 && x < 60 && y > this.height - 60) {
            Resources.canvas.lastAction = 32;
            return true;
        }
        if (x > this.width - 60 && x < this.width && y > this.height - 60) {
            Resources.canvas.lastAction = 64;
            return true;
        }
        return false;
    }

    public final void onKey(int key) {
        // Common keys are handled first and stop any further handling.
        if (handleCommon(key)) {
            return;
        }

        this.faceList.onKey(key);
        // After keys 1 or 2 reach the list, the text box shows the newly selected row's name; an
        // empty list is skipped.
        if ((key == 1 || key == 2) && this.faceList.entries.size() > 0) {
            FaceData face = ((FaceEntry) this.faceList.getSelected()).part;
            this.infoBox.setText(face.getName());
        }

        // Keys 4 and 8 step to the previous or next hero without wrapping, bounded by 0 and
        // heroCount - 1, and rebuild the list for that hero.
        if (key == 4) {
            if (this.selectedIndex > 0) {
                this.selectedIndex--;
                this.selectedHero = Game.heroes[this.selectedIndex];
                this.loadFaces(this.selectedHero);
                return;
            }
        } else if (key == 8 && this.selectedIndex < Game.heroCount - 1) {
            this.selectedIndex++;
            this.selectedHero = Game.heroes[this.selectedIndex];
            this.loadFaces(this.selectedHero);
        }
    }

    public final void paint(Graphics g) {
        Panel.drawFrame(this.x, this.y, this.width, this.height, g);

        int faceX;
        int faceY;
        for (int i = 0; i < Game.heroCount; i++) {
            // Portraits sit 5 pixels in from the left edge and 2 pixels apart; with a tile width
            // of 27 the third hero starts at x + 5 + 2 * 29 = x + 63.
            faceX = this.x + 3 + 2 + i * (this.faceImages[Game.heroes[i].faceIndex].getWidth() + 2);
            faceY = this.y + 3 + 1;
            if (this.selectedIndex == i) {
                // The selected hero gets a filled rectangle, the size of its tile, behind its
                // portrait.
                g.setColor(14930355);
                g.fillRect(faceX, faceY, this.faceImages[Game.heroes[i].faceIndex].getWidth(), this.faceImages[Game.heroes[i].faceIndex].getHeight());
            }
            g.drawImage(this.faceImages[Game.heroes[i].faceIndex], faceX, faceY, Graphics.TOP | Graphics.LEFT);
        }

        faceX = this.x;
        // The header bar sits directly under the portrait row and is one font height tall.
        faceY = this.y + 3 + 1 + this.faceImages[0].getHeight();
        g.setColor(3290197);
        g.fillRect(faceX, faceY, this.width, Resources.fontHeight);
        g.setColor(16777215);
        // The two labels sit at opposite ends of the white-text bar.
        g.drawString("魔石:" + Game.itemCounts[200], faceX, faceY, Graphics.TOP | Graphics.LEFT);
        g.drawString("升级需魔石", faceX + this.width, faceY, Graphics.TOP | Graphics.RIGHT);

        this.faceList.paint(g);
        this.infoBox.paint(g);
    }
}
