/*
 * Shows an item screen whose category menu fills the panel, and runs item actions when the
 * backScreen panel reports a selection. handleSelect reads the action code for the current menu
 * row and asks the player to pick a target from a popup list. It then applies use or equip through
 * Game and Gameplay.store and rebuilds the item list with refreshItems or refreshAll. Both refresh
 * methods rebuild itemList from Game's inventory, keep its cursor inside the new length and show
 * the chosen item's info in infoBox. Taps in the bottom corners become canvas actions, and keys go
 * only to the category menu.
 */
package app.game.ui;

import app.game.Panel;
import app.game.PanelListener;
import app.game.Resources;
import app.game.billing.Payment;
import app.game.widget.Dialog;
import app.game.widget.ItemList;
import app.game.widget.MenuPanel;
import app.game.widget.TextBox;
import app.game.ui.entry.ItemEntry;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemScreen extends Panel implements PanelListener {

    /**
     * Category menu; its current index selects an entry of actionCodes, so it must never have more
     * rows than that array has entries.
     */
    ItemList menu;
    /**
     * Item rows shown to the player; each entry wraps an Item, and handleSelect does nothing while
     * this is null or empty.
     */
    ItemList itemList;
    MenuPanel backScreen;
    TextBox infoBox;

    // Mapping of menu indices to action handlers
    byte[] actionCodes = new byte[] { 0, 1, 7, 8 };

    /**
     * Builds the category menu over the panel's full bounds; it must run before onKey or paint,
     * which both use menu.
     */
    public final void init() {
        menu = new ItemList(x, y, width, height, (byte) 1);
        menu.setLabels(GameText.itemCategoryLabels);
    }

    public final void handleSelect(Panel panel) {
        // Guards both actions: with no listed item there is nothing to use or equip.
        if (itemList == null || itemList.entries.size() == 0)
            return;

        // Only a selection reported by backScreen triggers an action; other panels are ignored.
        if (panel == backScreen) {
            // Target selector panel shown to user
            ItemList menuPane;
            // Labels for the target menu, one per hero
            String[] labels = Game.getHeroNames();
            int[] heroHp = Game.getHeroHp();
            // A quarter of the panel width, added to half the width so the popup is three quarters
            // of the panel wide; for a 240-pixel panel that is 120 + 60 = 180.
            int widthMargin = width >> 2;

            Item currentItem;
            // Code 0 is use and code 1 is equip; any other code leaves the switch without doing
            // anything.
            switch (actionCodes[menu.getIndex()]) {
            case 0:
                // Use item - show target selection
                currentItem = ((ItemEntry) itemList.getSelected()).item;
                // Appends the action word to the first heroCount labels only, so any further
                // labels keep their plain text.
                for (int j = 0; j < Game.heroCount; j++) {
                    labels[j] = labels[j] + "使用";
                }

                // Popup starts a quarter of the canvas in from the left and top and is half the
                // canvas high.
                menuPane = new ItemList(Resources.canvas.getWidth() >> 2, Resources.canvas.getHeight() >> 2, (width >> 1) + widthMargin, Resources.canvas.getHeight() >> 1, (byte) 0, heroHp);
                menuPane.setAlign((byte) 0, (byte) 1);
                menuPane.setTitle(currentItem.name);
                menuPane.setLabels(labels);
                menuPane.setCancelable(true);
                // setCancelable(true) lets the player back out; only a non-negative result from
                // choose is applied as a target.
                int selectedTarget = ItemList.choose(menuPane, true);
                if (selectedTarget >= 0) {
                    System.out.println("_________item id:" + selectedTarget);
                    // The picked row is turned into a target with Game.getHero and passed, with
                    // the selected item's id, to the store.
                    Gameplay.store.useItem(Game.getHero(selectedTarget), currentItem.id);
                }

                // Rebuilds from Game.getItems with category 0, so a used item's change shows at
                // once.
                refreshItems();
                return;
            case 1:
                // Equip item - show target selection
                currentItem = ((ItemEntry) itemList.getSelected()).item;
                for (int k = 0; k < Game.heroCount; k++) {
                    labels[k] = labels[k] + "装备";
                }
                menuPane = new ItemList(Resources.canvas.getWidth() >> 2, Resources.canvas.getHeight() >> 2, (width >> 1) + widthMargin, Resources.canvas.getHeight() >> 1, (byte) 0, heroHp);
                menuPane.setAlign((byte) 0, (byte) 1);
                menuPane.setTitle(currentItem.name);
                menuPane.setLabels(labels);
                menuPane.setCancelable(true);
                selectedTarget = ItemList.choose(menuPane, true);
                if (selectedTarget >= 0) {
                    System.out.println("_________mainrole id:" + selectedTarget);
                    Hero equipTarget = Game.getHero(selectedTarget);
                    // Equip rules are checked first; a failing check shows a message and still
                    // refreshes the list.
                    if (currentItem.canEquip(equipTarget)) {
                        // Items of level 3 or more need the helper flag; once it is set, later
                        // equips of such items skip the dialog and payment.
                        if (currentItem.level >= 3 && !Game.helperUnlocked) {
                            // Offer to unlock extra equipment slots via payment
                            int choice = Dialog.show("护符、戒指、鞋等3个装备位置为增值服务项，尚未开通，是否现在开通？", (byte) 0, (byte) 1, Dialog.CONFIRM);
                            // -1 means the player declined; returning here skips both the equip
                            // and the refresh.
                            if (choice == -1) {
                                return;
                            }
                            byte payResult = Payment.pay((byte) 18, Resources.canvas.midlet);
                            // Only a payment result of 2 sets the flag and lets the equip go
                            // ahead; any other result returns without equipping.
                            if (payResult == 2) {
                                Game.helperUnlocked = true;
                            } else {
                                return;
                            }
                        }
                        // The hero is addressed by its faceIndex, not by the row picked in the
                        // popup.
                        Game.equip(equipTarget.faceIndex, currentItem.id);
                    } else {
                        Dialog.show("没有达到装备该物品的条件！", (byte) 0, (byte) -1, Dialog.CANCEL);
                    }
                }
                // Refreshes categories 1 to 6 rather than the category 0 list the use branch
                // rebuilds.
                refreshAll();
                return;
            }
        }
    }

    /**
     * Rebuilds itemList, clamps the cursor to the last row when the list shrank and shows the
     * selected item's info; a cursor of 5 on a list that now has 3 rows moves to 2.
     */
    private void refreshItems() {
        itemList.entries.removeAllElements();
        Vector itemVector = Game.getItems(null, (byte) 0);
        ItemEntry[] itemLabels = new ItemEntry[itemVector.size()];
        for (int idx = 0; idx < itemVector.size(); idx++) {
            Item item = (Item) itemVector.elementAt(idx);
            itemLabels[idx] = new ItemEntry(item.name, Game.itemCounts[item.id], item);
        }
        itemList.setEntries(itemLabels);
        if (itemList.entries.size() > 0) {
            if (this.itemList.getIndex() >= itemList.entries.size()) {
                itemList.setIndex(itemList.entries.size() - 1);
            }
            // Reads from itemVector at the list index, so rows must keep the vector's order.
            Item selectedItem = (Item) itemVector.elementAt(this.itemList.getIndex());
            infoBox.setText(selectedItem.getInfo());
        }
    }

    /**
     * Same rebuild as refreshItems, but over categories 1 to 6 combined.
     */
    final void refreshAll() {
        itemList.entries.removeAllElements();
        Vector items = null;
        byte category = 1;
        while (category <= 6) {
            // Each call receives the vector returned by the previous one, starting with null; the
            // vector left after category 6 is the one listed.
            items = Game.getItems(items, category);
            ++category;
        }
        ItemEntry[] itemLabels = new ItemEntry[items.size()];
        for (int idx = 0; idx < items.size(); ++idx) {
            Item item = (Item) items.elementAt(idx);
            itemLabels[idx] = new ItemEntry(item.name, Game.itemCounts[item.id], item);
        }
        itemList.setEntries(itemLabels);
        if (itemList.entries.size() > 0) {
            if (this.itemList.getIndex() >= itemList.entries.size()) {
                itemList.setIndex(itemList.entries.size() - 1);
            }
            Item selected = (Item) items.elementAt(this.itemList.getIndex());
            infoBox.setText(selected.getInfo());
        }
    }

    /**
     * Leaving backScreen steps the canvas back; returns from other panels are ignored.
     */
    public final void onReturn(Panel panel) {
        if (panel == this.backScreen) {
            Resources.canvas.back();
        }
    }

    public final void onResume(Panel panel) {
        // A resumed panel is handled as if it had just reported a selection.
        handleSelect(panel);
    }

    public final void release() {
    }

    /**
     * Maps taps in two 60-pixel bottom corner zones to action 32 (left) and 64 (right); the bounds
     * are strict, so x of 0 or width does not count. On a 240x320 panel a tap at (10, 300) sets
     * 32.
     */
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
        // Keys reach only the category menu; itemList and infoBox get no key input here.
        this.menu.onKey(key);
    }

    public final void paint(Graphics g) {
        // Only the frame and the category menu are drawn; itemList and infoBox are not painted
        // here.
        Panel.drawFrame(this.x, this.y, this.width, this.height, g);
        this.menu.paint(g);
    }
}
