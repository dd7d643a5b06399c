/*
 * Prints each entity the shown scene holds, first the background's parallax shapes and then each
 * layer's entities, bottom layer first. It prints only entities that are visible and whose box
 * reaches into the camera. Each line gives the entity's kind, position and what it shows: the text
 * of a ChangeableText, or the texture source behind a sprite's region.
 */
package com.belvaren.game.hitaircraft;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belvaren.game.hitaircraft.scene.Menu;

import java.time.Duration;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ParallaxBackground.ParallaxEntity;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches Menu as Android does, lets the engine run on its own clock and prints what
 * the scene shown holds, at launch and three seconds later.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		print(menu.getEngine().getScene(), menu.getEngine().getCamera(), "at launch");
		// Idling the main looper for three seconds runs the engine ticks due in that time, so
		// scene timers can fire before the second print.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		print(menu.getEngine().getScene(), menu.getEngine().getCamera(), "after 3 s");
	}

	private static void print(Scene scene, Camera camera, String when) {
		System.out.println("Scene shown " + when + ":");
		if (scene.getBackground() != null)
			for (ParallaxEntity entity : scene.getBackground().getParallaxEntities())
				print("background", entity.getShape(), camera);
		for (int i = 0; i < scene.getLayerCount(); i++)
			for (int j = 0; j < scene.getLayer(i).getEntityCount(); j++)
				print("layer " + i, scene.getLayer(i).getEntity(j), camera);
	}

	/** One line for an entity that is visible and inside the camera. */
	private static void print(String where, Shape shape, Camera camera) {
		// Skips hidden entities and those wholly outside the camera box; with a camera at x 0, a
		// 50-wide sprite at x = -50 ends at 0 and is skipped, while at x = -49 it is printed.
		if (!shape.isVisible() || shape.getX() >= camera.getWidth() || shape.getY() >= camera.getHeight()
				|| shape.getX() + shape.getWidth() <= 0 || shape.getY() + shape.getHeight() <= 0)
			return;
		Class<?> kind = shape.getClass();
		// An anonymous class has an empty simple name, so the walk up to the first named
		// superclass gives a readable kind.
		while (kind.isAnonymousClass())
			kind = kind.getSuperclass();
		String shows;
		if (shape instanceof ChangeableText) {
			shows = "\"" + ((ChangeableText) shape).getText() + "\"";
		} else {
			BaseTextureRegion region = ((BaseSprite) shape).getTextureRegion();
			// String.valueOf turns a null texture source into the text null rather than throwing.
			shows = String.valueOf(region.getTexture().getTextureSource(region.getTexturePositionX(), region.getTexturePositionY()));
		}
		// Padding to 10 and 15 characters and rounding coordinates to whole numbers keep the
		// columns aligned.
		System.out.println(String.format("  %-10s %-15s at (%.0f, %.0f) %s", where, kind.getSimpleName(), shape.getX(), shape.getY(), shows));
	}
}
