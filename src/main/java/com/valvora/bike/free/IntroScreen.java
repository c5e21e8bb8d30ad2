package com.valvora.bike.free;

import com.badlogic.gdx.graphics.g2d.e_2;

import d.c.a.g_2;
import d.c.a.p;
import d.c.a.t.j;

/**
 * Start screen with two looping animations. Any touch starts the game.
 */
public class IntroScreen extends p {

    private MotoGame game;
    private j viewport;
    private boolean readySent = false;
    private MotoGame.GameListener listener;

    e_2 atlas;
    e_2 touchAtlas;
    d.d.a.b.a rotateAnimation;
    d.d.a.b.a touchAnimation;

    public IntroScreen(MotoGame motoGame, MotoGame.GameListener listener) {
        game = motoGame;
        this.listener = listener;
        viewport = new j();
        viewport.a(false,1920,1080);

        atlas = new e_2("rotate.atlas");
        // Each frame lasts 0.1 s. LOOP_PINGPONG plays the frames forward and then backward.
        com.badlogic.gdx.graphics.g2d.a animation = new com.badlogic.gdx.graphics.g2d.a<>(0.1f, atlas.a("rotation"));
        animation.a(com.badlogic.gdx.graphics.g2d.a.b_2.LOOP_PINGPONG);
        rotateAnimation = new d.d.a.b.a(animation);
        rotateAnimation.b(1200, 500);
        rotateAnimation.j();

        touchAtlas = new e_2("touch.atlas");
        animation = new com.badlogic.gdx.graphics.g2d.a<>(0.1f, touchAtlas.a("touching"));
        animation.a(com.badlogic.gdx.graphics.g2d.a.b_2.LOOP_PINGPONG);
        touchAnimation = new d.d.a.b.a(animation);
        touchAnimation.b(200, 400);
        touchAnimation.j();
        g_2.d.setInputProcessor(new d.c.a.j() {
            // Notifies onTap and then starts the game. startGame disposes this screen. Later drags
            // of the same frame, still handed to this processor, are ignored.
            public boolean a(int x, int y, int c) {
                if (IntroScreen.this.game.c() != IntroScreen.this) return false;
                if (IntroScreen.this.listener != null) {
                    IntroScreen.this.listener.onTap();
                }
                IntroScreen.this.game.startGame();
                return false;
            }

            @Override
            public boolean b(int x, int y, int p, int b) {
                return false;
            }
        });

    }

    @Override
    public void a(float f) {
        // onIntroDone fires once, on the first rendered frame.
        if (!readySent && listener != null) {
            readySent = true;
            listener.onIntroDone();
        }
        viewport.a();
        // White stays set as the GL clear color for later frames unless another screen changes it.
        g_2.f.glClearColor(1,1,1,1);
        // clear color and depth buffers
        g_2.f.glClear(16640);
        game.batch.a(viewport.f);
        game.batch.a();
        // Drawn first, so the rotation animation appears on top.
        touchAnimation.a(game.batch);
        rotateAnimation.a(game.batch);
        game.batch.c();
    }

    @Override
    public void dispose() {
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
