/*
 * Control surface for a follower body: read position and health, teleport it, set or clear its
 * velocity.
 */
package ru.tallefen.followglob.model.tank;

import com.badlogic.gdx.math.Vector3;

public interface FollowerSensors {

	public abstract Vector3 getPosition();

	public abstract void setPosition(float x, float y, float z);

	public abstract int getHealth();

	public abstract void move(float dx, float dy);

	public abstract void stopMove();

}
