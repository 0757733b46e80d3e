/*
 * Declares two named constants, follower and target, with no data or behavior.
 */
package ru.tallefen.followglob.model;

public enum BulletConstructors {
    follower,
    target
}
