/*
 * Base type carrying the render instance used when physics is off.
 */
package ru.tallefen.followglob.model.objects;

import com.badlogic.gdx.graphics.g3d.ModelInstance;

public class DynamicTanksObject {

	public ModelInstance modelForNoPhysMode;
	
}
