package app.game.ui;

/**
 * One member of the party. faceIndex picks the portrait and the hero's block of 8 equipment slots
 * in Game.equipment; equipIds holds its pieces (FaceData ids, 0 for none).
 */
public final class Hero {

    public String name;
    public int faceIndex;
    public int[] equipIds;
    public int attack, defense, maxHp, maxMp, hp, mp, agility, luck;
}
