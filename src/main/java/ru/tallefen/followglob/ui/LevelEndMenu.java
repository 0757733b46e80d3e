/*
 * Shows an end-of-level message centered on the screen and then a button; the constructor adds
 * both to the stage. The button starts hidden and fully transparent. animateOpen sets the message,
 * fades it in and out, and only then shows the button and fades it in. goNextBut is public and
 * gets no click listener in this class.
 */
package ru.tallefen.followglob.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;

import ru.tallefen.followglob.Textures;
import ru.tallefen.followglob.utils.Assets;

public class LevelEndMenu {
    Skin uiSkin;
    float butW = 0;
    float h = 0;
    float w = 0;
    float butH = 0;
    Label levelEndText;
    public TextButton goNextBut;

    public LevelEndMenu(final Stage stage) {
        w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
        butW = w / 5;
        // Button size scales with width only: for w=1500 it is 300 by 100.
        butH = w / 15;

        levelEndText = levelEndTextLabel();
        stage.addActor(levelEndText);
        // createGoNextButton already assigns goNextBut itself; this line stores the same object
        // again.
        goNextBut = createGoNextButton();
        stage.addActor(goNextBut);
    }

    private TextButton createGoNextButton() {
        goNextBut = new TextButton(Assets.bdl().get("go"), Textures.getMainSkin());
        goNextBut.setSize(butW, butH);
        goNextBut.setPosition((w - goNextBut.getWidth()) / 2, h / 2);
        goNextBut.setVisible(false);
        goNextBut.addAction(Actions.alpha(0f));
        return goNextBut;
    }

    private Label levelEndTextLabel() {
        Label headLabel = new Label("",
                Textures.getMainSkin());
        headLabel.setFontScale(1.5f);
        // The label has a fixed 100 by 100 size, and the centering on the next line is worked out
        // from it.
        headLabel.setWidth(100);
        headLabel.setHeight(100);
        headLabel.setPosition((w - headLabel.getWidth()) / 2, h / 2);
        headLabel.setAlignment(Align.center);
        return headLabel;
    }

    public void animateOpen(boolean isYouWin,String text) {
        levelEndText.setText(text);
        // Returning true makes this action finish after one run, which ends the sequence.
        Action completeAction = new Action() {
            @Override
            public boolean act(float delta) {
                goNextBut.setVisible(true);
                goNextBut.addAction(Actions.fadeIn(3f));
                return true;
            }
        };
        // Timeline: alpha is set to 0 at once, then 2 s fade in and 5 s fade out, so the button
        // appears about 7 s after the call and takes 3 s more to become fully visible.
        levelEndText.addAction(Actions.sequence(Actions.alpha(0f), Actions.fadeIn(2f), Actions.fadeOut(5f), completeAction));
    }
}
