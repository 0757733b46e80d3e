/*
 * Builds the start screen's title and start button on the given stage once, at construction, with
 * their size and place taken from the screen size at that moment.
 */
package ru.tallefen.followglob.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;

import ru.tallefen.followglob.Textures;
import ru.tallefen.followglob.utils.Assets;

public class StartPanel {

    private Stage stage;

    /**
     * Public so code outside the panel can reach the button; this class adds no listener to it.
     */
    public TextButton startBut;

    public StartPanel(Stage stage) {
        this.stage = stage;
        createButtons();
    }

    private void createButtons() {
        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();

        float butW = w / 4;
        float butH = h / 15;

        Label gameName = new Label(Assets.bdl().get("gameName"), Textures.getUiSkin());
        gameName.setFontScale(2f);
        gameName.setAlignment(Align.center);
        gameName.setPosition(butW * 1.5f, butH * 13);

        startBut = new TextButton(Assets.bdl().get("go"), Textures.getMainSkin().get("default", TextButton.TextButtonStyle.class));
        startBut.setHeight(butH);
        startBut.setWidth(butW);
        // On an 800x600 screen the button is 200x40 at x=300, y=440, so it is centered
        // horizontally; the title sits at y=520.
        startBut.setX(butW * 1.5f);
        startBut.setY(butH * 11);

        stage.addActor(startBut);
        stage.addActor(gameName);
    }


}
