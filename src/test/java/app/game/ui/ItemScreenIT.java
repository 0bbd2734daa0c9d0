/*
 * Drives the item screen of a new game: the category menu, each category's list, using a herb on a
 * hero, and equipping gear along with its refusals. openCategory leaves the category list on top,
 * and each test then checks Game's counters after the keys.
 */
package app.game.ui;

import static app.game.Emulator.*;
import static app.game.ui.GameplayIT.fromTitle;
import static app.game.ui.GameplayIT.gameMenu;
import static org.junit.Assert.*;

import app.game.widget.Dialog;
import app.game.widget.ItemList;
import app.game.ui.entry.ItemEntry;

import org.junit.Test;

public class ItemScreenIT {

    private ItemScreen screen;

    /** A new game's item screen, on the list of one category. */
    private void openCategory(int row) throws Exception {
        start(false);
        fromTitle(0);
        gameMenu(1);
        screen = (ItemScreen) top();
        assertEquals("草药, 装备, 任务物品, 宝石", 4, screen.menu.entries.size());
        press(DOWN, row);
        press(FIRE);
        assertSame(screen.backScreen, top());
    }

    private String dialogText() throws Exception {
        assertTrue(front() instanceof Dialog);
        // Reads the dialog's private message box, and its text, through reflection.
        return (String) field(field(front(), "message"), "text");
    }

    @Test
    public void herbHealsTheChosenHeroUpToTheMaximum() throws Exception {
        openCategory(0);
        assertEquals(3, screen.itemList.entries.size());
        // Goes to the third herb, item 3, of which the new party holds one.
        press(DOWN, 2);
        press(FIRE);
        assertTrue(front() instanceof ItemList);
        press(SOFT_RIGHT);
        assertEquals("backing out uses nothing", 1, Game.itemCounts[3]);
        assertEquals(200, Game.heroes[0].hp);
        // Reopens the hero picker and takes the first hero.
        press(FIRE);
        press(FIRE);
        assertEquals(300, Game.heroes[0].hp);
        assertEquals(100, Game.heroes[0].mp);
        assertEquals(0, Game.itemCounts[3]);
        assertEquals("the used-up herb left the list", 2, screen.itemList.entries.size());
        // The cursor was on row 2 and the list is now two rows long, so the cursor moves to 1.
        assertEquals("the cursor stays inside the shorter list", 1, screen.itemList.getIndex());
        press(SOFT_RIGHT);
        assertSame(screen, top());
        press(SOFT_RIGHT);
        assertTrue(top() instanceof Gameplay);
    }

    @Test
    public void equipFollowsTheRuleAndThePaidGate() throws Exception {
        openCategory(1);
        press(DOWN);
        press(FIRE);
        press(FIRE);
        assertEquals("皮甲 worn", 22, Game.equipment[1]);
        assertEquals("布衣 back in the bag", 1, Game.itemCounts[21]);
        assertEquals(0, Game.itemCounts[22]);

        // 柳叶刀 sits above 皮甲; choosing it brings up the rule dialog, and fire closes it.
        press(UP);
        press(FIRE);
        press(FIRE);
        assertEquals("没有达到装备该物品的条件！", dialogText());
        press(FIRE);
        assertEquals("柳叶刀 refused", 11, Game.equipment[0]);

        press(UP);
        assertEquals("玉护符", ((ItemEntry) screen.itemList.getSelected()).item.name);
        press(FIRE);
        press(FIRE);
        assertTrue(dialogText().startsWith("护符、戒指、鞋"));
        // Declines the gate, which puts the list in front again.
        press(SOFT_RIGHT);
        assertSame(screen.backScreen, front());
        // Picks the amulet again and answers the gate with fire; even so the amulet stays unworn
        // and the helper stays locked.
        press(FIRE);
        press(FIRE);
        press(FIRE);
        assertSame("unpaid", screen.backScreen, front());
        assertFalse(Game.helperUnlocked);
        assertEquals(0, Game.equipment[3]);
        assertEquals(1, Game.itemCounts[41]);
    }
}
