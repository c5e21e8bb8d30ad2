/*
 * Shows the start screen: two ping-pong animations, built from the rotation and touching atlas
 * frames, on a white background. The first rendered frame reports onIntroDone once, and the first
 * drag anywhere reports onTap and asks the game to switch to the game screen.
 */
package com.valvora.bike.free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import net.dermetfan.gdx.graphics.g2d.AnimatedSprite;

public class IntroScreen extends ScreenAdapter {

    private MotoGame game;
    private OrthographicCamera camera;
    private boolean readySent = false;
    private MotoGame.GameListener listener;

    TextureAtlas atlas;
    TextureAtlas touchAtlas;
    AnimatedSprite rotateAnimation;
    AnimatedSprite touchAnimation;

    public IntroScreen(MotoGame motoGame, MotoGame.GameListener listener) {
        game = motoGame;
        this.listener = listener;
        camera = new OrthographicCamera();
        camera.setToOrtho(false,1920,1080);

        atlas = new TextureAtlas("rotate.atlas");
        // Each frame lasts 0.1 s, and LOOP_PINGPONG plays the frames forward then backward, so the
        // animation never jumps from the last frame back to the first.
        Animation<TextureRegion> animation = new Animation<>(0.1f, atlas.findRegions("rotation"));
        animation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
        rotateAnimation = new AnimatedSprite(animation);
        rotateAnimation.setPosition(1200, 500);
        rotateAnimation.play();

        touchAtlas = new TextureAtlas("touch.atlas");
        animation = new Animation<>(0.1f, touchAtlas.findRegions("touching"));
        animation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
        touchAnimation = new AnimatedSprite(animation);
        touchAnimation.setPosition(200, 400);
        touchAnimation.play();
        // Only drags start the game; touchDown is not overridden and touchUp returns false, so a
        // tap with no movement does nothing here.
        Gdx.input.setInputProcessor(new InputAdapter() {
            // Notifies onTap and then starts the game. startGame disposes this screen. Later drags
            // of the same frame, still handed to this processor, are ignored.
            public boolean touchDragged(int x, int y, int pointer) {
                if (IntroScreen.this.game.getScreen() != IntroScreen.this) return false;
                if (IntroScreen.this.listener != null) {
                    IntroScreen.this.listener.onTap();
                }
                IntroScreen.this.game.startGame();
                return false;
            }

            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {
                return false;
            }
        });

    }

    @Override
    public void render(float delta) {
        if (!readySent && listener != null) {
            readySent = true;
            listener.onIntroDone();
        }
        camera.update();
        Gdx.gl.glClearColor(1,1,1,1);
        // clear color and depth buffers
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        game.batch.setProjectionMatrix(camera.combined);
        game.batch.begin();
        // Drawn first, so the rotation animation lies on top where the two overlap.
        touchAnimation.draw(game.batch);
        rotateAnimation.draw(game.batch);
        game.batch.end();
    }

    @Override
    public void dispose() {
        // The atlases own the frames of both animated sprites, so this screen must not render
        // again after dispose.
        atlas.dispose();
        touchAtlas.dispose();
        super.dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
