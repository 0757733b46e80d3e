package ru.tallefen.followglob.levels;

import java.util.HashMap;
import java.util.Map;

/**
 * Global mutable game state that every screen shares through static fields.
 */
public class GlobConst {
    /** Текущий активный уровень */
    public static Level currentLevel = Level.demo;
    /** Показывается ли юзеру adware на данный момент */
    public static boolean isAdWareShowing = false;
    /** Показываются ли подсказки */
    public static boolean isTipsShowing = true;
    /** Game locale */
    public static String locale;
    /**
     * Holds each level's best (lowest) score, which Level.setScore writes.
     */
    public static Map<Level, Integer> levelScore = new HashMap<Level, Integer>();
}
