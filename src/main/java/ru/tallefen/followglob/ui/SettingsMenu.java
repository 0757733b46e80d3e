/*
 * Builds a settings panel with music and sound volume sliders and adds it to the stage. It slides
 * between a hidden spot above the screen and an on-screen spot right of the left strip. The
 * sliders show stored volumes scaled to 0–100 and write back fractions from 0 to 1 through
 * Storage, which saves each change at once. Music changes also go straight to GameSounds; sound
 * changes are only stored.
 */
package ru.tallefen.followglob.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

import ru.tallefen.followglob.Textures;
import ru.tallefen.followglob.music.GameSounds;
import ru.tallefen.followglob.settings.Storage;
import ru.tallefen.followglob.utils.Assets;

public class SettingsMenu {
    float butW = 0;
    float h = 0;
    Skin uiSkin;
    Table settingsMenu;

    public SettingsMenu(final Stage stage) {
        float w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
        butW = w / 5;
        // Five parts: the header takes h/5 and each slider row h/10; for h=1000 that is 200 and
        // 100.
        int rows = 5;

        uiSkin = Textures.getUiSkin();
        settingsMenu = new Table();
        settingsMenu.setSkin(uiSkin);
        settingsMenu.align(Align.topLeft);
        settingsMenu.setPosition(butW, h);
        settingsMenu.setWidth(w - butW);
        settingsMenu.setHeight(h);
        settingsMenu.row().height(h / rows).width(w - butW);
        // Spanning two columns keeps the header over both the label column and the slider column.
        settingsMenu.add(createHeader()).colspan(2);
        settingsMenu.row().height(h / rows / 2);
        // Adding a plain string makes a Label from the table's skin, so the skin set above must be
        // in place.
        settingsMenu.add(Assets.bdl().get("music")).pad(10).width(butW / 1.5f).align(Align.left);
        // For w=1000, butW is 200: the label column is about 133 wide and the slider 500.
        settingsMenu.add(musicSlider()).pad(10).width(w - butW * 2.5f);
        settingsMenu.row().height(h / rows / 2);
        settingsMenu.add(Assets.bdl().get("sound")).pad(10).width(butW / 1.5f).align(Align.left);
        settingsMenu.add(soundSlider()).pad(10).width(w - butW * 2.5f);

        stage.addActor(settingsMenu);
    }

    private Actor soundSlider() {
        // Range 0–100 in steps of 5: a stored 0.5 is shown as 50, and values snap to the step.
        Slider slider = new Slider(0, 100, 5, false, uiSkin);
        slider.setVisible(true);
        // Set before the listener is attached, so this change event does not write the value back
        // to storage.
        slider.setValue(Storage.getSoundVolume()*100);
        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // A slider at 35 stores 0.35.
                Storage.setSoundVolume(((Slider)actor).getValue()/100);
            }
        });
        return slider;
    }

    private Actor musicSlider() {
        Slider slider = new Slider(0, 100, 5, false, uiSkin);
        slider.setVisible(true);
        slider.setValue(Storage.getMusicVolume() * 100);
        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Storage.setMusicVolume(((Slider)actor).getValue()/100);
                // Reads back the value just stored, so the music changes right away.
                GameSounds.setMusicVolume(Storage.getMusicVolume());
            }
        });
        return slider;
    }

    private Actor createHeader() {
        Label headLabel = new Label(Assets.bdl().get("settingsm"), uiSkin);
        headLabel.setFontScale(1.5f);
        headLabel.setAlignment(Align.center);
        return headLabel;
    }

    public void animateHide() {
        // Moves the panel back above the screen; x stays at butW.
        MoveToAction action = Actions.moveTo(butW, h);
        action.setDuration(0.5f);
        settingsMenu.addAction(action);
    }

    public void animateOpen() {
        // Slides the panel down into view beside the left strip over half a second.
        MoveToAction action = Actions.moveTo(butW, 0);
        action.setDuration(0.5f);
        settingsMenu.addAction(action);
    }
}
