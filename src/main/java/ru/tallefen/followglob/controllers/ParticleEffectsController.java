/*
 * Loads three particle effects and serves copies of them from pools, placing each copy at a given
 * position. The constructor sets up a point-sprite batch, blocks until the effect files are loaded
 * and wraps each original in a pool. fireSmall and fireBigBoom track their effects and also light
 * up an explosion light. act then returns finished effects to their pools. fireEffect is not
 * tracked: the caller must return it through freeFireEffect.
 */
package ru.tallefen.followglob.controllers;

import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffect;
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffectLoader;
import com.badlogic.gdx.graphics.g3d.particles.ParticleSystem;
import com.badlogic.gdx.graphics.g3d.particles.batches.PointSpriteParticleBatch;
import com.badlogic.gdx.graphics.g3d.particles.emitters.RegularEmitter;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.List;

import ru.tallefen.followglob.basic.BaseBulletScene;
import ru.tallefen.followglob.model.particles.GameParticleEffectPool;
import ru.tallefen.followglob.utils.Assets;

public class ParticleEffectsController {

	/**
	 * One shared matrix is reused as scratch space by every placement call.
	 */
	Matrix4 targetMatrix = new Matrix4();
	private List<ParticleEffect> usingEffects;
	private List<ParticleEffect> forDelEffects;
	private ExplodeLightController lightController;
	public ParticleSystem particleSystem;
	private GameParticleEffectPool firePEPool;
	private GameParticleEffectPool fireSmallPEPool;
	private GameParticleEffectPool fireBigPEPool;
	private float dt = 0f;
	
	public ParticleEffectsController(Camera cam, Environment environment) {
		usingEffects = new ArrayList<>();
		forDelEffects = new ArrayList<>();
		lightController = new ExplodeLightController(environment);
		particleSystem = ParticleSystem.get();
		PointSpriteParticleBatch pointSpriteBatch = new PointSpriteParticleBatch();
		// The batch is added before loading, because the load parameter below binds effects to the
		// system's current batches.
		pointSpriteBatch.setCamera(cam);
		particleSystem.add(pointSpriteBatch);
		ParticleEffectLoader.ParticleEffectLoadParameter loadParam = new ParticleEffectLoader.ParticleEffectLoadParameter(particleSystem.getBatches());
		ParticleEffectLoader loader = new ParticleEffectLoader(new InternalFileHandleResolver());
		Assets.assetsManager().setLoader(ParticleEffect.class, loader);
		Assets.assetsManager().load("data/particles/lightGreen.p", ParticleEffect.class, loadParam);
		Assets.assetsManager().load("data/particles/fire_small.p", ParticleEffect.class, loadParam);
		Assets.assetsManager().load("data/particles/fire_big.p", ParticleEffect.class, loadParam);
		// Loading blocks here, so the get calls below always find their effects.
		Assets.assetsManager().finishLoading();
		ParticleEffect originalFireEffect = Assets.assetsManager().get("data/particles/lightGreen.p");
    	// Originals go to the scene's disposables; the pools hand out copies made from them.
    	BaseBulletScene.disposables.add(originalFireEffect);
    	firePEPool = new GameParticleEffectPool(originalFireEffect);
		
    	ParticleEffect originalFireSmallEffect = Assets.assetsManager().get("data/particles/fire_small.p");
    	BaseBulletScene.disposables.add(originalFireSmallEffect);
    	fireSmallPEPool = new GameParticleEffectPool(originalFireSmallEffect);
    	
		ParticleEffect originalFireBigEffect = Assets.assetsManager().get("data/particles/fire_big.p");
		BaseBulletScene.disposables.add(originalFireBigEffect);
		fireBigPEPool = new GameParticleEffectPool(originalFireBigEffect);
	}

	/**
	 * The caller owns the returned effect and must pass it to freeFireEffect, since act never
	 * releases it.
	 */
	public ParticleEffect fireEffect(Vector3 pos){
		ParticleEffect effect = firePEPool.obtain();
		effect.init();
		effect.start();
		targetMatrix.idt();
		targetMatrix.setToTranslation(pos);
		effect.setTransform(targetMatrix);
		particleSystem.add(effect);
		return effect;
	}
	
	public void freeFireEffect(ParticleEffect particleEffect){
		firePEPool.free(particleEffect);
		particleSystem.remove(particleEffect);
	}
    
	public void fireSmall(Vector3 pos) {
        ParticleEffect effect = fireSmallPEPool.obtain();
        effect.init();
        effect.start();
        targetMatrix.idt();
        targetMatrix.setToTranslation(pos);
        effect.setTransform(targetMatrix);
        particleSystem.add(effect);
        // tracked so act() can return it to its pool when complete
        usingEffects.add(effect);
        lightController.runQuickFireLight(pos);
	}

	/**
	 * Lights update every frame, while finished effects are checked only once per 0.5 s of
	 * accumulated time.
	 */
	public void act(float delta) {
		lightController.act(delta);
		dt += delta;
		if (dt < 0.5)
			return;
		dt = 0f;
		// Only the first controller's emitter is checked, and finished effects are collected first
		// so usingEffects is not changed while iterating.
		for (ParticleEffect effect : usingEffects) {
				RegularEmitter reg = (RegularEmitter) effect.getControllers().first().emitter;
				if (reg.isComplete())
					forDelEffects.add(effect);
		}
		usingEffects.removeAll(forDelEffects);
		for (ParticleEffect effect : forDelEffects) {
			// The pool is chosen by the first controller's name; an effect matching neither name
			// is removed from the system but returned to no pool.
			if(effect.getControllers().first().name.equals("PointSpriteSmallFireController"))
				fireSmallPEPool.free(effect);
			
			if(effect.getControllers().first().name.equals("PointSpriteBigFireController"))
				fireBigPEPool.free(effect);
			
			particleSystem.remove(effect);
		}
		forDelEffects.clear();
	}


	
	public void fireBigBoom(Vector3 centerOfBoom){
		 ParticleEffect effect = fireBigPEPool.obtain();
		 // A pooled effect comes back for later booms, so it is added to the scene's disposables
		 // only once.
		 if (!BaseBulletScene.disposables.contains(effect, true)) BaseBulletScene.disposables.add(effect);
		 effect.init();
		 effect.start();
		 targetMatrix.idt();
		 targetMatrix.setToTranslation(centerOfBoom);
		 effect.setTransform(targetMatrix);
		 particleSystem.add(effect);
		 usingEffects.add(effect);
		 
		 lightController.runBigFireLight(centerOfBoom);
	}
	

	
	/**
	 * Fixed one-second ambient flash.
	 */
	public void makeRadScreenShortly() {
		lightController.makeRadScreen(1.0f);
	}
	
	/**
	 * Clears all three pools and takes every effect out of the particle system.
	 */
	public void dispose() {
		firePEPool.clear();
		fireSmallPEPool.clear();
		fireBigPEPool.clear();
		particleSystem.removeAll();
	}

}
