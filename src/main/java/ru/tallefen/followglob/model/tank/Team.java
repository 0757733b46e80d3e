/*
 * Two-value side marker, already marked deprecated.
 */
package ru.tallefen.followglob.model.tank;

@Deprecated
public enum Team {
	white, black;
}
