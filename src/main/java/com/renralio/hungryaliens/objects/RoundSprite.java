/*
 * Fruit or bomb backed by a Box2D circle body. Each frame it checks the alien array for one close
 * enough to eat it. Eating a FRUIT-tagged sprite counts it in GameActivity and completes the level
 * when none remain; eating a BOMB fails the level. SetBody must be called before Hide, Destroy or
 * GetBody, since body is null until then.
 */
package com.renralio.hungryaliens.objects;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.renralio.hungryaliens.GameActivity;
import com.renralio.hungryaliens.utils.Tags;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class RoundSprite extends Sprite{
	
	Body body; // physical body
	
	// параметры физического тела
	FixtureDef ballFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	
	Boolean isActive = true; // если фрукт или бомба активны(можно съесть)
	
	GameActivity activity; // гейм активити
	Alien[] aliens; // массив пришельцев
	
	public RoundSprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, Alien[] aliens, GameActivity ga)
	{
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		
		activity = ga;
		this.aliens = aliens;				
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// опрашиваем, съел ли какой-либо пришелец фрукт или бомбу
		for(Alien alien : aliens)
		    if(isActive && isEaten(alien))
		    {
		    	// A sprite tagged neither FRUIT nor BOMB is still marked inactive below, with no
		    	// other effect.
		    	if(getTag() == Tags.FRUIT) // если предмет был фруктом
		    	{
		    		// увеличиваем количество съеденых фруктов в гейм активити
		    		activity.EatFruit();
		    		// A moving alien makes the item vanish at once; a static one shrinks it away
		    		// over 0.7 s.
		    		Hide(alien.isMovable); // прячем фрукт
		    		if(activity.GetFruitsCount() <= 0) // если фруктов больше нет - уровень пройден
		    			activity.OnLevelComplete();
		    	}
		    	else if(getTag() == Tags.BOMB) // если предмет был бомбой
		     	{
		    		Hide(alien.isMovable); // прячем бомбу
		    		activity.OnLevelFailed(); // уровень провален
		    	}		    	
		    	// Once inactive, later aliens in this loop and later frames skip the sprite.
		    	isActive = false; // предмет стал неактивным (его нельзя съесть)
		    }
		
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	Boolean isEaten(Alien alien)
	{
	    // Closeness is an axis-aligned square, not a circle. With maxDistance 50, an offset of
	    // (40, 40) counts as eaten even though its straight-line distance is about 57, while (10,
	    // 60) does not.
	    if(Math.abs(this.getX() - alien.getX()) <= alien.GetMaxDistance() && 
	    		Math.abs(this.getY() - alien.getY()) <= alien.GetMaxDistance())	    	
	    	return true;
	    else
	    	return false;		
	}
	
	public void Hide(Boolean immediate) 
	{
		// A deactivated body leaves the simulation, so the hidden item no longer collides or
		// moves.
		body.setActive(false);
		if(immediate)
			setVisible(false);
		else
		{
			ScaleModifier sm = new ScaleModifier(0.7f,getScaleX(),0f, new IEntityModifier.IEntityModifierListener() {						
				@Override
				public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
					setVisible(false);
					
				}
			});			
			registerEntityModifier(sm);
		}		
	}
	
	public void Destroy()
	{
		activity.runOnUpdateThread(new Runnable() {
			    @Override
			    public void run() {
			    	// Body removal, detach and dispose run together on the update thread.
			    	activity.getPhysicsWorld().destroyBody(body);
			    	RoundSprite.this.detachSelf();
			    	RoundSprite.this.dispose();
			    }
			});			
	}
	
	public Body GetBody()
	{
		return body;
	}
	
	/**
	 * Builds the body at the sprite's current position with density 1, elasticity 0.5 and friction
	 * 0.5. The connector then copies the body's position and rotation back to the sprite on each
	 * update.
	 */
	public void SetBody(float linearDamping)
	{						
		PhysicsWorld pw = activity.getPhysicsWorld();				
		// создаем физическое тело
		body = PhysicsFactory.createCircleBody(pw, this, BodyDef.BodyType.DynamicBody, ballFixtureDef);
		body.setLinearDamping(linearDamping); // задаем скорость уменьшения скорости 
		
		// связываем спрайт и физическое тело			
		pw.registerPhysicsConnector(new PhysicsConnector(this, body, true, true));
	}
}
