/*
 * Looks up face pieces by id: the first call reads /faces.txt into a 256-entry table indexed by
 * each row's first column, and the remaining columns fill the part, index and name.
 */
package app.game.ui;

/**
 * A piece of /faces.txt: the part it belongs to, its number and its name.
 */
public final class FaceData {

    private static FaceData[] pieces;

    public String part;
    public int index;
    private String name;

    public static FaceData get(int id) {
        if (pieces == null) {
            pieces = new FaceData[256];
            String[][] table = Game.readTable("/faces.txt");
            for (int i = 0; i < table.length; i++) {
                FaceData piece = new FaceData();
                piece.part = table[i][1];
                piece.index = Integer.parseInt(table[i][2]);
                piece.name = table[i][3];
                pieces[Integer.parseInt(table[i][0])] = piece;
            }
        }
        // An id with no row gives null.
        return pieces[id];
    }

    public String getName() {
        return name;
    }
}
