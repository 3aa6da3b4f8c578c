/*
 * Base for drawable scene nodes. draw forwards to drawWithChild, which asks getDrawChild for a
 * model, records that model's height, lets the model draw itself and then calls onDraw. onDraw
 * refreshes cachedBounds from the model's convex hull. getDrawChild and the other model getters
 * return null here, so the model steps run only in subclasses that override it.
 */
package unnamed;

import java.awt.Rectangle;
import java.awt.Shape;

import net.runelite.api.Locatable;
import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.rs.api.RSModel;
import net.runelite.rs.api.RSRenderable;

public abstract class RenderableEntity extends LinkedDualNode implements RSRenderable {

	public int modelHeight = -988962088;
	static ArchiveLoader modelCache;
	public boolean hidden;
	public Rectangle cachedBounds;
	static String debugLabel;

	/**
	 * onDraw runs whether or not a model was found; updateBounds then calls getDrawChild again
	 * through getModel.
	 */
	void drawWithChild(int x, int y, int z, int pitch, int yaw, int roll, int scaleX, int scaleY, long key) {
		try {
			Model2 model2 = getDrawChild(-1026816736);
			if (null != model2) {
				modelHeight = model2.modelHeight * 1;
				model2.drawWithChild(x, y, z, pitch, yaw, roll, scaleX, scaleY, key);
			}
			onDraw(x, y, z, pitch, yaw, roll, scaleX, scaleY, key);
		} catch (RuntimeException runtimeexception) {
			throw SpotAnimation.wrapException(runtimeexception, "ky.de(" + ')');
		}
	}

	protected RenderableEntity() {
	}

	protected Model2 getDrawChild(int i) {
		try {
			return null;
		} catch (RuntimeException runtimeexception) {
			throw SpotAnimation.wrapException(runtimeexception, "ky.aw(" + ')');
		}
	}

	protected Model2 getAnimator() {
		return null;
	}

	protected Model2 getOverlay() {
		return null;
	}

	protected Model2 getEffect() {
		return null;
	}

	/**
	 * Performs the same model step as drawWithChild but skips onDraw, so cachedBounds is not
	 * refreshed.
	 */
	void drawSelf(int x, int z, int height, int pitch, int roll, int yaw, int idk1, int idk2, long tag) {
		Model2 model = getDrawChild(861225234);
		if (null != model) {
			modelHeight = model.modelHeight * 1;
			model.drawWithChild(x, z, height, pitch, roll, yaw, idk1, idk2, tag);
		}
	}

	public void setHidden_2(boolean hidden) {
		this.hidden = hidden;
	}

	@Override
	public boolean isHidden() {
		return hidden;
	}

	@Override
	public Rectangle getCachedBounds() {
		return cachedBounds;
	}

	public void onDraw(int orientation, int pitchSin, int pitchCos, int yawSin, int yawCos, int x, int y, int z, long tag) {
		updateBounds();
	}

	/**
	 * Every early exit keeps the previous cachedBounds: not Locatable, no model, no local location
	 * or no hull. The tile height used comes from the entity's world plane.
	 */
	public void updateBounds() {
		if (this instanceof Locatable) {
			Locatable locatable = (Locatable) this;
			RSModel model = getModel();
			if (model != null) {
				LocalPoint localLocation = locatable.getLocalLocation();
				if (localLocation == null) {
					return;
				}
				Shape convexHull = model.getConvexHull(
						localLocation.getX(),
						localLocation.getY(),
						0,
						Perspective.getTileHeight(
								ClientHolder.client,
								localLocation,
								locatable.getWorldLocation().getPlane()));
				if (convexHull != null) {
					cachedBounds = convexHull.getBounds();
				}
			}
		}
	}

	public int getModelHeight() {
		return modelHeight * -1921985017;
	}

	public void setModelHeight(int height) {
		modelHeight = height * 1407760311;
	}

	/**
	 * Returns whatever getDrawChild gives, so it is null unless a subclass overrides that method.
	 */
	@Override
	public RSModel getModel() {
		return getDrawChild(1036754463);
	}

	@Override
	public void draw(int orientation, int pitchSin, int pitchCos, int yawSin, int yawCos, int x, int y, int z, long tag) {
		drawWithChild(orientation, pitchSin, pitchCos, yawSin, yawCos, x, y, z, tag);
	}
}
