/*
 * Base type for levels that supply their content as three-dimensional arrays of Byte layers.
 */
package ru.tallefen.followglob.levels;

public abstract class AbstractLevel {

    abstract public Byte[][][] getLayersOfLevel();

}
