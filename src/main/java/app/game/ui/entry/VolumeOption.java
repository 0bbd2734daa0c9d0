package app.game.ui.entry;

import app.game.ui.Game;
import app.game.widget.Setting;

/**
 * The music volume, 0 to 100 in steps of 10; each change is written to Game.
 */
public final class VolumeOption extends Setting {

    private int value;

    public VolumeOption(String label, int value) {
        super(label);
        this.value = value;
    }

    public void change(int step) {
        value = Math.max(0, Math.min(100, value + step * 10));
        Game.setVolume(value);
    }

    public String valueText() {
        return String.valueOf(value);
    }
}
