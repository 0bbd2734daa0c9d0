/*
 * Gameplay is the root panel of a running game. init loads the party, and store points at this
 * panel until release. paint lists each hero's name and HP/MP. onKey runs the blocking game menu
 * and acts on the row chosen. The panel also listens to the item screen's category menu: a chosen
 * category builds and pushes a list-and-info screen, and a return steps the canvas back.
 */
package app.game.ui;

import app.game.Panel;
import app.game.PanelListener;
import app.game.Resources;
import app.game.ui.entry.ItemEntry;
import app.game.widget.ItemList;
import app.game.widget.MenuPanel;
import app.game.widget.TextBox;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The running game: loads Game.selectedSlot, or starts a new game for -1, and shows the party.
 * Fire or the left soft key opens the game menu: 属性, 物品 and 技能 open their screens, 系统 saves
 * the game, and the last row picks a herb for the first hero.
 */
public final class Gameplay extends Panel implements PanelListener {

    public static Gameplay store;
    private ItemScreen itemScreen;

    public final void init() {
        store = this;
        if (Game.selectedSlot == -1) {
            Game.newGame();
        } else {
            Game.load(Game.selectedSlot);
        }
        // The left key is labelled 确定 and there is no right key, so nothing is offered below this
        // panel.
        setAlign((byte) 0, (byte) -1);
    }

    /**
     * A herb restores its HP and MP bonuses, up to the hero's maximum, and one is used up.
     */
    public final void useItem(Hero hero, int id) {
        Item herb = Item.get(id);
        // With hp 30, maxHp 50 and a bonus of 25, hp becomes min(50, 55) = 50.
        hero.hp = Math.min(hero.maxHp, hero.hp + herb.hpBonus());
        hero.mp = Math.min(hero.maxMp, hero.mp + herb.mpBonus());
        Game.itemCounts[id]--;
    }

    public final void onKey(int key) {
        // Only fire (16) and the left soft key (32) open the menu; any other key, or 0 for no key,
        // does nothing.
        if (key != 16 && key != 32) {
            return;
        }
        // The rows are the option labels and then the first item-category label; the switch treats
        // rows 0 to 3 as options and row 4 as that extra row.
        String[] labels = new String[GameText.optionLabels.length + 1];
        System.arraycopy(GameText.optionLabels, 0, labels, 0, GameText.optionLabels.length);
        labels[labels.length - 1] = GameText.itemCategoryLabels[0];
        // On a 176-pixel-wide canvas the menu sits at x 44 and is 88 wide; its height leaves two
        // spare lines beyond the rows.
        ItemList menu = new ItemList(width >> 2, height >> 3, width >> 1, (labels.length + 2) * Resources.lineHeight, (byte) 0);
        menu.setAlign((byte) 0, (byte) 1);
        menu.setLabels(labels);
        // A result outside 0 to 4 closes the menu with nothing done.
        switch (ItemList.choose(menu, true)) {
        case 0:
            open(new EquipPanel());
            break;
        case 1:
            itemScreen = new ItemScreen();
            open(itemScreen);
            // Set after open, because push has already run the screen's init; the item screen's
            // category menu then reports to handleSelect and onReturn here.
            itemScreen.menu.setAlign((byte) 0, (byte) 1);
            itemScreen.menu.setListener(this);
            break;
        case 2:
            open(new FaceScreen());
            break;
        case 3:
            // The first save of a new game goes to slot 0, and later saves keep using it.
            if (Game.selectedSlot == -1) {
                Game.selectedSlot = 0;
            }
            Game.save(Game.selectedSlot);
            break;
        case 4:
            ItemPanel picker = new ItemPanel();
            picker.setAlign((byte) 0, (byte) 1);
            int id = ItemPanel.selectItem(true, picker);
            // -1 means no herb was picked.
            if (id != -1) {
                useItem(Game.heroes[0], id);
            }
            break;
        }
    }

    private void open(Panel screen) {
        Resources.canvas.push(screen);
        // Set after push, so it replaces whatever keys the screen's init chose.
        screen.setAlign((byte) -1, (byte) 1);
    }

    /**
     * A category chosen in the item screen: its held items, and the info of the first, in a
     * screen of their own whose choices the item screen acts on.
     */
    public final void handleSelect(Panel panel) {
        // The row indexes both actionCodes and itemCategoryLabels.
        int row = itemScreen.menu.getIndex();
        byte kind = itemScreen.actionCodes[row];
        // With fontHeight 16 and lineHeight 20 on a 208-pixel-high panel at y 0, the box is 60
        // high at y 208 - 60 - 20 - 4 = 124.
        int infoHeight = Resources.fontHeight * 3 + 12;
        itemScreen.infoBox = new TextBox(x + 4, y + height - infoHeight - Resources.lineHeight - 4, width - 8, infoHeight);
        itemScreen.infoBox.setStyle((byte) 1);
        // The list runs from one line below the top down to the info box: with the numbers above
        // it is 124 - 20 - 4 = 100 high.
        itemScreen.itemList = new ItemList(x + 4, y + Resources.lineHeight + 4, width - 8, itemScreen.infoBox.y - y - Resources.lineHeight - 4, (byte) 1);
        // Kind 1 lets the item screen fill its list itself.
        if (kind == 1) {
            itemScreen.refreshAll();
        } else {
            Vector items = Game.getItems(null, kind);
            for (int i = 0; i < items.size(); i++) {
                Item item = (Item) items.elementAt(i);
                itemScreen.itemList.entries.addElement(new ItemEntry(item.name, Game.itemCounts[item.id], item));
            }
            // The info box shows the first item only when the category holds any.
            if (items.size() > 0) {
                itemScreen.infoBox.setText(((Item) items.elementAt(0)).getInfo());
            }
        }
        itemScreen.backScreen = new MenuPanel(x, y, width, height);
        itemScreen.backScreen.setContent(GameText.itemCategoryLabels[row], itemScreen.itemList);
        itemScreen.backScreen.setContent(GameText.itemCategoryLabels[row], itemScreen.infoBox);
        // Choices made in the new screen go to the item screen, not to this panel.
        itemScreen.backScreen.setListener(itemScreen);
        itemScreen.backScreen.setAlign((byte) 0, (byte) 1);
        Resources.canvas.push(itemScreen.backScreen);
    }

    public final void onReturn(Panel panel) {
        Resources.canvas.back();
    }

    public final void onResume(Panel panel) {
    }

    public final void paint(Graphics g) {
        Panel.drawFrame(x, y, width, height, g);
        // Each hero takes three lines: name, stats and a gap.
        int rowY = y + 8;
        for (int i = 0; i < Game.heroCount; i++) {
            Hero hero = Game.heroes[i];
            Resources.drawText(hero.name, x + 8, rowY, 16777215, 0, Graphics.TOP | Graphics.LEFT, g);
            Resources.drawText("HP " + hero.hp + "/" + hero.maxHp + "  MP " + hero.mp + "/" + hero.maxMp, x + 8, rowY + Resources.lineHeight, 16777215, 0, Graphics.TOP | Graphics.LEFT, g);
            rowY += Resources.lineHeight * 3;
        }
    }

    public final boolean handlePointer(int x, int y) {
        // A tap in the 60-pixel bottom-left corner becomes the left soft key, which the loop reads
        // on its next frame; the bottom-right corner gives the right soft key.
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

    public final void release() {
        store = null;
    }
}
