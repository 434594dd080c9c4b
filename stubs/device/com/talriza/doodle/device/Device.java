// Device stand-in for the Robolectric host: it plays the phone's display, GL and touch, and no more.
// It launches MainActivity with a GL that draws nothing, runs frames at about 60 per second,
// delivers main-looper messages, sends touches, tilt and Back, and prints what the screen shows.
package com.talriza.doodle.device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.WindowedMean;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.DoctorGame;
import com.talriza.doodle.MainActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class Device {
	public static final int W = 800, H = 480;
	public ActivityController<MainActivity> controller;
	public MainActivity activity;
	public AndroidGraphics graphics;
	private final GL10 gl = (GL10) Proxy.newProxyInstance(Device.class.getClassLoader(),
			new Class<?>[] { GL11.class }, (proxy, m, args) -> {
				if (m.getName().startsWith("glGen")) // handles for buffers and textures
					for (int i = 0; i < (Integer) args[0]; i++)
						if (args[1] instanceof IntBuffer)
							((IntBuffer) args[1]).put(((IntBuffer) args[1]).position() + i, ++handles);
						else
							((int[]) args[1])[(Integer) args[2] + i] = ++handles;
				Class<?> r = m.getReturnType();
				if (r == String.class) return "stand-in";
				if (r == boolean.class) return false;
				if (r == int.class) return 0;
				if (r == float.class) return 0f;
				return null;
			});
	private long downTime;
	private final TreeMap<Integer, float[]> held = new TreeMap<>(); // pointer id -> stage x, y
	private static int handles;

	/** Launches MainActivity and runs its first frame, which creates the game. */
	public static Device launch() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		Device d = new Device();
		d.start();
		return d;
	}

	private void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		try {
			Method setup = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
			setup.setAccessible(true);
			setup.invoke(graphics, gl);
			Field mean = AndroidGraphics.class.getDeclaredField("mean");
			mean.setAccessible(true);
			mean.set(graphics, new WindowedMean(5));
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		graphics.onSurfaceChanged(gl, W, H);
		frame();
	}

	public DoctorGame game() {
		return activity.getGame();
	}

	public Screen screen() {
		return game().getScreen();
	}

	/** One frame on the GL side, then the UI side's pending messages. */
	public void frame() {
		try {
			Thread.sleep(16);
		} catch (InterruptedException ignored) {
		}
		graphics.onDrawFrame(gl);
		idle();
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void waitSeconds(float s) {
		for (int i = 0; i < s * 60; i++)
			frame();
	}

	/** Runs frames until the condition holds, at most the given seconds; returns whether it held. */
	public boolean until(java.util.function.BooleanSupplier c, float s) {
		for (int i = 0; i < s * 60 && !c.getAsBoolean(); i++)
			frame();
		return c.getAsBoolean();
	}

	/** Pointer p goes down, moves or lifts; every held pointer is in the event, as on a phone. */
	private void touch(int action, int p, float x, float y) {
		long t = SystemClock.uptimeMillis();
		boolean lift = action == MotionEvent.ACTION_UP;
		held.put(p, new float[] { x, y });
		int n = held.size(), i = 0;
		if (action == MotionEvent.ACTION_DOWN && n == 1)
			downTime = t;
		if (action != MotionEvent.ACTION_MOVE && n > 1) // ACTION_POINTER_DOWN or _UP of pointer p's index
			action += MotionEvent.ACTION_POINTER_DOWN + (held.headMap(p).size() << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (Map.Entry<Integer, float[]> h : held.entrySet()) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = h.getKey();
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = h.getValue()[0];
			coords[i].y = H - h.getValue()[1];
			coords[i++].pressure = 1;
		}
		if (lift)
			held.remove(p);
		MotionEvent e = MotionEvent.obtain(downTime, t, action, n, props, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0);
		graphics.getView().dispatchTouchEvent(e);
		e.recycle();
		frame();
	}

	public void down(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, 0, x, y);
	}

	public void move(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, 0, x, y);
	}

	public void up(float x, float y) {
		touch(MotionEvent.ACTION_UP, 0, x, y);
	}

	/** A tap in stage coordinates (800x480, y up), then frames for the button's delayed task. */
	public void tap(float x, float y) {
		down(x, y);
		up(x, y);
		waitSeconds(0.2f);
	}

	/** A drag in ten moves, without lifting at the end when hold is true. */
	public void drag(float x1, float y1, float x2, float y2, boolean hold) {
		down(x1, y1);
		for (int i = 1; i <= 10; i++)
			move(x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		if (!hold)
			up(x2, y2);
	}

	public void back() {
		activity.onBackPressed();
		frame();
	}

	/** The activity is paused while the GL side keeps drawing, as on a phone. */
	public void pause() {
		onGlThread(() -> controller.pause());
	}

	public void resume() {
		controller.resume();
		frame();
	}

	/** Finishes the activity and launches it again on the same storage. */
	public void restart() {
		activity.finish();
		onGlThread(() -> controller.pause().stop().destroy());
		start();
	}

	private void onGlThread(Runnable uiSide) {
		final boolean[] done = { false };
		Thread glThread = new Thread(() -> {
			while (!done[0]) {
				graphics.onDrawFrame(gl);
				try {
					Thread.sleep(16);
				} catch (InterruptedException ignored) {
				}
			}
		});
		glThread.start();
		try {
			uiSide.run();
		} finally {
			done[0] = true;
			try {
				glThread.join();
			} catch (InterruptedException ignored) {
			}
		}
		idle();
	}

	/** The current Screen, then the visible actors of its stages. */
	public String describe() {
		StringBuilder sb = new StringBuilder("screen: " + name(screen()) + "\n");
		if (screen() == null)
			return sb.toString();
		for (Class<?> c = screen().getClass(); c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (Stage.class.isAssignableFrom(f.getType())) {
					sb.append("stage ").append(f.getName()).append(":\n");
					Stage s = (Stage) get(f, screen());
					if (s != null)
						actors(s.getRoot(), 1, sb);
				}
		return sb.toString();
	}

	private void actors(Group g, int depth, StringBuilder sb) {
		for (Actor a : g.getChildren()) {
			if (!a.isVisible())
				continue;
			Vector2 p = a.localToStageCoordinates(new Vector2());
			sb.append(String.format("%" + (2 * depth) + "s%s (%.0f,%.0f %.0fx%.0f)%s%n", "", name(a), p.x, p.y,
					a.getWidth(), a.getHeight(), region(a)));
			if (a instanceof Group)
				actors((Group) a, depth + 1, sb);
		}
	}

	private static String region(Actor a) {
		Object r = null;
		if (a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable)
			r = ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion();
		if (a instanceof Button && ((Button) a).getStyle().up instanceof TextureRegionDrawable)
			r = ((TextureRegionDrawable) ((Button) a).getStyle().up).getRegion();
		for (Class<?> c = a.getClass(); r == null && c != Actor.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (TextureRegion.class.isAssignableFrom(f.getType()) && get(f, a) != null) {
					r = get(f, a);
					break;
				}
		return r instanceof AtlasRegion ? " \"" + ((AtlasRegion) r).name + "\"" : "";
	}

	/** A field of o or of its superclasses, by name, whatever its access. */
	public static Object field(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			try {
				return get(c.getDeclaredField(name), o);
			} catch (NoSuchFieldException ignored) {
			}
		throw new IllegalArgumentException(name);
	}

	private static Object get(Field f, Object o) {
		try {
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	private static String name(Object o) {
		if (o == null)
			return "none";
		String n = o.getClass().getSimpleName();
		return n.isEmpty() ? o.getClass().getName() : n;
	}

	public Map<String, ?> prefs() {
		return new TreeMap<>(activity.getSharedPreferences("DOCTOR", Context.MODE_PRIVATE).getAll());
	}

	/** Runs one command; see DeviceMain. */
	public String run(String cmd) {
		String[] a = cmd.trim().split("\\s+");
		switch (a[0]) {
		case "wait":
			waitSeconds(Float.parseFloat(a[1]));
			break;
		case "tap":
			tap(Float.parseFloat(a[1]), Float.parseFloat(a[2]));
			break;
		case "down":
		case "move":
		case "up":
			touch(a[0].equals("down") ? MotionEvent.ACTION_DOWN : a[0].equals("move") ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
					a.length > 3 ? Integer.parseInt(a[3]) : 0, Float.parseFloat(a[1]), Float.parseFloat(a[2]));
			break;
		case "tilt": // the values AndroidInput hands to Gdx.input.getAccelerometerX/Y/Z
			float[] v = (float[]) field(activity.getInput(), "accelerometerValues");
			for (int i = 0; i < 3; i++)
				v[i] = Float.parseFloat(a[i + 1]);
			break;
		case "drag":
			drag(Float.parseFloat(a[1]), Float.parseFloat(a[2]), Float.parseFloat(a[3]), Float.parseFloat(a[4]), false);
			waitSeconds(0.2f);
			break;
		case "back":
			back();
			waitSeconds(0.2f);
			break;
		case "pause":
			pause();
			break;
		case "resume":
			resume();
			break;
		case "restart":
			restart();
			break;
		case "screen":
			return describe();
		case "prefs":
			return "prefs: " + prefs() + "\n";
		case "":
			return "";
		default:
			return "unknown command: " + cmd + "\n";
		}
		return "screen: " + name(screen()) + "\n";
	}
}
