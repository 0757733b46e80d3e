/*
 * Lists four event categories: error, target, gameplay and bonus.
 */
package ru.tallefen.followglob.trackevents;

public enum TrCategory {
    error,
    target,
    gameplay,
    bonus
}
