package app.game;

/**
 * Told by a panel what the player did with it: a choice (fire or the left soft key), a return (the
 * right soft key), or that it is on top again after the panel above it was closed.
 */
public interface PanelListener {

    void handleSelect(Panel panel);

    void onReturn(Panel panel);

    void onResume(Panel panel);
}
