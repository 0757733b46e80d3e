/*
 * Builds a table as wide as a quarter of the screen at the bottom-left and adds it to the stage
 * when constructed. It holds a header label in the top fifth of the height. All sizes are ints, so
 * they are truncated by integer division.
 */
package ru.tallefen.followglob.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import ru.tallefen.followglob.Textures;
import ru.tallefen.followglob.utils.Assets;

public class LevelPanel {
    int butW;
    int h;
    int w;

    private Stage stage;

    public LevelPanel(final Stage stage) {
        this.stage = stage;
        setupChooseLevelMenu();
        createButtons();
    }

    public void setupChooseLevelMenu() {
        w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
        // Integer division truncates: w=1082 gives butW=270.
        butW = w / 4;
        int rows = 4;
        // The height is split into five parts, and the header takes one: for h=1000 that is a
        // 200-pixel row.
        int elements = rows + 1;
        Table levelMenu = new Table();
        levelMenu.setSkin(Textures.getUiSkin());
        levelMenu.align(Align.topLeft);
        levelMenu.setPosition(0, 0);
        levelMenu.setWidth(butW);
        levelMenu.setHeight(h);
        levelMenu.defaults().width(butW);
        levelMenu.row().height(h / elements).width(butW);
        levelMenu.add(createHeader());
        // For h=1000 this row is declared 600 tall.
        levelMenu.row().height(h * 3 / elements);
        stage.addActor(levelMenu);
    }

    private Actor createHeader() {
        Label headLabel = new Label(Assets.bdl().get("openLevel"), Textures.getUiSkin());
        headLabel.setFontScale(1.5f);
        headLabel.setAlignment(Align.center);
        return headLabel;
    }

    private void createButtons() {}
}
