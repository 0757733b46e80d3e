/*
 * Drives the main side menu: a left strip of four buttons plus the help, settings and level panels
 * it creates and keeps. The strip starts just off the left edge. animateOpenLeftMenu pauses the
 * current screen and slides the strip in; animateHideLeftMenu resumes the screen and slides it
 * out. Each panel button first sends all three panels away and then opens its own, so any other
 * open panel slides back up while the chosen one comes down. The back button hides the strip and
 * every panel.
 */
package ru.tallefen.followglob.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import ru.tallefen.followglob.TanksGame;
import ru.tallefen.followglob.Textures;
import ru.tallefen.followglob.utils.Assets;

public class MainLeftMenu {
    float butW = 0;
    HelpMenu helpMenu;
    SettingsMenu settingsMenu;
    LevelMenu levelMenu;
    Table leftMenu;

    public MainLeftMenu(final Stage stage) {
        // The panels are built first, so the strip is added to the stage last and drawn above
        // them.
        helpMenu = new HelpMenu(stage);
        settingsMenu = new SettingsMenu(stage);
        levelMenu = new LevelMenu(stage);
        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();
        // This matches the x offset the panels use, so an open panel sits just right of the strip.
        butW = w / 5;
        int rows = 4;

        leftMenu = new Table();
        leftMenu.align(Align.topLeft);
        // At x=-butW the strip is fully off-screen until animateOpenLeftMenu runs.
        leftMenu.setPosition(-butW, 0);
        leftMenu.setWidth(butW);
        leftMenu.setHeight(h);
        leftMenu.defaults().width(butW);
        // Four equal rows: for h=800 each button row is 200 tall.
        leftMenu.row().height(h / rows);
        leftMenu.add(createButtonLevel());
        leftMenu.row().height(h / rows);
        leftMenu.add(createHelpButton());
        leftMenu.row().height(h / rows);
        leftMenu.add(createButtonSettings());
        leftMenu.row().height(h / rows);
        leftMenu.add(createBackButton());
        stage.addActor(leftMenu);
    }

    private Actor createButtonLevel() {
        TextButton but = new TextButton(Assets.bdl().get("level"),
                Textures.getMainSkin().get("default", TextButton.TextButtonStyle.class));
        but.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // This also hides the level panel; its open action is added after the hide, so it
                // opens anyway.
                hideAllExceptLeft();
                levelMenu.animateOpen();
            }
        });
        return but;
    }

    private Actor createButtonSettings() {
        TextButton but = new TextButton(Assets.bdl().get("settings"),
                Textures.getMainSkin().get("default", TextButton.TextButtonStyle.class));
        but.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hideAllExceptLeft();
                settingsMenu.animateOpen();
            }
        });
        return but;
    }

    private Actor createHelpButton() {
        TextButton but = new TextButton(Assets.bdl().get("help"),
                Textures.getMainSkin().get("default", TextButton.TextButtonStyle.class));
        but.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hideAllExceptLeft();
                helpMenu.animateOpen();
            }
        });
        return but;
    }

    private Actor createBackButton() {
        TextButton but = new TextButton("<<",
                Textures.getMainSkin().get("default", TextButton.TextButtonStyle.class));
        but.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hideAll();
            }
        });
        return but;
    }

    /**
     * Also resumes the current screen, through animateHideLeftMenu.
     */
    public void hideAll() {
        animateHideLeftMenu();
        hideAllExceptLeft();
    }

    /**
     * Moves all three panels off-screen but leaves the strip and the screen's paused state alone.
     */
    private void hideAllExceptLeft() {
        helpMenu.animateHide();
        settingsMenu.animateHide();
        levelMenu.animateHide();
    }

    public void animateOpenLeftMenu() {
        // Nothing guards against repeats, so every call pauses the screen again;
        // animateHideLeftMenu makes the matching resume.
        TanksGame.game.getCurrentScreen().pause();
        MoveToAction action = Actions.moveTo(0, 0);
        action.setDuration(0.5f);
        leftMenu.addAction(action);
    }

    public void animateHideLeftMenu() {
        // Resumes on every call, even if the strip was never opened.
        TanksGame.game.getCurrentScreen().resume();
        MoveToAction action = Actions.moveTo(-butW, 0);
        action.setDuration(0.5f);
        leftMenu.addAction(action);
    }
}
