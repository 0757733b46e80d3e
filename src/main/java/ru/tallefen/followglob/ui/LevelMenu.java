/*
 * Builds a level-selection panel that slides between a hidden spot above the screen and an
 * on-screen spot right of the left strip. It lists every Level except demo in a scrolling column.
 * Levels up to the current level by ordinal are white and respond to clicks; later ones are dark
 * gray and clicks on them do nothing. currentLevel starts from Level.getCurrentLevel() and changes
 * when a reachable label is clicked, and setSelected enlarges only that label's font. The go
 * button starts the main game screen with whatever currentLevel holds when it is pressed.
 */
package ru.tallefen.followglob.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import ru.tallefen.followglob.TanksGame;
import ru.tallefen.followglob.Textures;
import ru.tallefen.followglob.levels.Level;
import ru.tallefen.followglob.utils.Assets;

public class LevelMenu {
    /**
     * Font scale of the chosen label; setSelected resets every other label to 1.
     */
    public static final float SELECTED_FONT_SCALE = 1.3f;
    Table lvlTable;
    float butW = 0;
    float h;
    /**
     * The level the go button will launch; the label click handlers and the go button share it.
     */
    Level currentLevel;
    Skin uiSkin;
    Table leveMenu;

    public LevelMenu(final Stage stage) {
        float w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
        butW = w / 5;
        int rows = 4;
        // Read once here, so label colors stay as built, even though the click check rereads the
        // current level.
        currentLevel = Level.getCurrentLevel();
        uiSkin = Textures.getUiSkin();

        leveMenu = new Table(uiSkin);
        leveMenu.align(Align.topLeft);
        leveMenu.setPosition(butW, h);
        leveMenu.setWidth(w - butW);
        leveMenu.setHeight(h);
        leveMenu.defaults().width(w - butW);
        leveMenu.row().height(h / rows);
        leveMenu.add(createHeaderLabel());
        // Row heights fill the screen: header 2/8, list 5/8, button 1/8; for h=800 that is 200,
        // 500 and 100.
        leveMenu.row().height(h * 5 / 8);
        leveMenu.add(levelsBlock());
        // The button row is narrowed to w/5, unlike the full-width default.
        leveMenu.row().height(h / 8).width(w / 5);
        leveMenu.add(openLevelButton());
        stage.addActor(leveMenu);
    }

    private Actor levelsBlock() {


        lvlTable = new Table();
        lvlTable.setSkin(Textures.getUiSkin());
        lvlTable.align(Align.center);
        lvlTable.defaults().width(butW).height(h / 8);
        for (final Level lvl : Level.values()) {
            // Labels follow Level.values() declaration order, and demo is skipped.
            if (!lvl.equals(Level.demo)) createRowByLevel(lvl, lvlTable);
        }
        ScrollPane scrollPane = new ScrollPane(lvlTable, Textures.getUiSkin());
        scrollPane.setWidth(butW);
        // Clears the pane's background drawable so only the labels show.
        scrollPane.getStyle().background = null;
        return scrollPane;
    }

    private void createRowByLevel(final Level lvl, Table lvlTable) {
        final Label nameLabel = new Label(lvl.name(), Textures.getUiSkin());
        nameLabel.setAlignment(Align.center);
        // The user object lets the listener get the level back from the event's actor.
        nameLabel.setUserObject(lvl);
        nameLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                final Level lvl = ((Level) event.getListenerActor().getUserObject());
                // Compared against Level.getCurrentLevel() at click time, not the value from
                // construction, so the check and the color can differ if the current level changes
                // later.
                if (lvl.ordinal() <= Level.getCurrentLevel().ordinal()) {
                    currentLevel = lvl;
                    setSelected(nameLabel);
                }
            }
        });
        // The starting look uses currentLevel from construction; the matching label also gets the
        // enlarged font.
        if (lvl.ordinal() <= currentLevel.ordinal()) {
            nameLabel.setColor(Color.WHITE);
            if (lvl.ordinal() == currentLevel.ordinal()) nameLabel.setFontScale(SELECTED_FONT_SCALE);
        } else {
            nameLabel.setColor(Color.DARK_GRAY);
        }
        lvlTable.row();
        lvlTable.add(nameLabel).width(butW * 0.8f);
    }

    private void setSelected(Label nameLabel) {
        // Every cell is cast to Label; this holds only while lvlTable contains nothing but name
        // labels.
        for (Cell cell : lvlTable.getCells()) {
            ((Label) cell.getActor()).setFontScale(1f);
        }
        nameLabel.setFontScale(SELECTED_FONT_SCALE);
    }

    private Actor openLevelButton() {
        TextButton openLevelBut = new TextButton(Assets.bdl().get("go"), Textures.getMainSkin());
        openLevelBut.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Launches whatever level was selected last, or the starting current level if no
                // label was clicked.
                TanksGame.game.setMainGameScreen(currentLevel);
            }
        });
        return openLevelBut;
    }

    private Actor createHeaderLabel() {
        Label headLabel = new Label(Assets.bdl().get("openLevel"), uiSkin);
        headLabel.setFontScale(1.5f);
        headLabel.setAlignment(Align.center);
        return headLabel;
    }

    public void animateOpen() {
        // Slides the panel down into view beside the left strip over half a second.
        MoveToAction action = Actions.moveTo(butW, 0);
        action.setDuration(0.5f);
        leveMenu.addAction(action);
    }

    public void animateHide() {
        // Moves the panel back above the screen; x stays at butW.
        MoveToAction action = Actions.moveTo(butW, h);
        action.setDuration(0.5f);
        leveMenu.addAction(action);
    }
}
