package ru.tallefen.followglob.levels;

import ru.tallefen.followglob.utils.MathUtils;

public enum MultiplayerLevel {
    level1 {
        @Override
        public String getLevelObjModelPath() {
            return "data/models/tnkmlvl1.obj";
        }
    };

    public abstract String getLevelObjModelPath();

    public MultiplayerLevel next() {
        return getNextLevelBy(this);
    }

    public float cameraDefaultRadius() {
        return 4.5f;
    }

    /**
     * After the level just before the last constant the sequence wraps back to level1.
     */
    public static MultiplayerLevel getNextLevelBy(MultiplayerLevel currLevel) {
        // With a single constant, length - 2 is -1, so this never matches and level1 + 1 would
        // fall outside the array.
        if (currLevel.ordinal() == MultiplayerLevel.values().length - 2) {
            return MultiplayerLevel.level1;
        } else { return MultiplayerLevel.values()[currLevel.ordinal() + 1];}
    }

    /**
     * Returns a random level
     */
    public static MultiplayerLevel getRandomLevel() {
        return MultiplayerLevel.values()[MathUtils.getRnd().nextInt(MultiplayerLevel.values().length)];
    }

    public boolean isLast() {
        // With one constant this is always false.
        return this.ordinal() == MultiplayerLevel.values().length - 2;
    }

}
