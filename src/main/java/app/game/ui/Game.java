package app.game.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The running game's state: the party, the inventory, the equipment, the settings and the three
 * save slots, each a record store of its own.
 */
public final class Game {

    public static Hero[] heroes;
    public static int heroCount;
    /**
     * How many of each item the party holds, by item id; 200 is 魔石.
     */
    public static int[] itemCounts = new int[256];
    /**
     * Item ids worn, 8 slots per hero from faceIndex << 3; 0 is an empty slot.
     */
    public static int[] equipment;
    /**
     * The name of each slot's save, null for an empty slot.
     */
    public static String[] saveNames = new String[3];
    /**
     * The slot the running game came from, -1 for a new game.
     */
    public static byte selectedSlot = -1;
    public static boolean helperUnlocked;
    public static int screenWidth, screenHeight;
    private static int volume = 60;
    private static int speed = 6;
    private static Player player;

    public static int getVolume() {
        return volume;
    }

    public static void setVolume(int value) {
        volume = value;
    }

    public static int getSpeed() {
        return speed;
    }

    public static void setSpeed(int value) {
        speed = value;
    }

    /**
     * Plays a MIDI resource loops times at the set volume; without a sound device it stays silent.
     */
    public static void playMusic(String name, byte loops) {
        stopMusic();
        try {
            player = Manager.createPlayer(Game.class.getResourceAsStream("/" + name), "audio/midi");
            player.setLoopCount(loops);
            player.realize();
            VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
            if (control != null) {
                control.setLevel(volume);
            }
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopMusic() {
        if (player != null) {
            player.close();
            player = null;
        }
    }

    /**
     * A new array of the heroes' names on each call, so callers may change it.
     */
    public static String[] getHeroNames() {
        String[] names = new String[heroCount];
        for (int i = 0; i < heroCount; i++) {
            names[i] = heroes[i].name;
        }
        return names;
    }

    /**
     * The heroes' current HP.
     */
    public static int[] getHeroHp() {
        int[] hp = new int[heroCount];
        for (int i = 0; i < heroCount; i++) {
            hp[i] = heroes[i].hp;
        }
        return hp;
    }

    public static Hero getHero(int index) {
        return heroes[index];
    }

    /**
     * Appends the held items of one kind, in id order, to items (a new vector when null).
     */
    public static Vector getItems(Vector items, byte kind) {
        if (items == null) {
            items = new Vector();
        }
        for (int id = 1; id < itemCounts.length; id++) {
            Item item = Item.get(id);
            if (itemCounts[id] > 0 && item != null && item.kind == kind) {
                items.addElement(item);
            }
        }
        return items;
    }

    private static int slotOf(int face, int id) {
        return (face << 3) + Item.get(id).kind - 1;
    }

    /**
     * Moves one piece from the inventory into its slot; the piece it replaces goes back.
     */
    public static void equip(int face, int id) {
        int slot = slotOf(face, id);
        if (equipment[slot] != 0) {
            itemCounts[equipment[slot]]++;
        }
        equipment[slot] = id;
        itemCounts[id]--;
    }

    /**
     * Draws text with the glyphs of strip (0 to 9, then '+'); returns the x after it.
     */
    public static int drawNumber(String text, Image strip, int x, int y, int w, int h, int anchor, Graphics g) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            g.drawRegion(strip, (c == '+' ? 10 : c - '0') * w, 0, w, h, Sprite.TRANS_NONE, x, y, anchor);
            x += w;
        }
        return x;
    }

    /**
     * The party, its equipment and the inventory of a new game, from /heroes.txt and /start.txt.
     */
    public static void newGame() {
        String[][] table = readTable("/heroes.txt");
        heroCount = table.length;
        heroes = new Hero[heroCount];
        equipment = new int[heroCount << 3];
        for (int i = 0; i < heroCount; i++) {
            Hero hero = new Hero();
            hero.name = table[i][0];
            hero.faceIndex = Integer.parseInt(table[i][1]);
            hero.equipIds = toInts(table[i][2]);
            int[] worn = toInts(table[i][3]);
            for (int j = 0; j < worn.length; j++) {
                equipment[slotOf(hero.faceIndex, worn[j])] = worn[j];
            }
            int[] values = toInts(table[i][4]);
            hero.attack = values[0];
            hero.defense = values[1];
            hero.maxHp = values[2];
            hero.maxMp = values[3];
            hero.hp = values[4];
            hero.mp = values[5];
            hero.agility = values[6];
            hero.luck = values[7];
            heroes[i] = hero;
        }
        itemCounts = new int[256];
        table = readTable("/start.txt");
        for (int i = 0; i < table.length; i++) {
            itemCounts[Integer.parseInt(table[i][0])] = Integer.parseInt(table[i][1]);
        }
    }

    public static void loadSaveNames() {
        for (int slot = 0; slot < saveNames.length; slot++) {
            try {
                saveNames[slot] = readSave(slot).readUTF();
            } catch (Exception e) {
                saveNames[slot] = null;
            }
        }
    }

    private static DataInputStream readSave(int slot) throws RecordStoreException {
        RecordStore store = RecordStore.openRecordStore("save" + slot, false);
        byte[] data = store.getRecord(1);
        store.closeRecordStore();
        return new DataInputStream(new ByteArrayInputStream(data));
    }

    /**
     * Writes the party's HP and MP, the inventory and the equipment; the first hero names the save.
     */
    public static void save(int slot) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(heroes[0].name);
            for (int i = 0; i < heroCount; i++) {
                out.writeInt(heroes[i].hp);
                out.writeInt(heroes[i].mp);
            }
            for (int i = 0; i < itemCounts.length; i++) {
                out.writeInt(itemCounts[i]);
            }
            for (int i = 0; i < equipment.length; i++) {
                out.writeInt(equipment[i]);
            }
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore("save" + slot, true);
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
            saveNames[slot] = heroes[0].name;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a new game, then puts back what the slot saved.
     */
    public static void load(int slot) {
        newGame();
        try {
            DataInputStream in = readSave(slot);
            in.readUTF();
            for (int i = 0; i < heroCount; i++) {
                heroes[i].hp = in.readInt();
                heroes[i].mp = in.readInt();
            }
            for (int i = 0; i < itemCounts.length; i++) {
                itemCounts[i] = in.readInt();
            }
            for (int i = 0; i < equipment.length; i++) {
                equipment[i] = in.readInt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The rows of a UTF-8 resource, each split at '|'; blank lines and lines starting with '#'
     * are left out.
     */
    static String[][] readTable(String path) {
        Vector rows = new Vector();
        try {
            InputStream in = Game.class.getResourceAsStream(path);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) {
                bytes.write(b);
            }
            in.close();
            String[] lines = split(new String(bytes.toByteArray(), "UTF-8"), '\n');
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i].trim();
                if (line.length() > 0 && line.charAt(0) != '#') {
                    rows.addElement(split(line, '|'));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("cannot read " + path);
        }
        String[][] table = new String[rows.size()][];
        rows.copyInto(table);
        return table;
    }

    /**
     * The numbers of a space-separated field.
     */
    static int[] toInts(String field) {
        String[] parts = split(field, ' ');
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i]);
        }
        return values;
    }

    private static String[] split(String text, char separator) {
        Vector parts = new Vector();
        int start = 0;
        for (int end = text.indexOf(separator); end != -1; end = text.indexOf(separator, start)) {
            parts.addElement(text.substring(start, end));
            start = end + 1;
        }
        parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }
}
