/* Stand-in for the AndEngine game engine (no registry serves it); only what the game calls. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifiers one after the other. */
public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mCurrent;

	public SequenceEntityModifier(final IEntityModifier... pModifiers) {
		mModifiers = pModifiers;
	}

	@Override
	public IEntityModifier deepCopy() {
		final IEntityModifier[] modifiers = new IEntityModifier[mModifiers.length];
		for (int i = 0; i < modifiers.length; i++)
			modifiers[i] = mModifiers[i].deepCopy();
		return new SequenceEntityModifier(modifiers);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (isFinished())
			return;
		mModifiers[mCurrent].onUpdate(pSecondsElapsed, pItem);
		if (mModifiers[mCurrent].isFinished())
			mCurrent++;
	}

	@Override
	public boolean isFinished() {
		return mCurrent >= mModifiers.length;
	}

	@Override
	public void reset() {
		mCurrent = 0;
		for (IEntityModifier modifier : mModifiers)
			modifier.reset();
	}
}
