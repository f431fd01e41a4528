/*
 * Runs a tilt-controlled physics game on AndEngine with Box2D. The engine calls
 * onCreateEngineOptions, onCreateResources, onCreateScene and onPopulateScene in that order: the
 * first fixes a 480x800 portrait camera, the second loads textures, fonts and sounds, and the
 * third builds one scene holding walls, menu buttons and labels that stay for the whole session.
 * Menus are shown or hidden by scanning the scene's children by tag and registering or
 * unregistering their touch areas, while StartLevel and CreateLevel add aliens, a bomb and fruits
 * from a level table. Aliens and sprites receive this activity and can call its public methods.
 * Those methods share currentLevel, fruitsCount and the saved progress, and accelerometer readings
 * rewrite the world's gravity.
 */
package com.renralio.hungryaliens;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.renralio.hungryaliens.objects.Alien;
import com.renralio.hungryaliens.objects.Button;
import com.renralio.hungryaliens.objects.RoundSprite;
import com.renralio.hungryaliens.utils.Localization;
import com.renralio.hungryaliens.utils.Localization.Name;
import com.renralio.hungryaliens.utils.Tags;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.Random;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.CropResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.debug.Debug;

public class GameActivity extends BaseGameActivity implements IAccelerationListener {

   
	/**
	 * Camera size in world units; every position below is in this space, with top lying above
	 * bottom.
	 */
	static final int CAMERA_WIDTH = 480;
    static final int CAMERA_HEIGHT = 800;
    float ballSpeedMultiplier = 3;
    
    /**
     * 1-based level being played; OnLevelComplete advances it and writes it to the saved progress.
     */
    int currentLevel = 1;
    /**
     * Scale for fruit and bomb sprites; CreateLevel also uses it to size the alien's maximum
     * distance.
     */
    float fruitScale = 0.3f;
    float alienScale = 0.3f;
    float nameTextScale = 0.8f;
    
    /**
     * Visible edges and centre, filled once in onCreateScene from the crop policy and used to
     * place walls, aliens and labels.
     */
    public float centerX;
	public float centerY;
	public float left;
	public float right;
	public float top;
	public float bottom;
	/**
	 * Title positions: namePos1 when Continue is hidden, namePos2 when it is shown.
	 */
	Vector2 namePos1;
	Vector2 namePos2;
	
	/**
	 * Fruits left in the current level; CreateLevel sets it, EatFruit lowers it and never takes it
	 * below zero.
	 */
	int fruitsCount;
	
	/**
	 * Shared generator for crunch sounds and the ad chance; CreateLevel uses a local one of its
	 * own.
	 */
	Random r = new Random();
    
    Scene scene;
    private PhysicsWorld mPhysicsWorld;
    
    
    
    BuildableBitmapTextureAtlas fruitsAtlas;
    BitmapTextureAtlas bgAtlas;
    BitmapTextureAtlas bombAtlas;
    BuildableBitmapTextureAtlas aliensAtlas;
    BitmapTextureAtlas buttonAtlas;
    
    ITextureRegion bgTextureRegion;
    ITextureRegion[] fruitsTextureRegions;
    ITextureRegion[] aliensTextureRegions;
    ITextureRegion bombTextureRegion;
    ITextureRegion buttonTextureRegion;

    Font labelFont;
    Font mainFont;
    
    Text nameText;
    Text levelText;
    Text endText;
    
    Sound clickSound;
    /**
     * Three crunch sounds; EatFruit plays one of them at random for each fruit.
     */
    Sound[] fruitSounds = new Sound[3];
    Sound winSound;
    Sound loseSound;
    
    /**
     * Preferences file named "Save", holding the reached level under the key "progress".
     */
    SharedPreferences mPrefs;

