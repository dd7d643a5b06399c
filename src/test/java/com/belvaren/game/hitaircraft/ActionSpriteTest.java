/*
 * Drives ActionSprite over a shared region holding a three-frame walk and a one-frame stand. It
 * checks frame timing, per-frame size and offset, loop counts, stopping, stepping and switching
 * actions. Some tests update through the running engine and others call onUpdate directly with
 * chosen seconds.
 */
package com.belvaren.game.hitaircraft;

import static com.belvaren.game.hitaircraft.ScreenDriver.*;
import static org.junit.Assert.*;

import com.belvaren.game.hitaircraft.scene.Menu;

import org.anddev.andengine.andengine4ifree.entity.sprite.ActionSprite;
import org.anddev.andengine.andengine4ifree.opengl.texture.region.ActionTextureRegion;
import org.anddev.andengine.andengine4ifree.opengl.texture.region.TextureRegionFactoryEx;
import org.anddev.andengine.andengine4ifree.opengl.texture.source.Action;
import org.anddev.andengine.andengine4ifree.opengl.texture.source.Action.Frame;
import org.anddev.andengine.andengine4ifree.opengl.texture.source.Action.FrameCell;
import org.anddev.andengine.andengine4ifree.opengl.texture.source.RoleFile;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionSpriteTest {
	private ActionTextureRegion region;
	private int ends;
	private final ActionSprite.IActionListener listener = new ActionSprite.IActionListener() {
		public void onActionEnd(ActionSprite pActionSprite) {
			ends++;
		}
	};

	private static Frame frame(int x, int y, int clipX, int clipW, long time) {
		return new Frame(new FrameCell[] { new FrameCell(x, y, clipX, 0, clipW, 70) }, time);
	}

	/** gfx/ren.png is a strip of 70x70 frames: action 0 plays three of them, action 1 one. */
	@Before
	public void setUp() {
		resetStatics();
		// Frame times of 100, 50 and 200 ms make one pass 350 ms long: frame 1 covers 100 to 150
		// ms and frame 2 covers 150 to 350 ms.
		Action walk = new Action(new Frame[] { frame(0, 0, 0, 70, 100), frame(5, -3, 70, 70, 50), frame(0, 2, 140, 60, 200) });
		Action stand = new Action(new Frame[] { frame(0, 0, 210, 70, 100) });
		RoleFile roleFile = new RoleFile("gfx/ren.png", 840, 70, new RoleFile.Role[] { new RoleFile.Role(new Action[] { walk, stand }) });
		region = TextureRegionFactoryEx.createActionFromAsset(new Texture(1024, 128, TextureOptions.DEFAULT),
				RuntimeEnvironment.getApplication(), roleFile, 0, 0)[0];
	}

	@Test
	public void theEngineClockStepsThroughTheFramesWithTheirTimesSizesAndOffsets() {
		Menu menu = launchMenu();
		ActionSprite sprite = new ActionSprite(10, 20, 0, region);
		menu.getEngine().getScene().getTopLayer().addEntity(sprite);
		sprite.animate(0, listener);
		// At 120 ms frame 1 is showing, and its offset (5, -3) moves the sprite from (10, 20) to
		// (15, 17).
		idle(120);
		assertEquals(1, sprite.getCurrentFrameIndex());
		assertEquals(15, sprite.getX(), 0);
		assertEquals(17, sprite.getY(), 0);
		idle(60);
		assertEquals(2, sprite.getCurrentFrameIndex());
		assertEquals(60, sprite.getWidth(), 0);
		assertEquals(10, sprite.getX(), 0);
		assertEquals(22, sprite.getY(), 0);
		// Entries 0 and 4 hold the cell's left and right edges: 140 and 140 + 60 = 200, each over
		// the texture width of 1024.
		assertEquals(140f / 1024, region.getTextureBuffer().getCoordinates()[0], 1e-6);
		assertEquals(200f / 1024, region.getTextureBuffer().getCoordinates()[4], 1e-6);
		// 430 ms is past the 350 ms pass, so a loop count of 0 plays once, reports its end once
		// and then holds frame 2.
		idle(250);
		assertFalse(sprite.isActionRunning());
		idle(500);
		assertEquals(1, ends);
		assertEquals(2, sprite.getCurrentFrameIndex());
	}

	@Test
	public void aLoopCountOfNPlaysNPlusOnePassesAndContinuousNeverEnds() {
		ActionSprite sprite = new ActionSprite(0, 0, 0, region);
		sprite.animate(1, listener);
		// A loop count of 1 means two passes, 700 ms in all: 0.68 s is still inside that time and
		// 0.71 s is past it.
		sprite.onUpdate(0.34f);
		sprite.onUpdate(0.34f);
		assertTrue(sprite.isActionRunning());
		sprite.onUpdate(0.03f);
		assertFalse(sprite.isActionRunning());
		assertEquals(1, ends);

		// No listener is given, and after 3 s the count is still 1, so continuous play never ends.
		sprite.animate(true);
		for (int i = 0; i < 10; i++)
			sprite.onUpdate(0.3f);
		assertTrue(sprite.isActionRunning());
		assertEquals(1, ends);
	}

	@Test
	public void stopNextFrameAndBadActionIndexes() {
		ActionSprite sprite = new ActionSprite(0, 0, 0, region);
		sprite.animate(false, listener);
		sprite.onUpdate(0.2f);
		// At 200 ms frame 2 is showing; after stopAction, a further second neither advances the
		// frame nor reports an end.
		sprite.stopAction();
		sprite.onUpdate(1f);
		assertEquals(2, sprite.getCurrentFrameIndex());
		assertEquals(0, ends);

		// nextFrame wraps from the last frame back to frame 0, whose cell is 70 wide again.
		sprite.nextFrame();
		assertEquals(0, sprite.getCurrentFrameIndex());
		assertEquals(70, sprite.getWidth(), 0);

		// Action index 5 is beyond the two actions, so the region keeps action 0 and its three
		// frames.
		new ActionSprite(0, 0, 5, region);
		assertEquals(3, region.getFrameCount());
		region.setCurrentFrameIndex(2);
		// A sprite built on action 1 switches the shared region, resetting the frame index to 0
		// and the coordinates to the stand cell at 210.
		new ActionSprite(0, 0, 1, region);
		assertEquals(1, region.getFrameCount());
		assertEquals(0, region.getCurrentFrameIndex());
		assertEquals(210f / 1024, region.getTextureBuffer().getCoordinates()[0], 1e-6);
		try {
			// A one-frame action has nothing to cycle, so continuous play is refused.
			new ActionSprite(0, 0, 1, region).animate(true);
			fail("one frame cannot animate");
		} catch (IllegalArgumentException expected) {
		}
	}
}
