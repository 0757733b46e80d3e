/*
 * Lists the game's levels: each constant supplies a model path and a light-path time, and shared
 * defaults read localized text from the Assets bundle. Progress is stored through Storage as an
 * ordinal, and best scores are kept in the shared GlobConst.levelScore map. Constant order
 * therefore matters to saved progress.
 */
package ru.tallefen.followglob.levels;

import ru.tallefen.followglob.settings.ActiveRes;
import ru.tallefen.followglob.settings.Storage;
import ru.tallefen.followglob.utils.Assets;
import ru.tallefen.followglob.utils.MathUtils;

public enum Level {
    level1 {
        @Override
        public String getLevelObjModelPath() {
            return "data/models/flwlvl1.obj";
        }
        
        @Override
        public float getLightPathTime() {
            return 15f;
        };
    },
    level2 {
        @Override
        public String getLevelObjModelPath() {
            return "data/models/flwlvl2.obj";
        }
        
        @Override
        public float getLightPathTime() {
            return 13f;
        };
    },
    level3 {
        @Override
        public String getLevelObjModelPath() {
            return "data/models/flwlvl3.obj";
        }
        
        @Override
        public float getLightPathTime() {
            return 25f;
        };
    },
    level4 {
        @Override
        public String getLevelObjModelPath() {
            return "data/models/flwlvl4.obj";
        }
        
        @Override
        public float getLightPathTime() {
            return 30f;
        };
    },
    level5 {
        @Override
        public String getLevelObjModelPath() {
            return "data/models/flwlvl5.obj";
        }
        
        @Override
        public float getLightPathTime() {
            return 80f;
        };
    },
    /**
     * demo reuses the level2 model and replaces the bundle lookup with fixed advice text.
     */
    demo {
        @Override
        public String getLevelObjModelPath() {
            return "data/models/flwlvl2.obj";
        }

        @Override
        public String getAdvice() {
            return "Follow The Light...";
        }

        @Override
        public float getLightPathTime() {
            return 10f;
        }
    };
    
    /**
     * No constant overrides this, so every level plays the same track.
     */
    public String getMusicMidiFilePath() {
        return "data/sounds/galactics.mp3";
    }

    public abstract String getLevelObjModelPath();

    public abstract float getLightPathTime();

    public String getAdvice() {
        // The bundle key is the constant name plus a suffix, so level3 looks up "level3Advice";
        // the Fail and Win texts below work the same way.
        return Assets.bdl().get(this.name() + "Advice");
    }

    public String getGameOverText() {
        return Assets.bdl().get(this.name() + "Fail");
    }

    public String getGameWinText() {
        return Assets.bdl().get(this.name() + "Win");
    }

    public Level next() {
        return getNextLevelBy(this);
    }

    public float cameraDefaultRadius() {
        return 4.5f;
    }

    /**
     * After the level just before the last constant, and after that constant, the sequence wraps
     * back to level1.
     */
    public static Level getNextLevelBy(Level currLevel) {
        // With six constants, level5 (ordinal 4) and demo wrap to level1, so demo is never reached
        // by stepping forward.
        if (currLevel.ordinal() >= Level.values().length - 2) {
            return Level.level1;
        } else { return Level.values()[currLevel.ordinal() + 1];}
    }

    /**
     * Keeps the lowest score for the level
     */
    public void setScore(int totalScore) {
        // With an old score of 120, a new 90 is stored, but a new 150 leaves 120 in place.
        Integer oldScore = GlobConst.levelScore.get(this);
        if (oldScore == null || oldScore > totalScore) {
            GlobConst.levelScore.put(this, totalScore);
        }
    }

    /**
     * Returns a random level
     */
    public static Level getRandomLevel() {
        // Picks from all six constants, so it can return demo, which forward stepping never
        // reaches.
        return Level.values()[MathUtils.getRnd().nextInt(Level.values().length)];
    }

    public Integer getScore() {
        // Returns null for a level that has no score yet.
        return GlobConst.levelScore.get(this);
    }

    public static Level getCurrentLevel() {
        int levelNumber = Storage.getIntParam(ActiveRes.currentLevelNumber);
        // The stored number is used directly as an ordinal index, so reordering the constants
        // changes which level a saved number opens.
        return Level.values()[levelNumber];
    }

    public static void setNextLevel() {
        Level current = Level.getCurrentLevel();
        // Saves the ordinal of the next level; with level5 stored as 4, this saves 0 for level1.
        Storage.saveParam(ActiveRes.currentLevelNumber, Level.getNextLevelBy(current).ordinal());
    }

    public boolean isLast() {
        // True only for level5, whose ordinal is 4 out of six constants.
        return this.ordinal() == Level.values().length - 2;
    }

}
