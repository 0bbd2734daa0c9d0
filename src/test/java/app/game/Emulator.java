package app.game;

import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Starts the built MIDlet in MicroEmulator's headless mode, in this JVM, and plays it through the
 * canvas keys. The emulator is wrapped to note the platform requests and the exit.
 */
public final class Emulator {

    public static final int SOFT_LEFT = -6, SOFT_RIGHT = -7;
    public static Vector requests = new Vector();
    public static boolean exited;
    private static RecordStoreManager saves;
    private static boolean started;

    /**
     * A fresh start of the game on the title screen; keepSaves keeps the record stores of the
     * last start, as a phone does between two runs.
     */
    public static MainCanvas start(boolean keepSaves) throws Exception {
        if (started) {
            Resources.canvas.exit();
            Resources.canvas = null;
        }
        started = true;
        requests.removeAllElements();
        exited = false;
        // Headless.main's steps, with the emulator wrapped before the MIDlet starts
        Common common = (Common) field(new Headless(), "emulator");
        common.initParams(new ArrayList(Arrays.asList(new String[] { "--rms", "memory", "--propertiesjad", "target/game.jad",
                "--resizableDevice", "240", "320", "--appclassloader", "system", "app.game.GameMIDlet" })),
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        final MicroEmulator emulator = MIDletBridge.getMicroEmulator();
        if (!keepSaves || saves == null) {
            saves = emulator.getRecordStoreManager();
        }
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(Emulator.class.getClassLoader(),
                new Class[] { MicroEmulator.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("platformRequest")) {
                            requests.addElement(args[0]);
                            return Boolean.FALSE;
                        } else if (method.getName().equals("notifyDestroyed")) {
                            exited = true;
                            return null;
                        } else if (method.getName().equals("getRecordStoreManager")) {
                            return saves;
                        }
                        return method.invoke(emulator, args);
                    }
                }));
        common.initMIDlet(true);
        for (int i = 0; i < 100 && Resources.canvas == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull("the MIDlet made no canvas", Resources.canvas);
        Thread.sleep(300);
        return Resources.canvas;
    }

    /**
     * Presses and lets go of a key, a game action such as Canvas.FIRE, a number key or a soft key,
     * then lets the game loop take it.
     */
    public static void press(int key) throws InterruptedException {
        MainCanvas canvas = Resources.canvas;
        int code = key < 0 || key >= Canvas.KEY_NUM0 ? key : canvas.getKeyCode(key);
        canvas.keyPressed(code);
        canvas.keyReleased(code);
        for (int i = 0; i < 100 && canvas.lastAction != 0; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(150);
    }

    public static void tap(int x, int y) throws InterruptedException {
        Resources.canvas.pointerPressed(x, y);
        Thread.sleep(200);
    }

    public static void press(int key, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            press(key);
        }
    }

    /**
     * The modal panel, else the top of the stack.
     */
    public static Panel front() {
        MainCanvas canvas = Resources.canvas;
        return canvas.overlay != null ? canvas.overlay : (Panel) canvas.panels.lastElement();
    }

    public static Panel top() {
        return (Panel) Resources.canvas.panels.lastElement();
    }

    /**
     * A field of any class, private ones too; owner is the object, or the class for a static.
     */
    public static Object field(Object owner, String name) throws Exception {
        Class type = owner instanceof Class ? (Class) owner : owner.getClass();
        while (true) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner instanceof Class ? null : owner);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
                if (type == null) {
                    throw e;
                }
            }
        }
    }

    public static final int UP = Canvas.UP, DOWN = Canvas.DOWN, LEFT = Canvas.LEFT, RIGHT = Canvas.RIGHT,
            FIRE = Canvas.FIRE;
}