    /**
     * Kept as a field because onCreateScene reads the visible edges from it once the engine is
     * running.
     */
    CropResolutionPolicy crop;
	

	
	@Override
	public EngineOptions onCreateEngineOptions() {
	        final Camera mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT); 
	        // The crop policy keeps the camera's aspect and crops whatever does not fit the
	        // screen, so the visible edges can lie inside the 480x800 area.
	        crop = new CropResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT);
	       
	        // true requests full screen. Sound must be enabled here, or the engine has no sound
	        // manager for onCreateResources.
	        final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, crop, mCamera);
	        engineOptions.getRenderOptions().setDithering(true);
	        engineOptions.getAudioOptions().setNeedsSound(true);
	        
	 
	        return engineOptions;
	}
	

	

	@Override
	public void onCreateResources(final IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException {
		
		// Background, bomb and button sit at fixed spots (0,0) in plain atlases; fruits and aliens
		// go into buildable atlases that pack their images on build.
		this.bgAtlas = new  BitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.fruitsAtlas = new  BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.aliensAtlas = new  BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.bombAtlas = new  BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.buttonAtlas = new  BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		buttonAtlas.addEmptyTextureAtlasSource(0, 0, 512, 512);
		
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		bgTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bgAtlas, this.getAssets(), "bg.png", 0, 0);
		
		// Six fruit images, fruit1.png to fruit6.png; CreateLevel picks among them by array
		// length.
		fruitsTextureRegions = new ITextureRegion[6];
		for (int i=0;i<fruitsTextureRegions.length;i++)
			fruitsTextureRegions[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.fruitsAtlas, this.getAssets(), "fruit"+(i+1)+".png");
		
		// Four alien images, alien1.png to alien4.png; CreateLevel passes whether index 2 was
		// picked to the Alien constructor.
		aliensTextureRegions = new ITextureRegion[4];
		for (int i=0;i<aliensTextureRegions.length;i++)
				aliensTextureRegions[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.aliensAtlas, this.getAssets(), "alien"+(i+1)+".png");
		
		bombTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bombAtlas, this.getAssets(), "bomb.png", 0, 0);	
		buttonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.buttonAtlas, this.getAssets(), "button.png", 0, 0);
		
		
		// Plain atlases load at once; the buildable ones below must be packed by build() before
		// load().
		this.bgAtlas.load();
		this.bombAtlas.load();
		this.buttonAtlas.load();
		 
		
		try 
		{
		    // Packs the fruit images with one pixel of padding around each. On a builder exception
		    // the error is only logged and load() is skipped.
		    this.fruitsAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
		    this.fruitsAtlas.load();
		} 
		catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e)
		{
		    Debug.e(e);
		}
		
		try 
		{
		    this.aliensAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
		    this.aliensAtlas.load();
		} 
		catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e)
		{
		    Debug.e(e);
		}
		
		
		// Two fonts: labelFont (64) for the title, and mainFont for buttons and labels, which is
		// 72 unless Localization reports Russian, then 64.
		FontFactory.setAssetBasePath("fonts/"); 
		final BitmapTextureAtlas font1Atlas = new BitmapTextureAtlas(this.getTextureManager(),512,512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		font1Atlas.addEmptyTextureAtlasSource(0, 0, 512, 512);
		this.labelFont = FontFactory.createFromAsset(this.getFontManager(), font1Atlas ,this.getAssets(), "font1.ttf",64, true, Color.WHITE);
        this.labelFont.load();
		final BitmapTextureAtlas font2Atlas = new BitmapTextureAtlas(this.getTextureManager(),512,512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		int fontSize = 72;
		if (Localization.isRussian())
			fontSize = 64;
		font2Atlas.addEmptyTextureAtlasSource(0, 0, 512, 512);
		this.mainFont = FontFactory.createFromAsset(this.getFontManager(), font2Atlas ,this.getAssets(), "font2.ttf",fontSize, true, Color.WHITE);
        this.mainFont.load();
		
        
        
        
        // If any file throws, the sounds after it in this block are not created and stay null.
        SoundFactory.setAssetBasePath("sfx/");
        try
        {
                this.clickSound = SoundFactory.createSoundFromAsset(this.getEngine().getSoundManager(), this, "click.mp3");
                for (int i=0;i<fruitSounds.length;i++)
                	this.fruitSounds[i] = SoundFactory.createSoundFromAsset(this.getEngine().getSoundManager(), this, "crunch"+(i+1)+".mp3");
                this.winSound = SoundFactory.createSoundFromAsset(this.getEngine().getSoundManager(), this, "win.mp3");
                this.loseSound = SoundFactory.createSoundFromAsset(this.getEngine().getSoundManager(), this, "lose.mp3");
        }
        catch (IOException e)
        {
                e.printStackTrace();
        }

		
       
       
		// Lets the engine go on to onCreateScene; it must come after every load above.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(final IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws IOException {
		scene = new Scene();
		
		// AndEngine positions sprites by their centre, so (240, 400) centres the background on the
		// camera.
		this.scene.setBackground(new SpriteBackground(new Sprite(CAMERA_WIDTH/2, CAMERA_HEIGHT/2, this.bgTextureRegion, this.getVertexBufferObjectManager())));
		
		
		// Gravity starts at (0, about 9.81) until the first accelerometer reading replaces it. The
		// second argument turns off sleeping bodies.
		mPhysicsWorld = new PhysicsWorld(new Vector2(0,SensorManager.GRAVITY_EARTH), false);
		
		// With the 480x800 camera, centerX = 240 and centerY = 400.
		centerX = CAMERA_WIDTH/2;
		centerY = CAMERA_HEIGHT/2;
		left = crop.getLeft();
		bottom = crop.getBottom();
		right = crop.getRight();
		top = crop.getTop();
		
		// Four 2-unit walls, placed by centre just outside each visible edge (bottom-2, top+2,
		// left-2, right+2), each spanning the full camera width or height so balls stay on screen.
		Rectangle bound1 = new Rectangle(centerX, bottom-2, CAMERA_WIDTH, 2, this.getVertexBufferObjectManager());
		Rectangle bound2 = new Rectangle(centerX, top+2, CAMERA_WIDTH, 2, this.getVertexBufferObjectManager());
		Rectangle bound3 = new Rectangle(left-2, centerY, 2, CAMERA_HEIGHT,this.getVertexBufferObjectManager());
		Rectangle bound4 = new Rectangle(right+2, centerY, 2, CAMERA_HEIGHT,this.getVertexBufferObjectManager());
		
		// Density 0, elasticity 0.5, friction 0.5; the walls are static, so gravity never moves
		// them.
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, bound1, BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, bound2, BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, bound3, BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, bound4, BodyDef.BodyType.StaticBody, wallFixtureDef);
		
		
		scene.attachChild(bound1);
		scene.attachChild(bound2);
		scene.attachChild(bound3);
		scene.attachChild(bound4);
		
		
		
		
		// Progress is read and written through this object, so it survives restarts of the app.
		mPrefs = this.getSharedPreferences("Save", MODE_PRIVATE);
		
		
	
		
		
		
		// The tag lets SetMainMenuVisible find the title; z-index 6 keeps it above the buttons
		// once the children are sorted.
		nameText = new Text(0, 0, this.labelFont, "Hungry Aliens", new TextOptions(HorizontalAlign.CENTER) ,this.getVertexBufferObjectManager());
		nameText.setScale(nameTextScale);
		nameText.setTag(Tags.NAME_LABEL);
		nameText.setZIndex(6);
		nameText.setColor(Color.GREEN);
		scene.attachChild(nameText);
		
	
		// Play acts on release (or when the touch leaves the area) and clicks on press. It resets
		// the saved progress to 1, which hides Continue the next time the menu appears.
		Button butPlay = new Button(this.scene, centerX, centerY, this.buttonTextureRegion, this.mainFont, Localization.getString(Name.Play), this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionOutside())
				{
					SetMainMenuVisible(false);
					currentLevel = 1;
					setLevelProgress(currentLevel);
					// false because the menu has no level content to clear.
					StartLevel(currentLevel, false);
					ShowToast(Localization.getString(Localization.Name.Tip));
					
				}
				else if (pSceneTouchEvent.isActionDown())
				{
					clickSound.play();
				}
				
				// The Button base handler still runs, and returning true consumes the touch.
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				return true;
			}
		};
		butPlay.setTag(Tags.PLAY_BUTTON);
		butPlay.setZIndex(5);
		butPlay.setScale(0.5f);
		scene.registerTouchArea(butPlay);
		scene.attachChild(butPlay);
		
		// Exit ends the activity on release, 150 units below Play.
		Button butExit = new Button(this.scene, centerX, centerY-150, this.buttonTextureRegion, this.mainFont, Localization.getString(Name.Exit), this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionOutside())
				{
					finish();
					
				}
				else if (pSceneTouchEvent.isActionDown())
				{
					clickSound.play();
				}
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				return true;
			}
		};
		butExit.setTag(Tags.EXIT_BUTTON);
		butExit.setZIndex(5);
		butExit.setScale(0.5f);
		scene.registerTouchArea(butExit);
		scene.attachChild(butExit);
		
		// Continue restarts at the saved level. It is not registered as a touch area here; the
		// progress check below does that.
		Button butContinue = new Button(this.scene, centerX, centerY+150, this.buttonTextureRegion, this.mainFont, Localization.getString(Name.Continue), this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionOutside())
				{
					SetMainMenuVisible(false);
					currentLevel = getLevelProgress();
					StartLevel(currentLevel, false);
					
				}
				else if (pSceneTouchEvent.isActionDown())
				{
					clickSound.play();
				}
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				return true;
			}
		};
		butContinue.setTag(Tags.CONTINUE_BUTTON);
		butContinue.setZIndex(5);
		butContinue.setScale(0.5f);
		scene.attachChild(butContinue);
		
		// Puts the title halfway into the gap between the top edge and the top button, allowing
		// for the scaled line height. E.g. with top 800, Play at 400 and line height 80: 800 -
		// (800 - 400 - 64)/2 = 632; with Continue at 550 namePos2.y = 800 - (250 - 64)/2 = 707.
		namePos1 = new Vector2(centerX, top - (top-butPlay.getY() - nameText.getFont().getLineHeight()*nameTextScale)/2);
		namePos2 =new Vector2(centerX, top - (top-butContinue.getY() - nameText.getFont().getLineHeight()*nameTextScale)/2);
		
		
		// Continue only appears once saved progress passes level 1; otherwise it is hidden and the
		// title sits lower, at namePos1.
		if (getLevelProgress() > 1)
		{
			scene.registerTouchArea(butContinue);
			nameText.setPosition(namePos2.x, namePos2.y);
		}
		else
		{
			butContinue.setVisible(false);
			nameText.setPosition(namePos1.x, namePos1.y);
		}
		
		// Level label 50 units below the top edge, hidden until StartLevel shows it.
		levelText = new Text(centerX, top - 50, this.mainFont, Localization.getString(Name.LevelLabel)+" "+currentLevel, new TextOptions(HorizontalAlign.CENTER) ,this.getVertexBufferObjectManager());
		levelText.setScale(0.5f);
		levelText.setTag(Tags.LEVEL_LABEL);
		levelText.setZIndex(6);
		levelText.setColor(Color.WHITE);
		levelText.setAlpha(0.7f);
		levelText.setVisible(false);
		scene.attachChild(levelText);
		
		// End message for finishing the last level; StartLevel's default branch shows it.
		endText = new Text(centerX, centerY + 50, this.mainFont, Localization.getString(Name.EndLabel), new TextOptions(HorizontalAlign.CENTER) ,this.getVertexBufferObjectManager());
		endText.setScale(0.5f);
		endText.setTag(Tags.END_LABEL);
		endText.setZIndex(6);
		endText.setColor(Color.GREEN);
		endText.setVisible(false);
		scene.attachChild(endText);
		
		// OK leaves the end screen for the main menu. It starts hidden and is registered only by
		// SetEndMenuVisible.
		Button okButton = new Button(this.scene, centerX, centerY-100, this.buttonTextureRegion, this.mainFont, "OK", this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionOutside())
				{
					SetEndMenuVisible(false);
					SetMainMenuVisible(true);
					
				}
				else if (pSceneTouchEvent.isActionDown())
				{
					clickSound.play();
				}
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				return true;
			}
		};
		okButton.setTag(Tags.OK_BUTTON);
		okButton.setZIndex(5);
		okButton.setScale(0.4f);
		okButton.setVisible(false);
		scene.attachChild(okButton);
		
		
		
		// Sorting by z-index draws labels (6) over buttons (5), over fruits and bomb (3), over
		// aliens (2).
		scene.sortChildren(true);
		
		// Registering the world as an update handler steps the physics every frame.
		scene.registerUpdateHandler(mPhysicsWorld);
		
		// Sets up the interstitial once; showInterstitial only requests loads later.
		InitInterstitialAds();
		
		
		pOnCreateSceneCallback.onCreateSceneFinished(this.scene);
	}
	
	public PhysicsWorld getPhysicsWorld() {
        return mPhysicsWorld;
    }
	
	/**
	 * Removes level content: fruits, the bomb and aliens get Destroy(), and the level label is
	 * hidden. Menu items are left untouched.
	 */
	void ClearScene()
	{
		for (int i=0;i<scene.getChildCount();i++)
		{
			if (scene.getChildByIndex(i).getTag() == Tags.FRUIT ||  scene.getChildByIndex(i).getTag() == Tags.BOMB)
			{
				final RoundSprite ball = (RoundSprite) scene.getChildByIndex(i);
				ball.Destroy();
			}
			else if (scene.getChildByIndex(i).getTag() == Tags.ALIEN)
			{
				final Alien alien = (Alien) scene.getChildByIndex(i);
				alien.Destroy();
			}
			else if (scene.getChildByIndex(i).getTag() == Tags.LEVEL_LABEL)
			{
				scene.getChildByIndex(i).setVisible(false);	
				
			}
		}
		// Drops every link between shapes and bodies, so no sprite keeps following a body after
		// the clear.
		mPhysicsWorld.clearPhysicsConnectors();
	}
	
	/**
	 * isVisible is unboxed, so it must not be null. Play and Exit change visibility and touch
	 * registration together.
	 */
	void SetMainMenuVisible(Boolean isVisible)
	{
		for (int i=0;i<scene.getChildCount();i++)
		{
			if (scene.getChildByIndex(i).getTag() == Tags.PLAY_BUTTON ||  scene.getChildByIndex(i).getTag() == Tags.EXIT_BUTTON)
			{
				Button but = (Button) scene.getChildByIndex(i);
				if (isVisible)
					scene.registerTouchArea( but);
				else
					scene.unregisterTouchArea( but);
				but.setVisible(isVisible);
			}
			else if(scene.getChildByIndex(i).getTag() == Tags.CONTINUE_BUTTON)
			{
				Button but = (Button) scene.getChildByIndex(i);
				// Continue follows the saved progress, not isVisible alone: with progress 1 it
				// stays hidden even when the menu is shown, and the title moves to namePos1.
				if (getLevelProgress() > 1)
				{
					if (isVisible)
						scene.registerTouchArea( but);
					else
						scene.unregisterTouchArea( but);
					but.setVisible(isVisible);
					nameText.setPosition(namePos2.x, namePos2.y);
				}
				else
				{
					but.setVisible(false);
					nameText.setPosition(namePos1.x, namePos1.y);
				}
				
			}
			else if(scene.getChildByIndex(i).getTag() == Tags.NAME_LABEL)
			{
				// The title is the only label that follows the menu state.
				scene.getChildByIndex(i).setVisible(isVisible);
			}
		}
	}
	
	/**
	 * The level label is hidden whatever the argument is; the end label and the OK button with its
	 * touch area follow isVisible.
	 */
	void SetEndMenuVisible(Boolean isVisible)
	{
		levelText.setVisible(false);
		
		for (int i=0;i<scene.getChildCount();i++)
		{
			if (scene.getChildByIndex(i).getTag() == Tags.END_LABEL)
			{
				scene.getChildByIndex(i).setVisible(isVisible);
			}
			else if(scene.getChildByIndex(i).getTag() == Tags.OK_BUTTON)
			{
				Button but = (Button) scene.getChildByIndex(i);
				if (isVisible)
					scene.registerTouchArea( but);
				else
					scene.unregisterTouchArea( but);
				
				but.setVisible(isVisible);
			}
			
		}
	}
	
	/**
	 * newTry clears the previous level first; Play and Continue pass false because the menu has no
	 * level content.
	 */
	public void StartLevel(int level, Boolean newTry)
	{
		
		if (newTry)
			ClearScene();
		
		levelText.setVisible(true);
		levelText.setText(Localization.getString(Name.LevelLabel)+" "+level);
		
		// Each case calls CreateLevel(fruits, aliens, alien speed). Levels 1 to 20 ramp up from 5
		// fruits and 1 still alien; levels 21 to 30 start over at 1 alien but with speed 100 or
		// 150. Speed 0 means still aliens.
		switch (level)
		{
		
		case 1:
			CreateLevel(5,1,0);
			break;
			
		case 2:
			
			CreateLevel(10,1,0);
			break;
			
		case 3:
			
			CreateLevel(15,1,0);
			break;
			
		case 4:
			
			CreateLevel(20,1,30);
			break;
			
		case 5:
			
			CreateLevel(25,1,50);
			break;
			
			
		case 6:
			
			CreateLevel(30,2,0);
			break;
			
		case 7:
			
			CreateLevel(35,2,0);
			break;
			
		case 8:
			
			CreateLevel(35,2,20);
			break;
			
			
		case 9:
			
			CreateLevel(40,3,0);
			break;
			
		case 10:
			
			CreateLevel(40,3,30);
			break;
			
			
			
		case 11:
			
			CreateLevel(45,4,0);
			break;
			
		case 12:
			
			CreateLevel(45,4,35);
			break;
			
			
			
		case 13:
			
			CreateLevel(50,5,0);
			break;
			
		case 14:
			
			CreateLevel(50,5,40);		
			break;
			
			
		case 15:
			
			CreateLevel(55,6,0);
			break;
			
		case 16:
			
			CreateLevel(55,6,45);
			break;
			
			
		case 17:
			
			CreateLevel(60,7,0);
			break;
			
		case 18:
			
			CreateLevel(60,7,50);
			break;
			
			
		case 19:
			
			CreateLevel(65,8,0);
			break;
			
		case 20:
			
			CreateLevel(65,8,50);	
			break;	
			
			
			/* NEXT DIFFICULTY */
			
		case 21:
			
			CreateLevel(70,1,100);	
			break;	
			
		case 22:
			
			CreateLevel(70,2,100);	
			break;	
			
		case 23:
			
			CreateLevel(80,3,100);	
			break;	
			
		case 24:
			
			CreateLevel(80,4,100);	
			break;	
			
		case 25:
			
			CreateLevel(90,5,100);	
			break;	
			
		case 26:
			
			CreateLevel(90,6,100);	
			break;	
			
		case 27:
			
			CreateLevel(100,7,100);	
			break;	
			
		case 28:
			
			CreateLevel(100,8,100);	
			break;	
			
		case 29:
			
			CreateLevel(100,5,150);	
			break;	
			
		case 30:
			
			CreateLevel(100,8,150);	
			break;	
			
		// Any level outside 1 to 30 shows the end screen. E.g. after level 30, level 31 lands
		// here, and SetEndMenuVisible hides the label set visible above.
		default:
			
			SetEndMenuVisible(true);
			break;
		}
		
	}
	
	/**
	 * Builds one level: aliens first, then one bomb and the fruits, all spawned at the centre. It
	 * ends by storing the fruit count and resorting z-order.
	 */
	void CreateLevel(int fruitsCount, int aliensCount, float alienSpeed)
	{
		// Local generator, separate from the field r; it picks alien and fruit textures.
		Random r = new Random();
		
		Alien[] aliens = new Alien[aliensCount];
		for (int i=0;i<aliensCount;i++)
		{
			Vector2 pos = getAlienPosition(i, aliensCount);
			int textureID = r.nextInt(aliensTextureRegions.length);
			// A positive speed selects the moving Alien constructor; otherwise the still one is
			// used.
			if (alienSpeed > 0)
				aliens[i] = new Alien(pos.x, pos.y, this.aliensTextureRegions[textureID], this.getVertexBufferObjectManager(), this, true, alienSpeed, alienScale, textureID == 2);
			else
				aliens[i] = new Alien(pos.x, pos.y, this.aliensTextureRegions[textureID], this.getVertexBufferObjectManager(), this, alienScale, textureID == 2);
						
			aliens[i].setTag(Tags.ALIEN);
			aliens[i].setZIndex(2);
			scene.attachChild(aliens[i]);
			// Half the scaled alien width minus half the scaled width of the first fruit image,
			// used for every fruit. E.g. alien 200 wide, fruit 100 wide, scale 0.3: 30 - 15 = 15.
			aliens[i].SetMaxDistance(aliensTextureRegions[textureID].getWidth()*alienScale/2 - fruitsTextureRegions[0].getWidth()*fruitScale/2);
		}
		
	
		
		// The bomb and each fruit get the aliens array and the activity.
		RoundSprite bomb = new RoundSprite(centerX, centerY, this.bombTextureRegion, this.getVertexBufferObjectManager(), aliens, this);
		bomb.setScale(fruitScale);
		bomb.setTag(Tags.BOMB);
		bomb.setZIndex(3);
		// Bomb gets 1.49 and fruit i gets 1.5 + i*0.01, so each SetBody value differs.
		bomb.SetBody(1.49f);
		scene.attachChild(bomb);
		
		
		for (int i=0;i<fruitsCount;i++)
		{
			RoundSprite fruit = new RoundSprite(centerX, centerY, this.fruitsTextureRegions[r.nextInt(fruitsTextureRegions.length)], this.getVertexBufferObjectManager(), aliens, this);
			fruit.setScale(fruitScale);
			fruit.setTag(Tags.FRUIT);
			fruit.setZIndex(3);
			fruit.SetBody(1.5f+i*0.01f);
			scene.attachChild(fruit);
		}
		
		// Must match the number of fruits spawned, since EatFruit counts down from it.
		this.fruitsCount = fruitsCount;
		
		scene.sortChildren(true);
		
	}
	
	/**
	 * off is half the scaled alien height and keeps aliens inside the edges. A lone alien goes to
	 * bottom centre. Otherwise ids 0 to 7 fill bottom-left, bottom-right, bottom-centre,
	 * top-centre, top-left, top-right, left-middle and right-middle.
	 */
	Vector2 getAlienPosition(int id, int total)
	{
		// E.g. alien height 200 at scale 0.3 gives off = 30, so an alien at the bottom sits at
		// bottom + 30.
		float off = aliensTextureRegions[0].getHeight()*alienScale/2;
		
		Vector2 pos;
		
		if (total == 1)
		{
			pos = new Vector2(centerX,bottom+off);
		}
		else
		{
		
			switch(id)
			{
			case 0:
				pos = new Vector2(left+off,bottom+off);
				break;
			case 1:
				pos = new Vector2(right-off,bottom+off);
				break;
			case 2:
				pos = new Vector2(centerX,bottom+off);
				break;
			case 3:
				pos = new Vector2(centerX,top-off);
				break;
			case 4:
				pos = new Vector2(left+off,top-off);
				break;
			case 5:
				pos = new Vector2(right-off,top-off);
				break;
			case 6:
				pos = new Vector2(left+off,centerY);
				break;
			case 7:
				pos = new Vector2(right-off,centerY);
				break;
			// Ids from 8 up repeat bottom centre; the level table uses at most 8 aliens.
			default:
				pos = new Vector2(centerX,bottom+off);
				break;
				
			}
			
		}
		
		return pos;
	}

	/**
	 * Progress is saved before the next level starts, so Continue resumes at the new level. After
	 * level 30 this saves 31 and leads to the end screen.
	 */
	public void OnLevelComplete()
	{
		
		currentLevel = currentLevel + 1;
		setLevelProgress(currentLevel);
		winSound.play();
		ShowToast(Localization.getString(Localization.Name.LevelCompleted));
		StartLevel(currentLevel, true);
		
		
	}
	
	/**
	 * Replays the same level without changing progress, then may request an interstitial.
	 */
	public void OnLevelFailed()
	{
		loseSound.play();
		ShowToast(Localization.getString(Localization.Name.LevelFailed));
		StartLevel(currentLevel, true);
		
		
		showInterstitial();
	}
	
	
	/**
	 * Ignores calls once the count reaches zero, so no sound plays and the count never goes
	 * negative.
	 */
	public void EatFruit()
	{
		if (fruitsCount > 0)
		{
			fruitsCount--;
			fruitSounds[r.nextInt(fruitSounds.length)].play();
		}
	}
	
	public int GetFruitsCount()
	{
		return fruitsCount;
	}
	
	/**
	 * Defaults to 1 when nothing has been saved yet.
	 */
	int getLevelProgress()
	{
		return mPrefs.getInt("progress", 1);
	}
	
	void setLevelProgress(int progress)
	{
		SharedPreferences.Editor saveEditor = mPrefs.edit();
		saveEditor.putInt("progress", progress  );
		// commit() writes synchronously; its success result is not checked.
		saveEditor.commit();
	}
	
	public void ShowToast(final String text)
    {
		 // Callers such as level callbacks may run off the UI thread, and toasts must be built and
		 // shown on it.
		 runOnUiThread(new Runnable(){

		        @Override
		        public void run(){
		        	final Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					// The toast view's layout type is not fixed, and it has none on newer
					// Android. If there is no view or the cast fails, the toast is shown without
					// centred text.
					try{
					    LinearLayout toastLayout = (LinearLayout) toast.getView();
					    if (toastLayout != null && toastLayout.getChildCount() > 0){
					        TextView toastMessage = (TextView) toastLayout.getChildAt(0);
					        toastMessage.setGravity(Gravity.CENTER);

					    }
					}
					catch (ClassCastException e) {

					}
					toast.show();
		        }

		    });
		
	}
	
	
	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	/**
	 * The accelerometer feeds gravity only while the game is resumed.
	 */
	@Override
	public void onResumeGame() {
		super.onResumeGame();

		this.enableAccelerationSensor(this);
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();

		this.disableAccelerationSensor();
	}
	
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {

	}

	/**
	 * The reading's x and y become gravity, scaled by 5. E.g. a reading of (1.0, 9.8) gives
	 * gravity (5, 49).
	 */
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {

		// The vector comes from a pool and is returned after use, avoiding an allocation for each
		// sensor event.
		final Vector2 gravity = Vector2Pool.obtain(pAccelerationData.getX() * 5, pAccelerationData.getY() * 5);
		this.mPhysicsWorld.setGravity(gravity);
		Vector2Pool.recycle(gravity);
		
	}
	
	
	/**
	 * Back returns to the main menu instead of closing the activity, because the default handler
	 * is never called. The scene is changed on the update thread, which also steps it.
	 */
	@Override
	public void onBackPressed() {
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// Level content is removed before the menu comes back, so no fruits stay on screen
				// behind it.
				ClearScene();
				SetMainMenuVisible(true);
			}
		});
	}
	
	
	/* ADMOB */

	private InterstitialAd interstitial;

	/**
	 * Each ad is shown as soon as it loads; loads start only in showInterstitial.
	 */
	void InitInterstitialAds()
	{
		interstitial = new InterstitialAd(this);
		// The ad unit id comes from a string resource.
		interstitial.setAdUnitId(getString(R.string.admob_interstetial_id));
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitial.show();
				super.onAdLoaded();
			}
		});

	}
	
	void showInterstitial()
	{
		
		// Ad calls run on the UI thread.
		GameActivity.this.runOnUiThread(new Runnable(){

	        @Override
	        public void run(){
	        	
	        		// nextInt(3) gives 0, 1 or 2, and only 1 requests an ad, so about one failure
	        		// in three loads one.
	        		if (r.nextInt(3) == 1)
	        		{
		        		AdRequest adRequest = new AdRequest.Builder().build();
		        		interstitial.loadAd(adRequest);		
	        		}
	        	
			}

		});
	}

}
