/*
 * Checks three screens of the game menu on a new party: the equipment screen, the pieces screen
 * and the item picker. After each key the tests read private fields through Emulator.field.
 */
package app.game.ui;

import static app.game.Emulator.*;
import static app.game.ui.GameplayIT.fromTitle;
import static app.game.ui.GameplayIT.gameMenu;
import static org.junit.Assert.*;

import app.game.widget.ItemList;

import org.junit.Test;

public class ScreensIT {

    private void newGame() throws Exception {
        start(false);
        fromTitle(0);
    }

    private static String text(Object textBox) throws Exception {
        return (String) field(textBox, "text");
    }

    @Test
    public void equipmentScreenShowsTheSlotBonusAndSwitchesHeroesWithoutWrap() throws Exception {
        newGame();
        gameMenu(0);
        EquipPanel screen = (EquipPanel) top();
        // bonusTexts is read again after each key because the screen replaces the array when the
        // slot changes.
        String[] bonus = (String[]) field(screen, "bonusTexts");
        assertEquals("青铜剑", screen.detailView.getSelected().label);
        assertEquals("+8", bonus[0]);
        assertNull(bonus[1]);
        press(DOWN);
        bonus = (String[]) field(screen, "bonusTexts");
        assertEquals("+5", bonus[1]);
        assertEquals("+10", bonus[2]);
        press(DOWN);
        // The third slot is empty, so the array itself is null.
        assertNull("an empty slot clears the bonus", field(screen, "bonusTexts"));
        // LEFT on the first hero stays there, and three RIGHTs stop at the third hero, so heroes
        // do not wrap.
        press(LEFT);
        assertSame(Game.heroes[0], screen.current);
        press(RIGHT, 3);
        assertSame(Game.heroes[2], screen.current);
        // The slot cursor is kept across heroes: the third hero's slot there is empty, and UP
        // shows 布衣.
        assertEquals("", screen.detailView.getSelected().label);
        press(UP);
        assertEquals("布衣", screen.detailView.getSelected().label);
        press(SOFT_RIGHT);
        assertTrue(top() instanceof Gameplay);
    }

    @Test
    public void piecesScreenFollowsTheCursorAndTheHero() throws Exception {
        newGame();
        gameMenu(2);
        FaceScreen screen = (FaceScreen) top();
        assertEquals(2, screen.faceList.entries.size());
        assertTrue(text(screen.infoBox).startsWith("基础剑诀"));
        press(DOWN);
        assertTrue(text(screen.infoBox).startsWith("护体真气"));
        // RIGHT switches to the next hero, and the info box shows that hero's first piece.
        press(RIGHT);
        assertTrue(text(screen.infoBox).startsWith("疗伤术"));
        // The third hero has no pieces, so the list is empty and so is the info text.
        press(RIGHT, 2);
        assertEquals(2, screen.selectedIndex);
        assertEquals(0, screen.faceList.entries.size());
        assertEquals("", text(screen.infoBox));
        press(SOFT_RIGHT);
        assertTrue(top() instanceof Gameplay);
    }

    @Test
    public void itemPickerReturnsTheChosenHerbOrNothing() throws Exception {
        newGame();
        gameMenu(4);
        ItemPanel picker = (ItemPanel) front();
        ItemList list = (ItemList) field(picker, "detailView");
        assertEquals(3, list.entries.size());
        assertEquals("half the price", 10, field(list.entries.elementAt(0), "price"));
        press(DOWN);
        assertEquals("恢复30点魔法", text(field(picker, "infoBox")));
        // Fire uses the second herb at once, with no hero picker, here on the first hero.
        press(FIRE);
        assertEquals(90, Game.heroes[0].mp);
        assertEquals(2, Game.itemCounts[2]);

        gameMenu(4);
        // Backing out closes the picker and uses nothing.
        press(SOFT_RIGHT);
        assertTrue(front() instanceof Gameplay);
        assertEquals(2, Game.itemCounts[2]);

        // Setting items 1 to 3 to zero leaves the picker with no rows.
        Game.itemCounts[1] = Game.itemCounts[2] = Game.itemCounts[3] = 0;
        gameMenu(4);
        picker = (ItemPanel) front();
        assertEquals("无物品", field(field(picker, "detailView"), "emptyText"));
        assertEquals("空", text(field(picker, "infoBox")));
        // Fire on the empty list closes the picker without a change.
        press(FIRE);
        assertTrue(front() instanceof Gameplay);
        assertEquals(90, Game.heroes[0].mp);
    }
}
