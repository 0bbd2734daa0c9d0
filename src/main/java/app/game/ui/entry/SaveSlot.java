package app.game.ui.entry;

import app.game.widget.Entry;

/**
 * A save slot in the load list: the save's name, or 空 for an empty slot (info null).
 */
public final class SaveSlot extends Entry {

    public SaveSlot(String[] info) {
        super(info == null ? "空" : info[0]);
    }
}
