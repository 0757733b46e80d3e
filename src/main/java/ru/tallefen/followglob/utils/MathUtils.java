/*
 * Random helpers built on one lazily created shared Random.
 */
package ru.tallefen.followglob.utils;

import com.badlogic.gdx.math.Vector3;

import java.util.Random;

public class MathUtils {

    private static Random rnd;
    public static float gradToRad = com.badlogic.gdx.math.MathUtils.degreesToRadians;

    public static Random getRnd(){
        if(rnd == null){
            rnd = new Random();
        }
        return rnd;
    }

    public static float getRandomFloatUpTo(float upTo) {
        // Gaussian with mean 0 and deviation upTo, so results beyond ±upTo occur about a third of
        // the time.
        return (float)getRnd().nextGaussian() * upTo;
    }

    /**
     * Each component is drawn independently in the same way.
     */
    public static Vector3 getRandomVector(float upTo) {
        return new Vector3((float)getRnd().nextGaussian() * upTo,
                (float)getRnd().nextGaussian() * upTo,
                (float)getRnd().nextGaussian() * upTo);
    }

}
