/*
 * Green follower with 3 health; both fields are set before createBasePlayer so the tint applies.
 */
package ru.tallefen.followglob.model.tank;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.model.Node;

public class Player extends BasePlayer {
	
	public Player(Node node) {	
		health = 3;
		modelColor= new Color(0.1f, 0.6f, 0.1f, 1.0f);
		createBasePlayer(node);
	}
}
