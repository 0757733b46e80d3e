package ru.tallefen.followglob.model.particles;

import com.badlogic.gdx.graphics.g3d.particles.ParticleEffect;
import com.badlogic.gdx.utils.Pool;

/**
 * Pool of copies of one loaded particle effect; the original itself is never handed out.
 */
public class GameParticleEffectPool extends Pool<ParticleEffect> {
    private final ParticleEffect original;

    public GameParticleEffectPool(ParticleEffect original) {
        this.original = original;
    }

    @Override
    protected ParticleEffect newObject() {
        // Each time the pool runs empty it makes a fresh copy, leaving the original as the
        // template.
        return original.copy();
    }
}
