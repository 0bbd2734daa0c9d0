/*
 * Tests the title screen: the intro, moving and scrolling the menu by keys, number keys and a tap,
 * and each menu choice. Each test starts a fresh game in the emulator; startOnMenu also closes the
 * intro, which leaves the cursor on position 0.
 */
package app.game.ui;

import static app.game.Emulator.*;
import static org.junit.Assert.*;

import app.game.widget.Dialog;
import app.game.widget.ItemList;
import app.game.widget.MenuPanel;
import app.game.widget.TextBox;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class TitleIT {

    private MainMenuScreen title;

    private void startOnMenu() throws Exception {
        start(false);
        title = (MainMenuScreen) top();
        press(FIRE);
    }

    /** Moves the cursor down to a position of the menu and chooses it. */
    private void choose(int position) throws Exception {
        press(DOWN, position);
        press(FIRE);
    }

    @Test
    public void introWaitsForAnyKeyWithTheMusicOn() throws Exception {
        start(false);
        title = (MainMenuScreen) top();
        assertTrue((Boolean) field(title, "introShown"));
        assertNotNull(Intro.images[0]);
        assertNotNull("title music", field(Game.class, "player"));
        press(LEFT);
        assertFalse((Boolean) field(title, "introShown"));
        assertEquals("the key that closes the intro does not move the cursor", 0, field(title, "cursor"));
    }

    @Test
    public void menuScrollsWrapsAndTakesCornerTaps() throws Exception {
        startOnMenu();
        // Number key 8 moves down and 2 moves up, so 8, 2, 8 leaves the cursor at 1.
        press(Canvas.KEY_NUM8);
        press(Canvas.KEY_NUM2);
        press(Canvas.KEY_NUM8);
        assertEquals("number keys move too", 1, field(title, "cursor"));
        press(DOWN, 2);
        assertEquals(3, field(title, "cursor"));
        // Three rows are in view: cursor 3 scrolls the window to start at 1.
        assertEquals(1, field(title, "scrollOffset"));
        // There are seven positions: 3 + 4 wraps to 0, and UP from 0 goes to 6, with the window
        // starting at 6 - 3 + 1 = 4.
        press(DOWN, 4);
        assertEquals(0, field(title, "cursor"));
        assertEquals(0, field(title, "scrollOffset"));
        press(UP);
        assertEquals(6, field(title, "cursor"));
        assertEquals(4, field(title, "scrollOffset"));
        // LEFT moves up as UP does, and the window follows the cursor back to 2.
        press(LEFT, 4);
        assertEquals(2, field(title, "cursor"));
        assertEquals(2, field(title, "scrollOffset"));
        int frame = ((Integer) field(title, "arrowFrame")).intValue();
        Thread.sleep(300);
        assertTrue("the arrows move", frame != ((Integer) field(title, "arrowFrame")).intValue());
        // On the 240 by 320 screen this point lies in the bottom-left corner.
        tap(10, 300);
        assertTrue("a tap in the bottom-left corner chose 游戏设置", top() instanceof ItemList);
    }

    @Test
    public void newStoryStartsGameplay() throws Exception {
        startOnMenu();
        press(FIRE);
        assertTrue(top() instanceof Gameplay);
        assertEquals(-1, Game.selectedSlot);
        assertEquals("柳逐浪", Game.heroes[0].name);
    }

    @Test
    public void settingsChangeVolumeAndSpeedThenRestartTheMusic() throws Exception {
        startOnMenu();
        choose(2);
        assertTrue(top() instanceof ItemList);
        press(RIGHT, 5);
        assertEquals("volume stops at 100", 100, Game.getVolume());
        press(LEFT);
        assertEquals(90, Game.getVolume());
        // DOWN goes to the speed row, where speed steps through a fixed table of values and 8 is
        // the last.
        press(DOWN);
        press(RIGHT, 2);
        assertEquals("speed stops at 快速", 8, Game.getSpeed());
        press(LEFT);
        assertEquals(6, Game.getSpeed());
        press(SOFT_RIGHT);
        assertSame(title, top());
        assertNotNull("the title music plays again", field(Game.class, "player"));
    }

    private String panelText() throws Exception {
        MenuPanel panel = (MenuPanel) top();
        // The first content panel of the MenuPanel is the TextBox that holds the page.
        return (String) field(((Vector) field(panel, "parts")).elementAt(0), "text");
    }

    @Test
    public void helpScrollsAndAboutShowsTheVersion() throws Exception {
        startOnMenu();
        choose(3);
        assertTrue(panelText().startsWith("【游戏介绍】"));
        TextBox help = (TextBox) ((Vector) field(top(), "parts")).elementAt(0);
        press(DOWN);
        assertEquals(1, field(help, "firstLine"));
        press(SOFT_RIGHT);
        assertSame(title, top());
        choose(1);
        assertTrue(panelText().indexOf("版本 1.0.0\n") > 0);
        press(SOFT_RIGHT);
        assertSame(title, top());
    }

    @Test
    public void exitDialogButtons() throws Exception {
        startOnMenu();
        // UP wraps from the first position to the last, which is the exit choice.
        press(UP);
        press(FIRE);
        assertTrue(front() instanceof Dialog);
        // LEFT wraps the dialog cursor from the first button to the last, 取消.
        press(LEFT);
        press(FIRE);
        assertFalse("取消 stays", exited);
        assertSame(title, front());
        press(FIRE);
        // Each show builds a new dialog on button 0, and RIGHT moves to button 1, 退出游戏. Because
        // LEFT and RIGHT land on different buttons, the dialog has at least three.
        press(RIGHT);
        press(FIRE);
        assertTrue("退出游戏 exits", exited);
        // Emulator notes each platform request; this button makes none.
        assertEquals(0, requests.size());

        startOnMenu();
        // The first button both requests the page and exits.
        press(UP);
        press(FIRE);
        press(FIRE);
        assertEquals("http://games.example/more/", requests.elementAt(0));
        assertTrue(exited);
    }

    @Test
    public void moreGamesDialog() throws Exception {
        startOnMenu();
        // UP twice reaches position 5, the more-games dialog.
        press(UP, 2);
        press(FIRE);
        // Its second button declines and brings the title back; the first button requests the page
        // and exits.
        press(RIGHT);
        press(FIRE);
        assertFalse(exited);
        assertSame(title, front());
        press(FIRE);
        press(FIRE);
        assertEquals("http://games.example/more/", requests.elementAt(0));
        assertTrue(exited);
    }
}
