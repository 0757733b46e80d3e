/*
 * Reads an already loaded level model and splits it into marker nodes and playable geometry. Each
 * node is classified by the text before the first underscore in its first part's material id.
 * Player and target markers become a Player and a Target, and lp markers give light path points
 * ordered by their number. All three kinds are stripped from the model together with their mesh
 * and mesh part, and only then is the remaining geometry handed to FlatModel to become the static
 * collision body.
 */
package ru.tallefen.followglob.model;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.model.MeshPart;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ru.tallefen.followglob.levels.Level;
import ru.tallefen.followglob.model.birds.FlatModel;
import ru.tallefen.followglob.model.objects.DynamicTanksObject;
import ru.tallefen.followglob.model.tank.Player;
import ru.tallefen.followglob.model.tank.Target;
import ru.tallefen.followglob.utils.Assets;
import ru.tallefen.followglob.utils.MashUtil;

public class LevelObjLoader {

    /**
     * Light path centers sorted by lp number; cleared and refilled on each createDynamicBodies
     * call.
     */
    public List<Vector3> lightPointList = new ArrayList<Vector3>();
    public List<DynamicTanksObject> dynamicObjs = new ArrayList<DynamicTanksObject>();

    public Player playerModel;

    /**
     * Markers queued by markToDelete and removed from the model by reference at the end of the
     * scan.
     */
    Array<Node> array = new Array<Node>();
    Array<Mesh> arrMesh = new Array<Mesh>();
    Array<MeshPart> arrMeshPart = new Array<MeshPart>();

    public void addModelsOfLevelToWorld(Level level) {


        Model levelModel = Assets.assetsManager().get(level.getLevelObjModelPath());

        createDynamicBodies(levelModel);
        new FlatModel(levelModel);

    }

    /*
    * Анализируем приходящую модель уровня.
    * В ней кроме основной карты - ещё опорные объекты со спец. именем материала.
    * Для player и target создаются соотв. модели, для lp запоминается центр как точка пути света;
    * сами опорные объекты удаляются из модели уровня.
    * */
    public void createDynamicBodies(Model levelModel){
        lightPointList.clear();
        Map<Integer, Vector3> ltPtMap = new TreeMap<Integer, Vector3>();
        dynamicObjs.clear();
        for (Node node : levelModel.nodes) {

            Integer ptNumber = null;
            // Only the prefix counts here: "lp_3" gives lp, and a prefix that names no constant
            // makes valueOf throw.
            MaterialType matType = MaterialType.valueOf(node.parts.first().material.id.split("_")[0]);

            if(matType.equals(MaterialType.lp)){
                ptNumber = Integer.valueOf(node.parts.first().material.id.split("_")[1]);
            }

            switch (matType){
                case player:
                    markToDelete(node);
                    playerModel = new Player(node);
                    break;
                case target:
                    markToDelete(node);
                    new Target(node);
                    break;

                case lp:
                    markToDelete(node);
                    Vector3 lpPoint = MashUtil.getBoxCenter(node);
                    // The TreeMap keys sort the points: nodes lp_3, lp_1 and lp_2, met in any
                    // order, give the list 1, 2, 3; a repeated number keeps the later point.
                    ltPtMap.put(ptNumber, lpPoint);
                    break;

            }

        }
        lightPointList.addAll(ltPtMap.values());

        levelModel.nodes.removeAll(array, true);
        levelModel.meshes.removeAll(arrMesh, true);
        levelModel.meshParts.removeAll(arrMeshPart, true);

    }

    private void markToDelete(Node node) {
        array.add(node);
        arrMesh.add(node.parts.first().meshPart.mesh);
        arrMeshPart.add(node.parts.first().meshPart);
    }


}
