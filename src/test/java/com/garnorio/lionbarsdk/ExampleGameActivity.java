/*
 * Minimal game Activity: it shows a text view as its screen, then calls LionBarManage.init so the
 * bar is added over existing content.
 */
package com.garnorio.lionbarsdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The host's part: a game's screen that embeds the SDK, as a game does.
 */
public class ExampleGameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView game = new TextView(this);
        game.setText("游戏画面");
        setContentView(game);
        new LionBarManage().init(this);
    }
}
