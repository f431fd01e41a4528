/* Stand-in for the AndEngine game engine (no registry serves it); only what the game calls. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Scales its entity linearly over game time and tells the listener when it starts and finishes. */
public class ScaleModifier implements IEntityModifier {
	private final float mDuration, mFromX, mToX, mFromY, mToY;
	private final IEntityModifierListener mListener;
	private float mElapsed;
	private boolean mFinished;

	public ScaleModifier(final float pDuration, final float pFrom, final float pTo, final IEntityModifierListener pListener) {
		this(pDuration, pFrom, pTo, pFrom, pTo, pListener);
	}

	public ScaleModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
		this(pDuration, pFromX, pToX, pFromY, pToY, null);
	}

	private ScaleModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final IEntityModifierListener pListener) {
		mDuration = pDuration;
		mFromX = pFromX;
		mToX = pToX;
		mFromY = pFromY;
		mToY = pToY;
		mListener = pListener;
	}

	@Override
	public IEntityModifier deepCopy() {
		return new ScaleModifier(mDuration, mFromX, mToX, mFromY, mToY);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (mFinished)
			return;
		if (mElapsed == 0 && mListener != null)
			mListener.onModifierStarted(this, pItem);
		// Time past the duration is dropped here and nothing is returned; AndEngine's modifiers
		// return the seconds they used, so a sequence passes the rest to the next one.
		mElapsed = Math.min(mElapsed + pSecondsElapsed, mDuration);
		final float t = mElapsed / mDuration;
		pItem.setScale(mFromX + (mToX - mFromX) * t, mFromY + (mToY - mFromY) * t);
		if (mElapsed >= mDuration) {
			mFinished = true;
			if (mListener != null)
				mListener.onModifierFinished(this, pItem);
		}
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mElapsed = 0;
		mFinished = false;
	}
}
