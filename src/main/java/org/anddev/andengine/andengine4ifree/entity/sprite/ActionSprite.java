package org.anddev.andengine.andengine4ifree.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.andengine4ifree.opengl.texture.region.ActionTextureRegion;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.constants.TimeConstants;

/**
 * A sprite that plays one action of an ActionTextureRegion. On each frame it resizes itself to
 * that frame's clip size and shifts its position by that frame's offset.
 */
public class ActionSprite extends BaseSprite implements TimeConstants {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final int LOOP_CONTINUOUS = -1;

	// ===========================================================
	// Fields
	// ===========================================================
	
	private boolean mActionRunning;
	/**
	 * Nanoseconds into the current pass. It is wrapped by mActionDuration whenever a pass ends.
	 */
	private long mActionProgress;
	/**
	 * Total of all frame durations in nanoseconds, equal to the last used entry of
	 * mFrameEndsInNanoseconds.
	 */
	private long mActionDuration;
	
	private int mInitialLoopCount;
	private int mLoopCount;
	private int mFrameCount;
	private long[] mFrameTime;

	private int mFirstTileIndex;

	/**
	 * Cumulative end time of each frame. For example, durations of 100, 50 and 200 ms give 100e6,
	 * 150e6 and 350e6 ns.
	 */
	private long[] mFrameEndsInNanoseconds;
	private IActionListener mActionListener;
	
	/**
	 * Offset of the frame last applied. onManagedUpdate subtracts it before adding the new frame's
	 * offset, so offsets never pile up. Both start at 0, so the first update moves the sprite by
	 * the first frame's whole offset.
	 */
	private int mFrameX = 0, mFrameY = 0;
	// ===========================================================
	// Constructors
	// ===========================================================

