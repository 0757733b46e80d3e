/*
 * Keys for persisted values: Storage uses each constant's name() as the preferences key, so
 * renaming a constant loses its saved value.
 */
package ru.tallefen.followglob.settings;

public enum ActiveRes {
    isAdwareRemoved,
    isLevelPack1,
    coins,
    isTipsDisabled,
    adIndex,
    adType,
    currentLevelNumber,
    wSimpleCount,
    wBouncerCount,
    wQuickCount,
    wTripleCount,
    wMineCount,
    isMotivationEnabled,
}
