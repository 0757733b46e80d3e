/*
 * Turns the mesh parts left in the level model into one triangle-mesh collision shape and
 * registers it in the shared Bullet world under the name "flat1". It then adds an entity at the
 * origin and stores this object as the body's userData.
 */
package ru.tallefen.followglob.model.birds;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.bullet.collision.btBvhTriangleMeshShape;

import ru.tallefen.followglob.basic.BaseBulletScene;
import ru.tallefen.followglob.basic.BulletConstructor;
import ru.tallefen.followglob.basic.BulletEntity;

public class FlatModel {

    public FlatModel(Model levelModel) {


        BulletConstructor levelConstructor = new BulletConstructor(levelModel, 0f, new btBvhTriangleMeshShape(levelModel.meshParts));

        BaseBulletScene.world.addConstructor("flat1", levelConstructor);
        BulletEntity model = BaseBulletScene.world.add("flat1", new Matrix4().setToTranslation(0, 0, 0).scale(1, 1, 1));
        model.body.userData = this;
    }
}