	public ActionSprite(final float pX, final float pY, final float pTileWidth, final float pTileHeight, final int pActionIndex, final ActionTextureRegion pActionTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pActionTextureRegion);
		// init selects the action on the region object itself, so sprites sharing one region also
		// share its selected action.
		init(pActionIndex, pActionTextureRegion);
	}

	public ActionSprite(final float pX, final float pY, final float pTileWidth, final float pTileHeight, final int pActionIndex, final ActionTextureRegion pActionTextureRegion, final RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX, pY, pTileWidth, pTileHeight, pActionTextureRegion, pRectangleVertexBuffer);
		init(pActionIndex, pActionTextureRegion);
	}

	public ActionSprite(final float pX, final float pY, final int pActionIndex, final ActionTextureRegion pActionTextureRegion) {
		// The size is read before init selects pActionIndex, so it comes from whichever action and
		// frame the region had selected beforehand.
		super(pX, pY, pActionTextureRegion.getFrameIndexWidth(), pActionTextureRegion.getFrameIndexHeight(), pActionTextureRegion);	
		init(pActionIndex, pActionTextureRegion);
	}

	public ActionSprite(final float pX, final float pY, final int pActionIndex, final ActionTextureRegion pActionTextureRegion, final RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX, pY,pActionTextureRegion.getFrameIndexWidth(), pActionTextureRegion.getFrameIndexHeight(), pActionTextureRegion, pRectangleVertexBuffer);
		init(pActionIndex, pActionTextureRegion);
	}

	/**
	 * Selects the action on the region and copies its per-frame times into mFrameTime. The animate
	 * overloads that take no durations use these times. An out-of-range index is ignored by the
	 * region, which keeps its previous action.
	 */
	public void init(final int pActionIndex, final ActionTextureRegion pActionTextureRegion) 
	{
		pActionTextureRegion.setCurrentActionIndex(pActionIndex);
		
		mFrameTime = new long[pActionTextureRegion.getFrameCount()];

		for (int i = 0; i < pActionTextureRegion.getFrameCount(); i++) 
			mFrameTime[i] = pActionTextureRegion.getFrameTime(i);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	/**
	 * @return <code>true</code> when this {@link ActionSprite} is currently animating, <code>false</code> otherwise.
	 */
	public boolean isActionRunning() {
		return this.mActionRunning;
	}

	@Override
	public ActionTextureRegion getTextureRegion() {
		return (ActionTextureRegion) super.getTextureRegion();
	}
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		if (this.mActionRunning) {
			// For example, 0.016 s becomes 16,000,000 ns.
			final long nanoSecondsElapsed = (long) (pSecondsElapsed * NANOSECONDS_PER_SECOND);
			this.mActionProgress += nanoSecondsElapsed;
			// The test is strictly greater, so progress equal to the duration stays put and maps
			// to the last frame. The modulo drops every whole pass, but the loop count drops only
			// once per update.
			if (this.mActionProgress > this.mActionDuration) {
				this.mActionProgress %= this.mActionDuration;
				if (this.mInitialLoopCount != ActionSprite.LOOP_CONTINUOUS) {
					this.mLoopCount--;
				}
			}

			// A finite action ends once mLoopCount falls below 0. A loop count of n therefore
			// plays n+1 passes, and 0 plays once.
			if (this.mInitialLoopCount == ActionSprite.LOOP_CONTINUOUS || this.mLoopCount >= 0) {
				final int currentFrameIndex = this.calculateCurrentFrameIndex();              
				this.setCurrentFrameIndex(this.mFirstTileIndex + currentFrameIndex);	
				// Shift the position by the difference of the frame offsets
				mX = mX - mFrameX + this.getTextureRegion().getIndexFrameX();
				mY = mY - mFrameY + this.getTextureRegion().getIndexFrameY();
				
				mFrameX = this.getTextureRegion().getIndexFrameX();
				mFrameY = this.getTextureRegion().getIndexFrameY();
								
			} else {
				// The listener fires once, on the update that ends the action. The last frame set
				// stays shown.
				this.mActionRunning = false;
				if (this.mActionListener != null)
					this.mActionListener.onActionEnd(this);
			}
		}
	}

	public int getCurrentFrameIndex() {
		return this.getTextureRegion().getCurrentFrameIndex();
	}
	
	public void setCurrentFrameIndex(final int pFrameIndex) {
		// For an index at or past the frame count, the region keeps its frame and these sizes fall
		// back to the current frame's sizes.
		this.setWidth(this.getTextureRegion().getFrameWidth(pFrameIndex));
		this.setHeight(this.getTextureRegion().getFrameHeight(pFrameIndex));
		
		this.getTextureRegion().setCurrentFrameIndex(pFrameIndex);		
	}
	
	/**
	 * Wraps to frame 0 after the last frame. It leaves mActionProgress and the position untouched,
	 * so a running action overrides it on the next update.
	 */
	public void nextFrame(){
		this.getTextureRegion().nextFrame();
		
		this.setWidth(this.getTextureRegion().getFrameIndexWidth());
		this.setHeight(this.getTextureRegion().getFrameIndexHeight());
	}
	
	/**
	 * Stops the animation.
	 *
	 * @see ActionSprite#stopAction()
	 * @see ActionSprite#stopAction(int)
	 */
	public void stopAction() {
		// Keeps the current frame, size and position, and does not call the listener.
		this.mActionRunning = false;
	}

	/**
	 * Stops the animation, keeps the {@link ActionSprite} showing the tile at index <code>pTileIndex</code>.
	 *
	 * @see ActionSprite#stopAction()
	 * @see ActionSprite#stopAction(int)
	 * @param pTileIndex
	 */
	public void stopAction(final int pTileIndex) {
		this.mActionRunning = false;
		this.setCurrentFrameIndex(pTileIndex);
	}

	/**
	 * Returns the first frame whose end lies past the progress. With ends of 100e6, 150e6 and
	 * 350e6, a progress of 120e6 gives 1. A progress equal to the duration falls through to the
	 * last frame.
	 */
	private int calculateCurrentFrameIndex() {
		final long actionProgress = this.mActionProgress;
		final long[] frameEnds = this.mFrameEndsInNanoseconds;
		final int frameCount = this.mFrameCount;

		for (int i = 0; i < frameCount; i++) {
			if (frameEnds[i] > actionProgress) {
				return i;
			}
		}
		return frameCount - 1;
	}

	/**
	 * This will apply an tiled Action (like a flipbook/spritesheet) to the {@link ActionSprite}.
	 *
	 * @param pLoop Weather this Action should loop continuously,
	 *            or just play once.
	 */
	public ActionSprite animate(final boolean pLoop) {
		// Uses the durations stored in the action, as copied by init.
		return this.animate(this.mFrameTime, pLoop ? LOOP_CONTINUOUS : 0, null);
	}

	/**
	 * This will apply an tiled Action (like a flipbook/spritesheet) to the {@link ActionSprite}.
	 *
	 * @param pLoopCount
	 *            Sets how often the Action-loop will be repeated.
	 */
	public ActionSprite animate(final int pLoopCount) {
		return this.animate(this.mFrameTime, pLoopCount, null);
	}

	/**
	 * This will apply an tiled Action (like a flipbook/spritesheet) to the {@link ActionSprite}.
	 *
	 * @param pLoop If the Action should be looped or just run once.
	 * @param pActionListener Is getting notified when the Action finished.
	 */
	public ActionSprite animate(final boolean pLoop, final IActionListener pActionListener) {
		return this.animate(this.mFrameTime, pLoop ? LOOP_CONTINUOUS : 0, pActionListener);
	}

	public ActionSprite animate(final int pLoopCount, final IActionListener pActionListener) {
		return this.animate(this.mFrameTime, pLoopCount, pActionListener);
	}

	/**
	 * This will apply an tiled Action (like a flipbook/spritesheet) to the {@link ActionSprite}, and make it loop
	 * endlessly.
	 *
	 * @param pFrameDurationEach The duration to show each tile of the complete Action sequence in milliseconds.
	 */
	public ActionSprite animate(final long pFrameDurationEach) {
		return this.animate(pFrameDurationEach, true);
	}

	/**
	 * This will apply an tiled Action (like a flipbook/spritesheet) to the {@link ActionSprite}.
	 *
	 * @param pFrameDurationEach The duration to show each tile of the complete Action sequence in milliseconds.
	 * @param pLoop If the Action should be looped or just run once.
	 */
	public ActionSprite animate(final long pFrameDurationEach, final boolean pLoop) {
		return this.animate(pFrameDurationEach, pLoop ? LOOP_CONTINUOUS : 0, null);
	}

	/**
	 * This will apply an tiled Action (like a flipbook/spritesheet) to the {@link ActionSprite}.
	 *
	 * @param pFrameDurationEach The duration to show each tile of the complete Action sequence in milliseconds.
	 * @param pLoopCount Sets how often the Action-loop will be repeated.
	 */
	public ActionSprite animate(final long pFrameDurationEach, final int pLoopCount) {
		return this.animate(pFrameDurationEach, pLoopCount, null);
	}

	/**
	 * This will apply an tiled Action (like a flipbook/spritesheet) to the {@link ActionSprite}.
	 *
	 * @param pFrameDurationEach The duration to show each tile of the complete Action sequence in milliseconds.
	 * @param pLoop If the Action should be looped or just run once.
	 * @param pActionListener Is getting notified when the Action finished.
	 */
	public ActionSprite animate(final long pFrameDurationEach, final boolean pLoop, final IActionListener pActionListener) {
		return this.animate(pFrameDurationEach, pLoop ? LOOP_CONTINUOUS : 0, pActionListener);
	}

	/**
	 * This will apply an tiled Action (like a flipbook/spritesheet) to the {@link ActionSprite}.
	 *
	 * @param pFrameDurationEach The duration to show each tile of the complete Action sequence in milliseconds.
	 * @param pLoopCount Sets how often the Action-loop will be repeated.
	 * @param pActionListener Is getting notified when the Action finished.
	 */
	public ActionSprite animate(final long pFrameDurationEach, final int pLoopCount, final IActionListener pActionListener) {
		// One equal duration for every frame of the region's current action.
		final long[] frameDurations = new long[this.getTextureRegion().getFrameCount()];
		Arrays.fill(frameDurations, pFrameDurationEach);

		return this.animate(frameDurations, pLoopCount, pActionListener);
	}

	/**
	 * Calls {@link ActionSprite#animate(long[], boolean)} with loop = true.
	 *
	 * @param pFrameDurations See {@link ActionSprite#animate(long[], int, IActionListener)}.
	 */
	public ActionSprite animate(final long[] pFrameDurations) {
		return this.animate(pFrameDurations, true);
	}

	/**
	 * Calls {@link ActionSprite#animate(long[], int, IActionListener)} with onActionEndListener = null.
	 *
	 * @param pFrameDurations See {@link ActionSprite#animate(long[], int, IActionListener)}.
	 * @param pLoop If the Action should be looped or just run once.
	 */
	public ActionSprite animate(final long[] pFrameDurations, final boolean pLoop) {
		return this.animate(pFrameDurations, pLoop ? LOOP_CONTINUOUS : 0, null);
	}

	/**
	 * Calls {@link ActionSprite#animate(long[], int, IActionListener)} with onActionEndListener = null.
	 *
	 * @param pFrameDurations See {@link ActionSprite#animate(long[], int, IActionListener)}.
	 * @param pLoopCount See {@link ActionSprite#animate(long[], int, IActionListener)}.
	 */
	public ActionSprite animate(final long[] pFrameDurations, final int pLoopCount) {
		return this.animate(pFrameDurations, pLoopCount, null);
	}

	/**
	 * Calls {@link ActionSprite#animate(long[], int, IActionListener)}.
	 *
	 * @param pFrameDurations See {@link ActionSprite#animate(long[], int, IActionListener)}.
	 * @param pLoop If the Action should be looped or just run once.
	 * @param pActionListener See {@link ActionSprite#animate(long[], int, IActionListener)}.
	 */
	public ActionSprite animate(final long[] pFrameDurations, final boolean pLoop, final IActionListener pActionListener) {
		return this.animate(pFrameDurations, pLoop ? LOOP_CONTINUOUS : 0, pActionListener);
	}

	/**
	 * Calls {@link ActionSprite#animate(long[], int, int, int, IActionListener)} with firstTileIndex = 0 and lastTileIndex = ActionTextureRegion#getFrameCount() - 1.
	 *
	 * @param pFrameDurations
	 *            Sets the duration how long each Frame is visible.
	 *            f.e. first component in the pFrameDurations array is the duration in milliseconds for the Frame at index 0.
	 *            Therefore the length of pFrameDurations must be the same as the number of Frames in the complete
	 *            Action-sequence, to make sure the correct duration is set for the right Frame.
	 * @param pLoopCount If the Action should loop endlessly, or how often it should play.
	 * @param pActionListener Is getting notified when the Action finished.
	 */
	public ActionSprite animate(final long[] pFrameDurations, final int pLoopCount, final IActionListener pActionListener) {
		// Covers every frame of the current action, so the action needs at least two frames.
		return this.animate(pFrameDurations, 0, this.getTextureRegion().getFrameCount() - 1, pLoopCount, pActionListener);
	}

	/**
	 * Calls {@link ActionSprite#animate(long[], int, int, int, IActionListener)} onActionEndListener = null.
	 *
	 * @param pFrameDurations See {@link ActionSprite#animate(long[], int, IActionListener)}.
	 * @param pFirstTileIndex See {@link ActionSprite#animate(long[], int, int, int)}.
	 * @param pLastTileIndex See {@link ActionSprite#animate(long[], int, int, int, IActionListener)}.
	 * @param pLoop If the Action should be looped or just run once.
	 */
	public ActionSprite animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		return this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? ActionSprite.LOOP_CONTINUOUS : 0, null);
	}

	/**
	 * Calls {@link ActionSprite#animate(long[], int, int, int, IActionListener)} with onActionEndListener = null.
	 *
	 * @param pFrameDurations See {@link ActionSprite#animate(long[], int, IActionListener)}.
	 * @param pFirstTileIndex See {@link ActionSprite#animate(long[], int, int, int)}.
	 * @param pLastTileIndex See {@link ActionSprite#animate(long[], int, int, int, IActionListener)}.
	 * @param pLoopCount If the Action should loop endlessly, or how often it should play.
	 */
	public ActionSprite animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount) {
		return this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoopCount, null);
	}

	/**
	 * This will apply an tiled Action (like a flipbook/spritesheet) to the {@link ActionSprite}.
	 *
	 * @param pFrameDurations
	 *            Sets the duration how long each Frame is visible.
	 *            f.e. first component in the pFrameDurations array is the duration in milliseconds for the Frame at index 0.
	 *            Therefore the length of pFrameDurations must be the same as the number of Frames in the complete
	 *            Action-sequence, to make sure the correct duration is set for the right Frame.
	 * @param pFirstTileIndex Defines which Frame should be played first.
	 * @param pLastTileIndex Defines which Frame should be played last.
	 * @param pLoopCount If the Action should loop endlessly, or how often it should play.
	 * @param pActionListener Is getting notified when the Action finished.
	 */
	public ActionSprite animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount, final IActionListener pActionListener) {
		if (pLastTileIndex - pFirstTileIndex < 1) {
			throw new IllegalArgumentException("An Action needs at least two tiles to animate between.");
		}

		final int frameCount = pLastTileIndex - pFirstTileIndex + 1;
		if (pFrameDurations.length != frameCount) {
			throw new IllegalArgumentException("pFrameDurations must have the same length as pFirstTileIndex to pLastTileIndex.");
		}

		this.mFrameCount = frameCount;
		this.mActionListener = pActionListener;
		this.mInitialLoopCount = pLoopCount;
		this.mLoopCount = pLoopCount;

		this.mFirstTileIndex = pFirstTileIndex;
		// The array only grows. Shorter later actions reuse it, and only the first mFrameCount
		// entries are read.
		if (this.mFrameEndsInNanoseconds == null || this.mFrameCount > this.mFrameEndsInNanoseconds.length) {
			this.mFrameEndsInNanoseconds = new long[this.mFrameCount];
		}
		final long[] frameEndsInNanoseconds = this.mFrameEndsInNanoseconds;
		// Running totals of the millisecond durations, scaled to nanoseconds. The last total is
		// the pass length.
		MathUtils.arraySumInto(pFrameDurations, frameEndsInNanoseconds, NANOSECONDS_PER_MILLISECOND);
		this.mActionDuration = frameEndsInNanoseconds[this.mFrameCount - 1];
		// Every call restarts from the beginning, even while running, and resets the loop count
		// and listener.
		this.mActionProgress = 0;
		this.mActionRunning = true;

		return this;
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================
	public static interface IActionListener {
		void onActionEnd(final ActionSprite pActionSprite);
	}
}
