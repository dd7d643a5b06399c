package org.anddev.andengine.andengine4ifree.opengl.texture.region;

import javax.microedition.khronos.opengles.GL11;

import org.anddev.andengine.andengine4ifree.opengl.texture.region.buffer.ActionTextureRegionBuffer;
import org.anddev.andengine.andengine4ifree.opengl.texture.source.Action;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;

/**
 * A texture region holding several actions. Each action is a list of frames, and each frame cell
 * gives a clip rectangle within the region, a position offset and a display time. The current
 * action and frame decide which cell the buffer maps.
 */
public class ActionTextureRegion extends BaseTextureRegion {
	// ===========================================================
	// Fields
	// ===========================================================
	private final int mActionCount;
	/**
	 * Always 0, so only the first cell of each frame is ever used.
	 */
	final int mCurrentFrameCellIndex;
	int mCurrentActionIndex;
	int mCurrentFrameIndex;
	
	Action[] mAction;
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public ActionTextureRegion(final Texture pTexture, final int pTexturePositionX, final int pTexturePositionY, 
									final int pWidth, final int pHeight, final Action[] pAction) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
		
		mActionCount = pAction.length;
		mCurrentFrameCellIndex = 0;
		mCurrentActionIndex = 0;
		mCurrentFrameIndex = 0;
		
		mAction = pAction;
		
