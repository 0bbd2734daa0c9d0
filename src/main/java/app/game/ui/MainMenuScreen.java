/*
 * Runs the title screen: an intro image waits for a key, then a three-row scrolling menu lets the
 * player start, load, change settings, read help or version text, or leave. init builds the save
 * slots, the settings and the display order of options, and starts the title music. onKey moves
 * cursor and scrollOffset through optionOrder and performs the chosen action, pushing settings or
 * help panels whose closing comes back through onReturn. paint draws the intro image, then either
 * a prompt or the visible rows with animated arrows around the current one.
 */
package app.game.ui;

import app.game.Cache;
import app.game.Panel;
import app.game.PanelListener;
import app.game.Resources;
import app.game.widget.Dialog;
import app.game.widget.ItemList;
import app.game.widget.MenuPanel;
import app.game.widget.Setting;
import app.game.widget.TextBox;
import app.game.ui.entry.SaveSlot;
import app.game.ui.entry.SpeedOption;
import app.game.ui.entry.VolumeOption;

import javax.microedition.lcdui.Graphics;

public final class MainMenuScreen extends Panel implements PanelListener {

    /**
     * True while the intro is showing; the first non-zero key clears it, and every later key goes
     * to the menu.
     */
    private boolean introShown;
    /**
     * Position in optionOrder, not a menu code; it starts at 1 when any save name exists.
     */
    private int cursor;
    /**
     * Display order of menu codes; the same code indexes GameText.menuLabels and selects the
     * action in onKey.
     */
    private int[] optionOrder;
    /**
     * First optionOrder position among the three drawn rows; kept so the cursor stays between
     * scrollOffset and scrollOffset + 2.
     */
    private int scrollOffset;
    private Setting[] settingItems;
    private ItemList settingsMenu;
    private MenuPanel helpScreen;
    private SaveSlot[] saveSlots;
    /**
     * For each slot, the slot's own index when it holds a loadable save, else -1.
     */
    private int[] slotValid;
    /**
     * Arrow strings indexed by arrowFrame; both arrays need the same length, since the frame wraps
     * on leftArrows.length.
     */
    private String[] leftArrows = new String[] { "", ">", ">>", ">>>" };
    private String[] rightArrows = new String[] { "", "<", "<<", "<<<" };
    private int arrowFrame;
    private int arrowTick;

    public final void init() {
        this.introShown = true;
        Intro.start();
        this.setAlign((byte) 0, (byte) -1);

        // Only the first flag is set, so the loop below always copies the three save names and
        // saveNames is never null afterwards.
        byte[] slotFlags = new byte[3];
        slotFlags[0] = 1;
        String[] saveNames = null;
        this.saveSlots = new SaveSlot[slotFlags.length];
        this.slotValid = new int[] { -1, -1, -1 };
        for (int i = 0; i < slotFlags.length; i++) {
            if (slotFlags[i] != 0) {
                saveNames = new String[] { Game.saveNames[0], Game.saveNames[1], Game.saveNames[2] };
                break;
            }
        }
        for (int i = 0; i < saveNames.length; i++) {
            if (saveNames[i] != null) {
                String[] info = new String[] { saveNames[i], "", "", "", "" };
                this.saveSlots[i] = new SaveSlot(info);
                // A name equal to this fixed marker keeps the slot listed but not loadable.
                if (!saveNames[i].equals("\u65e0")) {
                    this.slotValid[i] = i;
                }
                // Any non-null name puts the cursor on the second entry of optionOrder.
                this.cursor = 1;
            } else {
                this.saveSlots[i] = new SaveSlot(null);
            }
        }

        this.settingItems = new Setting[2];
        this.settingItems[0] = new VolumeOption("\u97f3\u91cf", Game.getVolume());
        SpeedOption speedOption = new SpeedOption("\u79fb\u52a8\u901f\u5ea6", GameText.speedLabels, new int[] { 4, 6, 8 });
        speedOption.setValue(Game.getSpeed());
        this.settingItems[1] = speedOption;
        // Codes 5 and 6 are swapped, so code 6's action appears before code 5's in the menu.
        this.optionOrder = new int[] { 0, 1, 2, 3, 4, 6, 5 };

        Game.playMusic("title.mid", (byte) 1);
    }

