/*
 * Shows each hero's portrait in a row, six attribute values with the bonuses of the selected
 * equipment slot, and a list of that hero's eight equipment slots below. init builds the list and
 * calls setHero, which fills the slot list and base values and then calls refreshBonus. onKey
 * switches heroes with keys 8 and 4 and passes every key on to the list, then recomputes the bonus
 * for the list's current index. paint reads valueTexts and bonusTexts, which only setHero and
 * refreshBonus write, so init must run before the first paint.
 */
package app.game.ui;

import app.game.Panel;
import app.game.Resources;
import app.game.widget.ItemList;
import app.game.ui.cell.IconItem;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 
 * 装备界面
 * 
 */
public final class EquipPanel extends Panel {

    /**
     * Portraits are 27x30 cells, looked up by each hero's faceIndex, not by list position.
     */
    private Image[] faceImages = Resources.splitImage(Resources.loadImage("/system_face2.png"), 27, 30);
    /**
     * Attribute label icons are 32x11 cells; paint draws valueTexts[i] beside attrImages[i], so
     * their order must match.
     */
    private Image[] attrImages = Resources.splitImage(Resources.loadImage("/attributes.png"), 32, 11);
    private Image num1Image = Resources.loadImage("/num1.png");
    private Image num2Image = Resources.loadImage("/num2.png");
    /**
     * The num1 strip holds 11 equal glyphs side by side, so each glyph is a tenth-plus of its
     * width; num2 is drawn with the same size.
     */
    private int digitWidth = num1Image.getWidth() / 11, digitHeight = num1Image.getHeight();
    /**
     * Index into Game.heroes, kept within 0 to heroCount - 1 by onKey.
     */
    private int selectedIndex = 0;//当前选中的主角
    private int panelX, panelY, panelWidth, panelHeight;
    ItemList detailView;
    private IconItem[] listItems;
    private Image equipImage = Resources.loadImage("/ui/equip.png");
    private int slotSize = equipImage.getHeight();
    /**
     * Square slot icons, one per icon in the strip. setHero reads names[(faceIndex << 3) + i], so
     * the strip must not hold more than 8 icons.
     */
    private Image[] slotImages = Resources.splitImage(equipImage, slotSize, slotSize);
	/**
	 * Hero whose equipment and values are shown; set only by setHero.
	 */
	Hero current;
    private String[] valueTexts;
    private String[] bonusTexts;
    private Item bonus;

    /**
     * 
     * 构造函数
     * 
     */
    public EquipPanel() {    
    }

    /**
     * 
     * 初始化界面
     * 
     */
    public final void init() {
    	// The top 100 pixels are left for portraits and attributes, and the slot list fills the
    	// rest.
    	panelX = x;
        panelY = y + 100;
        panelWidth=width;
        panelHeight=height - 100;
        detailView = new ItemList(panelX, panelY,panelWidth , panelHeight,(byte) 1);
        // detailView must exist first, because setHero clears and refills it.
        setHero(Game.heroes[0]);
    }

    /**
     * 
     * 释放界面
     * 
     */
    public final void release() {
    }

    /**
     * 
     * 触发触屏事件
     * 
     * @param x
     *                触屏的X坐标
     * @param y
     *                触屏的Y坐标
     * @return 如果触发了触屏事件则返回真
     */
    public final boolean handlePointer(int x, int y) {
        // 点击左下角或右下角时模拟对应的按键
        if (x > 0 && x < 60 && y > height - 60) {
            // The hit areas are 60-pixel corners measured against the panel's own width and
            // height.
            Resources.canvas.lastAction = 32;
            return true;
        }
        if (x > width - 60 && x < width && y > height - 60) {
            Resources.canvas.lastAction = 64;
            return true;
        }
        return false;
    }

    /**
     * 
     * 触发键盘事件
     * 
     * @param key
     *                触发的键位
     * 
     */
    public final void onKey(int key) {
        // Keys consumed by handleCommon reach neither hero switching nor the list.
        if (handleCommon(key)) {
            return;
        }

        switch (key) {
        // 切换主角
        case 8:
            // Stops at the last hero instead of wrapping; with one hero, keys 8 and 4 do nothing.
            if (selectedIndex < Game.heroCount - 1) {
            	selectedIndex++;
            	current=Game.heroes[selectedIndex];
                setHero(current);
            }
            break;
        case 4:
            if (selectedIndex > 0) {
                selectedIndex--;
                current=Game.heroes[selectedIndex];
                setHero(current);
            }
            break;
        }
        // The list also gets keys 8 and 4; the bonus is then recomputed for its current index.
        detailView.onKey(key);
        refreshBonus(detailView.getIndex());
    }

