/*
 * Lists the potions the player holds and lets one be picked, with a text box below showing the
 * selected item's info. init scans Game.itemCounts for held items of kind 0 and builds one list
 * cell per item plus a static array of their ids in the same order. selectItem opens the panel and
 * runs its own key loop until a soft key closes it, returning the chosen id or -1. onKey moves the
 * list and refreshes the info text.
 */
package app.game.ui;

import app.game.Panel;
import app.game.PanelListener;
import app.game.Resources;
import app.game.widget.ItemList;
import app.game.widget.TextBox;
import app.game.ui.cell.ItemCell;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemPanel extends Panel implements PanelListener {
	private Item[] items;
	private ItemList detailView;
	private TextBox infoBox;
	/**
	 * Static so selectItem can read it; entry i holds the id of list row i, or the array is null
	 * when nothing is listed.
	 */
	private static int[] selectedIds;

	private int cellHeight = Resources.fontHeight + 2;
	private int rowCount = 4;

	public final void init() {
		// Three text lines plus 6 pixels of padding above and below.
		int infoHeight = Resources.fontHeight * 3 + 2 * 6;
		infoBox = new TextBox(x, y + Game.screenHeight - infoHeight, Game.screenWidth, infoHeight);
		infoBox.setStyle((byte) 1);

		int viewHeight = cellHeight * rowCount + 6 + 2;

		Vector vector = new Vector();
		// Item ids are the indices of itemCounts; ids that Item.get cannot resolve are skipped.
		for (short i = 0; i < Game.itemCounts.length; i++) {
			if (Game.itemCounts[i] != 0) {
				Item item = Item.get(i);
				if (item != null && item.kind==0) {
					vector.addElement(new Short(i));
				}
			}
		}
		items = new Item[vector.size()];
		detailView = new ItemList(0, 0, Game.screenWidth, viewHeight, (byte) 0);
		for (int i = 0; i < items.length; i++) {
			items[i] = Item.get(((Short)vector.elementAt(i)).shortValue());
			// Each cell shows the name, the held count and half the item's price.
			ItemCell view = new ItemCell(
					items[i].name,
					Game.itemCounts[items[i].id],
					items[i].price / 2,
					items[i]);
			detailView.entries.addElement(view);
		}
		if(items.length==0){
			selectedIds=null;
			detailView.setEmptyText("无物品");	
			infoBox.setText("空");
		}else{
			selectedIds = toIds(items);
			infoBox.setText(items[0].getInfo());
		}
	}

	private static int[] toIds(Item[] items) {
		int[] result = new int[items.length];
		for (int i = 0; i < items.length; i++) {
			result[i] = items[i].id;
		}
		return result;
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
		// 点击左下角或右下角时模拟对应的按键
	    if (x > 0 && x < 60 && y > height - 60) {
            Resources.canvas.lastAction=32;
            return true;
        }
        // Unlike the left corner, the right one is measured against the canvas width.
        if (x > Resources.canvas.getWidth() - 60
        		&& x < Resources.canvas.getWidth() && y > height - 60) {
            Resources.canvas.lastAction=64;
            return true;
        }
		return false;
	}

	public final void onKey(int keyCode) {
		// The list moves first, so getSelected below already returns the new row.
		detailView.onKey(keyCode);
		 // Only keys 1 and 2 change the info text.
		 if ((keyCode == 1 || keyCode == 2)
	                && detailView != null
	                && detailView.entries.size() > 0) {
		
		  if(items.length>0){
			  Item item = ((ItemCell)detailView.getSelected()).item;
			  infoBox.setText(item.getInfo());
		  }
		 }
	}

	public final void paint(Graphics g) {
		detailView.paint(g);
		infoBox.paint(g);
	}
	
	public static int selectItem(boolean openLeftSoftKey, ItemPanel panel){
		Resources.canvas.showPanel(panel);
		// Soft keys are read once; a value of -1 disables that key's exit from the loop below.
		byte leftSoftKey = panel.leftSoftKey();
        byte rightSoftKey = panel.rightSoftKey();
        Resources.canvas.flushGraphics();
		// Blocks the caller until a soft key closes the panel, redrawing after each key.
		while (true){
            int keyCode  = Resources.canvas.readKey();
            // Keys 32 and 16 confirm with the left soft key and 64 cancels with the right; an
            // empty list confirms as -1.
            if(leftSoftKey != -1 && (keyCode == 32 || keyCode == 16)){
            	Resources.canvas.closePanel();
                if(selectedIds==null)return -1;
                else{
                	return (byte)selectedIds[panel.detailView.getIndex()];
                }
            } else if(rightSoftKey != -1 && keyCode == 64){
        		Resources.canvas.closePanel();
        		return -1;
            }
            panel.onKey(keyCode);
            Resources.canvas.flushGraphics();
            try {
                // About 30 key reads per second.
                Thread.sleep(33);
            } catch (Exception e) {
                e.printStackTrace();
            }

		}
	
	}
}
