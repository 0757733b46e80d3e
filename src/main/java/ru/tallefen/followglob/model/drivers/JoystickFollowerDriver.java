/*
 * Polls the on-screen touchpad at most once per 0.07 s while it is touched. It rotates the knob
 * deflection according to the side the camera sits on and passes the result to the follower's
 * move.
 */
package ru.tallefen.followglob.model.drivers;

import ru.tallefen.followglob.Textures;
import ru.tallefen.followglob.model.tank.FollowerSensors;

public class JoystickFollowerDriver{
    private CamDriver camDriver;
    private FollowerSensors tankSensors;
    float dt = 0f; // опрос джойстика не чаще раза в 0.07 с


    public JoystickFollowerDriver(FollowerSensors followerSensors, CamDriver camDriver){
        this.tankSensors = followerSensors;
        this.camDriver = camDriver;
    }


    public void joyact(float delta) {
        dt += delta;
        // dt keeps growing while the touchpad is untouched, so the first touch after a pause acts
        // at once.
        if (dt > 0.07 && Textures.getTouchpad().isTouched()) {
            dt = 0.f;
            float dx = 0f;
            float dy = 0f;
            switch (camDriver.camPos) {
                case front:
                    dx = Textures.getTouchpad().getKnobPercentX();
                    dy = Textures.getTouchpad().getKnobPercentY();
                break;
                case left:
                    // With the camera on the left, pushing the knob fully right (x 1, y 0) gives
                    // dx 0 and dy -1.
                    dy = - Textures.getTouchpad().getKnobPercentX();
                    dx = Textures.getTouchpad().getKnobPercentY();
                    break;
                case back:
                    dx = - Textures.getTouchpad().getKnobPercentX();
                    dy = - Textures.getTouchpad().getKnobPercentY();
                    break;
                case right:
                    dy = Textures.getTouchpad().getKnobPercentX();
                    dx = - Textures.getTouchpad().getKnobPercentY();
                    break;

            }

            tankSensors.move(dx, dy);
        }
    }
}
