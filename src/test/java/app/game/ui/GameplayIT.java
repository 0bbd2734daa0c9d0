/*
 * End-to-end tests that boot the game in the emulator and drive it by keys from the title into
 * play. The other screen tests reuse its helpers: fromTitle needs a fresh start that still shows
 * the intro, and gameMenu needs Gameplay in front.
 */
package app.game.ui;

import static app.game.Emulator.*;
import static org.junit.Assert.*;

import app.game.widget.ItemList;

import org.junit.Test;

public class GameplayIT {

    /** From the title: dismisses the intro, moves to a menu position and chooses it. */
    static void fromTitle(int position) throws Exception {
        // The first key only closes the intro.
        press(FIRE);
        press(DOWN, position);
        press(FIRE);
    }

    /** Opens the game menu and chooses one of its rows. */
    static void gameMenu(int row) throws Exception {
        press(FIRE);
        assertTrue(front() instanceof ItemList);
        press(DOWN, row);
        press(FIRE);
    }

    @Test
    public void newStoryShowsTheNewParty() throws Exception {
        start(false);
        fromTitle(0);
        assertTrue(top() instanceof Gameplay);
        assertSame(top(), Gameplay.store);
        assertEquals(3, Game.heroCount);
        assertEquals(200, Game.heroes[0].hp);
        assertEquals(12, Game.itemCounts[200]);
        assertEquals("青铜剑 is worn", 11, Game.equipment[0]);
    }

    @Test
    public void savedGameLoadsFromItsSlotAndAnEmptySlotKeepsTheTitle() throws Exception {
        start(false);
        fromTitle(0);
        gameMenu(4);
        press(FIRE);
        assertEquals("the herb healed the first hero", 250, Game.heroes[0].hp);
        // Equips item 22 on hero 1 directly, so the save must also carry the equipment of a hero
        // other than the first.
        Game.equip(1, 22);
        gameMenu(3);
        assertEquals("柳逐浪", Game.saveNames[0]);

        start(true);
        assertEquals("柳逐浪", Game.saveNames[0]);
        assertNull(Game.saveNames[1]);
        MainMenuScreen title = (MainMenuScreen) top();
        assertEquals("a save puts the cursor on 旧的回忆", 1, field(title, "cursor"));
        press(FIRE);
        // Closes the intro, opens 旧的回忆 and picks the second slot, which holds no save.
        press(FIRE);
        press(DOWN);
        press(FIRE);
        assertSame("an empty slot keeps the title", title, front());
        press(FIRE);
        press(FIRE);
        assertTrue(top() instanceof Gameplay);
        assertEquals(0, Game.selectedSlot);
        assertEquals(250, Game.heroes[0].hp);
        assertEquals(4, Game.itemCounts[1]);
        // The test reads hero 1's slot 1 as (1 << 3) + 1 = 9, and item 22 is no longer in the bag.
        assertEquals(22, Game.equipment[(1 << 3) + 1]);
        assertEquals(0, Game.itemCounts[22]);
    }
}
