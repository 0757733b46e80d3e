package ru.tallefen.followglob.utils;

import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

/**
 * Mesh helpers for the marker nodes of level models.
 */
public class MashUtil {

    /**
     * Centre of the node's bounding box in model space.
     */
    public static Vector3 getBoxCenter(Node node) {
        // Returns a new vector on each call, and the box covers the node's children too.
        return node.calculateBoundingBox(new BoundingBox()).getCenter(new Vector3());
    }
}