    /**
     * 
     * 画出界面
     * 
     * @param g
     *                绘图基础类
     */
    public final void paint(Graphics g) {

    	Panel.drawFrame(x, y, width,
        height, g);

        // 画出所有主角头像
        for (int i = 0; i < Game.heroCount; i++) {
        	// Portraits start 5 pixels in and step by portrait width plus 2, so with 27-pixel
        	// faces the second one starts at x + 34.
        	int x = this.x + 3 + 2+ i
            * (faceImages[Game.heroes[i].faceIndex].getWidth() + 2);
            int y = this.y + 3 + 1;
            // The selected hero gets a filled rectangle behind its portrait.
            if(selectedIndex==i){
                g.setColor(0x00e3d1b3);
                g.fillRect(x, y, faceImages[Game.heroes[i].faceIndex].getWidth(),
                faceImages[Game.heroes[i].faceIndex].getHeight());
            }
            
            g.drawImage(faceImages[Game.heroes[i].faceIndex], x, y, Graphics.TOP | Graphics.LEFT);
        }

    	int attrX = this.x;
    	int attrY = this.y + 3 + 1 + faceImages[0].getHeight();
    	// Three rows of two: i is the left column's attribute and i + 1 the right column's.
    	for (int i = 0; i < 6; i += 2) {
    		int x = attrX + 3;
            int y = attrY + 5;
            g.drawImage(attrImages[i], x, y, Graphics.TOP | Graphics.LEFT);
            // drawNumber returns the x after the last digit, so the bonus text follows the value
            // directly.
            x = Game.drawNumber(valueTexts[i], num1Image, x + attrImages[i].getWidth() + 2, y
                    + ((attrImages[i].getHeight() - 8) >> 1), digitWidth, digitHeight, Graphics.TOP | Graphics.LEFT,
                    g);
            
            if(bonusTexts!=null && bonusTexts[i] != null){
             	Game.drawNumber(bonusTexts[i], num2Image, x,
                        y + ((attrImages[i].getHeight() - 8) >> 1), digitWidth, digitHeight,
                        Graphics.TOP | Graphics.LEFT, g);
            }
            // The right column starts at the panel's horizontal middle.
            x = attrX + 3 + (width >> 1);
            g.drawImage(attrImages[i + 1], x, y, Graphics.TOP | Graphics.LEFT);
            x = Game.drawNumber(valueTexts[i + 1], num1Image, x + attrImages[i].getWidth() + 2,
                    y + ((attrImages[i + 1].getHeight() - 8) >> 1), digitWidth, digitHeight,
                    Graphics.TOP | Graphics.LEFT, g);
            
            if(bonusTexts!=null && bonusTexts[i+1] != null){
            	Game.drawNumber(bonusTexts[i+1], num2Image, x,
                        y + ((attrImages[i].getHeight() - 8) >> 1), digitWidth, digitHeight,
                        Graphics.TOP | Graphics.LEFT, g);
            }
            
            // Rows advance by the icon height, 11 pixels per row.
            attrY += attrImages[i].getHeight();
           
        }
    	detailView.paint(g);
    }

   final void setHero(Hero hero) {
        current=hero;
        detailView.entries.removeAllElements();
        // An equipment id of 0 marks an empty slot, shown as an empty name.
        String[] names = new String[Game.equipment.length];
        for (int i = 0; i < names.length; i++) {
            if (Game.equipment[i] != 0) {
                names[i] = Item.get(Game.equipment[i]).name;
            } else {
                names[i] = "";
            }
        }

        // 每个主角占8个装备位
        listItems = new IconItem[slotImages.length];
        for (int i = 0; i < listItems.length; i++) {
            // Game.equipment holds 8 slots per hero, e.g. faceIndex 2 uses entries 16 to 23.
            listItems[i] = new IconItem(names[(current.faceIndex << 3) + i], slotImages[i]);
        }

        detailView.setEntries(listItems);
        // Base values only; bonuses of the selected item are kept apart in bonusTexts.
        valueTexts = new String[6];
        valueTexts[0] = current.attack + "";
        valueTexts[1] = current.defense + "";
        valueTexts[2] = current.maxHp + "";
        valueTexts[3] = current.maxMp + "";
        valueTexts[4] = current.agility + "";
        valueTexts[5] = current.luck + "";

        refreshBonus(detailView.getIndex());
    }

    // 计算所选装备提供的属性加成
    private void refreshBonus(int selectIndex) {
        // Uses the same faceIndex * 8 + slot formula as setHero, so slot 3 of faceIndex 1 reads
        // entry 11.
        bonus = Item.get(Game.equipment[(current.faceIndex << 3) + selectIndex]);
        // With no item the bonus column is cleared and paint draws the base values only.
        if(bonus!=null){
        	bonusTexts = new String[6];
			// A zero bonus stays null so paint skips it; an attack bonus of 12 becomes "+12".
			bonusTexts[0] = bonus.attackBonus() != 0 ? "+" + bonus.attackBonus() : null;
			bonusTexts[1] = bonus.defenseBonus() != 0 ? "+" + bonus.defenseBonus() : null;
			bonusTexts[2] = bonus.hpBonus() != 0 ? "+" + bonus.hpBonus() : null;
			bonusTexts[3] = bonus.mpBonus() != 0 ? "+" + bonus.mpBonus() : null;
			bonusTexts[4] = bonus.agilityBonus() != 0 ? "+" + bonus.agilityBonus() : null;
			bonusTexts[5] = bonus.luckBonus() != 0 ? "+" + bonus.luckBonus() : null;	
        }else bonusTexts=null;

    }

}