    public final void handleSelect(Panel panel) {
    }

    public final void onReturn(Panel panel) {
        if (panel == this.helpScreen) {
            Resources.canvas.back();
        } else {
            if (panel == this.settingsMenu) {
                // Closing settings restarts the title music, so it plays at the chosen volume,
                // before stepping back.
                Game.stopMusic();
                Game.playMusic("title.mid", (byte) 1);
                Resources.canvas.back();
            }
        }
    }

    public final void onResume(Panel panel) {
    }

    public final void onKey(int key) {
        // While the intro shows, a non-zero key only dismisses it; key 0 falls through to the menu
        // branch.
        if (key != 0 && this.introShown) {
            this.introShown = false;
            Resources.canvas.dismissIntro();
        } else {
            if (this.handleCommon(key)) {
                return;
            }

            // Keys 1 and 4 break out of this block to the move-up code after it; every other case
            // returns from inside.
            moveUp: {
                switch (key) {
                    case 1:
                    case 4:
                        break moveUp;
                    case 2:
                    case 8:
                        // Moving down scrolls the window once the cursor passes its third row:
                        // cursor 2 with scrollOffset 0 becomes 3 with scrollOffset 1. Past the
                        // last option, both reset to 0.
                        ++this.cursor;
                        if (this.cursor >= this.scrollOffset + 3) {
                            ++this.scrollOffset;
                        }

                        if (this.cursor >= this.optionOrder.length) {
                            this.cursor = 0;
                            this.scrollOffset = 0;
                            return;
                        }

                        return;
                    case 16:
                    case 32:
                        int resultCode;
                        ItemList saveList;
                        TextBox helpText;
                        switch (this.optionOrder[this.cursor]) {
                            case 0:
                                // A slot of -1 starts a new game rather than loading a save.
                                Game.selectedSlot = -1;
                                Resources.canvas.replace(new Gameplay());
                                Resources.canvas.back();
                                return;
                            case 1:
                                saveList = new ItemList(0, 0, Resources.canvas.getWidth(), Resources.canvas.getHeight(), (byte) 0);
                                saveList.setAlign((byte) 0, (byte) 1);
                                saveList.setTitle("\u52a0\u8f7d\u5b58\u6863");
                                saveList.setEntries(this.saveSlots);
                                saveList.setCancelable(false);
                                // The list cannot be cancelled; a picked slot is loaded only when
                                // slotValid marks it loadable, otherwise the menu stays.
                                resultCode = ItemList.choose(saveList, false);
                                if (resultCode != -1 && this.slotValid[resultCode] != -1) {
                                    Game.selectedSlot = (byte) resultCode;
                                    Resources.canvas.replace(new Gameplay());
                                    Resources.canvas.back();
                                    return;
                                }

                                return;
                            case 2:
                                // Settings are pushed with this screen as listener, so onReturn
                                // sees the panel close.
                                this.settingsMenu = new ItemList(0, 0, Resources.canvas.getWidth(), Resources.canvas.getHeight(), (byte) 0);
                                this.settingsMenu.setAlign((byte) -1, (byte) 1);
                                this.settingsMenu.setListener(this);
                                this.settingsMenu.setTitle("\u8bbe\u7f6e");
                                this.settingsMenu.setEntries(this.settingItems);
                                this.settingsMenu.setCancelable(false);
                                Resources.canvas.push(this.settingsMenu);
                                return;
                            case 3:
                                // Cases 3 and 4 share the helpScreen field, so onReturn handles
                                // both help and version panels the same way.
                                this.helpScreen = new MenuPanel(0, 0, Resources.canvas.getWidth(), Resources.canvas.getHeight());
                                this.helpScreen.setListener(this);
                                this.helpScreen.setAlign((byte) -1, (byte) 1);
                                helpText = new TextBox(0, 0, 0, 0);
                                this.helpScreen.setContent(GameText.menuLabels[3], helpText);
                                helpText.setText
                                        ("\u3010\u6e38\u620f\u4ecb\u7ecd\u3011\n         \u4e00\u4f4d\u6d41\u6d6a\u6c5f\u6e56\u7684\u5c11\u5e74\u5728\u5076\u7136\u673a\u7f18\u4e0b\u88ab\u6536\u5165\u964d\u5996\u4f0f\u9b54\u4e3a\u5df1\u4efb\u7684\u686b\u6924\u6d3e\u95e8\u4e0b\uff0c\u7136\u800c\u4ed6\u5374\u8eab\u5c5e\u5f02\u7c7b\u3002"
                                        + "\u8fd9\u5176\u4e2d\u7a76\u7adf\u9690\u85cf\u7740\u4ec0\u4e48\u9634\u8c0b\uff1f\n         \u5f53\u5c11\u5e74\u4e0e\u81ea\u5df1\u547d\u8fd0\u76f8\u540c\u5c11\u5973\u76f8\u9047\u65f6\uff0c\u5f53\u9762\u5bf9\u53cb\u60c5\u4e0e\u7231\u60c5\u7684\u8003\u9a8c"
                                        + "\u65f6\uff0c\u4ed6\u7a76\u7adf\u4f1a\u505a\u51fa\u600e\u6837\u7684\u9009\u62e9\uff1f\n         \u5728\u8fd9\u91cc\u4f60\u4f1a\u770b\u5230\u6700\u9ad8\u8d35\u7684\u5996\u65cf\uff0c\u4f60\u4e5f\u4f1a\u770b\u5230\u6700\u5351\u52a3\u7684\u4eba\u7c7b\u2026\u2026\n "
                                        + "\n\u3010\u64cd\u4f5c\u8bf4\u660e\u3011\n- \u5de6\u53f3\u8f6f\u952e\uff1a\n        \u5f39\u51fa/\u5173\u95ed\u6e38\u620f\u83dc\u5355\n- \u65b9\u5411\u952e\u548c2,4,6,8\u6570\u5b57\u952e\uff1a\n        \u79fb\u52a8\u4eba\u7269/\u5149\u6807\n- \u786e\u8ba4\u952e\u548c\u6570\u5b575\u952e\n        \u4ea4\u4e92/\u9009\u5b9a");
                                Resources.canvas.push(this.helpScreen);
                                break;
                            case 4:
                                this.helpScreen = new MenuPanel(0, 0, Resources.canvas.getWidth(), Resources.canvas.getHeight());
                                this.helpScreen.setListener(this);
                                this.helpScreen.setAlign((byte) -1, (byte) 1);
                                helpText = new TextBox(0, 0, 0, 0);
                                this.helpScreen.setContent(GameText.menuLabels[4], helpText);
                                helpText.setText(GameText.aboutText);
                                Resources.canvas.push(this.helpScreen);
                                break;
                            case 5:
                                // Three buttons: 0 opens the fixed address and exits, 1 exits
                                // directly, 2 does nothing.
                                if ((resultCode = Dialog.show("\u662f\u5426\u4e0b\u8f7d\u66f4\u591a\u6e38\u620f\uff1f", new String[] { "\u66f4\u591a\u7684\u6e38\u620f", GameText.menuLabels[5], "\u53d6\u6d88" })) == 0) {
                                    try {
                                        // If the platform request throws, the exception is ignored
                                        // and exit is not reached, so the game keeps running.
                                        Resources.canvas.midlet.platformRequest("http://games.example/more/");
                                        Resources.canvas.exit();
                                    } catch (Exception requestError) {
                                    }
                                } else if (resultCode == 1) {
                                    Resources.canvas.exit();
                                }

                                return;
                            case 6:
                                // Two-button variant: only choice 0 opens the address and exits.
                                if ((resultCode = Dialog.show("更多精彩游戏是否下载?", new String[] { "确定", "取消" })) == 0) {
                                    try {
                                        Resources.canvas.midlet.platformRequest("http://games.example/more/");
                                        Resources.canvas.exit();
                                    } catch (Exception requestError) {
                                    }
                                }
                        }
                        break;
                    default:
                        return;
                }

                return;
            }

            // Moving up scrolls the window when the cursor goes above its first row. From 0 it
            // wraps to the last option with the window showing the final three rows, so with seven
            // options scrollOffset becomes 4.
            --this.cursor;
            if (this.scrollOffset > this.cursor) {
                --this.scrollOffset;
            }

            if (this.cursor < 0) {
                this.cursor = this.optionOrder.length - 1;
                this.scrollOffset = this.optionOrder.length - 3;
            }

        }
    }

