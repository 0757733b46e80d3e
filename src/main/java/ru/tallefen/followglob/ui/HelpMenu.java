/*
 * Builds a help panel with a header and help text, and adds it to the stage. The panel fills the
 * width right of a left strip one fifth of the screen wide. It slides between a hidden spot just
 * above the screen and an on-screen spot, using half-second move actions. The constructor must run
 * before animateOpen or animateHide, since it creates the table they move.
 */
package ru.tallefen.followglob.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import ru.tallefen.followglob.Textures;
import ru.tallefen.followglob.utils.Assets;

public class HelpMenu {
    float butW = 0;
    float h;
    Skin uiSkin;
    Table helpMenu;

    public HelpMenu(final Stage stage) {
        float w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
        // The panel's x offset and width both come from this strip width: for w=1000 it starts at
        // x=200 and is 800 wide.
        butW = w / 5;
        int rows = 4;

        uiSkin = Textures.getUiSkin();
        helpMenu = new Table(uiSkin);
        helpMenu.align(Align.topLeft);
        // Starting at y=h puts the panel just above the visible area, so it stays hidden until
        // animateOpen.
        helpMenu.setPosition(butW, h);
        helpMenu.setWidth(w - butW);
        helpMenu.setHeight(h);
        helpMenu.defaults().width(w - butW);
        helpMenu.row().height(h / rows);
        helpMenu.add(createHeaderLabel());
        // The header gets a quarter of the height and the text the rest: for h=800 that is 200 and
        // 600.
        helpMenu.row().height(h * (rows - 1) / rows);
        helpMenu.add(createHelpTextLabel());
        stage.addActor(helpMenu);
    }

    private Actor createHelpTextLabel() {
        Label helpLabel = new Label(Assets.bdl().get("helpText"), uiSkin);
        helpLabel.setAlignment(Align.top);
        return helpLabel;
    }

    private Actor createHeaderLabel() {
        Label headLabel = new Label(Assets.bdl().get("rules"), uiSkin);
        headLabel.setFontScale(1.5f);
        headLabel.setAlignment(Align.center);
        return headLabel;
    }

    public void animateOpen() {
        // Only y changes; x stays at butW so the panel sits right of the left strip.
        MoveToAction action = Actions.moveTo(butW, 0);
        action.setDuration(0.5f);
        helpMenu.addAction(action);
    }

    public void animateHide() {
        MoveToAction action = Actions.moveTo(butW, h);
        action.setDuration(0.5f);
        helpMenu.addAction(action);
    }
}
