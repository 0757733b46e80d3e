/*
 * Mutable static app state: a language flag and a level pointer starting at Level.level1.
 */
package ru.tallefen.followglob.settings;

import ru.tallefen.followglob.levels.Level;

public class AppProperties {
    public static boolean isRussianLang = true;
    public static Level levelPointer = Level.level1;
}
