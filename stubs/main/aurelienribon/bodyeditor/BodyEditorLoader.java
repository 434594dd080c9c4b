// Small replacement for the Physics Body Editor loader, written from its callers: it reads a
// body file ({"rigidBodies":[{"name","origin":{x,y},"polygons":[[{x,y},..],..],
// "circles":[{cx,cy,r},..]}]}) and attaches the named body's shapes, scaled, as fixtures.
package aurelienribon.bodyeditor;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class BodyEditorLoader {
	private final JsonValue bodies;

	public BodyEditorLoader(FileHandle file) {
		bodies = new JsonReader().parse(file).get("rigidBodies");
	}

	public void attachFixture(Body body, String name, FixtureDef fd, float scale) {
		JsonValue rb = null;
		for (JsonValue b = bodies.child; b != null; b = b.next)
			if (name.equals(b.getString("name")))
				rb = b;
		if (rb == null)
			throw new RuntimeException("Name '" + name + "' was not found.");
		JsonValue origin = rb.get("origin");
		// A body with no origin gets origin (0, 0) and no offset in this stub. The library's
		// loader reads the origin without such a check.
		float ox = origin == null ? 0 : origin.getFloat("x") * scale;
		float oy = origin == null ? 0 : origin.getFloat("y") * scale;
		JsonValue polygons = rb.get("polygons");
		for (JsonValue p = polygons == null ? null : polygons.child; p != null; p = p.next) {
			Vector2[] vs = new Vector2[p.size];
			int i = 0;
			for (JsonValue v = p.child; v != null; v = v.next)
				vs[i++] = new Vector2(v.getFloat("x") * scale - ox, v.getFloat("y") * scale - oy);
			PolygonShape shape = new PolygonShape();
			shape.set(vs);
			fd.shape = shape;
			body.createFixture(fd);
			shape.dispose();
		}
		JsonValue circles = rb.get("circles");
		for (JsonValue c = circles == null ? null : circles.child; c != null; c = c.next) {
			CircleShape shape = new CircleShape();
			shape.setPosition(new Vector2(c.getFloat("cx") * scale - ox, c.getFloat("cy") * scale - oy));
			shape.setRadius(c.getFloat("r") * scale);
			fd.shape = shape;
			body.createFixture(fd);
			shape.dispose();
		}
	}
}
