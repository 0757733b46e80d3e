/*
 * Bullet contact callback that declares a win when a player body starts touching a target body.
 * The user values it receives are indices into the shared entities array, so that array must stay
 * aligned with them. Each entity body carries its Player or Target object as userData. The three
 * flags are distinct single bits, so they can be combined in one mask.
 */
package ru.tallefen.followglob.listeners.contacts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.bullet.collision.ContactListener;
import com.badlogic.gdx.utils.Array;

import ru.tallefen.followglob.TanksGame;
import ru.tallefen.followglob.basic.BulletEntity;
import ru.tallefen.followglob.model.tank.Player;
import ru.tallefen.followglob.model.tank.Target;

public class ModelsToModelsContactListener extends ContactListener {
    private static final String className = ModelsToModelsContactListener.class.getSimpleName();

    public static int FLAT_FLAG = 2;
    public static int FOLLOWER_FLAG = 4;
    public static int TARGET_FLAG = 8;

    public Array<BulletEntity> entities;

    public ModelsToModelsContactListener(Array<BulletEntity> entities) {
        this.entities = entities;
    }

    @Override
    public void onContactStarted(int userValue0, boolean match0, int userValue1, boolean match1) {
        // Both branches pass the values in the same order, because contactProcessing tests both
        // role orders itself.
        if (match0) {
            Gdx.app.log("ContactCallbackTest", "Contact started m0");
            contactProcessing(userValue0, userValue1);
        } else if (match1) {
            contactProcessing(userValue0, userValue1);
            Gdx.app.log("ContactCallbackTest", "Contact started m1");
        }
        Gdx.app.log("ContactCallbackTest", "proccess m0");
    }

    private void contactProcessing(int userValue0, int userValue1) {
        // Each user value is used as an index into the entities array.
        BulletEntity e1 = entities.get(userValue1);
        BulletEntity e0 = entities.get(userValue0);
        BulletEntity targetEntity = null;
        BulletEntity playerEntity = null;

        // The game is won when a player touches a target, in either order
        if (e0.body.userData instanceof Player & e1.body.userData instanceof Target) {
            targetEntity = e1;
            playerEntity = e0;
        }
        if (e1.body.userData instanceof Player & e0.body.userData instanceof Target) {
            targetEntity = e0;
            playerEntity = e1;
        }
        // Fires only when one of the two checks filled both roles. Two players or two targets
        // leave them null, so nothing happens.
        if (playerEntity != null & targetEntity != null) {
            TanksGame.game.getCurrentScreen().onGameWin();
        };
        Gdx.app.log(className, "" + entities.size);
    }
}
