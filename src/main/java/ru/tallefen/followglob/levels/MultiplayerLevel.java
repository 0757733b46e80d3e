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
     * After the last constant the sequence wraps back to level1.
     */
    public static MultiplayerLevel getNextLevelBy(MultiplayerLevel currLevel) {
        // With a single constant, level1 wraps to itself.
        if (currLevel.ordinal() == MultiplayerLevel.values().length - 1) {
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
        // With one constant level1 is the last.
        return this.ordinal() == MultiplayerLevel.values().length - 1;
    }

}
