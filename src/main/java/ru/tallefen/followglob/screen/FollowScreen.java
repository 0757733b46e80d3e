/*
 * Contract for follow-camera screens: it exposes the camera driver and the particle effects, plus
 * red-screen, win, pause and resume hooks.
 */
package ru.tallefen.followglob.screen;

import ru.tallefen.followglob.controllers.ParticleEffectsController;
import ru.tallefen.followglob.model.drivers.CamDriver;

public interface FollowScreen {
    CamDriver getCamDriver();

    ParticleEffectsController getParticleEffectController();

    void doRedScreen();

    void onGameWin();

    void pause();

    void resume();
}
