/*
 * Constants naming remote action kinds, from movement and position to firing.
 */
package ru.tallefen.followglob.multiplayer.appwarp;

public enum RemoteActionType {
  move, stopMove, pos, fire, onHit, changeWeapon; 
}
