/*
 * Hands out lazily built materials, each a single diffuse texture loaded from internal files on
 * first request and then cached in a static field. Every caller shares one instance, so changes to
 * it reach all users. getMetalMaterial and getTankMaterial fill and return the same field.
 */
package ru.tallefen.followglob.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;

public class MaterialFactory {

    private static Material iceMaterial;
    private static Material metalMaterial;
    private static Material woodMaterial;


    public static Material getIceMaterial(){
        if(iceMaterial==null){
            // The true flag builds mipmaps for this texture; the wood texture is loaded without
            // them.
            iceMaterial = new Material(TextureAttribute.createDiffuse(new Texture(Gdx.files.internal("data/textures/ice170.png"), true)) );
        }

        // Blending with opacity 0.9 is set again on every call, replacing the previous blending
        // attribute.
        BlendingAttribute blendingAttribute = new BlendingAttribute(true, 0.9f);
        iceMaterial.set(blendingAttribute);
        return iceMaterial;
    }

    public static Material getWoodMaterial(){
        if(woodMaterial==null){
            woodMaterial = new Material(TextureAttribute.createDiffuse(new Texture(Gdx.files.internal("data/textures/woodbox256.jpg"), false)) );
        }

        return woodMaterial;
    }

    public static Material getMetalMaterial(){
        if(metalMaterial==null){
            metalMaterial = new Material(TextureAttribute.createDiffuse(new Texture(Gdx.files.internal("data/textures/metall128.png"), true)) );
        }
        return metalMaterial;
    }

    public static Material getTankMaterial(){
        if(metalMaterial==null){
            metalMaterial = new Material(TextureAttribute.createDiffuse(new Texture(Gdx.files.internal("data/textures/metall128.png"), true)) );
        }
        return metalMaterial;
    }
}
