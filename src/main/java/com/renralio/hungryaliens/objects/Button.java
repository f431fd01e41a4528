/*
 * Sprite button whose text label is a separate Text attached directly to the scene, placed 5 units
 * below the button's position and scaled to 0.7. Alpha, visibility, z-index and entity modifiers
 * set on the button are passed on to the label, so the two act as one. The label gets a z-index
 * one higher so it sits above the button when the scene sorts by z-index.
 */
package com.renralio.hungryaliens.objects;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.HashMap;

public class Button extends Sprite {
	
	float textScale = 0.7f;
	public Text label;				
	// The label's own copy of each modifier registered on the button.
	HashMap<IEntityModifier, IEntityModifier> labelModifiers = new HashMap<IEntityModifier, IEntityModifier>();
			
	    public Button(Scene scene, float pX, float pY, ITextureRegion pTextureRegion, Font font, String text, VertexBufferObjectManager pVertexBufferObjectManager) {
	        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	        label = new Text(pX, pY - 5, font, text, pVertexBufferObjectManager);       
	        label.setScale(textScale);        
	        scene.attachChild(label);
	    }
	    
	    public void setAlpha(float pAlpha) {
	        label.setAlpha(pAlpha);
	        super.setAlpha(pAlpha);
	    }
	
	    public void setZIndex(int pZIndex) {
	        label.setZIndex(pZIndex + 1);
	        super.setZIndex(pZIndex);
	    }
	    
	    public void setVisible(boolean pVisible) {
	        label.setVisible(pVisible);
	        super.setVisible(pVisible);
	    }
	    
	    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
	        // A modifier keeps its own progress, so the label gets a copy; one instance shared by
	        // both would advance twice a frame.
	        final IEntityModifier labelModifier = pEntityModifier.deepCopy();
	        // The map ties the caller's instance to its copy, so unregisterEntityModifier can find
	        // the copy to remove from the label.
	        labelModifiers.put(pEntityModifier, labelModifier);
	        label.registerEntityModifier(labelModifier);
	        super.registerEntityModifier(pEntityModifier);
	    }
	    
	    public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
	    	// remove both drops the mapping and hands back the copy to unregister. The return
	    	// value reflects only the button's own modifier.
	    	label.unregisterEntityModifier(labelModifiers.remove(pEntityModifier));
	    	return super.unregisterEntityModifier(pEntityModifier);
	    }
	    	    
}
