/*
 * Builds the in-game overlay on a stage: a top-left button that opens the left menu, a level-end
 * menu whose next button gets its handler from outside, and a timed advice label. When the advice
 * label has faded out, it resumes the game's current screen.
 */
package ru.tallefen.followglob.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import ru.tallefen.followglob.TanksGame;
import ru.tallefen.followglob.Textures;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class StaticPanel {

    private Stage stage;
    private final TextureAtlas atlas;
    private final LevelEndMenu levelEndMenu;
    private final MainLeftMenu mainLeftMenu;
    /**
     * True while the left menu is closed; the open button's click sets it false, and hideAllMenus
     * sets it back to true.
     */
    boolean isHide = true;
    public TextButton openLeftMenuBut;
    private int w;
    private int h;
    private int butW;
    public Label levelAdviceText;
    boolean isYouWin = false;
    /**
     * Handler last passed to setupNextButtonListener, kept so the next call can remove it.
     */
    private EventListener nextButtonListener;

    public StaticPanel(Stage stage) {
        this.stage = stage;
        atlas = Textures.getAtlas();
        levelEndMenu = new LevelEndMenu(stage);
        mainLeftMenu = new MainLeftMenu(stage);
        createButtons();
    }

    private void createButtons() {
        NinePatch button = new NinePatch(Textures.getAtlas().findRegion("info"), 2, 2, 2, 2);
        NinePatchDrawable buttonDrawable = new NinePatchDrawable(button);
        TextButton.TextButtonStyle bs = new TextButton.TextButtonStyle(buttonDrawable, buttonDrawable, buttonDrawable, Textures.getFontComic());
        bs.fontColor = Color.WHITE;

        w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();

        // The button is square and both sides come from the width: on an 800x480 screen it is
        // 50x50 at x=10, y=480-50-10=420.
        butW = w / 16;
        float butH = w / 16;

        openLeftMenuBut = new TextButton("", bs);
        openLeftMenuBut.setHeight(butH);
        openLeftMenuBut.setWidth(butW);
        openLeftMenuBut.setX(10);
        openLeftMenuBut.setY(h - butH - 10);

        openLeftMenuBut.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mainLeftMenu.animateOpenLeftMenu();
                isHide = false;
            }
        });

        stage.addActor(openLeftMenuBut);
    }

    public void setupNextButtonListener(EventListener eventListener) {
        // Removes the previous handler first so repeated calls replace it instead of stacking
        // several listeners on the same button; the button's own click listener stays.
        levelEndMenu.goNextBut.getListeners().removeValue(nextButtonListener, true);
        nextButtonListener = eventListener;
        levelEndMenu.goNextBut.addListener(eventListener);
    }

    public void hideAllMenus() {
        if (!isHide) {
            mainLeftMenu.hideAll();
            isHide = true;
        }
    }

    /**
     * Stores the result, then opens the level-end menu with it.
     */
    public void endLevelWithResult(boolean isYouWin, String text) {
        this.isYouWin = isYouWin;
        levelEndMenu.animateOpen(isYouWin, text);
    }

    public void showAdviceBeforeStart(String advice) {

        // Each call creates and adds a new label; the field then points to the newest one.
        levelAdviceText = new Label(advice, Textures.getMainSkin());
        levelAdviceText.setText(advice);
        levelAdviceText.setFontScale(1.5f);
        levelAdviceText.setSize(butW, butW);
        // The preferred width is read after the 1.5 scale is set, so the text is centered by its
        // scaled width.
        levelAdviceText.setPosition((w - levelAdviceText.getPrefWidth()) / 2, h/2);


        // Runs once after the fades: it hides the label and resumes the current screen, and
        // returning true ends the action.
        Action completeAction = new Action() {
            @Override
            public boolean act(float delta) {
                getActor().setVisible(false);
                TanksGame.game.getCurrentScreen().resume();
                return true;
            }
        };

        // alpha(0f) makes the label start fully transparent, so it fades in over 2 seconds and out
        // over 5 before completeAction runs.
        levelAdviceText.addAction(sequence(alpha(0f),
                fadeIn(2f), fadeOut(5f), completeAction));

        stage.addActor(levelAdviceText);
    }

}
