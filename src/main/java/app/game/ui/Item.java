package app.game.ui;

/**
 * An item of /items.txt. kind: 0 herb, 1 to 6 equipment (the slot kind - 1), 7 quest item, 8 gem.
 * A herb's HP and MP bonuses are what it restores.
 */
public final class Item {

    private static Item[] items;

    public int id;
    public String name;
    public int kind;
    public int level;
    public int price;
    /**
     * Attack, defense, max HP, max MP, agility, luck.
     */
    private int[] bonuses;
    /**
     * Bit faceIndex set for each hero who may wear the item.
     */
    private int wearers;
    private String info;

    /**
     * The item with this id, or null for 0 and unknown ids.
     */
    public static Item get(int id) {
        if (items == null) {
            items = new Item[256];
            String[][] table = Game.readTable("/items.txt");
            for (int i = 0; i < table.length; i++) {
                Item item = new Item();
                item.id = Integer.parseInt(table[i][0]);
                item.name = table[i][1];
                item.kind = Integer.parseInt(table[i][2]);
                item.level = Integer.parseInt(table[i][3]);
                item.price = Integer.parseInt(table[i][4]);
                item.bonuses = Game.toInts(table[i][5]);
                item.wearers = Integer.parseInt(table[i][6]);
                item.info = table[i][7];
                items[item.id] = item;
            }
        }
        return id > 0 && id < items.length ? items[id] : null;
    }

    public String getInfo() {
        return info;
    }

    public boolean canEquip(Hero hero) {
        return (wearers >> hero.faceIndex & 1) != 0;
    }

    public int attackBonus() {
        return bonuses[0];
    }

    public int defenseBonus() {
        return bonuses[1];
    }

    public int hpBonus() {
        return bonuses[2];
    }

    public int mpBonus() {
        return bonuses[3];
    }

    public int agilityBonus() {
        return bonuses[4];
    }

    public int luckBonus() {
        return bonuses[5];
    }
}