		this.initTextureBuffer();
	}

	@Override
	protected void initTextureBuffer() {
		// With no actions, every getter that indexes mAction would fail, so no buffer is built.
		if(this.mActionCount != 0) {
			super.initTextureBuffer();
		}
	}
	
	// ===========================================================
	// Getter & Setter
	// ===========================================================
	@Override
	public ActionTextureRegionBuffer getTextureBuffer() {
		return (ActionTextureRegionBuffer) this.mTextureRegionBuffer;
	}
	/**
	 * Sets the current action index; an out-of-range index is ignored.
	 * 
	 * @param pActionIndex
	 *            the new Action index.
	 */
	public void setCurrentActionIndex(final int pActionIndex) {
		if(pActionIndex < this.mActionCount) {				
			this.mCurrentActionIndex = pActionIndex;
			// A frame index past the new action's frames goes back to its first frame.
			if(this.mCurrentFrameIndex >= this.getFrameCount()) {
				this.mCurrentFrameIndex = 0;
			}
		}			
		
		// The buffer is refreshed even when the index is ignored. The current frame index is kept
		// across the switch while the new action has that frame.
		super.updateTextureRegionBuffer();
	}
	
	/**
	 * @return the total count of actions in this <code>ActionTextureRegion</code>
	 */
	public int getActionCount() {
		return this.mActionCount;
	}
	
	public int getIndexFrameX(){
		return mAction[mCurrentActionIndex].frame[mCurrentFrameIndex].frameCell[mCurrentFrameCellIndex].x;
	}
	
	public int getIndexFrameY(){
		return mAction[mCurrentActionIndex].frame[mCurrentFrameIndex].frameCell[mCurrentFrameCellIndex].y;
	}
	
	public int getFrameWidth(int pFrameIndex){
		// An index at or past the frame count falls back to the current frame instead of throwing.
		return (pFrameIndex < this.getFrameCount()) ? mAction[mCurrentActionIndex].frame[pFrameIndex].frameCell[mCurrentFrameCellIndex].clipW : mAction[mCurrentActionIndex].frame[mCurrentFrameIndex].frameCell[mCurrentFrameCellIndex].clipW;
	}

	public int getFrameHeight(int pFrameIndex){
		return (pFrameIndex < this.getFrameCount()) ? mAction[mCurrentActionIndex].frame[pFrameIndex].frameCell[mCurrentFrameCellIndex].clipH : mAction[mCurrentActionIndex].frame[mCurrentFrameIndex].frameCell[mCurrentFrameCellIndex].clipH;
	}
	
	public int getFrameIndexWidth(){
		return mAction[mCurrentActionIndex].frame[mCurrentFrameIndex].frameCell[mCurrentFrameCellIndex].clipW;
	}
	
	public int getFrameIndexHeight(){
		return mAction[mCurrentActionIndex].frame[mCurrentFrameIndex].frameCell[mCurrentFrameCellIndex].clipH;
	}
	
	public long getFrameTime(int pFrameIndex){
		// Same fallback as getFrameWidth: past the frame count, the current frame's time is
		// returned.
		return (pFrameIndex < this.getFrameCount()) ? mAction[mCurrentActionIndex].frame[pFrameIndex].time : mAction[mCurrentActionIndex].frame[mCurrentFrameIndex].time;
	}
	
	/**
	 * @return the total count of frames in the current action.
	 */
	public int getFrameCount() {
		return this.mAction[this.mCurrentActionIndex].frameNum;
	}
	
	/**
	 * @return the current frame index.
	 */
	public int getCurrentFrameIndex() {
		return this.mCurrentFrameIndex;
	}
	
	/**
	 * Set the currently used frame inside the current action.
	 * 
	 * @param pFrameIndex
	 *            the new frame index.
	 */
	public void setCurrentFrameIndex(final int pFrameIndex) {
		// An index at or past the frame count leaves the frame and buffer unchanged.
		if(pFrameIndex < this.getFrameCount()) {
			this.mCurrentFrameIndex = pFrameIndex;
			
			super.updateTextureRegionBuffer();
		}
	}
	/**
	 * @return the x1-coordinate inside the texture of the left side of the current frame cell.
	 *         If you just want the left side of the whole <code>ActionTextureRegion</code>, use
	 *         {@link BaseTextureRegion#getTexturePositionX()} instead.
	 */
	public float getCellX1() {
		// Cell clip coordinates are relative to the region's own texture position.
		return super.getTexturePositionX() + this.mAction[this.mCurrentActionIndex].frame[this.mCurrentFrameIndex].frameCell[this.mCurrentFrameCellIndex].clipX;
	}

	/**
	 * @return the y1-coordinate inside the texture of the top side of the current frame cell.
	 *         If you just want the top side of the whole <code>ActionTextureRegion</code>, use
	 *         {@link BaseTextureRegion#getTexturePositionY()} instead.
	 */
	public float getCellY1() {
		return super.getTexturePositionY() + this.mAction[this.mCurrentActionIndex].frame[this.mCurrentFrameIndex].frameCell[this.mCurrentFrameCellIndex].clipY;
	}

	/**
	 * @return the x2-coordinate inside the texture of the right side of the current frame cell.
	 *         If you just want the right side of the whole <code>ActionTextureRegion</code>, use
	 *         {@link BaseTextureRegion#getTexturePositionX()} together with {@link BaseTextureRegion#getWidth()}.
	 */
	public float getCellX2() {
		return this.getCellX1() + this.mAction[this.mCurrentActionIndex].frame[this.mCurrentFrameIndex].frameCell[this.mCurrentFrameCellIndex].clipW;
	}

	/**
	 * @return the y2-coordinate inside the texture of the bottom side of the current frame cell.
	 *         If you just want the bottom side of the whole <code>ActionTextureRegion</code>, use
	 *         {@link BaseTextureRegion#getTexturePositionY()} together with {@link BaseTextureRegion#getHeight()}
	 *         .
	 */
	public float getCellY2() {
		return this.getCellY1() + this.mAction[this.mCurrentActionIndex].frame[this.mCurrentFrameIndex].frameCell[this.mCurrentFrameCellIndex].clipH;
	}
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public ActionTextureRegion clone() {
		// The clone shares the same mAction array, so changes to the frame data show in both.
		final ActionTextureRegion clone = new ActionTextureRegion(this.mTexture, this.getTexturePositionX(), this.getTexturePositionY(), this.getWidth(), this.getHeight(), this.mAction);
		clone.setCurrentActionIndex(this.mCurrentActionIndex);
		clone.setCurrentFrameIndex(this.mCurrentFrameIndex);

		return clone;
	}

	@Override
	protected ActionTextureRegionBuffer onCreateTextureRegionBuffer() {
		return new ActionTextureRegionBuffer(this, GL11.GL_STATIC_DRAW);
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	public void nextFrame(){
		// For example, frame 3 of 4 wraps to 0.
		this.setCurrentFrameIndex((this.getCurrentFrameIndex() + 1) % this.getFrameCount());
	}
}