    public final void paint(Graphics g) {
        Resources.canvas.beginFrame();
        // Nothing is drawn until Intro has a first image loaded.
        if (Intro.images != null && Intro.images[0] != null) {
            g.drawImage(Intro.images[0], 0, 0, Graphics.TOP | Graphics.LEFT);
            if (this.introShown) {
                if (!Resources.canvas.isHeld(20)) {
                    Resources.drawText("\u6309\u4efb\u610f\u952e\u7ee7\u7eed", Resources.canvas.getWidth() >> 1, Resources.canvas.getHeight() - (Resources.fontHeight << 2), 16777215, 0, Graphics.HCENTER | Graphics.BOTTOM, g);
                }
            } else {
                int centerX = Resources.canvas.getWidth() >> 1;
                // Rows start higher on tall screens: up to 220 pixels the first row sits four font
                // heights plus 3 pixels above the bottom; taller screens add one font height and
                // one line height more.
                int textY = Resources.canvas.getHeight() <= 220 ? Resources.canvas.getHeight() - (Resources.fontHeight << 2) - 2 - 1 : Resources.canvas.getHeight() - (Resources.fontHeight << 2) - Resources.fontHeight - Resources.lineHeight - 2 - 1;

                for (int i = 0; i < 3; ++i) {
                    int option;
                    // Row i shows optionOrder[scrollOffset + i]; only the row at the cursor gets a
                    // highlight and arrows.
                    if ((option = this.scrollOffset + i) == this.cursor) {
                        // Half the label width places the arrows 32 pixels outside the label on
                        // each side.
                        int halfWidth = Resources.textWidth(GameText.menuLabels[this.optionOrder[option]]) >> 1;
                        Resources.drawText(GameText.menuLabels[this.optionOrder[option]], centerX, textY, 16777215, 16737792, Graphics.HCENTER | Graphics.BOTTOM, g);
                        Resources.drawText(this.leftArrows[this.arrowFrame], centerX - halfWidth - 32, textY, 16777215, 16737792, Graphics.LEFT | Graphics.BOTTOM, g);
                        Resources.drawText(this.rightArrows[this.arrowFrame], centerX + halfWidth + 32, textY, 16777215, 16737792, Graphics.RIGHT | Graphics.BOTTOM, g);
                        // The arrow frame advances once every four paints of the highlighted row,
                        // and after the last frame both the frame and the tick go back to 0.
                        ++this.arrowTick;
                        if (this.arrowTick % 4 == 0) {
                            ++this.arrowFrame;
                            if (this.arrowFrame == this.leftArrows.length) {
                                this.arrowFrame = 0;
                                this.arrowTick = 0;
                            }
                        }
                    } else {
                        Resources.drawText(GameText.menuLabels[this.optionOrder[option]], centerX, textY, 16777215, 0, Graphics.HCENTER | Graphics.BOTTOM, g);
                    }

                    // Each row is drawn fontHeight + 2 pixels below the previous one.
                    textY += Resources.fontHeight + 2;
                }

            }
        }
    }

    public final boolean handlePointer(int x, int y) {
        // Same corner mapping as the other screens: the bottom-left 60-pixel zone gives 32 and the
        // bottom-right zone gives 64.
        if (x > 0 && x < 60 && y > this.height - 60) {
            Resources.canvas.lastAction = 32;
            return true;
        } else if (x > this.width - 60 && x < this.width && y > this.height - 60) {
            Resources.canvas.lastAction = 64;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Drops the save, slot and order arrays and frees the cache and intro resources; init must run
     * again before the menu is painted or navigated.
     */
    public final void release() {
        this.saveSlots = null;
        this.slotValid = null;
        this.optionOrder = null;
        Cache.clear();
        Intro.release();
    }

}
