package org.anddev.andengine.andengine4ifree.opengl.texture.source;

/**
 * One action of a role: its frames in play order.
 */
public class Action {
	public final int frameNum;
	public final Frame[] frame;

	public Action(final Frame[] pFrame) {
		this.frameNum = pFrame.length;
		this.frame = pFrame;
	}

	/**
	 * The cells shown together for time milliseconds.
	 */
	public static class Frame {
		public final FrameCell[] frameCell;
		public final long time;

		public Frame(final FrameCell[] pFrameCell, final long pTime) {
			this.frameCell = pFrameCell;
			this.time = pTime;
		}
	}

	/**
	 * A clip rectangle inside the region, shown shifted by the offset (x, y).
	 */
	public static class FrameCell {
		public final int x, y;
		public final int clipX, clipY, clipW, clipH;

		public FrameCell(final int pX, final int pY, final int pClipX, final int pClipY, final int pClipW, final int pClipH) {
			this.x = pX;
			this.y = pY;
			this.clipX = pClipX;
			this.clipY = pClipY;
			this.clipW = pClipW;
			this.clipH = pClipH;
		}
	}
}
