package ru.tallefen.followglob.basic;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Entities built by named constructors, drawn with a model batch and released together.
 */
public class BaseWorld<T extends BulletEntity> implements Disposable {

    /**
     * Builds entities of one kind from its model.
     */
    public static abstract class Constructor<T> implements Disposable {
        public Model model;

        public abstract T construct(float x, float y, float z);

        public abstract T construct(Matrix4 transform);
    }

    public final Array<T> entities = new Array<T>();
    private final ObjectMap<String, Constructor<T>> constructors = new ObjectMap<String, Constructor<T>>();
    // A name may be registered again; entities built by the replaced constructor still use it, so
    // every constructor is kept until the world is disposed.
    private final Array<Constructor<T>> registered = new Array<Constructor<T>>();

    public void addConstructor(String name, Constructor<T> constructor) {
        constructors.put(name, constructor);
        registered.add(constructor);
    }

    public T add(String type, Matrix4 transform) {
        // An unregistered type name finds no constructor, and the call then fails with a
        // NullPointerException.
        T entity = constructors.get(type).construct(transform);
        // This goes through add(T), so a subclass override such as BulletWorld's, which puts the
        // body into its world, also applies to entities built here.
        add(entity);
        return entity;
    }

    public void add(T entity) {
        entities.add(entity);
    }

    public void render(ModelBatch batch, Environment environment) {
        for (T entity : entities)
            batch.render(entity.modelInstance, environment);
    }

    /**
     * Does nothing here. A world that steps a simulation overrides it.
     */
    public void update() {
    }

    @Override
    public void dispose() {
        // Entities are released before the constructors that built them.
        for (T entity : entities)
            entity.dispose();
        entities.clear();
        for (Constructor<T> constructor : registered)
            constructor.dispose();
        registered.clear();
        constructors.clear();
    }
}
