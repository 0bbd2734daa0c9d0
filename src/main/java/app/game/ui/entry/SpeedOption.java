package app.game.ui.entry;

import app.game.ui.Game;
import app.game.widget.Setting;

/**
 * The movement speed: one of values, shown by the label at the same index; each change is written
 * to Game.
 */
public final class SpeedOption extends Setting {

    private String[] labels;
    private int[] values;
    private int index;

    public SpeedOption(String label, String[] labels, int[] values) {
        super(label);
        this.labels = labels;
        this.values = values;
    }

    public void setValue(int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                index = i;
            }
        }
    }

    public void change(int step) {
        index = Math.max(0, Math.min(values.length - 1, index + step));
        Game.setSpeed(values[index]);
    }

    public String valueText() {
        return labels[index];
    }
}
