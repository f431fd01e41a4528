/*
 * Alien sprite that either stays in place or bounces around the play area, and always pulses with
 * a looping scale animation. A PhysicsHandler moves it. onManagedUpdate flips the sign of its
 * velocity when it reaches the bounds read from GameActivity. RoundSprite reads maxDistance to
 * decide whether a fruit or bomb is close enough to be eaten.
 */
package com.renralio.hungryaliens.objects;

import com.renralio.hungryaliens.GameActivity;

import java.util.Random;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Alien extends Sprite{	
	public Boolean isMovable = false; // движение	
	
	/* Если движение, то расстояние на котором можно съесть фрукт
	 */
	float maxDistance = 0;	
	
	/**
	 * Speed on each axis; bouncing changes only the sign, so both axes keep the same magnitude.
	 */
	private float velocity = 100f; // скорость прщельцев
	// для анимации масштабирования
	float scaleDif = 0.02f;
	float duration = 0.5f;
	GameActivity activity; // гейм активити
	
	// обновление положения
	private PhysicsHandler mPhysicsHandler;
		
		public Alien(float pX,float pY,ITextureRegion pTextureRegion,VertexBufferObjectManager pVertexBufferObjectManager,GameActivity gameActivity,Boolean isMovable, float velocity, float scale, Boolean scaleIn) {
			super(pX, pY, pTextureRegion, pVertexBufferObjectManager);		
			this.isMovable = isMovable;
			this.velocity = velocity;
			setScale(scale);			
			activity = gameActivity;

			if(isMovable)
			{					
				// создаем обработчик физики, для обновления позиции
				mPhysicsHandler = new PhysicsHandler(this);
				// устанавливаем его
				registerUpdateHandler(mPhysicsHandler);
				// начальный вектор скорости задаем случайно
				Random r = new Random();
				// Each axis picks its direction independently, giving one of four diagonals; for
				// example, velocity 100 may start as (-100, 100).
				int signX = r.nextBoolean() ? 1 : -1;
				int signY = r.nextBoolean() ? 1 : -1;
				mPhysicsHandler.setVelocity(signX * velocity, signY * velocity);
			}
			
			// With scaleIn, X shrinks while Y grows by 2*scaleDif, then both return. Otherwise X
			// and Y take turns shrinking by scaleDif, out of phase.
			if(scaleIn)
			{				
				// анимация зацикленная
				registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
			   		new ScaleModifier(duration, scale, scale - scaleDif * 2, scale, scale + scaleDif * 2),
			   			new ScaleModifier(duration, scale - scaleDif * 2, scale, scale + scaleDif * 2, scale))));
			}
			else			
				registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
			   		new ScaleModifier(duration, scale - scaleDif, scale, scale, scale - scaleDif),
			   			new ScaleModifier(duration, scale, scale - scaleDif, scale - scaleDif, scale))));	
		}
		
		public Alien(float pX,float pY,ITextureRegion pTextureRegion,VertexBufferObjectManager pVertexBufferObjectManager, GameActivity gameActivity, float scale, Boolean scaleIn)
		{			
			// Static variant with no PhysicsHandler, which works because onManagedUpdate uses the
			// handler only when isMovable is true.
			this(pX, pY, pTextureRegion, pVertexBufferObjectManager, gameActivity, false, 0f, scale, scaleIn);		
		}		
	
		public void SetMaxDistance(float dist)
		{
			maxDistance = dist;			
		}
		
		public float GetMaxDistance()
		{
			return maxDistance;
		}	
		
		public void Destroy()
		{		
			// Detach and dispose are deferred to the engine's update thread instead of running on
			// the caller's thread.
			activity.runOnUpdateThread(new Runnable() {
   			    @Override
   			    public void run() {
   			    	Alien.this.detachSelf();
   	   			    Alien.this.dispose();
   			    }
   			});			
		}
		
		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			// The half-size offset treats mX and mY as the sprite's centre, so it bounces at its
			// edge; for example, width 100, scale 0.5 and left 0 bounce at mX <= 25. Each check
			// sets a fixed direction rather than negating, so a sprite still past the edge next
			// frame is not flipped back out.
			if(isMovable)
			{
				// если движемся, то проверяем границы
				
				if(this.mX <= getWidth() * this.getScaleX() * .5f + activity.left) 
			    	mPhysicsHandler.setVelocityX(velocity);
			    else if(this.mX + getWidth() * this.getScaleX() * .5f >= activity.right) 
			    	mPhysicsHandler.setVelocityX(-velocity);
			    
			    if(this.mY <= getHeight() * this.getScaleY() * .5f + activity.bottom) 
			    	mPhysicsHandler.setVelocityY(velocity);
			    else if(this.mY + getHeight() * this.getScaleY() * .5f >= activity.top) 
			    	mPhysicsHandler.setVelocityY(-velocity);
			}
			
			
			super.onManagedUpdate(pSecondsElapsed);
		}
	
}
